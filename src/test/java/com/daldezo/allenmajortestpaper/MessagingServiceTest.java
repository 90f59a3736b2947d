/*
 * Checks that the messaging service turns a push message with a notification payload into a
 * notification on the MyNotification channel under id 999. A later message replaces that
 * notification instead of adding a second one. A message carrying only data leaves the shown
 * notification as it was.
 */
package com.daldezo.allenmajortestpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    /** A push message with a notification payload, as the messaging host hands it over. */
    private static RemoteMessage message(String title, String body) {
        // Builds the message as the messaging library would deliver it, with the notification
        // fields placed as data entries on the builder.
        return new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("gcm.n.e", "1")
                .addData("gcm.n.title", title)
                .addData("gcm.n.body", body)
                .build();
    }

    @Test
    public void aPushMessageIsShownAsNotification999AndTheNextReplacesIt() {
        MessagingService service = Robolectric.setupService(MessagingService.class);
        service.onMessageReceived(message("New paper", "Major Test 4 is out"));
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        ShadowNotificationManager notifications = shadowOf(manager);
        // The channel has to exist once the first message has been handled.
        assertNotNull(manager.getNotificationChannel("MyNotification"));
        Notification shown = notifications.getNotification(999);
        assertEquals("MyNotification", shown.getChannelId());
        assertEquals("New paper", shadowOf(shown).getContentTitle());
        assertEquals("Major Test 4 is out", shadowOf(shown).getContentText());
        assertEquals(R.drawable.ic_launcher_foreground, shown.getSmallIcon().getResId());
        assertEquals(Notification.FLAG_AUTO_CANCEL, shown.flags & Notification.FLAG_AUTO_CANCEL);

        service.onMessageReceived(message("Answers", "Answer keys are up"));
        // The second message reuses id 999, so the manager still holds a single notification, now
        // carrying the second title.
        assertEquals(1, notifications.size());
        assertEquals("Answers", shadowOf(notifications.getNotification(999)).getContentTitle());

        // This message has only a data entry and no notification fields, so nothing is posted and
        // the title stays Answers.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("paper", "4").build());
        assertEquals("Answers", shadowOf(notifications.getNotification(999)).getContentTitle());
    }
}
