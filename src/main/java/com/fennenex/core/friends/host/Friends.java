/*
 * Shows the friends screen: a tab strip over a paged set of friend sections, plus an add-friends
 * button, while a presenter decides what the view shows through the FriendsView methods. Views are
 * bound in onCreateView. onActivityCreated then builds the pager, creates and initializes the
 * presenter, and only then attaches the button listener. Facebook login and friend-request
 * results, and OnGetHelps events, are all passed back to the presenter. The presenter answers by
 * calling view methods such as showNewFriendsConfirmationDialog or launchHelpReward.
 */
package com.fennenex.core.friends.host;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.fennenex.busevents.friends.OnGetHelps;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.friends.customviews.helpreward.HelpReward;
import com.fennenex.core.friends.host.adapter.FriendsSectionAdapter;
import com.fennenex.core.friends.host.presenter.FriendsPresenter;
import com.fennenex.core.friends.host.presenter.FriendsPresenterImpl;
import com.fennenex.core.friends.host.presenter.FriendsView;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.Functions;
import com.fennenex.view.button.Button;

import java.util.List;

/**
 * The fragment passes itself as the HelpReward callback when it opens the reward layer.
 */
public class Friends extends CommonFragment implements FriendsView, HelpReward.Callback {
    private PagerSlidingTabStrip pagerIndicator;
    private TextView tvSection;
    private Button btAddFriends;
    private ViewPager viewPager;
    
    /**
     * Stays null until onActivityCreated runs; the friend-request success callback checks for null
     * before using it.
     */
    private FriendsPresenter presenter;
    
    public static Friends newInstance(){
        return new Friends();
    }
    
    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.friends, container, false);
        Views vw = new Views(view);
        bindViews(vw);
        return view;
    }

    private void bindViews(Views vw) {
        tvSection = (TextView) vw.get(R.id.cabecera_02_tv_seccion);
        pagerIndicator = (PagerSlidingTabStrip) vw.get(R.id.friends_psts_indicator);
        viewPager = (ViewPager) vw.get(R.id.friends_viewpager);
        btAddFriends = (Button) vw.get(R.id.your_friends_bt_add_friends);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because it needs the views bound in onCreateView, which the fragment lifecycle
        // calls before onActivityCreated.
        initViewPager();
        presenter = new FriendsPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
        // Listeners are hooked after the presenter is assigned, so a button click always finds a
        // presenter.
        hookListeners();
    }

    private void hookListeners() {
        hookAddFriendsListener();
    }

    private void hookAddFriendsListener() {
        btAddFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAddFriendsButtonClick();
            }
        });
    }

    private void initViewPager() {
        // The child fragment manager makes the section pages nested fragments, tied to this
        // fragment's lifecycle.
        FriendsSectionAdapter sectionAdapter = new FriendsSectionAdapter(getChildFragmentManager());

        // Keeps one page on each side of the visible page alive, so swiping to a neighbour does
        // not rebuild it.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(sectionAdapter);

        // The adapter must already be set, because the tab strip reads its tab titles from the
        // pager's adapter.
        pagerIndicator.setViewPager(viewPager);
        pagerIndicator.setIndicatorColor(Functions.getPersonalizedColor(getCustomContext()));
        pagerIndicator.setTextColor(getResources().getColor(R.color.dark_gray_less_dark));
        pagerIndicator.setTextSize(getResources().getDimensionPixelSize(R.dimen.indicator_text_size));
    }

    @Override
    public void setSectionTitle(String text) {
        tvSection.setText(text);
    }

    @Override
    public void setAddFriendsText(String text) {
        btAddFriends.setText(text);
    }

    @Override
    public void addFacebookFriends() {
        ((MainActivity) getActivity()).getFacebookManager().addFacebookFriendsGameRequests(getActivity(), new FacebookManager.GenericCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                if (presenter != null) presenter.onNewFriendsAdded(data);
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void showNewFriendsConfirmationDialog(String title, String message) {
        // Builds a basic dialog with the finance employee image and the title and message chosen
        // by the presenter.
        DialogBuilder db = new DialogBuilderImpl(miInterfaz);
        BasicBuilder bb = (BasicBuilder) db.getBuilder(DialogType.BASIC);
        bb.setEmployeeImage(employeeManager.getFinance());
        bb.setTitle(title);
        bb.setMessage(message);
        bb.setOKButton(null, null);
        bb.show();
    }

    @Override
    public void doFacebookLogin() {
        ((MainActivity) getActivity()).getFacebookManager().loginWithCallback(getActivity(), new FacebookManager.GenericCallback() {
            @Override
            public void onSuccess(Object data) {
                presenter.onFacebookUserConnected();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Bus handler that passes the event's gift item to the presenter. The presenter then chooses
     * whether to call launchHelpReward.
     */
    public void onEventMainThread(OnGetHelps event){
        presenter.onGetHelps(event.getGiftItem());
    }

    @Override
    public void launchHelpReward(GiftItem giftItem) {
        HelpReward helpReward = new HelpReward(miInterfaz.getActivity(), this);
        helpReward.loadGiftItem(giftItem);
        // The reward view is shown as a layer on the shared interface, not as a child of this
        // fragment's layout.
        miInterfaz.setLayer(helpReward);
    }
}
