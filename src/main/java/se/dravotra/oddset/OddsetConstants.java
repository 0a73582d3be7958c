/*
 * Two shared boxed Integer constants, seven and eight.
 */
package se.dravotra.oddset;

public final class OddsetConstants {

    public static final Integer VALUE_SEVEN = Integer.valueOf(7);
    public static final Integer VALUE_EIGHT = Integer.valueOf(8);
}
