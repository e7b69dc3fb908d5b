/*
 * The constructor inflates the subclass's layout, unattached, against the activity's parent
 * container and tags the view with the safe id. show adds that view as a layer, and dismiss
 * removes the layer carrying the same id.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import android.view.View;

import com.fennenex.commons.Layer;
import com.fennenex.interfaces.BaseBehavior;

// Base de los dialogos: infla su layout y lo muestra/quita como capa de la actividad
public abstract class AbstractDialogBuilder {

    protected BaseBehavior baseBehavior;
    protected View view;

    public AbstractDialogBuilder(BaseBehavior baseBehavior) {
        this.baseBehavior = baseBehavior;
        // getLayoutId and getSafeLayoutId run here, before subclass fields are initialised, so
        // overrides must return values that do not depend on instance state, such as static
        // constants.
        view = Layer.inflar(baseBehavior.getActivity(), getLayoutId(), baseBehavior.getParentViewContainer(), false);
        view.setId(getSafeLayoutId());
    }

    protected abstract int getLayoutId();

    protected abstract int getSafeLayoutId();

    public abstract void setOKButton(String text, View.OnClickListener listener);

    public void show() {
        baseBehavior.setLayer(view);
    }

    public void dismiss() {
        baseBehavior.removeLayerById(getSafeLayoutId());
    }
}
