/*
 * Fills and animates the secondary header, which shows only coins and cash under cabecera_cab02.
 * updateData writes the formatted current values at once. animateHeader starts one counter
 * animation per value, and that static helper is also what MainHeaderAnimator calls for its own
 * counters.
 */
package com.fennenex.commons.commonfragment.animators;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.fennenex.busevents.header.OnHeaderAnimationData;
import com.fennenex.core.R;
import com.fennenex.data.user.User;
import com.fennenex.data.user.UserManager;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.Functions;

import javax.inject.Inject;

// Cabecera secundaria (cabecera_cab02): escudos y cash del usuario
public class SecondaryHeaderAnimator implements HeaderAnimator {

    /**
     * Animation length in milliseconds, passed to ValueAnimator.setDuration for every counter.
     */
    private static final int COUNTER_DURATION = 1000;

    @Inject
    public SecondaryHeaderAnimator() {
    }

    @Override
    public void updateData(View headerRootView) {
        Views vw = new Views(headerRootView.findViewById(R.id.cabecera_cab02));
        User user = UserManager.getInstance().getUser();

        ((TextView) vw.get(R.id.cabecera_02_tv_coins)).setText(Functions.formatNumber(user.getCoins()));
        ((TextView) vw.get(R.id.cabecera_02_tv_cash)).setText(Functions.formatNumber(user.getCash()));
    }

    @Override
    public void animateHeader(View headerRootView, OnHeaderAnimationData data) {
        Views vw = new Views(headerRootView.findViewById(R.id.cabecera_cab02));
        User user = UserManager.getInstance().getUser();

        animateCounter((TextView) vw.get(R.id.cabecera_02_tv_coins), user.getCoins(), data.getCoinsDiff());
        animateCounter((TextView) vw.get(R.id.cabecera_02_tv_cash), user.getCash(), data.getCashDiff());
    }

    // Cuenta desde el valor anterior (actual - diferencia) hasta el actual
    static void animateCounter(final TextView textView, long currentValue, int diff) {
        // A missing view or a zero diff means nothing to animate, so the text keeps whatever was
        // last written to it.
        if (textView == null || diff == 0)
            return;

        // The start value is current minus diff: 1500 coins with diff 200 runs from 1300 up to
        // 1500, and a negative diff makes the counter run down.
        ValueAnimator animator = ValueAnimator.ofFloat(currentValue - diff, currentValue);
        animator.setDuration(COUNTER_DURATION);
        // Each frame unboxes the animated Float, truncates it to long and formats it; the final
        // frame shows currentValue.
        animator.addUpdateListener(animation ->
                textView.setText(Functions.formatNumber((long) (float) animation.getAnimatedValue())));
        animator.start();
    }
}
