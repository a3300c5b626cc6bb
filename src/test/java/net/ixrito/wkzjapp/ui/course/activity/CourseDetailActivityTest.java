/*
 * Exercises the course detail screen: loading when the server answers before the screen is laid
 * out, favouriting, sharing, opening a resource PDF, the comment gate for non-buyers, starting an
 * order and playing a lesson. The first test moves the lifecycle by hand with an
 * ActivityController; the others use start. A purchase record added to the store decides whether
 * the buy button ends as bought or as buy.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.bean.CourseDetailChild;
import net.ixrito.wkzjapp.home.HomeTest;
import net.ixrito.wkzjapp.ui.other.activity.CourseOrderEnsureActivity;
import net.ixrito.wkzjapp.ui.other.activity.ScanPdfActivity;
import net.ixrito.wkzjapp.widegt.buybotton.BuyButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A course's detail as the home lists open it (JumpManager.toCourseDetail), against the server's stand-in. */
public class CourseDetailActivityTest extends HomeTest {

    private static Intent intent(int courseid) {
        return CourseDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), courseid);
    }

    @Test
    public void itLoadsWhenTheAnswerComesBeforeThePagesAreUp() throws Exception {
        // 李明 bought the course (the records hold no purchase of it)
        server.store().add("purchase", new JsonParser().parse("{courseid: 201, type: '20', buyerid: 1001}").getAsJsonObject());
        signIn("13800000001", "123456");
        // The activity is only created here, so the answer is handled before start, resume and
        // layout.
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class, intent(201)).create();
        CourseDetailActivity detail = controller.get();
        // the answer is handled while the screen isn't laid out yet, so no page is attached
        until(() -> detail.getCourseDetail() != null);
        // The rest of the lifecycle runs only after the data is in.
        controller.start().postCreate(null).resume().visible();
        try {
            shown(detail, "一年级数学思维课");
            shown(detail, "张老师");
            assertEquals(BuyButton.STATE_HAS_BROUGHT, ((BuyButton) detail.findViewById(R.id.buy_button)).getState());
        } finally {
            // The controller is taken down even when a check fails.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void favouriteResourcesShareCommentAndBuy() throws Exception {
        // This user has no purchase, so the button must settle on STATE_BUY.
        signIn("13800000005", "123456");
        CourseDetailActivity detail = start(CourseDetailActivity.class, intent(201));
        until(() -> ((BuyButton) detail.findViewById(R.id.buy_button)).getState() == BuyButton.STATE_BUY);
        click(detail, R.id.iv_favorite);
        // The favourite state is read from the icon's tag, which must become "1".
        until(() -> "1".equals(detail.findViewById(R.id.iv_favorite).getTag()));
        assertEquals("201", server.last("service/course/favourite").get("courseid"));
        click(detail, R.id.iv_share);
        assertEquals("2", nextStarted(detail).getStringExtra("tag_text"));

        clickTab(detail, "目录");
        clickRow(decor(detail), detail.getString(R.string.course_res));
        CourseResActivity res = startNext(detail, CourseResActivity.class);
        // Write permission is granted just before the handout row is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickRow(decor(res), "课程讲义");
        Intent pdf = nextStarted(res);
        assertEquals(ScanPdfActivity.class.getName(), pdf.getComponent().getClassName());
        // The handout must open in ScanPdfActivity with a path ending in the course PDF's name.
        assertTrue(pdf.getStringExtra("file_path").endsWith("/media/home_course.pdf"));

        clickTab(detail, "评价");
        clickText(detail, detail.getString(R.string.write_comment));
        // A user who has not bought the course is refused the comment form with a toast.
        assertEquals("购买后才能评价", ShadowToast.getTextOfLatestToast());

        click(detail, R.id.buy_button);
        // The order screen gets the whole course as a CourseDetail parcelable, id 201 and its
        // title.
        CourseDetail ordered = nextStarted(detail).getParcelableExtra("tag_bean");
        assertEquals(201, ordered.getCourseid());
        assertEquals("一年级数学思维课", ordered.getTitle());
    }

    @Test
    public void aLessonPlaysAfterAChaptersOwnVideo() throws Exception {
        signIn("13800000005", "123456");
        CourseDetailActivity detail = start(CourseDetailActivity.class, intent(201));
        clickTab(detail, "目录");
        clickRow(decor(detail), "第二章 比一比");
        clickRow(decor(detail), "数到20");
        // After expanding the second chapter and tapping a lesson, the provider's first group,
        // second child must be marked as playing.
        assertTrue(((CourseDetailChild) detail.getVideoListProvider().getChildItem(0, 1)).isPlay());
    }
}
