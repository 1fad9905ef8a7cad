package com.google.android.gms.cast.framework.media;

/**
 * Stand-in for the Google Cast framework's notification options (Play services, not served by
 * Maven Central): the activity a tap on the cast notification opens, set through the Builder.
 */
public class NotificationOptions {

    private final String targetActivityClassName;

    private NotificationOptions(String targetActivityClassName) {
        this.targetActivityClassName = targetActivityClassName;
    }

    public static class Builder {
        private String targetActivityClassName;

        public Builder setTargetActivityClassName(String className) {
            this.targetActivityClassName = className;
            return this;
        }

        /**
         * No getter exists here, unlike the real class, so the stored class name is never read
         * back.
         */
        public NotificationOptions build() {
            return new NotificationOptions(targetActivityClassName);
        }
    }
}
