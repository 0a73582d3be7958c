/*
 * Stand-in for Google Play services' GCM TaskParams (com.google.android.gms.gcm is no longer
 * served): the parameters GcmTaskService.onRunTask receives; here only the task's tag.
 */
package com.google.android.gms.gcm;

public class TaskParams {
    private final String tag;

    public TaskParams(String tag) {
        this.tag = tag;
    }
}
