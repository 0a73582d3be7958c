package se.dravotra.baseapplication;

/**
 * Build constants of this module, with only the fields the code reads.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
