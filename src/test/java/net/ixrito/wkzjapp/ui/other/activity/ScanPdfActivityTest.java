/*
 * Loads resource 4001 from the server's store and opens it through the same item-click path a list
 * uses, with a blank activity as host. It then checks that the PDF viewer reaches two pages, is
 * shown taller than 500 px, and displays the resource's title.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.annotation.Config;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.manager.ItemClickManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Opens a PDF resource from a list (ItemClickManager.getResourceDetail, restype 40). */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ScanPdfActivityTest extends ScreenTest {

    @Test
    public void downloadsAndShowsThePdf() throws Exception {
        Resource pdf = new Gson().fromJson(server.store().find("resource", "resid", 4001), Resource.class);
        Activity host = start(Activity.class, new Intent());
        ItemClickManager.getInstance().getResourceDetail(host, pdf);
        ScanPdfActivity scan = startNext(host, ScanPdfActivity.class);

        PDFView pages = (PDFView) scan.findViewById(R.id.pdfView);
        // A page count of 2 shows the file was fetched and parsed; the height check below rejects
        // a viewer laid out with almost no height.
        until(() -> pages.getPageCount() == 2);
        assertTrue(pages.isShown() && pages.getHeight() > 500);
        assertEquals("分数的初步认识", ((TextView) scan.findViewById(R.id.tv_resource_title)).getText().toString());
    }
}
