/*
 * Looks up a sport-status definition by sport id and status number.
 */
package se.dravotra.init;

import se.dravotra.init.model.Status;

public interface SportInitRepository {
    Status getSportInit(Integer sportId, Integer statusId);
}
