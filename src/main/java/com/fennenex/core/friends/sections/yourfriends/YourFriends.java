/*
 * Fragment that acts as the passive view of YourFriendsPresenterImpl. It inflates and binds the
 * widgets and sets up the list adapter and pull-to-refresh, then creates the presenter in
 * onActivityCreated and calls initialize. User actions (Facebook button, swipe, adapter clicks,
 * dialog confirmation) are forwarded to the presenter. The presenter calls back to switch the
 * connected and unconnected layers, show loading, or open the team profile and match result
 * fragments. A successful Facebook login and the OnFacebookConnected event both end in
 * onFacebookUserConnected.
 */
package com.fennenex.core.friends.sections.yourfriends;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.busevents.friends.OnFacebookConnected;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.FichaEquipo;
import com.fennenex.core.R;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.friends.sections.yourfriends.adapter.FacebookFriendsAdapter;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.friends.sections.yourfriends.presenter.YourFriendsPresenter;
import com.fennenex.core.friends.sections.yourfriends.presenter.YourFriendsPresenterImpl;
import com.fennenex.core.friends.sections.yourfriends.presenter.YourFriendsView;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.data.Data;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.views.FontTextView;
import com.fennenex.view.button.Button;

import java.util.List;

import org.json.JSONObject;

public class YourFriends 
	extends CommonFragment 
	implements YourFriendsView, 
				FacebookFriendsAdapter.Callback,
				SwipeRefreshLayout.OnRefreshListener
{
	private RecyclerView recyclerView;
	private FacebookFriendsAdapter adapter ;
	private SwipeRefreshLayout swipeRefreshLayout;
	private TextView tvConnectFacebook;
	private Button btFacebook;
	private FontTextView ftvExtraCoins;
	private FontTextView ftvCoins;
	private RelativeLayout rlUnconnectedLayer;
	private TextView tvNoFriends;
    private YourFriendsPresenter presenter;

	// Factory method
	public static YourFriends newInstance()
	{
		return new YourFriends();
	}

	@Override
	public boolean isFullScreenFragment() 
	{
		return false;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// attachToRoot is false, so the returned view is attached to the container by the fragment
		// machinery, not here.
		View view = inflater.inflate(R.layout.your_friends, container, false);
		Views vw = new Views(view);
		this.bindViews (vw);
		return view;
	}

	/**
	 * Every field bound here is dereferenced later without null checks, so each id must exist in
	 * the your_friends layout.
	 */
	private void bindViews(Views vw)
	{
		this.recyclerView = (RecyclerView) vw.get(R.id.your_friends_rv);
		this.swipeRefreshLayout = (SwipeRefreshLayout) vw.get(R.id.your_friends_srl);
		this.tvConnectFacebook = (TextView) vw.get(R.id.your_friends_tv_connect_facebook);
		this.btFacebook = (Button) vw.get(R.id.your_friends_bt_facebook);
		this.ftvExtraCoins = (FontTextView) vw.get(R.id.your_friends_ftv_extra_coins);
		this.ftvCoins = (FontTextView) vw.get(R.id.your_friends_ftv_coins);
		this.rlUnconnectedLayer = (RelativeLayout) vw.get(R.id.your_friends_rl_unconnected_layer);
		this.tvNoFriends = (TextView) vw.get(R.id.your_friends_tv_no_friends);
	}

    @Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
        super.onActivityCreated(savedInstanceState);
		// The adapter and swipe layout are set up before the presenter exists, so any
		// refreshFriends or showLoading call made from initialize finds them ready.
		initRecyclerView();
		initSwipeRefreshLayout();

        this.presenter = new YourFriendsPresenterImpl();
        this.presenter.setView(this);
        this.presenter.initialize();

        // The Facebook button listener is attached only after the presenter field is set, because
        // its click handler calls presenter directly.
        this.hookListeners();
    }

    private void hookListeners() {
        this.hookConnectFacebookListener();
    }

    private void hookConnectFacebookListener() {

        this.btFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onFacebookButtonClick();
            }
        });
    }

    private void initSwipeRefreshLayout() {
		this.swipeRefreshLayout.setOnRefreshListener(this);
		this.swipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN,Color.YELLOW, Color.RED);
	}

	private void initRecyclerView()
	{
		// The avatar size is converted to pixels from the dimension resource before it is passed
		// to the adapter.
		int avatarSize			=	getResources().getDimensionPixelSize(R.dimen._60dp);
		adapter					= 	new FacebookFriendsAdapter(this, avatarSize);
		recyclerView.setLayoutManager(new LinearLayoutManager(getCustomContext()));
		// Tells RecyclerView that content changes do not alter its own size, so it can skip a
		// relayout of itself.
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter (adapter);
	}

	@Override
	public void refreshFriends(List<FacebookFriend> friends) 
	{
		this.adapter.refreshFriends (friends);
	}

	@Override
	public void onTeamProfileButtonClick(FacebookFriend facebookFriend) 
	{
		presenter.onTeamProfileButtonClick(facebookFriend);
	}

	@Override
	public void launchTeamProfile(FacebookFriend facebookFriend) 
	{
		// Opens the friend's team sheet as a rival, passing the franchise id, team id and raw
		// server value in the arguments.
		FichaEquipo fe = new FichaEquipo();
		Bundle b=new Bundle();
		b.putBoolean("rival",true);
		b.putInt("id_franquicia",facebookFriend.getFranchiseId());
		b.putInt("id",facebookFriend.getId());
		b.putString("server",facebookFriend.getServerRaw());
		fe.setArguments(b);
		miInterfaz.cambiarDeFragment(fe);
	}

	@Override
	public void onChallengeButtonClick(FacebookFriend facebookFriend) 
	{
		presenter.onChallengeButtonClick(facebookFriend);
	}

	@Override
	public void showNotEnoughLevelDialog(final FacebookFriend facebookFriend, String title, String message) 
	{
		final DialogBuilder dialogBuilder = new DialogBuilderImpl (miInterfaz);
		// The builder is cast to BasicBuilder to reach the coach image and button setters.
		final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);

		basicBuilder.setEmployeeImage (employeeManager.getCoach());
		basicBuilder.setTitle(title);
		basicBuilder.setMessage(message);
		// A null text with a listener: OK dismisses the dialog first, then tells the presenter
		// which friend was confirmed.
		basicBuilder.setOKButton (null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				basicBuilder.dismiss ();
				presenter.onNotEnoughLevelDialogConfirmButtonClick(facebookFriend);
			}
		});
		basicBuilder.setCancelButton (null, null); // dummy buttons
		basicBuilder.show ();
	}

	@Override
	public void launchMatchResult(JSONObject jData) 
	{
		RetosResultado matchResult = new RetosResultado();
		Bundle b=new Bundle();
		// Only the Matches object is forwarded, serialized as a string under "data", for the
		// result fragment to parse.
		b.putString("data", Data.getInstance(jData).getJSONObject("Matches").toJSONObject().toString());
		matchResult.setArguments(b);
		miInterfaz.cambiarDeFragment (matchResult);
	}

	@Override
	public void onRefresh() 
	{
		presenter.onSwipeRefresh();
	}

	@Override
	public void showLoading() 
	{
		// Posting puts the call on the layout's message queue after pending layout work, so the
		// spinner can appear even when this is called during setup.
		this.swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {

				if(swipeRefreshLayout != null)
					swipeRefreshLayout.setRefreshing(true);
			}
		});
	}

	@Override
	public void hideLoading() 
	{
		this.swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void setConnectWithFacebookText(String text)
	{
		this.tvConnectFacebook.setText (text);
	}

	@Override
	public void setFacebookButtonText(String text) 
	{
		this.btFacebook.setText (text);
	}

	@Override
	public void setExtraCoinsText(String text) 
	{
		this.ftvExtraCoins.setText (text);
	}

	@Override
	public void setCoinsText(String text) 
	{
		this.ftvCoins.setText (text);
	}

	@Override
	public void hideConnectedLayer() 
	{
		// The connected layer is the swipe layout itself, so hiding it also hides the friends
		// list.
		this.swipeRefreshLayout.setVisibility (View.GONE);
	}

	@Override
	public void showUnconnectedLayer() 
	{
		this.rlUnconnectedLayer.setVisibility (View.VISIBLE);
	}

	@Override
	public void hideUnconnectedLayer() 
	{
		this.rlUnconnectedLayer.setVisibility (View.GONE);
	}

	@Override
	public void showConnectedLayer() 
	{
		this.swipeRefreshLayout.setVisibility (View.VISIBLE);
	}

	@Override
	public void doFacebookLogin() 
	{
        // The cast assumes the host activity is MainActivity, whose FacebookManager performs the
        // login.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.getFacebookManager().loginWithCallback(getActivity(), new FacebookManager.GenericCallback() {
            @Override
            public void onSuccess(Object o) {
                presenter.onFacebookUserConnected();
            }
            @Override
            public void onError() {
            }
        });
	}

    /**
     * Reacts to a bus event in the same way as a successful login here, so a connection made
     * elsewhere also updates this screen.
     */
    public void onEventMainThread(OnFacebookConnected onFacebookConnected) {
        this.presenter.onFacebookUserConnected();
    }

    @Override
    public void hideNoFriendsText()
    {
        this.tvNoFriends.setVisibility(View.GONE);
    }

    @Override
    public void showNoFriendsText()
    {
        this.tvNoFriends.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNoFriendsText(String text) {
        this.tvNoFriends.setText(text);
    }
}
