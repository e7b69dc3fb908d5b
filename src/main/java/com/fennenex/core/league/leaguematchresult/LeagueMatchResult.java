/*
 * Shows a league match result as a layer over the app interface, acting as a passive view driven
 * by LeagueMatchResultPresenterImpl. onCreateView only returns an empty placeholder and records
 * the layout ids. onActivityCreated then builds the presenter, which decides whether anything is
 * shown and, if so, calls loadViews to inflate the real layout, bind its widgets and attach the
 * click handlers. The setters write into those widgets, so they work only after loadViews has run.
 * Closing goes through miInterfaz.finishFragment, and onDestroyView removes the layer and
 * announces the close on the default EventBus.
 */
package com.fennenex.core.league.leaguematchresult;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.busevents.league.OnLeagueMatchResultClosed;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.league.leaguematchresult.presenter.LeagueMatchResultPresenter;
import com.fennenex.core.league.leaguematchresult.presenter.LeagueMatchResultPresenterImpl;
import com.fennenex.core.league.leaguematchresult.presenter.LeagueMatchResultView;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.button.Button;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class LeagueMatchResult extends CommonFragment implements LeagueMatchResultView
{
	//region Presenter
	private LeagueMatchResultPresenter presenter;
	//endregion

	//region Vars
	private int safeLayoutId;
	/**
	 * layoutId is the real result layout, and safeLayoutId, derived from it by LayoutIds, becomes
	 * the inflated layer's id so the layer can be found and removed later. Both are set in
	 * onCreateView, before the presenter needs them in loadViews.
	 */
	private int layoutId;

	private TextView tvTitle;
	private TextView tvLocalUsername;
	private TextView tvAwayUsername;

	private ImageView ivLocalShield;
	private ImageView ivAwayShield;

	private TextView tvLocalScore;
	private TextView tvAwayScore;

	private ImageView ivEmployee;
	private TextView tvMessage;
	private TextView tvKeepMoving;

	private Button btContinue;

	private ImageView ivClose;
	//endregion

	public LeagueMatchResult() {}

	public static LeagueMatchResult newInstance()
	{
		return new LeagueMatchResult();
	}

	@Override
	public boolean isFullScreenFragment()
	{
		// Counts as full screen when there is no layer at all, or when the top layer is this
		// fragment's own, matched by safeLayoutId.
		final View vLayer = miInterfaz.getLastLayer();
		return vLayer == null || vLayer.getId() == safeLayoutId;
	}

	@Override
	public boolean hasTransparencies()
	{
		return true;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The fragment's own view is an empty placeholder; the visible content is the separate
		// layer built in loadViews.
		final View vEmpty = inflater.inflate(R.layout.vacio, container, false);
		layoutId = R.layout.league_match_result;
		safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
		return vEmpty;
	}

	private void bindViews(Views views)
	{
		tvTitle = views.get(R.id.league_match_result_tv_title);
		tvLocalUsername = views.get(R.id.league_match_result_tv_local_username);
		tvAwayUsername = views.get(R.id.league_match_result_tv_away_username);

		ivLocalShield = views.get(R.id.league_match_result_iv_local_shield);
		ivAwayShield = views.get(R.id.league_match_result_iv_away_shield);

		tvLocalScore = views.get(R.id.league_match_result_tv_local_score);
		tvAwayScore = views.get(R.id.league_match_result_tv_away_score);

		ivEmployee = views.get(R.id.league_match_result_iv_employee);
		tvMessage = views.get(R.id.league_match_result_tv_message);
		tvKeepMoving = views.get(R.id.league_match_result_tv_keep_moving);

		btContinue = views.get(R.id.league_match_result_bt_continue);

		ivClose = views.get(R.id.iv_close);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The presenter is created here, after onCreateView has set the layout ids, because
		// initialize may call loadViews straight away.
		presenter = new LeagueMatchResultPresenterImpl();
		presenter.setView(this);
		presenter.initialize();
	}

	private void hookListeners()
	{
		hookCloseListener();
		hookContinueListener();
	}

	private void hookCloseListener()
	{
		// Grows the close icon's touch area by 20 dp, converted to pixels, on each of the four
		// sides; the runnable is posted on the icon so it runs from its message queue rather than
		// at once.
		final int pixels = (int) Functions.convertDpToPixel(20);
		ivClose.post(Functions.getTouchDelegateRun((View) ivClose.getParent(), ivClose, pixels, pixels, pixels, pixels));
		ivClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				presenter.onCloseButtonClick();
			}
		});
	}

	private void hookContinueListener()
	{
		btContinue.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				presenter.onContinueButtonClick();
			}
		});
	}

	@Override
	public void onDestroyView()
	{
		// Removes the layer added in loadViews by the same id, then posts
		// OnLeagueMatchResultClosed, whichever way the fragment was closed.
		miInterfaz.removeLayerById(safeLayoutId);
		EventBus.getDefault().post(new OnLeagueMatchResultClosed());
		super.onDestroyView();
	}

	@Override
	public void closeFragment()
	{
		miInterfaz.finishFragment();
	}

	@Override
	public void setTitleText(String text)
	{
		tvTitle.setText(text);
	}

	@Override
	public void setLocalUsername(String text)
	{
		tvLocalUsername.setText(text);
	}

	@Override
	public void setAwayUsername(String text)
	{
		tvAwayUsername.setText(text);
	}

	@Override
	public void setLocalUsernameColor(int color)
	{
		tvLocalUsername.setTextColor(color);
	}

	@Override
	public void setAwayUsernameColor(int color)
	{
		tvAwayUsername.setTextColor(color);
	}

	@Override
	public void loadLocalShieldImage(String uri)
	{
		ImageLoader.getInstance().displayImage(uri, ivLocalShield);
	}

	@Override
	public void loadAwayShieldImage(String uri)
	{
		ImageLoader.getInstance().displayImage(uri, ivAwayShield);
	}

	@Override
	public void setLocalScoreText(String text)
	{
		tvLocalScore.setText(text);
	}

	@Override
	public void setAwayScoreText(String text)
	{
		tvAwayScore.setText(text);
	}

	@Override
	public void loadEmployeeImage(String uri)
	{
		ImageLoader.getInstance().displayImage(uri, ivEmployee);
	}

	@Override
	public void setMessageText(String text)
	{
		tvMessage.setText(text);
	}

	@Override
	public void showKeepMovingText()
	{
		tvKeepMoving.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideKeepMovingText()
	{
		tvKeepMoving.setVisibility(View.GONE);
	}

	@Override
	public void setKeepMovingText(String text)
	{
		tvKeepMoving.setText(text);
	}

	@Override
	public void setContinueButtonText(String text)
	{
		btContinue.setText(text);
	}

	@Override
	public void loadViews()
	{
		// Inflates the result layout against the interface's parent container without attaching
		// it, gives it safeLayoutId and binds the widgets before handing the layer to
		// miInterfaz.setLayer; listeners are hooked last because they use the bound widgets.
		final View vLayer = Layer.inflar(getCustomContext(), layoutId, miInterfaz.getParentViewContainer(), false);
		vLayer.setId(safeLayoutId);
		final Views views = new Views(vLayer);
		bindViews(views);
		miInterfaz.setLayer(vLayer);
		hookListeners();
	}
}
