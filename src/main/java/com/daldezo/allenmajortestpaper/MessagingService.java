/*
 * Turns each incoming push message that carries a notification payload into a local system
 * notification. onMessageReceived takes the title and body and hands them to showNotification,
 * which builds the notification, creates its channel and posts it.
 */
package com.daldezo.allenmajortestpaper;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kotlin.jvm.internal.Intrinsics;

public final class MessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        super.onMessageReceived(remoteMessage);
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // A data-only message has no notification payload, so there is nothing to show.
        if (notification == null) {
            return;
        }
        showNotification(notification.getTitle(), notification.getBody());
    }

    public final void showNotification(String title, String body) {
        // This channel id must match the channel created below; on Android 8 and later, a
        // notification whose channel does not exist is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "MyNotification");
        builder.setContentTitle(title);
        builder.setSmallIcon(R.drawable.ic_launcher_foreground);
        builder.setContentText(body);
        builder.setAutoCancel(true);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // The channel is created on every call before posting, so it exists even for the first
        // message.
        notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder("MyNotification",
                NotificationManagerCompat.IMPORTANCE_DEFAULT).setName("MyNotification").build());
        // Because the id is fixed, each new message replaces any notification from this service
        // that is still shown, instead of stacking.
        notificationManager.notify(999, builder.build());
    }
}
