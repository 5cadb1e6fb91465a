/*
 * Runs the app's launcher activity under Robolectric from a plain main method and reports where it
 * ends up. main hands the class to JUnitCore. The single test optionally logs a user in, follows
 * the chain of activities each screen starts, and prints the visible texts of the last screen and
 * of a showing dialog that belongs to it. It then writes a PNG of that screen.
 */
package tech.brivozo.mockmap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app the way Android does, with Robolectric as its host (README: run command). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) {
        // Going through JUnitCore lets RobolectricTestRunner build the Android environment that
        // start() depends on; the exit code below is 0 on success and 1 on any failure.
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String phone = System.getProperty("login");  // -Dlogin=PHONE: start with that user logged in
        if (phone != null && !phone.isEmpty()) TestUsers.login(phone);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        // Each hop fully sets up the activity named by the intent, runs two seconds of looper time
        // so delayed redirects fire, then takes the next started activity. For example, a launcher
        // that redirects to login ends after two hops on the login screen. Five hops at most stop
        // a screen that keeps redirecting.
        for (int hops = 0; intent != null && hops < 5; hops++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.content.Context owner = dialog == null ? null : dialog.getContext();
        // The latest dialog may belong to an earlier hop, and its context can be a wrapper around
        // an activity, so wrappers are peeled until an Activity or a plain context is left.
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        // owner can equal the non-null activity only when a dialog was found, so dialog is not
        // null here.
        if (owner == activity && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            printTexts(dialog.getWindow().getDecorView());
        }
        // createBitmap rejects a zero width or height, so a decor view that was never laid out
        // still gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped with all its children, and every
     * non-empty TextView, buttons and edit fields included, prints with a two-space indent.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
