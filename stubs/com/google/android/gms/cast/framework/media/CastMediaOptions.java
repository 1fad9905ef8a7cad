package com.google.android.gms.cast.framework.media;

/**
 * Stand-in for the Google Cast framework's media options (Play services, not served by Maven
 * Central): the notification options and the expanded controller activity, set through the
 * Builder.
 */
public class CastMediaOptions {

    private final NotificationOptions notificationOptions;
    private final String expandedControllerActivityClassName;

    private CastMediaOptions(NotificationOptions notificationOptions, String expandedControllerActivityClassName) {
        this.notificationOptions = notificationOptions;
        this.expandedControllerActivityClassName = expandedControllerActivityClassName;
    }

    public static class Builder {
        private NotificationOptions notificationOptions;
        private String expandedControllerActivityClassName;

        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            this.notificationOptions = notificationOptions;
            return this;
        }

        public Builder setExpandedControllerActivityClassName(String className) {
            this.expandedControllerActivityClassName = className;
            return this;
        }

        /**
         * This stub has no getters, so neither value is read back; the real class exposes both.
         */
        public CastMediaOptions build() {
            return new CastMediaOptions(notificationOptions, expandedControllerActivityClassName);
        }
    }
}
