/*
 * Builds the low-energy dialog, which shows an image and a message and then offers three ways to
 * continue. The continue button dismisses the dialog and opens the energy shop. The free-energy
 * button shows loading, registers this builder as the video callback and loads a rewarded video. A
 * reward collects the configured extra energy, then hides loading and dismisses. The ask-friends
 * button sends a Facebook help request, fetches the recipients' info and then posts the request to
 * the server through the callbacks below.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.busevents.usernotifications.OnLowEnergyEvent;
import com.fennenex.connect.ServerResponse;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.AbstractNoResourcesBuilder;
import com.fennenex.core.dialogs.interactor.CollectFreeEnergyOptinVideoReward;
import com.fennenex.core.dialogs.interactor.CollectFreeEnergyOptinVideoRewardImpl;
import com.fennenex.core.friends.sections.helps.interactor.SendRequest;
import com.fennenex.core.friends.sections.helps.interactor.SendRequestImpl;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfo;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfoImpl;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.user.UserManager;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.facebook.RequestResult;
import com.fennenex.view.button.Button;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LowEnergyBuilder extends AbstractNoResourcesBuilder implements SendRequest.Callback
        , GetFriendsInfo.Callback, VideoCallback, CollectFreeEnergyOptinVideoReward.Callback {

    //region Constants & Variables
    public static final int LAYOUT_ID = R.layout.inc_no_energy_dialog;
    /**
     * Resolved once when the class loads, so every dialog instance shares the same value.
     */
    public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

    private Button continueButton;
    private Button freeEnergyButton;
    private Button askFriendsButton;

    private List<FacebookFriend> facebookFriends = new ArrayList<>();
    /**
     * Stays null until the Facebook request succeeds; while it is null, both updateFriendsInfo and
     * sendRequest do nothing.
     */
    private RequestResult requestResult;
    //endregion

    //region Constructor
    public LowEnergyBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }
    //endregion

    //region Basic Builder Methods
    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected int getSafeLayoutId() {
        return SAFE_LAYOUT_ID;
    }

    @Override
    protected void loadDefault() {
        // initializeView must run first because hookEvents and loadTexts use the button fields it
        // assigns, and they would throw a NullPointerException on null buttons.
        initializeView();
        hookEvents();
        loadTexts();
    }

    private void initializeView() {
        // Resource Image
        ImageView ivResource = (ImageView) view.findViewById(R.id.inc_no_energy_dialog_iv_resource);
        ivResource.setImageResource(R.drawable.energia_popup);

        // Description text
        TextView tvDescription = (TextView) view.findViewById(R.id.inc_basic_dialog_tv_message);
        tvDescription.setText(Lang.get("error", "msg_running_out_energy"));

        // Buttons
        continueButton = (Button) view.findViewById(R.id.inc_no_energy_dialog_bt_continue);
        freeEnergyButton = (Button) view.findViewById(R.id.inc_no_energy_dialog_bt_free_energy);
        // The visibility checks below only hide buttons; hookEvents still attaches listeners to
        // hidden ones.
        askFriendsButton = (Button) view.findViewById(R.id.inc_no_energy_dialog_bt_friends);


        // Show Request button
        if(UserManager.getInstance().getUser().isFacebookConnected())
            askFriendsButton.setVisibility(View.VISIBLE);
        else
            askFriendsButton.setVisibility(View.GONE);

        // Show Free Energy button
        if(AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.ENERGY))
            freeEnergyButton.setVisibility(View.VISIBLE);
        else
            freeEnergyButton.setVisibility(View.GONE);
    }

    private void hookEvents() {
        // Dismisses before switching fragments, and requires baseBehavior to implement MiInterfaz,
        // or the cast throws ClassCastException.
        continueButton.setOnClickListener(view -> {
            dismiss();
            ((MiInterfaz) baseBehavior).cambiarDeFragment(Shop.newInstance(ShopType.ENERGY));
        });

        // Loading stays visible until hideLoading runs in onError, in a connection or server error
        // callback, or after the reward is collected. The callback is attached before loading so
        // video events reach this builder, and it is detached again in onReward and onError.
        freeEnergyButton.setOnClickListener(view -> {
            ((MainActivity)baseBehavior.getActivity()).showLoading();
            ((MainActivity)baseBehavior.getActivity()).getFMAds().attachVideoCallback(this);
            ((MainActivity)baseBehavior.getActivity()).getFMAds().loadVideo(VideoLocation.LOW_ENERGY, this);
        });

        // The dialog closes first, but the Facebook and server callbacks still arrive on this
        // builder because the chain passes this as the callback.
        askFriendsButton.setOnClickListener(view -> {
            dismiss();
            askForEnergy();
        });

        // Only the close icon clears the has-to-see-low-energy flag; the other buttons dismiss
        // without touching it.
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> {
            UserManager.getInstance().setHasToSeeLowEnergy(false);
            dismiss();
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the sticky event after closing keeps subscribers that register later from
        // receiving this old OnLowEnergyEvent again.
        EventBus.getDefault().removeStickyEvent(OnLowEnergyEvent.class);
    }

    private void loadTexts() {
        continueButton.setText(Lang.get("comun", "btn_aceptar"));
        freeEnergyButton.setText(Lang.get("video_reward", "recarga_gratis"));
        askFriendsButton.setText(Lang.get("social", "pedir_a_amigos"));
    }
    //endregion

    //region Request Energy Methods
    private void askForEnergy() {
        // 6: tipo de petición de energía
        String msgRef = String.format("msj_recibido_%s", 6);
        // With type 6 the key becomes "msj_recibido_6", and the "$$$" placeholder in that
        // localized text is replaced by the user's name.
        String message = Lang.get("social", msgRef).replace("$$$", UserManager.getInstance().getUser().getName());

        // baseBehavior itself is cast to Activity, so it must be one. No loading overlay is shown
        // on this path, so an error needs no cleanup.
        baseBehavior.getFacebookManager().askFacebookFriendsForHelp((Activity) baseBehavior, 6, message, new FacebookManager.GenericCallback<RequestResult>() {
            @Override
            public void onSuccess(RequestResult updatedRequestResult) {
                // Starts the chain updateFriendsInfo, then onGetFriendsInfo, then sendRequest, all
                // of which read this stored result.
                requestResult = updatedRequestResult;
                updateFriendsInfo();
            }

            @Override
            public void onError() {
                // Do nothing
            }
        });
    }

    private void updateFriendsInfo() {
        if(requestResult != null) {
            GetFriendsInfo getFriendsInfo = new GetFriendsInfoImpl();
            // The recipients of the Facebook request are looked up, and the resulting list comes
            // back through onGetFriendsInfo.
            getFriendsInfo.execute(requestResult.getRecipients(), this);
        }
    }

    private void sendRequest(List<FacebookFriend> friendList) {
        if(requestResult != null) {
            SendRequest sendRequest = new SendRequestImpl();
            // Passes the request id and the same request type 6 used in askForEnergy, together
            // with the resolved friend list; success ends in onSendRequestSuccess.
            sendRequest.execute(requestResult.getRequestId(), 6, 0, friendList, this);
        }
    }
    //endregion

    //region Request Energy Callbacks

    //region Shared Callback Methods
    @Override
    public void onConnectionError(boolean b, String s) {
        ((MainActivity)baseBehavior.getActivity()).hideLoading();
    }

    /**
     * Both server-error overloads, like the connection-error callback, hide the loading overlay so
     * a failure does not leave it on screen.
     */
    @Override
    public void onStatusServerError(ServerResponse serverResponse) {
        ((MainActivity)baseBehavior.getActivity()).hideLoading();
    }

    @Override
    public void onStatusServerError(JSONObject jsonObject) {
        ((MainActivity)baseBehavior.getActivity()).hideLoading();
    }

    /**
     * The callback interfaces require these hooks, but this dialog reacts to none of them.
     */
    @Override
    public void updateAppsFlyer() {

    }

    @Override
    public void updateLevelUp() {

    }

    @Override
    public void updateBuyMessage(BuyMessage buyMessage) {

    }

    @Override
    public void launchPlanetLevelUp() {

    }

    @Override
    public void launchWorldCupPlanetLevelUp() {

    }
    //endregion

    //region Own Callback Methods
    @Override
    public void onGetFriendsInfo(List<FacebookFriend> facebookFriendList) {
        // Forwards the resolved friends directly; the list is not stored.
        sendRequest(facebookFriendList);
    }

    /**
     * The request flow ends here with no UI change, since the dialog closed when the button was
     * pressed.
     */
    @Override
    public void onSendRequestSuccess() {
        // Do Nothing
    }
    //endregion
    //endregion

    //region Callbacks Methods

    //region VideoCallback Callback Methods
    @Override
    public void onReward(VideoLocation videoLocation, String ssvValue, MetricData metricData) {
        ((MainActivity)baseBehavior.getActivity()).getFMAds().detachVideoCallback(this);

        // Obtenemos la cantidad de energía gratis que hay que dar
        int freeEnergyAmount = AdsManagerSingleton.getInstance().getVideoRewards().getSections().getEnergy().getExtraEnergy();

        // Recogemos la recompensa gratis de energía
        CollectFreeEnergyOptinVideoReward collectFreeEnergyOptinVideoReward = new CollectFreeEnergyOptinVideoRewardImpl();
        // The energy amount is read from the ad rewards configuration when the reward arrives. It
        // is sent with the metric data and the ssv value, and the result returns in
        // onCollectFreeEnergyOptinVideoReward or an error callback.
        collectFreeEnergyOptinVideoReward.execute(metricData, this, freeEnergyAmount, ssvValue);
    }

    @Override
    public void onVideoLoaded() {
        // Do nothing
    }

    @Override
    public void onError() {
        ((MainActivity)baseBehavior.getActivity()).getFMAds().detachVideoCallback(this);

        // Ocultamos el botón de energía gratuita y mostramos error
        freeEnergyButton.setVisibility(View.GONE);
        ((MainActivity)baseBehavior.getActivity()).hideLoading();
        // The button is hidden so the user cannot retry the video from this dialog, and loading is
        // cleared before the info dialog appears.
        baseBehavior.showInfoDialog(Lang.get("shieldcash", "videos_no_disponibles"));
    }
    //endregion

    //region CollectFreeEnergyOptinVideoReward Callback Methods
    @Override
    public void onCollectFreeEnergyOptinVideoReward() {
        // Ocultamos loading screen y cerramos el dialog
        ((MainActivity)baseBehavior.getActivity()).hideLoading();
        // Going through this class's dismiss also removes the sticky low-energy event.
        dismiss();
    }
    //endregion
    //endregion
}
