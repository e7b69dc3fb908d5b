package com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder;

import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.interfaces.BaseBehavior;

// Dialogos de recursos insuficientes (cash, escudos, energia): se cargan con su contenido por defecto
public abstract class AbstractNoResourcesBuilder extends BasicBuilder {

    public AbstractNoResourcesBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
        loadDefault();
    }

    protected abstract void loadDefault();
}
