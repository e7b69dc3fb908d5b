/*
 * Tells the user the roster is full with a dialog offering a view button and a cancel button. The
 * view button dismisses the dialog and opens FichaEquipo.
 */
package com.fennenex.error.errortype;

import android.os.Bundle;
import android.view.View;

import com.fennenex.core.FichaEquipo;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.MiInterfaz;

import org.json.JSONObject;

public class ErrorFullRoster extends Error
{
	public ErrorFullRoster(BaseBehavior baseBehavior, JSONObject data)
	{
		super(baseBehavior, data);
	}

	@Override
	public void process()
	{
		DialogBuilder dialogBuilder = new DialogBuilderImpl(baseBehavior);
		// Kept final so the OK listener can dismiss this same dialog before switching fragments.
		final BasicBuilder basicBuilder = (BasicBuilder)dialogBuilder.getBuilder(DialogType.BASIC);
		basicBuilder.setMessage(Data.getInstance(data).getString("mensaje").toString());
		basicBuilder.setOKButton(Lang.get("comun", "ver"), new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				basicBuilder.dismiss();
				FichaEquipo fe = new FichaEquipo();
				Bundle b = new Bundle();
				// FichaEquipo gets its starting value through the "actual" argument, here 1, set
				// before the fragment is passed to cambiarDeFragment.
				b.putInt("actual", 1);
				fe.setArguments(b);
				((MiInterfaz)baseBehavior).cambiarDeFragment(fe);
			}
		});
		// Cancel button
		basicBuilder.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
		basicBuilder.show();
	}
}
