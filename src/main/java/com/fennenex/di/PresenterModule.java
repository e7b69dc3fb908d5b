/*
 * Maps each presenter interface to its concrete Impl class for Dagger 1. Every @Provides method
 * takes the Impl instance the graph injects and returns it unchanged as the interface type. The
 * first five methods are @Singleton, so the graph keeps one instance of each interface; the other
 * six carry no scope, so every request goes back through the method.
 */
package com.fennenex.di;

import com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenter;
import com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenterImpl;
import com.fennenex.core.hireemployee.presenter.HireEmployeePresenter;
import com.fennenex.core.hireemployee.presenter.HireEmployeePresenterImpl;
import com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenter;
import com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenterImpl;
import com.fennenex.core.login.login.presenter.LoginPresenter;
import com.fennenex.core.login.login.presenter.LoginPresenterImpl;
import com.fennenex.core.myaccount.presenter.ConnectPresenter;
import com.fennenex.core.myaccount.presenter.ConnectPresenterImpl;
import com.fennenex.core.myaccount.presenter.MorePresenter;
import com.fennenex.core.myaccount.presenter.MorePresenterImpl;
import com.fennenex.core.myaccount.presenter.MyAccountPresenter;
import com.fennenex.core.myaccount.presenter.MyAccountPresenterImpl;
import com.fennenex.core.myaccount.presenter.MyDataPresenter;
import com.fennenex.core.myaccount.presenter.MyDataPresenterImpl;
import com.fennenex.core.reputation.presenter.FirstReputationScreenPresenter;
import com.fennenex.core.reputation.presenter.FirstReputationScreenPresenterImpl;
import com.fennenex.core.reputation.presenter.SecondReputationScreenPresenter;
import com.fennenex.core.reputation.presenter.SecondReputationScreenPresenterImpl;
import com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenter;
import com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenterImpl;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * library = true keeps unused bindings from being errors. complete = false lets the Impl parameter
 * types be bound outside this module.
 */
@dagger.Module(library = true, complete = false)
public class PresenterModule {

    @Provides @Singleton
    HireEmployeePresenter provideHireEmployeePresenter(HireEmployeePresenterImpl presenter) {
        return presenter;
    }

    @Provides @Singleton
    MyAccountPresenter provideMyAccountPresenter(MyAccountPresenterImpl presenter) {
        return presenter;
    }

    @Provides @Singleton
    ConnectPresenter provideConnectPresenter(ConnectPresenterImpl presenter) {
        return presenter;
    }

    @Provides @Singleton
    MyDataPresenter provideMyDataPresenter(MyDataPresenterImpl presenter) {
        return presenter;
    }

    @Provides @Singleton
    MorePresenter provideMorePresenter(MorePresenterImpl presenter) {
        return presenter;
    }

    @Provides
    FirstReputationScreenPresenter provideFirstReputationScreenPresenter(FirstReputationScreenPresenterImpl presenter) {
        return presenter;
    }

    /**
     * Returning the parameter is all the binding needs; the graph builds the Impl from its own
     * binding.
     */
    @Provides SecondReputationScreenPresenter provideSecondReputationScreenPresenter(SecondReputationScreenPresenterImpl presenter) {
        return presenter;
    }

    @Provides ThirdReputationScreenPresenter provideThirdReputationScreenPresenter(ThirdReputationScreenPresenterImpl presenter) {
        return presenter;
    }

    @Provides LoginPresenter provideLoginPresenter(LoginPresenterImpl presenter) {
        return presenter;
    }

    @Provides FreeAgentsPresenter provideFreeAgentsPresenter(FreeAgentsPresenterImpl presenter) {
        return presenter;
    }

    /**
     * Changing a parameter or return type here also changes the keys the graph looks up for this
     * binding.
     */
    @Provides
    LeagueSelectorPresenter provideLeagueSelectorPresenter(LeagueSelectorPresenterImpl presenter){
        return presenter;
    }
}
