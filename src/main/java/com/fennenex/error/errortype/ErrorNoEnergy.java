/*
 * Shows the out-of-energy dialog from the NO_ENERGY builder; nothing is read from the response.
 */
package com.fennenex.error.errortype;

import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoEnergyBuilder;
import com.fennenex.interfaces.BaseBehavior;

public class ErrorNoEnergy extends Error
{	
	public ErrorNoEnergy(BaseBehavior baseBehavior)
	{
		// No response data is passed on, since this dialog needs none.
		super(baseBehavior, null);
	}
	
	@Override
	public void process()
	{
		DialogBuilder dialogBuilder = new DialogBuilderImpl(baseBehavior);
		NoEnergyBuilder noEnergyBuilder = (NoEnergyBuilder)dialogBuilder.getBuilder(DialogType.NO_ENERGY);
		noEnergyBuilder.show();
	}
}
