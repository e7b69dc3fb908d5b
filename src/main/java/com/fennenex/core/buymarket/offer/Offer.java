/*
 * Shows a screen where the user picks a cash offer for a footballer on sale, and forwards every
 * user action to an OfferPresenterImpl that drives it. newInstance packs the Sale, Footballer and
 * Config into the fragment arguments. onActivityCreated reads them back, builds the presenter,
 * wires the cash picker and pay button, and starts a one-second timer whose ticks reach the
 * presenter on the main thread. The presenter then calls the view methods here to set texts,
 * images and button state, open the confirmation or no-cash dialog, stop the timer or close the
 * screen.
 */
package com.fennenex.core.buymarket.offer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.model.Config;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.core.buymarket.offer.customview.CashPicker;
import com.fennenex.core.buymarket.offer.presenter.OfferPresenter;
import com.fennenex.core.buymarket.offer.presenter.OfferPresenterImpl;
import com.fennenex.core.buymarket.offer.presenter.OfferView;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoCashBuilder;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.employees.RosterEmployee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.PlayerView;
import com.fennenex.view.button.PayButton;

import java.util.Timer;
import java.util.TimerTask;

public class Offer extends CommonFragment implements OfferView, CashPicker.CashPickerCallback{

	/* ***************************
	 * STATICS
	 */

	private static final String OFFER_SALE 		= "offer_sale";
	/**
	 * Argument keys; each is written in newInstance and read back by the matching obtain method,
	 * so the strings must stay paired.
	 */
	private static final String OFFER_PLAYER 	= "offer_player";
	private static final String OFFER_CONFIG 	= "offer_config";

	/* ***************************
	 * ATTRIBUTES
	 */

	private Views vw;
	/**
	 * Holds the single running ticker; startTimer replaces it and stopTimer cancels it.
	 */
	private Timer timer;
	/**
	 * Stays null until onActivityCreated runs, which is why the timer tick checks it before use.
	 */
	private OfferPresenter presenter;

	/**
	 * The three objects go into the arguments bundle as Serializable, so the fragment can rebuild
	 * them from its arguments when it is recreated.
	 */
	public static Offer newInstance(Sale sale, Footballer player, Config config) {
		Offer offer = new Offer();

		Bundle bundle = new Bundle();
		bundle.putSerializable(OFFER_SALE, sale);
		bundle.putSerializable(OFFER_PLAYER, player);
		bundle.putSerializable(OFFER_CONFIG, config);

		offer.setArguments(bundle);

		return offer;
	}

	/* ***************************
	 * LIFECYCLE
	 */

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.offer, container, false);
		// Every view method looks its widgets up through vw, so none of them can run before this
		// line.
		vw = new Views(v);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The same CashPicker is later given its range by setWheelRange; its amount callbacks come
		// back through onAmountSelected.
		CashPicker cashPicker = (CashPicker) vw.get(R.id.offer_cashpicker);
		cashPicker.setCallback(this);

		Sale sale = obtainSale();
		Footballer player = obtainFootballer();
		Config config = obtainConfig();

		// The presenter gets the view before initialize, so initialize can already push texts,
		// images and ranges into the widgets.
		presenter = new OfferPresenterImpl(sale, player, config);
		presenter.setView(this);
		presenter.initialize();

		hookListeners();
		// Started last, after initialize has filled the screen, so the first tick updates an
		// already drawn view.
		startTimer();
	}

	private void startTimer() {
		// Cancels any earlier timer so a repeated call never leaves two timers ticking.
		stopTimer();


		timer = new Timer();
		// Delay 0 and period 1000 ms give a tick right away, then one each second. Timer runs its
		// task on a background thread, so each tick is posted to the main looper before touching
		// the presenter and its views.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(new Runnable(){
					@Override
					public void run() {
						if(presenter!=null) presenter.onTimerUpdate();
					}
				});
			}
		},0, 1000);
	}

	@Override
	public void stopTimer() {
		// A cancelled Timer cannot be scheduled again, which is why startTimer builds a new one
		// each time.
		if(timer!=null) timer.cancel();
	}

	@Override
	public void onDestroyView() {
		// The timer stops before the view goes away. A tick already posted to the main thread can
		// still run afterwards, so setTimerText and the pay button methods check getView first.
		stopTimer();
		super.onDestroyView();
	}

	private void hookListeners() {
		hookPayButtonListener();
	}

	private void hookPayButtonListener() {
		View payButton = vw.get(R.id.offer_paybutton);
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onPayButtonClick();
			}
		});
	}

	/**
	 * Reads back the bundle set in newInstance; the cast matches the type stored under this key.
	 */
	private Config obtainConfig() {
		return (Config) getArguments().getSerializable(OFFER_CONFIG);
	}

	private Footballer obtainFootballer() {
		return (Footballer) getArguments().getSerializable(OFFER_PLAYER);
	}

	private Sale obtainSale() {
		return (Sale) getArguments().getSerializable(OFFER_SALE);
	}

	/* ***************************
	 * VIEW METHODS
	 */

	@Override
	public void setSectionText(String sectionText) {
		TextView sectionTextView = (TextView) vw.get(R.id.cabecera_02_tv_seccion);
		sectionTextView.setText(sectionText);
	}

	@Override
	public void loadEmployeeImage(RosterEmployee rosterEmployee) {
		ImageView iv = (ImageView) vw.get(R.id.offer_iv_employee);
		ImageDownloaderProvider.get().setImageMainSectionEmployee(iv,rosterEmployee,true);
	}

	@Override
	public void setSalemanText(String salemanText) {
		TextView salemanTextView = (TextView) vw.get(R.id.offer_tv_saleman);
		salemanTextView.setText(salemanText);
	}

	@Override
	public void setAskingPrizeText(String askingPrizeText) {
		TextView askingPrizeTextView = (TextView) vw.get(R.id.offer_tv_asking_prize);
		askingPrizeTextView.setText(askingPrizeText);
	}

	@Override
	public void setPrizeText(String priceText) {
		TextView priceTextView = (TextView) vw.get(R.id.offer_tv_prize);
		priceTextView.setText(priceText);
	}

	@Override
	public void setInterestedTitleText(String interestedTitleText) {
		TextView interestedTitleTextView = (TextView) vw.get(R.id.offer_tv_interested_title);
		interestedTitleTextView.setText(interestedTitleText);
	}

	@Override
	public void setInterestedCountText(String interestedCountText) {
		TextView interestedCountTextView = (TextView) vw.get(R.id.offer_tv_interested_count);
		interestedCountTextView.setText(interestedCountText);
	}

	@Override
	public void setTimerTitleText(String timerTitleText) {
		TextView timerTiteTextView = (TextView) vw.get(R.id.offer_tv_timer_title);
		timerTiteTextView.setText(timerTitleText);
	}

	@Override
	public void setTimerText(String timerText) {
		// Skips the update once the view is gone, since a posted tick may arrive after
		// onDestroyView.
		if(getView() != null) {
			TextView timerTextView = (TextView) vw.get(R.id.offer_tv_timer);
			timerTextView.setText(timerText);
		}
	}

	@Override
	public void drawPlayer(Footballer player) {
		PlayerView playerView = (PlayerView) vw.get(R.id.offer_pv);
		playerView.drawPlayer(player,false, player.getRealTeamId());
	}

	@Override
	public void setPlayerValueText(String playerValue) {
		TextView playerValueTv = (TextView) vw.get(R.id.offer_tv_player_value);
		playerValueTv.setText(playerValue);
	}

	@Override
	public void setPlayerNameText(String name) {
		TextView playerNameTv = (TextView) vw.get(R.id.offer_tv_player_name);
		playerNameTv.setText(name);
	}

	@Override
	public void drawPlayerLevel(String levelUrl) {
		ImageDownloaderProvider.get().setImageCacheTagged(levelUrl, (ImageView) vw.get(R.id.offer_iv_player_level));
	}

	@Override
	public void setPayButtonCurrency(Currency currency) {
		PayButton payButton = (PayButton) vw.get(R.id.offer_paybutton);
		payButton.setCurrency(currency);
	}

	@Override
	public void setPayButtonLabel(String label) {

	}

	@Override
	public void setMakeYourOfferText(String text) {
		TextView makeOfferTextView = (TextView) vw.get(R.id.offer_tv_make_your_offer);
		makeOfferTextView.setText(text);
	}

	/**
	 * The presenter supplies the lowest and highest amount the user may pick on the wheel.
	 */
	@Override
	public void setWheelRange(int minPrize, int maxPrize) {
		CashPicker cashPicker = (CashPicker) vw.get(R.id.offer_cashpicker);
		cashPicker.setRange(minPrize, maxPrize);
	}

	@Override
	public void onAmountSelected(int newAmount) {
		presenter.onAmountSelected(newAmount);
	}

	@Override
	public void enablePayButton() {
		if(getView() != null) {
			// A full alpha of 1 and a faded 0.5 in disablePayButton show the enabled state along
			// with the click state.
			vw.get(R.id.offer_paybutton).setEnabled(true);
			vw.get(R.id.offer_paybutton).setAlpha(1F);
		}
	}

	@Override
	public void disablePayButton() {
		if(getView()!=null) {
			vw.get(R.id.offer_paybutton).setEnabled(false);
			vw.get(R.id.offer_paybutton).setAlpha(0.5F);
		}
	}

	@Override
	public void showOfferConfirmationDialog(String title, String message) {
		// miInterfaz and employeeManager come from CommonFragment; the dialog shows the current
		// roster employee's image.
		DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
		final BasicBuilder builder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
		builder.setEmployeeImage(employeeManager.getRosterEmployee());
		builder.setTitle(title);
		builder.setMessage(message);
		// OK closes the dialog first and then tells the presenter the offer is confirmed; the
		// cancel button is given no listener.
		builder.setOKButton(null,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
				presenter.onOfferConfirmed();
			}
		});

		builder.setCancelButton(null,null);
		builder.show();
	}

	@Override
	public void finish() {
		// Closing is left to the host interface rather than done by the fragment itself.
		miInterfaz.finishFragment();
	}

	@Override
	public void showNoCashDialog() {
		DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
		// The cast relies on getBuilder returning a NoCashBuilder for DialogType.NO_CASH.
		final NoCashBuilder builder = (NoCashBuilder) dialogBuilder.getBuilder(DialogType.NO_CASH);
		builder.show();
	}
}
