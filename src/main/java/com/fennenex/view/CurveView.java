package com.fennenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class CurveView extends View
{
	private ArrayList<Point> lista = new ArrayList<Point>();
	private int w = 0;
	private int h = 0;
	private boolean izq = true; // para izquierda
	private Paint paint;
	
	public CurveView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		// ahora el color
		paint.setColor(Color.parseColor("#04365B"));
		// estilo de trazo
		paint.setStyle(Paint.Style.STROKE);
		// ancho de trazo
		paint.setStrokeWidth(2.0f);
		// para la direccion
		izq = true; // por defecto lo pondremos asi.
	}
	
	public void setDirection(boolean izquierda)
	{
		izq = izquierda;
		// Only x changes. The y values from onSizeChanged stay valid until the next size change.
		for(Point pt : lista)
			pt.x = (izq) ? 0 : w;
		invalidate();
	}

	@Override
	public void onDraw(Canvas c)
	{
		Path p;
		Point pi = new Point();
		// Every path starts on the side opposite its end point. With izq, paths run from the right
		// edge to the centre, then vertically to pf.y, then left to pf.x.
		pi.x = (izq) ? w : 0;
		pi.y = h/2;	
		// Precondition: lista holds points built by onSizeChanged. Until the first size change it
		// is empty, w and h are 0, and nothing is drawn.
		for(Point pf : lista)
		{
			// crear el path
			p = new Path();
			// moverse al inicio
			p.moveTo(pi.x, h/2);
			// pintar tal que
			p.lineTo(w/2, h/2);
			p.lineTo(w/2, pf.y);
			p.lineTo(pf.x, pf.y);
			// redundancia
			p.lineTo(w/2, pf.y);
			// indicar que pintemos ahora
			if(paint != null)
				c.drawPath(p, paint);
		}
		
		invalidate();
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		this.w = w;
		this.h = h;
		// onSizeChanged runs again on every resize. Clearing here keeps a resize from adding
		// duplicate end points.
		lista.clear();
		int max = 2; // numero de lineas
		max--;
		// Guards the division below. With a single line there is no spacing, so the one point sits
		// at the top centre.
		if(max == 0)
		{
			Point p = new Point();
			p.x = w/2;
			p.y = 0;
			lista.add(p);
		}
		else
		{
			for(int i = 0;i<=max;i++)
			{
				Point p = new Point();
				p.x = (izq) ? 0 : w;
				// With max 1, the end points land at y 0 and y h. For example, h=300 gives 0 and
				// 300.
				p.y = (i*h)/(max);
				lista.add(p);
			}
		}
	}
	
	private class Point
	{
		float x, y;
	}
}
