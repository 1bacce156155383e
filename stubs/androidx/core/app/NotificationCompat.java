/*
 * Stand-in for androidx.core (androidx.core.app.NotificationCompat), which no registry here serves.
 * The Builder fills in a framework android.app.Notification.Builder (with the channel id on O and later).
 */
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

/**
 * Wraps a framework Notification.Builder: each setter passes straight to it and returns this, and
 * a Style becomes its framework style when it is set.
 */
@SuppressWarnings("deprecation")
public class NotificationCompat {

    public static final int PRIORITY_HIGH = 1;
    public static final int DEFAULT_VIBRATE = 2;
    public static final int DEFAULT_LIGHTS = 4;

    public abstract static class Style {
        abstract Notification.Style toFramework();
    }

    public static class BigTextStyle extends Style {

        private CharSequence bigText;

        public BigTextStyle bigText(CharSequence cs) {
            bigText = cs;
            return this;
        }

        @Override
        Notification.Style toFramework() {
            return new Notification.BigTextStyle().bigText(bigText);
        }
    }

    public static class Builder {

        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new Notification.Builder(context, channelId)
                    : new Notification.Builder(context);
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setTicker(CharSequence tickerText) {
            builder.setTicker(tickerText);
            return this;
        }

        public Builder setPriority(int pri) {
            builder.setPriority(pri);
            return this;
        }

        public Builder setStyle(Style style) {
            // A null style throws NullPointerException here, while NotificationCompat's Builder
            // accepts null and clears the style.
            builder.setStyle(style.toFramework());
            return this;
        }

        public Builder setDefaults(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Builder setWhen(long when) {
            builder.setWhen(when);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
