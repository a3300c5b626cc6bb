/*
 * Checks inserting a resource from the recorder screen, signed in, through its more menu into the
 * resource chooser. Both tests use openChooser, which taps the more button, picks the fourth popup
 * entry and returns the chooser that the recorder started. One test checks a row, adds it and
 * hands the chooser's result back to the recorder, which then holds a two-page PDF. The other adds
 * with nothing checked and expects a toast while the chooser stays open.
 */
package net.ixrito.wkzjapp.newui.base.record.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.media.MediaPic;

import java.util.ArrayList;

import wkb.core2.export.Wkb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inserts one of the user's PDFs into a micro-lesson: the recorder's more menu, 资源, the user's
 * resources from the server, one chosen and added; it is downloaded and becomes the board's pages.
 */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ChooseResourceInsertActivityTest extends ScreenTest {

    private RecordActivity record;

    @Before
    public void openRecorder() throws Exception {
        // Granted before the recorder starts, so any storage permission check made while it opens
        // finds the permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppApplication.set("guide.view.record", 1);
        signIn("13800000001", "123456");
        // An empty picture list is passed, so no pictures go in alongside the PDF checked later.
        record = start(RecordActivity.class, RecordActivity.getLaunchIntent(RuntimeEnvironment.getApplication(),
                new ArrayList<MediaPic>()));
    }

    @Test
    public void chosenPdfBecomesTheBoardsPages() throws Exception {
        ChooseResourceInsertActivity choose = openChooser();
        // The list fills from the server after the chooser opens; pdfRow returns null until the
        // row is laid out, and the wait polls on that.
        until(() -> pdfRow(choose) != null);
        pdfRow(choose).findViewById(R.id.click_view).performClick();
        assertTrue(((CheckBox) pdfRow(choose).findViewById(R.id.cb)).isChecked());
        click(choose, R.id.tv_assign);
        until(choose::isFinishing);
        // The add requested the chosen resource's detail with its id, 4001.
        assertEquals("4001", server.last("service/resources/getresourcedetail").get("resid"));

        Intent result = shadowOf(choose).getResultIntent();
        // The result is passed back by hand, with the chooser's own intent as the request, so the
        // recorder's onActivityResult runs and the board's state can be checked below.
        shadowOf(record).receiveResult(choose.getIntent(), Activity.RESULT_OK, result);
        assertTrue(Wkb.isPdfModel());
        assertEquals(2, Wkb.getTotalPages());
    }

    @Test
    public void addingWithNothingChosenAsksForAChoice() throws Exception {
        ChooseResourceInsertActivity choose = openChooser();
        click(choose, R.id.tv_assign);
        assertEquals("请选择要插入的资源", ShadowToast.getTextOfLatestToast());
        assertTrue(!choose.isFinishing());
    }

    private ChooseResourceInsertActivity openChooser() throws Exception {
        click(record, R.id.iv_wkb_more);
        RecyclerView menu = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv);
        // Index 3 is the fourth entry of the popup menu; adding or reordering entries above it
        // sends the tap to another entry.
        menu.getChildAt(3).performClick();
        idle();
        return startNext(record, ChooseResourceInsertActivity.class);
    }

    /** The list's one resource row (the list also holds its header and footer slots). */
    private static View pdfRow(Activity choose) {
        RecyclerView list = (RecyclerView) choose.findViewById(R.id.xr);
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (list.getChildAt(i).findViewById(R.id.click_view) != null
                    && "分数的初步认识".equals(((TextView) name).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
