/*
 * Shows a non-cancelable alert listing device and server details, with an accept button that
 * closes it and a neutral button that copies the same text to the system clipboard and shows a
 * short confirmation toast. The text is assembled once in the constructor and kept in a field, so
 * the dialog and the clipboard both carry that snapshot. The first call to show creates the dialog
 * from the builder, and later calls reuse it; dismiss only acts once that dialog exists.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Toast;

import com.fennenex.compat.Compatibility;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;

//Muestra un alertDialog con información del dispositivo y del servidor, y dispone de un botón para
//volcar el contenido en el portapapeles.
public class EasterEggBuilder  extends AbstractDialogBuilder {
    /**
     * Stays null until the first show call, and dismiss relies on that to tell whether anything is
     * open.
     */
    private Dialog dialog;
    private String info;
    private AlertDialog.Builder builder;
    public static final int LAYOUT_ID = R.layout.inc_buy_dialog;
    /**
     * Resolved once when the class loads, by passing the layout id to the shared LayoutIds
     * instance.
     */
    public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

    public EasterEggBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);

        // Must run before setMessage below, which reads this field; later changes to the config
        // values are not reflected because the string is never rebuilt.
        info= obtainInfo();
        //Creando el alertDialog
        builder = new AlertDialog.Builder(new ContextThemeWrapper(baseBehavior.getActivity(), R.style.my_holo));
        builder.setPositiveButton(Lang.get("comun", "btn_aceptar"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Cerrar dialogo
                dialog.dismiss();
            }
        });
        // The copy reads the stored info field, so it matches the message shown in the dialog.
        builder.setNeutralButton(Lang.get("socios", "copiar_portapapeles"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                copyToClipboard();
            }
        });
        // With cancel disabled, back presses and outside taps do not close it, which leaves the
        // accept button and dismiss as the ways out.
        builder.setCancelable(false);
        builder.setTitle("From The Bench");
        builder.setMessage(info);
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
     * The buttons are fixed in the constructor, so any label and listener passed here are ignored.
     */
    @Override
    public void setOKButton(String text, View.OnClickListener listener) {
        //Do nothing
    }

    @Override
    public void show() {
        //Creamos un dialog a partir del builder
        if(dialog ==null)
            dialog  = builder.create();
        // Repeated calls show the same instance rather than building a new dialog each time.
        dialog.show();
    }

    @Override
    public void dismiss() {
        //Si tenemos instanciado el dialog lo cerramos, sino es que ya está cerrado
        if(dialog !=null)
            dialog.dismiss();
    }

    //<-------------------------------------METODOS PRIVADOS DE LA CLASE---------------------------------->
    private String obtainInfo() {
        //Info del dispositivo:
        String info = "[ DEVICE INFO ]";
        info += "\n";
        info += "---------------";
        info += "\n";
        // Each entry is one "key -> value" line, and the double newline below puts a blank line
        // between the two sections.
        info += "deviceid -> " + Compatibility.getUniqueUserID(baseBehavior.getMApplicationContext());
        info += "\n";
        info += "debug -> " + (Compatibility.debuggable ? "true" : "false");

        info += "\n\n";
        //Info del servidor:
        info += "[ SERVER INFO ]";
        info += "\n";
        info += "---------------";
        info += "\n";
        info += "game_url -> " + Config.gameURL;
        info += "\n";
        info += "config_server_version -> " + Config.config_server_version;
        info += "\n";
        info += "ticket -> " + Config.ticket;
        info += "\n";
        info += "lic -> " +  Config.lic;
        info += "\n";
        // Uses whatever user UserManager holds when the builder is constructed.
        info += "id_franquicia -> " + UserManager.getInstance().getUser().getFranchiseId();
        info += "\n";
        info += "url_services -> " + Config.url_services;
        return info;
    }

    //Copia la información en el portapapeles del sistema
    private void copyToClipboard() {
        // Both the clipboard service and the toast use the application context rather than the
        // activity.
        ClipboardManager clipboard = (ClipboardManager) baseBehavior.getMApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // "Info" is only the clip's label; the copied content is the full text built by
        // obtainInfo.
        ClipData clip = ClipData.newPlainText("Info", info);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(baseBehavior.getMApplicationContext(), Lang.get("alertas", "hecho"), Toast.LENGTH_SHORT).show();
    }
}
