/*
 * Holds one row read back from the entry table, with its _id and json values as strings.
 */
package se.dravotra.logger.luna.persistence;

public class StoredEntry {
    public final String id;
    public final String json;

    public StoredEntry(String id, String json) {
        this.id = id;
        this.json = json;
    }
}
