/*
 * Converts one element of a multifetch "responses" array into a model of type T.
 */
package se.dravotra.multifetch;

import com.google.gson.JsonElement;

public interface ResponseDeserializer<T> {
    T deserialize(JsonElement jsonObject);
}
