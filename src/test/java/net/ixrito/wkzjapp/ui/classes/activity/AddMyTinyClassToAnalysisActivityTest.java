package net.ixrito.wkzjapp.ui.classes.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** An old homework's answer given by one of the student's own micro-lessons (the answer's + -> 我的微课答疑). */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AddMyTinyClassToAnalysisActivityTest extends ScreenTest {

    @Test
    public void aMicroLessonIsPickedAndConfirmed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("13800000001", "123456");
        HomeWorkDetailActivity detail = start(HomeWorkDetailActivity.class,
                ClassHomework.opening(HomeWorkDetailActivity.class, ClassHomework.preview(server, 1101)));
        until(() -> text(detail, R.id.user_correct).length() > 0);
        click(detail, R.id.tv_continue);
        OldDoHomeWorkActivity doing = startNext(detail, OldDoHomeWorkActivity.class);
        click(doing, R.id.ll_next);
        click(doing, R.id.ll_next);
        RecyclerView answers = (RecyclerView) doing.findViewById(R.id.rv);
        answers.findViewById(R.id.ll_do_add_pic).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我的微课答疑").performClick();
        Intent asked = nextStarted(doing);
        AddMyTinyClassToAnalysisActivity add = start(AddMyTinyClassToAnalysisActivity.class, asked);

        until(() -> withText(decor(add), "我的口算练习", true) != null);
        row(withText(decor(add), "我的口算练习", true)).findViewById(R.id.cb_assign).performClick();
        assertNotNull(withText(decor(add), "1  微课", true));
        withText(decor(add), "确定", true).performClick();
        shadowOf(doing).receiveResult(asked, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
        assertEquals(2, answers.getAdapter().getItemCount());
    }
}
