package com.fennenex.core.livematch.adapter.lmlive.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * ShadowView displays the shadow that goes from the field label to its target.
 */
public class ShadowView extends View {

  private static final float LARGE_AREA_SIZE = 130f;
  private static final int START_COLOR = 0x66000000;
  private static final int END_COLOR = 0x05000000;

  private Paint paint;
  private Bitmap shadowBitmap;
  private PointF previousBase;
  private PointF previousTarget;

  public ShadowView(Context context) {
    super(context);
    initialize();
  }

  public ShadowView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public ShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize();
  }

  private void initialize() {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (shadowBitmap != null) {
      canvas.drawBitmap(shadowBitmap, 0, 0, paint);
    }
  }

  // Set the point from which the shadow path should start, and the target that defines its end.
  void setViewpoint(float middlePoint, PointF base, PointF target) {
    if (previousBase == null) {
      previousBase = new PointF(0, 0);
    }
    if (previousTarget == null) {
      previousTarget = new PointF(0, 0);
    }
    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        float updatedBaseX = previousBase.x + (base.x - previousBase.x) * fraction;
        float updatedBaseY = previousBase.y + (base.y - previousBase.y) * fraction;
        PointF updatedBase = new PointF(updatedBaseX, updatedBaseY);
        float updatedTargetX = previousTarget.x + (target.x - previousTarget.x) * fraction;
        float updatedTargetY = previousTarget.y + (target.y - previousTarget.y) * fraction;
        PointF updatedTarget = new PointF(updatedTargetX, updatedTargetY);
        drawPath(middlePoint, updatedBase, updatedTarget);
      }
    });
    valueAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        previousBase = base;
        previousTarget = target;
      }
    });
    valueAnimator.setDuration(300L);
    valueAnimator.start();
  }

  private void drawPath(float middlePoint, PointF base, PointF target) {
    // Obtain the shadow data that will build the view.
    ShadowData shadowData = new ShadowData(middlePoint, base, target, LARGE_AREA_SIZE);
    // Now set the views size to the one provided by the shadow data:
    RectF square = shadowData.getSquare();
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
    layoutParams.width = (int) square.width();
    layoutParams.height = (int) square.height();

    // Configure the placement of the shadow view based on its target and base viewpoints:
    // if the target is at the right of the base, or the path is vertical with the base left placed,
    // the view starts at the base; otherwise it ends at the base.

    float leftMargin;
    float topMargin;
    if ((target.x - base.x > 0) || (shadowData.isCorner() && shadowData.isLeftCorner())) {
      // Offset the left margin to the right in order to let the shadow view outside the base...
      leftMargin = base.x;
      // Now check the position of the square:
      if (shadowData.hasBeenModified()) { // If the square was redefined, then reposition the top margin accordingly to the target y-coordinate.
        topMargin = target.y - (square.height() / 2);
      } else {
        // ...and if the base is placed at top, offset up the top margin in order to let the shadow view outside the base... otherwise, keep same y-coordinate.
        if (target.y - base.y <= 0) {
          topMargin = base.y - square.height();
        } else {
          // The base position is used as top margin, unlike the "hasBeenModified" case.
          topMargin = base.y;
        }
      }
    } else {
      // Offset the left margin to the left... in order to let the shadow view outside the base...
      leftMargin = base.x - square.width();
      // Now check the position of the square:
      if (shadowData.hasBeenModified()) { // If the square was redefined, then reposition the top margin accordingly to the target y-coordinate.
        topMargin = target.y - (square.height() / 2);
      } else {
        // ...and if the base is placed at top, offset up the top margin in order to let the shadow view outside the base... otherwise, keep same y-coordinate.
        if (target.y - base.y <= 0) {
          topMargin = base.y - square.height();
        } else {
          topMargin = base.y;
        }
      }
    }
    layoutParams.leftMargin = (int) leftMargin;
    layoutParams.topMargin = (int) topMargin;

    if (layoutParams.width != 0 && layoutParams.height != 0) {

      // Define the gradient, which goes from the base to the target.
      LinearGradient gradient = new LinearGradient(base.x - leftMargin, base.y - topMargin,
        target.x - leftMargin,
        target.y - topMargin, START_COLOR, END_COLOR, Shader.TileMode.CLAMP);
      paint.setDither(true);
      paint.setShader(gradient);

      // Create the bitmap that will retain the shadow.
      shadowBitmap = Bitmap.createBitmap(layoutParams.width, layoutParams.height, Bitmap.Config.ARGB_8888);
      // Define the canvas that will draw the shadow path with the gradient shader.
      Canvas canvas = new Canvas(shadowBitmap);
      canvas.drawColor(0, PorterDuff.Mode.CLEAR);
      canvas.drawPath(shadowData.obtainPath(leftMargin, topMargin), paint);

      requestLayout();
    }
  }
}
