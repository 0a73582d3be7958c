/*
 * Test helper that parses models with a Gson reading Joda DateTime through the swagger adapter,
 * and wires MatchUtil and OddsetDrawUtil from their real collaborators around a given
 * SportInitRepository.
 */
package se.dravotra.modelutils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.swagger.client.DateTimeTypeAdapter;

import java.util.ArrayList;

import org.joda.time.DateTime;

import se.dravotra.init.SportInitRepository;
import se.dravotra.init.model.Status;

/**
 * Builds models from JSON, as the app receives them, and the utils from their real parts.
 */
final class Models {
    static final Gson GSON = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter()).create();

    private Models() {
    }

    static <T> T fromJson(String json, Class<T> type) {
        // Every single quote becomes a double quote, so tests can write JSON without escapes; an
        // apostrophe inside a value is turned as well.
        return GSON.fromJson(json.replace('\'', '"'), type);
    }

    static Status status(String json) {
        return fromJson(json, Status.class);
    }

    static MatchUtil matchUtil(SportInitRepository inits) {
        return new MatchUtil(new DrawParticipantUtil(), new SportNameFormatter(), new LeagueUtil(ArrayList::new), inits);
    }

    static OddsetDrawUtil drawUtil(SportInitRepository inits) {
        return new OddsetDrawUtil(matchUtil(inits));
    }
}
