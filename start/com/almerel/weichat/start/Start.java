/*
 * Runs one activity for inspection across two steps. main passes the command line into a JUnit run
 * of this class. run, inside Robolectric's sandbox, points the JVM's proxy settings and the app's
 * config address at a StandInServer, launches the chosen activity and idles the main looper for a
 * while. It then reports texts, any showing dialog and the activity started last. The exit status
 * is 0 when that run succeeds and 1 otherwise, so any exception in run gives status 1.
 */
package com.almerel.weichat.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almerel.weichat.ui.SplashActivity;
import com.almerel.weichat.util.PrefUtil;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import standin.StandInServer;

/**
 * Starts the app as Android would, with Robolectric as the host: launches SplashActivity (or the
 * activity named on the command line, with its string extras key=value), with the stand-in
 * server of stubs/standin as the JVM's proxy, lets the main looper run until the replies are in,
 * then prints what the screen shows and saves it as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // the test runner loads this class again in Robolectric's sandbox: hand the arguments on
        System.setProperty("start.args", String.join("\n", args));
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer(Paths.get("stubs/standin/platform.json"));
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
        }
        PrefUtil.putString(RuntimeEnvironment.getApplication(), "config_url", "http://127.0.0.1:" + server.port() + "/config");

        // With no arguments the joined string is empty, and split yields one empty element, which
        // the isEmpty check below takes as the default SplashActivity.
        String[] args = System.getProperty("start.args", "").split("\n");
        Class<? extends Activity> type = SplashActivity.class;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (!args[0].isEmpty()) {
            // A name not starting with com. is taken relative to the app package, so ui.X becomes
            // com.almerel.weichat.ui.X.
            String name = args[0].startsWith("com.") ? args[0] : "com.almerel.weichat." + args[0];
            type = Class.forName(name).asSubclass(Activity.class);
            for (int i = 1; i < args.length; i++) {
                // Limit 2 keeps any later = in the value: k=a=b gives key k and value a=b. An
                // argument without = has no second element and throws.
                String[] pair = args[i].split("=", 2);
                intent.putExtra(pair[0], pair[1]);
            }
        }
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Forty rounds of idling plus 100 ms sleeps give about four seconds. Callbacks posted to
        // the main looper from network threads run only when it is idled, so a reply slower than
        // that is missed.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Activity activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogView = null;
        if (dialog != null && dialog.isShowing()) {
            dialogView = dialog.getWindow().getDecorView();
            System.out.println("== dialog");
            printTexts(dialogView);
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent last = next;
        // getNextStartedActivity removes each intent it returns, so this loop drains the queue and
        // last ends as the most recently started intent, or null when none was started.
        while (next != null) {
            last = next;
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The started activity counts as on top only when the launched one is finishing; otherwise
        // the launched type is reported.
        System.out.println("== on top: " + (last != null && activity.isFinishing()
                ? last.getComponent() != null ? last.getComponent().getClassName() : last.toString()
                : type.getName()));

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialogView != null) {
            // The dialog's decor view is drawn centred over the screen: a 400-pixel-wide dialog on
            // a 480-pixel-wide screen is shifted 40 pixels right.
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved: " + png);
        server.stop();
    }

    private static void printTexts(View view) {
        // Stops at any view that is not VISIBLE, so text inside INVISIBLE or GONE subtrees is
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses print too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
