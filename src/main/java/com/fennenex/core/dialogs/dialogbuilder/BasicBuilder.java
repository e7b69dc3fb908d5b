/*
 * Base dialog that the other builders extend. Setters fill views inside the inflated layout and
 * make the optional ones visible. The OK and cancel buttons go through setButton, which dismisses
 * before calling the caller's listener. The close icon gets a default dismiss action at
 * construction.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.Employee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.view.button.Button;

// Dialogo basico: titulo, mensaje, imagen de empleado, boton aceptar, boton cancelar y cierre
public class BasicBuilder extends AbstractDialogBuilder {

    public static final int LAYOUT_ID = R.layout.inc_basic_dialog;
    /**
     * Derived from LayoutIds for this layout and used by dismiss to find the layer; each subclass
     * that overrides the layout defines its own pair.
     */
    public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

    public BasicBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
        // Null installs the default close action, which only dismisses. This lookup runs on
        // whatever layout the subclass inflated, so every such layout must contain an iv_close
        // view.
        setOnCloseListener(null);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected int getSafeLayoutId() {
        return SAFE_LAYOUT_ID;
    }

    public void setTitle(String title) {
        TextView tvTitle = view.findViewById(R.id.inc_basic_dialog_tv_title);
        tvTitle.setText(title);
        // The title view is made visible only here; dialogs that never call setTitle keep the
        // layout's own visibility for it.
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        TextView tvMessage = view.findViewById(R.id.inc_basic_dialog_tv_message);
        tvMessage.setText(message);
        // Los mensajes con formato pueden llevar enlaces
        if (message instanceof Spanned)
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Sin empleado el dialogo no muestra imagen
    public void setEmployeeImage(Employee employee) {
        if (employee == null)
            return;
        ImageView ivEmployee = view.findViewById(R.id.inc_basic_dialog_iv_employee);
        ivEmployee.setVisibility(View.VISIBLE);
        ImageDownloaderProvider.get().setImageMainSectionEmployee(ivEmployee, employee);
    }

    /**
     * Loads by image URL through setImageEmployee, rather than from an Employee object like
     * setEmployeeImage.
     */
    public void loadEmployeeImage(String employeeImageUrl) {
        ImageView ivEmployee = view.findViewById(R.id.inc_basic_dialog_iv_employee);
        ivEmployee.setVisibility(View.VISIBLE);
        ImageDownloaderProvider.get().setImageEmployee(employeeImageUrl, ivEmployee);
    }

    // Sin texto se usa el de aceptar; el boton cierra el dialogo y despues llama a su listener
    @Override
    public void setOKButton(String text, View.OnClickListener listener) {
        setButton(R.id.inc_basic_dialog_bt_ok, text != null ? text : Lang.get("comun", "btn_aceptar"), listener);
    }

    /**
     * Same path as the OK button: null text falls back to the localized cancel label, and a click
     * dismisses before calling the listener.
     */
    public void setCancelButton(String text, View.OnClickListener listener) {
        setButton(R.id.inc_basic_dialog_bt_cancel, text != null ? text : Lang.get("comun", "btn_cancelar"), listener);
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        // A non-null listener replaces dismissal entirely, so that listener must call dismiss
        // itself if the icon should close the dialog.
        view.findViewById(R.id.iv_close).setOnClickListener(listener != null ? listener : v -> dismiss());
    }

    private void setButton(int buttonId, String text, View.OnClickListener listener) {
        Button button = view.findViewById(buttonId);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // Dismissal runs first, so the layer is already gone when the caller's listener runs, even
        // when the listener is null.
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null)
                listener.onClick(v);
        });
    }
}
