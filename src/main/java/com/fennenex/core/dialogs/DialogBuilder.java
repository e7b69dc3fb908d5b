/*
 * Factory contract that returns the dialog builder matching a DialogType.
 */
package com.fennenex.core.dialogs;

import com.fennenex.core.dialogs.dialogbuilder.AbstractDialogBuilder;

public interface DialogBuilder {
    AbstractDialogBuilder getBuilder(DialogType dialogType);
}
