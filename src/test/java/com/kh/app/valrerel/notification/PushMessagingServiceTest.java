/*
 * Feeds PushMessagingService a RemoteMessage whose "data" field holds a JSON payload with a title,
 * message, timestamp and image URL. The posted notifications are then read by id from the
 * NotificationManager shadow. An image that loads gives notification 101, with a picture and a
 * content intent for MainActivity. An image that fails gives notification 100 and nothing under
 * 101, and a boot-completed broadcast must start the service.
 */
package com.kh.app.valrerel.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.kh.app.valrerel.stubserver.StandInServer;
import com.kh.app.valrerel.ui.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages handed to the service the way Firebase hands them, and the boot receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this manager keeps each posted notification under its id.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void messageWithAnImageShowsItsPictureNotificationThatOpensTheApp() throws Exception {
        String image = StandInServer.shared().url().replace("api/", "media/news.png");
        // setupService builds and creates the service, and onMessageReceived is then called
        // directly, as Firebase would call it.
        Robolectric.setupService(PushMessagingService.class).onMessageReceived(message(image));

        Notification shown = shadowOf(notifications).getNotification(101);
        assertEquals("New album", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Out today", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A picture extra is present only if the image from the media path was fetched and
        // decoded.
        assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void imageThatDoesNotLoadGivesThePlainNotification() throws Exception {
        // Points outside the media path that served the working image, so the image load fails.
        String missing = StandInServer.shared().url().replace("api/", "missing.png");
        Robolectric.setupService(PushMessagingService.class).onMessageReceived(message(missing));

        assertNull(shadowOf(notifications).getNotification(101));
        assertEquals("New album", shadowOf(notifications).getNotification(100).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void bootStartsThePushService() {
        // The broadcast reaches the app's boot receiver once the main looper is idled, and the
        // receiver's startService call is recorded on the app shadow.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PushMessagingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    private static RemoteMessage message(String image) throws Exception {
        JSONObject data = new JSONObject().put("title", "New album").put("message", "Out today")
                .put("timestamp", "2024-05-01 10:00:00").put("image", image);
        // The whole payload is carried as one JSON string under the "data" key.
        return new RemoteMessage.Builder("123456@fcm.googleapis.com").addData("data", data.toString()).build();
    }
}
