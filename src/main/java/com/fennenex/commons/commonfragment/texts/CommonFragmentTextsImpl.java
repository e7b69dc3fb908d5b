/*
 * Holds a section title, which initialize resets to an empty string. Also fills text templates by
 * replacing every "$$$" marker with a given value.
 */
package com.fennenex.commons.commonfragment.texts;

public class CommonFragmentTextsImpl implements CommonFragmentTexts {

    protected String sectionTitle;

    @Override
    public void initialize() {
        sectionTitle = "";
    }

    @Override
    public String replaceText(String txt, String replace) {
        // Replaces every occurrence, so replaceText("$$$ of $$$", "2") gives "2 of 2".
        return txt.replace("$$$", replace);
    }

    @Override
    public String getSectionTitle() {
        return sectionTitle;
    }

    @Override
    public void setSectionTitle(String title) {
        this.sectionTitle = title;
    }
}
