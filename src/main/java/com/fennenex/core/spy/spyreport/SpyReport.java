/*
 * Shows a two-sheet spy report as a passive view for a presenter, drawing into an overlay layer
 * instead of its own view hierarchy. onCreateView returns an empty base view, inflates the report
 * layout, gives it a per-layout id and hands it to the host interface as a layer.
 * onActivityCreated then sets up the pager and its sheet holders, tags the tactic rows, builds the
 * presenter from the SpyData argument and a per-user cache, hooks the close button and starts a
 * one-second timer that ticks the presenter. The presenter pushes every piece of state back
 * through the setters below, and one shared unlock button is moved next to whichever tactic row it
 * is assigned to. onDestroyView cancels the timer and removes the layer by its id.
 */
package com.fennenex.core.spy.spyreport;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.core.spy.spymain.model.SpyData;
import com.fennenex.core.spy.spyreport.adapter.SheetAdapter;
import com.fennenex.core.spy.spyreport.presenter.SpyReportPresenter;
import com.fennenex.core.spy.spyreport.presenter.SpyReportPresenterImpl;
import com.fennenex.core.spy.spyreport.presenter.SpyReportView;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.db.cachedatabase.SpyDataCacheImpl;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.TextViewRichDrawable;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Every view method writes straight into the main layer's views or into one of the two sheet
 * holders, so none of them may run before onActivityCreated has built the holders.
 */
public class SpyReport extends CommonFragment implements SpyReportView {

	/**
	 * Applied as a colour filter to whichever page indicator is not current; the two
	 * setActivePageIndicator methods always set one indicator active and the other inactive.
	 */
	private static final int PAGE_INDICATOR_DESACTIVE_COLOR = 0xFF7F7F7F; // #7F7F7F
	private static final int PAGE_INDICATOR_ACTIVE_COLOR = 0xFFFFFFFF; // #FFFFFF
	/**
	 * Bundle key under which newInstance stores the serialized SpyData and obtainSpyData reads it
	 * back.
	 */
	private static final String ARG_SPY_DATA = "report_argument";

	/**
	 * Screen position of the unlock button, captured the first time loadUnlockButton runs. Later
	 * placements measure from this original point, because the button's on-screen position changes
	 * once its top margin is moved. While it is null, the placement is also delayed.
	 */
	private int[] unlockLocation;

	// layer
	private int safeLayoutId;

	// main layer
	private ImageView ivClose;
	private TextView tvPages;
	private ImageView ivIndicator1;
	private ImageView ivIndicator2;
	private TextView tvLastNote;
	/**
	 * Its laid-out height is what resizeViewPager scales the pager height from.
	 */
	private ImageView ivBackground;
	private ImageView ivArrow;

	// view pager
	private ViewPager viewPager;
	/**
	 * Both holders are built in loadViewPager and stay null until onActivityCreated runs.
	 */
	private SheetAViewHolder sheetAViewHolder;
	private SheetBViewHolder sheetBViewHolder;

	// arch
	private SpyReportPresenter presenter;
	/**
	 * Replaced by a new Timer on each startTimer call and cancelled in onDestroyView.
	 */
	private Timer timer;

	/**
	 * The only way the fragment gets its SpyData; without these arguments obtainSpyData fails when
	 * the presenter is built.
	 */
	public static SpyReport newInstance(SpyData spyData) {
		SpyReport spyReport = new SpyReport();

		Bundle arguments = new Bundle();
		arguments.putSerializable(ARG_SPY_DATA, spyData);
		spyReport.setArguments(arguments);

		return spyReport;
	}

	@Override
	public boolean isFullScreenFragment() {
		// The report counts as full screen only while no layer is shown or the top layer is this
		// report's own, so stacking another layer over it turns the result to false.
		View vLayer = miInterfaz.getLastLayer();
		return vLayer == null || vLayer.getId() == safeLayoutId;
	}

	@Override
	public boolean hasTransparencies() {
		return true;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// creamos la vista base vacia
		View vBase = inflater.inflate(R.layout.vacio, container, false);

		// inflamos la capa del informe
		safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(R.layout.spy_report);

		// Inflated against the host's parent container but not attached to it; the host attaches
		// it in setLayer. The id is set before that so onDestroyView can later find and remove
		// this exact layer.
		View vLayer = Layer.inflar(getCustomContext(), R.layout.spy_report, miInterfaz.getParentViewContainer(), false);
		vLayer.setId(safeLayoutId);

		// vinculamos las vistas
		Views vw = new Views(vLayer);
		// Views are looked up in the layer, not in vBase, which holds no report content.
		bindViews(vw);

		// agregamos la capa
		miInterfaz.setLayer(vLayer);

		// The fragment's own view is deliberately empty; everything visible lives in the layer.
		return vBase;
	}

	private void bindViews(Views vw) {
		// reference
		ivClose = (ImageView) vw.get(R.id.iv_close);
		viewPager = (ViewPager) vw.get(R.id.spy_report_viewpager);
		tvLastNote = (TextView) vw.get(R.id.spy_report_tv_last_note);
		tvPages = (TextView) vw.get(R.id.spy_report_tv_pages);
		ivIndicator1 = (ImageView) vw.get(R.id.spy_report_iv_indicator_1);
		ivIndicator2 = (ImageView) vw.get(R.id.spy_report_iv_indicator_2);
		ivBackground = (ImageView) vw.get(R.id.spy_report_iv_background);
		ivArrow = (ImageView) vw.get(R.id.spy_report_iv_arrow);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// loadViewPager must run first because it creates sheetBViewHolder, which loadViewTags
		// dereferences.
		loadViewPager();
		loadViewTags();

		// init presenter etc
		int id = UserManager.getInstance().getUser().getId();
		// The cache is keyed on the logged-in user's id, so a user must be present at this point.
		presenter = new SpyReportPresenterImpl(obtainSpyData(), new SpyDataCacheImpl(id, getActivity()));
		presenter.setView(this);
		// setView comes before initialize so the presenter's first callbacks reach this fragment,
		// whose holders already exist.
		presenter.initialize();

		hookListeners();
		// Started last, once the presenter exists, so the first immediate tick has something to
		// call.
		startTimer();
	}

	private void startTimer() {
		// Cancels any running timer so that repeated calls never leave two timers ticking.
		cancelTimer();

		timer = new Timer();
		// java.util.Timer runs the task on its own background thread, firing at once and then
		// every 1000 ms, so onTimerUpdate is called off the main thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The presenter field is read on each tick rather than captured, hence the null
				// check.
				if (presenter != null) presenter.onTimerUpdate();
			}
		}, 0, 1000);
	}

	private void cancelTimer() {
		// The field keeps pointing at the cancelled Timer; since a cancelled Timer cannot take new
		// tasks, startTimer always creates a fresh one.
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * The unlock button's click listener reads these tags back and casts them to OptionTacticType,
	 * so every row the button can be attached to needs one.
	 */
	private void loadViewTags() {
		sheetBViewHolder.tvAttackType.setTag(OptionTacticType.ATTACK);
		sheetBViewHolder.tvPassType.setTag(OptionTacticType.PASS);
		sheetBViewHolder.tvCounterAttackType.setTag(OptionTacticType.COUNTERATTACK);
		sheetBViewHolder.tvStarType.setTag(OptionTacticType.STAR);
		sheetBViewHolder.tvLinesDistancesType.setTag(OptionTacticType.LINES_DISTANCES);

		sheetBViewHolder.tvMarkingType.setTag(OptionTacticType.MARKING);
		sheetBViewHolder.tvTackleType.setTag(OptionTacticType.TACKLE);
		sheetBViewHolder.tvOffsideType.setTag(OptionTacticType.OFFSIDE);
		sheetBViewHolder.tvStarDefenseType.setTag(OptionTacticType.STAR_DEFENSE);
		sheetBViewHolder.tvPressureType.setTag(OptionTacticType.PRESSURE);
	}

	private void loadViewPager() {
		// The adapter gets the application context rather than the activity.
		viewPager.setAdapter(new SheetAdapter(getActivity().getApplicationContext()));
		// Keeps neighbouring pages instantiated, so both sheets' views stay in the hierarchy while
		// the user swipes between them.
		viewPager.setOffscreenPageLimit(2);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Page changes go straight to the presenter, which must therefore exist before the
				// user can swipe.
				presenter.onSheetSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) { }
		});

		// Both holders are created from the pager right after its adapter is set.
		sheetAViewHolder = new SheetAViewHolder(viewPager);
		sheetBViewHolder = new SheetBViewHolder(viewPager);

		// resize main layer
		ivBackground.post(new Runnable() {
			@Override
			public void run() {
				// The posted runnable may run after the views are gone, hence the check.
				if (viewPager != null) resizeViewPager();
			}
		});
	}

	private void resizeViewPager() {
		int upapTop = (int) getResources().getDimension(R.dimen.spyreport_main_layer_marginTop);

		ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
		// The pager gets 95% of the background height left below the top margin; for example, a
		// 1000 px background with a 100 px margin gives (1000 − 100) × 0.95 = 855 px.
		lp.height = (int) ((ivBackground.getHeight() - upapTop) * .95);
		viewPager.setLayoutParams(lp);
		viewPager.invalidate();
	}

	private SpyData obtainSpyData() {
		// Returns whatever newInstance stored; getArguments is null if the fragment was created
		// another way.
		return (SpyData) getArguments().getSerializable(ARG_SPY_DATA);
	}

	private void hookListeners() {
		hookCloseListener();
	}

	private void hookCloseListener() {
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onCloseButtonClick();
			}
		});
	}

	@Override
	public void onDestroyView() {
		// Cancelled first so no further tick reaches the presenter once the layer is gone.
		cancelTimer();

		// Uses the id assigned in onCreateView, so this removes only this report's layer.
		miInterfaz.removeLayerById(safeLayoutId);
		super.onDestroyView();
	}

	@Override
	public void closeFragment() {
		miInterfaz.finishFragment();
	}

	@Override
	public void loadWinStatusImage() {
		sheetAViewHolder.ivIconResult.setImageResource(R.drawable.etiqueta_victoria);
	}

	@Override
	public void loadDrawStatusImage() {
		sheetAViewHolder.ivIconResult.setImageResource(R.drawable.etiqueta_empate);
	}

	@Override
	public void loadLoseStatusImage() {
		sheetAViewHolder.ivIconResult.setImageResource(R.drawable.etiqueta_derrota);
	}

	@Override
	public void setTitleText(String text) {
		sheetAViewHolder.tvTitle.setText(text);
	}

	@Override
	public void setRoundDivisionText(String text) {
		sheetAViewHolder.tvRoundDivision.setText(text);
	}

	@Override
	public void setDateText(String date) {
		sheetAViewHolder.tvDate.setText(date);
	}

	@Override
	public void setLocalUsername(String username) {
		sheetAViewHolder.tvLocalUsername.setText(username);
	}

	@Override
	public void setAwayUsername(String username) {
		sheetAViewHolder.tvAwayUsername.setText(username);
	}

	@Override
	public void setLocalUsernameColor(int color) {
		sheetAViewHolder.tvLocalUsername.setTextColor(color);
	}

	@Override
	public void setAwayUsernameColor(int color) {
		sheetAViewHolder.tvAwayUsername.setTextColor(color);
	}

	@Override
	public void loadLocalShieldImage(String url) {
		// ImageLoader loads the URL asynchronously, so the shield appears once the download
		// finishes.
		ImageLoader.getInstance().displayImage(url, sheetAViewHolder.ivLocalShield);
	}

	@Override
	public void loadAwayShieldImage(String url) {
		ImageLoader.getInstance().displayImage(url, sheetAViewHolder.ivAwayShield);
	}

	@Override
	public void setRightToLoseGradient() {
		// Green on the left through yellow to red on the right, with 1 dp rounded corners and a 1
		// dp dark grey border; setRightToWinGradient uses the same colours in reverse order.
		int colors[] = {0xFF00BC3B, 0xFFFEE741, 0xFFFF001F,};
		GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);

		gradient.setCornerRadius(getResources().getDimension(R.dimen._1dp));
		int strokeSize = (int) getResources().getDimension(R.dimen._1dp);
		gradient.setStroke(strokeSize, 0xFF2B2B2B);

		sheetAViewHolder.ivStatusBar.setImageDrawable(gradient);
	}

	@Override
	public void setRightToWinGradient() {
		// Mirror of setRightToLoseGradient: red on the left, green on the right.
		int colors[] = {0xFFFF001F, 0xFFFEE741, 0xFF00BC3B,};
		GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);

		gradient.setCornerRadius(getResources().getDimension(R.dimen._1dp));
		int strokeSize = (int) getResources().getDimension(R.dimen._1dp);
		gradient.setStroke(strokeSize, 0xFF2B2B2B);

		sheetAViewHolder.ivStatusBar.setImageDrawable(gradient);
	}

	@Override
	public void setStatusBarArrow(final int probability) {
		// Posted so that the bar and arrow have been laid out and report real widths.
		sheetAViewHolder.ivStatusBar.post(new Runnable() {
			@Override
			public void run() {
				if (sheetAViewHolder.ivStatusBar != null) {
					int barWidth = sheetAViewHolder.ivStatusBar.getWidth();
					int arrowWidth = sheetAViewHolder.arrowDrawable.getWidth();
					int availableWidth = barWidth - arrowWidth;
					// probability is read as a percentage of the width left after the arrow. For a
					// 300 px bar and a 20 px arrow, 280 px are available, so 50 gives a 140 px
					// margin, 0 puts the arrow at the left edge and 100 aligns it to the right;
					// values outside 0–100 push it past the bar.
					float arrowMargin = probability * availableWidth * 0.01f;

					// The cast requires the arrow to sit inside a RelativeLayout.
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sheetAViewHolder.arrowDrawable.getLayoutParams();
					lp.leftMargin = Math.round(arrowMargin);

					sheetAViewHolder.arrowDrawable.setLayoutParams(lp);
				}
			}
		});
	}

	@Override
	public void setReportTitleText(String text) {
		sheetAViewHolder.tvReportTitle.setText(text);
	}

	@Override
	public void setReportMessageText(String text) {
		sheetAViewHolder.tvReportMessage.setText(text);
	}

	@Override
	public void loadFootballerImage(int position, Footballer footballer, int franchiseId) {
		// position indexes the holder's footballer array directly, so an out-of-range value
		// throws.
		sheetAViewHolder.footballerHolders[position].playerView.drawPlayer(footballer, true, franchiseId);
	}

	@Override
	public void setFootballerName(int position, String name) {
		sheetAViewHolder.footballerHolders[position].tvName.setText(name);
	}

	@Override
	public void setFootballerPositionImage(int position, int drawable) {
		sheetAViewHolder.footballerHolders[position].ivPosition.setImageResource(drawable);
	}

	@Override
	public void setWarningText(String warningText) {
		sheetAViewHolder.tvWarning.setText(warningText);
	}

	@Override
	public void setLastNoteText(String text) {
		// The last note lives on the main layer, not on a sheet, so it is visible on both pages.
		tvLastNote.setText(text);
	}

	@Override
	public void showLocalStar() {
		sheetAViewHolder.ivLocalStar.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideAwayStar() {
		sheetAViewHolder.ivAwayStar.setVisibility(View.GONE);
	}

	@Override
	public void hideLocalStar() {
		sheetAViewHolder.ivLocalStar.setVisibility(View.GONE);
	}

	@Override
	public void showAwayStar() {
		sheetAViewHolder.ivAwayStar.setVisibility(View.VISIBLE);
	}

	@Override
	public void setPageText(String text) {
		tvPages.setText(text);
	}

	@Override
	public void setActivePageIndicator1() {
		ivIndicator1.setColorFilter(PAGE_INDICATOR_ACTIVE_COLOR);
		ivIndicator2.setColorFilter(PAGE_INDICATOR_DESACTIVE_COLOR);
	}

	@Override
	public void setActivePageIndicator2() {
		ivIndicator1.setColorFilter(PAGE_INDICATOR_DESACTIVE_COLOR);
		ivIndicator2.setColorFilter(PAGE_INDICATOR_ACTIVE_COLOR);
	}

	@Override
	public void starArrowAnimation() {
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1, 2);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1, 2);

		ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(ivArrow, pvhX, pvhY);
		animation.setDuration(350);
		animation.setRepeatMode(ValueAnimator.REVERSE);
		animation.setRepeatCount(3);
		animation.start();

		ObjectAnimator fadeout = ObjectAnimator.ofFloat(ivArrow, "alpha", 1f, 0f);
		fadeout.setDuration(400);
		fadeout.setStartDelay(1000);
		fadeout.start();
	}

	@Override
	public void setFormationTitleText(String text) {
		sheetBViewHolder.tvOpponentFormationTitle.setText(text);
	}

	@Override
	public void setAttackSectionText(String text) {
		sheetBViewHolder.tvAttack.setText(text);
	}

	@Override
	public void setTacticText(String text) {
		sheetBViewHolder.tvTactic.setText(text);
	}

	@Override
	public void setDefenseText(String text) {
		sheetBViewHolder.tvDefense.setText(text);
	}

	// attack tactics
	@Override
	public void setAttackTypeText(String text) {
		sheetBViewHolder.tvAttackType.setText(text);
	}

	@Override
	public void setPassTypeText(String text) {
		sheetBViewHolder.tvPassType.setText(text);
	}

	@Override
	public void setCounterAttackTypeText(String text) {
		sheetBViewHolder.tvCounterAttackType.setText(text);
	}

	@Override
	public void setStarTypeText(String text) {
		sheetBViewHolder.tvStarType.setText(text);
	}

	@Override
	public void setLinesDistancesTypeText(String text) {
		sheetBViewHolder.tvLinesDistancesType.setText(text);
	}

	@Override
	public void tintAttackTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvAttackType, color);
	}

	@Override
	public void tintPassTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvPassType, color);
	}

	@Override
	public void tintCounterAttackTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvCounterAttackType, color);
	}

	@Override
	public void tintStarTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvStarType, color);
	}

	@Override
	public void tintLinesDistancesTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvLinesDistancesType, color);
	}

	private void tintCompoundDrawable(TextView tv, int color) {
		// Index 0 is the left compound drawable, so each tinted row must have one, or the mutate
		// call fails.
		Drawable drawable = tv.getCompoundDrawables()[0];
		// mutate gives this view its own drawable state, so the tint does not spread to other
		// views loaded from the same resource.
		drawable = drawable.mutate();
		DrawableCompat.setTint(drawable, color);
		// The tinted drawable is put back into the left slot and the other slots are cleared.
		tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	// defense tactics
	@Override
	public void setMarkingText(String text) {
		sheetBViewHolder.tvMarkingType.setText(text);
	}

	@Override
	public void setTackleText(String text) {
		sheetBViewHolder.tvTackleType.setText(text);
	}

	@Override
	public void setOffsideText(String text) {
		sheetBViewHolder.tvOffsideType.setText(text);
	}

	@Override
	public void setStarDefenseText(String text) {
		sheetBViewHolder.tvStarDefenseType.setText(text);
	}

	@Override
	public void setPressureText(String text) {
		sheetBViewHolder.tvPressureType.setText(text);
	}

	@Override
	public void tintMarkingTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvMarkingType, color);
	}

	@Override
	public void tintTackleTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvTackleType, color);
	}

	@Override
	public void tintOffsideTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvOffsideType, color);
	}

	@Override
	public void tintStarDefenseTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvStarDefenseType, color);
	}

	@Override
	public void tintPressureTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvPressureType, color);
	}

	// tactic section
	@Override
	public void setFormationText(String text) {
		sheetBViewHolder.tvFormation.setText(text);
	}

	@Override
	public void loadTacticImage(int resource) {
		sheetBViewHolder.ivTactic.setImageResource(resource);
	}

	// values
	@Override
	public void setAttackTypeSelectionText(String text) {
		sheetBViewHolder.tvAttackTypeValue.setText(text);
	}

	@Override
	public void setPassTypeSelectionText(String text) {
		sheetBViewHolder.tvPassTypeValue.setText(text);
	}

	@Override
	public void setCounterAttackTypeSelectionText(String text) {
		sheetBViewHolder.tvCounterAttackTypeValue.setText(text);
	}

	@Override
	public void setStarTypeSelectionText(String text) {
		sheetBViewHolder.tvStarTypeValue.setText(text);
	}

	@Override
	public void setLinesDistancesTypeSelectionText(String text) {
		sheetBViewHolder.tvLinesDistancesTypeValue.setText(text);
	}

	@Override
	public void setMarkingTypeSelectionText(String text) {
		sheetBViewHolder.tvMarkingTypeValue.setText(text);
	}

	@Override
	public void setTackleTypeSelectionText(String text) {
		sheetBViewHolder.tvTackleTypeValue.setText(text);
	}

	@Override
	public void setOffsideTypeSelectionText(String text) {
		sheetBViewHolder.tvOffsideTypeValue.setText(text);
	}

	@Override
	public void setStarDefenseTypeSelectionText(String text) {
		sheetBViewHolder.tvStarDefenseTypeValue.setText(text);
	}

	@Override
	public void setPressureTypeSelectionText(String text) {
		sheetBViewHolder.tvPressureTypeValue.setText(text);
	}

	@Override
	public void loadAttackTypeValueDrawable(int drawable) {
		loadCompoundDrawable(sheetBViewHolder.tvAttackTypeValue, drawable);
	}

	private void loadCompoundDrawable(TextView tv, int drawable) {
		// The drawable goes into the left slot and the layout is requested again, because the text
		// view's width changes with it.
		Drawable drw = ResourcesCompat.getDrawable(getResources(), drawable, null);
		tv.setCompoundDrawablesWithIntrinsicBounds(drw, null, null, null);
		tv.requestLayout();
	}

	@Override
	public void removeAttackTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvAttackTypeValue);
	}

	private void removeCompoundDrawable(TextView tv) {
		// Clears all four slots, not only the left one that loadCompoundDrawable fills.
		tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		tv.requestLayout();
	}

	@Override
	public void loadPassTypeValueDrawable(int drawable) {
		loadCompoundDrawable(sheetBViewHolder.tvPassTypeValue, drawable);
	}

	@Override
	public void removePassTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvPassTypeValue);
	}

	@Override
	public void loadCounterAttackTypeValueDrawable(int drawable) {
		loadCompoundDrawable(sheetBViewHolder.tvCounterAttackTypeValue, drawable);
	}

	@Override
	public void removeCounterAttackTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvCounterAttackTypeValue);
	}

	@Override
	public void loadStarTypeValueDrawable(int drawable) {
		loadCompoundDrawable(sheetBViewHolder.tvStarTypeValue, drawable);
	}

	@Override
	public void removeStarTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvStarTypeValue);
	}

	@Override
	public void loadLinesDistancesTypeValueDrawable(int drawable) {
		loadCompoundDrawable(sheetBViewHolder.tvLinesDistancesTypeValue, drawable);
	}

	@Override
	public void removeLinesDistancesTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvLinesDistancesTypeValue);
	}

	@Override
	public void loadMarkingTypeValueDrawable(int drawable) {
		loadCompoundDrawable(sheetBViewHolder.tvMarkingTypeValue, drawable);
	}

	@Override
	public void removeMarkingTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvMarkingTypeValue);
	}

	@Override
	public void loadTackleTypeValueDrawable(int drawable) {
		loadCompoundDrawable(sheetBViewHolder.tvTackleTypeValue, drawable);
	}

	@Override
	public void removeTackleTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvTackleTypeValue);
	}

	@Override
	public void loadOffsideTypeValueDrawable(int drawable) {
		loadCompoundDrawable(sheetBViewHolder.tvOffsideTypeValue, drawable);
	}

	@Override
	public void removeOffsideTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvOffsideTypeValue);
	}

	@Override
	public void loadStarDefenseTypeValueDrawable(int drawable) {
		loadCompoundDrawable(sheetBViewHolder.tvStarDefenseTypeValue, drawable);
	}

	@Override
	public void removeStarDefenseTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvStarDefenseTypeValue);
	}

	@Override
	public void loadPressureTypeValueDrawable(int drawable) {
		loadCompoundDrawable(sheetBViewHolder.tvPressureTypeValue, drawable);
	}

	@Override
	public void removePressureTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvPressureTypeValue);
	}

	// unlock buttons
	@Override
	public void setUnlockButtonTitleText(String text) {
		sheetBViewHolder.unlock.tvUnlockTitle.setText(text);
	}

	@Override
	public void hideUnlockButton() {
		sheetBViewHolder.unlock.flUnlockButton.setVisibility(View.GONE);
	}

	@Override
	public void showUnlockButton() {
		sheetBViewHolder.unlock.flUnlockButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void setUnlockButtonIntoAttack(String unlockText, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvAttackType, unlockText, drawableId);
	}

	/**
	 * There is a single unlock button: each call replaces its text and right-hand drawable, moves
	 * it level with referencedView and rebinds its click to that row's tag.
	 */
	private void loadUnlockButton(final View referencedView, String unlockText, int drawableId) {
		final TextViewRichDrawable tvUnlockValue = sheetBViewHolder.unlock.tvUnlockValue;

		tvUnlockValue.setText(unlockText);
		Drawable drw = ResourcesCompat.getDrawable(getResources(), drawableId, null);
		tvUnlockValue.setCompoundDrawablesWithIntrinsicBounds(null, null, drw, null);

		// The first placement waits 500 ms so the layout can settle before the button's original
		// position is captured; once that position is known, placement runs on the next loop pass.
		final int delay = unlockLocation == null ? 500 : 0;
		tvUnlockValue.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Measured with UNSPECIFIED so the natural heights are available for centring.
				referencedView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				int[] referenceViewLocation = new int[2];
				referencedView.getLocationOnScreen(referenceViewLocation);

				FrameLayout flUnlock = sheetBViewHolder.unlock.flUnlockButton;
				flUnlock.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

				// Captured only once; after the first move the button's screen position already
				// includes the old top margin, and measuring from it again would add the offsets
				// together.
				if (unlockLocation == null) {
					unlockLocation = new int[2];
					flUnlock.getLocationOnScreen(unlockLocation);
				}

				// Top margin that centres the button on the row, measured from its original
				// position. For a row at y = 600 that is 40 px tall and a button first found at y
				// = 400 that is 60 px tall: 600 − 400 + 20 − 30 = 190. The half-heights use
				// integer division.
				float destinyViewY = referenceViewLocation[1] - unlockLocation[1] + referencedView.getMeasuredHeight() / 2 - flUnlock.getMeasuredHeight() / 2;
				moveViewToY(flUnlock, destinyViewY);

				Functions.myLog("zzz", String.format("referenceView (%s, %s)", referenceViewLocation[0], referenceViewLocation[1]));

				// The listener is replaced on every placement, so a click always reports the tag
				// of the row the button currently sits beside.
				flUnlock.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						presenter.onUnlockButtonClick((OptionTacticType) referencedView.getTag());
					}
				});
			}
		}, delay);

	}

	/**
	 * Requires a RelativeLayout parent; the fractional part of y is dropped when it is cast to
	 * int.
	 */
	private void moveViewToY(View v, float y) {

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
		lp.topMargin = (int) y;

		v.setLayoutParams(lp);
		v.requestLayout();
	}

	@Override
	public void setUnlockButtonIntoPass(String unlockText, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvPassType, unlockText, drawableId);
	}

	@Override
	public void setUnlockButtonIntocounterAttack(String unlockText, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvCounterAttackType, unlockText, drawableId);
	}

	@Override
	public void setUnlockButtonIntoStar(String unlockText, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvStarType, unlockText, drawableId);
	}

	@Override
	public void setUnlockButtonIntoLinesDistances(String unlockText, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvLinesDistancesType, unlockText, drawableId);
	}

	@Override
	public void setUnlockButtonIntoMarking(String unlockText, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvMarkingType, unlockText, drawableId);
	}

	@Override
	public void setUnlockButtonIntoTackle(String unlockText, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvTackleType, unlockText, drawableId);
	}

	@Override
	public void setUnlockButtonIntoOffside(String unlockText, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvOffsideType, unlockText, drawableId);
	}

	@Override
	public void setUnlockButtonIntoStarDefense(String unlockText, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvStarDefenseType, unlockText, drawableId);
	}

	@Override
	public void setUnlockButtonIntoPressure(String unlockText, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvPressureType, unlockText, drawableId);
	}

	// hide tactic types
	@Override
	public void hideAttackTypeTacticOption() {
		// GONE takes the row out of the layout, so the rows below it move up; an unlock placement
		// that runs later measures these new positions.
		sheetBViewHolder.llAttackTypeLayer.setVisibility(View.GONE);
	}

	@Override
	public void hidePassTypeTacticOption() {
		sheetBViewHolder.llPassTypeLayer.setVisibility(View.GONE);
	}

	@Override
	public void hideCounterAttackTypeTacticOption() {
		sheetBViewHolder.llCounterAttackTypeLayer.setVisibility(View.GONE);
	}

	@Override
	public void hideStarTypeTacticOption() {
		sheetBViewHolder.llStarTypeLayer.setVisibility(View.GONE);
	}

	@Override
	public void hideLinesDistancesTypeTacticOption() {
		sheetBViewHolder.llLinesDistancesTypeLayer.setVisibility(View.GONE);
	}

	@Override
	public void hideMarkingTypeTacticOption() {
		sheetBViewHolder.llMarkingTypeLayer.setVisibility(View.GONE);
	}

	@Override
	public void hideTackleTypeTacticOption() {
		sheetBViewHolder.llTackleTypeLayer.setVisibility(View.GONE);
	}

	@Override
	public void hideOffsideTypeTacticOption() {
		sheetBViewHolder.llOffsideTypeLayer.setVisibility(View.GONE);
	}

	@Override
	public void hideStarDefenseTypeTacticOption() {
		sheetBViewHolder.llStarDefenseTypeLayer.setVisibility(View.GONE);
	}

	@Override
	public void hidePressureTypeTacticOption() {
		sheetBViewHolder.llPressureTypeLayer.setVisibility(View.GONE);
	}

}
