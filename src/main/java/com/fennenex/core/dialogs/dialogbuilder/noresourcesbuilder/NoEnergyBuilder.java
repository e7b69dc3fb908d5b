/*
 * Builds the dialog shown when the user runs out of energy and offers three ways out: open the
 * energy shop, watch a rewarded video for free energy, or ask Facebook friends for energy. For the
 * video, the click shows a loading indicator, registers this builder as the video callback and
 * loads the video. onReward then collects the reward through an interactor, and
 * onCollectFreeEnergyOptinVideoReward or onError ends the flow. Asking friends chains three
 * asynchronous steps: the Facebook request stores requestResult, GetFriendsInfo looks up its
 * recipients, and SendRequest is sent with the friends it returns. The server and connection error
 * callbacks hide the loading indicator and close the dialog.
 */
package com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.connect.ServerResponse;
import com.fennenex.core.R;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implementing all four callback interfaces lets this one instance receive the results of the
 * Facebook, video and reward interactors it starts.
 */
public class NoEnergyBuilder extends AbstractNoResourcesBuilder implements SendRequest.Callback, GetFriendsInfo.Callback, VideoCallback, CollectFreeEnergyOptinVideoReward.Callback {

    private Button continueButton, askFriendsButton, freeEnergyButton;
    private List<FacebookFriend> facebookFriends;
    /**
     * Stays null until the Facebook request succeeds; updateFriendsInfo and sendRequest do nothing
     * while it is null.
     */
    private RequestResult requestResult;
    public static final int LAYOUT_ID = R.layout.inc_no_energy_dialog;
    /**
     * Worked out once, when the class loads, from LAYOUT_ID through LayoutIds.
     */
    public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

    public NoEnergyBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);

        facebookFriends = new ArrayList<>();
    }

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
        // assigns; in another order they would hit null buttons.
        initializeView();
        hookEvents();
        loadTexts();
    }

    private void initializeView() {
        ImageView ivResource = view.findViewById(R.id.inc_no_energy_dialog_iv_resource);
        ivResource.setImageResource(R.drawable.energia_popup);

        TextView textTitle = view.findViewById(R.id.inc_basic_dialog_tv_message);
        textTitle.setText(Lang.get("error", "msg_ko_energia"));

        continueButton = view.findViewById(R.id.inc_no_energy_dialog_bt_continue);
        freeEnergyButton = view.findViewById(R.id.inc_no_energy_dialog_bt_free_energy);
        askFriendsButton = view.findViewById(R.id.inc_no_energy_dialog_bt_friends);
        // Asking friends goes through FacebookManager, so the button is shown only for users
        // connected to Facebook.
        if(UserManager.getInstance().getUser().isFacebookConnected())
            askFriendsButton.setVisibility(View.VISIBLE);
        else
            askFriendsButton.setVisibility(View.GONE);

        // The free-energy button is shown only while ads capping still allows a video for
        // VideoLocation.ENERGY.
        if(AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.ENERGY))
            freeEnergyButton.setVisibility(View.VISIBLE);
        else
            freeEnergyButton.setVisibility(View.GONE);
    }

    private void hookEvents() {
        continueButton.setOnClickListener(v -> {
            dismiss();
            ((MiInterfaz)baseBehavior).cambiarDeFragment(Shop.newInstance(ShopType.ENERGY));
        });

        // The callback is attached before loadVideo so that onReward or onError reach this
        // builder; both of those handlers detach it again.
        freeEnergyButton.setOnClickListener(v -> {
            ((MainActivity)baseBehavior.getActivity()).showLoading();
            ((MainActivity)baseBehavior.getActivity()).getFMAds().attachVideoCallback(this);
            ((MainActivity)baseBehavior.getActivity()).getFMAds().loadVideo(VideoLocation.NOT_ENOUGH_ENERGY, this);
        });

        // The dialog closes before the Facebook request starts, so its results arrive only through
        // the callbacks on this instance.
        askFriendsButton.setOnClickListener(v -> {
            dismiss();
            askForEnergy();
        });
    }

    private void loadTexts() {
        continueButton.setText(Lang.get("comun", "btn_aceptar"));
        freeEnergyButton.setText(Lang.get("video_reward", "recarga_gratis"));
        askFriendsButton.setText(Lang.get("social", "pedir_a_amigos"));
    }

    @Override
    public void updateAppsFlyer() {

    }

    @Override
    public void updateBuyMessage(BuyMessage msg) {

    }

    @Override
    public void updateLevelUp() {

    }

    @Override
    public void launchPlanetLevelUp() {

    }

    @Override
    public void launchWorldCupPlanetLevelUp() {

    }

    @Override
    public void onConnectionError(boolean retry, String cause) {
        ((MainActivity)baseBehavior.getActivity()).hideLoading();
        dismiss();
    }

    @Override
    public void onStatusServerError(ServerResponse status) {
        ((MainActivity)baseBehavior.getActivity()).hideLoading();
        dismiss();
    }

    @Override
    public void onStatusServerError(JSONObject status) {
        ((MainActivity)baseBehavior.getActivity()).hideLoading();
        dismiss();
    }

    private void askForEnergy() {
        // The same value picks the text key (6 gives "msj_recibido_6") and is the type sent to
        // Facebook; sendRequest passes a literal 6, so the two must change together.
        int requestType = 6;

        String msgCode = String.format("msj_recibido_%s", requestType);
        // The "$$$" placeholder in the localized text is replaced with the current user's name.
        String requestText = Lang.get("social", msgCode).replace("$$$", UserManager.getInstance().getUser().getName());
        baseBehavior.getFacebookManager().askFacebookFriendsForHelp((Activity)baseBehavior, requestType, requestText, new FacebookManager.GenericCallback<RequestResult>() {
            @Override
            public void onSuccess(RequestResult updatedRequestResult) {
                requestResult = updatedRequestResult;
                updateFriendsInfo();
            }

            // A Facebook failure is ignored; the dialog is already dismissed, so the flow just
            // stops.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Second step of the ask-friends chain: the recipients of the Facebook request are resolved to
     * FacebookFriend objects, which arrive in onGetFriendsInfo.
     */
    private void updateFriendsInfo() {
        if(requestResult != null) {
            GetFriendsInfo getFriendsInfo = new GetFriendsInfoImpl();
            getFriendsInfo.execute(requestResult.getRecipients(), this);
        }
    }

    private void sendRequest(List<FacebookFriend> facebookFriends) {
        if(requestResult != null) {
            SendRequest sendRequest = new SendRequestImpl();
            // Sends the request id from the Facebook result together with the friends resolved by
            // GetFriendsInfo; completion comes back in onSendRequestSuccess.
            sendRequest.execute(requestResult.getRequestId(), 6, 0,
                    facebookFriends, this);
        }
    }

    @Override
    public void onGetFriendsInfo(List<FacebookFriend> facebookFriends) {
        sendRequest(facebookFriends);
    }

    @Override
    public void onSendRequestSuccess() {

    }

    @Override
    public void onReward(VideoLocation videoLocation, String securityToken, MetricData metricData) {
        ((MainActivity)baseBehavior.getActivity()).getFMAds().detachVideoCallback(this);
        int amount = AdsManagerSingleton.getInstance().getVideoRewards().getSections().getEnergy().getExtraEnergy();
        CollectFreeEnergyOptinVideoReward collectFreeEnergyOptinVideoReward = new CollectFreeEnergyOptinVideoRewardImpl();
        collectFreeEnergyOptinVideoReward.execute(metricData, this, amount, securityToken);
    }

    @Override
    public void onVideoLoaded() {

    }

    @Override
    public void onError() {
        ((MainActivity)baseBehavior.getActivity()).getFMAds().detachVideoCallback(this);
        // The button is hidden so the failed video cannot be retried from this dialog.
        freeEnergyButton.setVisibility(View.GONE);
        ((MainActivity)baseBehavior.getActivity()).hideLoading();
        baseBehavior.showInfoDialog(Lang.get("shieldcash", "videos_no_disponibles"));
    }

    @Override
    public void onCollectFreeEnergyOptinVideoReward() {
        ((MainActivity)baseBehavior.getActivity()).hideLoading();
        dismiss();
    }
}
