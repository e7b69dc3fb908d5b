/*
 * Runs one tutorial dialog from start to end. startPresentation inflates the layout, then posts a
 * task that has the animator bring in the staff image and the speech box. Each animator callback
 * moves the dialog on one step. After a text finishes animating, a click on the general view shows
 * the next segment, and after the last segment end(false) plays the exit scene. Skipping fades
 * everything out instead. Both paths reach finished(), which hides root, reports the sequence
 * number and clears running.
 */
package com.fennenex.core.login.signupanimation.loginsequences;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.fennenex.core.R;
import com.fennenex.data.SigninDialog;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;

/**
 * Secuencia de presentación del tutorial inicial
 */
public class TutorialTextLoginSequence extends SignUpSequence implements TutorialTextLoginSequenceAnimator.LoginTutorialTextListener {

    private SigninDialog dialog;
    private int currentText = 0;
    private TutorialTextLoginSequenceAnimator animator = new TutorialTextLoginSequenceAnimator(this);
    private View rootView;

    public TutorialTextLoginSequence(SignUpSequenceListener listener, ViewStub viewStub, View rootView) {
        // Passes 0 as the sequence; startPresentation overwrites it with the caller's value.
        super(listener, viewStub, rootView, 0);
        this.rootView = rootView;
    }

    private void loadResources() {
        Views vw = new Views(rootView);
        ImageDownloaderProvider.get().setImageCache("drawable://" + R.drawable.bg_3_nubes, (ImageView) vw.get(R.id.team_presentation_iv_bgnubesf));
    }

    public void startPresentation(SigninDialog dialog, int sequence) {
        this.dialog = dialog;
        this.currentText = 0;
        this.sequence = sequence;
        running = true;
        inflateLayout();
        loadResources();
        // Posted so the first animations run after the new layout has been measured, since the
        // animator reads view heights and screen positions.
        root.post(new Runnable(){@Override public void run() {
            showFirstTimeElements();
        }});
    }

    //--------------------------------------ANIMACIÓN----------------------------------
    private void showFirstTimeElements() {
        int firstEmployee = dialog.getIdEmployee();
        int firstPose = dialog.getDialog(0).getFace();
        root.setVisibility(View.VISIBLE);
        root.setAlpha(1);
        animator.showFirstTimeElements(firstEmployee, firstPose);
        listener.enableSkip(true);
    }

    @Override public void firstTimeElementsReady() {
        // Callbacks are ignored once running is false, so a stopped sequence does not start
        // showing text again.
        if(running) {
            showText();
        }
    }

    private void showText() {
        SigninDialog.Dialog currSegment = dialog.getDialog(currentText);
        String text = currSegment.getText();
        int face = currSegment.getFace();
        int staffId = dialog.getIdEmployee();
        animator.showText(staffId, face, text);
    }

    @Override public void textReady() {
        if(running) {
            setListenerNextText();
        }
    }

    private void setListenerNextText() {
        generalListener.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Cleared first so that one click advances exactly one segment. The listener is
                // set again only after the next text has fully appeared.
                generalListener.setOnClickListener(null);
                currentText++;
                // Segment 0 shows without a click; with 3 segments, the click after segment 2
                // makes currentText 3 and ends the scene.
                if(currentText >= dialog.getDialogCount()) {
                    end(false);
                } else {
                    showText();
                }
            }});
    }

    @Override protected void end(boolean skipping) {
        listener.enableSkip(false);
        if(skipping) {
            animator.hideAllSkipping(root);
        } else {
            animator.finishScene();
        }
    }

    @Override public void finished() {
        // Both the exit scene and the skip fade can call this, so the running guard makes
        // onSequenceFinished fire once per run.
        if(running) {
            animator.stopAllAnimations();
            root.setVisibility(View.GONE);
            listener.onSequenceFinished(sequence);
            running = false;
        }
    }

    @Override public void releaseAnimations() {
        if(animator != null) {
            animator.stopAllAnimations();
        }
    }
}
