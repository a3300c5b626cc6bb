/*
 * A Robolectric test walks the app on a 360x740 dp phone by dispatching taps. It goes from the
 * launch intent through the splash and advertising screens to the main screen, then through each
 * tab, the sign-in screens and the settings. After each step, checkScreen walks the view tree from
 * the decor view. Every shown control and text must have a size and be fully visible. Every
 * control must also be reached by a tap at its centre. The helpers lean on start, startNext,
 * until, idle, frame, decor, onScreen and type from ScreenTest.
 */
package net.ixrito.wkzjapp;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.account.activity.LoginAccountInputActivity;
import net.ixrito.wkzjapp.newui.account.activity.LoginPasswordInputActivity;
import net.ixrito.wkzjapp.newui.account.activity.SecuritySettingActivity;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.newui.splash.activity.AdvertisingActivity;
import net.ixrito.wkzjapp.newui.splash.activity.SplashActivity;
import net.ixrito.wkzjapp.ui.mine.activity.SettingActivity;

import static org.junit.Assert.assertTrue;

/**
 * The walk from the start on a phone of 360x740 dp, by touch: the four tabs, signing in from the
 * 我的 tab, then the class tab and the settings. On each screen every shown control and text has a
 * size, lies within the window (or in a list or scroller) and is what a touch at its centre reaches.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneWalkTest extends ScreenTest {

    /**
     * Tab labels as they are matched on screen; each one is touched and its screen is checked in
     * this order.
     */
    private static final String[] TABS = {"首页", "直播", "班级", "我的"};

    @Test
    public void everyControlOnTheWayIsOnScreenAndTouchable() throws Exception {
        // This value is stored before the splash screen starts, so the walk begins with it already
        // in place.
        AppApplication.set("sp_grader", "一年级");
        // The launch intent is the one the launcher would use, so the walk starts where a user's
        // does.
        Activity splash = start(SplashActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // Each startNext is chained on the screen before it: splash, then advertising, then main.
        MainActivity main = startNext(startNext(splash, AdvertisingActivity.class), MainActivity.class);
        for (String tab : TABS) {
            touch(main, tab);
            checkScreen(main);
        }
        touch(main, "未登录");
        LoginAccountInputActivity account = startNext(main, LoginAccountInputActivity.class);
        checkScreen(account);
        type(account, R.id.et_account, "13800000001");
        // The check box is ticked before 下一步 is touched, in the order the screen offers them.
        touch(account.findViewById(R.id.check_box));
        touch(account, "下一步");
        LoginPasswordInputActivity password = startNext(account, LoginPasswordInputActivity.class);
        checkScreen(password);
        type(password, R.id.et_password, "123456");
        touch(password, "登录");
        // The walk goes on only once the login bean reports a signed-in user.
        until(() -> AppApplication.getLoginUserBean().isLogin());

        until(() -> main.findViewById(R.id.iv_i_know) != null); // the class tab's guide, once the classes load
        // The guide lies over the tab bar, so it is touched away before 班级 is touched.
        touch(main.findViewById(R.id.iv_i_know));
        touch(main, "班级");
        until(() -> onScreen(main, "全部班级") != null);
        checkScreen(main);
        touch(main, "我的");
        touch(main.findViewById(R.id.iv_setting));
        SettingActivity setting = startNext(main, SettingActivity.class);
        checkScreen(setting);
        touch(setting, "安全设置");
        checkScreen(startNext(setting, SecuritySettingActivity.class));
    }

    /** Touches the view with the word on the activity's screen, as a finger does. */
    private static void touch(Activity activity, String word) throws Exception {
        until(() -> onScreen(activity, word) != null);
        touch(onScreen(activity, word));
    }

    /** A finger's tap at the centre of the view, given to its window. */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is in window coordinates. A 60x40 view at (100, 200) is tapped at (130, 220).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The events go to the root view, not the view itself, so whatever lies on top gets the
        // tap first, as with a real finger.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 80 ms after the down, at the same point, so it counts as a tap and
        // not a move.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        // Ten idle rounds let the work the tap sets off run before the next step looks at the
        // screen.
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    /**
     * Twenty idle rounds and a frame come before the check, so layout and sizes are settled.
     */
    private static void checkScreen(Activity activity) throws Exception {
        for (int i = 0; i < 20; i++) {
            idle();
        }
        frame(activity);
        View root = decor(activity);
        check(root, root, false, activity.getClass().getSimpleName());
    }

    /** The view and those under it; inScroller where it can be scrolled into sight. */
    private static void check(View root, View view, boolean inScroller, String screen) {
        // A pager's page that has no visible rect is one of its other pages, so it is skipped with
        // all its children.
        if (!view.isShown() || view.getParent() instanceof ViewPager && !view.getGlobalVisibleRect(new Rect())) {
            return; // hidden, or another page of a pager
        }
        // A control is anything that takes clicks, checks or typing. A TextView with empty text is
        // neither checked nor counted as text.
        boolean control = view.hasOnClickListeners() || view instanceof CompoundButton || view instanceof EditText;
        if (control || view instanceof TextView && ((TextView) view).length() > 0) {
            String what = screen + ": " + describe(view);
            assertTrue(what + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            Rect shown = new Rect();
            // The visible rect must be the view's full size. A 100x40 button with half of it past
            // the edge shows 50x40 and fails.
            assertTrue(what + " is off the screen", inScroller || view.getGlobalVisibleRect(shown)
                    && shown.width() == view.getWidth() && shown.height() == view.getHeight());
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(what + " is covered", inScroller || !control
                    || reaches(root, view, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2));
        }
        if (view instanceof ViewGroup) {
            // Once a scroller is passed, inScroller stays true for everything below it, since
            // those views can be scrolled into sight.
            boolean scrolls = inScroller || view instanceof ScrollView || view instanceof HorizontalScrollView
                    || view instanceof RecyclerView || view instanceof AbsListView || view instanceof WebView;
            // Children before the overlay's index are skipped, because the overlay lies over them.
            for (int i = overlay((ViewGroup) view); i < ((ViewGroup) view).getChildCount(); i++) {
                check(root, ((ViewGroup) view).getChildAt(i), scrolls, screen);
            }
        }
    }

    /**
     * The last child that lies over the whole group and shows something (a guide, a loading or an
     * empty state that the code shows): what lies under it is not for touching now. 0 if none.
     */
    private static int overlay(ViewGroup group) {
        if (group instanceof LinearLayout) {
            return 0; // its children lie side by side
        }
        int[] at = new int[2];
        group.getLocationInWindow(at);
        // The loop stops before child 0, since 0 already means no overlay.
        for (int i = group.getChildCount() - 1; i > 0; i--) {
            View child = group.getChildAt(i);
            // With content at 0 and a full-size loading view at 2 in a FrameLayout, this returns
            // 2, and children 0 and 1 go unchecked.
            if (child.getWidth() == group.getWidth() && child.getHeight() == group.getHeight()
                    && covers(child, at[0] + group.getWidth() / 2, at[1] + group.getHeight() / 2)) {
                return i;
            }
        }
        return 0;
    }

    /** Whether a touch at the point reaches the view: no later drawn view that shows or takes touches lies over it. */
    private static boolean reaches(View from, View view, int x, int y) {
        // If the point is off this view, nothing inside it can block the tap. Reaching the view
        // itself ends the walk.
        if (!at(from, x, y) || from == view) {
            return true;
        }
        if (from instanceof ViewGroup) {
            // Children are tried from last to first, since later ones are drawn on top. The walk
            // follows the child that holds the view. Any child tried before it that covers the
            // point blocks the tap. Children drawn before that branch lie under it and are never
            // tried.
            for (int i = ((ViewGroup) from).getChildCount() - 1; i >= 0; i--) {
                View child = ((ViewGroup) from).getChildAt(i);
                if (contains(child, view)) {
                    return reaches(child, view, x, y);
                }
                if (covers(child, x, y)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Whether the view is shown and the point lies on it. */
    private static boolean at(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are half-open, so a point on the right or bottom edge lies outside.
        return view.isShown() && x >= at[0] && y >= at[1] && x < at[0] + view.getWidth() && y < at[1] + view.getHeight();
    }

    private static boolean contains(View group, View view) {
        // The walk climbs parents until one is not a View, which ends it at the top of the tree.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == group) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view or one under it shows something or takes touches at the point. */
    private static boolean covers(View view, int x, int y) {
        if (!at(view, x, y)) {
            return false;
        }
        // A view counts as covering if it takes clicks, has a background, or shows text or an
        // image. Otherwise its children are tried.
        if (view.hasOnClickListeners() || view.getBackground() != null
                || view instanceof TextView && ((TextView) view).length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (covers(((ViewGroup) view).getChildAt(i), x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String describe(View view) {
        // The class name is kept when the view has no resource entry name.
        String id = view.getClass().getSimpleName();
        try {
            id = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // no id, or one made in code
        }
        // A TextView's text is appended, so a failing message names what the user would see.
        return view instanceof TextView ? id + " '" + ((TextView) view).getText() + "'" : id;
    }
}
