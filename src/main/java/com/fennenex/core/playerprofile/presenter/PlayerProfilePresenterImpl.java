package com.fennenex.core.playerprofile.presenter;

import com.fennenex.core.playerprofile.interactor.GetMatchesInfo;
import com.fennenex.core.playerprofile.interactor.GetMatchesInfoImpl;
import com.fennenex.data.matchesinfo.MatchesInfo;
import com.fennenex.db.cachedatabase.PlayerMatchesInfo;
import com.fennenex.db.cachedatabase.PlayerMatchesInfoImpl;
import com.fennenex.presenter.BasePresenterImpl;

import org.json.JSONObject;

public class PlayerProfilePresenterImpl extends BasePresenterImpl implements PlayerProfilePresenter, GetMatchesInfo.Callback
{
	private PlayerProfileView view;
	private PlayerMatchesInfo playerMatchesInfo;
	
	@Override
	public void initialize()
	{
		view = (PlayerProfileView)super.view;
		playerMatchesInfo = new PlayerMatchesInfoImpl(view.getCustomContext());
	}
	
	@Override
	public void loadMatchesInfo(int playerId, int planetId)
	{
		boolean isCached = playerMatchesInfo.isCached(playerId);
		boolean hasBeenReadInSession = playerMatchesInfo.hasBeenReadInSession(playerId);
		
		/**
		 * Lo hemos cacheado y ya hemos mirado su lastUpdatedAt en esta sesion, no hace falta repetir
		 * ni pedir al server, se puede reutilizar el valor que ya tenemos.
		 */
		if(isCached && hasBeenReadInSession)
		{
			JSONObject matchesInfo = playerMatchesInfo.getPlayerMatchesInfo(playerId);
			view.drawStatBars(matchesInfo);
		}
		/**
		 * No lo he cacheado o no he mirado su lastUpdatedAt aun, no puedo reutilizar ni su lastUpdated ni su 
		 * matchesInfo. Hay que preguntar al server si hay actualizacion de la informacion.
		 */
		else
		{
			view.showLoading();
			GetMatchesInfo getMatchesInfo = new GetMatchesInfoImpl();
			getMatchesInfo.execute(playerId, planetId, playerMatchesInfo.getLastUpdate(playerId), this);
		}
	}

	@Override
	public void onGetMatchesInfo(int playerId, MatchesInfo matchesInfo)
	{
		view.hideLoading();
		
		if(!matchesInfo.hasInfo())
		{
			matchesInfo.setMatchesInfo(playerMatchesInfo.getPlayerMatchesInfo(playerId));
		}
		
		playerMatchesInfo.savePlayerMatchesInfo(playerId, matchesInfo);
		view.drawStatBars(matchesInfo.getMatchesInfo());
	}
}
