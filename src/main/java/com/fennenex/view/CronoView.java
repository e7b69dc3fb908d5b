package com.fennenex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.fennenex.core.R;
import com.fennenex.data.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Cronometro circular para el desarrollo de los partidos de la liga
 * 
 */
public class CronoView extends View
{
	private static final int	UPDATE_TIME			= 60;					// tiempo que refresca el metodo
	private static final int	TIEMPO_EN_COMPLETAR	= 6000;		// Esto es en milisegundos (6000 = 6s)
	private int					w;										// anchura de la vista
	private int					h;										// altura de la vista
	private long				lastUpdatePhysics	= 0;					// ultima vez que se actualizo el fisico
	private Bitmap				b;										// imagen principal
	private Bitmap				progreso;								// se utiliza para hacer la mascara
	private Paint				pTexto;									// pincel del texto de los minutos
	private Rect				boundsTexto;
	private float				completado			= 0;
	private float				intervalo			= 0;
	private Map<Integer, Runnable>	hGoles;									// hashmap que contiene los minutos que se debe parar y los runnable de los goles
	private int					minutos_totales	= 90;					// por defecto
	private boolean				run					= false;				// usado para ver si esta en activo el cronometro
	private int					minutos				= 0;					// minutos que van transcurridos
	private Runnable			rEnd				= null;

	public CronoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// pillamos la imagen en Bitmap, usamos un Options para poder definir el 'inDither = true'
		// y asi se mezclan mejor los colores.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inDither = true;
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// pillamos el Bitmap con las caracteristicas del Options puesto arriba.
		b = BitmapFactory.decodeResource(getResources(), R.drawable.scoreboard01, opt);
		// Coger el Progreso.
		progreso = BitmapFactory.decodeResource(getResources(), R.drawable.scoreboard02, opt);
		// porcentaje que avanza en cada actualizacion
		intervalo = (100f/((float)TIEMPO_EN_COMPLETAR/(float)UPDATE_TIME));
		run = false;
		hGoles = new HashMap<Integer, Runnable>();
		pTexto = getPincelTexto();
	}
	
	/**
	 * Metodo llamado al dibujar la vista.
	 */
	@Override
	public void onDraw(Canvas c)
	{
		// pincel con AntiAlias para que la imagen quede suavizada
		Paint p = new Paint();
		p.setAntiAlias(true);
		
		// pintamos la imagen de fondo
		c.drawBitmap(b, 0, 0, p);
		
		drawArc(c);
		updatePhysics();
		drawMin(c);
		
		// invalidamos para que la vista se vuelva a dibujar continuamente
		invalidate();
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		this.w = w;
		this.h = h;
	}
	
	/**
	 * Pone otra vez su valor por defecto al cronometro
	 */
	public void resetCrono()
	{
		completado = 0;
		hGoles.clear();
		invalidate();
	}
	
	/**
	 * addGolMarcado(min, Runnable: runnable que se lanzara al alcanzar dichos minutos)
	 * @param min Minuto en el que se marca el gol.
	 * @param r Runnable que devolvera cuando ese minuto sea rebasado.
	 */
	public void addGolMarcado(int min, Runnable r)
	{
		hGoles.put(min, r);
		
		if(min > 90)
			minutos_totales = min+1; // si el gol pasa del minuto 90 se amplia la duracion total
	}
	
	/**
	 * Dibujar el arco de luz.
	 * @param c canvas donde se dibuja
	 */
	private void drawArc(Canvas c)
	{
		// capa aparte para aplicar la mascara sin afectar a lo ya dibujado
		int sc = c.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
		
		// pincel con el que se dibuja el sector y despues la imagen de progreso
		Paint pa = new Paint();
		
		// rectangulo que ocupa toda la vista
		RectF r = new RectF(0,0, w, h);
		// sector circular segun el porcentaje completado
		c.drawArc(r, -90, porcentajeAgrados(completado), true,pa);
		// con SRC_IN la imagen de progreso solo se dibuja donde ya hay sector (efecto mascara)
		pa.setXfermode( new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		 
		if(progreso != null)
			c.drawBitmap(progreso, 0, 0, pa);
		// volvemos a por defecto
		pa.setXfermode(null);
		// despues de dibujar todo, entonces quitamos la capa
		c.restoreToCount((sc==0) ? 1 : sc);
	}
	
	private int porcentajeAgrados(float porcentaje)
	{
		// cada punto de porcentaje son 3.592 grados
		if(porcentaje >= 100) return 360;
		if(porcentaje <= 0) return 0;
		return (int)(porcentaje*3.592 + 0.2);
	}
	
	private int porcentajeAMinutos(float porcentaje)
	{
		return (int)(porcentaje * minutos_totales / 100);
	}
	
	/**
	 * Actualiza la fisica
	 */
	private void updatePhysics()
	{
		// solo se avanza cada UPDATE_TIME milisegundos
		if(run && System.currentTimeMillis() - lastUpdatePhysics > UPDATE_TIME)
		{
			completado += intervalo;
			int min_antiguos = minutos;
			minutos = porcentajeAMinutos(completado);
			if(min_antiguos != minutos)
				procesarSiGol();
			if(completado >= 100) 
			{
				run = false;
				if(rEnd != null)
					rEnd.run();
			}
			lastUpdatePhysics = System.currentTimeMillis();
		}
	}
	
	private void procesarSiGol()
	{
		if(hGoles.containsKey(minutos))
		{
			run = false;
			hGoles.get(minutos).run();
			hGoles.remove(minutos);
		}
	}
	
	private void drawMin(Canvas c)
	{
		// pintar el texto centrado en la vista
		c.drawText(minutos+"'", w/2, (h/2-boundsTexto.centerY()), pTexto); // relativo a la altura.
	}
	
	/**
	 * Obtener el pincel con el que se pinta el texto de los minutos.
	 * @return pincel
	 */
	private Paint getPincelTexto()
	{
		// definimos el estilo
		Paint p = new Paint();
		// hacemos que el texto keda bonito
		p.setAntiAlias(true);
		// definimos el tamaño
		p.setTextSize(22*Config.scale);
		// definimos la fuente
		Typeface t = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		// seleccionamos la fuente
		p.setTypeface(t);
		// texto de referencia para medir la caja del texto
		String s = "88'";
		boundsTexto = new Rect();
		// guardamos la caja del texto para poder centrarlo en altura
		p.getTextBounds(s, 0, s.length(), boundsTexto);
		// color del texto
		p.setColor(Color.parseColor("#333333"));
		// alineación centrada
		p.setTextAlign(Paint.Align.CENTER);
		return p;
	}
	
	public void pause()
	{
		run = false;
	}
	
	public void resume()
	{
		run = true;
	}
	
	public int getCurrentMinute()
	{
		return minutos;
	}
	
	public void setOnceMatchEnd(Runnable rEnd)
	{
		this.rEnd = rEnd;
	}
}
