/*
 * Handles each incoming push using only its data payload. It saves the payload as JSON in shared
 * preferences, replacing the previous one, and posts a FragmentActivityMessage on the bus. It then
 * shows a notification whose tap opens NotificationActivity with every data entry as a string
 * extra. The title and text come from the "title" and "message" keys; a missing key leaves that
 * part empty.
 */
package com.melvevia.rechargeguru;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.melvevia.rechargeguru.Notification.NotificationActivity;
import com.melvevia.rechargeguru.Util.ApplicationConstant;
import com.melvevia.rechargeguru.Util.FragmentActivityMessage;
import com.melvevia.rechargeguru.Util.GlobalBus;

import java.util.Map;

/**
 * Receives the pushed messages: stores the last one for Home, tells Home on the bus and shows a
 * system notification whose tap opens NotificationActivity with the message's fields.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "notification";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the listener told on the next line already reads the new message.
        getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE).edit()
                .putString(ApplicationConstant.INSTANCE.prefNotificationPref, new Gson().toJson(data)).apply();
        GlobalBus.getBus().post(new FragmentActivityMessage("Notification", "push"));

        Intent intent = new Intent(this, NotificationActivity.class);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // The current time cast to int serves as both the request code and the notification id.
        // Messages arriving in different milliseconds therefore get separate notifications and
        // separate extras, rather than FLAG_UPDATE_CURRENT overwriting one pending intent.
        int id = (int) System.currentTimeMillis();
        // Newer Android versions require the mutability flag, and FLAG_IMMUTABLE is set here.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8. Creating a channel whose id already exists does not
        // reset its settings, so calling this on every message is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.defaultlogo)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("message"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }
}
