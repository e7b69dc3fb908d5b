/*
 * Contract for loading the newspaper; the news arrive as a JSONArray through onNewspaperLoaded.
 */
package com.fennenex.core.more.interactor;

import com.fennenex.executor.Interactor;

import org.json.JSONArray;

public interface LoadNewspaper {

    void execute(LoadNewspaperCallback callback);

    interface LoadNewspaperCallback extends Interactor.Callback {
        void onNewspaperLoaded(JSONArray jNews);
    }
}
