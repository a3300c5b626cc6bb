package net.ixrito.wkzjapp;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import butterknife.internal.DebouncingOnClickListener;
import okio.Okio;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.MP4Util;
import org.jcodec.containers.mp4.boxes.MovieBox;

import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.account.helper.LoginHelper;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.Request;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests of the app's jobs: the server's stand-in on a free port of
 * 127.0.0.1 with the app pointed at it, FileDownloader's service bound as Android would bind it,
 * screens started as Android starts them (and destroyed after the test), and a clock that runs as
 * a device's does (frames and timers), so layout comes before the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected StubServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // ButterKnife takes one click until the main looper runs its re-enable; a test that ended
        // before that would leave this test's clicks dead, so each test starts with clicks enabled.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = startHost(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed by the app
            }
        }
        System.clearProperty("wkzj.api.url");
        server.stop();
    }

    /**
     * Starts the server's stand-in, points the app at it and hands the app the binder of the one
     * service of its own manifest that it binds (FileDownloader's), as Android would; gives the
     * device its storage, microphone and its players' media.
     */
    public static StubServer startHost(Application app) throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("wkzj.api.url", server.url());
        // On a device FileDownloader's service runs in a process of its own; here a new service
        // takes over the one message flow of both sides, so the app's side gets it back.
        MessageSnapshotFlow.MessageReceiver appSide = ReflectionHelpers.getField(MessageSnapshotFlow.getImpl(), "receiver");
        FileDownloadService.SharedMainProcessService service =
                Robolectric.setupService(FileDownloadService.SharedMainProcessService.class);
        if (appSide != null) {
            MessageSnapshotFlow.getImpl().setReceiver(appSide);
        }
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SharedMainProcessService.class),
                service.onBind(new Intent(app, FileDownloadService.SharedMainProcessService.class)));
        // As on a device: the shared storage is mounted, and the microphone gives its sound (a
        // tone) in real time, at the recording's own rate (its samples a second and channels, 16-bit
        // each: the voice recorder's mono or the lesson recorder's stereo), not all at once.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 1; i < size; i += 2) {
                    data[offset + i] = (byte) ((i / 100) % 2 == 0 ? 0x20 : -0x20);
                }
                try {
                    Thread.sleep(size * 1000L / (record.getSampleRate() * record.getChannelCount() * 2));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // Its players read their media: Robolectric's MediaPlayer, which refuses a source it has
        // no media info for, is given each source's length, read from the file or the address: a
        // WAV's (a recorded voice, the stand-in's tone) from its header, an MP4's (the stand-in's
        // placeholder videos, 1 s and the live rooms' hour, under each of their addresses) from its
        // movie box, with its picture's size (Robolectric's player takes it only while it plays:
        // from its first millisecond). A test that needs another length (a long recording) gives it
        // with ShadowMediaPlayer.addMediaInfo.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String name = ReflectionHelpers.getField(source, "dataSource");
            try (InputStream in = name.contains("://") ? new URL(name).openStream() : new FileInputStream(name)) {
                ByteBuffer media = ByteBuffer.wrap(Okio.buffer(Okio.source(in)).readByteArray()).order(ByteOrder.LITTLE_ENDIAN);
                if (media.getInt(0) == 0x46464952) { // RIFF: data size over bytes a second
                    return new ShadowMediaPlayer.MediaInfo((int) (media.getInt(40) * 1000L / media.getInt(28)), 0);
                }
                MovieBox movie = MP4Util.parseMovieChannel(ByteBufferSeekableByteChannel.readFromByteBuffer(media));
                ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo((int) (movie.getDuration() * 1000 / movie.getTimescale()), 0);
                Size size = movie.getDisplaySize(); // null for a sound alone
                if (size != null) {
                    info.scheduleEventAtOffset(1, (player, shadow) -> {
                        ReflectionHelpers.setField(shadow, "videoWidth", size.getWidth());
                        ReflectionHelpers.setField(shadow, "videoHeight", size.getHeight());
                    });
                }
                return info;
            } catch (Exception e) {
                return null; // no media the device could read: refused
            }
        });
        return server;
    }

    /** Starts the screen as Android does; it is destroyed after the test. */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Starts the screen that the activity started last, checking that it is of the class. */
    protected <T extends Activity> T startNext(Activity from, Class<T> cls) throws Exception {
        Intent next = nextStarted(from);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(cls.getName()));
        return start(cls, next);
    }

    /** Starts the screen that the activity started last and turns the device, which recreates it. */
    protected <T extends Activity> T startNextTurned(Activity from, Class<T> cls) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(cls, nextStarted(from)).setup();
        started.add(controller);
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange().visible();
        idle();
        return controller.get();
    }

    /** Lets 50 ms of the device's time pass: frames, timers and the server's answers. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Lets time pass until the condition holds (at most 10 s of waiting); fails otherwise. */
    protected static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            if (condition.call()) {
                return;
            }
            idle();
        }
        assertTrue("waited in vain", condition.call());
    }

    /** The next activity that the activity (or the application) started. */
    protected static Intent nextStarted(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        until(() -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            if (next[0] == null) {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return next[0] != null;
        });
        assertNotNull(next[0]);
        return next[0];
    }

    /** Signs the account in through the app's own sign-in (LoginHelper), as the sign-in screen does. */
    protected void signIn(String account, String password) throws Exception {
        new LoginHelper(RuntimeEnvironment.getApplication()).requestLogin(account, password);
        until(() -> AppApplication.getLoginUserBean().isLogin());
    }

    /** How many requests of the path the server's stand-in has had. */
    protected int requests(String path) {
        int count = 0;
        for (Request request : server.requests()) {
            count += request.path.equals(path) ? 1 : 0;
        }
        return count;
    }

    /** The page at the address, fetched as a browser would. */
    protected static String page(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            return Okio.buffer(Okio.source(in)).readUtf8();
        }
    }

    /** The page of the last link handed to the share sheet (its stand-in logs each one). */
    protected static String sharedPage() throws Exception {
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("OnekeyShareStandIn");
        return page(shared.get(shared.size() - 1).msg.replaceAll(".* ", ""));
    }

    /** Clicks the view with the id on the activity's screen, after checking that it is shown. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        assertTrue(view.isShown());
        view.performClick();
        idle();
    }

    /** Types the text into the edit box with the id on the activity's screen. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the text view with the id on the activity's screen. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the text view with the id under the view. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The activity's whole window, to search from. */
    protected static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The list row (the RecyclerView's direct child) that holds the view. */
    protected static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks the list row under the view that shows the text, once it shows. */
    protected static void clickRow(View root, String text) throws Exception {
        until(() -> withText(root, text) != null);
        row(withText(root, text)).performClick();
        idle();
    }

    /** Draws a frame of the activity's window as a device does (drawing runs the pagers' and lists' scrolling). */
    protected static void frame(Activity activity) {
        View root = decor(activity);
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /** The view on the activity's screen with the text, or null, after drawing a frame. */
    protected static TextView onScreen(Activity activity, String text) {
        frame(activity);
        return withText(decor(activity), text, true);
    }

    /** The shown text view whose text is the text, searched from the view down, or null. */
    protected static TextView withText(View view, String text) {
        return withText(view, text, false);
    }

    /** As withText, and if onScreen, only a view that is within the screen (not scrolled or paged off it). */
    protected static TextView withText(View view, String text, boolean onScreen) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()
                && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every shown text from the view down, a line each. */
    protected static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
