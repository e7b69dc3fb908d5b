package com.fennenex.core.dailybonus.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a swipe up on the gesture area into a throw at one of the six dart boards: three columns
 * (the swipe's direction: left, centre, right) in two rows (a long swipe reaches the far row 0-2,
 * a short one the near row 3-5). The ball is thrown once.
 */
public class DailyBonusGestureListener implements View.OnTouchListener {

    private static final double SIDE_ANGLE = Math.toRadians(15);

    private final View gestureView;
    private final ThrowBallListener throwBallListener;
    private float downX, downY;
    private boolean thrown = false;

    public DailyBonusGestureListener(View gestureView, ThrowBallListener throwBallListener) {
        this.gestureView = gestureView;
        this.throwBallListener = throwBallListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = downY - event.getY();
                float minSwipe = gestureView.getHeight() / 10f;
                if (!thrown && dy > minSwipe) {
                    thrown = true;
                    throwBallListener.onThrowGestureFinished(obtainDartBoard(dx, dy));
                }
                return true;
            default:
                return true;
        }
    }

    private int obtainDartBoard(float dx, float dy) {
        double angle = Math.atan2(dx, dy);
        int column = angle < -SIDE_ANGLE ? 0 : angle > SIDE_ANGLE ? 2 : 1;
        int row = dy > gestureView.getHeight() / 3f ? 0 : 1;
        return row * 3 + column;
    }
}
