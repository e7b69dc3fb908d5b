/*
 * Draws a five-axis chart: a stretched pentagon image with a translucent drawable layered over it,
 * whose polygon joins one point per axis. Each point lies on the line from an outer vertex to an
 * inner center, placed by the matching entry of list. setReputationValues fills list from JSON,
 * and startAnimation recomputes the points and makes PathDrawable trace the polygon edge by edge,
 * marking vertices with circles as it goes. Vertex positions are fractions of the size given to
 * onSizeChanged, so every point sits at the origin until the view is sized, and lPointsToDraw is
 * shared between the animation callback and drawing.
 */
package com.fennenex.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennenex.core.R;
import com.fennenex.data.Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReputacionView extends RelativeLayout{
	private ImageView ivFondo;
	private View vPentax;
	private PathDrawable pd;
	
	/**
	 * Zero until onSizeChanged; init builds its points from these zeros.
	 */
	private int width=0;
	private int height=0;
	/**
	 * Fraction of the way from each outer vertex toward pCenter, ordered top, left, bottom left,
	 * bottom right, right; 0 is on the vertex and 1 on the center. These defaults apply until
	 * setReputationValues runs.
	 */
	private float[] list = {0.65f,0.45f,0.15f,0.25f,0};
	
	/**
	 * The plain points are the outer pentagon vertices and the center; the Animated ones are the
	 * chart points derived from list, and they are what the path connects.
	 */
	Point 	pCenter,
			pTop, 
			pLeft, 
			pBottomLeft, 
			pBottomRight, 
			pRight,
			pTopAnimated,
			pLeftAnimated,
			pBottomLeftAnimated,
			pBottomRightAnimated,
			pRightAnimated;
			
	/**
	 * Vertices the animation has reached, drawn as circles; every access is synchronized on the
	 * list itself.
	 */
	private List<Point> lPointsToDraw;
	
	public ReputacionView(Context context) {
		super(context);
		init();
	}

	public ReputacionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ReputacionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init(){
		pCenter = new Point(width/2, (int) ((float) height/ 1.83));
		pTop = new Point(width/2,0);
		pLeft = new Point(0, (int)( height*0.385));
		pBottomLeft = new Point((int)(width*0.195),height);
		pBottomRight = new Point((int)(width*0.81),height);
		pRight = new Point(width, (int)( height*0.385));
		
		pTopAnimated = new Point();
		pLeftAnimated = new Point();
		pBottomLeftAnimated = new Point();
		pBottomRightAnimated = new Point();
		pRightAnimated = new Point();
		
		lPointsToDraw = new ArrayList<Point>();
		
		removeAllViews();
			
		// Added first, so the image sits under vPentax in the RelativeLayout's drawing order.
		ivFondo = new ImageView(getContext());		
		ivFondo.setScaleType(ImageView.ScaleType.FIT_XY);
		ivFondo.setImageResource(R.drawable.pentagono_reputation);
		vPentax = new View(getContext());
		
		pd = new PathDrawable();
		vPentax.setBackgroundDrawable(pd);
		addView(ivFondo);
		addView(vPentax);
		
	}
	
	/**
	 * Posting defers the child layout changes until the current layout pass is over.
	 */
	public void onSizeChanged(int w, int h, int oldw, int oldh){
		width = w;
		height = h;
		post(new Runnable() {
			@Override
			public void run() {
				updateSizes();
			}
		});
	
	}

    /**
     * Stores 1 minus each percentage, so a porcentaje of 1 puts that point on the outer vertex and
     * 0 puts it on the center. Only list changes here; the drawn points take the new values on the
     * next updateSizes or startAnimation.
     */
    public void setReputationValues(JSONObject user_reputation){
		list = new float[5];
		list[0] = (float) (1-(Data.getInstance(user_reputation).getJSONObject("torneos").getDouble("porcentaje").toDouble())); // %
		list[1] = (float) (1-(Data.getInstance(user_reputation).getJSONObject("nivel").getDouble("porcentaje").toDouble()) ); // %
		list[2] = (float) (1-(Data.getInstance(user_reputation).getJSONObject("cash_shields").getDouble("porcentaje").toDouble())); // %
		list[3] = (float) (1-(Data.getInstance(user_reputation).getJSONObject("jugadores").getDouble("porcentaje").toDouble())); // %
		list[4] = (float) (1-(Data.getInstance(user_reputation).getJSONObject("ligas").getDouble("porcentaje").toDouble())); // %
    }

    private void updateSizes(){

		// Vertex fractions match the pentagon image: for a 200 × 183 view the center is (100,
		// 100), the top vertex (100, 0) and the left vertex (0, 70).
		pCenter = new Point(width/2, (int) ((float) height/ 1.83));
		pTop = new Point(width/2,0);
		pLeft = new Point(0, (int)( height*0.385));
		pBottomLeft = new Point((int)(width*0.195),height);
		pBottomRight = new Point((int)(width*0.81),height);
		pRight = new Point(width, (int)( height*0.385));

		pTopAnimated = getPointInRect(0);
		pLeftAnimated = getPointInRect(1);
		pBottomLeftAnimated = getPointInRect(2);
		pBottomRightAnimated = getPointInRect(3);
		pRightAnimated = getPointInRect(4);

		// Skipped in the layout editor's preview, where only the point math runs.
		if (!isInEditMode()) {
			LayoutParams lp = new LayoutParams(width, height);
			ivFondo.setLayoutParams(lp);
			vPentax.setLayoutParams(lp);
		}
	
		invalidate();
	
	}

	/**
	 * Clears previously marked vertices, then recomputes the chart points from the current list,
	 * so values from setReputationValues take effect here.
	 */
	public void startAnimation(int duration){
		synchronized (lPointsToDraw) {
			lPointsToDraw.clear();
		}
		int index = 0;
		pTopAnimated = getPointInRect(index);
		index++;
		pLeftAnimated = getPointInRect(index);
		index++;
		pBottomLeftAnimated = getPointInRect(index);
		index++;
		pBottomRightAnimated = getPointInRect(index);
		index++;
		pRightAnimated = getPointInRect(index);
		
		pd.startAnimating(duration);
	}
	
	/**
	 * Moves from the axis vertex toward pCenter by list[index]. With the 200 × 183 example and
	 * 0.65 on axis 0, y = 0 + (100 - 0) × 0.65 = 65, giving (100, 65). An index outside 0 to 4
	 * already fails on the list lookup.
	 */
	private Point getPointInRect(int indexDestreza){
		Point point = new Point();
		float destreza = list[indexDestreza];

		Point punto_ref = new Point();
		switch (indexDestreza) {
			case 0:
				punto_ref = pTop;
				break;
			case 1:
				punto_ref = pLeft;
				break;
			case 2:
				punto_ref = pBottomLeft;
				break;
			case 3:
				punto_ref = pBottomRight;
				break;
			case 4:
				punto_ref = pRight;
				break;
			default:
				break;
		}
		point.x = (int) (punto_ref.x + ((pCenter.x - punto_ref.x) * (destreza)));
		point.y = (int) (punto_ref.y + ((pCenter.y - punto_ref.y) * (destreza)));
		return point;
	}
	
	/**
	 * Linear interpolation: 0 returns pFromPoint and 1 returns pToPoint; from (0, 0) to (100, 50)
	 * at 0.5 gives (50, 25).
	 */
	private Point getPointInRect(Point pFromPoint, Point pToPoint, float porcentaje) {
		Point point = new Point();
		point.x = (int) (pFromPoint.x + ((pToPoint.x - pFromPoint.x) * (porcentaje)));
		point.y = (int) (pFromPoint.y + ((pToPoint.y - pFromPoint.y) * (porcentaje)));
		return point;
	}

	/**
	 * onAnimationUpdate rebuilds mPath and the circle list for each frame, then draw paints them.
	 */
	private class PathDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener{

		private Path mPath = new Path();
		private Paint mPaintBorder = new Paint(), mPaintFill, mPaintCircle;
		
		private ValueAnimator mAnimator;
		private int circleRatio, offset_rect;
		
		private ArgbEvaluator argbEv;
		
		Rect rOriginalBounds;
		
		public  PathDrawable() {
			super();
			
			// Border and fill share one RGB value with different alpha.
			mPaintBorder.setColor(0xDDEB6140);
			mPaintBorder.setStrokeWidth(3);
			mPaintBorder.setAntiAlias(true);
			mPaintBorder.setStyle(Paint.Style.STROKE);
			
			mPaintFill = new Paint();
			mPaintFill.setColor(0x88EB6140);
			mPaintFill.setAntiAlias(true);
			mPaintFill.setStrokeWidth(2);
			mPaintFill.setStyle(Paint.Style.FILL);
			
			mPaintCircle = new Paint();
			mPaintCircle.setColor(0xFFEEEEEE);
			mPaintCircle.setAntiAlias(true);
			mPaintCircle.setStrokeWidth(2);
			mPaintCircle.setStyle(Paint.Style.FILL);		
	
			circleRatio = 0;
			offset_rect = 0;
	
			argbEv = new ArgbEvaluator();
			
		}
	
		/**
		 * Sizes scale with the view width: for width 400 the circle radius is 6, the stroke 4 and
		 * the clip margin 7. The unqualified invalidate calls go to the enclosing ReputacionView,
		 * since Drawable has no such method.
		 */
		public void startAnimating(int duration){
			
			circleRatio = (int) (width * 0.015);
			mPaintBorder.setStrokeWidth((int) (width * 0.012));
			offset_rect = (int) (width * 0.018);
			if (rOriginalBounds != null)
				invalidate(rOriginalBounds);
			else
				invalidate();
			
			// Animates from 0 to duration over duration ms, so value / duration gives the progress
			// fraction from 0 to 1.
			mAnimator = ValueAnimator.ofInt(0, duration);
			mAnimator.setDuration(duration);
			mAnimator.addUpdateListener(this);
			mAnimator.start();
		}
		
		@Override
		public void draw(Canvas canvas) {
	
			// The fill is drawn after the border on the same path, covering the border's inner
			// half.
			canvas.drawPath(mPath, mPaintBorder);
			canvas.drawPath(mPath, mPaintFill);
			
			// Saved here and restored after drawPoints so the widened clip does not outlast this
			// draw.
			canvas.save();
		
			drawPoints(canvas);
			canvas.restore();
		}
	
		private void drawPoints(Canvas canvas) {
			Rect r = canvas.getClipBounds();
			// A negative inset enlarges the clip by offset_rect on every side, so circles centered
			// on the edge of the bounds show in full. The first such rectangle is kept, and
			// startAnimating uses it to invalidate the same area.
			r.inset(-offset_rect, -offset_rect);
			if(rOriginalBounds == null)
				rOriginalBounds = r;
			canvas.clipRect(r,Region.Op.REPLACE);
			synchronized (lPointsToDraw) {
				for (Point p : lPointsToDraw) {
					canvas.drawCircle(p.x, p.y, circleRatio, mPaintCircle);
				}
			}
		}
	
		@Override
		public void setAlpha(int alpha) {
		}
	
		/* (non-Javadoc)
		 * @see android.graphics.drawable.Drawable#setColorFilter(android.graphics.ColorFilter)
		 */
		@Override
		public void setColorFilter(ColorFilter cf) {
	
		}
	
		/* (non-Javadoc)
		 * @see android.graphics.drawable.Drawable#getOpacity()
		 */
		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	
		/* (non-Javadoc)
		 * @see android.animation.ValueAnimator.AnimatorUpdateListener#onAnimationUpdate(android.animation.ValueAnimator)
		 */
		@Override
		public void onAnimationUpdate(ValueAnimator animator) {
			mPath.reset();
			// The progress fraction is split into five equal steps, one per edge: earlier edges
			// are drawn in full and the current one only in part. At 0.5 the path runs top, left,
			// bottom left and then halfway to bottom right, since (0.5 - 0.4) / 0.2 = 0.5.
			float offset = (float)((int) animator.getAnimatedValue()) / (float) animator.getDuration();
			mPath.moveTo(pTopAnimated.x, pTopAnimated.y);
			if(offset < (float)1/(float)5){
				/*from top to left*/
				float mini_offset = offset / ((float)1/(float)5);
				Point pTmp = getPointInRect(pTopAnimated, pLeftAnimated, mini_offset);
				mPath.lineTo(pTmp.x, pTmp.y);
			}else{
				mPath.lineTo(pLeftAnimated.x, pLeftAnimated.y);
			}
			
			if(offset >= (float)1/(float)5 && offset < (float)2/(float)5){
				/*from left to bottom left*/
				float mini_offset = (offset - (float)1/(float)5) / ((float)1/(float)5);
				Point pTmp = getPointInRect(pLeftAnimated, pBottomLeftAnimated, mini_offset);
				mPath.lineTo(pTmp.x, pTmp.y);
			}else if(offset >= (float)2/(float)5){
				mPath.lineTo(pBottomLeftAnimated.x, pBottomLeftAnimated.y);
			}
			
			if(offset >= (float)2/(float)5 && offset < (float)3/(float)5){
				/*from bottom left to bottom right*/
				float mini_offset = (offset - (float)2/(float)5) / ((float)1/(float)5);
				Point pTmp = getPointInRect(pBottomLeftAnimated, pBottomRightAnimated, mini_offset);
				mPath.lineTo(pTmp.x, pTmp.y);
			}else if(offset >= (float)3/(float)5){
				mPath.lineTo(pBottomRightAnimated.x, pBottomRightAnimated.y);
			}
			
			if(offset >= (float)3/(float)5 && offset < (float)4/(float)5){
				/*from bottom right to right*/
				float mini_offset = (offset - (float)3/(float)5) / ((float)1/(float)5);
				Point pTmp = getPointInRect(pBottomRightAnimated, pRightAnimated, mini_offset);
				mPath.lineTo(pTmp.x, pTmp.y);
			}else if(offset >= (float)4/(float)5){
				mPath.lineTo(pRightAnimated.x, pRightAnimated.y);
			}
			
			// The closing edge back to the top starts at 0.8 and reaches the top at 1.
			if(offset >= (float)4/(float)5){
				/*from right to top*/
				float mini_offset = (offset - (float)4/(float)5) / ((float)1/(float)5);
				Point pTmp = getPointInRect(pRightAnimated, pTopAnimated, mini_offset);
				mPath.lineTo(pTmp.x, pTmp.y);
			}
			
			// Each frame adds the start vertex of the current edge, so a vertex gets its circle
			// once its edge begins; the same point can be added on many frames.
			synchronized (lPointsToDraw) {
				if(offset < (float)1/(float)5)
					lPointsToDraw.add(pTopAnimated);
				if(offset >= (float)1/(float)5 && offset < (float)2/(float)5)
					lPointsToDraw.add(pLeftAnimated);
				if(offset >= (float)2/(float)5 && offset < (float)3/(float)5)
					lPointsToDraw.add(pBottomLeftAnimated);
				if(offset >= (float)3/(float)5 && offset < (float)4/(float)5)
					lPointsToDraw.add(pBottomRightAnimated);
				if(offset >= (float)4/(float)5 && offset < (float)5/(float)5)
					lPointsToDraw.add(pRightAnimated);
			}

			// The fill color moves from the first ARGB value at progress 0 to the border's color
			// at 1.
			mPaintFill.setColor((int)argbEv.evaluate(offset, 0x884070EA, 0x88EB6140));
	
			// Asks the view that holds this drawable as its background to redraw it.
			invalidateSelf();
		}
	
	}

}
