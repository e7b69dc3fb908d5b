/*
 * Dagger binding that builds FreeAgentsPresenterImpl. attach() resolves bindings for the three
 * interactors and the members binding of BasePresenterImpl; get() calls the injected constructor
 * with the three interactors and then injects the base class members. attach() must run before
 * get() or injectMembers(), since both dereference the bindings it fills.
 */
package com.fennenex.core.freeagents.mvp.presenter;

import com.fennenex.core.freeagents.mvp.interactor.BidForAPlayer;
import com.fennenex.core.freeagents.mvp.interactor.BuyPlayer;
import com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgents;
import com.fennenex.presenter.BasePresenterImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects dependencies in a FreeAgentsPresenterImpl.
 */
public final class FreeAgentsPresenterImpl$$InjectAdapter extends Binding<FreeAgentsPresenterImpl>
        implements Provider<FreeAgentsPresenterImpl>, MembersInjector<FreeAgentsPresenterImpl> {

    private Binding<LoadFreeAgents> loadFreeAgents;
    private Binding<BidForAPlayer> bidForAPlayer;
    private Binding<BuyPlayer> buyPlayer;
    private Binding<BasePresenterImpl> supertype;

    public FreeAgentsPresenterImpl$$InjectAdapter() {
        // Keys are the class name for provision and a "members/" key for field injection; false
        // marks it as not a singleton, and each get() builds a new presenter.
        super("com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenterImpl",
                "members/com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenterImpl",
                false,
                FreeAgentsPresenterImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each interactor binding is looked up by its class name on behalf of
        // FreeAgentsPresenterImpl; the BasePresenterImpl request below is a members-only binding,
        // passed as not needing injectable members and as coming from a library.
        loadFreeAgents = (Binding<LoadFreeAgents>) linker.requestBinding(
                                                        "com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgents",
                                                        FreeAgentsPresenterImpl.class,
                                                        getClass().getClassLoader());
        bidForAPlayer = (Binding<BidForAPlayer>) linker.requestBinding(
                                                        "com.fennenex.core.freeagents.mvp.interactor.BidForAPlayer",
                                                        FreeAgentsPresenterImpl.class,
                                                        getClass().getClassLoader());
        buyPlayer = (Binding<BuyPlayer>) linker.requestBinding(
                                                        "com.fennenex.core.freeagents.mvp.interactor.BuyPlayer",
                                                        FreeAgentsPresenterImpl.class,
                                                        getClass().getClassLoader());

        // Inject members binding.
        supertype = (Binding<BasePresenterImpl>) linker.requestBinding(
                                                        "members/com.fennenex.presenter.BasePresenterImpl",
                                                        FreeAgentsPresenterImpl.class,
                                                        getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The three interactors are listed as provision dependencies and the base class as a
        // members dependency, letting the graph validate and link them.
        getBindings.add(loadFreeAgents);
        getBindings.add(bidForAPlayer);
        getBindings.add(buyPlayer);

        injectMembersBindings.add(supertype);
    }

    @Override
    public FreeAgentsPresenterImpl get() {
        FreeAgentsPresenterImpl result = new FreeAgentsPresenterImpl(loadFreeAgents.get(),
                                                                bidForAPlayer.get(),
                                                                buyPlayer.get());
        // Constructor injection alone leaves BasePresenterImpl's injected fields empty, so members
        // are injected right after construction.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FreeAgentsPresenterImpl object) {
        // Only supertype members are injected; FreeAgentsPresenterImpl receives its own
        // dependencies through the constructor.
        supertype.injectMembers(object);
    }
}
