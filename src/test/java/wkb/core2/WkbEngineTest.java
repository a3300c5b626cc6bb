package wkb.core2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import wkb.core2.canvas.CanvasUtils;
import wkb.core2.canvas.action.BaseAction;
import wkb.core2.canvas.action.ImageAction;
import wkb.core2.export.ProjectBean;
import wkb.core2.export.Wkb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the board as RecordActivity does (Wkb.bind and Wkb.init on a container), draws a line and
 * a rectangle by touch and adds an image, draws the page onto a bitmap, saves the board as a
 * project, clears it and loads the project back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class WkbEngineTest {

    private static final int W = 800;
    private static final int H = 600;

    @Test
    public void drawsSavesAndReloadsAPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout wrapper = new FrameLayout(activity);
        activity.setContentView(wrapper, new ViewGroup.LayoutParams(W, H));

        Wkb.bind("lesson");
        Wkb.init(activity, wrapper, W, H, W, H, W, H, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        Wkb.setCurActionType(100002);
        Wkb.setPenColor(Color.BLUE);
        View canvasView = CanvasUtils.getInstance().getCanvasView();
        stroke(canvasView, 100, 100, 300, 100);

        Wkb.setCurActionType(200004);
        Wkb.setPenColor(Color.RED);
        stroke(canvasView, 400, 200, 600, 400);

        Bitmap photo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        Wkb.setCurActionType(300001);
        Wkb.addImage(photo, 650, 450);
        assertEquals(3, Wkb.getCurActionSize());
        assertEquals(1, Wkb.getCurActionSize(300001));

        Bitmap drawn = drawPage();
        assertTrue(hasColorNear(drawn, 200, 100, Color.BLUE));
        assertTrue(hasColorNear(drawn, 400, 300, Color.RED));
        assertEquals(Color.WHITE, drawn.getPixel(500, 300));

        ProjectBean bean = new ProjectBean();
        bean.setTitle("lesson one");
        assertEquals("success", Wkb.saveProject2(bean));
        assertTrue(Wkb.checkProject(bean.getFilepath()));
        assertTrue(new File(WkbConfig.DEFAULT_SAVE_WORKSPACE + bean.getFilepath(), "cover.gnp").length() > 0);

        Wkb.reset();
        assertEquals(0, Wkb.getCurActionSize());
        assertFalse(hasColorNear(drawPage(), 200, 100, Color.BLUE));

        assertEquals("success", Wkb.importProject2(bean));
        assertEquals(3, Wkb.getCurActionSize());
        ImageAction image = null;
        for (BaseAction action : Wkb.pageList().get(0).getActionList()) {
            if (action instanceof ImageAction) {
                image = (ImageAction) action;
            }
        }
        Bitmap shown = ((BitmapDrawable) image.getImageView().getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        assertEquals(Color.GREEN, shown.getPixel(50, 40));
        // The saved board is fitted to the page again, so strokes may land a pixel off.
        Bitmap reloaded = drawPage();
        assertTrue(hasColorNear(reloaded, 200, 100, Color.BLUE));
        assertTrue(hasColorNear(reloaded, 400, 300, Color.RED));
        assertEquals(Color.WHITE, reloaded.getPixel(500, 300));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean hasColorNear(Bitmap bitmap, int x, int y, int color) {
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                if (bitmap.getPixel(x + dx, y + dy) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Bitmap drawPage() {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Wkb.drawPage(1, new Canvas(bitmap));
        return bitmap;
    }

    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        send(view, t, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 10; i++) {
            send(view, t + i * 16, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        send(view, t + 200, MotionEvent.ACTION_UP, x1, y1);
    }

    private static void send(View view, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
