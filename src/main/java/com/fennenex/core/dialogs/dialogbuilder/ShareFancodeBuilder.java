/*
 * Dialog that shows the user's fan code and offers to share it as plain text through the system
 * chooser.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import android.content.Intent;

import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.interfaces.BaseBehavior;

// Muestra el codigo de socio del usuario y permite compartirlo
public class ShareFancodeBuilder extends BasicBuilder {

    public ShareFancodeBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);

        // The code is read once at construction, so the text shown and the text shared are always
        // the same string.
        final String fanCode = UserManager.getInstance().getUser().getFanCode();
        setMessage(fanCode);
        setOKButton(Lang.get("socios", "compartir"), v -> {
            dismiss();
            shareFanCode(fanCode);
        });
        // Null text and listener give a localized cancel button that only dismisses.
        setCancelButton(null, null);
    }

    private void shareFanCode(String fanCode) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, fanCode);
        baseBehavior.getActivity().startActivity(Intent.createChooser(intent, Lang.get("socios", "compartir")));
    }
}
