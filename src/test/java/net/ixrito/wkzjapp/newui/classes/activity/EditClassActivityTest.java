/*
 * Uses the class-tab helpers to sign in, choose the first class, and open its info screen from the
 * dialog that a tap on the class logo shows. The test checks the class's name and number there and
 * confirms quitting. It then checks the quit request, the server's membership store, and the class
 * the tab falls back to.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.main.fragment.ClassTabTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Class info from the class logo's menu, and quitting the class there. */
public class EditClassActivityTest extends ClassTabTest {

    @Test
    public void classInfoThenQuitLeavesTheOtherClass() throws Exception {
        openSignedIn();
        chooseClass(1, "三年级二班");
        tapTab(R.id.iv_class_logo);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看班级信息").performClick();
        EditClassActivity info = startNext(main, EditClassActivity.class);
        assertEquals("三年级二班", ((android.widget.TextView) info.findViewById(R.id.tv_cls_name)).getText().toString());
        assertEquals("100234", ((android.widget.TextView) info.findViewById(R.id.tv_cls_num)).getText().toString());

        click(info, R.id.tv_delete_class);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        until(info::isFinishing);
        assertEquals("301", server.last("service/classes/quit").get("clsid"));
        assertTrue(server.store().findAll("classmember", "clsid", 301).stream()
                .noneMatch(m -> m.get("userid").getAsInt() == 1001));
        // After quitting, the tab shows the other class the user still belongs to.
        until(() -> "三年级数学兴趣班".equals(text(R.id.tv_class_name)));
    }
}
