package se.dravotra.update;

import se.dravotra.tools.logging.Logger;

/**
 * This class holds the logic for determining if the version fetched from backend is
 * newer than the version we have installed.
 */
public class VersionComparator {
    private final Logger logger;

    public VersionComparator(Logger logger) {
        this.logger = logger;
    }

    /**
     * Returns -1, 0 or 1. "1.10" vs "1.9": the first parts match, then 10 > 9 gives 1. "1.2" vs
     * "1.2.0" gives -1 because more parts wins. An empty part ("1..2") or a part beyond int range
     * throws.
     */
    private int compareVersions(String installedVersion, String latestVersion) {
        String[] installed = installedVersion.split("\\.");
        String[] latest = latestVersion.split("\\.");
        // Skip the leading parts that are equal in both versions
        int i = 0;
        while (i < installed.length &&
                i < latest.length &&
                installed[i].equals(latest[i])) {
            i++;
        }
        // Compare the first differing part numerically
        if ((i < installed.length) &&
                (i < latest.length)) {
            return Integer.signum(
                    Integer.valueOf(installed[i])
                            .compareTo(Integer.valueOf(latest[i]))
            );
        } else {
            // All shared parts are equal, so the version with more parts is higher
            return Integer.signum(
                    installed.length - latest.length
            );
        }
    }

    /**
     * Checks if latest version is newer than the installed version.
     *
     * @param installedVersion The version string for the installed version.
     * @param latestVersion    The version string for the latest version (fetched from backend).
     * @return If the latest version is newer.
     */
    public boolean isNewer(String installedVersion, String latestVersion) {
        // Starts as true, so any exception, such as a null input, an empty part or an int
        // overflow, counts as an update being available.
        boolean newer = true;
        try {
            // Example: "2.3-beta4" becomes "2.3.beta4" and then "2.3.4".
            installedVersion = stripNonNumeric(
                    normalizeSeparators(installedVersion)
            );
            latestVersion = stripNonNumeric(
                    normalizeSeparators(latestVersion)
            );
            newer = compareVersions(installedVersion, latestVersion) < 0;
        } catch (Exception e) {
            logger.verbose("Exception comparing version numbers: " +
                    "\"" + installedVersion + "\", \"" + latestVersion + "\"", e);
        }
        return newer;
    }

    /**
     * Replaces dashes with dots.
     *
     * @param version Version string
     * @return The version with dashes replaced by dots.
     */
    String normalizeSeparators(String version) {
        // replaceAll takes a regex. A dash is literal outside brackets, so every dash becomes a
        // dot.
        return version.replaceAll("-", ".");
    }

    /**
     * Removes all non numeric chars except dots.
     *
     * @param version Version string.
     * @return The version without non numeric chars.
     */
    String stripNonNumeric(String version) {
        return version.replaceAll("[^\\d.]", "");
    }
}
