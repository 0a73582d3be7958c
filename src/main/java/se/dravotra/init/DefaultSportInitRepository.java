/*
 * Holds sport-status definitions and answers lookups by sport and status number, falling back to
 * default statuses. The constructor fills the maps from the copy saved in PreferenceStore or, when
 * there is none, the bundled asset, then fetches fresh inits from NassauApi in the background; a
 * successful reply is applied and saved for the next start. store() and getSportInit() share the
 * object's lock, so a lookup never runs while a reply is being applied.
 */
package se.dravotra.init;

import android.util.SparseArray;

import com.google.gson.Gson;

import io.swagger.client.RetrofitException;

import java.util.List;

import se.dravotra.init.model.SportInit;
import se.dravotra.init.model.SportInitsResponse;
import se.dravotra.init.model.Status;
import se.dravotra.swagger.NassauApi;
import se.dravotra.tools.AssetsHelper;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.PreferenceStore;

public class DefaultSportInitRepository implements SportInitRepository {

    private final PreferenceStore storage;
    private final AssetsHelper assetsHelper;
    private final Gson gson;

    /**
     * Statuses from the response's defaultInits, keyed by status number; replaced as a whole on
     * each store().
     */
    private SparseArray<Status> defaultInits = new SparseArray<>();
    /**
     * Per-sport status maps keyed by sportId; entries are put or overwritten but never removed, so
     * a sport missing from a later response keeps its older statuses.
     */
    private SparseArray<SparseArray<Status>> sportInitsBySportId = new SparseArray<>();


    public DefaultSportInitRepository(final PreferenceStore storage,
                                      final NassauApi api,
                                      final AssetsHelper assetsHelper,
                                      final Gson gson,
                                      final Logger logger) {
        this.storage = storage;
        this.assetsHelper = assetsHelper;
        this.gson = gson;

            // Force a load of the stored (or bundled) inits
        try {
            store(loadInits(), false);
        } catch (Exception e) {
            // in case loading any of them fail (load failed or bundle broken)
            // remove the already stored and try again
            removeStoredInits();
            // With the saved copy removed, loadInits() reads the asset; a failure this time is not
            // caught and propagates out of the constructor.
            store(loadInits(), false);
        }

        // The request runs on an io thread and the reply is applied on a computation thread, so
        // the constructor returns first and lookups use the loaded data meanwhile.
        api.getInits()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .subscribe(sportInitsResponse -> applyInits(logger, sportInitsResponse), error -> logFailure(logger, error));
        }

    private void applyInits(Logger logger, SportInitsResponse sportInitsResponse) throws Exception {
        store(sportInitsResponse, true);

        // Since we rely on a default sportinit for sport-less events we should warn here
        // if there is no default
        if (defaultInits == null || defaultInits.size() == 0) {
            logger.wtf("We have no default inits. Is the inits.json broken?");
        }
    }

    private static void logFailure(Logger logger, Throwable throwable) throws Exception {
        // RetrofitException failures are dropped silently; any other error is logged as fatal.
        if (!(throwable instanceof RetrofitException)) {
            logger.fatal("Failed to get inits (this could be a network problem)",
                    throwable);
        }
    }

    @Override
    public synchronized Status getSportInit(Integer sportId, Integer statusId) {

        // A missing id becomes -1, so a null sportId normally finds no sport map and the lookup
        // falls through to the defaults.
        if (sportId == null) sportId = -1;
        if (statusId == null) statusId = -1;

        SparseArray<Status> sportInits = sportInitsBySportId.get(sportId);
        Status status = sportInits != null ? sportInits.get(statusId) : null;

        // Example: for sport 5 and status 3, sport 5's own status 3 wins; otherwise the default
        // status 3 is returned, or null.
        return status != null ? status : defaultInits.get(statusId);

    }

    private synchronized void store(SportInitsResponse inits, boolean shouldStore) {
        defaultInits = buildSportInits(inits.getDefaultInits());

        for (SportInit sportInits : inits.getSportInits()) {
            SparseArray<Status> statuses = buildSportInits(sportInits);
            Integer sportId = sportInits.getSportId();
            // Checked after statuses are built, so earlier sports and the defaults are already
            // replaced when this throws, and the response is not saved.
            if (sportId == null) {
                throw new IllegalArgumentException("SportId required for init");
            }
            sportInitsBySportId.put(sportId, statuses);
        }

        if (shouldStore) {
            saveInits(inits);
        }
    }

    private SparseArray<Status> buildSportInits(SportInit sportInits) {
        SparseArray<Status> statuses = new SparseArray<>();
        List<Status> sportInitsStatuses = sportInits.getStatuses();
        if (sportInitsStatuses != null) {
            for (Status status : sportInitsStatuses) {
                // Keyed by the status number, so a later duplicate replaces an earlier one; a null
                // number fails on unboxing.
                statuses.put(status.getStatus(), status);
            }
        }
        return statuses;
    }

    private void removeStoredInits() {
        storage.remove(GROUP, INITS);
    }

    private void saveInits(SportInitsResponse inits) {
        storage.putObject(GROUP, INITS, inits);
    }

    private SportInitsResponse loadInits() {
        SportInitsResponse inits = storage.getObject(GROUP, INITS, com.google.gson.reflect.TypeToken.get(SportInitsResponse.class), null);

        if (inits == null) {
            inits = loadBundledInits();
            if (inits == null) {
                throw new IllegalStateException("Failed to load any init-data, not even the bundled one!");
            }
        }

        return inits;
    }

    private SportInitsResponse loadBundledInits() {
        String asString = assetsHelper.readAsset(ASSET_FILENAME);
        return gson.fromJson(asString, SportInitsResponse.class);
    }

    public static final String ASSET_FILENAME = "inits.json";
    private static final String GROUP = "initManager";
    private static final String INITS = "inits";
}
