package com.daldezo.allenmajortestpaper;

import androidx.core.app.i_2;
import androidx.core.app.l;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.i0;

import g.t.c.f_2;

public final class MessagingService extends FirebaseMessagingService {
    @Override
    public void o(i0 remoteMessage) {
        f_2.e(remoteMessage, "remoteMessage");
        super.o(remoteMessage);
        i0.b_2 notification = remoteMessage.f();
        // Assumes every message carries a notification payload; data-only messages are not handled
        // here.
        f_2.c(notification);
        f_2.d(notification, "remoteMessage.notification!!");
        String title = notification.c();
        i0.b_2 notification2 = remoteMessage.f();
        f_2.c(notification2);
        f_2.d(notification2, "remoteMessage.notification!!");
        showNotification(title, notification2.a());
    }

    public final void showNotification(String title, String body) {
        // On Android 8.0 and later it is displayed only if a channel with this id exists.
        i_2.e_2 builder = new i_2.e_2(this, "MyNotification");
        builder.i(title);
        builder.s(R.drawable.ic_launcher_foreground);
        builder.h(body);
        builder.e(true);
        l notificationManager = l.b(this);
        f_2.d(notificationManager, "NotificationManagerCompat.from(this)");
        // Fixed id 999, so each new message replaces the previous notification instead of
        // stacking.
        notificationManager.d(999, builder.a());
    }
}
