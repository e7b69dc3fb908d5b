/*
 * Contract for the fragment's localized texts and a settable section title.
 */
package com.fennenex.commons.commonfragment.texts;

public interface CommonFragmentTexts {

    void initialize();

    String replaceText(String txt, String replace);

    String getSectionTitle();

    void setSectionTitle(String title);
}
