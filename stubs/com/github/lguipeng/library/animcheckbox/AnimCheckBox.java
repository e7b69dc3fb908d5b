// Stand-in for the lguipeng AnimCheckBox library: a small working replacement. A round check box that
// toggles when clicked and draws its tick, growing it in when asked to animate.
package com.github.lguipeng.library.animcheckbox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class AnimCheckBox extends View {

    private static final long ANIM_MILLIS = 200;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    private float progress;
    private ValueAnimator animator;

    public AnimCheckBox(Context context) {
        this(context, null);
    }

    public AnimCheckBox(Context context, AttributeSet attrs) {
        // attrs only reach View: the stroke widths and colors set below are fixed, not read from
        // XML attributes as in the library.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        circlePaint.setColor(Color.GRAY);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(3 * density);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(Color.WHITE);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked, true);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    public void setChecked(boolean checked, boolean animate) {
        // No change listener is told of the new state; the library's setOnCheckedChangeListener
        // has no counterpart in this stub.
        this.checked = checked;
        if (animator != null) animator.cancel();
        float target = checked ? 1f : 0f;
        if (!animate) {
            progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target).setDuration(ANIM_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2f - circlePaint.getStrokeWidth();
        float cx = w / 2f, cy = h / 2f;
        if (progress > 0) {
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setAlpha((int) (255 * progress));
            canvas.drawCircle(cx, cy, r, circlePaint);
            circlePaint.setAlpha(255);
            circlePaint.setStyle(Paint.Style.STROKE);
            tick.reset();
            tick.moveTo(cx - r * 0.45f, cy);
            tick.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            tick.lineTo(cx + r * 0.5f, cy - r * 0.3f);
            canvas.save();
            canvas.scale(progress, progress, cx, cy);
            canvas.drawPath(tick, tickPaint);
            canvas.restore();
        }
        canvas.drawCircle(cx, cy, r, circlePaint);
    }
}
