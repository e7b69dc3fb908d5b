package com.fennenex.core.dialogs.dialogbuilder;

import com.fennenex.interfaces.BaseBehavior;

// Aviso simple: titulo, mensaje y boton aceptar que lo cierra
public class SimpleBuilder extends BasicBuilder {

    public SimpleBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
        setOKButton(null, null);
    }
}
