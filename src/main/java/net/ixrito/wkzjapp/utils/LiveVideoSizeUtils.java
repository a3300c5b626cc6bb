/*
 * Sizes video views to fit the screen by rewriting their layout params. Each method reads the
 * screen size from DisplayUtil, works out a width and height, and centres the view in its parent.
 * Four methods aim for a 4:3 box as tall as the screen and shrink it when it would be too wide:
 * the windowed forms cap the width at four fifths of the screen, and the full-screen forms cap it
 * at the whole width. The live forms need a FrameLayout parent and the replay forms a LinearLayout
 * parent, because each one casts the view's existing layout params to that type.
 */
package net.ixrito.wkzjapp.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.socks.library.KLog;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;

public class LiveVideoSizeUtils {

    private static final String TAG = "LiveVideoSizeUtils";

    /**
     * 根据屏幕大小,设置直播view的宽和高
     */
    public static void suitLiveVideoSize(Context context, View view) {

        // The cast throws ClassCastException unless the view sits in a FrameLayout. The params
        // must already be set, since they are edited in place and then reapplied.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        int screenHeight = DisplayUtil.getScreenHeight(context);
        int screenWidth = DisplayUtil.getScreenWidth(context);
        // Integer division happens before Math.floor, so the width is already truncated here; a
        // screen 1080 pixels high gives 1440.
        int surfaceWidth = (int) Math.floor(screenHeight * 4 / 3);
        int surfaceHeight;
        int actuSurfaceHeight;
        int actuSurfaceWidth;
        // Example: on a 1920x1080 screen the cap is 1536, so 1440 fits and the view is 1440x1080.
        // On 1600x1200 the 4:3 width of 1600 exceeds the cap of 1280, so the else branch runs.
        if (surfaceWidth <= screenWidth * 4 / 5) {
            actuSurfaceWidth = surfaceWidth;
            actuSurfaceHeight = screenHeight;
        } else {
            // Scales the height by the same factor as the width to keep 4:3: 1200 * 1280 / 1600 =
            // 960, giving 1280x960. Multiplying before dividing keeps precision, and the product
            // of two screen dimensions stays well inside int range.
            surfaceHeight = screenHeight * (screenWidth * 4 / 5) / surfaceWidth;
            surfaceWidth = screenWidth * 4 / 5;
            actuSurfaceWidth = surfaceWidth;
            actuSurfaceHeight = surfaceHeight;
        }
        KLog.i(TAG, "surfaceWidth" + actuSurfaceHeight + "--" + screenWidth);
        layoutParams.height = actuSurfaceHeight;
        // The width is narrowed by the px1 dimension resource, which getDimension returns in
        // pixels; the cast then truncates the result.
        layoutParams.width = (int) (actuSurfaceWidth - context.getResources().getDimension(R.dimen.px1));
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 根据屏幕大小,设置个人直播view的高
     */
    public static void suitLocalSelfVideoSize(Context context, View view) {

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        int screenWidth = DisplayUtil.getScreenWidth(context);
        int surfaceWidth,surfaceHeight;
        // Only the height is applied: a fifth of the screen width scaled by 9/16. For example,
        // 1920 gives 384 and then 216. The view keeps its current width.
        surfaceWidth = (int)Math.floor(screenWidth * 1/5);
        surfaceHeight = (int)Math.floor(surfaceWidth * 9/16);

        layoutParams.height = surfaceHeight;
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 根据屏幕大小,设置直播view的宽和高 (全屏)
     */
    public static void suitFullScreenLiveVideoSize(Context context, View view) {

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        int screenHeight = DisplayUtil.getScreenHeight(context);
        int screenWidth = DisplayUtil.getScreenWidth(context);
        int surfaceHeight;
        int surfaceWidth;
        int actuSurfaceHeight;
        int actuSurfaceWidth;
        surfaceWidth = (int) Math.floor(screenHeight * 4 / 3);
        // Same 4:3 fit as the windowed form, but capped at the full screen width. On 1280x1080 the
        // width of 1440 is too wide, so the height becomes 1080 * 1280 / 1440 = 960 and the view
        // is 1280x960.
        if (surfaceWidth <= screenWidth) {
            actuSurfaceWidth = surfaceWidth;
            actuSurfaceHeight = screenHeight;
        } else {
            surfaceHeight = screenHeight * screenWidth / surfaceWidth;
            surfaceWidth = screenWidth;
            actuSurfaceWidth = surfaceWidth;
            actuSurfaceHeight = surfaceHeight;
        }
        KLog.i(TAG, "surfaceWidth" + actuSurfaceHeight + "--" + screenWidth);
        layoutParams.height = actuSurfaceHeight;
        layoutParams.width = (int) (actuSurfaceWidth - context.getResources().getDimension(R.dimen.px1));
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 回看时处理播放view的大小 根据手机屏幕进行让视频尽可能缩放至4:3
     */
    public static void suitLiveReSeeVideoSize(Context context, View view) {

        // This cast needs a LinearLayout parent, and the gravity set below is this child's layout
        // gravity within that parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        int screenHeight = DisplayUtil.getScreenHeight(context);
        int screenWidth = DisplayUtil.getScreenWidth(context);
        int surfaceWidth = (int) Math.floor(screenHeight * 4 / 3);
        int surfaceHeight;
        int actuSurfaceHeight;
        int actuSurfaceWidth;
        // Same four-fifths cap and the same arithmetic as suitLiveVideoSize.
        if (surfaceWidth <= screenWidth * 4 / 5) {
            actuSurfaceWidth = surfaceWidth;
            actuSurfaceHeight = screenHeight;
        } else {
            surfaceHeight = screenHeight * (screenWidth * 4 / 5) / surfaceWidth;
            surfaceWidth = screenWidth * 4 / 5;
            actuSurfaceWidth = surfaceWidth;
            actuSurfaceHeight = surfaceHeight;
        }
        KLog.i(TAG, "surfaceWidth" + actuSurfaceHeight + "--" + screenWidth);
        layoutParams.height = actuSurfaceHeight;
        layoutParams.width = (int) (actuSurfaceWidth - context.getResources().getDimension(R.dimen.px1));
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 回看时处理播放view的大小 (全屏) 根据手机屏幕进行让视频尽可能缩放至4:3
     */
    public static void suitFullScreenLiveReSeeVideoSize(Context context, View view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        int screenHeight = DisplayUtil.getScreenHeight(context);
        int screenWidth = DisplayUtil.getScreenWidth(context);
        int surfaceHeight;
        int surfaceWidth;
        int actuSurfaceHeight;
        int actuSurfaceWidth;
        surfaceWidth = (int) Math.floor(screenHeight * 4 / 3);
        // Same full-width cap and the same arithmetic as suitFullScreenLiveVideoSize.
        if (surfaceWidth <= screenWidth) {
            actuSurfaceWidth = surfaceWidth;
            actuSurfaceHeight = screenHeight;
        } else {
            surfaceHeight = screenHeight * screenWidth / surfaceWidth;
            surfaceWidth = screenWidth;
            actuSurfaceWidth = surfaceWidth;
            actuSurfaceHeight = surfaceHeight;
        }
        KLog.i(TAG, "surfaceWidth" + actuSurfaceHeight + "--" + screenWidth);
        layoutParams.height = actuSurfaceHeight;
        layoutParams.width = (int) (actuSurfaceWidth - context.getResources().getDimension(R.dimen.px1));
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
    }
}
