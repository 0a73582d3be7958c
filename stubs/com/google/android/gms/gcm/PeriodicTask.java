/*
 * Stand-in for Google Play services' GCM PeriodicTask (com.google.android.gms.gcm is no longer
 * served): a task that GcmNetworkManager runs every period seconds.
 */
package com.google.android.gms.gcm;

public class PeriodicTask {
    final Class<? extends GcmTaskService> service;
    final String tag;
    final long periodSeconds;

    PeriodicTask(Builder builder) {
        this.service = builder.service;
        this.tag = builder.tag;
        this.periodSeconds = builder.periodSeconds;
    }

    /**
     * The flex window, the network requirement and persistence across restarts are accepted but
     * not applied: the stand-in runs each task at the end of every period while the process lives.
     */
    public static class Builder {
        private Class<? extends GcmTaskService> service;
        private String tag;
        private long periodSeconds;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPeriod(long seconds) {
            this.periodSeconds = seconds;
            return this;
        }

        public Builder setFlex(long seconds) {
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetworkState) {
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            return this;
        }

        public PeriodicTask build() {
            return new PeriodicTask(this);
        }
    }
}
