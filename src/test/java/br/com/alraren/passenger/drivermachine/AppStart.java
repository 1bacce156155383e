/*
 * Drives the app from its launcher screen through at most six screens under Robolectric, with
 * BackendStandIn running, and records what each screen shows. For each screen, start() builds the
 * activity from the intent the previous screen started, then runs the main looper until that
 * activity starts another one or finishes. show() prints the visible texts that collect() gathers
 * and draws the window to a PNG under target/screens. The walk ends after six screens, or earlier
 * when a screen starts nothing.
 */
package br.com.alraren.passenger.drivermachine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import br.com.alraren.passenger.drivermachine.backend.BackendStandIn;

/**
 * The app's start: the backend stand-in, then the launcher in Robolectric, following each screen
 * that it starts. Run with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendStandIn.start();
        Intent next = new Intent(RuntimeEnvironment.getApplication(), ChooseActivity.class);
        // next becomes null when a screen starts no other activity within its wait, which ends the
        // walk; screen counts from 1 and names the output.
        for (int screen = 1; next != null && screen <= 6; screen++) {
            // The class is loaded by name from the started intent's component, so any activity the
            // app launches can be built this way.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Cleared so that the wait below ends only on an activity that this screen starts.
            next = null;
            // This allows up to 100 rounds of 100 ms of looper time plus a 20 ms real sleep, so
            // HTTP threads get time to answer between rounds.
            for (int i = 0; i < 100 && next == null && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(activity).getNextStartedActivity();
            }
            // If the activity was already finishing after setup, the loop never ran, so any intent
            // it started is read here.
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            show(screen, activity);
        }
        BackendStandIn.stop();
    }

    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("SCREEN " + screen + ": " + activity.getClass().getSimpleName() + " |" + texts);
        // A view with no laid-out size cannot back a bitmap, so such a screen is only printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // For example, screen 1 showing ChooseActivity is written to
            // target/screens/1-ChooseActivity.png; mkdirs creates the folder on the first write.
            File out = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // An invisible or gone view is skipped together with its whole subtree, so hidden texts
        // are never reported.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each non-empty text is appended as " text |", so a screen prints as "SCREEN n: Name | A
        // | B |".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(' ').append(((TextView) view).getText()).append(" |");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
