/*
 * Fetches the player's pending helps from the server on a background thread and delivers them on
 * the main thread. run posts to "Social/getHelps" with no parameters and hands the raw response to
 * udpateData. It then parses the response with a Gson set up to build GiftItem values through a
 * factory. Error statuses go through notifyStatusServerError, and only a non-error response
 * reaches the callback; any exception becomes a connection error carrying its message.
 */
package com.fennenex.core.friends.sections.helps.interactor;

import com.fennenex.busevents.friends.OnGetHelps;
import com.fennenex.connect.Connect;
import com.fennenex.core.friends.sections.helps.model.HelpsSocial;
import com.fennenex.core.friends.sections.helps.model.HelpsSocialEntity;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItemFactory;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItemFactoryImpl;
import com.fennenex.core.starterpack.customviews.giftitems.model.NullGiftItem;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHelpsImpl extends InteractorImpl implements GetHelps {

    private GetHelps.Callback callback;

    @Override
    public void execute(GetHelps.Callback callback) {
        this.callback = callback;
        // The typed field is what notifyOnGetHelps calls; the inherited field is set as well for
        // the base class.
        super.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        // Generamos los parámetros por post.
        Map<String, String> post = new HashMap<>();

        try {
            String raw = Connect.getInstance().execute("Social/getHelps", post);
            udpateData(raw);
            // Must run before fromJson, since it replaces the gson instance with one that knows
            // how to build GiftItem values.
            configureGson();
            final HelpsSocialEntity helpsSocialEntity = gson.fromJson(raw, HelpsSocialEntity.class);

            notifyStatusServerError(helpsSocialEntity);
            if (!ErrorManager.isError(helpsSocialEntity)) {
                notifyOnGetHelps(helpsSocialEntity.getHelpsSocial());
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void configureGson() {
        final GiftItemFactory giftItemFactory = new GiftItemFactoryImpl();
        gson = new GsonBuilder()
                .registerTypeAdapter(GiftItem.class, new JsonDeserializer<GiftItem>() {
                    @Override
                    public GiftItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        GiftItem giftItem;
                        try {
                            // The Gson element is re-read as an org.json object because the
                            // factory works on JSONObject.
                            JSONObject jGiftItem = new JSONObject(json.toString());
                            giftItem = giftItemFactory.getGiftItem(jGiftItem);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed gift item becomes a NullGiftItem, so the rest of the
                            // response still parses.
                            giftItem = new NullGiftItem();
                        }

                        return giftItem;
                    }
                }).create();
    }

    private void notifyOnGetHelps(final HelpsSocial helpsSocialEntity) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // The gift item goes out as an event on the default EventBus before the help list
                // reaches the callback.
                EventBus.getDefault().post(new OnGetHelps(helpsSocialEntity.getGiftItem()));
                callback.onGetHelps(helpsSocialEntity.getHelps());
            }
        });
    }
}
