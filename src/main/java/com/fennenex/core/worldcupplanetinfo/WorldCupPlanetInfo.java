/*
 * Shows the special-planet info screen as an overlay layer on the host, using either a regular
 * layout or a classified one chosen by the special planet's status. onCreateView returns only a
 * placeholder. The real layout is inflated in onActivityCreated, tagged with a safe layout id and
 * pushed as a layer before the presenter is created and initialized, and listeners are hooked
 * after that. The presenter fills the screen through the setter methods, which only work for the
 * views that the chosen layout bound. onDestroyView undoes the setup: it stops the countdown,
 * removes the layer by its id and posts OnPlanetInfoClose on the EventBus.
 */
package com.fennenex.core.worldcupplanetinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.busevents.home.OnPlanetInfoClose;
import com.fennenex.commons.Layer;
import com.fennenex.commons.TextViewPulsado;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.planetinfo.PlanetInfo;
import com.fennenex.core.worldcupplanetinfo.presenter.WorldCupPlanetInfoPresenter;
import com.fennenex.core.worldcupplanetinfo.presenter.WorldCupPlanetInfoPresenterImpl;
import com.fennenex.core.worldcupplanetinfo.presenter.WorldCupPlanetInfoView;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.TextFitTextView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

public class WorldCupPlanetInfo extends CommonFragment implements WorldCupPlanetInfoView {
  private static final String ARG_CLASSIFIED_OVERLAY = "arg_is_classified_overlay";

  private View vClose;
  private TextView tvDescription;
  private TextView tvPlanetName;
  private LinearLayout llRequirements;
  private TextFitTextView tftvInfo;
  private TextFitTextView tftvBack;
  private WorldCupPlanetInfoPresenter presenter;
  /**
   * Id given to the inflated layer, used to recognise it as the top layer and to remove it when
   * the view is destroyed.
   */
  private int safeLayoutId;
  private Views vw;
  private TextViewPulsado tvpMoreInfo;
  private TextViewPulsado tvpSeeRegularPlanet;
  private TextView tvTitle;
  private TextView tvSubtitle;
  private TextView tvCountdownTitle;
  private TextView tvCountdown;
  /**
   * Kept so onDestroyView can cancel the running timer; it stays null if startCountdown is never
   * called.
   */
  private CountDownTimer countDownTimer;
  private FrameLayout flBottomButton;

  /******************** START -> Contract methods ********************/

  @Override
  public boolean isFullScreenFragment() {
    // The fragment counts as full screen when no layer is shown or when the top layer is this
    // fragment's own view.
    View vLayer = miInterfaz.getLastLayer();
    return vLayer == null || vLayer.getId() == safeLayoutId;
  }
  /******************** END -> Contract methods ********************/

  /******************** START -> Fragment Overriden methods ********************/

  public static WorldCupPlanetInfo newInstance(boolean isClassifiedOverlay) {
    WorldCupPlanetInfo fragment = new WorldCupPlanetInfo();
    Bundle bundle = new Bundle();
    // The flag goes into the arguments bundle, which the fragment keeps when it is recreated, and
    // obtainIsClassifiedOverlay reads it back.
    bundle.putBoolean(ARG_CLASSIFIED_OVERLAY, isClassifiedOverlay);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The layer must exist before the presenter initializes, because the presenter calls setters
    // that use the bound views. Listeners come last because they need those bound views and the
    // presenter.
    inflateView();
    presenter = new WorldCupPlanetInfoPresenterImpl();
    presenter.setView(this);
    presenter.initialize();
    hookListeners();
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.vacio, container, false);
  }

  private void inflateView() {
    int layoutId = R.layout.world_cup_planet_info;
    // Status 1 selects the classified layout. The same check is repeated below so the matching
    // bind method is used, since each layout has different view ids.
    if (SpecialPlanetManager.getInstance().getSpecialPlanet().getSpecialPlanetStatus() == 1) {
      layoutId = R.layout.world_cup_planet_info_classified;
    }

    safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
    View view =
        Layer.inflar(getCustomContext(), layoutId, miInterfaz.getParentViewContainer(), false);
    view.setId(safeLayoutId);
    vw = new Views(view);

    if (SpecialPlanetManager.getInstance().getSpecialPlanet().getSpecialPlanetStatus() == 1) {
      bindClassifiedViews(vw);
    } else {
      bindViews(vw);
    }
    miInterfaz.setLayer(view);
    // In classified-overlay mode the level-up value is reset to 0 and the bottom button is hidden.
    // INVISIBLE keeps the button's space in the layout.
    if (obtainIsClassifiedOverlay()) {
      SpecialPlanetManager.getInstance().getSpecialPlanet().setSpecialPlanetLevelUp(0);
      flBottomButton.setVisibility(View.INVISIBLE);
    }
  }

  private void hookListeners() {
    hookCloseListener();
    hookBackButtonListener();
    hookInfoListener();
  }

  @Override public boolean hasTransparencies() {
    return true;
  }

  private void bindViews(Views vw) {
    vClose = vw.get(R.id.world_cup_planet_info_iv_close);
    tvpMoreInfo = (TextViewPulsado) vw.get(R.id.seeMoreInfo);
    tvpSeeRegularPlanet = (TextViewPulsado) vw.get(R.id.seeRegularPlanet);
    tvDescription = (TextView) vw.get(R.id.world_cup_planet_info_tv_description);
    tvPlanetName = (TextView) vw.get(R.id.world_cup_planet_info_tv_planet_name);
    llRequirements = (LinearLayout) vw.get(R.id.world_cup_planet_info_ll_requirements);
    tftvInfo = (TextFitTextView) vw.get(R.id.world_cup_planet_info_tv_info);
    tftvBack = (TextFitTextView) vw.get(R.id.world_cup_planet_info_tv_back);
    flBottomButton = (FrameLayout) vw.get(R.id.world_cup_planet_info_fl_back);
  }

  /**
   * Binds the title, subtitle and countdown views, but not the description, planet name or
   * requirements. Only the matching setters can be used with this layout.
   */
  private void bindClassifiedViews(Views vw) {
    vClose = vw.get(R.id.world_cup_planet_info_classified_iv_close);
    tvpMoreInfo = (TextViewPulsado) vw.get(R.id.seeMoreInfo);
    tvpSeeRegularPlanet = (TextViewPulsado) vw.get(R.id.seeRegularPlanet);
    tvTitle = (TextView) vw.get(R.id.world_cup_planet_info_classified_tv_title);
    tvSubtitle = (TextView) vw.get(R.id.world_cup_planet_info_classified_tv_subtitle);
    tvCountdownTitle = (TextView) vw.get(R.id.world_cup_planet_info_classified_tv_countdown_title);
    tvCountdown = (TextView) vw.get(R.id.world_cup_planet_info_classified_tv_countdown);
    tftvInfo = (TextFitTextView) vw.get(R.id.world_cup_planet_info_classified_tv_info);
    tftvBack = (TextFitTextView) vw.get(R.id.world_cup_planet_info_classified_tv_back);
    tvpSeeRegularPlanet = (TextViewPulsado) vw.get(R.id.seeRegularPlanet);
    flBottomButton = (FrameLayout) vw.get(R.id.world_cup_planet_info_classified_fl_back);
  }

  private void hookCloseListener() {
    // Widens the close button's touch area by 40 dp on each side. The delegate is posted so it
    // runs after the current layout pass, when the parent and button sizes are known.
    int pixels = (int) Functions.convertDpToPixel(40.0f);
    vClose.post(
        Functions.getTouchDelegateRun((View) vClose.getParent(), vClose, pixels, pixels, pixels,
            pixels));
    vClose.setOnClickListener(v -> presenter.onCloseButtonClick());
  }

  private void hookBackButtonListener() {
    tvpSeeRegularPlanet.setOnClickListener(v -> presenter.onBackButtonClick());
  }

  private void hookInfoListener() {
    // Tapping the info text opens the special planet's URL in whatever app handles ACTION_VIEW.
    tftvInfo.setOnClickListener(v -> {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(SpecialPlanetManager.getInstance().getSpecialPlanet().getSpecialPlanetUrl()));
      startActivity(intent);
    });
  }
  /******************** END -> Fragment Overriden methods ********************/

  /******************** START -> WorldCupPlanetInfo Methods ********************/
  @Override public void setDescriptionText(String text) {
    tvDescription.setText(text);
  }

  @Override public void setPlanetName(String text) {
    tvPlanetName.setText(text);
  }

  @Override public void setRequirements(List<String> requirements) {
    // Adds one inflated item per requirement, inserted at position i so the list order is kept
    // ahead of any existing children. Existing children are not cleared, and an empty list adds
    // nothing.
    for (int i = 0; i < requirements.size(); i++) {
      TextView tvRequirement =
          (TextView) Layer.inflar(getCustomContext(), R.layout.special_planet_requirement_item,
              llRequirements, false);
      tvRequirement.setText(requirements.get(i));
      llRequirements.addView(tvRequirement, i);
    }
  }

  @Override public void setInfoButtonText(String text) {
    tftvInfo.setText(text);
  }

  @Override public void setInfoButtonColor(int color) {
    // The colour is applied to the more-info container, while setInfoButtonText changes the
    // text-fit view inside it.
    tvpMoreInfo.setBackgroundColor(color);
  }

  @Override public void setBackButtonText(String text) {
    tftvBack.setText(text);
  }

  @Override public void setBackButtonColor(int color) {
    tvpSeeRegularPlanet.setBackgroundColor(color);
  }

  @Override
  public void setTitleText(String text) {
    tvTitle.setText(text);
  }

  @Override
  public void setSubtitleText(String text) {
    tvSubtitle.setText(text);
  }

  @Override
  public void setCountdownTitleText(String text) {
    tvCountdownTitle.setText(text);
  }

  @Override
  public void startCountdown(long millisUtilFinish) {
    // Ticks every 1000 ms. For example, 90061000 ms remaining gives 1 day, 25 % 24 = 1 hour, 1501
    // % 60 = 1 minute and 90061 % 60 = 1 second, shown as "01D 01H 01M 01S". Days are not wrapped,
    // so 100 or more days print with three digits.
    countDownTimer = new CountDownTimer(millisUtilFinish, 1000) {

      public void onTick(long millisUntilFinished) {
        long day = millisUntilFinished / (1000 * 60 * 60 * 24);
        long hours = (millisUntilFinished / (60 * 60 * 1000)) % 24;
        long minutes = (millisUntilFinished / (60 * 1000)) % 60;
        long seconds = (millisUntilFinished / 1000) % 60;
        String text = String.format(Locale.getDefault(), "%02dD %02dH %02dM %02dS", day, hours, minutes, seconds);
        tvCountdown.setText(text);
      }

      public void onFinish() {
        // onFinish writes the zero text explicitly, because the last tick can fire with up to a
        // second still left.
        tvCountdown.setText("00D 00H 00M 00S");
      }
    }.start();
  }

  @Override
  public void goPlanetInfoFragment() {
    miInterfaz.cambiarDeFragment(PlanetInfo.newInstance());
  }

  @Override public void finishFragment() {
    miInterfaz.finishFragment();
  }

  @Override public void onDestroyView() {
    // Cancelling stops further ticks from writing to a view that is being torn down.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    // Removes the layer pushed in inflateView, then notifies listeners that the info screen
    // closed.
    miInterfaz.removeLayerById(safeLayoutId);
    EventBus.getDefault().post(new OnPlanetInfoClose());
    super.onDestroyView();
  }

  /******************** END -> WorldCupPlanetInfo Methods ********************/

  /******************** START -> Private Methods ********************/

  private boolean obtainIsClassifiedOverlay() {
    // getBoolean returns false if the key is absent.
    return (boolean) getArguments().getBoolean(ARG_CLASSIFIED_OVERLAY);
  }
}
