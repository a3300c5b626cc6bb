package net.ixrito.wkzjapp.newui.classfile.activity;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.main.fragment.ClassTabTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A class's files from the class tab: its tiny classes and resources, and a folder of each. */
public class ClassFilesTest extends ClassTabTest {

    @Test
    public void resourcesAndAFolderOfThem() throws Exception {
        openSignedIn();
        chooseClass(1, "三年级二班");
        tapTab(R.id.rl_res);
        ClassResourceActivity resources = startNext(main, ClassResourceActivity.class);
        ClassResourceActivity folder = openFolder(resources, "第一课练习", "课件", ClassResourceActivity.class);
        until(() -> withText(folder.getWindow().getDecorView(), "古诗课件") != null);
        assertEquals("602", server.last("service/classes/classresources").get("folderid"));
        assertNull(withText(folder.getWindow().getDecorView(), "第一课练习"));
    }

    @Test
    public void tinyClassesAndAFolderOfThem() throws Exception {
        openSignedIn();
        chooseClass(1, "三年级二班");
        tapTab(R.id.rl_tiny_class);
        ClassTinyClassActivity videos = startNext(main, ClassTinyClassActivity.class);
        ClassTinyClassActivity folder = openFolder(videos, "古诗两首朗读", "第一单元", ClassTinyClassActivity.class);
        until(() -> withText(folder.getWindow().getDecorView(), "识字方法") != null);
        assertEquals("601", server.last("service/classes/classvideos").get("folderid"));
    }

    /** Waits for the file and the folder in the list, then taps the folder's row. */
    private <T extends Activity> T openFolder(Activity list, String file, String folder, Class<T> cls) throws Exception {
        View root = list.getWindow().getDecorView();
        until(() -> withText(root, file) != null && withText(root, folder) != null);
        View row = withText(root, folder);
        while (row.getId() != R.id.root) {
            row = (View) row.getParent();
        }
        row.performClick();
        return startNext(list, cls);
    }
}
