/*
 * Shows the out-of-coins dialog from the NO_COINS builder; nothing is read from the response.
 */
package com.fennenex.error.errortype;

import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoCoinsBuilder;
import com.fennenex.interfaces.BaseBehavior;

public class ErrorNoCoins extends Error
{	
	public ErrorNoCoins(BaseBehavior baseBehavior)
	{
		// No response data is passed on, since this dialog needs none.
		super(baseBehavior, null);
	}
	
	@Override
	public void process()
	{
		DialogBuilder dialogBuilder = new DialogBuilderImpl(baseBehavior);
		NoCoinsBuilder noCoinsBuilder = (NoCoinsBuilder)dialogBuilder.getBuilder(DialogType.NO_COINS);
		noCoinsBuilder.show();
	}	
}
