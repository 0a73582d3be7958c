/*
 * Holds the four dependencies that every DrawSubscriber shares and creates subscribers that differ
 * only in their container, mode and listener.
 */
package se.dravotra.api.socket;

import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.swagger.DrawsApi;
import se.dravotra.tools.logging.Logger;

public class DrawSubscriberBuilder {
    private final OddsetDrawUtil drawUtil;
    private final SocketCore socketCore;
    private final DrawsApi drawApi;
    private final Logger logger;

    public DrawSubscriberBuilder(OddsetDrawUtil drawUtil, SocketCore socketCore, DrawsApi drawApi, Logger logger) {
        this.drawUtil = drawUtil;
        this.socketCore = socketCore;
        this.drawApi = drawApi;
        this.logger = logger;
    }

    /**
     * Each call creates a subscriber that registers itself with the listener right away, so
     * calling it twice with the same container gives two registered subscribers sharing that
     * container.
     */
    public DrawSubscriber buildDrawSubscriber(DrawDataContainer drawData, boolean isListSubscription, DrawSubscriber.DrawSubscriptionListener listener) {
        return new DrawSubscriber(drawData, drawUtil, socketCore, drawApi, logger, isListSubscription, listener);
    }
}
