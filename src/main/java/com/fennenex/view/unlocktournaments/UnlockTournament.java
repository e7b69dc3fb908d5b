/*
 * A frame view that inflates an alert layout with four controls: a missions button, a close icon,
 * a Facebook help button and a pay button. Each click goes to a presenter built in initialize, and
 * the presenter drives the view back through the UnlockTournamentView methods: texts, tints,
 * button states, friend avatars and dialogs. Work beyond the view itself, such as loading, errors,
 * level-ups, navigation and closing, is handed on to the Callback. A constructor inflates the
 * layout, and then initialize must run before any click or bus event arrives, since presenter and
 * callback stay null until then.
 */
package com.fennenex.view.unlocktournaments;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.busevents.tasks.OnTaskActionLaunched;
import com.fennenex.commons.Layer;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoCoinsBuilder;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.facebook.RequestResult;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.unlocktournaments.model.TournamentPack;
import com.fennenex.view.unlocktournaments.presenter.UnlockTournamentPresenter;
import com.fennenex.view.unlocktournaments.presenter.UnlockTournamentPresenterImpl;
import com.fennenex.view.unlocktournaments.presenter.UnlockTournamentView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UnlockTournament extends FrameLayout implements UnlockTournamentView{

    private static final int LAYOUT_ID = R.layout.inc_alerta_desbloquear_torneo;
    /**
     * Public, so other code can look this view up by the same id that inflateViews sets on it.
     */
    public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

    /**
     * Host interface: besides the BaseView calls relayed to it, it handles reload, task, close and
     * finish requests and supplies the behaviour the dialog builders are created from.
     */
    public interface Callback extends BaseView {
        void loadData();
        void launchTasks(DailyTasks dailyTasks);
        void closeUnlockTournament();
        void finishFragment();
        BaseBehavior getBaseBehaviour(); // TODO: Cuidado. Intentar sustituir.
        void cleanAlreadyVisitedPacks();
    }

    /**
     * Looks up child views by id under this view; it is built once the layout has been inflated.
     */
    private Views vw;
    private Callback callback;
    /**
     * Created in initialize; it receives every click and bus event this view gets.
     */
    private UnlockTournamentPresenter presenter;

    public UnlockTournament(Context context) {
        super(context);
        init();
    }

    public UnlockTournament(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnlockTournament(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only inflates here, because the listeners and the presenter need the callback and pack that
     * only initialize provides.
     */
    private void init(){
        inflateViews();
    }

    /**
     * setView must come before presenter.initialize, which may already call back into this view's
     * setters; listeners are hooked only after the presenter exists, since each one dereferences
     * it.
     */
    public void initialize(Callback callback, TournamentPack tournamentPack){
        this.callback = callback;
        presenter = new UnlockTournamentPresenterImpl(tournamentPack);
        presenter.setView(this);
        presenter.initialize();

        hookListeners();
        // Registered here and unregistered in onDetachedFromWindow, so bus events reach the
        // presenter from initialize until the view leaves the window.
        EventBus.getDefault().register(this);
    }

    /**
     * Each control only reports its click to the presenter; what happens next is decided there and
     * comes back through the view methods.
     */
    private void hookListeners(){
        vw.get(R.id.completeByMissionsBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onTournamentTasksButtonClick();
            }
        });

        vw.get(R.id.inc_alerta_desbloquear_torneo_iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseButtonClick();
            }
        });

        vw.get(R.id.pedirAyudaBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onFacebookHelpButtonClick();
            }
        });

        vw.get(R.id.inc_alerta_desbloquear_torneo_tv_comprar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPayToUnlockButtonClick();
            }
        });

    }

    private void inflateViews(){
        // Inflated without attaching, then added explicitly as this frame's child before any view
        // lookup is built.
        View view = Layer.inflar(getContext(), LAYOUT_ID, this, false);
        addView(view);
        setId(SAFE_LAYOUT_ID);
        vw = new Views(this);
    }

    /**
     * These BaseView methods relay to the callback unchanged, so loading, errors and level-up
     * screens are shown by the host.
     */
    @Override
    public void showLoading() {
        callback.showLoading();
    }

    @Override
    public void hideLoading() {
        callback.hideLoading();
    }

    @Override
    public void processServerError(int type, String title, String message) {
        callback.processServerError(type, title, message);
    }

    @Override
    public Context getCustomContext() {
        return getContext();
    }

    @Override
    public void showLevelUp() {
        callback.showLevelUp();
    }

    @Override
    public void showBuyMessageDialog(BuyMessage buyMessage) {
        callback.showBuyMessageDialog(buyMessage);
    }

    @Override
    public void showNoConnectionDialog(String error) {
        callback.showNoConnectionDialog(error);
    }

    @Override
    public void showInfoDialog(String error) {
        callback.showInfoDialog(error);
    }

    @Override
    public int getPersonalizedColor() {
        return callback.getPersonalizedColor();
    }

    /**
     * Reports the view as visible without asking the host.
     */
    @Override
    public boolean isViewVisible() {
        // TODO: Incluir en callback para consultarlo?
        return true;
    }

    @Override
    public void launchPlanetLevelUp() {
        callback.launchPlanetLevelUp();
    }

    @Override
    public void launchWorldCupPlanetLevelUp() {
        callback.launchWorldCupPlanetLevelUp();
    }

    @Override
    public void launchFootballerPlanetUp(Footballer footballer) {
        callback.launchFootballerPlanetUp(footballer);
    }

    /**
     * Passes the accept drawable, its mask and the presenter's colour to ImageUtils to tint the
     * missions button image.
     */
    @Override
    public void setTournamentTasksButtonColorTint(int tintColor) {
        ImageView ivTournamentTasks = (ImageView) vw.get(R.id.completeByMissionsBtn);
        ImageUtils.setTint(ivTournamentTasks, R.drawable.btn_aceptar, R.drawable.btn_accept_mask, tintColor);
    }

    /**
     * Uses the same accept drawable and mask as the missions button, so both buttons are tinted
     * the same way.
     */
    @Override
    public void setFacebookHelpButtonColorTint(int tintColor) {
        ImageView ivFacebookHelp = (ImageView) vw.get(R.id.pedirAyudaBtn);
        ImageUtils.setTint(ivFacebookHelp, R.drawable.btn_aceptar, R.drawable.btn_accept_mask, tintColor);
    }

    /**
     * GONE rather than INVISIBLE, so the button also gives up its space in the layout.
     */
    @Override
    public void hideTournamentTasksButton() {
        vw.get(R.id.completeByMissionsBtn).setVisibility(View.GONE);
    }

    @Override
    public void showTournamentTasksButton() {
        vw.get(R.id.completeByMissionsBtn).setVisibility(View.VISIBLE);
    }

    @Override
    public void setTournamentTasksButtonText(String text) {
        ((TextView)vw.get(R.id.inc_alerta_desbloquear_torneo_tv_completar_task)).setText(text);
    }

    @Override
    public void setTournamentTasksButtonProgressText(String text) {
        ((TextView)vw.get(R.id.inc_alerta_desbloquear_torneo_tv_completar_task_total)).setText(text);
    }

    /**
     * Task launching and closing are both passed to the host rather than handled here.
     */
    @Override
    public void launchTasks(DailyTasks dailyTasks) {
        callback.launchTasks(dailyTasks);
    }

    @Override
    public void close() {
        callback.closeUnlockTournament();
    }

    @Override
    public void finishFragment() {
        callback.finishFragment();
    }

    /**
     * Unregistering before detaching stops bus events from reaching the presenter once the view is
     * off the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * EventBus calls this on the main thread for each OnTaskActionLaunched posted while this view
     * is registered; the presenter decides how to react.
     */
    public void onEventMainThread(OnTaskActionLaunched event){
        presenter.onTaskActionLaunched();
    }

    @Override
    public void setTitleText(String titleText) {
        ((TextView)vw.get(R.id.inc_alerta_desbloquear_torneo_tv_titulo)).setText(titleText);
    }

    @Override
    public void setTitleColor(int titleColor) {
        ((TextView)vw.get(R.id.inc_alerta_desbloquear_torneo_tv_titulo)).setTextColor(titleColor);
    }

    @Override
    public void setDescriptionText(String descriptionTextText) {
        ((TextView)vw.get(R.id.inc_alerta_desbloquear_torneo_tv_desc)).setText(descriptionTextText);
    }

    @Override
    public void setFacebookHelpButtonText(String facebookButtonText) {
        ((TextView)vw.get(R.id.inc_alerta_desbloquear_torneo_tv_pedir_amigos)).setText(facebookButtonText);
    }

    @Override
    public void setPayToUnlockButtonText(String payToUnlockButtonText) {
        ((TextView)vw.get(R.id.inc_alerta_desbloquear_torneo_tv_comprar)).setText(payToUnlockButtonText);
    }

    /**
     * Half opacity marks the button as disabled, and setEnabled(false) stops its clicks from
     * reaching the presenter.
     */
    @Override
    public void setFacebookHelpButtonDisable() {
        vw.get(R.id.pedirAyudaBtn).setAlpha(0.5f);
        vw.get(R.id.pedirAyudaBtn).setEnabled(false);
    }

    /**
     * Restores full opacity and clicks, undoing setFacebookHelpButtonDisable.
     */
    @Override
    public void setFacebookHelpButtonActive() {
        vw.get(R.id.pedirAyudaBtn).setAlpha(1);
        vw.get(R.id.pedirAyudaBtn).setEnabled(true);
    }

    @Override
    public void setFacebookHelpButtonFriendsText(String totalFacebookFriends) {
        ((TextView)vw.get(R.id.inc_alerta_desbloquear_torneo_tv_pedir_amigos_total)).setText(totalFacebookFriends);
    }

    /**
     * An empty list leaves the current avatars untouched; otherwise the row is cleared and one
     * avatar item is inflated per id, in list order.
     */
    @Override
    public void loadFacebookFriendsAvatar(List<String> facebookFriendsIdsList) {
        if (facebookFriendsIdsList.size() != 0) {
            LinearLayout llFriends = (LinearLayout) vw.get(R.id.inc_alerta_desbloquear_torneo_ll_amigos);
            llFriends.removeAllViews();
            for (int i = 0; i < facebookFriendsIdsList.size(); i++) {
                View vFriend = Layer.inflar(getContext(), R.layout.item_usuario_desbloquear_torneo_facebook, llFriends, false);
                if (i < facebookFriendsIdsList.size()) {
                    String fbId = facebookFriendsIdsList.get(i);
                    // The picture URL is built from the friend's id on the Facebook Graph API and
                    // loaded as a rounded image into the item.
                    String url = String.format("https://graph.facebook.com/%s/picture?type=square&redirect=true", fbId);
                    ImageDownloaderProvider.get().setRoundedImage(url, (ImageView) vFriend.findViewById(R.id.inc_alerta_desbloquear_torneo_iv_usuario));
                    vFriend.findViewById(R.id.inc_alerta_desbloquear_torneo_iv_tick).setVisibility(View.VISIBLE);
                } else {
                    vFriend.findViewById(R.id.inc_alerta_desbloquear_torneo_iv_tick).setVisibility(View.GONE);
                }
                llFriends.addView(vFriend);
            }
        }
    }

    @Override
    public void showNoCoinsDialog() {
        // The dialog builder is created from the host's behaviour, so this needs initialize to
        // have set the callback.
        DialogBuilder builder = new DialogBuilderImpl(callback.getBaseBehaviour());
        NoCoinsBuilder noCoinsBuilder = (NoCoinsBuilder)builder.getBuilder(DialogType.NO_COINS);
        noCoinsBuilder.show();
    }

    /**
     * Reuses the no-coins dialog: the cancel button is cleared, the OK button is relabelled with
     * the buy text, and the message comes from the presenter.
     */
    @Override
    public void showUnlockConfirmationDialog(String message) {
        DialogBuilder builder = new DialogBuilderImpl(callback.getBaseBehaviour());
        final NoCoinsBuilder noCoinsBuilder = (NoCoinsBuilder)builder.getBuilder(DialogType.NO_COINS);
        noCoinsBuilder.setCancelButton(null, null);
        noCoinsBuilder.setOKButton(Lang.get("comun", "comprar"),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed first, so the dialog is gone before the presenter acts on the
                        // confirmation, which may show loading or other dialogs.
                        noCoinsBuilder.dismiss();

                        presenter.onPayToUnlockConfirmationButtonClick();
                    }
                });
        noCoinsBuilder.setMessage(message);
        noCoinsBuilder.show();
    }

    @Override
    public void reloadTournamentData() {
        callback.loadData();
    }

    @Override
    public void cleanAlreadyVisitedPacks() {
        callback.cleanAlreadyVisitedPacks();
    }

    /**
     * Both Facebook calls cast the context to MainActivity, so this view works only when its
     * context is that activity; otherwise the cast throws ClassCastException.
     */
    @Override
    public void loginInFacebook() {
        ((MainActivity)getContext()).getFacebookManager().loginWithCallback((MainActivity)getContext(), new FacebookManager.GenericCallback() {
            @Override
            public void onSuccess(Object data) {
                // After a successful login the presenter continues the flow.
                presenter.onLoginInFacebookSuccess();
            }

            @Override
            public void onError() {
                // TODO: Falta por implementar algo en caso de error
            }
        });
    }

    /**
     * Hands the message and help type to the Facebook manager with the activity; on success the
     * returned RequestResult goes to the presenter.
     */
    @Override
    public void askFacebookFriendsForHelp(String message, int helpType, int tournamentPackId) {
        ((MainActivity)getContext()).getFacebookManager().askFacebookFriendsForHelp((Activity) this.getContext(), helpType, message, new FacebookManager.GenericCallback<RequestResult>() {
            @Override
            public void onSuccess(RequestResult data) {
                presenter.onAskFacebookFriendsForHelpSuccess(data);
            }

            @Override
            public void onError() {
                // TODO: Falta por implementar algo en caso de error
            }
        });
    }

    /**
     * Newspaper links open in the host, like the other navigation from this alert.
     */
    @Override
    public void launchNewspaperSection(FTBLink ftbLink) {
        callback.launchNewspaperSection(ftbLink);
    }
}
