/*
 * Binds each interactor interface used by the hiring, account, login, reputation and free-agent
 * features to its implementation class in a Dagger 1 object graph. Every provider method takes the
 * implementation as a parameter, so Dagger builds that class with whatever it needs, and the
 * method hands it back typed as the interface. Code that injects Hire therefore receives a
 * HireImpl without naming the concrete class. No method carries a scope annotation, so any
 * instance sharing is left to the implementation classes themselves.
 */
package com.fennenex.di;

import com.fennenex.core.freeagents.mvp.interactor.BidForAPlayer;
import com.fennenex.core.freeagents.mvp.interactor.BidForAPlayerImpl;
import com.fennenex.core.freeagents.mvp.interactor.BuyPlayer;
import com.fennenex.core.freeagents.mvp.interactor.BuyPlayerImpl;
import com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgents;
import com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgentsImpl;
import com.fennenex.core.hireemployee.interactor.Hire;
import com.fennenex.core.hireemployee.interactor.HireImpl;
import com.fennenex.core.hireemployee.interactor.LoadEmployeesToHire;
import com.fennenex.core.hireemployee.interactor.LoadEmployeesToHireImpl;
import com.fennenex.core.login.login.interactor.DoAnonymousSignUp;
import com.fennenex.core.login.login.interactor.DoAnonymousSignUpImpl;
import com.fennenex.core.login.login.interactor.DoFTBAccountSignUp;
import com.fennenex.core.login.login.interactor.DoFTBAccountSignUpImpl;
import com.fennenex.core.login.login.interactor.DoFacebookSignUp;
import com.fennenex.core.login.login.interactor.DoFacebookSignUpImpl;
import com.fennenex.core.login.login.interactor.LoadGameConfiguration;
import com.fennenex.core.login.login.interactor.LoadGameConfigurationImpl;
import com.fennenex.core.login.login.interactor.SelectTeam;
import com.fennenex.core.login.login.interactor.SelectTeamImpl;
import com.fennenex.core.login.login.interactor.SetManagerName;
import com.fennenex.core.login.login.interactor.SetManagerNameImpl;
import com.fennenex.core.myaccount.interactor.ChangeLanguage;
import com.fennenex.core.myaccount.interactor.ChangeLanguageImpl;
import com.fennenex.core.myaccount.interactor.ChangeTeamName;
import com.fennenex.core.myaccount.interactor.ChangeTeamNameImpl;
import com.fennenex.core.myaccount.interactor.ClearFacebookSession;
import com.fennenex.core.myaccount.interactor.ClearFacebookSessionImpl;
import com.fennenex.core.myaccount.interactor.DeleteAccount;
import com.fennenex.core.myaccount.interactor.DeleteAccountImpl;
import com.fennenex.core.myaccount.interactor.DoFtbAccountLogin;
import com.fennenex.core.myaccount.interactor.DoFtbAccountLoginImpl;
import com.fennenex.core.myaccount.interactor.DoLogout;
import com.fennenex.core.myaccount.interactor.DoLogoutImpl;
import com.fennenex.core.myaccount.interactor.UpdateCountry;
import com.fennenex.core.myaccount.interactor.UpdateCountryImpl;
import com.fennenex.core.myaccount.interactor.UpdateFtbGraph;
import com.fennenex.core.myaccount.interactor.UpdateFtbGraphImpl;
import com.fennenex.core.myaccount.interactor.ValidateMail;
import com.fennenex.core.myaccount.interactor.ValidateMailImpl;
import com.fennenex.core.reputation.interactor.GetReputationData;
import com.fennenex.core.reputation.interactor.GetReputationDataImpl;
import com.fennenex.core.reputation.interactor.SetUserReputation;
import com.fennenex.core.reputation.interactor.SetUserReputationImpl;

import dagger.Module;
import dagger.Provides;

/**
 * library = true stops Dagger's graph check from reporting bindings that nothing injects. complete
 * = false lets the implementation classes depend on types bound only in other modules. Together
 * they mean this module is valid only once it is combined with those modules in one graph.
 */
@Module(library = true, complete = false)
public class InteractorModule {

    /**
     * Each binding follows this shape: the interface as return type, its implementation as the
     * only parameter, and a plain return. A second provider for the same interface type in the
     * graph is a duplicate binding error.
     */
    @Provides Hire provideHireInteractor(HireImpl interactor){
        return interactor;
    }

    @Provides LoadEmployeesToHire provideLoadEmployeesToHireInteractor(LoadEmployeesToHireImpl interactor){
        return interactor;
    }

    @Provides UpdateFtbGraph provideUpdateFtbGraphInteractor(UpdateFtbGraphImpl interactor) {
        return interactor;
    }

    @Provides DoFtbAccountLogin provideDoFtbAccountLoginInteractor(DoFtbAccountLoginImpl interactor) {
        return interactor;
    }

    @Provides ValidateMail provideValidateMailInteractor(ValidateMailImpl interactor) {
        return interactor;
    }

    @Provides UpdateCountry provideUpdateCountryInteractor(UpdateCountryImpl interactor) {
        return interactor;
    }

    @Provides ChangeLanguage provideChangeLanguageInteractor(ChangeLanguageImpl interactor) {
        return interactor;
    }

    @Provides DeleteAccount provideDeleteAccountInteractor(DeleteAccountImpl interactor) {
        return interactor;
    }

    /**
     * The method name drops the "Do" of its type, which is harmless because Dagger keys bindings
     * by return type alone.
     */
    @Provides DoLogout provideLogoutInteractor(DoLogoutImpl interactor) {
        return interactor;
    }

    @Provides ClearFacebookSession provideClearFacebookSessionInteractor(ClearFacebookSessionImpl interactor) {
        return interactor;
    }

    /**
     * Reading and writing reputation are separate bindings, so a class can inject one without
     * pulling in the other's dependencies.
     */
    @Provides GetReputationData provideGetReputationDataInteractor(GetReputationDataImpl interactor) {
        return interactor;
    }

    @Provides SetUserReputation provideSetUserReputationInteractor(SetUserReputationImpl interactor) {
        return interactor;
    }

    @Provides ChangeTeamName provideChangeTeamNameInteractor(ChangeTeamNameImpl interactor) {
        return interactor;
    }

    @Provides DoAnonymousSignUp provideDoAnonymousSignUpInteractor(DoAnonymousSignUpImpl interactor) {
        return interactor;
    }

    @Provides DoFacebookSignUp provideDoFacebookSignUpInteractor(DoFacebookSignUpImpl interactor) {
        return interactor;
    }

    @Provides DoFTBAccountSignUp provideFTBAccountSignUpInteractor(DoFTBAccountSignUpImpl interactor){
        return interactor;
    }

    @Provides LoadGameConfiguration provideLoadGameConfigInteractor(LoadGameConfigurationImpl interactor){
        return interactor;
    }

    @Provides SelectTeam provideSelectTeamInteractor(SelectTeamImpl interactor) {
        return interactor;
    }

    /**
     * Consumers depend only on the interface, so a module declared with overrides = true can
     * replace any one of these bindings, for example with a fake in tests, without changing those
     * consumers.
     */
    @Provides LoadFreeAgents provideLoadFreeAgentsInteractor(LoadFreeAgentsImpl interactor){
        return interactor;
    }

    @Provides BidForAPlayer provideBidForAPlayerInteractor(BidForAPlayerImpl interactor) {
        return interactor;
    }

    @Provides BuyPlayer provideBuyPlayerInteractor(BuyPlayerImpl interactor) {
        return interactor;
    }

    /**
     * This login binding sits after the free-agent ones. Dagger ignores the order of provider
     * methods, so new bindings can go anywhere in the class.
     */
    @Provides SetManagerName provideSetManagerNameInteractor(SetManagerNameImpl interactor) {
        return interactor;
    }
}
