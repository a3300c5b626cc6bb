/*
 * The first two tests walk from the class tab to the class's resources or tiny classes, and
 * openFolder waits until a file and a folder are listed, then taps the folder. The folder's screen
 * is the same activity reloaded with the folder's id, and tapping a file there opens its viewer or
 * detail screen. The third test builds the resources screen directly, recreates it as a
 * configuration change does, and checks that no second fragment is added.
 */
package net.ixrito.wkzjapp.newui.classfile.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.main.fragment.ClassTabTest;
import net.ixrito.wkzjapp.ui.other.activity.ScanPdfActivity;
import net.ixrito.wkzjapp.ui.other.activity.TinyClassDetailWithSummaryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A class's files from the class tab: its tiny classes and resources, a folder of each; a file of each opens. */
public class ClassFilesTest extends ClassTabTest {

    @Test
    public void resourcesAndAFolderOfThem() throws Exception {
        openSignedIn();
        chooseClass(1, "三年级二班");
        tapTab(R.id.rl_res);
        ClassResourceActivity resources = startNext(main, ClassResourceActivity.class);
        ClassResourceActivity folder = openFolder(resources, "第一课练习", "课件", ClassResourceActivity.class);
        until(() -> withText(decor(folder), "古诗课件") != null);
        assertEquals("602", server.last("service/classes/classresources").get("folderid"));
        // The parent list's file is not shown inside the folder.
        assertNull(withText(decor(folder), "第一课练习"));

        // Write permission is granted just before the tap that opens the PDF.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickRow(decor(folder), "古诗课件");
        ScanPdfActivity pdf = startNext(folder, ScanPdfActivity.class);
        // The viewer is given the server's URL as file_path, not a local path.
        assertEquals(server.url() + "media/lesson.pdf", pdf.getIntent().getStringExtra("file_path"));
    }

    @Test
    public void tinyClassesAndAFolderOfThem() throws Exception {
        openSignedIn();
        chooseClass(1, "三年级二班");
        tapTab(R.id.rl_tiny_class);
        ClassTinyClassActivity videos = startNext(main, ClassTinyClassActivity.class);
        ClassTinyClassActivity folder = openFolder(videos, "古诗两首朗读", "第一单元", ClassTinyClassActivity.class);
        until(() -> withText(decor(folder), "识字方法") != null);
        assertEquals("601", server.last("service/classes/classvideos").get("folderid"));

        clickRow(decor(folder), "识字方法");
        TinyClassDetailWithSummaryActivity detail = startNext(folder, TinyClassDetailWithSummaryActivity.class);
        // The detail screen has finished loading once it holds the video's detail.
        until(() -> detail.getVideoDetail() != null);
    }

    @Test
    public void resourcesTurnedKeepOneList() throws Exception {
        signIn("13800000001", "123456");
        ActivityController<ClassResourceActivity> resources = Robolectric.buildActivity(ClassResourceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassResourceActivity.class).putExtra("clsid", 301)).setup();
        idle();
        resources.recreate();
        idle();
        // Exactly one fragment after recreation: the restored fragment is not joined by a new one.
        assertEquals(1, resources.get().getSupportFragmentManager().getFragments().size());
        resources.pause().stop().destroy();
    }

    /** Waits for the file and the folder in the list, then taps the folder's row. */
    private <T extends Activity> T openFolder(Activity list, String file, String folder, Class<T> cls) throws Exception {
        View root = decor(list);
        // Both must be listed before the tap, so the list has finished loading.
        until(() -> withText(root, file) != null && withText(root, folder) != null);
        clickRow(root, folder);
        return startNext(list, cls);
    }
}
