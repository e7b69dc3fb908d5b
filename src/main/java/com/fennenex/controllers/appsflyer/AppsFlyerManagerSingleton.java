package com.fennenex.controllers.appsflyer;

/**
 * Da acceso a la unica instancia de AppsFlyerManager.
 */
public class AppsFlyerManagerSingleton {

    private static AppsFlyerManager instance;

    private AppsFlyerManagerSingleton() {
    }

    public static synchronized AppsFlyerManager getInstance() {
        if (instance == null) {
            instance = new AppsFlyerManagerImpl();
        }
        return instance;
    }
}
