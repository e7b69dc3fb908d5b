/*
 * Registers twenty-two provider bindings with a Dagger 1 object graph, each mapping an interactor
 * interface key to an adapter that turns the matching Impl into that interface. getBindings builds
 * one adapter per key around the single module instance it is given. The linker then calls each
 * adapter's attach, which looks up the Impl binding by its class-name key. getDependencies reports
 * that one dependency, and get fetches the Impl and passes it to the module's provide method. The
 * only mutable state is each adapter's interactor field, set in attach, so attach must run before
 * get.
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

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Describes InteractorModule to the graph. All its bindings are unqualified, so each key is just
 * the fully qualified name of an interface, and each dependency key is the fully qualified name of
 * an Impl class.
 */
public final class InteractorModule$$ModuleAdapter extends ModuleAdapter<InteractorModule> {
    /**
     * Empty, so the module declares no entry-point classes; nothing here roots the graph, which is
     * why the bindings are flagged as library below.
     */
    private static final String[] INJECTS = new String[]{};
    /**
     * No class gets static fields injected through this module.
     */
    private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
    /**
     * The module includes no other modules, so every Impl key requested in an attach method must
     * be resolved by the linker from outside this module's own bindings.
     */
    private static final Class<?>[] INCLUDES = new Class[0];

    public InteractorModule$$ModuleAdapter() {
        // Arguments in order are the module class, injects, static injections, overrides=false
        // (these bindings may not replace others with the same key), includes, complete=false (the
        // module depends on bindings it does not declare, here the Impl types) and library=true
        // (its bindings may go unused without failing validation).
        super(InteractorModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    /**
     * Lets the library create the module itself when no instance was handed to the graph.
     */
    public InteractorModule newModule() {
        return new InteractorModule();
    }

    /**
     * Every adapter created here shares the same module instance, so all twenty-two get methods
     * call provide methods on one object. Each key string must equal the key passed to that
     * adapter's super call, or a request would find a binding that declares a different key.
     */
    public void getBindings(BindingsGroup map, InteractorModule module) {
        // Registration order has no effect on lookup, because bindings are matched by key string,
        // and all twenty-two keys here are distinct interface names.
        map.contributeProvidesBinding("com.fennenex.core.hireemployee.interactor.Hire", new ProvideHireInteractorProvidesAdapter(module));
        map.contributeProvidesBinding("com.fennenex.core.hireemployee.interactor.LoadEmployeesToHire", new ProvideLoadEmployeesToHireInteractorProvidesAdapter(module));
        map.contributeProvidesBinding("com.fennenex.core.myaccount.interactor.UpdateFtbGraph", new ProvideUpdateFtbGraphInteractorProvidesAdapter(module));
        map.contributeProvidesBinding("com.fennenex.core.myaccount.interactor.DoFtbAccountLogin", new ProvideDoFtbAccountLoginInteractorProvidesAdapter(module));
        map.contributeProvidesBinding("com.fennenex.core.myaccount.interactor.ValidateMail", new ProvideValidateMailInteractorProvidesAdapter(module));
        map.contributeProvidesBinding("com.fennenex.core.myaccount.interactor.UpdateCountry", new ProvideUpdateCountryInteractorProvidesAdapter(module));
        map.contributeProvidesBinding("com.fennenex.core.myaccount.interactor.ChangeLanguage", new ProvideChangeLanguageInteractorProvidesAdapter(module));
        map.contributeProvidesBinding("com.fennenex.core.myaccount.interactor.DeleteAccount", new ProvideDeleteAccountInteractorProvidesAdapter(module));
        // The DoLogout key is served by an adapter and a module method named without the Do
        // prefix; callers only ever see the key.
        map.contributeProvidesBinding("com.fennenex.core.myaccount.interactor.DoLogout", new ProvideLogoutInteractorProvidesAdapter(module));
        map.contributeProvidesBinding("com.fennenex.core.myaccount.interactor.ClearFacebookSession", new ProvideClearFacebookSessionInteractorProvidesAdapter(module));
        map.contributeProvidesBinding("com.fennenex.core.reputation.interactor.GetReputationData", new ProvideGetReputationDataInteractorProvidesAdapter(module));
        map.contributeProvidesBinding("com.fennenex.core.reputation.interactor.SetUserReputation", new ProvideSetUserReputationInteractorProvidesAdapter(module));
        map.contributeProvidesBinding("com.fennenex.core.myaccount.interactor.ChangeTeamName", new ProvideChangeTeamNameInteractorProvidesAdapter(module));
        map.contributeProvidesBinding("com.fennenex.core.login.login.interactor.DoAnonymousSignUp", new ProvideDoAnonymousSignUpInteractorProvidesAdapter(module));
        map.contributeProvidesBinding("com.fennenex.core.login.login.interactor.DoFacebookSignUp", new ProvideDoFacebookSignUpInteractorProvidesAdapter(module));
        // The DoFTBAccountSignUp key is served by an adapter and a provide method named
        // FTBAccountSignUp, without the Do prefix.
        map.contributeProvidesBinding("com.fennenex.core.login.login.interactor.DoFTBAccountSignUp", new ProvideFTBAccountSignUpInteractorProvidesAdapter(module));
        // The LoadGameConfiguration key maps to an adapter and a provide method that use the
        // shorter name LoadGameConfig.
        map.contributeProvidesBinding("com.fennenex.core.login.login.interactor.LoadGameConfiguration", new ProvideLoadGameConfigInteractorProvidesAdapter(module));
        map.contributeProvidesBinding("com.fennenex.core.login.login.interactor.SelectTeam", new ProvideSelectTeamInteractorProvidesAdapter(module));
        map.contributeProvidesBinding("com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgents", new ProvideLoadFreeAgentsInteractorProvidesAdapter(module));
        map.contributeProvidesBinding("com.fennenex.core.freeagents.mvp.interactor.BidForAPlayer", new ProvideBidForAPlayerInteractorProvidesAdapter(module));
        map.contributeProvidesBinding("com.fennenex.core.freeagents.mvp.interactor.BuyPlayer", new ProvideBuyPlayerInteractorProvidesAdapter(module));
        map.contributeProvidesBinding("com.fennenex.core.login.login.interactor.SetManagerName", new ProvideSetManagerNameInteractorProvidesAdapter(module));
    }

    /**
     * Serves BidForAPlayer: a request for that key reaches get, which obtains a BidForAPlayerImpl
     * from the linked binding and returns whatever provideBidForAPlayerInteractor makes of it.
     * Every other adapter below follows this same three-step shape with its own key pair.
     */
    public static final class ProvideBidForAPlayerInteractorProvidesAdapter extends ProvidesBinding<BidForAPlayer> implements Provider<BidForAPlayer> {
        /**
         * Null until attach runs; get dereferences it without a check, so calling get on an
         * unattached adapter throws NullPointerException.
         */
        private Binding<BidForAPlayerImpl> interactor;
        /**
         * Fixed at construction from the instance passed to getBindings, so the provide method
         * always runs on that same module.
         */
        private final InteractorModule module;

        public ProvideBidForAPlayerInteractorProvidesAdapter(InteractorModule module) {
            // Arguments are the provided key, singleton=false, the module class name and the
            // provide method name; with singleton false the binding keeps no instance, so each get
            // call reaches the module method again.
            super("com.fennenex.core.freeagents.mvp.interactor.BidForAPlayer", false, "com.fennenex.di.InteractorModule", "provideBidForAPlayerInteractor");
            this.module = module;
            // Marks this single binding as allowed to go unused, matching the library flag on the
            // module as a whole.
            setLibrary(true);
        }

        /**
         * The linker calls this while linking the graph, before any get; the key is looked up by
         * string, so it must spell the Impl's fully qualified name exactly.
         */
        public void attach(Linker linker) {
            // requestBinding returns an untyped binding, so the raw cast is what lets the field
            // hold it as Binding<BidForAPlayerImpl>; passing InteractorModule.class names the
            // module that requires the key.
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.freeagents.mvp.interactor.BidForAPlayerImpl", InteractorModule.class, getClass().getClassLoader());
        }

        /**
         * Reports the Impl binding as the only dependency; injectMembersBindings is left untouched
         * because this adapter performs no field injection of its own.
         */
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        /**
         * Each call asks the Impl binding for an instance afresh; whether that yields a new
         * BidForAPlayerImpl depends on how that binding is scoped, not on this adapter.
         */
        public BidForAPlayer get() {
            return this.module.provideBidForAPlayerInteractor(this.interactor.get());
        }
    }

    /**
     * Serves BuyPlayer by feeding a BuyPlayerImpl into provideBuyPlayerInteractor.
     */
    public static final class ProvideBuyPlayerInteractorProvidesAdapter extends ProvidesBinding<BuyPlayer> implements Provider<BuyPlayer> {
        private Binding<BuyPlayerImpl> interactor;
        private final InteractorModule module;

        public ProvideBuyPlayerInteractorProvidesAdapter(InteractorModule module) {
            super("com.fennenex.core.freeagents.mvp.interactor.BuyPlayer", false, "com.fennenex.di.InteractorModule", "provideBuyPlayerInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            // For example, when the BuyPlayer key is linked, this asks for the BuyPlayerImpl key,
            // and get later turns that binding's instance into a BuyPlayer.
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.freeagents.mvp.interactor.BuyPlayerImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public BuyPlayer get() {
            // Any exception thrown by the Impl binding or by the provide method propagates
            // unchanged out of this get.
            return this.module.provideBuyPlayerInteractor(this.interactor.get());
        }
    }

    /**
     * Serves ChangeLanguage through provideChangeLanguageInteractor, which receives a
     * ChangeLanguageImpl.
     */
    public static final class ProvideChangeLanguageInteractorProvidesAdapter extends ProvidesBinding<ChangeLanguage> implements Provider<ChangeLanguage> {
        private Binding<ChangeLanguageImpl> interactor;
        private final InteractorModule module;

        public ProvideChangeLanguageInteractorProvidesAdapter(InteractorModule module) {
            // The method name passed here must match the one get calls below; the two are kept in
            // step by hand.
            super("com.fennenex.core.myaccount.interactor.ChangeLanguage", false, "com.fennenex.di.InteractorModule", "provideChangeLanguageInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.myaccount.interactor.ChangeLanguageImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public ChangeLanguage get() {
            // The Impl is fetched first and only then passed to the module, so the provide method
            // never sees an unresolved dependency.
            return this.module.provideChangeLanguageInteractor(this.interactor.get());
        }
    }

    /**
     * Serves ChangeTeamName from a ChangeTeamNameImpl, passed through
     * provideChangeTeamNameInteractor.
     */
    public static final class ProvideChangeTeamNameInteractorProvidesAdapter extends ProvidesBinding<ChangeTeamName> implements Provider<ChangeTeamName> {
        private Binding<ChangeTeamNameImpl> interactor;
        private final InteractorModule module;

        public ProvideChangeTeamNameInteractorProvidesAdapter(InteractorModule module) {
            super("com.fennenex.core.myaccount.interactor.ChangeTeamName", false, "com.fennenex.di.InteractorModule", "provideChangeTeamNameInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            // If no binding exists for the ChangeTeamNameImpl key, linking reports it against
            // InteractorModule, the class passed as the requiring side.
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.myaccount.interactor.ChangeTeamNameImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public ChangeTeamName get() {
            // The return type is the interface, so callers of this key never depend on
            // ChangeTeamNameImpl directly.
            return this.module.provideChangeTeamNameInteractor(this.interactor.get());
        }
    }

    /**
     * Serves ClearFacebookSession, built by provideClearFacebookSessionInteractor from a
     * ClearFacebookSessionImpl.
     */
    public static final class ProvideClearFacebookSessionInteractorProvidesAdapter extends ProvidesBinding<ClearFacebookSession> implements Provider<ClearFacebookSession> {
        private Binding<ClearFacebookSessionImpl> interactor;
        private final InteractorModule module;

        public ProvideClearFacebookSessionInteractorProvidesAdapter(InteractorModule module) {
            super("com.fennenex.core.myaccount.interactor.ClearFacebookSession", false, "com.fennenex.di.InteractorModule", "provideClearFacebookSessionInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            // Uses this adapter's own class loader, so the Impl class is looked up where the
            // adapter itself was loaded.
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.myaccount.interactor.ClearFacebookSessionImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // The shared set collects dependencies of all bindings during validation, so this adds
            // to it rather than replacing it.
            getBindings.add(this.interactor);
        }

        public ClearFacebookSession get() {
            return this.module.provideClearFacebookSessionInteractor(this.interactor.get());
        }
    }

    /**
     * Serves DeleteAccount, built by provideDeleteAccountInteractor from a DeleteAccountImpl.
     */
    public static final class ProvideDeleteAccountInteractorProvidesAdapter extends ProvidesBinding<DeleteAccount> implements Provider<DeleteAccount> {
        private Binding<DeleteAccountImpl> interactor;
        private final InteractorModule module;

        public ProvideDeleteAccountInteractorProvidesAdapter(InteractorModule module) {
            super("com.fennenex.core.myaccount.interactor.DeleteAccount", false, "com.fennenex.di.InteractorModule", "provideDeleteAccountInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            // Replaces any earlier value of the field, so a repeated attach simply re-points it at
            // the binding the linker returns this time.
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.myaccount.interactor.DeleteAccountImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public DeleteAccount get() {
            // Trace: a request for DeleteAccount goes to this get, which calls the
            // DeleteAccountImpl binding's get and passes the result to
            // provideDeleteAccountInteractor.
            return this.module.provideDeleteAccountInteractor(this.interactor.get());
        }
    }

    /**
     * Serves DoAnonymousSignUp, made by provideDoAnonymousSignUpInteractor from a
     * DoAnonymousSignUpImpl.
     */
    public static final class ProvideDoAnonymousSignUpInteractorProvidesAdapter extends ProvidesBinding<DoAnonymousSignUp> implements Provider<DoAnonymousSignUp> {
        private Binding<DoAnonymousSignUpImpl> interactor;
        private final InteractorModule module;

        public ProvideDoAnonymousSignUpInteractorProvidesAdapter(InteractorModule module) {
            // The first argument is the key callers ask for; it has to equal the string used when
            // getBindings registers this adapter.
            super("com.fennenex.core.login.login.interactor.DoAnonymousSignUp", false, "com.fennenex.di.InteractorModule", "provideDoAnonymousSignUpInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.login.login.interactor.DoAnonymousSignUpImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public DoAnonymousSignUp get() {
            // Not cached here, so two requests for DoAnonymousSignUp make two calls to the provide
            // method.
            return this.module.provideDoAnonymousSignUpInteractor(this.interactor.get());
        }
    }

    /**
     * Serves DoFacebookSignUp from a DoFacebookSignUpImpl via provideDoFacebookSignUpInteractor.
     */
    public static final class ProvideDoFacebookSignUpInteractorProvidesAdapter extends ProvidesBinding<DoFacebookSignUp> implements Provider<DoFacebookSignUp> {
        private Binding<DoFacebookSignUpImpl> interactor;
        private final InteractorModule module;

        public ProvideDoFacebookSignUpInteractorProvidesAdapter(InteractorModule module) {
            super("com.fennenex.core.login.login.interactor.DoFacebookSignUp", false, "com.fennenex.di.InteractorModule", "provideDoFacebookSignUpInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            // Renaming or moving DoFacebookSignUpImpl without changing this string would leave the
            // key unresolvable at link time.
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.login.login.interactor.DoFacebookSignUpImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public DoFacebookSignUp get() {
            // Returns exactly what the module method returns; this adapter adds no wrapping or
            // checks of its own.
            return this.module.provideDoFacebookSignUpInteractor(this.interactor.get());
        }
    }

    /**
     * Serves DoFtbAccountLogin, made by provideDoFtbAccountLoginInteractor from a
     * DoFtbAccountLoginImpl.
     */
    public static final class ProvideDoFtbAccountLoginInteractorProvidesAdapter extends ProvidesBinding<DoFtbAccountLogin> implements Provider<DoFtbAccountLogin> {
        private Binding<DoFtbAccountLoginImpl> interactor;
        private final InteractorModule module;

        public ProvideDoFtbAccountLoginInteractorProvidesAdapter(InteractorModule module) {
            super("com.fennenex.core.myaccount.interactor.DoFtbAccountLogin", false, "com.fennenex.di.InteractorModule", "provideDoFtbAccountLoginInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            // Note the key uses the Ftb spelling, while the sign-up keys elsewhere use FTB; each
            // key is matched case-sensitively.
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.myaccount.interactor.DoFtbAccountLoginImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public DoFtbAccountLogin get() {
            // The module method decides what object is returned for DoFtbAccountLogin; this line
            // only supplies its argument.
            return this.module.provideDoFtbAccountLoginInteractor(this.interactor.get());
        }
    }

    /**
     * Serves the DoFTBAccountSignUp key even though the adapter's own name drops the Do prefix.
     */
    public static final class ProvideFTBAccountSignUpInteractorProvidesAdapter extends ProvidesBinding<DoFTBAccountSignUp> implements Provider<DoFTBAccountSignUp> {
        private Binding<DoFTBAccountSignUpImpl> interactor;
        private final InteractorModule module;

        public ProvideFTBAccountSignUpInteractorProvidesAdapter(InteractorModule module) {
            // The key keeps the Do prefix while the method name does not; both strings are checked
            // by exact match in their own roles.
            super("com.fennenex.core.login.login.interactor.DoFTBAccountSignUp", false, "com.fennenex.di.InteractorModule", "provideFTBAccountSignUpInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.login.login.interactor.DoFTBAccountSignUpImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public DoFTBAccountSignUp get() {
            // Calls provideFTBAccountSignUpInteractor, the same name recorded in the super call
            // above.
            return this.module.provideFTBAccountSignUpInteractor(this.interactor.get());
        }
    }

    /**
     * Serves GetReputationData from a GetReputationDataImpl via
     * provideGetReputationDataInteractor.
     */
    public static final class ProvideGetReputationDataInteractorProvidesAdapter extends ProvidesBinding<GetReputationData> implements Provider<GetReputationData> {
        private Binding<GetReputationDataImpl> interactor;
        private final InteractorModule module;

        public ProvideGetReputationDataInteractorProvidesAdapter(InteractorModule module) {
            super("com.fennenex.core.reputation.interactor.GetReputationData", false, "com.fennenex.di.InteractorModule", "provideGetReputationDataInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            // Requested under the reputation package, which has to match where
            // GetReputationDataImpl actually lives.
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.reputation.interactor.GetReputationDataImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public GetReputationData get() {
            // The Impl passes through the module before reaching callers, so whatever the module
            // does to it applies to every GetReputationData request.
            return this.module.provideGetReputationDataInteractor(this.interactor.get());
        }
    }

    /**
     * Serves Hire, built by provideHireInteractor from a HireImpl.
     */
    public static final class ProvideHireInteractorProvidesAdapter extends ProvidesBinding<Hire> implements Provider<Hire> {
        private Binding<HireImpl> interactor;
        private final InteractorModule module;

        public ProvideHireInteractorProvidesAdapter(InteractorModule module) {
            super("com.fennenex.core.hireemployee.interactor.Hire", false, "com.fennenex.di.InteractorModule", "provideHireInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            // Only the HireImpl key is requested; any dependencies HireImpl needs are declared by
            // its own binding, not here.
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.hireemployee.interactor.HireImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public Hire get() {
            // If attach never ran for this adapter, this dereference of the null field is where
            // the failure shows.
            return this.module.provideHireInteractor(this.interactor.get());
        }
    }

    /**
     * Serves LoadEmployeesToHire, made by provideLoadEmployeesToHireInteractor from a
     * LoadEmployeesToHireImpl.
     */
    public static final class ProvideLoadEmployeesToHireInteractorProvidesAdapter extends ProvidesBinding<LoadEmployeesToHire> implements Provider<LoadEmployeesToHire> {
        private Binding<LoadEmployeesToHireImpl> interactor;
        private final InteractorModule module;

        public ProvideLoadEmployeesToHireInteractorProvidesAdapter(InteractorModule module) {
            super("com.fennenex.core.hireemployee.interactor.LoadEmployeesToHire", false, "com.fennenex.di.InteractorModule", "provideLoadEmployeesToHireInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            // Resolves the Impl key in the hireemployee package, the same package as the interface
            // key.
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.hireemployee.interactor.LoadEmployeesToHireImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public LoadEmployeesToHire get() {
            // Each request yields whatever instance the provide method returns for the Impl it is
            // given.
            return this.module.provideLoadEmployeesToHireInteractor(this.interactor.get());
        }
    }

    /**
     * Serves LoadFreeAgents from a LoadFreeAgentsImpl via provideLoadFreeAgentsInteractor.
     */
    public static final class ProvideLoadFreeAgentsInteractorProvidesAdapter extends ProvidesBinding<LoadFreeAgents> implements Provider<LoadFreeAgents> {
        private Binding<LoadFreeAgentsImpl> interactor;
        private final InteractorModule module;

        public ProvideLoadFreeAgentsInteractorProvidesAdapter(InteractorModule module) {
            super("com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgents", false, "com.fennenex.di.InteractorModule", "provideLoadFreeAgentsInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            // The freeagents key includes the mvp segment, which has to stay in step with the
            // Impl's real package.
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgentsImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public LoadFreeAgents get() {
            // The module receives an already-built LoadFreeAgentsImpl, so it never constructs that
            // type itself.
            return this.module.provideLoadFreeAgentsInteractor(this.interactor.get());
        }
    }

    /**
     * Serves the LoadGameConfiguration key; the adapter and its module method use the shorter
     * LoadGameConfig name.
     */
    public static final class ProvideLoadGameConfigInteractorProvidesAdapter extends ProvidesBinding<LoadGameConfiguration> implements Provider<LoadGameConfiguration> {
        private Binding<LoadGameConfigurationImpl> interactor;
        private final InteractorModule module;

        public ProvideLoadGameConfigInteractorProvidesAdapter(InteractorModule module) {
            // Records provideLoadGameConfigInteractor as the method, matching the call in get
            // rather than the longer key name.
            super("com.fennenex.core.login.login.interactor.LoadGameConfiguration", false, "com.fennenex.di.InteractorModule", "provideLoadGameConfigInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.login.login.interactor.LoadGameConfigurationImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public LoadGameConfiguration get() {
            // Trace: a request for LoadGameConfiguration fetches a LoadGameConfigurationImpl and
            // returns provideLoadGameConfigInteractor's result.
            return this.module.provideLoadGameConfigInteractor(this.interactor.get());
        }
    }

    /**
     * Serves the DoLogout key through provideLogoutInteractor, which receives a DoLogoutImpl.
     */
    public static final class ProvideLogoutInteractorProvidesAdapter extends ProvidesBinding<DoLogout> implements Provider<DoLogout> {
        private Binding<DoLogoutImpl> interactor;
        private final InteractorModule module;

        public ProvideLogoutInteractorProvidesAdapter(InteractorModule module) {
            super("com.fennenex.core.myaccount.interactor.DoLogout", false, "com.fennenex.di.InteractorModule", "provideLogoutInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            // The requested key keeps the Do prefix, as in DoLogoutImpl, unlike the adapter and
            // method names.
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.myaccount.interactor.DoLogoutImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public DoLogout get() {
            // No caching here, so each DoLogout request runs the module method once more.
            return this.module.provideLogoutInteractor(this.interactor.get());
        }
    }

    /**
     * Serves SelectTeam from a SelectTeamImpl via provideSelectTeamInteractor.
     */
    public static final class ProvideSelectTeamInteractorProvidesAdapter extends ProvidesBinding<SelectTeam> implements Provider<SelectTeam> {
        private Binding<SelectTeamImpl> interactor;
        private final InteractorModule module;

        public ProvideSelectTeamInteractorProvidesAdapter(InteractorModule module) {
            super("com.fennenex.core.login.login.interactor.SelectTeam", false, "com.fennenex.di.InteractorModule", "provideSelectTeamInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            // The lookup happens once per link, not per request; later get calls reuse the binding
            // stored here.
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.login.login.interactor.SelectTeamImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public SelectTeam get() {
            // The stored binding's get is called on every request, so its own scoping decides
            // whether SelectTeamImpl instances are shared.
            return this.module.provideSelectTeamInteractor(this.interactor.get());
        }
    }

    /**
     * Serves SetManagerName, made by provideSetManagerNameInteractor from a SetManagerNameImpl.
     */
    public static final class ProvideSetManagerNameInteractorProvidesAdapter extends ProvidesBinding<SetManagerName> implements Provider<SetManagerName> {
        private Binding<SetManagerNameImpl> interactor;
        private final InteractorModule module;

        public ProvideSetManagerNameInteractorProvidesAdapter(InteractorModule module) {
            super("com.fennenex.core.login.login.interactor.SetManagerName", false, "com.fennenex.di.InteractorModule", "provideSetManagerNameInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            // Looked up in the login.login package, which contains the doubled segment exactly as
            // written.
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.login.login.interactor.SetManagerNameImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public SetManagerName get() {
            // The result is typed as SetManagerName, hiding the Impl from whoever injects this
            // key.
            return this.module.provideSetManagerNameInteractor(this.interactor.get());
        }
    }

    /**
     * Serves SetUserReputation from a SetUserReputationImpl via
     * provideSetUserReputationInteractor.
     */
    public static final class ProvideSetUserReputationInteractorProvidesAdapter extends ProvidesBinding<SetUserReputation> implements Provider<SetUserReputation> {
        private Binding<SetUserReputationImpl> interactor;
        private final InteractorModule module;

        public ProvideSetUserReputationInteractorProvidesAdapter(InteractorModule module) {
            super("com.fennenex.core.reputation.interactor.SetUserReputation", false, "com.fennenex.di.InteractorModule", "provideSetUserReputationInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            // Like GetReputationDataImpl, this Impl key sits in the reputation package; the two
            // adapters resolve separate keys.
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.reputation.interactor.SetUserReputationImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public SetUserReputation get() {
            // The Impl is handed to the module before being returned, so the module can swap or
            // wrap it for SetUserReputation.
            return this.module.provideSetUserReputationInteractor(this.interactor.get());
        }
    }

    /**
     * Serves UpdateCountry from an UpdateCountryImpl via provideUpdateCountryInteractor.
     */
    public static final class ProvideUpdateCountryInteractorProvidesAdapter extends ProvidesBinding<UpdateCountry> implements Provider<UpdateCountry> {
        private Binding<UpdateCountryImpl> interactor;
        private final InteractorModule module;

        public ProvideUpdateCountryInteractorProvidesAdapter(InteractorModule module) {
            super("com.fennenex.core.myaccount.interactor.UpdateCountry", false, "com.fennenex.di.InteractorModule", "provideUpdateCountryInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            // The Impl key follows the interface key with Impl appended, the same naming used by
            // every adapter here.
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.myaccount.interactor.UpdateCountryImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public UpdateCountry get() {
            // Trace: a request for UpdateCountry calls the UpdateCountryImpl binding, then
            // provideUpdateCountryInteractor, and returns its result.
            return this.module.provideUpdateCountryInteractor(this.interactor.get());
        }
    }

    /**
     * Serves UpdateFtbGraph, built by provideUpdateFtbGraphInteractor from an UpdateFtbGraphImpl.
     */
    public static final class ProvideUpdateFtbGraphInteractorProvidesAdapter extends ProvidesBinding<UpdateFtbGraph> implements Provider<UpdateFtbGraph> {
        private Binding<UpdateFtbGraphImpl> interactor;
        private final InteractorModule module;

        public ProvideUpdateFtbGraphInteractorProvidesAdapter(InteractorModule module) {
            super("com.fennenex.core.myaccount.interactor.UpdateFtbGraph", false, "com.fennenex.di.InteractorModule", "provideUpdateFtbGraphInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            // Uses the Ftb spelling, consistent with the interface key for this adapter.
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.myaccount.interactor.UpdateFtbGraphImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public UpdateFtbGraph get() {
            // Passes exactly one argument, the Impl, so the module method must keep a
            // single-parameter signature for this call to compile.
            return this.module.provideUpdateFtbGraphInteractor(this.interactor.get());
        }
    }

    /**
     * Serves ValidateMail from a ValidateMailImpl through provideValidateMailInteractor.
     */
    public static final class ProvideValidateMailInteractorProvidesAdapter extends ProvidesBinding<ValidateMail> implements Provider<ValidateMail> {
        private Binding<ValidateMailImpl> interactor;
        private final InteractorModule module;

        public ProvideValidateMailInteractorProvidesAdapter(InteractorModule module) {
            super("com.fennenex.core.myaccount.interactor.ValidateMail", false, "com.fennenex.di.InteractorModule", "provideValidateMailInteractor");
            this.module = module;
            setLibrary(true);
        }

        public void attach(Linker linker) {
            // Requested under the myaccount package like the other account adapters.
            this.interactor = (Binding) linker.requestBinding("com.fennenex.core.myaccount.interactor.ValidateMailImpl", InteractorModule.class, getClass().getClassLoader());
        }

        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.interactor);
        }

        public ValidateMail get() {
            // The last adapter of the set; like the others it holds no instance, so each
            // ValidateMail request goes through the module again.
            return this.module.provideValidateMailInteractor(this.interactor.get());
        }
    }
}
