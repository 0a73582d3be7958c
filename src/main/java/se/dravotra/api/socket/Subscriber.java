package se.dravotra.api.socket;

/**
 * A local listener on one socket.io subscription path; SocketCore parses each update into the
 * model class and hands it to update.
 */
public interface Subscriber<T> {

    Class<T> getModelClass();

    String getSubscriptionPath();

    boolean shouldSendInitialUpdates();

    String getAlias();

    void update(T model);
}
