package se.dravotra.update;

/**
 * The installed app's side of the update check.
 */
public interface BackendService {
    String getInstalledVersion();
}
