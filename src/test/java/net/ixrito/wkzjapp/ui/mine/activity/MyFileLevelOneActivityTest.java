/*
 * Exercises the 我的微课 list of folders and tiny classes: creating a folder, filing a class into one,
 * editing a class, and opening its viewing statistics. openFiles signs in and launches the screen
 * with the extras the 我的 tab passes. It then waits for the seeded class and folder rows. more
 * finds a class's row in the list, opens its 更多 dialog and clicks the named item, and hasText
 * searches a whole window. Each change made through the UI is checked in the stub server's video
 * records.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineScreenTest;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** 我的微课 (MyFileLevelOne, as the 我的 tab opens it): folders, creating one, filing, editing, statistics. */
public class MyFileLevelOneActivityTest extends MineScreenTest {

    @Test
    public void createFolderAndFileATinyClassInIt() throws Exception {
        MyFileLevelOneActivity files = openFiles();
        look(files, "my_file");

        click(files, R.id.iv_add);
        CreateSortActivity create = startNext(files, CreateSortActivity.class);
        look(create, "create_sort");
        ((EditText) create.findViewById(R.id.et)).setText("复习");
        click(create, R.id.tv_right);
        // The new folder is accepted either as a list row whose text has trailing spaces or as
        // text anywhere in the window.
        until(() -> withText(files.findViewById(R.id.ir), "复习  ") != null || hasText(files, "复习"));

        more(files, "我的口算练习", "添加到分类");
        MyFileAddToSortActivity sorts = startNext(files, MyFileAddToSortActivity.class);
        until(() -> withText(sorts.findViewById(R.id.ir), "数学练习") != null);
        look(sorts, "add_to_sort");
        // The choose button sits in the same row as the folder name, so it is reached through the
        // name's parent.
        View add = ((View) withText(sorts.findViewById(R.id.ir), "数学练习").getParent()).findViewById(R.id.iv_choose);
        add.performClick();
        until(sorts::isFinishing);
        // Once filed into a folder, the class disappears from the top level.
        until(() -> !hasText(files, "我的口算练习"));
        // The store now records the filing as reskindid 9301 on video 9202.
        assertEquals("9301", Store.text(server.store().find("video", "resid", 9202).get("reskindid")));

        // The folder row's text now includes the count "1微课", reflecting the class that was just
        // filed.
        clickRow(files.findViewById(R.id.ir), "数学练习  1微课");
        MyFileLevelTwoActivity folder = startNext(files, MyFileLevelTwoActivity.class);
        until(() -> hasText(folder, "我的口算练习"));
        assertEquals("数学练习", text(folder, R.id.tv_title));
    }

    @Test
    public void modifyTinyClassAndSeeWhoWatched() throws Exception {
        MyFileLevelOneActivity files = openFiles();
        more(files, "我的口算练习", "修改");
        NewModifyTinyClassActivity modify = startNext(files, NewModifyTinyClassActivity.class);
        // The form's fields appear only after the class details have loaded.
        until(() -> modify.findViewById(R.id.mi_title) != null);
        look(modify, "modify_tiny_class");
        EditText title = (EditText) modify.findViewById(R.id.mi_title).findViewById(R.id.et_content);
        assertEquals("我的口算练习", title.getText().toString());
        // the subjects offered are those of the tiny classes kept on the server
        click(modify, R.id.mi_subject);
        ModifySubjectActivity subjects = startNext(modify, ModifySubjectActivity.class);
        look(subjects, "modify_subject");
        View grid = subjects.findViewById(R.id.rv);
        // Waits for 物理 to appear in the subject grid. Its parent cell is what takes the click.
        until(() -> withText(grid, "物理", true) != null);
        ((View) withText(grid, "物理", true).getParent()).performClick();
        click(subjects, R.id.tv_right);
        until(subjects::isFinishing);
        title.setText("口算练习（一）");
        click(modify, R.id.tv_right);
        // Saving finishes the edit screen. The title and subject are then checked in the server's
        // video record.
        until(modify::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("口算练习（一）", Store.text(server.store().find("video", "resid", 9202).get("title")));
        assertEquals("物理", Store.text(server.store().find("video", "resid", 9202).get("subjectdesc")));
        // The list refreshes with the new title, and that title is then used to open the class's
        // menu again.
        until(() -> hasText(files, "口算练习（一）"));

        more(files, "口算练习（一）", "学习统计");
        TinyClassLookingRecordActivity record = startNext(files, TinyClassLookingRecordActivity.class);
        until(() -> hasText(record, "赵小雨"));
        look(record, "looking_record");
        // The statistics screen asks for the class by its resid.
        assertEquals("9202", server.last("service/profile/videostatistic").get("resid"));
    }

    private MyFileLevelOneActivity openFiles() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFileLevelOneActivity.class);
        // The screen reads its list type and its title from these extras.
        intent.putExtra("tag_my_file_type", 201);
        intent.putExtra("tag_title", "我的微课");
        MyFileLevelOneActivity files = start(MyFileLevelOneActivity.class, intent);
        until(() -> hasText(files, "我的口算练习"));
        assertNotNull(withText(files.findViewById(R.id.ir), "数学练习  "));
        return files;
    }

    /** Opens the 更多 menu of the tiny class with the title and chooses the item. */
    private static void more(MyFileLevelOneActivity files, String title, String item) {
        // The title's TextView is nested inside the row, so the loop climbs parents until it
        // reaches the RecyclerView's direct child, the row itself. Only within that row is btnMore
        // unambiguous.
        View row = withText(files.findViewById(R.id.ir), title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btnMore).performClick();
        idle();
        // The menu items live in the dialog's own window, not in the activity's views.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
        idle();
    }

    /**
     * Searches the activity's whole window, including views outside the list.
     */
    private static boolean hasText(android.app.Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text) != null;
    }
}
