/*
 * Chooses the first class, opens its 微课 page, opens a voice task from its row and taps 发布音频 on the
 * task's detail screen. The recording screen that follows must carry the task's id, 403, as a
 * string extra.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.main.fragment.ClassTabTest;
import net.ixrito.wkzjapp.newui.microlesson.activity.AudioRecordActivity;
import net.ixrito.wkzjapp.newui.microlesson.activity.MicroLessonDetailActivity;

import static org.junit.Assert.assertEquals;

/** The class tab's 微课 page: a voice task opened from its row is answered by recording (发布音频). */
@Config(qualifiers = "w480dp-h800dp")
public class ClassMicroLessonFragmentTest extends ClassTabTest {

    @Test
    public void aVoiceTaskIsAnsweredByRecording() throws Exception {
        openSignedIn();
        chooseClass(1, "三年级二班");
        View page = page("微课", ClassMicroLessonFragment.class);
        until(() -> onScreen(main, "朗读一首古诗") != null);
        row(withText(page, "朗读一首古诗")).findViewById(R.id.root).performClick();
        MicroLessonDetailActivity task = startNext(main, MicroLessonDetailActivity.class);
        until(() -> withText(decor(task), "发布音频", true) != null);
        ((View) withText(decor(task), "发布音频").getParent()).performClick();
        assertEquals("403", startNext(task, AudioRecordActivity.class).getIntent().getStringExtra("tag_item_id"));
    }
}
