/*
 * Dagger module whose single provider hands out the controller from
 * WizzoControllerImpl.getInstance(). library = true keeps the build from flagging the binding when
 * nothing injects it, and complete = false lets the module rely on bindings it does not declare.
 */
package com.fennenex.di;

import com.fennenex.controllers.eventtrackers.WizzoController;
import com.fennenex.controllers.eventtrackers.WizzoControllerImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Modulo que provee los controladores de APIs de terceros.
 */
@Module(library = true, complete = false)
public class ThirdPartyApisModule {

    @Provides @Singleton
    WizzoController provideWizzoController() {
        return WizzoControllerImpl.getInstance();
    }
}
