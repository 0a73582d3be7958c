/*
 * Holds one private tag constant and has no other members.
 */
package se.dravotra.tools.logging;

public class LogTag {
    private static final String TAG = "b";
}
