/*
 * Drives push handling end to end under Robolectric by handing built data messages straight to the
 * running service's onMessageReceived. For each message, the test fires the content intent of the
 * single notification it posted and builds NotificationActivity from the intent that fires. A
 * message with a url is expected to show the detail button, and one with an image to show the
 * banner. The helper clears notifications after each tap, so the two deliveries in the test don't
 * see each other's notification.
 */
package com.melvevia.rechargeguru.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.melvevia.rechargeguru.AppTest;
import com.melvevia.rechargeguru.MyFirebaseMessagingService;
import com.melvevia.rechargeguru.Notification.NotificationActivity;
import com.melvevia.rechargeguru.R;
import com.melvevia.rechargeguru.Util.ApplicationConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Pushed messages reach the app's receiver as the push service hands them over (to the running
 * service's onMessageReceived), and each one's notification opens NotificationActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends AppTest {

    @Test
    public void pushedMessagesOpenNotificationActivity() throws Exception {
        // setupService creates the service and runs its onCreate, so it is in the same state the
        // platform would leave it in before delivering a message.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationActivity link = tap(service, new RemoteMessage.Builder("app").addData("title", "Offer")
                .addData("message", "Cashback today").addData("url", ApplicationConstant.INSTANCE.baseUrl + "offer").build());
        // The service is expected to record the received message in the app's private preferences;
        // a missing entry reads as "", which fails the contains check.
        assertTrue(service.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE)
                .getString(ApplicationConstant.INSTANCE.prefNotificationPref, "").contains("Cashback today"));
        assertEquals("Offer", ((TextView) link.findViewById(R.id.title)).getText().toString());
        assertEquals("Cashback today", ((TextView) link.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, link.findViewById(R.id.detailBtn).getVisibility());

        // This second message carries an image key instead of a url, so it checks the banner path
        // rather than the detail button.
        NotificationActivity image = tap(service, new RemoteMessage.Builder("app").addData("title", "New plan")
                .addData("message", "See the picture").addData("image", ApplicationConstant.INSTANCE.baseIconUrl + "plan.png").build());
        assertEquals("New plan", ((TextView) image.findViewById(R.id.title)).getText().toString());
        assertEquals("See the picture", ((TextView) image.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, image.findViewById(R.id.banner).getVisibility());
    }

    /** Delivers the message and taps the one notification it posts, which the tap clears. */
    private static NotificationActivity tap(MyFirebaseMessagingService service, RemoteMessage message) throws Exception {
        // Calls the receiver directly on the test thread, so the notification is posted before the
        // next line reads the manager.
        service.onMessageReceived(message);
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification is required; without the cancelAll below, the second call in
        // the test would find two and fail here.
        assertEquals(1, posted.size());
        posted.get(0).contentIntent.send();
        // Clears this notification so the next delivery starts from an empty list.
        manager.cancelAll();
        // getNextStartedActivity consumes the recorded intent, so each tap reads only the activity
        // its own notification started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), started.getComponent().getClassName());
        // Building the activity from the started intent passes it the message's extras, and setup
        // runs it through create, start and resume so its views are filled before the caller reads
        // them.
        return Robolectric.buildActivity(NotificationActivity.class, started).setup().get();
    }
}
