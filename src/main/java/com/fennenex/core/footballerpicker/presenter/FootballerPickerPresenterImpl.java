/*
 * Drives the footballer picker screen: initialize stores the config, pushes title, message and
 * visual resources to the view, then fills the list. Each of the four position buttons flips its
 * flag in Filters, updates the button look and rebuilds the list from the user's idle footballers
 * that pass the filters. A tap on a footballer only acts when the config is a sell config: the
 * screen closes and the footballer goes to that config's callback. setView must come before
 * initialize, since every step there uses the view.
 */
package com.fennenex.core.footballerpicker.presenter;

import com.fennenex.core.footballerpicker.model.Filters;
import com.fennenex.core.footballerpicker.model.FootballerPickerConfig;
import com.fennenex.core.footballerpicker.model.FootballerPickerSellConfig;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class FootballerPickerPresenterImpl implements FootballerPickerPresenter {
    private FootballerPickerView view;
    private FootballerPickerConfig config;
    private Filters filters = new Filters();
    /**
     * Fetched once, when the presenter is built, so a user must already be available from
     * UserManager at that point.
     */
    private Roster roster = UserManager.getInstance().getUser().getRoster();

    @Override
    public void setView(FootballerPickerView view) {
        this.view = view;
    }

    @Override
    public void initialize(FootballerPickerConfig config) {
        // The config must be stored first, since loadTexts and loadCloseButton read from it.
        this.config = config;
        loadTexts();
        loadResources();
        refreshList();
    }

    private void loadResources() {
        loadCloseButton();
    }

    private void loadCloseButton() {
        view.setCloseButtonColor(Functions.getPersonalizedColor(view.getCustomContext()));
        view.setMountainsTint();
        view.loadEmployeeImage(config.getEmployeeUrl());
    }

    private void loadTexts() {
        view.setTitleText(config.getTitle());
        view.setMessageText(config.getMessage());
    }

    @Override
    public void onCloseButtonClick() {
        view.finish();
    }

    @Override
    public void onGoalkeeperFilterClick() {
        // Reads the current flag, stores its negation, then shows the new state on the button
        // before rebuilding; e.g. goalkeepers start enabled, so the first tap stores false and
        // calls disableGoalkeeperFilter.
        filters.setFilter(PositionType.GOALKEEPER, !filters.isEnable(PositionType.GOALKEEPER));
        if (filters.isEnable(PositionType.GOALKEEPER)) view.enableGoalkeeperFilter();
        else view.disableGoalkeeperFilter();
        refreshList();
    }

    @Override
    public void onDefenseFilterClick() {
        filters.setFilter(PositionType.DEFENSE, !filters.isEnable(PositionType.DEFENSE));
        if (filters.isEnable(PositionType.DEFENSE)) view.enableDefenseFilter();
        else view.disableDefenseFilter();
        refreshList();
    }

    @Override
    public void onMidfielderFilterClick() {
        filters.setFilter(PositionType.MIDFIELDER, !filters.isEnable(PositionType.MIDFIELDER));
        if (filters.isEnable(PositionType.MIDFIELDER)) view.enableMidfielderFilter();
        else view.disableMidfielderFilter();
        refreshList();
    }

    @Override
    public void onForwardFilterClick() {
        filters.setFilter(PositionType.FORWARD, !filters.isEnable(PositionType.FORWARD));
        if (filters.isEnable(PositionType.FORWARD)) view.enableForwardFilter();
        else view.disableForwardFilter();
        refreshList();
    }

    private void refreshList() {
        // Only footballers with IDLE status are candidates; the loop keeps those whose position
        // flag is on.
        List<Footballer> allFootballers = roster.getFootballersByStatus(StatusType.IDLE);
        List<Footballer> footballers = new ArrayList<>();

        for (Footballer footballer : allFootballers) {
            PositionType positionType = footballer.getPositionType();
            if (filters.isEnable(positionType)) footballers.add(footballer);
        }

        // On an empty result the adapter is not refreshed, so it keeps its previous rows while the
        // list is hidden.
        if (footballers.size() > 0) {
            view.refreshFootballers(footballers);
            view.showList();
        } else {
            view.hideList();
        }
    }

    @Override
    public void onFootballerClick(Footballer footballer) {
        // With any other config type the tap does nothing.
        if (config instanceof FootballerPickerSellConfig) {
            // The screen is closed before the callback runs.
            view.finish();
            ((FootballerPickerSellConfig) config).getCallback().onFootballerSelected(footballer);
        }
    }
}
