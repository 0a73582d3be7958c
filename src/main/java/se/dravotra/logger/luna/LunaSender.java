/*
 * Contract for fluent event logging, raw batch publishing, and a per-request payload cap.
 */
package se.dravotra.logger.luna;

public interface LunaSender {

    LunaSender logPageView(String page);

    LunaSender logError(String message, int level, String trace);

    boolean publish(String body);

    int getMaxPayloadSize();

}
