/*
 * Animates the views of the tutorial dialog scene through SimpleAnimation chains and reports each
 * phase to a LoginTutorialTextListener. The staff image rises and fades in, and then the speech
 * box slides in from the left after chainDelay. When the box finishes, the animator calls
 * firstTimeElementsReady. showText swaps the staff image when the employee or face differs,
 * cross-fades the text, then calls textReady and starts the looping arrows. finishScene and
 * hideAllSkipping each end by calling finished. Every animation started goes into animationPool so
 * stopAllAnimations can release them all together.
 */
package com.fennenex.core.login.signupanimation.loginsequences;

import android.view.View;
import android.widget.TextView;

import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.R;
import com.fennenex.data.AnimationPool;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.view.ImageViewCrossfade;

public class TutorialTextLoginSequenceAnimator {

    private AnimationPool animationPool;
    private LoginTutorialTextListener listener;
    private EmployeeManager employeeManager;

    /**
     * -1 means no staff image is known, so the next showText always swaps the image; hidestaff
     * resets both values to -1.
     */
    private int currentstaffId = -1;
    private int currentstaffFace = -1;
    /**
     * Start delay in ms for the speech box, built up by the staff entrance. It is reset to 0 on
     * each showFirstTimeElements, so the box waits 600 ms.
     */
    private int chainDelay;
    private boolean speechBoxVisible;
    /**
     * Keeps a single arrow loop alive; it is set when a loop starts and cleared only by
     * stopAllAnimations.
     */
    private boolean arrowsAnimationOn = false;

    public TutorialTextLoginSequenceAnimator(LoginTutorialTextListener listener) {
        this.listener = listener;
        animationPool = new AnimationPool();
        employeeManager = FMEmployeeManager.getInstance();
    }

    //---------------------INTERFAZ-----------------------
    public interface LoginTutorialTextListener {
        View getViewById(int id);
        void firstTimeElementsReady();
        void textReady();
        void finished();
        boolean isRunning();
    }

    //-----------------------STAFF + BOCADILLO-----------------------
    public void showFirstTimeElements(int staffId, int face) {
        chainDelay = 0;
        showstaffFirstTime(staffId, face);
        showSpeechBox();
    }

    private void showstaffFirstTime(final int staffId, final int face) {
        final ImageViewCrossfade staffIv = (ImageViewCrossfade) listener.getViewById(R.id.team_presentation_iv_staff_main);
        // The entrance runs only in the callback given to showEmpleado, once the image is set, and
        // is skipped if the sequence has stopped.
        staffIv.showEmpleado(employeeManager.getEmployeeById(staffId, true), face, 400, new Runnable() {
            @Override public void run() {
                if(listener.isRunning()) {
                    // Slides up from its own height to 0 while fading in; a 300 px tall view
                    // starts 300 px below its place.
                    SimpleAnimation anim = new SimpleAnimation()
                            .newAnimation(staffIv, "translationY", staffIv.getHeight(), 0)
                            .setVisibilityInitial(View.INVISIBLE)
                            .setDuration(500)
                            .newAnimation(staffIv, "alpha", 0, 1)
                            .setDuration(300)
                            .playWithLast();
                    anim.start();
                    animationPool.add(anim);
                }
            }});
        // Hidden at once so the image does not show in place before its slide.
        staffIv.setVisibility(View.INVISIBLE);
        currentstaffId = staffId;
        currentstaffFace = face;
        chainDelay += 600;
    }

    private void showSpeechBox() {
        final View borde = listener.getViewById(R.id.team_presentation_iv_bordebocadillo);
        final TextView textView = (TextView) listener.getViewById(R.id.team_presentation_tv_text);
        // Posted so getLocationOnScreen reads the laid-out position.
        borde.post(new Runnable() {
            @Override public void run() {
                if(listener.isRunning()) {
                    int loc[] = new int[2];
                    borde.getLocationOnScreen(loc);
                    // Offsets by the box's screen x so its left edge starts at the screen edge; at
                    // x=40 it moves from -40 to 0.
                    SimpleAnimation simpleAnimation = new SimpleAnimation()
                            .newAnimation(borde, "translationX", -loc[0], 0)
                            .setDuration(200)
                            .setStartDelay(chainDelay)
                            .setVisibilityInitial(View.INVISIBLE)
                            .addListener(new Runnable() {
                                @Override public void run() {
                                    speechBoxVisible = true;
                                    // This is the only call that lets the first text appear.
                                    listener.firstTimeElementsReady();
                                }
                            }, false)
                            .newAnimation(borde, "alpha", 0, 1)
                            .setDuration(200)
                            .playWithLast();
                    simpleAnimation.start();
                    animationPool.add(simpleAnimation);
                }
            }});
        // Cleared so changePresentationText finds no text on screen and skips the fade-out for the
        // first segment.
        textView.setText("");
    }

    public void showText(int staffId, int face, final String text) {
        changestaff(staffId, face);
        changePresentationText(text);
    }

    private void changestaff(final int staffId, final int face) {
        // The current id and face update only in the swap callback, so a second call before the
        // swap completes swaps again.
        boolean changeEmployee = staffId != currentstaffId;
        boolean changeFace = face != currentstaffFace;
        boolean changeImg = changeEmployee || changeFace;
        if(changeImg) {
            final ImageViewCrossfade staffIv = (ImageViewCrossfade) listener.getViewById(R.id.team_presentation_iv_staff_main);
            staffIv.swapEmpleado(employeeManager.getEmployeeById(staffId, true), face, 400, new Runnable() {
                @Override public void run() {
                    currentstaffId = staffId;
                    currentstaffFace = face;
                }});
        }
    }

    private void changePresentationText(final String nextText) {
        final TextView textView = (TextView) listener.getViewById(R.id.team_presentation_tv_text);
        // The old text fades and slides out only when something is showing.
        boolean onScreenText = !textView.getText().equals("");
        boolean clearText = nextText.equals("");
        SimpleAnimation anim = new SimpleAnimation();
        if(onScreenText) {
            anim.newAnimation(textView, "alpha", 1, 0)
                    .setDuration(300)
                    .newAnimation(textView, "translationX", 0, -100)
                    .setDuration(300)
                    .playWithLast();
        }
        if(!clearText) {
            // The new text is set by this listener rather than directly, so the old text stays
            // visible through its fade-out.
            anim.newAnimation(textView, "alpha", 0, 1)
                    .setDuration(300)
                    .addListener(new Runnable() {
                        @Override public void run() {
                            textView.setText(nextText);
                        }
                    }, true)
                    .playAfterLast()
                    .newAnimation(textView, "translationX", -100, 0)
                    .setDuration(300)
                    .addListener(new Runnable() {
                        @Override public void run() {
                            // textReady comes only after the slide-in, so the click handler that
                            // advances the dialog is attached once the text is fully in.
                            if(listener.isRunning()) {
                                listener.textReady();
                                showAndAnimateTextArrows();
                            }
                        }
                    }, false)
                    .playWithLast();
        } else {
            // An empty segment reports textReady at once, without a fade-in or arrows.
            textView.setText("");
            listener.textReady();
        }
        anim.start();
        animationPool.add(anim);
        // The arrows hide while the text changes and come back in showAndAnimateTextArrows.
        hideTextArrows();
    }

    private void showAndAnimateTextArrows() {
        View arrowSet = listener.getViewById(R.id.team_presentation_ll_flechas);
        arrowSet.setVisibility(View.VISIBLE);
        // If a loop is already running it keeps going, and the arrows only become visible again.
        if(!arrowsAnimationOn) {
            animateTextArrows(0);
        }
    }

    /**
     * Each pass fades arrow1 in, then arrow2, then each one out, at 300 ms per step and 1200 ms in
     * all. While running, its end restarts the pass after a 400 ms delay.
     */
    private void animateTextArrows(int delay) {
        View arrow1 = listener.getViewById(R.id.team_presentation_iv_flecha_01);
        View arrow2 = listener.getViewById(R.id.team_presentation_iv_flecha_02);
        SimpleAnimation simpleAnimation = new SimpleAnimation()
                .setDurationGeneral(300)
                .newAnimation(arrow1, "alpha", 0, 1)
                .setStartDelay(delay)
                .setVisibilityInitial(View.INVISIBLE)
                .newAnimation(arrow2, "alpha", 0, 1)
                .setVisibilityInitial(View.INVISIBLE)
                .playAfterLast()
                .newAnimation(arrow1, "alpha", 1, 0)
                .playAfterLast()
                .newAnimation(arrow2, "alpha", 1, 0)
                .playAfterLast()
                .addListener(new Runnable() {
                    @Override public void run() {
                        if(listener.isRunning()) {
                            animateTextArrows(400);
                        }
                    }
                }, false);
        simpleAnimation.start();
        animationPool.add(simpleAnimation);
        arrowsAnimationOn = true;
    }

    private void hideTextArrows() {
        View arrowSet = listener.getViewById(R.id.team_presentation_ll_flechas);
        arrowSet.setVisibility(View.INVISIBLE);
    }

    private void disableTextArrows() {
        View arrowSet = listener.getViewById(R.id.team_presentation_ll_flechas);
        // GONE rather than INVISIBLE, which takes the arrows out of the layout for the exit.
        arrowSet.setVisibility(View.GONE);
    }

    /**
     * The four exits start together; only the staff slide-out calls finished.
     */
    public void finishScene() {
        disableTextArrows();
        hideSpeechBox();
        hideText();
        hidestaff();
    }

    private void hidestaff() {
        View staffIv = listener.getViewById(R.id.team_presentation_iv_staff_main);
        SimpleAnimation simpleAnimation = new SimpleAnimation()
                .newAnimation(staffIv, "translationY", 0, staffIv.getHeight())
                .setDuration(500)
                .addListener(new Runnable() {
                    @Override public void run() {
                        listener.finished();
                    }
                }, false);
        simpleAnimation.start();
        animationPool.add(simpleAnimation);
        // Reset so that a later showText always swaps the image.
        currentstaffId = -1;
        currentstaffFace = -1;
    }

    private void hideSpeechBox() {
        View borde = listener.getViewById(R.id.team_presentation_iv_bordebocadillo);
        int loc[] = new int[2];
        // Slides back out by the same screen x used to bring the box in.
        borde.getLocationOnScreen(loc);
        SimpleAnimation simpleAnimation = new SimpleAnimation()
                .newAnimation(borde, "translationX", 0, -loc[0])
                .setDuration(200)
                .setVisibilityInitial(View.INVISIBLE)
                .addListener(new Runnable() {
                    @Override public void run() {
                        speechBoxVisible = false;
                    }
                }, false)
                .newAnimation(borde, "alpha", 1, 0)
                .setDuration(200)
                .playWithLast();
        simpleAnimation.start();
        animationPool.add(simpleAnimation);
    }

    private void hideText() {
        final TextView textView = (TextView) listener.getViewById(R.id.team_presentation_tv_text);
        SimpleAnimation simpleAnimation = new SimpleAnimation()
                .newAnimation(textView, "alpha", 1, 0)
                .setDuration(300)
                .addListener(new Runnable() {
                    @Override public void run() {
                        textView.setText("");
                    }
                }, true)
                .playWithLast();
        simpleAnimation.start();
        animationPool.add(simpleAnimation);
    }

    //-------------------UTILIDADES-------------------------
    public void hideAllSkipping(View root) {
        // Fades the whole root as one view instead of each element, and calls finished when the
        // fade ends.
        SimpleAnimation simpleAnimation = new SimpleAnimation()
                .newAnimation(root, "alpha", 1, 0)
                .setDuration(200)
                .addListener(new Runnable() {
                    @Override public void run() {
                        listener.finished();
                    }
                }, true)
                .playWithLast();
        simpleAnimation.start();
        animationPool.add(simpleAnimation);
    }

    public void stopAllAnimations() {
        // The flag is cleared with the pool so the next showAndAnimateTextArrows starts a new
        // loop.
        animationPool.release();
        arrowsAnimationOn = false;
    }
}
