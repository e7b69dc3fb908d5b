/*
 * Shows a dialog titled with the localized shieldcash "escudos_gratis" text and the server
 * message. Its view button opens the hire-employee screen, and it also has a cancel button.
 */
package com.fennenex.error.errortype;

import android.view.View;

import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.MiInterfaz;

import org.json.JSONObject;

public class ErrorMaxLevelImprovePlayer extends Error
{
	public ErrorMaxLevelImprovePlayer(BaseBehavior baseBehavior, JSONObject data)
	{
		super(baseBehavior, data);
	}

	@Override
	public void process()
	{
		DialogBuilder dialogBuilder = new DialogBuilderImpl(baseBehavior);
		// Kept final so the OK listener can dismiss this same dialog before switching fragments.
		final BasicBuilder basicBuilder = (BasicBuilder)dialogBuilder.getBuilder(DialogType.BASIC);
		basicBuilder.setTitle(Lang.get("shieldcash", "escudos_gratis"));
		basicBuilder.setMessage(Data.getInstance(data).getString("mensaje").toString());
		
		// Ok button
		basicBuilder.setOKButton(Lang.get("comun", "ver"), new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				// The dialog is closed before HireEmployee.newInstance replaces the fragment;
				// parseInt("1") yields 1.
				basicBuilder.dismiss();
				((MiInterfaz)baseBehavior).cambiarDeFragment(HireEmployee.newInstance(Integer.parseInt("1")));
			}
		});
		
		// Cancel button
		basicBuilder.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
		
		basicBuilder.show();
	}
}
