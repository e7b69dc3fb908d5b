/*
 * Serializable listener told which footballer the user picked, so it can be stored inside a
 * serializable picker config.
 */
package com.fennenex.core.footballerpicker.presenter;

import com.fennenex.data.footballer.Footballer;

import java.io.Serializable;

public interface FootballerPickerCallback extends Serializable {
    void onFootballerSelected(Footballer footballer);
}
