/*
 * Presenter behind the reward popup: it fills the view from a NormalPromotion, runs
 * CollectRewardImpl on the first accept press and turns the result into the displayed reward.
 * isRewardCollected switches the accept button from collecting to closing, and the collected
 * reward JSON is stored back into the promotion before loadReward reads its type. A coin reward
 * fills the coin layout; a player reward only remembers the roster footballer, which onDestroyView
 * later hands to the view for its planet level-up screen.
 */
package com.fennenex.view.rewardcollector.presenter;

import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.model.promotions.NormalPromotion;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;
import com.fennenex.view.gifts.model.GiftType;
import com.fennenex.view.rewardcollector.interactor.CollectReward;
import com.fennenex.view.rewardcollector.interactor.CollectRewardImpl;

import org.json.JSONObject;

public class RewardCollectorImpl extends BasePresenterImpl implements RewardCollectorPresenter, CollectReward.Callback {

    private RewardCollectorView view;
    private NormalPromotion promotion;
    private boolean isRewardCollected;
    private Footballer footballer;

    @Override
    public void initialize() {
        // setView must have been called first; this cast gives typed access to the
        // RewardCollectorView setters.
        view = (RewardCollectorView) super.view;
        isRewardCollected = false;
        loadTexts();
    }

    private void loadTexts(){
        view.setCollectText(Lang.get("comun", "recoger"));
    }

    @Override
    public void onAcceptClick() {
        // The first press collects; once the reward has been collected, every later press just
        // closes the layer.
        if(isRewardCollected){
            view.closeLayer();
            return;
        }

        collectReward();
    }

    @Override
    public void setPromotion(NormalPromotion promotion) {
        this.promotion = promotion;
        
        view.setTitleColor(view.getPersonalizedColor());
        view.setTitle(promotion.getTitle());
        view.setDescription(promotion.getDescription());
        view.setImage(promotion.getImageOverlayUri());
    }

    private void collectReward() {
        view.showLoading();
        CollectReward interactor = new CollectRewardImpl();
        interactor.execute(this);
    }

    @Override
    public void onCollectRewardSuccess(JSONObject jsonReward) {
        view.hideLoading();
        promotion.setReward(jsonReward);
        isRewardCollected = true;

        // The button text changes from the collect label to the accept label to match its new
        // close behaviour.
        view.setCollectText(Lang.get("comun", "btn_aceptar"));

        loadReward();
    }

    private void loadReward() {
        // Reward types other than coins, player and random player load nothing beyond the
        // relabelled button.
        GiftType type = GiftType.getGiftType(Data.getInstance(promotion.getReward()).getInt("tipo").toInt());

        if (GiftType.COINS == type) {
            loadCoinsReward();
        } else if (GiftType.PLAYER == type || GiftType.RANDOM_PLAYER == type) {
            Roster roster = UserManager.getInstance().getUser().getRoster();
            JSONObject jsonObject =
                    Data.getInstance(promotion.getReward()).getJSONObject("datos").toJSONObject();

            Footballer footballerNew = UserManager.getInstance().getGson().fromJson(jsonObject.toString(), Footballer.class);

            if (footballerNew != null){
                // The footballer kept is the roster's own entry, not the parsed copy, and only
                // when that entry has fusion info.
                if (roster.getFootballerById(footballerNew.getId()).getFusionInfo() != null) {
                    this.footballer = roster.getFootballerById(footballerNew.getId());
                }
            }
        }
    }

    private void loadCoinsReward() {
        view.loadCoinsLayer();

        // Franchise ids are capped at 10000 for the shield image name: id 250 gives
        // shields_inicio_250.png, id 12000 gives shields_inicio_10000.png.
        final int maxClubId = 10000;
        int id = UserManager.getInstance().getUser().getFranchiseId() < maxClubId
                ? UserManager.getInstance().getUser().getFranchiseId()
                : maxClubId;

        // The URL is resolved through the CDN here, so the view's setCoinsRewardImage uses it as
        // is.
        String image = Config.cdn.getUrl("personalizada.shields_inicio_" + id + ".png");
        view.setCoinsRewardImage(image);

        String cantidad = Functions.formatNumber(Data.getInstance(promotion.getReward()).getInt("cantidad").toInt());
        view.setCoinsRewardAmount(cantidad);

        String textoCoins = Lang.get("comun", "escudos");
        view.setCoinsRewardCoinsText(textoCoins);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs when the view detaches, so the planet level-up is shown only after the popup is
        // gone, and only for a player reward kept by loadReward.
        if (footballer != null) {
            view.launchFootballerPlanetUp(footballer);
        }
    }
}
