/*
 * Drives the helps screen. initialize resets the empty state and buttons, loads the texts and
 * starts GetHelps, and its onGetHelps callback stores the list and switches between the buttons
 * and the no-helps text. Accept sends the checked helps to ProcessRequest, and onProcessRequest
 * redraws with the returned list, starts the per-help Facebook confirmation chain and shows a
 * dialog. setView must run before initialize, because every view call goes through the cast
 * HelpsView field.
 */
package com.fennenex.core.friends.sections.helps.presenter;

import com.fennenex.core.friends.sections.helps.interactor.GetHelps;
import com.fennenex.core.friends.sections.helps.interactor.GetHelpsImpl;
import com.fennenex.core.friends.sections.helps.interactor.ProcessRequest;
import com.fennenex.core.friends.sections.helps.interactor.ProcessRequestImpl;
import com.fennenex.core.friends.sections.helps.model.HelpEntity;
import com.fennenex.data.Lang;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

public class HelpsPresenterImpl
        extends BasePresenterImpl
        implements HelpsPresenter,
                    GetHelps.Callback,
                    ProcessRequest.Callback
{
    private HelpsView view;
    private GetHelps getHelps = new GetHelpsImpl();
    /**
     * Starts empty so that a select-all before the first load iterates over nothing.
     */
    private List<HelpEntity> helps = new ArrayList<>();
    private ProcessRequest processRequest = new ProcessRequestImpl();


    @Override
    public void setView(BaseView view)
    {
        super.setView(view);
        // The view passed in must implement HelpsView, or this cast throws ClassCastException.
        this.view = (HelpsView) view;
    }
    
    @Override
    public void initialize()
    {
        this.view.hideNoHelps();
        this.view.showButtonsLayer();

        this.loadTexts();
        this.updateHelps();
    }

    private void loadTexts()
    {
        this.view.setSelectAllButtonText(Lang.get("social", "seleccionar_todos"));
        this.view.setAcceptButtonText(Lang.get("comun", "btn_aceptar"));
        this.view.setNoHelpsText(Lang.get("social", "no_peticiones"));
    }

    private void updateHelps()
    {
        this.view.showLoading();

        this.getHelps.execute(this);
    }

    @Override
    public void onSwipeRefresh()
    {
        this.updateHelps();
    }

    @Override
    public void onGetHelps(List<HelpEntity> helps)
    {
        // Replaces the stored list. Select-all and the friends-updated refresh work on this
        // reference.
        this.helps = helps;

        this.view.hideLoading();
        this.view.refreshHelps(helps);

        // An empty result shows the no-helps text and hides the buttons, since there is nothing to
        // select or accept.
        if(helps.size() == 0){
            this.view.showNoHelps();
            this.view.hideButtonsLayer();
        } else {
            this.view.hideNoHelps();
            this.view.showButtonsLayer();
        }
    }

    @Override
    public void onFacebookConnected() {
        // Runs the full initialize again, which reloads the texts and fetches the helps anew.
        this.initialize();
    }

    @Override
    public void onFacebookFriendsUpdated() {

        // Only update when data exists
        if(this.helps != null)
            this.view.refreshHelps(this.helps);
    }

    @Override
    public void onSelectAllButtonClick()
    {
        // Sets the flag on the entities themselves, then redraws so the list shows them all as
        // selected.
        for(HelpEntity help: this.helps)
            help.setChecked(true);

        this.view.refreshHelps(this.helps);
    }

    @Override
    public void onAcceptButtonClick()
    {
        // Only process info when some helps are selected
        List<HelpEntity> checkedHelps = this.view.getCheckedHelps();
        // With nothing selected it returns before showLoading, so no spinner is left running.
        if(checkedHelps.size() == 0)
            return;

        this.view.showLoading();

        this.processRequest.execute(checkedHelps, this);
    }

    @Override
    public void onProcessRequest(List<HelpEntity> helps, List<HelpEntity> processedHelps)
    {
        // Callback from previous request
        this.onGetHelps(helps);

        // Do publication about helping friend requests
        this.notifyHelpFriendRequest(processedHelps);

        // Show process request dialog confirmation
        this.view.showOnProcessedRequestsDialog(Lang.get("alertas", "buen_trabajo"), Lang.get("facebook", "peticiones_aceptadas"));
    }

    /**
     * Handles one processed help per call. It removes the head of the list, which changes the
     * caller's list, and passes what is left to the view with the message. An empty list ends the
     * chain.
     */
    @Override
    public void notifyHelpFriendRequest(List<HelpEntity> processedHelps)
    {
        // End case when processedHelps is empty
        if(processedHelps.size() == 0)
            return;

        // Get/remove current processed request
        HelpEntity currentHelpEntity = processedHelps.remove(0);

        // Send request help confirmation dialog
        String message = Lang.get("social", String.format("publi_recibido_%s", currentHelpEntity.getHelpType().getId()));
        view.sendHelpRequestFacebookConfirmation(message, currentHelpEntity, processedHelps);
    }
}
