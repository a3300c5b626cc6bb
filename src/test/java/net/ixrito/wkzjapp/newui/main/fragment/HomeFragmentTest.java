/*
 * Checks the main screen's home tab against requests recorded by the test server. Every test opens
 * it with openMain, which presets the grade to 一年级 and uses the same launch Intent. Tests drive
 * the screen with inherited helpers such as scrollDown, clickRow, clickTab, shown and
 * fragmentShown. They then check the started Intent, the pager's page count, or the parameters of
 * the latest request to an endpoint. The scanner test builds a real QR code PNG with qrCode, feeds
 * it to ScanActivity as a picked picture, and hands the scanner's result back to the main screen.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.home.HomeTest;
import net.ixrito.wkzjapp.manager.ScanManager;
import net.ixrito.wkzjapp.newui.account.activity.LoginPasswordInputActivity;
import net.ixrito.wkzjapp.newui.classiccourse.fragment.HomeSchoolFragment;
import net.ixrito.wkzjapp.newui.classiccourse.fragment.HomeTinyClassFragment;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.ui.other.activity.TinyClassDetailWithSummaryActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import qrscan.ScanActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab as the splash screen opens it, against the server's stand-in: its lists, the
 * school's page for a school's student, the grade and the scanner.
 */
public class HomeFragmentTest extends HomeTest {

    private MainActivity openMain() {
        // The grade is stored before the start, so the first list requests already carry it;
        // courselist is later checked for gradedesc 一年级.
        AppApplication.set("sp_grader", "一年级");
        return start(MainActivity.class, MainActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), null, "", null, null, null));
    }

    @Test
    public void listsComeFromTheServerAndAnItemOpensItsDetail() throws Exception {
        MainActivity main = openMain();
        scrollDown(main);
        clickRow(decor(main), "认识钟表");

        Intent next = nextStarted(main);
        assertEquals(TinyClassDetailWithSummaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("tag_resid", 0));
        // A user without a school gets three pager pages; the school student test below expects
        // four.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp)).getAdapter().getCount());
        clickTab(main, "课程");
        shown(main, "趣味识字");
        assertEquals("一年级", server.last("service/index/courselist").get("gradedesc"));
    }

    @Test
    public void theFilterNarrowsTheTinyClasses() throws Exception {
        MainActivity main = openMain();
        clickTab(main, "微课");
        // Keeps the visible HomeTinyClassFragment's view, so the waits that follow look only
        // inside that page.
        View page = fragmentShown(main, HomeTinyClassFragment.class).getView();
        until(() -> withText(page, "认识钟表") != null);
        page.findViewById(R.id.iv_filter).performClick();
        idle();
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickRow(filter, "下册");
        withText(filter, "完成", true).performClick();
        idle();

        // After 下册 and 完成 the list must both gain a 下册 item and lose 认识钟表, and the videos request
        // must carry bookletdesc 下册.
        until(() -> withText(page, "20以内的进位加法") != null && withText(page, "认识钟表") == null);
        assertEquals("下册", server.last("service/videos/list").get("bookletdesc"));
    }

    @Test
    public void aSchoolsStudentGetsTheSchoolsPage() throws Exception {
        MainActivity main = openMain();
        // Signs in as a school's student from the password screen while MainActivity is already
        // open. The pager then has to grow to four pages, adding 本校, whose list is requested with
        // schid 8.
        LoginPasswordInputActivity login = start(LoginPasswordInputActivity.class,
                LoginPasswordInputActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "13800000005"));
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login, R.id.tv_login);

        until(() -> ((ViewPager) main.findViewById(R.id.vp)).getAdapter().getCount() == 4);
        clickTab(main, "本校");
        fragmentShown(main, HomeSchoolFragment.class);
        shown(main, "育才小学 校园安全第一课");
        assertEquals("8", server.last("service/videos/list").get("schid"));
    }

    @Test
    public void changingTheGradeReloadsTheListsAndTellsTheServer() throws Exception {
        MainActivity main = openMain();
        // The user is signed in, so the grade change is also sent to setgrade. That request is
        // awaited because it need not arrive before the lists reload.
        signIn("13800000001", "123456");
        scrollDown(main);
        shown(main, "认识钟表");
        main.findViewById(R.id.tv_grade).performClick();
        idle();
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "二年级");

        shown(main, "春天来了");
        assertEquals("二年级", ((TextView) main.findViewById(R.id.tv_grade)).getText().toString());
        // The choice is stored under sp_grader, the same key that openMain presets.
        assertEquals("二年级", AppApplication.get("sp_grader", ""));
        until(() -> "二年级".equals(server.last("service/profile/setgrade").get("gradedesc")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theScannerReadsACodeFromAPicture() throws Exception {
        MainActivity main = openMain();
        // Camera permission is granted first, so the scan button starts the scanner for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        clickText(main, getString(R.string.scan));

        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScanManager.ACTION_SCAN, scan.getAction());
        // The scanner is started with a copy of the Intent, while the original scan Intent is
        // later passed to receiveResult so main can match the result to its request.
        ScanActivity scanner = start(ScanActivity.class, new Intent(scan));
        scanner.findViewById(R.id.tv_pick_picture).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The content URI is arbitrary; registering a stream for it makes the resolver return the
        // PNG bytes. The pick result then lets the scanner decode them and set its result with
        // type pic.
        shadowOf(scanner.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(qrCode("QR-101")));
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals("pic", result.getStringExtra("type"));
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, result);
        idle();
        // main shows the decoded text as a toast, so QR-101 must come back unchanged.
        assertEquals("QR-101", ShadowToast.getTextOfLatestToast());
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A PNG of a QR code holding the text. */
    private static byte[] qrCode(String text) throws Exception {
        // Builds a 200x200 matrix; each set module becomes an opaque black pixel and the rest
        // opaque white. The bitmap is PNG-compressed, which is lossless, and real pixel data
        // relies on the NATIVE graphics mode set on the scanner test.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
