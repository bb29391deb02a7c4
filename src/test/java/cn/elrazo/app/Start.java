package cn.elrazo.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.elrazo.stub.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric against the backend stand-in. It launches the
 * manifest's launcher activity, lets its timers run, follows each screen it opens, and for each
 * prints the activity's name and the texts it shows and writes a PNG under target/start/.
 * Run: mvn -q test-compile exec:exec
 */
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (org.junit.runner.notification.Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        // The exit code is 0 only when every test passed, so a script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void run() throws Exception {
            Backend backend = Backend.start();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage("cn.elrazo.app");
            ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0).get(0);
            Intent intent = main.setClassName("cn.elrazo.app", info.activityInfo.name);
            File dir = new File("target/start");
            dir.mkdirs();
            // At most six screens are followed, so screens that open each other cannot loop
            // forever. The loop also stops when a screen opens nothing.
            for (int n = 1; intent != null && n <= 6; n++) {
                Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                // 2500 ms lets splash timers fire and first requests answer before the screen is
                // drawn.
                settle(2500);
                show(activity, new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"));
                // getNextStartedActivity takes the intent off the queue, so each started screen is
                // followed only once.
                intent = shadowOf(activity).getNextStartedActivity();
                // Only the guide needs a tap; every other screen that starts nothing ends the run.
                if (intent == null && activity.getClass().getSimpleName().equals("WelcomeActivity")) {
                    // The first open shows the guide; a user taps through it to the home screen.
                    activity.findViewById(R.id.v_goto_main).performClick();
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
            backend.stop();
        }
    }

    /** Lets the main looper's timers and the network's callbacks run for the given time. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The loop runs on wall-clock time because network callbacks come from other threads. Each
        // round also moves the looper clock 100 ms ahead.
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // This runs anything posted without delay after the clock step.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives background threads time to post their results.
            Thread.sleep(20);
        }
    }

    /** Prints the activity's name and shown texts, and draws it into a PNG. */
    public static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getName());
        System.out.println("   " + texts);
        // Before layout the decor view can be 0 by 0. Then 480 by 800 is used, since a bitmap
        // cannot have zero size.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void collect(View v, List<String> texts) {
        // Hidden views and all their children are skipped, so only shown texts are listed.
        if (!v.isShown()) {
            return;
        }
        // Empty TextViews are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
