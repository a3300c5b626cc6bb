/*
 * Copies a two-page PDF into the resource cache under a .temp name. It then starts the viewer with
 * that path and the resource record as extras. The test checks that the file sits under the .pdf
 * name while the screen is up, and under the .temp name again once the activity is destroyed.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.utils.StoragePathUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A class resource's PDF, downloaded by the class's resource list as <name>.temp and opened as
 * ResourceFragment opens it: it is shown as <name>.pdf beside it, and goes back on leaving.
 */
public class ScanPdfActivityTest extends ScreenTest {

    @Test
    public void downloadedFileIsRenamedInItsFolderAndShown() throws Exception {
        File temp = new File(StoragePathUtils.getResourceCachePath(RuntimeEnvironment.getApplication()), "f3a9.temp");
        Files.copy(Paths.get("stubs/server/media/lesson.pdf"), temp.toPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanPdfActivity.class);
        intent.putExtra("file_path", temp.getPath());
        // The resource extra is resource 801 from the server's store, parsed into Resource with
        // Gson.
        intent.putExtra("resource", new Gson().fromJson(server.store().find("resource", "resid", 801), Resource.class));
        intent.putExtra("is_collected", "0");
        ActivityController<ScanPdfActivity> controller = Robolectric.buildActivity(ScanPdfActivity.class, intent).setup();
        idle();

        File shown = new File(temp.getParentFile(), "f3a9.pdf");
        assertTrue(shown.exists());
        assertFalse(temp.exists());
        // lesson.pdf has two pages, so a count of 2 shows the renamed file is the one loaded.
        assertEquals(2, ((PDFView) controller.get().findViewById(R.id.pdfView)).getPageCount());

        controller.pause().stop().destroy();
        assertTrue(temp.exists());
        assertFalse(shown.exists());
    }
}
