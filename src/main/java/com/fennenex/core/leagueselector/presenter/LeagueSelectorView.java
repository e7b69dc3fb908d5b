/*
 * Screen operations the league selector presenter calls. They are show and hide toggles for the
 * back button, the league flag and text, the item list and four confirmation controls, plus
 * setters for their texts and images. reportTeamSelected is called once the team choice has been
 * saved.
 */
package com.fennenex.core.leagueselector.presenter;

import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface LeagueSelectorView extends BaseView {
    void loadBackground();
    void setChooseText(String text);
    /**
     * Sets the prompt that changes between the league and team steps.
     */
    void setChoiseText(String text);
    void hideLeagueFlag();
    void showLeagueFlag();
    void setLeagueFlagImage(String flagImageUrl);
    void loadItems(List<LeagueSelectorItem> items);
    void hideLeagueText();
    void showLeagueText();
    void setLeagueText(String text);
    /**
     * Resource-id form of the flag setter; the presenter shown here calls only the URL form.
     */
    void setLeagueFlagImage(int flagResource);
    void hideConfirmationTeamShield();
    void hideConfirmationTeamName();
    void hideConfirmationChangeButton();
    void hideConfirmationConfirmButton();
    void showConfirmationTeamShield();
    void showConfirmationTeamName();
    void showConfirmationChangeButton();
    void showConfirmationConfirmButton();
    void setConfirmationTeamShield(String url);
    void setConfirmationTeamName(String text);
    void hideList();
    void showList();
    void setConfirmationChangeButtonText(String text);
    void setConfirmationConfirmButtonText(String text);
    void reportTeamSelected();
    void showBackButton();
    void hideBackButton();
}
