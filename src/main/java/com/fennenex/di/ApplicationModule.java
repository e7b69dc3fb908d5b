/*
 * Supplies application-wide bindings: a Context backed by the FMApplication given to the
 * constructor, an EmployeeParser forwarded from the graph's FMEmployeeParser, and an
 * EmployeeManager and ImageDownloader taken from their classes' getInstance methods.
 * complete=false lets dependencies such as FMEmployeeParser come from outside this module, and
 * library=true keeps unused bindings from being reported.
 */
package com.fennenex.di;

import android.content.Context;

import com.fennenex.FMApplication;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.LevelUp;
import com.fennenex.core.dialogs.dialogbuilder.AbstractDialogBuilder;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.BuyBuilder;
import com.fennenex.core.dialogs.dialogbuilder.OfferRewardBuilder;
import com.fennenex.core.dialogs.dialogbuilder.SellRewardBuilder;
import com.fennenex.core.dialogs.dialogbuilder.ShareFancodeBuilder;
import com.fennenex.core.dialogs.dialogbuilder.SimpleBuilder;
import com.fennenex.core.leagueselector.LeagueSelector;
import com.fennenex.core.login.login.Login;
import com.fennenex.core.login.signupanimation.SignUpAnimationActivity;
import com.fennenex.core.myaccount.ConnectFragment;
import com.fennenex.core.myaccount.MoreFragment;
import com.fennenex.core.myaccount.MyDataFragment;
import com.fennenex.data.employees.validator.EmployeeParser;
import com.fennenex.data.employees.validator.FMEmployeeParser;
import com.fennenex.imagedownloader.ImageDownloader;
import com.fennenex.imagedownloader.universalimageloader.UILImageDownloader;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Modulo para injectar dependencias transversales a la aplicacion
 * como pueden ser el o los contextos.
 */
@dagger.Module(
		injects = {
				Login.class,
				SignUpAnimationActivity.class,
				AbstractDialogBuilder.class,
				BuyBuilder.class,
				BasicBuilder.class,
				SimpleBuilder.class,
				ShareFancodeBuilder.class,
				ConnectFragment.class,
				MyDataFragment.class,
				MoreFragment.class,
				LevelUp.class,
				LeagueSelector.class,
                OfferRewardBuilder.class,
                SellRewardBuilder.class
		},
		complete = false,
		library = true
)
public class ApplicationModule
{

	// Held for the module's lifetime and returned as the application Context.
	private final FMApplication applicationContext;

	public ApplicationModule(FMApplication applicationContext)
	{
		this.applicationContext = applicationContext;
	}

	@Provides
	@Singleton
	Context provideApplicationContext()
	{
		// Returns the stored FMApplication widened to Context; @Singleton makes the graph cache
		// it, so every unqualified Context request receives this object.
		return applicationContext;
	}

	@Provides
	EmployeeParser provideEmployeePresenceValidator(FMEmployeeParser employeePresenceValidator)
	{
		// Passes through the graph-built FMEmployeeParser so callers can depend on the
		// EmployeeParser interface.
		return employeePresenceValidator;
	}

	@Provides
	EmployeeManager provideEmployeeManager()
	{
		// Not @Singleton, but each request returns whatever FMEmployeeManager.getInstance hands
		// back.
		return FMEmployeeManager.getInstance();
	}

	@Provides
	@Singleton
	ImageDownloader provideImageDownloaderLib()
	{
		return UILImageDownloader.getInstance();
	}
}
