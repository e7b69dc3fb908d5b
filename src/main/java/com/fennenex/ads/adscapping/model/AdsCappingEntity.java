/*
 * Wraps the server response that carries capping data under "Advertisements". It also supplies a
 * GsonBuilder whose Map deserializer turns JSON objects with string keys into maps keyed by
 * AdAction or VideoLocation with long values. SetPlacementShownImpl parses its reply with this
 * builder, so Map fields such as Capping's placements are read through that deserializer.
 */
package com.fennenex.ads.adscapping.model;

import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.connect.ServerResponse;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AdsCappingEntity extends ServerResponse {

    private static final long serialVersionUID = 2231657661988661571L;
    @SerializedName("Advertisements")
    @Expose
    private AdsCapping adsCapping;

    public static GsonBuilder obtainAdsCappingEntityGson() {
        // Maps keyed by AdAction or VideoLocation; unknown keys are skipped
        return new GsonBuilder().registerTypeAdapter(Map.class, new JsonDeserializer<Map<?,?>>() {
            @Override
            public Map<?, ?> deserialize (JsonElement json, Type typeOfT,
                                          JsonDeserializationContext context) throws JsonParseException
            {
                // The JSON must be an object; any other element makes getAsJsonObject throw.
                JsonObject jsonObject = json.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();
                Iterator<Map.Entry<String, JsonElement>> iterator = jsonEntrySet.iterator();
                // The key type is read from the declared field's first type argument. A Map
                // declared without type arguments would make this cast fail.
                Type adActionType = ((ParameterizedType)typeOfT).getActualTypeArguments()[0];
                Map result = new HashMap();
                // AdAction keys get their own branch, and every other key type is handled as
                // VideoLocation.
                if ( AdAction.class == adActionType ) {
                    while (iterator.hasNext()) {
                        Map.Entry<String, JsonElement> currentValue = iterator.next();
                        String key = currentValue.getKey();
                        AdAction adAction = AdAction.getAdAction(key);
                        // Keys that resolve to UNKNOWN are dropped, so an object whose keys all
                        // fail to match produces an empty map rather than an error.
                        if ( AdAction.UNKNOWN != adAction ) {
                            // Each value is read as a long, the seconds timestamp that
                            // AdsCappingManager compares with the current time.
                            result.put(adAction, currentValue.getValue().getAsLong());
                        }
                    }
                } else {
                    result = new HashMap<VideoLocation, Long>();
                    while (iterator.hasNext()) {
                        Map.Entry<String, JsonElement> currentValue = iterator.next();
                        String key = currentValue.getKey();
                        VideoLocation videoLocation = VideoLocation.getVideoLocation(key);
                        if ( VideoLocation.UNKNOWN != videoLocation ) {
                            result.put(videoLocation, currentValue.getValue().getAsLong());
                        }
                    }
                }
                return result;
            }
        });
    }

    public AdsCapping getAdsCapping() {
        return adsCapping;
    }
}
