/*
 * Drives the friends host screen. On initialize it pushes localized texts into the view. The
 * add-friends button opens the help reward if UserManager's current user is Facebook-connected,
 * and otherwise asks the view for a Facebook login. After a login it posts OnFacebookConnected on
 * the default EventBus before opening the reward. Invited friend ids go to the invite interactor,
 * followed by a confirmation dialog. The reward shown is whatever gift item onGetHelps last
 * stored, which is null until then.
 */
package com.fennenex.core.friends.host.presenter;

import com.fennenex.busevents.friends.OnFacebookConnected;
import com.fennenex.core.friends.sections.yourfriends.interactor.InviteFriends;
import com.fennenex.core.friends.sections.yourfriends.interactor.InviteFriendsImpl;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 *
 * Presentador encargado de manejar las acciones de la MVP function de Amigos
 *
 */
public class FriendsPresenterImpl extends BasePresenterImpl implements FriendsPresenter {

    private FriendsView view;
    private InviteFriends inviteFriends = new InviteFriendsImpl();
    private GiftItem giftItem; //Recompensa en invitar amigos

    /**
     * The view must implement FriendsView, or the cast throws ClassCastException. setView must run
     * before initialize, because loadTexts uses this field.
     */
    @Override
    public void setView(BaseView view) {
        super.setView(view);
        this.view = (FriendsView) view;
    }

    @Override
    public void initialize() {
        loadTexts();
    }

    /**
     *
     * Cargar los textos de la vista.
     *
     */
    private void loadTexts(){
        view.setSectionTitle(Lang.get("seccion", "amigos"));
        view.setAddFriendsText(Lang.get("socios", "invitar_amigos"));
    }

    @Override
    public void onAddFriendsButtonClick() {
        if(UserManager.getInstance().getUser().isFacebookConnected()){
            view.launchHelpReward(giftItem); // El usuario está logueado en Facebook
        }else{
            view.doFacebookLogin(); // El usuario no está logueado en Facebook
        }
    }

    @Override
    public void onNewFriendsAdded(List<String> friends) {
        // The confirmation texts are fixed and do not depend on the result of the invite call.
        inviteFriends.execute(friends);
        view.showNewFriendsConfirmationDialog(Lang.get("alertas", "buen_trabajo"), Lang.get("alertas", "invitacion_fb_enviada"));
    }

    @Override
    public void onFacebookUserConnected() {
        EventBus.getDefault().post(new OnFacebookConnected());
        view.launchHelpReward(giftItem);
    }

    @Override
    public void onGetHelps(GiftItem giftItem) {
        this.giftItem = giftItem;
    }
}
