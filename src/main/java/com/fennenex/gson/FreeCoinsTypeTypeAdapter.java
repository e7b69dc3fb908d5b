/*
 * Converts FreeCoinsType values to and from JSON for Gson. A value is written as its id and read
 * back by looking up the id string, and a JSON null is handled separately in each direction.
 */
package com.fennenex.gson;

import com.fennenex.ads.model.entities.FreeCoinsType;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FreeCoinsTypeTypeAdapter extends TypeAdapter<FreeCoinsType> {
    @Override
    public void write(JsonWriter writer, FreeCoinsType value) throws IOException {
        if (value == null)
            writer.nullValue();
        else
            writer.value(value.getId());
    }

    @Override
    public FreeCoinsType read(JsonReader reader) throws IOException {
        FreeCoinsType type;

        // A null token must be consumed with nextNull so the reader advances past it, and it maps
        // to UNKNOWN rather than to null.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            type = FreeCoinsType.UNKNOWN;
        } else {
            String freeCoinsTypeId = reader.nextString();
            type = FreeCoinsType.getFootType(freeCoinsTypeId);
        }

        return type;
    }

}
