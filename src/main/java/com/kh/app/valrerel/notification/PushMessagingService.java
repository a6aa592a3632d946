/*
 * Turns incoming Firebase data messages into system notifications that open MainActivity when
 * tapped. onMessageReceived parses the message data as JSON and passes it to handleData, which
 * reads title, message, timestamp and image from a nested "data" object. It then chooses a
 * big-picture notification when the image string looks like a web URL and its bitmap loads, and a
 * plain one otherwise. Both display methods register the same channel on Android O and later. Each
 * method posts under its own fixed id, so a new notification of one kind replaces the previous one
 * of that kind. Failures are printed and swallowed.
 */
package com.kh.app.valrerel.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.ui.activity.MainActivity;
import com.kh.app.valrerel.utils.BitmapUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessagingService extends FirebaseMessagingService {

    public PushMessagingService() {
    }

    // show simple notification
    private void showNotification(String title, String message, String timestamp) {

        // Any exception while building or posting is caught here, so a bad payload never escapes
        // the message callback.
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists with this id is harmless, so calling this
                // on every message is fine; channels exist only from Android O, hence the version
                // check.
                NotificationChannel notificationChannel = new NotificationChannel("com.kh.app.valrerel", "push_notification", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("Channel description");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                // Alternating off and on durations in milliseconds: start at once, vibrate 1000,
                // pause 500, vibrate 1000.
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationChannel.enableVibration(true);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }

            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Both notification kinds use request code 0 with FLAG_UPDATE_CURRENT, so they share
            // one PendingIntent that is updated rather than duplicated.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.kh.app.valrerel")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(uri)
                    .setWhen(BitmapUtils.getTimestamp(timestamp))
                    .setChannelId("com.kh.app.valrerel")
                    .setContentIntent(pendingIntent);
            // Category and lock-screen visibility are applied only on Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setCategory(NotificationCompat.CATEGORY_STATUS);
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            }
            if (notificationManager != null) {
                // Fixed id 100: each new plain notification replaces the previous plain one
                // instead of stacking.
                notificationManager.notify(100, builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showBigPictureNotification(String title, String message, String timestamp, Bitmap image) {

        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("com.kh.app.valrerel", "push_notification", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("Channel description");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationChannel.enableVibration(true);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }

            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.BigPictureStyle bigPictures = new NotificationCompat.BigPictureStyle();
            bigPictures.setBigContentTitle(title);
            // The summary shows the message with HTML markup stripped, while setContentText below
            // receives the raw message string.
            bigPictures.setSummaryText(Html.fromHtml(message).toString());
            bigPictures.bigPicture(image);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.kh.app.valrerel")
                    .setSmallIcon(R.drawable.ic_music_thumbnail_new)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setStyle(bigPictures)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setSound(uri)
                    .setWhen(BitmapUtils.getTimestamp(timestamp))
                    .setChannelId("com.kh.app.valrerel")
                    .setContentIntent(pendingIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setCategory(NotificationCompat.CATEGORY_STATUS);
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            }
            if (notificationManager != null) {
                // Id 101 differs from the plain notification's 100, so one of each kind can be
                // shown at the same time.
                notificationManager.notify(101, builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Expects a "data" object with title, message, timestamp and image strings. A missing key
     * throws JSONException and no notification is shown.
     */
    private void handleData(JSONObject jsonObject) {
        try {
            JSONObject data = jsonObject.getJSONObject("data");
            String title = data.getString("title");
            String message = data.getString("message");
            String timestamp = data.getString("timestamp");
            String image = data.getString("image");

            // a valid image url that can be loaded gets the big picture style
            if (!TextUtils.isEmpty(image) && image.length() > 4 && Patterns.WEB_URL.matcher(image).matches()) {
                // The download runs on the thread that delivered the message, which Firebase runs
                // off the main thread; a null result falls back to the plain notification.
                Bitmap bitmap = BitmapUtils.getBitmapFromUrl(image);
                if (bitmap != null) {
                    showBigPictureNotification(title, message, timestamp, bitmap);
                } else {
                    showNotification(title, message, timestamp);
                }
            } else {
                showNotification(title, message, timestamp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Nothing is shown when getData() has no entries.
        if (remoteMessage.getData().size() > 0) {
            try {
                // The string form of getData() must parse as JSON containing a "data" object.
                // Otherwise the exception is printed and nothing is shown.
                JSONObject jsonObject = new JSONObject(remoteMessage.getData().toString());
                handleData(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
