/*
 * Checks the launcher's two paths. With a network it starts SplashActivity and finishes; with no
 * active network it shows the offline message, then finishes without starting anything once OK is
 * clicked.
 */
package br.com.alraren.passenger.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LaunchTest extends AppTestBase {

    @Test
    public void onlineLaunchGoesToTheSplash() {
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void offlineLaunchSaysSoAndClosesOnOk() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes the launcher see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        // The dialog appears only after the main looper runs the messages that were posted to it.
        idle(10);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.deviceNotOnline), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(choose.isFinishing());
        assertEquals(null, shadowOf(choose).getNextStartedActivity());
    }
}
