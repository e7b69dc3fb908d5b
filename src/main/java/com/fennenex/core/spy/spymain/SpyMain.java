/*
 * Shows the spy screen for one rival as a passive view. It inflates its layout as a layer held by
 * the hosting interface, creates a SpyMainPresenterImpl with the rival id from its arguments, and
 * forwards each button click to that presenter. The presenter drives the screen back through the
 * SpyMainView methods, which only set texts and toggle visibility. A one-second Timer calls the
 * presenter's onTimerUpdate, and onDestroyView stops the timer and removes the layer.
 */
package com.fennenex.core.spy.spymain;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.ImageViewPulsado;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.spy.spymain.model.SpyData;
import com.fennenex.core.spy.spymain.presenter.SpyMainPresenter;
import com.fennenex.core.spy.spymain.presenter.SpyMainPresenterImpl;
import com.fennenex.core.spy.spymain.presenter.SpyMainView;
import com.fennenex.core.spy.spyreport.SpyReport;
import com.fennenex.data.currency.Currency;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.view.button.Button;
import com.fennenex.view.button.PayButton;

import java.util.Timer;
import java.util.TimerTask;

public class SpyMain extends CommonFragment implements SpyMainView {

	/**
	 * Id given to the inflated layer. isFullScreenFragment and onDestroyView use it to find this
	 * fragment's layer among those held by miInterfaz.
	 */
	private int						safeLayoutId;

	// Presenter
	private SpyMainPresenter presenter;

	// UI
	private ImageViewPulsado		ivpClose;
	private TextView 				tvTitle;
	private TextView 				tvNoNewReports;
	private TextView 				tvDescription;
	private TextView 				tvReportTitle;
	private TextView 				tvReportDescription;
	private LinearLayout			llButtonsLayer;
	private Button					btSeeReport;
	private Button					btReportAvailable;
	private PayButton				payButton;

	// InfoLayer UI
	private TextView 				tvCash;
	private TextView 				tvCoins;
	private RelativeLayout 			rlInfoLayerCountdown;
	private LinearLayout 			llInfoLayerCost;
	private TextView 				tvCountdown;
	private TextView 				tvCountdownDescription;
	
	//Timer
	private Timer					timer;

	//Bundle keys
	private static final String	RIVAL_ID = "rival_id";

	//Static constructor
	public static SpyMain newInstance(int rivalId) {
		// The rival id is kept in the arguments Bundle, so it survives fragment recreation;
		// obtainRivalId reads it back once the activity exists.
		SpyMain fragment = new SpyMain();
		Bundle args = new Bundle();
		args.putInt(RIVAL_ID, rivalId);
		fragment.setArguments(args);
		return fragment;
	}

	// CommonFragment Methods
	@Override
	public boolean isFullScreenFragment() {
        // The fragment counts as full screen when no layer is stacked at all, or when the topmost
        // layer is this fragment's own, matched by safeLayoutId.
        View vLayer = miInterfaz.getLastLayer();
        return vLayer == null || vLayer.getId() == safeLayoutId;
    }

	@Override
	public boolean hasTransparencies(){
		return true;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Obtenemos la vista dummy
		final View vBase = inflater.inflate(R.layout.vacio, container, false);

		// Obtenemos la vista de la capa
		final int layerId = R.layout.spy_main;
		// The layout id is mapped through LayoutIds and set as the layer's view id before
		// setLayer, so that later lookups by safeLayoutId find this layer.
		this.safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layerId);
		final View vLayer = Layer.inflar(getCustomContext(), layerId, miInterfaz.getParentViewContainer(), false);
		vLayer.setId(safeLayoutId);

		// Obtenemos las vistas de la capa
		Views vw = new Views(vLayer);

		// Referenciamos las vistas de la capa
		bindViews(vw);

		// Establecemos la capa
		miInterfaz.setLayer(vLayer);

		// The returned view is only the empty placeholder. The visible content is the layer handed
		// to miInterfaz above, so widget references come from that layer through bindViews and not
		// from this view.
		return vBase;
	}

	/**
	 * Stores the layer's widgets in fields. onCreateView runs it, so every field is set before
	 * onActivityCreated and the view methods use them.
	 */
	private void bindViews(Views vw) {
		// Referenciamos las vistas
		this.ivpClose = (ImageViewPulsado) vw.get(R.id.iv_close);
		this.tvTitle = (TextView) vw.get(R.id.spy_main_tv_title);
		this.tvDescription = (TextView) vw.get(R.id.spy_main_tv_description);
		this.tvReportTitle = (TextView) vw.get(R.id.spy_main_tv_report_title);
		this.tvReportDescription = (TextView) vw.get(R.id.spy_main_tv_report_description);
		this.llButtonsLayer = (LinearLayout) vw.get(R.id.spy_main_ll_buttons_layer);
		this.btSeeReport = (Button) vw.get(R.id.spy_main_bt_see_report);
		this.btReportAvailable = (Button) vw.get(R.id.spy_main_bt_report_available);
		this.payButton = (PayButton) vw.get(R.id.spy_main_paybutton);

		// InfoLayer UI
		this.tvCash = (TextView) vw.get(R.id.spy_main_info_tv_cash);
		this.tvCoins = (TextView) vw.get(R.id.spy_main_info_tv_coins);
		this.rlInfoLayerCountdown = (RelativeLayout) vw.get(R.id.spy_main_rl_info_layer_countdown);
		this.llInfoLayerCost = (LinearLayout) vw.get(R.id.spy_main_rl_info_layer_cost);
		this.tvCountdown = (TextView) vw.get(R.id.spy_main_info_tv_countdown);
		this.tvCountdownDescription = (TextView) vw.get(R.id.spy_main_info_tv_countdown_description);
		this.tvNoNewReports = (TextView) vw.get(R.id.spy_main_tv_no_new_reports);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		//Initial setup
		setupDrawables();

		//Presenter setup
		this.presenter = new SpyMainPresenterImpl(obtainRivalId());
		this.presenter.setView(this);
		this.presenter.initialize();

		//Listeners
		hookListeners();
	}

	private int obtainRivalId() {
		// Reads the id stored by newInstance. Bundle.getInt yields 0 if the key is absent, and
		// getArguments is null if the fragment was not built through newInstance.
		return getArguments().getInt(RIVAL_ID);
	}

	/**
	 * Resizes the cash label's left compound drawable to the coins icon's width and scales its
	 * height by the same ratio; both labels need a left drawable. Example: cash right 40 and
	 * bottom 60 with coins right 30 give newHeight = round(60 * 30 / 40f) = 45, so with coins top
	 * at 0 the cash icon becomes 30 wide and 45 high.
	 */
	private void setupDrawables() {
		//Capture drawables
		Drawable cashDrawable = tvCash.getCompoundDrawables()[0];
		Drawable coinsDrawable = tvCoins.getCompoundDrawables()[0];

		//Obtain drawables dimensions
		Rect cashBounds = cashDrawable.getBounds();
		Rect coinsBounds = coinsDrawable.getBounds();

		//Fix cash drawable size
		int newHeight = Math.round(cashBounds.bottom * coinsBounds.right / (float) cashBounds.right);

		//Set new dimensions
		cashBounds.set(coinsBounds.left, coinsBounds.top, coinsBounds.right, newHeight);

		//Replace with new one
		cashDrawable.setBounds(cashBounds);
	}

	/**
	 * Each listener only forwards the click to the presenter, which decides what it does.
	 */
	private void hookListeners() {
		hookCloseListener();
		hookReportAvailableListener();
		hookFinishCountdownListener();
		hookSeeReportListener();
	}

	private void hookSeeReportListener() {
		btSeeReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SpyMain.this.presenter.onSeeReportButtonClick();
			}
		});
	}

	private void hookFinishCountdownListener() {
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SpyMain.this.presenter.onFinishCountdownButtonClick();
			}
		});
	}

	private void hookReportAvailableListener() {
		btReportAvailable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SpyMain.this.presenter.onReportAvailableButtonClick();
			}
		});
	}

	private void hookCloseListener() {
		ivpClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SpyMain.this.presenter.onCloseButtonClick();
			}
		});
	}

	@Override
	public void closeFragment() {
		// Lets the presenter close the screen through the hosting interface.
		miInterfaz.finishFragment();
	}

	@Override
	public void onDestroyView() {
		// The timer stops before the layer goes, so no later tick reaches the presenter for
		// removed widgets. The layer must be removed explicitly because it is not part of the view
		// this fragment returned.
		cancelTimer();
		miInterfaz.removeLayerById(safeLayoutId);
		super.onDestroyView();
	}

	//Timer
	@Override
	public void cancelTimer() {
		// The cancelled Timer stays in the field. Timer.cancel has no effect when called again, so
		// repeated calls here change nothing.
		if(timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void startTimer() {
		// Cancelling first keeps at most one timer ticking when the presenter restarts the
		// countdown.
		cancelTimer();
		this.timer = new Timer();
		// Ticks begin at once (delay 0) and repeat every 1000 ms on the Timer's own background
		// thread, so onTimerUpdate runs off the UI thread.
		this.timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// If no presenter is set, the timer cancels itself instead of ticking on.
				if(SpyMain.this.presenter == null) {
					SpyMain.this.cancelTimer();
				} else {
					SpyMain.this.presenter.onTimerUpdate();
				}
			}
		}, 0, 1000);
	}

	//View methods
	@Override
	public void setTitleText(String title) {
		tvTitle.setText(title);
	}

	@Override
	public void setDescriptionText(String description) {
		tvDescription.setText(description);
	}

	@Override
	public void setReportTitle(String titulo) {
		tvReportTitle.setText(titulo);
	}

	@Override
	public void setReportDescription(String descripcion) {
		tvReportDescription.setText(descripcion);
	}

	@Override
	public void hideButtonsLayer() {
		llButtonsLayer.setVisibility(View.GONE);
	}

	@Override
	public void hideSeeReportButton() {
		btSeeReport.setVisibility(View.GONE);
	}

	@Override
	public void showButtonsLayer() {
		llButtonsLayer.setVisibility(View.VISIBLE);
	}

	@Override
	public void showSeeReportButton() {
		btSeeReport.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideFinishCountdownButton() {
		payButton.setVisibility(View.GONE);
	}

	@Override
	public void showFinishCountdownButton() {
		payButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void setPayButtonText(String text) {
		payButton.setText(text);
	}

	@Override
	public void showReportAvailableButton() {
		btReportAvailable.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideReportAvailableButton() {
		btReportAvailable.setVisibility(View.GONE);
	}

	@Override
	public void setSeeReportText(String seeReport) {
		btSeeReport.setText(seeReport);
	}

	@Override
	public void setReportAvailableText(String textoBoton) {
		btReportAvailable.setText(textoBoton);
	}

	@Override
	public void hideInfoLayerCountdown() {
		rlInfoLayerCountdown.setVisibility(View.GONE);
	}

	@Override
	public void showInfoLayerCost() {
		llInfoLayerCost.setVisibility(View.VISIBLE);
	}

	@Override
	public void showInfoLayerCountdown() {
		rlInfoLayerCountdown.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideInfoLayerCost() {
		llInfoLayerCost.setVisibility(View.GONE);
	}

	@Override
	public void setCoinsCostToGetReport(String text) {
		tvCoins.setText(text);
	}

	@Override
	public void setCashCostToGetReport(String text) {
		tvCash.setText(text);
	}

	@Override
	public void hideCountdownLabel() {
		tvCountdown.setVisibility(View.GONE);
	}

	@Override
	public void setCountdownDescription(String text) {
		tvCountdownDescription.setText(text);
	}

	@Override
	public void setCountdown(String text) {
		tvCountdown.setText(text);
	}

	@Override
	public void setFinishCountdownSkipCost(Currency text) {
		payButton.setCurrency(text);
	}

	@Override
	public void showCountdownLabel() {
		tvCountdown.setVisibility(View.VISIBLE);
	}

	@Override
	public void launchSpyReport(SpyData spyData) {
		// Switches to the report screen through the hosting interface and passes the SpyData
		// supplied by the presenter.
		miInterfaz.cambiarDeFragment(SpyReport.newInstance(spyData));
	}

	@Override
	public void showNoNewReportsLabel() {
		tvNoNewReports.setVisibility(View.VISIBLE);
	}

	@Override
	public void setNoNewReportsText(String text) {
		tvNoNewReports.setText(text);
	}
}
