/*
 * Fragment that lists employees for hire in a horizontal pager and serves as the HireEmployeeView
 * for HireEmployeePresenter. newInstance stores an employee type in the arguments.
 * onActivityCreated reads that type, attaches the fragment to the presenter and initializes the
 * presenter with it. After that the screen is updated through the view callbacks such as
 * showEmployees, showConfirmationAlert and loadAd. Each employee becomes one pager page whose hire
 * icon calls presenter.hire, and pages shown as hired play a delayed stamp animation with a sound
 * before moving the pager off the first page.
 */
package com.fennenex.core.hireemployee;

import android.animation.Animator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.controllers.audio.AudioController;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.hireemployee.presenter.HireEmployeePresenter;
import com.fennenex.core.hireemployee.presenter.HireEmployeeView;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.CoachEmployee;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.employees.FinanceEmployee;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.errortype.ErrorNoCash;
import com.fennenex.error.errortype.ErrorNoCoins;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.FMBanner;
import com.fennenex.view.HorizontalPager;

import java.util.List;

import javax.inject.Inject;

public class HireEmployee extends CommonFragment implements HireEmployeeView {

    /**
     * Bundle key shared by newInstance and getBundleArguments for the employee type.
     */
    private static String PARAM_TYPE = "type";

    @Inject HireEmployeePresenter presenter;
    @Inject AudioController audioController;

    /**
     * Lookup helper over the root view, created in onActivityCreated; loadAd finds the banner
     * through it.
     */
    private Views vw;
    /**
     * Pager with one page per employee. It stays null until showEmployees runs with a non-empty
     * list, which is why scrollToLastEmployee checks it.
     */
    private HorizontalPager hp;
    /**
     * Type read from the arguments, left at 0 when the key is absent; getItemView compares it with
     * 2 to choose the marketing details.
     */
    private int employeeType = 0;

    /**
     * getBundleArguments reads the type only from these arguments, so the fragment is expected to
     * be created through this factory.
     */
    public static HireEmployee newInstance(int type) {
        HireEmployee frg = new HireEmployee();
        Bundle b = new Bundle();
        b.putInt(PARAM_TYPE, type);
        frg.setArguments(b);
        return frg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contratar_empleado, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here because getView only returns the inflated layout after onCreateView.
        vw = new Views(getView());

        // Must come before initialize so the presenter receives the requested type and not the
        // default 0.
        getBundleArguments();

        // The view is attached before initialize so any callbacks it triggers have a target.
        presenter.setView(this);
        presenter.initialize(employeeType);

        loadResources();
        loadTextos();
    }

    @Override
    public void launchMarketingDirectorTutorial() {
        // Replaces the current fragment with the marketing-director tutorial sequence.
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.MARKETING_DIRECTOR));
    }

    @Override
    public void launchHeadCoachTutorial() {
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.HEAD_COACH));
    }

    private boolean hasUndoneMarketingDirectorTutorialSequence() {
        return TutorialManager.getInstance().hasUndoneSequence(SequenceType.MARKETING_DIRECTOR)
                && employeeType == Integer.parseInt("2");
    }

    private boolean hasUndoneHeadCoachTutorialSequence() {
        return TutorialManager.getInstance().hasUndoneSequence(SequenceType.HEAD_COACH)
                && employeeType == Integer.parseInt("1");
    }

    @Override public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void scrollToLastEmployee() {
        // Jumps without animation to the last page.
        if(hp != null) hp.setCurrentScreen(hp.getChildCount() - 1, false);
    }

    @Override
    public void loadAd(AdLocation adLocation) {
        // The banner is skipped while the presenter reports a pending tutorial, and a layout
        // without the adview id leaves nothing to load.
        if(!presenter.hasToLoadTutorial()){
            FMBanner fmBanner = (FMBanner)vw.get(R.id.adview);
            if(fmBanner != null){
                fmBanner.loadAd(adLocation);
            }
        }
    }

    private void loadResources() {
        // The background URL is built from the user's franchise id; for example, franchise 7 gives
        // personalizada.bg_menu_7.jpg, resolved through the CDN config.
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.bg_menu_" + UserManager.getInstance().getUser().getFranchiseId() + ".jpg"), (ImageView) getView().findViewById(R.id.mejorar_jugador_background));
    }

    private void loadTextos() {
        ((TextView) getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get(R.string.section_hireEmployee));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the audio controller's sounds together with the view.
        releaseSounds();
    }

    @Override public void showEmployees(List<Employee> employees) {
        // A null or empty list, or a destroyed view, leaves the current pages untouched.
        if(employees == null || employees.size() == 0 || getView() == null) return;

        hp = (HorizontalPager) getView().findViewById(R.id.contratar_empleado_hp);
        hp.setItemDivider(1.0f);

        LinearLayout indicator = (LinearLayout) getView().findViewById(R.id.contratar_empleado_ll_pageindicator);
        // Old indicator dots and pages are cleared, and the pager is reset to page 0, so a
        // repeated call rebuilds from scratch.
        indicator.removeAllViews();

        hp.removeAllViews();
        hp.setCurrentScreen(0, false);
        for(int i = 0; i < employees.size(); i++) {
            final Employee employee = employees.get(i);

            View v = getItemView(employee, i);
            // getItemView returns null when neither details branch matches, and such employees get
            // no page.
            if(v != null){
                hp.addView(v);
            }
        }

        // The indicator container is handed to the pager only after every page has been added.
        hp.setSeparadorView(indicator);
    }

    @Override
    public void showConfirmationAlert(final Employee employee, final Runnable onAccept) {

        // Cost type 1 is checked against the user's coins and type 2 against cash; for example, a
        // 500-coin employee with 300 coins available shows the no-coins error and no dialog. Any
        // other cost type skips both checks.
        if(employee.getCoste().getTipo() == 1 && UserManager.getInstance().getUser().getCoins() < employee.getCoste().getCantidad()){
            ErrorNoCoins errorNoCoins = new ErrorNoCoins(miInterfaz);
            errorNoCoins.process();
            return;
        }else if(employee.getCoste().getTipo() == 2 && UserManager.getInstance().getUser().getCash() < employee.getCoste().getCantidad()){
            ErrorNoCash errorNoCash = new ErrorNoCash(miInterfaz);
            errorNoCash.process();
            return;
        }


        // The employee name and the formatted cost amount fill the placeholders of the
        // confirmation text.
        String seguroContratar = Functions.replaceText(Lang.get(R.string.hireemployee_confirmHire), employee.getNombre(), Functions.formatNumber(employee.getCoste().getCantidad()));

        final DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final BasicBuilder basicBuilder = (BasicBuilder)dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setTitle(Lang.get(R.string.alerts_newEmployee));
        basicBuilder.setMessage(seguroContratar);
        basicBuilder.setOKButton(Lang.get(R.string.hireemployee_hire), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before onAccept runs, and a null onAccept only closes it.
                basicBuilder.dismiss();
                if (onAccept != null){
                    onAccept.run();
                }
            }
        });
        // With a null listener, cancel only closes the dialog.
        basicBuilder.setCancelButton(Lang.get(R.string.common_btnCancel), null);
        basicBuilder.show();
    }

    @Override
    public void hideConfirmationAlert() {
        // Removes the layer registered under the generic popup layout id.
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_popup_generico));
    }

    private void getBundleArguments() {
        Bundle bundle = getArguments();
        // A missing key gives type 0.
        employeeType = bundle.getInt(PARAM_TYPE, 0);
    }

    private View getItemView(final Employee empleado, int idx) {

        // Inflated with the application context and no parent; a null result drops the page.
        View v = Layer.inflar(getActivity().getApplicationContext(), R.layout.item_contratar_empleado, null, false);
        if (v == null) return null;

        ((TextView) v.findViewById(R.id.item_contratar_empleado_tv_nivel)).setTextColor(Functions.getPersonalizedColor(getActivity()));
        ((TextView) v.findViewById(R.id.item_contratar_empleado_tv_coste_title)).setText(Lang.get(R.string.freeagents_cost) + ": ");
        // The separator and both mask backgrounds are tinted white.
        ImageUtils.setTint((ImageView) v.findViewById(R.id.item_contratar_empleado_technical_skills_separator), R.drawable.technical_skills, Color.WHITE);
        ImageUtils.setTint((ImageView) v.findViewById(R.id.item_contratar_empleado_iv_icon_bg_empleados_mask_01), R.drawable.icon_bg_empleados_mask, Color.WHITE);
        ImageUtils.setTint((ImageView) v.findViewById(R.id.item_contratar_empleado_iv_icon_bg_empleados_mask_02), R.drawable.icon_bg_empleados_mask, Color.WHITE);

        // The photo comes from the employee's mini image through the image cache.
        ImageDownloaderProvider.get().setImageCache(empleado.getMiniImage(), (ImageView) v.findViewById(R.id.item_contratar_empleado_iv_foto));
        ((TextView) v.findViewById(R.id.item_contratar_empleado_tv_title)).setText(empleado.getNombre());
        ((TextView) v.findViewById(R.id.item_contratar_empleado_tv_nivel)).setText("* " + Lang.get(R.string.common_level) + ": " + empleado.getLevel());

        // Not yet hired: show the hire button and cost; otherwise show the "hired" stamp
        if (!empleado.isMejorable() && (empleado.isMejorable() || idx != 0)) {
            // Reached only when isMejorable() is false and idx is not 0, since the second operand
            // then reduces to idx != 0. For example, idx 0 always takes the else branch, while a
            // non-isMejorable employee at idx 2 lands here.
            v.findViewById(R.id.item_contratar_empleado_ll_contratado).setVisibility(View.INVISIBLE);
            v.findViewById(R.id.item_contratar_empleado_ll_contratar).setVisibility(View.VISIBLE);

            ((TextView) v.findViewById(R.id.item_contratar_empleado_tv_contratar)).setText(Lang.get(R.string.hireemployee_hire));
            // The purchase itself is left to the presenter.
            v.findViewById(R.id.item_contratar_empleado_iv_contratar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.hire(empleado);
                }
            });

            ((TextView) v.findViewById(R.id.item_contratar_empleado_tv_coste)).setText(Lang.get(R.string.freeagents_cost) + ": ");
            // Cost type 1 shows the coins icon, and every other type shows the cash icon.
            if (empleado.getCoste().getTipo() == 1)
                ((ImageView) v.findViewById(R.id.item_contratar_empleado_iv_tipo)).setImageResource(R.drawable.ico_coins);
            else
                ((ImageView) v.findViewById(R.id.item_contratar_empleado_iv_tipo)).setImageResource(R.drawable.ico_cash);
            ((TextView) v.findViewById(R.id.item_contratar_empleado_tv_coste)).setText(Functions.formatNumber(empleado.getCoste().getCantidad()));
        } else {
            // Hired branch: the hire controls are hidden and the stamp is shown with a zoom-in
            // animation.
            v.findViewById(R.id.item_contratar_empleado_ll_contratar).setVisibility(View.INVISIBLE);
            v.findViewById(R.id.item_contratar_empleado_ll_contratado).setVisibility(View.VISIBLE);
            v.findViewById(R.id.item_contratar_empleado_ll_contratado).setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_center));

            // The stamp animation and its automatic page change are suppressed while a tutorial is
            // pending.
            if(!presenter.hasToLoadTutorial()){
                showHiredAnimation(v);
            }
        }

        // Trainer details follow the employee's own type 1, but marketing details follow the
        // fragment's employeeType 2. Any other combination returns null, and the page is not
        // added.
        if (empleado.getType() == Integer.parseInt("1")) {
            loadTrainerItemDetails(v, empleado);
        } else if(employeeType == Integer.parseInt("2")) {
            loadMarketingItemDetails(v, empleado);
        } else {
            return null;
        }

        return v;
    }

    private void loadMarketingItemDetails(View v, Employee empleado) {

        // Marketing pages hide the first skill row and use only the second row, for max areas. The
        // cast requires the employee to be a FinanceEmployee.
        v.findViewById(R.id.item_contratar_empleado_ll_technical_skills_container_01).setVisibility(View.GONE);

        ((TextView) v.findViewById(R.id.item_contratar_empleado_tv_02)).setText(Lang.get(R.string.hireemployee_maxAreas, (((FinanceEmployee) empleado).getHabilidades().getMaxAreas()) + ""));
        ((ImageView) v.findViewById(R.id.item_contratar_empleado_iv_icon_empleados_technical_skills_02)).setImageResource(R.drawable.icon_entrenador_niveltrabajo);
    }

    /**
     * Fills both skill rows with improve slots and max improve level; the casts require a
     * CoachEmployee.
     */
    private void loadTrainerItemDetails(View v, Employee empleado) {

        ((TextView) v.findViewById(R.id.item_contratar_empleado_tv_01)).setText(Lang.get(R.string.hireemployee_improveSlots, ((CoachEmployee) empleado).getHabilidades().getHuecosMejora() + ""));
        ((TextView) v.findViewById(R.id.item_contratar_empleado_tv_02)).setText(Lang.get(R.string.hireemployee_maxImproveLevel, ((CoachEmployee) empleado).getHabilidades().getMaxNivelMejora() + ""));
        ((ImageView) v.findViewById(R.id.item_contratar_empleado_iv_icon_empleados_technical_skills_01)).setImageResource(R.drawable.icon_entrenador_mejorar);
        ((ImageView) v.findViewById(R.id.item_contratar_empleado_iv_icon_empleados_technical_skills_02)).setImageResource(R.drawable.icon_entrenador_niveljugador);
    }

    private void showHiredAnimation(View view) {
        showStamp(view);
    }

    private void showStamp(final View v) {
        // Both offsets fall between -maxTranslation/2 and +maxTranslation/2, and the tilt between
        // -15 and +15 degrees. For example, with maxTranslation 40 px, a random value of 0.75
        // gives 30 - 20 = 10 px.
        int maxTranslation = (int)getResources().getDimension(R.dimen._20dp);
        int maxRotation = 30;

        View stamp = v.findViewById(R.id.item_contratar_empleado_ll_contratado);
        // The stamp starts at double size and fully transparent, so it appears to drop onto the
        // card while shrinking to 0.8 and fading in.
        stamp.setScaleX(2f);
        stamp.setScaleY(2f);
        stamp.setAlpha(0f);

        // Stamp drops in with a small random offset and tilt
        stamp.animate()
                .alpha(1f)
                .scaleX(0.8f)
                .scaleY(0.8f)
                .translationX((float)(Math.random() * maxTranslation) - maxTranslation / 2)
                .translationY((float)(Math.random() * maxTranslation) - maxTranslation / 2)
                .rotation((float) (Math.random() * maxRotation) - ((float)maxRotation / 2))
                .setStartDelay(1000)
                .setInterpolator(new OvershootInterpolator())
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The sound plays at the real start of the animation, after the 1000 ms
                        // start delay.
                        audioController.playStampSound();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The page change comes after the 1000 ms delay and 300 ms animation, plus
                        // the 500 ms post delay.
                        moveToNextExmployee();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    private void moveToNextExmployee() {
        hp.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only advances from the first page, so a user who has already swiped away is not
                // moved; on page 0 it animates to page 1.
                if (hp.getCurrentScreen() == 0) {
                    hp.setCurrentScreen(hp.getCurrentScreen() + 1, true);
                }
            }
        }, 500);
    }

    private void releaseSounds() {
        audioController.releaseSounds();
    }

}
