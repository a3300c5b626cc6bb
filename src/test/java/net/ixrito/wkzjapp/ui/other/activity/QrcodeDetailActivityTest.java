/*
 * Walks from course 201's detail to its QR code screen and checks both layout and saving. Storage
 * permissions are granted first, then the detail loads and its QR icon starts
 * QrcodeDetailActivity. Finally the save button must leave one file in the app's image folder.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.Manifest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.ui.course.activity.CourseDetailActivity;
import net.ixrito.wkzjapp.utils.StoragePathUtils;

import java.io.File;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A course's QR code (its detail's QR icon): the picture under the title bar, saved by 保存到手机. */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class QrcodeDetailActivityTest extends ScreenTest {

    @Test
    public void qrCodeIsSavedToThePhone() throws Exception {
        // Granted before any screen starts, because the test ends by writing an image to external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CourseDetailActivity detail = start(CourseDetailActivity.class,
                CourseDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 201));
        // The detail must hold its data before its QR icon is clicked.
        until(() -> detail.getCourseDetail() != null);
        click(detail, R.id.iv_qrcode);
        QrcodeDetailActivity qrcode = startNext(detail, QrcodeDetailActivity.class);
        // The picture's top may not sit above the title bar's bottom, so no part of the code lies
        // under the bar.
        assertTrue(qrcode.findViewById(R.id.iv_qrcode).getTop() >= qrcode.findViewById(R.id.ntb).getBottom());

        withText(qrcode.getWindow().getDecorView(), "保存到手机").performClick();
        File saved = new File(StoragePathUtils.getImgPath(qrcode));
        // Passes only once the image folder lists exactly one entry, so saving must create the
        // folder and write a single file there.
        until(() -> saved.list().length == 1);
    }
}
