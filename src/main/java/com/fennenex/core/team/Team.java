/*
 * Android fragment for the team section that forwards button taps and bus events to a
 * TeamPresenter and carries out the presenter's view commands. onActivityCreated builds the Views
 * lookup and the presenter, attaches this fragment as the view, and initializes it before hooking
 * the click listeners. vw and presenter therefore exist before any handler can run. Navigation
 * goes through miInterfaz.cambiarDeFragment. The banner is skipped while TutorialManager reports
 * an undone sequence.
 */
package com.fennenex.core.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.UpdateBanner;
import com.fennenex.busevents.team.UpdateTeam;
import com.fennenex.busevents.team.UpdateTeamButtons;
import com.fennenex.busevents.tutorial.OnTutorialFinished;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.Alineacion;
import com.fennenex.core.R;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.improve.ImproveFootballer;
import com.fennenex.core.team.presenter.TeamPresenter;
import com.fennenex.core.team.presenter.TeamPresenterImpl;
import com.fennenex.core.team.presenter.TeamView;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.employees.Employee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.FMBanner;
import com.fennenex.view.button.Button;

public class Team extends CommonFragment implements TeamView {
    private TeamPresenter presenter;
    private Views vw;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.equipo, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views wraps the root returned by onCreateView, and every vw.get lookup below depends on
        // it, so it is built before the presenter can call back.
        vw = new Views(getView());
        presenter = new TeamPresenterImpl(employeeManager);
        presenter.setView(this);

        // The presenter may call view methods such as setLineUpText during initialize, and those
        // need vw, which is why vw is created first.
        presenter.initialize();

        hookListeners();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The banner reloads each time the fragment becomes visible again; becoming hidden
        // triggers nothing.
        if(!hidden) loadAd();
    }

    private void hookListeners() {
        hookLineUpListener();
        hookImprovePlayerListener();
        hookHireEmployeeListener();
    }

    private void hookHireEmployeeListener() {
        vw.get(R.id.equipo_bt_hire_employee).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onHireEmployeeClicked();
            }
        });
    }

    private void hookImprovePlayerListener() {
        vw.get(R.id.equipo_bt_improve_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onImprovePlayerClicked();
            }
        });
    }

    private void hookLineUpListener() {
        vw.get(R.id.equipo_bt_lineup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLineUpClicked();
            }
        });
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void loadEmployeeImage(Employee coachEmployee) {
        ImageView ivEmployed = (ImageView) vw.get(R.id.equipo_iv_employee);
        ivEmployed.setVisibility(View.VISIBLE);
        ImageDownloaderProvider.get().setImageMainSectionEmployee(ivEmployed, coachEmployee, true);
    }

    @Override
    public void hideEmployeeImage() {
        // INVISIBLE keeps the image's layout space, whereas the button hide methods use GONE,
        // which removes theirs.
        vw.get(R.id.equipo_iv_employee).setVisibility(View.INVISIBLE);
    }

    @Override
    public void setLineUpText(String text) {
        ((Button) vw.get(R.id.equipo_bt_lineup)).setText(text);
    }

    @Override
    public void setImprovePlayerText(String text) {
        ((Button) vw.get(R.id.equipo_bt_improve_player)).setText(text);
    }

    @Override
    public void setHireEmployeeText(String text) {
        ((TextView) vw.get(R.id.equipo_bt_hire_employee)).setText(text);
    }

    @Override
    public void launchLineUp() {
        // During an undone tutorial sequence the lineup screen is opened without being added to
        // the back stack; otherwise it is added.
        boolean addToBackStack = !TutorialManager.getInstance().hasUndoneSequence();
        miInterfaz.cambiarDeFragment(new Alineacion(), addToBackStack);
    }

    @Override
    public void launchImprovePlayer() {
        miInterfaz.cambiarDeFragment(ImproveFootballer.newInstance(), true);
    }

    @Override
    public void launchHireEmployee() {
        // Integer.parseInt gives 1 here, which is the value handed to HireEmployee.newInstance.
        Integer coachType = Integer.parseInt("1");
        HireEmployee hireEmployee = HireEmployee.newInstance(coachType);
        miInterfaz.cambiarDeFragment(hireEmployee, true);
    }

    @Override
    public void launchTutorial(CommonFragment tutorialFragment) {
        // The tutorial fragment uses the single-argument overload, with no back stack flag passed.
        miInterfaz.cambiarDeFragment(tutorialFragment);
    }

    public void onEventMainThread(UpdateTeam updateTeam) {
        presenter.onEventUpdateTeam();
    }

    public void onEventMainThread(UpdateTeamButtons updateTeamButtons) {
        // Events arriving before onActivityCreated has built the presenter, or while the fragment
        // has no view, are dropped.
        if(presenter == null || getView() == null) return;
        presenter.onEventUpdateTeamButtons();
    }

    @Override
    public void showImprovePlayerButton() {
        vw.get(R.id.equipo_bt_improve_player).setVisibility(View.VISIBLE);
    }

    @Override
    public void showHeadCoachButton() {
        vw.get(R.id.equipo_bt_hire_employee).setVisibility(View.VISIBLE);
    }

    @Override
    public void onEventMainThread(OnTutorialFinished onTutorialFinished) {
        presenter.onTutorialFinished();
    }

    @Override
    public void loadAd() {
        if(!TutorialManager.getInstance().hasUndoneSequence()){
            FMBanner fmBanner = (FMBanner) vw.get(R.id.adview);
            // The layout may lack the banner view, in which case nothing is loaded.
            if(fmBanner != null) fmBanner.loadAd(AdLocation.TEAM);
        }
    }

    public void onEventMainThread(UpdateBanner updateBanner){
        presenter.onEventUpdateBanner();
    }

    @Override
    public void hideHeadCoachButton() {
        vw.get(R.id.equipo_bt_hire_employee).setVisibility(View.GONE);
    }

    @Override
    public void hideImprovePlayerButton() {
        vw.get(R.id.equipo_bt_improve_player).setVisibility(View.GONE);
    }
}
