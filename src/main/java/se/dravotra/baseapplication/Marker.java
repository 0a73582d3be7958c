/*
 * Empty interface with no members, usable only as a type tag.
 */
package se.dravotra.baseapplication;

public interface Marker {
}
