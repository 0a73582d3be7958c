package se.dravotra.update;

import android.content.Intent;

/**
 * The screen that runs the update flow. An Activity already has this member; the result comes
 * back to its onActivityResult with {@link AppUpdateManager#REQUEST_UPDATE_FLOW}.
 */
public interface AppUpdateListener {
    void startActivityForResult(Intent intent, int requestCode);
}
