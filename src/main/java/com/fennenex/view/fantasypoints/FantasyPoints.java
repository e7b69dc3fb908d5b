/*
 * Shows a popup-style table of fantasy-league scoring rules as a RelativeLayout acting as the view
 * half of a presenter pair. Construction creates a FantasyPointsPresenterImpl with an optional
 * callback, registers this view with it, calls initialize() and then wires the close button. The
 * remaining methods are the FantasyPointsView contract: one inflates the layout and assigns vw,
 * and the others fill the header image, title, pretitle and twenty-five numbered text rows. A tap
 * on the close icon is forwarded to the presenter. Every setter depends on vw, so
 * inflateFantasyPointsView must have run first.
 */
package com.fennenex.view.fantasypoints;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.employees.Employee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.fantasypoints.presenter.FantasyPointsPresenter;
import com.fennenex.view.fantasypoints.presenter.FantasyPointsPresenterImpl;
import com.fennenex.view.fantasypoints.presenter.FantasyPointsView;

public class FantasyPoints extends RelativeLayout implements FantasyPointsView {

    /**
     * Assigned only in inflateFantasyPointsView; any setter or listener hook that runs before that
     * dereferences null.
     */
    private Views vw;
    private FantasyPointsPresenter presenter;

    public FantasyPoints(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(null);
    }

    public FantasyPoints(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(null);
    }

    /**
     * The only constructor that supplies a callback; the two XML-style constructors pass null, so
     * the presenter is built without one.
     */
    public FantasyPoints(Context context, FantasyPointsPresenter.FantasyPointsCallback callback) {
        super(context);
        init(callback);
    }

    /**
     * Order matters: the view must be registered with the presenter before initialize(), and
     * hookListeners needs vw. In init the only step between creation and hookListeners is
     * presenter.initialize(), so vw must be set by that call.
     */
    private void init(FantasyPointsPresenter.FantasyPointsCallback callback) {
        presenter = new FantasyPointsPresenterImpl(callback);
        presenter.setView(this);

        presenter.initialize();

        hookListeners();
    }

    private void hookListeners() {
        hookCloseListener();
    }

    private void hookCloseListener() {
        // Clicks are not handled here; the presenter decides what closing means, including any use
        // of the callback.
        vw.get(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseClicked();
            }
        });
    }

    @Override
    public void inflateFantasyPointsView() {
        // The layout is inflated with this as the parent for layout parameters but not attached,
        // and is then added explicitly so it becomes the single child of this RelativeLayout.
        View vFantasyPoints = Layer.inflar(getContext(), R.layout.tabla_de_puntos, this, false);
        vw = new Views(vFantasyPoints);
        addView(vFantasyPoints);
    }

    @Override
    public void loadEmployeeImage(Employee employee) {
        // The header image is cast to ImageView and handed, with the employee, to the shared image
        // downloader.
        ImageView employeeImage = (ImageView) vw.get(R.id.cabecera_popup_iv_empleado);
        ImageDownloaderProvider.get().setImageMainSectionEmployee(employeeImage, employee);
    }

    @Override
    public void setTitlebarColor(int personalizedColor) {
        // The close icon's image is replaced by a flat ColorDrawable in the given colour, and
        // ImageUtils.setTint is then applied with white and a line drawable.
        ImageView ivClose = (ImageView) vw.get(R.id.iv_close);
        ivClose.setImageDrawable(new ColorDrawable(personalizedColor));
        ImageUtils.setTint(ivClose, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
    }

    /**
     * complexUnitSp is passed straight through as the TypedValue unit for setTextSize, so size is
     * read in that unit.
     */
    @Override
    public void setPretitleSize(int complexUnitSp, int size) {
        ((TextView) vw.get(R.id.cabecera_pop_rl_titulo_tv_pretitulo)).setTextSize(complexUnitSp, size);
    }

    @Override
    public void setPretitleText(String pretitle) {
        ((TextView) vw.get(R.id.cabecera_pop_rl_titulo_tv_pretitulo)).setText(pretitle);
    }

    @Override
    public void setTitleColor(int personalizedColor) {
        ((TextView) vw.get(R.id.cabecera_pop_rl_titulo_tv_titulo)).setTextColor(personalizedColor);
    }

    @Override
    public void setTitleText(String title) {
        ((TextView) vw.get(R.id.cabecera_pop_rl_titulo_tv_titulo)).setText(title);
    }

    /**
     * Two separate header cells: tv_pts1 and tv_pts2.
     */
    @Override
    public void setPointsTable1Text(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_pts1)).setText(text);
    }

    @Override
    public void setPointsTable2Text(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_pts2)).setText(text);
    }

    /**
     * Title and colour of the table heading are set independently, and both write to the same
     * TextView.
     */
    @Override
    public void setStadisticText(String string) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_tabla_de_puntos)).setText(string);
    }

    @Override
    public void setStadisticTextColor(int color) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_tabla_de_puntos)).setTextColor(color);
    }

    /**
     * From here the rule rows map in order to ids tv_01 to tv_25, so a new row needs a new id in
     * the layout and a new method on FantasyPointsView.
     */
    @Override
    public void setPointsForPlay(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_01)).setText(text);
    }

    @Override
    public void setPointsForPlayAsStarter(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_02)).setText(text);
    }

    @Override
    public void setPointsForPlayAsNotStarter(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_03)).setText(text);
    }

    @Override
    public void setPointsForWin(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_04)).setText(text);
    }

    @Override
    public void setPointsForDraw(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_05)).setText(text);
    }

    @Override
    public void setPointsForMakeAGoal(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_06)).setText(text);
    }

    @Override
    public void setPointsForMakeAGoalAsForward(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_07)).setText(text);
    }

    @Override
    public void setPointsForMakeAGoalAsMidfielder(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_08)).setText(text);
    }

    @Override
    public void setPointsForMakeAGoalAsDefense(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_09)).setText(text);
    }

    /**
     * Rows 06 to 10 cover scoring a goal, first in general and then per position: forward,
     * midfielder, defence, goalkeeper.
     */
    @Override
    public void setPointsForMakeAGoalAsGoalkeeper(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_10)).setText(text);
    }

    @Override
    public void setPointsForNotReceiveAGoal(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_11)).setText(text);
    }

    @Override
    public void setPointsForNotReceiveAGoalAsForward(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_12)).setText(text);
    }

    @Override
    public void setPointsForNotReceiveAGoalAsMidfielder(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_13)).setText(text);
    }

    @Override
    public void setPointsForNotReceiveAGoalAsDefense(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_14)).setText(text);
    }

    @Override
    public void setPointsForNotReceiveAGoalAsGoalkeeper(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_15)).setText(text);
    }

    /**
     * Rows 16 to 20 repeat the same general-then-per-position pattern for conceding goals.
     */
    @Override
    public void setPointsForReceiveTooGoals(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_16)).setText(text);
    }

    @Override
    public void setPointsForReceiveTooGoalsAsForward(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_17)).setText(text);
    }

    @Override
    public void setPointsForReceiveTooGoalsAsMidfielder(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_18)).setText(text);
    }

    @Override
    public void setPointsForReceiveTooGoalsAsDefense(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_19)).setText(text);
    }

    @Override
    public void setPointsForReceiveTooGoalsAsGoalkeeper(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_20)).setText(text);
    }

    @Override
    public void setPointsForBeExpulsed(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_21)).setText(text);
    }

    @Override
    public void setPointsForBeExpulsedAnyPosition(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_22)).setText(text);
    }

    @Override
    public void setPointsForEuropaLeague(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_23)).setText(text);
    }

    @Override
    public void setPointsForChampions(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_24)).setText(text);
    }

    /**
     * Last row, tv_25; it has no matching rule text in the method name.
     */
    @Override
    public void setNoPoints(String text) {
        ((TextView) vw.get(R.id.tabla_de_puntos_tv_25)).setText(text);
    }

    /**
     * Gives the presenter the view's Context through the interface, so the presenter needs no
     * direct reference to View.
     */
    @Override
    public Context getCustomContext() {
        return this.getContext();
    }
}
