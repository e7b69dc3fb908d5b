/*
 * Drives five stacked field-line views as a conveyor. Each line occupies a slot whose vertical
 * scale and offset come from two parallel tables, and the offsets are fractions of the root view's
 * height. animate moves every visible line one slot down and keeps the last view hidden, then
 * rotates the array so that index i again holds the view sitting at slot i. resetLines snaps each
 * view back to its own slot, and the three getters turn slot gaps into pixel offsets used to place
 * player cards.
 */
package com.fennenex.core.login.signupanimation.loginsequences;

import android.view.View;

import com.fennenex.core.R;
import com.fennenex.data.AnimationPool;
import com.fennenex.lib.animations.SimpleAnimation;

public class FieldLinesAnimator {
    private View[] fieldLines;
    private View fieldLinesRoot;
    private AnimationPool animationPool;

    /**
     * Indexed by slot from top to bottom; slot 0 is almost flat, so a line entering there is
     * barely visible.
     */
    private final float[] scalesY = {0.0001f, 0.24f, 0.32f, 0.42f, 0.55f};
    /**
     * Offsets are fractions of cespedHeight: with a 1000 px root, slot 2 sits at 260 px and slot 4
     * at 2100 px.
     */
    private final float[] traslationY = {-0.4f, -0.12f, 0.26f, 0.88f, 2.1f};

    private float cespedHeight;

    public FieldLinesAnimator(View _fieldLines){
        fieldLinesRoot = _fieldLines;
        prepareFieldLines();
        fieldLinesRoot.post(new Runnable() {
            @Override
            public void run() {
                resetLines();
            }
        });

        animationPool = new AnimationPool();
    }

    private void prepareFieldLines() {
        cespedHeight = fieldLinesRoot.getHeight();
        fieldLines = new View[5];
        fieldLines[0] = fieldLinesRoot.findViewById(R.id.team_presentation_iv_bgline_01);
        fieldLines[1] = fieldLinesRoot.findViewById(R.id.team_presentation_iv_bgline_02);
        fieldLines[2] = fieldLinesRoot.findViewById(R.id.team_presentation_iv_bgline_03);
        fieldLines[3] = fieldLinesRoot.findViewById(R.id.team_presentation_iv_bgline_04);
        fieldLines[4] = fieldLinesRoot.findViewById(R.id.team_presentation_iv_bgline_05);
    }

    private void resetLines(){
        for(int line = 0; line < fieldLines.length; line++){
            // A top pivot makes scaling grow downward from the line's top edge, so the translation
            // alone fixes where the line starts.
            fieldLines[line].setPivotY(0);
            fieldLines[line].setScaleY(scalesY[line]);
            fieldLines[line].setTranslationY(cespedHeight * traslationY[line]);
        }
    }

    public void animate(int delay) {
        for(int line = 0; line < fieldLines.length; line++){
            if ((line + 1) == fieldLines.length){
                fieldLines[line].setVisibility(View.INVISIBLE);//nos guardamos un elemento para animar cuando sea necesario igualar altura con el de abajo
            }else {
                fieldLines[line].setVisibility(View.VISIBLE);
                //obtenemos indices correspondientes
                int oldIndex = line;
                int newIndex = line + 1;
                //obtenemos datos actuales y nuevos
                float oldScale = scalesY[oldIndex];
                float newScale = scalesY[newIndex];
                int oldTranslation = (int) (cespedHeight * traslationY[oldIndex]);
                int newTranslation = (int) (cespedHeight * traslationY[newIndex]);
                int scrollAfter = 0;
                // Only the move from slot 3 into slot 4 triggers the rotation, so it is attached
                // once per animate call.
                if (newIndex + 1 == fieldLines.length) {//alcanzamos limite de scroll
                    scrollAfter = 1;
                }

                SimpleAnimation simpleAnimation = new SimpleAnimation()
                        .newAnimation(fieldLines[oldIndex], "scaleY", oldScale, newScale)
                        .setStartDelay(delay).setDuration(300)

                        .newAnimation(fieldLines[oldIndex], "translationY", oldTranslation, newTranslation)
                        .setDuration(300)
                        .playWithLast();
                if (scrollAfter == 1) {
                    simpleAnimation.addListener(new Runnable() {
                        @Override
                        public void run() {
                            scrollPositions();
                        }
                    }, false);
                }
                simpleAnimation.start();
                animationPool.add(simpleAnimation);
            }
        }
    }

    private void scrollPositions(){
        // Save the last element in temp
        View last = fieldLines[fieldLines.length - 1];

        // Offset list to the right
        for (int i = (fieldLines.length - 1); i >= 0; i--)
        {
            // Rotation example: [A,B,C,D,E] becomes [E,A,B,C,D]. The hidden view E goes to index 0
            // and animates from slot 0 values on the next call.
            fieldLines[i] = (i == 0) ? last : fieldLines[i - 1];
        }
    }

    public void stopAllAnimations(){
        animationPool.release();
        resetLines();
    }

    public int getFirstLineTranslation(){
        // Gap between slots 1 and 2. With cespedHeight 1000 this is 260 - (-120) = 380 px.
        return (int) ((cespedHeight * traslationY[2]) - (cespedHeight * traslationY[1]));
    }

    public int getSecondLineTranslation(){
        // Gap between slots 1 and 3: 880 - (-120) = 1000 px for a 1000 px root.
        return (int) ((cespedHeight * traslationY[3]) - (cespedHeight * traslationY[1]));
    }

    public int getFirstLineHeight(){
        // Height of a line at slot 2, for example 320 px for a 1000 px root.
        return (int) (scalesY[2] * cespedHeight);
    }
}
