/*
 * Walks the app screen by screen from its launch intent, up to ten activities. For each screen it
 * prints the class and saves PNG pictures of the screen and of any dialog showing over it. When a
 * dialog has the privacy agree button, that button is clicked so the walk can pass the first-start
 * prompt. The next screen is whatever the activity, or failing that the application, starts next.
 */
package com.quatano.tools.clean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric from the manifest's launcher intent, follows each activity it
 * starts, prints each screen's class and writes a PNG of it to target/screens/ (README's start
 * command). Not a test: surefire's patterns do not match this name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TryApp {

    /**
     * Runs the walk without a build tool's test runner, prints each failure's trace and exits with
     * 0 only on success.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(TryApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        int step = 0;
        // The ten-screen bound ends the walk even if activities keep starting one another.
        while (intent != null && step < 10) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Idling runs posted startup work before the picture is taken.
            ShadowLooper.idleMainLooper();
            step++;
            System.out.println("screen " + step + ": " + cls.getName());
            snap(activity.getWindow().getDecorView(), step + "-" + cls.getSimpleName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  dialog: " + dialog.getClass().getName());
                snap(dialog.getWindow().getDecorView(), step + "-" + dialog.getClass().getSimpleName());
                View agree = dialog.findViewById(R.id.btn_privacy_agree);
                if (agree != null) agree.performClick();
            }
            intent = shadowOf(activity).getNextStartedActivity();
            // Up to 15 one-second idles give timed starts, such as a splash wait, a chance to
            // fire. Polling stops early once the activity is finishing.
            for (int s = 0; intent == null && s < 15 && !activity.isFinishing(); s++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // Falls back to the application's record when the activity's own record shows nothing
            // started.
            if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                System.out.println("  " + (activity.isFinishing() ? "finished" : "stays") + "; nothing new starts");
            } else if (intent.getComponent() == null) {
                System.out.println("  starts " + intent + " (outside the app)");
                intent = null;
            }
        }
    }

    private static void snap(View view, String name) throws Exception {
        // Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
        // gets no picture.
        if (view.getWidth() == 0 || view.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative, so pictures land under target/screens in the working directory.
        // PNG is lossless, so the quality argument of 100 has no effect.
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  picture: " + out.getPath());
    }
}
