/*
 * Screen contract for tactic details with two scenes; scene A shows an employee image, a title and
 * a description, and scene B follows through showSceneB and hideSceneA.
 */
package com.fennenex.core.league.tacticsdetails.presenter;

import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.presenter.BaseView;

public interface TacticDetailsView extends BaseView {

    void closeFragment();
    void loadSceneAEmployeeImage(String imageUrl);
    void loadStatusImage(int resId);
    /**
     * Rows are addressed by OptionTacticType, the same type that keys the option maps in
     * LeagueTactics.
     */
    void hideOptionTactic(OptionTacticType optionTacticType);
    void showOptionTactic(OptionTacticType optionTacticType);
    void setBackgroundRowColor(OptionTacticType optionTacticType, int color);
    void setTacticProgress(OptionTacticType optionTacticType, int progress);
    void setTitleText(String titleText);
    void setTacticName(OptionTacticType optionTacticType, String tacticName);
    void setSceneATitle(String title);
    void setSceneADescription(String description);
    void showSceneB();
    void hideSceneA();
}
