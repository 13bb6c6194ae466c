/*
 * Logs in from the launcher screen against the local server replacement. An empty password must be
 * refused without starting anything; then the right password saves the login and leads to the
 * dashboard, which opens with Home in its frame.
 */
package com.melvevia.rechargeguru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.melvevia.rechargeguru.Fragments.Home;
import com.melvevia.rechargeguru.Login.LoginActivity;
import com.melvevia.rechargeguru.Util.UtilMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void launcherLogsInAndOpensDashboard() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText mobile = login.findViewById(R.id.edMobile);
        EditText password = login.findViewById(R.id.edPassword);
        mobile.setText("9876543210");
        login.findViewById(R.id.btLogin).performClick();
        assertNotNull(password.getError());
        // A null next intent shows that the refused attempt started no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        password.setText("demo123");
        login.findViewById(R.id.btLogin).performClick();
        // The login answer arrives asynchronously, so the stored login is awaited before the
        // started intent is read.
        await(() -> UtilMethods.INSTANCE.getLoginPref(login) != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Dashboard_new.class.getName(), next.getComponent().getClassName());
        // The dashboard is built from the intent the login started, as the system would build it.
        Dashboard_new dashboard = Robolectric.buildActivity(Dashboard_new.class, next).setup().get();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof Home);
    }
}
