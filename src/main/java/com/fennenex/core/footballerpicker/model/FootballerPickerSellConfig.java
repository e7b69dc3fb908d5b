/*
 * Picker settings that also carry the FootballerPickerCallback to notify when a footballer is
 * chosen.
 */
package com.fennenex.core.footballerpicker.model;

import com.fennenex.core.footballerpicker.presenter.FootballerPickerCallback;

public class FootballerPickerSellConfig extends FootballerPickerConfig {
    private static final long serialVersionUID = 1L;

    /**
     * This field is serialized along with the config, which is why FootballerPickerCallback
     * extends Serializable.
     */
    private FootballerPickerCallback callback;

    public FootballerPickerCallback getCallback() {
        return callback;
    }

    public void setCallback(FootballerPickerCallback callback) {
        this.callback = callback;
    }
}
