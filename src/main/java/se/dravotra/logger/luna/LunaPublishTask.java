package se.dravotra.logger.luna;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.logger.luna.persistence.LunaPersistence;
import se.dravotra.logger.luna.persistence.StoredEntry;
import se.dravotra.tools.logging.Logger;

/**
 * Task which publishes all the pending logging entries in the stored database.
 */
public class LunaPublishTask {

    private final Logger logger;
    private final LunaPersistence storage;
    private final LunaJsonSerializer serializer;
    private final LunaSender sender;

    public LunaPublishTask(LunaPersistence storage, LunaJsonSerializer serializer, LunaSender sender, Logger logger) {
        this.storage = storage;
        this.serializer = serializer;
        this.sender = sender;
        this.logger = logger;
    }

    /**
     * Publishes all pending entries in the underlying database, splitting requests into smaller chunks if needed 
     * @return 0 for successful completion, 1 to reschedule
     */
    public int publishPending() {

        logger.debug("LunaBackgroundServiceTask.onRunTask");

        // Publish batches as long as more entries remain than fit into one request
        boolean shouldPublishMoreItems = true;
        // Each pass queries storage again, so an entry that did not fit is read again at the start
        // of the next pass.
        while (shouldPublishMoreItems) {

            // Set again below when the batch gets full
            shouldPublishMoreItems = false;

            // Collect messages from the database into a batch, collect their keys to be able to release them later
            final Cursor toPost = storage.queryEntries();
            List<String> toPostParts = new ArrayList<>();
            List<StoredEntry> toPostParams = new ArrayList<>();
            // A null cursor is treated like an empty table, which ends the run with 1.
            while (toPost != null && storage.hasNextEntry(toPost)) {
                StoredEntry nextItem = storage.readEntry(toPost);

                logger.debug("LunaBackgroundServiceTask.onRunTask, add to bodyParts: " + nextItem.json);

                // Check that the current body parts + the new item won't exceed the maximum size, and if so upload the partial request and send the rest in another batch
                if (!serializer.tryAdd(toPostParts, nextItem.json, sender.getMaxPayloadSize())) {
                    logger.debug("LunaBackgroundServiceTask.onRunTask, could not send all items at once, doing multiple requests...");

                    // There is more to send, and so we will keep the upload task active.
                    shouldPublishMoreItems = true;
                    break;
                }

                toPostParams.add(nextItem);
            }

            logger.debug("LunaBackgroundServiceTask.onRunTask, publishing items: " + toPostParams.size());

            // If no messages were fetched, there is nothing to publish and the task is rescheduled
            if (toPostParts.size() == 0) {
                logger.debug("LunaBackgroundServiceTask.onRunTask, nothing to publish, reschedule for later");
                // Storage is closed on every return path.
                storage.close();
                return 1;
            }

            // Transform our list of small json snippets to a proper joined json array
            final String bodyString = serializer.joinJsonArray(toPostParts);

            logger.debug("LunaBackgroundServiceTask.onRunTask, publish json body: " + bodyString);

            // Publish the gathered batch
            final boolean wasSuccessful = sender.publish(bodyString);
            toPostParts.clear();

            // If something was wrong with the request, keep the values around until the next run
            if (!wasSuccessful) {
                logger.debug("LunaBackgroundServiceTask.onRunTask, failed to publish, reschedule for later");
                storage.close();
                return 1;
            }

            logger.debug("LunaBackgroundServiceTask.onRunTask, publish success, deleting sent items: " + toPostParams.size());

            // Successfully posted data means that we delete the sent entries and possibly repeat the upload process with the next batch of messages from the database
            storage.deleteEntries((ArrayList<StoredEntry>) ((ArrayList) toPostParams).clone());
            toPostParams.clear();

            // Pause between batches
            if (shouldPublishMoreItems) try { Thread.sleep(1000); } catch (InterruptedException ignored) { }
        }

        storage.close();
        return 0;
    }

}
