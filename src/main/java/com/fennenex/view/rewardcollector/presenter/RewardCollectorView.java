/*
 * Reward collector layer operations: the title, description, title colour and image, the collect
 * text, closing the layer, and a coins layer with its image, amount and caption.
 */
package com.fennenex.view.rewardcollector.presenter;

import com.fennenex.presenter.BaseView;

public interface RewardCollectorView extends BaseView {
    void setCollectText(String text);

    void closeLayer();

    void setTitle(String title);

    void setDescription(String description);

    void setTitleColor(int personalizatedColor);

    void setImage(String imageUrl);

    void loadCoinsLayer();

    void setCoinsRewardImage(String coinsRewardImage);

    void setCoinsRewardAmount(String coinsAmount);

    void setCoinsRewardCoinsText(String coinsText);
}
