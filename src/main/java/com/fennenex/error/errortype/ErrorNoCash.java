/*
 * Shows the out-of-cash dialog from the NO_CASH builder; nothing is read from the response.
 */
package com.fennenex.error.errortype;

import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoCashBuilder;
import com.fennenex.interfaces.BaseBehavior;

public class ErrorNoCash extends Error
{
	public ErrorNoCash(BaseBehavior baseBehavior)
	{
		// No response data is passed on, since this dialog needs none.
		super(baseBehavior, null);
	}
	
	@Override
	public void process()
	{
		DialogBuilder dialogBuilder = new DialogBuilderImpl(baseBehavior);
		NoCashBuilder noCashBuilder = (NoCashBuilder)dialogBuilder.getBuilder(DialogType.NO_CASH);
		noCashBuilder.show();
	}
}
