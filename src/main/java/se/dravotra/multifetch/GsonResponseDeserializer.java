/*
 * Turns one JSON element into the fixed target class using the given Gson. The package-private
 * constructor means code outside this package gets instances through
 * Multifetcher.createDeserializer.
 */
package se.dravotra.multifetch;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class GsonResponseDeserializer<T> implements ResponseDeserializer<T> {
    private final Gson gson;
    private final Class<T> targetType;

    GsonResponseDeserializer(Gson gson, Class<T> targetType) {
        this.gson = gson;
        this.targetType = targetType;
    }

    @Override
    public T deserialize(JsonElement jsonObject) {
        return gson.fromJson(jsonObject, targetType);
    }
}
