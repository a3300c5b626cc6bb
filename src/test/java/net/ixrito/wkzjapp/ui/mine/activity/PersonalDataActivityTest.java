/*
 * Drives the personal data screen for a signed-in user. Each field is edited on the screen it
 * starts, and the result is handed back to the data screen. 提交 then sends one edituser request,
 * whose fields are checked against what the screen shows. A second case clears the grade on both
 * the device and the server record before submitting. A third feeds a picked image back and
 * follows the avatar upload. The open and mid helpers wrap opening the screen and reading a
 * field's middle text.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.userspace.activity.SelectGradeActivity;
import net.ixrito.wkzjapp.newui.userspace.activity.SelectSubjectActivity;
import net.ixrito.wkzjapp.ui.mine.MineScreenTest;
import net.ixrito.wkzjapp.widegt.PersonalDataItemView;

import net.ixrito.wkzjapp.app.AppApplication;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Request;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal data (the 我的 tab's header): the fields from the server, edits, and 提交. */
public class PersonalDataActivityTest extends MineScreenTest {

    @Test
    public void editNameMailGradeSubjectsAddressAndSubmit() throws Exception {
        signIn();
        // open() returns only once the school field holds the server's value, so the field reads
        // below see loaded data rather than the empty layout.
        PersonalDataActivity data = open();
        look(data, "personal_data");
        assertEquals("liming@example.com", mid(data, R.id.pd_mail));
        assertEquals("13800000001", mid(data, R.id.pd_telephone_num));
        assertEquals("男", mid(data, R.id.pd_sex));

        click(data, R.id.pd_name);
        CommonEditActivity name = startNext(data, CommonEditActivity.class);
        ((EditText) name.findViewById(R.id.et)).setText("李小明");
        click(name, R.id.tv_right);
        giveBack(data, name);

        click(data, R.id.pd_mail);
        CommonEditActivity mail = startNext(data, CommonEditActivity.class);
        look(mail, "common_edit");
        ((EditText) mail.findViewById(R.id.et)).setText("not a mail");
        click(mail, R.id.tv_right);
        // A malformed address is refused with a toast while the edit screen stays open; only the
        // second, valid address is handed back.
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(mail.isFinishing());
        ((EditText) mail.findViewById(R.id.et)).setText("xiaoming@example.com");
        click(mail, R.id.tv_right);
        giveBack(data, mail);

        click(data, R.id.pd_phase);
        SelectGradeActivity grade = startNext(data, SelectGradeActivity.class);
        look(grade, "select_grade");
        ListView grades = (ListView) grade.findViewById(R.id.lv);
        // The grade list starts with its first row checked; clicking position 1 picks the second
        // row, which the request later carries as 二年级.
        assertTrue(grades.isItemChecked(0));
        grades.performItemClick(null, 1, 1);
        giveBack(data, grade);

        click(data, R.id.pd_subject);
        SelectSubjectActivity subject = startNext(data, SelectSubjectActivity.class);
        ListView subjects = (ListView) subject.findViewById(R.id.lv);
        // Two rows are checked directly on the list, and the choice is taken only when tv_right is
        // clicked.
        subjects.setItemChecked(0, true);
        subjects.setItemChecked(1, true);
        click(subject, R.id.tv_right);
        giveBack(data, subject);

        click(data, R.id.pd_addr);
        // The address picker appears inside the data screen's own window, not as a new activity,
        // so the test waits for its 确定 button in the decor view.
        until(() -> withText(data.getWindow().getDecorView(), "确定") != null);
        look(data, "address_picker");
        withText(data.getWindow().getDecorView(), "确定").performClick();
        idle();
        assertFalse(mid(data, R.id.pd_addr).isEmpty());

        click(data, R.id.tv_right);
        until(data::isFinishing);
        assertEquals("信息修改成功", ShadowToast.getTextOfLatestToast());
        Request sent = server.last("service/profile/edituser");
        assertEquals("李小明", sent.get("username"));
        assertEquals("xiaoming@example.com", sent.get("email"));
        assertEquals("[\"二年级\"]", sent.get("grades"));
        // subjects is sent as a JSON array; joined with commas it must equal the text the subject
        // field shows.
        assertEquals(mid(data, R.id.pd_subject), String.join(",", new com.google.gson.Gson().fromJson(sent.get("subjects"), String[].class)));
        assertEquals(mid(data, R.id.pd_addr), sent.get("addr"));
        assertFalse(sent.get("addrp").isEmpty());

        // Opening the screen again reads the fields back from the server, so these asserts show
        // the edit was stored and not just displayed.
        PersonalDataActivity again = open();
        assertEquals("李小明", mid(again, R.id.pd_name));
        assertEquals("二年级", mid(again, R.id.pd_phase));
    }

    @Test
    public void noGradeIsNotSent() throws Exception {
        // No grade on the device (the sign-in sends it to the server) nor on the server.
        AppApplication.set("sp_grader", "");
        signIn("13800000001", "123456");
        server.store().find("user", "userid", 1001).remove("gradedesc");
        PersonalDataActivity data = open();
        click(data, R.id.tv_right);
        assertEquals("请选择你的年级！", ShadowToast.getTextOfLatestToast());
        // The grade check runs before any request: no edituser call reaches the server.
        assertNull(server.last("service/profile/edituser"));
    }

    @Test
    public void avatarIsUploadedAndSaved() throws Exception {
        signIn();
        PersonalDataActivity data = open();
        File picture = new File(data.getCacheDir(), "face.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A 40 by 40 ARGB_8888 bitmap written as PNG into the cache dir gives the picker result a
        // real file to read.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        click(data, R.id.iv_logo);
        Intent pick = shadowOf(data).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The file URI is returned as the result of the GET_CONTENT request started by the logo
        // click.
        shadowOf(data).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        until(() -> server.last("service/profile/saveavatar") != null);
        String path = server.last("service/profile/saveavatar").get("path");
        // The stored path is named after user id 1001 with a .jpg ending, whatever the picked
        // file's own name.
        assertTrue(path, path.endsWith("1001.jpg"));
        until(() -> path.equals(AppApplication.get("user.useravatar", "")));
        assertEquals(path, Store.text(server.store().find("user", "userid", 1001).get("useravatar")));
    }

    private PersonalDataActivity open() throws Exception {
        PersonalDataActivity data = open(PersonalDataActivity.class);
        until(() -> "实验小学".equals(mid(data, R.id.pd_sch)));
        return data;
    }

    private static String mid(PersonalDataActivity data, int id) {
        // Each field is a PersonalDataItemView whose middle text is the value; the cast fails at
        // once if an id points at another kind of view.
        return ((PersonalDataItemView) data.findViewById(id)).getMidText();
    }
}
