/*
 * Socket subscription for a single draw, kept in a DrawDataContainer that it shares with the
 * listener. The constructor builds the subscription path from the draw id, chooses the reply class
 * for list or only-open-events mode, and registers itself with the listener. update() takes each
 * reply apart and, in the normal case, stores the new draw and notifies the listener. When the
 * previous state was CODE_TWO, the new state is CODE_FOUR and drawUtil reports a positive count,
 * it instead unregisters itself and fetches the related live draw. It then puts that draw into the
 * same container and hands over to a newly constructed subscriber.
 */
package se.dravotra.api.socket;

import io.reactivex.android.schedulers.AndroidSchedulers;

import se.dravotra.modelutils.ModelConstants;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.swagger.DrawsApi;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.GetMixenDrawReply;
import se.dravotra.swagger.model.GetOddsetDrawListReply;
import se.dravotra.swagger.model.GetOddsetDrawOnlyOpenEventsReply;
import se.dravotra.tools.logging.Logger;

public class DrawSubscriber implements Subscriber {
    public interface DrawSubscriptionListener {

        void subscriberAdded(DrawSubscriber subscriber);

        void notifyUpdated();

        void subscriberRemoved(DrawSubscriber subscriber);
    }

    /**
     * Shared with the listener and handed on to the next subscriber, so after a handover whoever
     * holds this container sees the live draw.
     */
    final DrawDataContainer drawData;
    private final OddsetDrawUtil drawUtil;
    private final SocketCore socketCore;
    private final DrawsApi drawApi;
    private final Logger logger;
    private final DrawSubscriptionListener listener;

    private final Class modelClass;
    private final String subscriptionPath;

    private final boolean isListSubscription;


    /**
     * Every field stays null or false, and an instance built this way is never registered with a
     * listener.
     */
    public DrawSubscriber() {
        drawData = null;
        drawUtil = null;
        socketCore = null;
        drawApi = null;
        logger = null;
        listener = null;

        modelClass = null;
        subscriptionPath = null;
        isListSubscription = false;
    }

    DrawSubscriber(DrawDataContainer drawData, OddsetDrawUtil drawUtil, SocketCore socketCore, DrawsApi drawApi,
            Logger logger, boolean isListSubscription,
            DrawSubscriptionListener listener) {
        // Reads the draw id before anything is assigned, so a null container or draw throws here,
        // before registration.
        logger.debug("#DrawSubscriber(), drawId: " + drawData.getDraw().getId());
        this.drawData = drawData;
        this.drawUtil = drawUtil;
        this.socketCore = socketCore;
        this.drawApi = drawApi;
        this.logger = logger;
        this.isListSubscription = isListSubscription;
        this.listener = listener;

        String path = null;
        Class clazz = null;

        // String.replace swaps every ":drawId" in the template; for example, draw id 1234 puts
        // 1234 in each place. If this throws, the path and model class stay null, yet the
        // subscriber is still registered below.
        try {
            if (isListSubscription) {
                path = SocketCore.API_URL_ODDSET_DRAWS_DRAW_ID_LIST.replace(":drawId", String.valueOf(drawData.getDraw().getId()));
                clazz = GetOddsetDrawListReply.class;
            }
            else {
                path = SocketCore.API_URL_ODDSET_DRAWS_DRAW_ID_ONLYOPENEVENTS.replace(":drawId", String.valueOf(drawData.getDraw().getId()));
                clazz = GetOddsetDrawOnlyOpenEventsReply.class;
            }

        }
        catch (Exception ex) {
            logger.fatal("Failed to get subscription id for draw", ex);
        }

        // The final fields are set from the locals after the try, so the catch path leaves them
        // null without a second assignment.
        subscriptionPath = path;
        modelClass = clazz;

        // Every field is assigned by this point, so the listener receives a fully built
        // subscriber. Simply constructing a DrawSubscriber registers it.
        listener.subscriberAdded(this);
    }

    @Override
    public boolean shouldSendInitialUpdates() {
        return false;
    }

    public boolean isListSubscription() {
        return isListSubscription;
    }

    @Override
    public String getSubscriptionPath() {
        return subscriptionPath;
    }

    @Override
    public Class getModelClass() {
        return modelClass;
    }

    @Override
    public String getAlias() {
        return "DrawSubscriber";
    }

    /**
     * The model must be of the reply class picked in the constructor for the same mode; any other
     * type throws ClassCastException at the cast.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void update(Object model) {
        final ApiOddsetDraw draw;

        if (isListSubscription) {
            draw = ((GetOddsetDrawListReply) model).getDraw();
        }
        else {
            draw = ((GetOddsetDrawOnlyOpenEventsReply) model).getDraw();
        }

        logger.debug("#DrawSubscriber.update, drawNumber: " + draw.getDrawNumber());

        final ApiOddsetDraw previousDraw = drawData.getDraw();

        // equals is called on the constants, so a null state id gives false instead of throwing.
        final boolean wasOpen = ModelConstants.CODE_TWO.equals(previousDraw.getDrawStateId());
        final boolean isClosed = ModelConstants.CODE_FOUR.equals(draw.getDrawStateId());
        final boolean drawChangedState = wasOpen && isClosed;
        // The count is checked on the previous draw, not the new one.
        final boolean hasRelatedLive = drawUtil.hasPositiveCount(previousDraw);

        logger.debug("#DrawSubscriber.update, data: previous state: " + previousDraw.getDrawStateId()
                + ", new state: " + draw.getDrawStateId()
                + ", related live: " + previousDraw.getRelatedLiveDrawNumber()
                + ", drawChangedState: " + drawChangedState
                + ", hasRelatedLive: " + hasRelatedLive);

        if (drawChangedState && hasRelatedLive) {
            logger.debug("#DrawSubscriber.update, changed state with draw number: " + draw.getDrawNumber()
                    + " -> " + draw.getRelatedLiveDrawNumber());

            // Unregistered before the fetch starts, so until a fetch succeeds no subscriber for
            // this container is registered.
            listener.subscriberRemoved(this);

            final ApiOddsetDraw changedDraw = draw;

            // The request runs on the io scheduler and its result is handled on the Android main
            // thread; the second argument is passed as null.
            drawApi.getMixenDraw(draw.getRelatedLiveDrawNumber(), null)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((GetMixenDrawReply response) -> {
                            final ApiOddsetDraw liveDraw = response.getDraw();
                            logger.debug("#DrawSubscriber.update, fetched live draw, drawNumber: " + liveDraw.getDrawNumber());

                            // The container must hold the live draw before the next line runs,
                            // because the constructor reads its id to build the new subscription
                            // path.
                            drawData.setDraw(liveDraw);

                            // The new instance is not stored here; its constructor registers it
                            // with the same listener and mode.
                            new DrawSubscriber(drawData, drawUtil, socketCore, drawApi, logger, isListSubscription, listener);

                            logger.debug("#DrawSubscriber, post notify update for fetched live drawNumber: "
                                    + liveDraw.getDrawNumber());

                            listener.notifyUpdated();
                    }, (Throwable throwable) -> {
                            logger.error("#DrawSubscriber.update, failed to get live draw for relatedLiveDrawNumber: "
                                    + changedDraw.getRelatedLiveDrawNumber());
                    });
        }
        else {
            logger.debug("#DrawSubscriber, post notify update for drawNumber: " + draw.getDrawNumber());

            // The normal path: every other state pair, or a transition with no positive count,
            // stores the reply's draw and notifies the listener.
            drawData.setDraw(draw);

            listener.notifyUpdated();
        }
    }
}
