/*
 * Coordinates the fans screen. It owns one instance each of the get, add and collect interactors
 * and acts as the callback for all three. Each user action shows loading and starts an interactor.
 * Every success path funnels into onGetFans, which hides loading and pushes the same social entity
 * to both the fans section and the prizes section. setView must run before initialize or any click
 * handler, because they all use the view field.
 */
package com.fennenex.core.fans.presenter;

import com.fennenex.core.fans.interactor.AddFan;
import com.fennenex.core.fans.interactor.AddFanImpl;
import com.fennenex.core.fans.interactor.CollectReward;
import com.fennenex.core.fans.interactor.CollectRewardImpl;
import com.fennenex.core.fans.interactor.GetFans;
import com.fennenex.core.fans.interactor.GetFansImpl;
import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.data.Lang;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

public class FansPresenterImpl extends BasePresenterImpl implements FansPresenter, GetFans.Callback, AddFan.Callback, CollectReward.Callback
{
    private FansView view;
    private GetFans getFans;
    private AddFan addFan;
    private CollectReward collectReward;

    public FansPresenterImpl()
    {
        getFans = new GetFansImpl();
        addFan = new AddFanImpl();
        collectReward = new CollectRewardImpl();
    }


    @Override
    public void setView(BaseView baseView)
    {
        // The cast throws ClassCastException if the given view is not a FansView.
        view = (FansView) baseView;
        super.setView(baseView);
    }

    @Override
    public void initialize()
    {
        loadTexts();
        updateFans();
    }

    @Override
    public void updateFans()
    {
        view.showLoading();
        getFans.execute(this);
    }

    private void loadTexts()
    {
        view.setSectionTitle(Lang.get("seccion", "socios"));
    }

    @Override
    public void onGetFans(SocialEntity socialEntity)
    {
        view.hideLoading();
        view.updateFansSection(socialEntity);
        view.updateFansPrizesSection(socialEntity);
    }

    @Override
    public void onAddFanButtonClick(String code)
    {
        view.showLoading();
        addFan.execute(code, this);
    }

    @Override
    public void onAddFan(SocialEntity socialEntity)
    {
        // Adding a fan yields the same social entity type as a load, so it is rendered through the
        // same path.
        onGetFans(socialEntity);
    }

    @Override
    public void onCollectRewardButtonClick(int nFans)
    {
        view.showLoading();
        collectReward.execute(nFans, this);
    }

    @Override
    public void onCollectReward(SocialEntity socialEntity)
    {
        // A collected reward refreshes both sections exactly like a fresh load.
        onGetFans(socialEntity);
    }
}
