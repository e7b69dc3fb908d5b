/*
 * Declares what the "more" settings screen must offer a caller. It shows or hides logout, Google
 * logout, delete-account and reputation buttons, sets up the language spinner and listeners, and
 * opens the legal and privacy screens. It can also restart to login and toggle loading.
 */
package com.fennenex.core.myaccount.view;

import com.fennenex.data.Idioma;
import com.fennenex.facebook.FacebookManager;

import java.util.List;

public interface MoreView {

    void displayLogoutButton();
    void displayGoogleLogoutButton();
    void hideGoogleLogoutButton();
    void displayDeleteAccountButton();
    void setLanguageSpinnerSelection(int idx);
    /**
     * The only member that hands an object back to the caller rather than changing the display.
     */
    FacebookManager getFacebookManager();

    void displayLegalAdviceScreen();
    void displayPrivacyPolicyScreen();

    void restartToLogin();


    void displayDeleteAccountConfirmation();

    void tintSeparators();
    void setButtonListeners();

    /**
     * The language list is supplied here. setLanguageSpinnerSelection later picks an entry by
     * integer index.
     */
    void setAvailableLanguages(List<Idioma> lIdioma);
    void setSpinnerListener();

    /**
     * Titles, body texts and button labels are separate calls, so each string has to be supplied
     * on its own.
     */
    void setLanguageTitle(String languageTitle);
    void setLegalAdviceTitle(String legalAdviceTitle);
    void setPrivacyPolicyTextTitle(String privacyPolicyTextTitle);
    void setGoogleLogoutTitle(String googleLogoutTitle);

    void setGoogleLogoutButtonText(String googleLogoutButtonText);

    void setLanguageText(String languageText);
    void setLegalAdviceText(String legalAdviceText);
    void setPrivacyPolicyText(String privacyPolicyText);
    void setGoogleLogoutText(String googleLogoutText);


    void setLanguageButtonText(String languageButtonText);
    void setAdviceButtonText(String legalAdviceButtonText);
    void setPolicyButtonText(String privacyPolicyButtonText);


    void displayReputationButton();
    void hideReputationButton();
    void setReputationButtonText(String reputationButtonText);
    void displayLastYearReputation();

    void showLoading();
    void hideLoading();
}
