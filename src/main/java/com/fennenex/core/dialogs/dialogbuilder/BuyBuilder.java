/*
 * Dialog that shows a title and message from a BuyMessage. Unlike BasicBuilder, its OK button does
 * not dismiss on its own when a listener is given.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import android.view.View;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.view.button.Button;

// Mensaje que envia el servidor tras una compra
public class BuyBuilder extends AbstractDialogBuilder {

    public static final int LAYOUT_ID = R.layout.inc_buy_dialog;
    public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

    public BuyBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
        // Calls the override below, giving the button its accept label and dismiss action until a
        // caller sets its own.
        setOKButton(null, null);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected int getSafeLayoutId() {
        return SAFE_LAYOUT_ID;
    }

    /**
     * buyMessage must not be null; title and message are shown as given, with no fallback text.
     */
    public void loadBuyMessage(BuyMessage buyMessage) {
        ((TextView) view.findViewById(R.id.inc_buy_dialog_tv_title)).setText(buyMessage.getTitle());
        ((TextView) view.findViewById(R.id.inc_buy_dialog_tv_message)).setText(buyMessage.getMessage());
    }

    // Sin texto se usa el de aceptar; sin listener el boton cierra el dialogo
    @Override
    public void setOKButton(String text, View.OnClickListener listener) {
        // A non-null listener replaces dismissal, so a caller's listener must call dismiss if the
        // dialog should close.
        Button btOk = view.findViewById(R.id.inc_buy_dialog_bt_ok);
        btOk.setText(text != null ? text : Lang.get("comun", "btn_aceptar"));
        btOk.setOnClickListener(listener != null ? listener : v -> dismiss());
    }
}
