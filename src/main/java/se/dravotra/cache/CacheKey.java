/*
 * Gives the string CacheManager groups entries under; equal strings share one group.
 */
package se.dravotra.cache;

public interface CacheKey {
    String getKey();
}
