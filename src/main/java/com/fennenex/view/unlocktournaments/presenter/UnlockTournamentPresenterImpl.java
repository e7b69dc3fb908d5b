/*
 * Runs the dialog that offers three ways to unlock a tournament pack: complete tasks, ask Facebook
 * friends, or pay coins. initialize must run before any other call, because it takes the view from
 * the base class and fills texts and buttons from the TournamentPack given to the constructor.
 * Button actions start interactors with this presenter as their callback. The task fetch, the
 * unlock and the friend lookup show loading first and hide it in their success callbacks. The
 * Facebook path is a chain: the dialog result is kept in requestResult, the friends' info is
 * fetched, and then the request is sent with helpType and the pack id.
 */
package com.fennenex.view.unlocktournaments.presenter;

import android.graphics.Color;

import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.core.friends.sections.helps.interactor.SendRequest;
import com.fennenex.core.friends.sections.helps.interactor.SendRequestImpl;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfo;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfoImpl;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.model.facebook.RequestResult;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;
import com.fennenex.view.unlocktournaments.interactor.GetTasks;
import com.fennenex.view.unlocktournaments.interactor.GetTasksImpl;
import com.fennenex.view.unlocktournaments.interactor.UnlockPack;
import com.fennenex.view.unlocktournaments.interactor.UnlockPackImpl;
import com.fennenex.view.unlocktournaments.model.TournamentPack;

import java.util.List;

public class UnlockTournamentPresenterImpl extends BasePresenterImpl implements UnlockTournamentPresenter, GetTasks.Callback, UnlockPack.Callback, GetFriendsInfo.Callback, SendRequest.Callback {

    // Dependences
    private UnlockTournamentView view;

    // local variables
    private TournamentPack tournamentPack;
    private boolean isFacebookHelpActive;
    private RequestResult requestResult;
    /**
     * Used both to build the Lang key for the invitation message and as the request type sent with
     * SendRequest, so the two always stay in step.
     */
    private int helpType;

    /**
     * The view cannot be reached yet; everything that touches it waits for initialize.
     */
    public UnlockTournamentPresenterImpl(TournamentPack tournamentPack) {
        this.tournamentPack = tournamentPack;
        this.isFacebookHelpActive = true;

        // Inicializar type de la request
        this.helpType = 7; // Unlock tournament
    }


    /*****************************************************************************************/
    /********************************** INITIALIZE *******************************************/
    /*****************************************************************************************/
    @Override
    public void initialize() {
        // Recover dependence
        view = (UnlockTournamentView) super.view;

        // Common
        loadTexts();

        // Buttons
        configButtons();
    }

    private void loadTexts(){
        // Title
        view.setTitleText(Lang.get("social", "tit_desbloquear_nivel"));
        view.setTitleColor(Functions.getPersonalizedColor(view.getCustomContext()));

        // Description
        view.setDescriptionText(Lang.get("social", "desbloquear_nivel").replace("$$$", tournamentPack.getRequestCost() + ""));
    }

    private void fetchTournamentTasks(){
        // Loading
        view.showLoading();

        // Fetch the pack tasks
        GetTasks getTasks = new GetTasksImpl();
        // The tasks come back in onGetTasksSuccess because this presenter is the callback.
        getTasks.execute(tournamentPack.getId(), this);
    }


    /*****************************************************************************************/
    /*********************************** BUTTONS *********************************************/
    /*****************************************************************************************/
    private void configButtons(){
        // Tournament tasks
        configTournamentTasksButton();

        // Facebook help
        configFacebookHelpButton();

        // Pay to unlock
        configPayToUnlockButton();
    }


    /************************/
    /*** Pay to unlock button */
    /************************/
    private void configPayToUnlockButton(){
        // Texto del boton
        view.setPayToUnlockButtonText(Lang.get("social", "desbloquear"));
    }

    /************************/
    /*** Facebook button *****/
    /************************/
    private void configFacebookHelpButton(){
        // Text
        view.setFacebookHelpButtonText(Lang.get("social", "pedir_a_amigos"));

        // Color
        view.setFacebookHelpButtonColorTint(Color.parseColor("#4a79c0"));

        // Enable button
        isFacebookHelpActive = true;
        view.setFacebookHelpButtonActive();


        // Progress
        String friendsText = String.format("(%s/%s)",
                tournamentPack.getFriendsIdsList().size(), tournamentPack.getRequestCost());
        // With two friend ids in the pack and a request cost of 5, the text reads "(2/5)".
        view.setFacebookHelpButtonFriendsText(friendsText);

        // Facebook friends avatars
        view.loadFacebookFriendsAvatar(tournamentPack.getFriendsIdsList());
    }


    /**************************/
    /*** Tournament tasks button */
    /**************************/
    private void configTournamentTasksButton(){
        // A task number of 0 hides the button and skips all of its setup.
        if(tournamentPack.getTasksNumber() == 0) {
            view.hideTournamentTasksButton();
        }else {
            view.showTournamentTasksButton();

            // Color
            view.setTournamentTasksButtonColorTint(Color.parseColor("#d19a2b"));

            // Text
            view.setTournamentTasksButtonText(Lang.get("misiones", "completar_misiones"));

            // Progress
            int tasksNumber = tournamentPack.getTasksNumber();
            // Once tasks with a nonzero total are loaded, their total replaces the stored number.
            // With tasksNumber 10, a total of 0 gives "(c/10)", while a total of 8 gives "(c/8)",
            // where c is the count of completed tasks.
            if(tournamentPack.getTasks().getTotalTasksCount() > 0 ) {
                tasksNumber = tournamentPack.getTasks().getTotalTasksCount();
            }
            String tasksProgress = String.format("(%s/%s)",
                    tournamentPack.getTasks().getCompleted().size(), tasksNumber);
            view.setTournamentTasksButtonProgressText(tasksProgress);

        }
    }

    /*****************************************************************************************/
    /*********************************** BUTTONS ACTIONS *************************************/
    /*****************************************************************************************/
    @Override
    public void onTournamentTasksButtonClick() {
        // Si aun no tenemos las misiones se las pedimos al servidor.
        if(tournamentPack.getTasks().getTotalTasksCount() == 0)
            fetchTournamentTasks();
        else
            view.launchTasks(tournamentPack.getTasks());
    }

    /**
     * The button click fetches tasks only while the stored total is 0. Storing these tasks lets a
     * later click open them directly without another request, as long as their total is above
     * zero.
     */
    @Override
    public void onGetTasksSuccess(DailyTasks dailyTasks) {
        // Loading
        view.hideLoading();

        // Update model
        tournamentPack.setTasks(dailyTasks);
        // The model is updated here, but the button's progress text is not redrawn;
        // configTournamentTasksButton sets it only during initialize.
        tournamentPack.setTasksNumber(dailyTasks.getTotalTasksCount());

        // Launch tasks
        view.launchTasks(dailyTasks);
    }

    @Override
    public void onTaskActionLaunched() {
        // Cerrar
        view.close();
        // Cerrar el fragment para actualizar la lista
        view.finishFragment();
    }

    /******************************/
    /******* Close action *********/
    /******************************/
    @Override
    public void onCloseButtonClick() {
        view.close();
    }

    /*******************************/
    /** Facebook help action *******/
    /*******************************/
    @Override
    public void onFacebookHelpButtonClick() {
        askFacebookFriendsForHelp();
    }

    /**
     * Without a Facebook connection this starts a login instead. onLoginInFacebookSuccess then
     * calls this method again, so the help request goes out after the login.
     */
    private  void askFacebookFriendsForHelp(){
        if (UserManager.getInstance().getUser().isFacebookConnected()) {
            // With helpType 7 the key is "msj_recibido_7", and "$$$" in that text is replaced by
            // the user's name.
            String key = String.format("msj_recibido_%s", helpType);
            String message = Lang.get("social", key).replace("$$$", UserManager.getInstance().getUser().getName());
            view.askFacebookFriendsForHelp(message, helpType, tournamentPack.getId());
        } else {
            view.loginInFacebook();
        }
    }

    @Override
    public void onLoginInFacebookSuccess() {
        askFacebookFriendsForHelp();
    }


    /**
     * Pay to unlock action
     */
    @Override
    public void onPayToUnlockButtonClick() {
        // Si tenemos dinero
        boolean hasUserEnoughCoins = UserManager.getInstance().getUser().getCoins() >= tournamentPack.getAccessCost();
        // The check is inclusive, so 100 coins are enough for an access cost of 100. Only this
        // branch shows the confirmation dialog that leads to the unlock request.
        if(hasUserEnoughCoins){
            // Mostrar dialogo de confirmar
            String message = Lang.get("social", "msj_pasar_directamente").replace("$$$", tournamentPack.getAccessCost() + "");
            view.showUnlockConfirmationDialog(message);
        }else { // No hay dinero
            view.showNoCoinsDialog();
        }
    }

    /**
     * Pay to unlock confirmation action
     */
    @Override
    public void onPayToUnlockConfirmationButtonClick() {
        // Loading
        view.showLoading();

        // Unlock pack
        UnlockPack unlockPack = new UnlockPackImpl();
        // The unlock itself is done by the server; success arrives in onUnlockPackSuccess.
        unlockPack.execute(tournamentPack.getId(), this);
    }

    /**
     * The view closes first, then the visited-pack flags are cleared, and then the tournament data
     * is reloaded.
     */
    @Override
    public void onUnlockPackSuccess() {
        // Loading
        view.hideLoading();

        // Cerrar
        view.close();

        // Borrar el flag de packs visitados
        view.cleanAlreadyVisitedPacks();

        // Reload tournament data
        view.reloadTournamentData();
    }


    /*********************************/
    /******** Facebook help get info from friends / send request *********/
    /*********************************/
    @Override
    public void onAskFacebookFriendsForHelpSuccess(RequestResult requestResult) {
        // Loading
        view.showLoading();

        // Get friends info
        this.requestResult = requestResult;
        // requestResult is kept in a field because onGetFriendsInfo, which runs later, needs its
        // request id.
        GetFriendsInfo getFriendsInfo = new GetFriendsInfoImpl();
        getFriendsInfo.execute(requestResult.getRecipients(), this);
    }

    @Override
    public void onGetFriendsInfo(List<FacebookFriend> friends) {
        // Loading
        view.hideLoading();

        // Send request through the API
        SendRequest sendRequest = new SendRequestImpl();
        // Loading has already been hidden, so the request is sent with no indicator shown.
        sendRequest.execute(requestResult.getRequestId(), helpType, tournamentPack.getId(), friends, this);
    }

    @Override
    public void onSendRequestSuccess() {

    }

}
