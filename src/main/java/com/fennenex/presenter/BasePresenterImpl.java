/*
 * An abstract base presenter that passes interactor, user-refresh and link-processing callbacks on
 * to a BaseView. Connection and server errors always hide the loading state before the error is
 * reported, and level-up, purchase and planet events go straight to the view. After the tutorial,
 * a pending deep link held by the DeepLink singleton either opens the newspaper section or starts
 * a ProcessLink whose completion returns through onProccesedLink. setView must be called before
 * any callback, because most methods use view without a null check. Several callbacks are left
 * empty for subclasses to override.
 */
package com.fennenex.presenter;

import com.fennenex.busevents.thirdparties.OnAppsFlyerEvent;
import com.fennenex.commons.commonfragment.interactor.UserRefresh;
import com.fennenex.commons.commonfragment.interactor.UserRefreshImpl;
import com.fennenex.connect.ServerResponse;
import com.fennenex.core.LevelUp;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.deeplink.interactor.ProcessLink;
import com.fennenex.data.deeplink.interactor.ProcessLinkImpl;
import com.fennenex.data.deeplink.model.DeepLink;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.Interactor;
import com.fennenex.model.ftblink.FTBLink;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BasePresenterImpl 
	implements
		BasePresenter,
		Interactor.Callback,
		UserRefresh.Callback,
		ProcessLink.Callback
{
	protected BaseView view;
	protected UserRefresh userRefresh = new UserRefreshImpl();

	@Override
	public void onDetach()
	{
		
	}
	
	@Override
	public void onDestroyView()
	{
		
	}
	
	@Override
	public void onConnectionError(boolean hasToShowDialog, String message) 
	{
		// Loading is hidden whether or not a dialog follows, so a failed request never leaves the
		// loading indicator on screen.
		view.hideLoading();
		if(hasToShowDialog)
			view.showNoConnectionDialog(message);
	}
	
	@Override
	public void onStatusServerError(ServerResponse response)
	{
		view.hideLoading();
		view.processServerError(
			response.getStatus(),
			response.getTitle(),
			response.getMessage()
		);
	}

	@Override
	public void onStatusServerError(JSONObject jData)
	{
		view.hideLoading();
		// Status, title and message come from the JSON keys "status", "titulo" and "mensaje", each
		// read through the Data wrapper.
		view.processServerError(
			Data.getInstance(jData).getInt("status").toInt(),
			Data.getInstance(jData).getString("titulo").toString(),
			Data.getInstance(jData).getString("mensaje").toString()
		);
	}
	
	@Override
	public void setView(BaseView view) 
	{
		this.view = view;
	}
	
	@Override
	public void updateAppsFlyer()
	{
		// The config flag is checked before the view. This is the only method here that tolerates
		// a null view or context; it silently does nothing in that case.
		if (!Config.config_appsflyer_abierto)
			return;

		if(view == null || view.getCustomContext() == null)
			return;

		boolean hasLevelUp = LevelUp.hasRisenLevel();

		int userLevel = UserManager.getInstance().getUser().getLevel();
		// The level must match exactly. With a configured level of 10, a level-up landing on 10
		// posts the event, but one landing on 11 does not.
		boolean hasReachedLoyalUserLevel = userLevel == Config.config_appsflyer_loyal_user_level;

		if (hasLevelUp && hasReachedLoyalUserLevel)
		{
			Map<String, Object> eventValues = new HashMap<>();
			eventValues.put(
					"af_level",
					UserManager.getInstance().getUser().getLevel()
			);
			// The key is built from the configured level, for example "loyal_user_level_10", with
			// an empty string as its value.
			eventValues.put(
					String.format("loyal_user_level_%s", Config.config_appsflyer_loyal_user_level),
					""
			);

			// Posting to the default EventBus leaves the actual tracking call to whichever
			// subscriber handles OnAppsFlyerEvent.
			EventBus.getDefault().post(new OnAppsFlyerEvent(
					"af_level_achieved", eventValues)
			);
		}
	}
	
	@Override
	public void updateLevelUp()
	{
		view.showLevelUp();
	}

	@Override
	public void updateBuyMessage(BuyMessage buyMessage)
	{
		view.showBuyMessageDialog(buyMessage);
	}
	
	@Override
	public void launchPlanetLevelUp() 
	{
		view.launchPlanetLevelUp();
	}

	@Override
	public void launchWorldCupPlanetLevelUp()
	{
		view.launchWorldCupPlanetLevelUp();
	}

	@Override
	public void onUserRefreshed()
	{
		
	}
	
	@Override
	public void refreshUser()
	{
		// The result comes back through onUserRefreshed, which is empty here unless a subclass
		// overrides it.
		userRefresh.execute(this);
	}
	
	@Override
	public void onTutorialFinished()
	{
		processDeepLink();
	}
	
	@Override
	public void onProccesedLink()
	{

	}
	
	protected void processDeepLink()
	{
		// The newspaper check comes first, so when both section flags are set only the newspaper
		// is opened.
		if (DeepLink.getInstance().isSeccionPeriodico())
		{
			FTBLink ftblink;
			try
			{
				// Any failure reading the link falls back to FTBLink.NONE, so the newspaper
				// section still opens.
				ftblink = DeepLink.getInstance().getFTBLink();
			}
			catch(Exception ex)
			{
				//Si hay un error por lo que sea, cargar el home del periodico
				ftblink = FTBLink.NONE;
			}
			view.launchNewspaperSection(ftblink);
		}
		else if(DeepLink.getInstance().isSeccionDeepLink())
		{
			try 
			{
				// Loading is shown before execute. If anything throws, loading is hidden again;
				// otherwise ending it is left to onProccesedLink.
				int idLink = DeepLink.getInstance().getDeepLinkId();
				ProcessLink ProcessLink = new ProcessLinkImpl();
				view.showLoading();

				ProcessLink.execute(idLink, this);
			} 
			catch (Exception e) 
			{
				view.hideLoading();
				e.printStackTrace();
			}
		}

		// Reset runs on every path, including when neither section matched, so a deep link is
		// handled at most once.
		DeepLink.getInstance().reset();
	}
}
