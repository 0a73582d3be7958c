package se.dravotra.oge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.dravotra.api.socket.DrawDataContainer;
import se.dravotra.api.socket.DrawSubscriber;
import se.dravotra.api.socket.DrawSubscriberBuilder;
import se.dravotra.api.socket.SocketCore;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.tools.logging.Logger;

/**
 * Tracks socket subscriptions for draws. There is one subscriber per draw from updateDraws, keyed
 * by draw id, plus one separate current subscriber that is not in the map. The same draw can have
 * both.
 */
public class DrawSubscriptionCollection {

    private final SocketCore socket;
    private final DrawSubscriberBuilder subscriberBuilder;
    private HashMap<Integer, DrawSubscriber> subscribersByDraw = new HashMap<>();

    private Integer currentDrawNumber;
    private DrawSubscriber currentSubscriber;
    private final Logger logger;

    public DrawSubscriptionCollection(SocketCore socket, DrawSubscriberBuilder subscriberBuilder, Logger logger) {
        this.socket = socket;
        this.subscriberBuilder = subscriberBuilder;
        this.logger = logger;
    }

    /**
     * Generate the appropiate subscribers for a list of draws.
     * Subscribers are keyed by draw id
     */
    public void updateDraws(List<ApiOddsetDraw> draws, BetslipEngineCallback callback) {
        // Remove subscribers for draws no currently present
        List<Integer> removeSubscribers = findRemovedDraws(subscribersByDraw, draws);
        // Removal runs before adding. A null list removes every mapped subscriber.
        for(Integer drawNbr : removeSubscribers)
            removeSubscriber(drawNbr);

        // Add new subscribers for added draws
        if(draws != null) {
            for (ApiOddsetDraw drawData : draws) {
                // Draws that already have a subscriber are skipped, so repeated calls never
                // subscribe twice.
                addSubscriber(drawData, callback);
            }
        }
    }


    /**
     * @param drawNumber Draw number for subscriber to check
     * @return True if a subscriber for the given draw numer exists
     */
    public boolean hasSubscriber(Integer drawNumber) {
        if(drawNumber == null)
            return false;

        return subscribersByDraw.containsKey(drawNumber);
    }

    /**
     * Subscribe to a specific draw. Will only subscribe if the draw is not the current draw, else
     * nothing happens.
     */
    public void subscribeDraw(ApiOddsetDraw draw, BetslipEngineCallback callback) {
        if(draw == null || draw.getId() == null)
            return;

        Integer drawNumber = draw.getId();
        // Subscribing to the current draw again does nothing; a different id replaces the current
        // subscriber.
        if(!drawNumber.equals(currentDrawNumber)) {
            // Unsubscribe from any current curr draw subscription
            unsubscribeCurrentDraw();

            // Create new subscriber
            currentDrawNumber = drawNumber;
            // True makes notifyUpdated report this draw as current to the callback.
            currentSubscriber = createSubscriber(draw, callback, true);
            socket.subscribe(currentSubscriber);
        }
    }

    /**
     * Unsubscribe from current curr draw.
     */
    public void unsubscribeCurrentDraw() {
        // currentDrawNumber and currentSubscriber are set and cleared together, so the number
        // alone guards both.
        if(currentDrawNumber != null) {
            socket.unsubscribe(currentSubscriber);

            currentDrawNumber = null;
            currentSubscriber = null;
        }
    }

    /**
     * Add subscriber for a draw. Will only add if no subscriber is currently present, else
     * nothing happens.
     */
    private void addSubscriber(ApiOddsetDraw drawData, BetslipEngineCallback callback) {
        // Draws that are null or have a null id are ignored.
        if(drawData == null || drawData.getId() == null || hasSubscriber(drawData.getId()))
            return;

        DrawSubscriber subscriber = createSubscriber(drawData, callback, false);
        subscribersByDraw.put(drawData.getId(), subscriber);
        socket.subscribe(subscriber);

    }

    /**
     * Helper for finding removed draws, i.e. draws for which we have a subscriber but not draw data.
     */
    private List<Integer> findRemovedDraws(HashMap<Integer, DrawSubscriber> subscribers, List<ApiOddsetDraw> currentDraws) {
        List<Integer> removedDraws = new ArrayList<>();
        // The ids are collected first, because removing from the map while iterating its keySet
        // would throw ConcurrentModificationException.
        for (Integer drawNbr : subscribers.keySet()) {
            if(!containsDraw(currentDraws, drawNbr)){
                removedDraws.add(drawNbr);
            }
        }
        return removedDraws;
    }

    /**
     * @param draws List draws to check
     * @param drawNbr Draw number to look for
     * @return True if draw number found in list
     */
    private boolean containsDraw(List<ApiOddsetDraw> draws, Integer drawNbr) {
        if(draws == null)
            return false;
        for(ApiOddsetDraw draw : draws) {
            // Draws that are null or have a null id never match.
            if(draw != null && drawNbr.equals(draw.getId()))
                return true;
        }
        return false;
    }

    /**
     * Remove draw subscriber. Will only perform actual removal if it exists.
     *
     * @param drawNumber Draw of subscriber to remove
     */
    private void removeSubscriber(Integer drawNumber) {
        // The socket listener also calls this, so the existence check makes a repeated removal do
        // nothing.
        if(hasSubscriber(drawNumber)) {
            DrawSubscriber subscriber = subscribersByDraw.remove(drawNumber);
            socket.unsubscribe(subscriber);
        }
    }

    private DrawSubscriber createSubscriber(ApiOddsetDraw drawData, BetslipEngineCallback callback, boolean isCurr) {
        logger.debug("#DrawSubscriber, SubscriptionCollection.getDrawSubscriber, drawNumber: " + drawData.getDrawNumber());

        DrawDataContainer container = new DrawDataContainer(drawData);
        DrawSubscriber subscriber = subscriberBuilder.buildDrawSubscriber(container, false, new DrawSubscriber.DrawSubscriptionListener() {
            @Override
            public void subscriberAdded(DrawSubscriber subscriber) {
                // Ignore
            }

            @Override
            public void subscriberRemoved(DrawSubscriber subscriber) {
                // Keeps the map in step when the socket drops a mapped subscriber, looking it up
                // by the draw id.
                if(!isCurr)
                    removeSubscriber(container.getDraw().getId());
            }

            @Override
            public void notifyUpdated() {
                logger.debug("#DrawSubscriber, SubscriptionCollection.notifyUpdated, drawNumber: " + container.getDraw().getDrawNumber());
                // isCurr is fixed when the subscriber is created.
                callback.onDrawChanged(container.getDraw(), isCurr);
            }
        });
        return subscriber;
    }

    /**
     * The map and the current fields are left unchanged, so hasSubscriber still returns true for
     * these draws afterwards.
     */
    public void unsubscribeAll() {
        for (DrawSubscriber subscriber : subscribersByDraw.values()) {
            socket.unsubscribe(subscriber);
        }
        if (currentSubscriber != null)
            socket.unsubscribe(currentSubscriber);
    }
}
