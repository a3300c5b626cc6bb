package net.ixrito.wkzjapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import net.ixrito.wkzjapp.app.AppApplication;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the program under Robolectric the way Android starts it: the manifest's Application, then
 * the launcher activity; then each activity the program itself starts, printing its name and
 * saving a picture of its screen under target/screens/. Made-up input: a returning user who chose
 * a grade before (-Dstart.grade=, empty for a first start). The server is the stand-in of
 * stubs/server, started first on a free port, with the app pointed at it.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartApp {

    /**
     * Caps the chain of screens, so a program that keeps starting activities still ends after ten
     * pictures.
     */
    private static final int MAX_SCREENS = 10;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Started before the launcher activity is built, so the program's first requests already
        // reach this server.
        StubServer server = ScreenTest.startHost(app);
        System.out.println("Server: " + server.url());
        System.out.println("Application: " + app.getClass().getName());
        // The default 一年级 plays a returning user; -Dstart.grade= with nothing after it gives an
        // empty string, which stores no grade and plays a first start.
        String grade = System.getProperty("start.grade", "一年级");
        if (!grade.isEmpty()) {
            AppApplication.set("sp_grader", grade);
        }
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Ends when a screen starts nothing within its wait, so intent is null, or after
        // MAX_SCREENS.
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("Screen " + n + ": " + cls.getName());
            // setup() creates, starts, resumes and shows the activity, so its decor view is laid
            // out before it is drawn.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            intent = waitForNextActivity(activity);
            // The picture is taken after the wait, so it shows what the background work loaded
            // rather than the first frame.
            save(activity, new File(dir, String.format("%02d_%s.png", n, cls.getSimpleName())));
        }
    }

    /**
     * Lets the main looper and the program's background work run for up to 5 s, until the activity
     * (or the application) starts another activity.
     */
    private Intent waitForNextActivity(Activity activity) throws InterruptedException {
        // 100 rounds of 50 ms of looper time. The real 50 ms sleep between rounds gives background
        // threads time to post their results.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // An activity started through the application context is recorded on the
                // application, not on the activity.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view that is not laid out reports 0, so the size falls back to the 480x800 window set
        // in @Config.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("  saved " + file.getPath());
    }
}
