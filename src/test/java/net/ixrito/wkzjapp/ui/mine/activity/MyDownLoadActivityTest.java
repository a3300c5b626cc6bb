/*
 * Downloads a course video from CourseDetailActivity, then checks that 我的下载 lists it and that
 * HttpCacheVideoServer serves it back. The test waits until TaskManager reports one finished task,
 * then takes the file path from it. A tap on the row must launch PlayCacheVideoActivity with that
 * path. Bytes read from the cache server on localhost must equal the stub's original video. A
 * second test runs the cache server alone on a free port against an encrypted temporary copy and
 * checks a ranged request. forgetDownloads clears the download database after each test, so
 * downloads from one test are not visible in the next.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basebean.db.DownLoadTask;
import net.ixrito.wkzjapp.manager.download.DownloadDbManager;
import net.ixrito.wkzjapp.manager.download.EnCryptUtil;
import net.ixrito.wkzjapp.manager.download.HttpCacheVideoServer;
import net.ixrito.wkzjapp.manager.download.TaskManager;
import net.ixrito.wkzjapp.ui.course.activity.CourseDetailActivity;
import net.ixrito.wkzjapp.ui.mine.MineScreenTest;
import net.ixrito.wkzjapp.ui.other.activity.PlayCacheVideoActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import okio.Okio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的下载: a course's video, downloaded from its player on CourseDetailActivity through FileDownloader,
 * is listed with the storage bar and played from the cache through HttpCacheVideoServer.
 */
public class MyDownLoadActivityTest extends MineScreenTest {

    /** The download database outlives the test (the app keeps it in a singleton): leave it empty. */
    @After
    public void forgetDownloads() {
        // Every stored task is deleted one at a time, so the next test starts with an empty
        // download list.
        for (DownLoadTask task : DownloadDbManager.getInstance().queryAllDownLoad()) {
            DownloadDbManager.getInstance().deleteATask(task);
        }
    }

    @Test
    public void downloadedVideoIsListedAndPlayedFromTheCache() throws Exception {
        // Mounted external storage and the write permission are set up before the download is
        // triggered, so it has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CourseDetailActivity course = start(CourseDetailActivity.class,
                CourseDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 201));
        until(() -> course.getCourseDetail() != null);
        course.findViewById(R.id.download).performClick();
        // Polls until exactly one finished download is reported. Its path is the file the player
        // must receive.
        until(() -> TaskManager.getInstance().queryAllDownloaded().size() == 1);
        List<DownLoadTask> done = TaskManager.getInstance().queryAllDownloaded();
        File file = new File(done.get(0).getPath());

        MyDownLoadActivity downloads = open(MyDownLoadActivity.class);
        // The downloads pager fills asynchronously. "数到10" is the downloaded video's title.
        until(() -> withText(downloads.findViewById(R.id.vp), "数到10") != null);
        look(downloads, "my_download");
        // The storage bar's percentage text must not be empty.
        assertFalse(text(downloads, R.id.tv_percent).isEmpty());

        View row = downloads.findViewById(R.id.root);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap rather than a long press, so
        // the row opens the player.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent play = nextStarted(downloads);
        assertEquals(PlayCacheVideoActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the local cached file's path under the "tag_url" extra.
        assertEquals(file.getPath(), play.getStringExtra("tag_url"));
        // Starting the player brings up the cache server that the next request reaches on port
        // 8080.
        start(PlayCacheVideoActivity.class, play);

        HttpURLConnection cached = (HttpURLConnection) new URL("http://localhost:8080/").openConnection();
        InputStream in = cached.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until read returns -1 at end of stream, keeping only the n bytes filled on each
        // pass.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // the cache keeps the file scrambled; the cache server gives back what was downloaded
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/media/video.mp4").toPath()), bytes.toByteArray());
    }

    /** A player that seeks asks for the rest of the file from an offset: it gets just that, and says so. */
    @Test
    public void rangeFromAnOffsetGivesTheRestOfTheFile() throws Exception {
        byte[] video = Files.readAllBytes(new File("stubs/server/media/video.mp4").toPath());
        File cached = File.createTempFile("cached", ".mp4");
        Files.write(cached.toPath(), video);
        // The copy is encrypted in place, the same way the download cache stores files. The server
        // must decrypt it, since the assertion compares against the plain bytes.
        EnCryptUtil.encrypt(cached.getPath());
        int port;
        // Binding port 0 gets a free port from the system. The socket is closed before the cache
        // server binds that port itself.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        HttpCacheVideoServer cache = new HttpCacheVideoServer(port, cached.getPath());
        try {
            HttpURLConnection ranged = (HttpURLConnection) new URL("http://localhost:" + port + "/").openConnection();
            ranged.setRequestProperty("Range", "bytes=100-");
            // A three-second read timeout makes a stalled server fail the test instead of hanging
            // it.
            ranged.setReadTimeout(3000);
            // For a 1000-byte video this expects "bytes 100-999/1000", and the 900 bytes from
            // offset 100 onward.
            assertEquals("bytes 100-" + (video.length - 1) + "/" + video.length, ranged.getHeaderField("Content-Range"));
            assertArrayEquals(Arrays.copyOfRange(video, 100, video.length),
                    Okio.buffer(Okio.source(ranged.getInputStream())).readByteArray());
        } finally {
            // The server is stopped in finally, so its port is released even when an assertion
            // fails.
            cache.stop();
        }
    }
}
