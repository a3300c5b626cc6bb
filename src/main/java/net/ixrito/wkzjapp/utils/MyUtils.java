/*
 * Static helpers shared across screens: tab layout mode, screen width, picture selector launches,
 * filter option lists drawn from AppConstant, subject and live-type styling, asset reading, image
 * signatures and playback checks. Many of them read and write keyed values through
 * AppApplication.get and set, passing a default for missing keys. The portrait signature helpers
 * share those keys, so updateSignature changes what displayWithSignature passes to the image
 * loader on its next call. The option-list getters follow one pattern: copy a constant array in
 * order and, when containAll is false, drop the "全部" entry.
 */
package net.ixrito.wkzjapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.config.PictureConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.NetWorkUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.AppConstant;

public class MyUtils {
    /**
     * 如果tab的宽度没有超过屏幕宽度，那就充满，平分槽位
     */
    public static void dynamicSetTabLayoutMode(TabLayout tabLayout) {
        // Sums the tabs' unconstrained widths. If they all fit on screen, fixed mode shares the
        // width equally; otherwise the strip scrolls.
        int tabWidth = calculateTabWidth(tabLayout);
        int screenWidth = getScreenWith();
        if (tabWidth <= screenWidth) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    private static int calculateTabWidth(TabLayout tabLayout) {
        int tabWidth = 0;

        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View view = tabLayout.getChildAt(i);
            // measure(0, 0) passes UNSPECIFIED specs, so each child reports its natural width
            // whatever the TabLayout's current size is.
            view.measure(0, 0);
            tabWidth += view.getMeasuredWidth();
        }
        return tabWidth;
    }

    public static int getScreenWith() {
        // Uses the application context, so this is the display width in pixels at call time, for
        // the current orientation.
        Context context = AppApplication.getAppContext();
        int screenWight = context.getResources().getDisplayMetrics().widthPixels;
        return screenWight;
    }

    public static View getRootView(Activity context) {
        // Returns the first child of the content frame, which is the root view passed to
        // setContentView; this is null if no content has been set.
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static void startImgSelector(Activity activity) {
        // The selector launchers differ only in which PictureConfigUtils configuration they use.
        // Each reports back under PictureConfig.CHOOSE_REQUEST, so callers must handle that
        // request code in their result callback.
        PictureConfigUtils.configNormalPicSelector(activity)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void startImgSelectorByFrg(Fragment activity) {
        PictureConfigUtils.configNormalPicSelector(activity)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void startNoCropSelector(Activity activity) {
        PictureConfigUtils.configNoCropPicSelector(activity)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    public static void startProtraitImgSelector(Activity activity) {
        PictureConfigUtils.configProtraitCoverPicSelector(activity)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void updateVersion(int userId) {
        // Increments a per-user counter stored under "v_" plus the id. With nothing stored, the
        // default of 0 makes the first call store 1.
        AppApplication.set("v_" + userId, AppApplication.get("v_" + userId, 0) + 1);
    }

    public static List<String> getGradeType(boolean containAll) {
        List<String> list = new ArrayList<>();
        // Keeps the order of AppConstant.GRADE_TYPE; when containAll is false, entries equal to
        // "全部" are skipped.
        for (int i = 0; i < AppConstant.GRADE_TYPE.length; i++) {
            if (containAll) {
                list.add(AppConstant.GRADE_TYPE[i]);
            } else {
                if (!AppConstant.GRADE_TYPE[i].equals("全部")) {
                    list.add(AppConstant.GRADE_TYPE[i]);
                }
            }
        }
        return list;
    }

    /**
     * Builds one list for each of the AppConstant arrays ONE to FOUR, filtered like getGradeType,
     * plus a list from ZERO that is never filtered.
     */
    public static List<List<String>> getGradeTypeItems(boolean containAll) {
        List<String> list0 = new ArrayList<>();
        List<String> list1 = new ArrayList<>();
        List<String> list2 = new ArrayList<>();
        List<String> list3 = new ArrayList<>();
        List<String> list4 = new ArrayList<>();
        List<List<String>> all = new ArrayList<>();

        for (int i = 0; i < AppConstant.ZERO.length; i++) {
            list0.add(AppConstant.ZERO[i]);
        }

        for (int i = 0; i < AppConstant.ONE.length; i++) {
            if (containAll) {
                list1.add(AppConstant.ONE[i]);
            } else {
                if (!AppConstant.ONE[i].equals("全部")) {
                    list1.add(AppConstant.ONE[i]);
                }
            }
        }

        for (int i = 0; i < AppConstant.TWO.length; i++) {
            if (containAll) {
                list2.add(AppConstant.TWO[i]);
            } else {
                if (!AppConstant.TWO[i].equals("全部")) {
                    list2.add(AppConstant.TWO[i]);
                }
            }
        }

        for (int i = 0; i < AppConstant.THREE.length; i++) {
            if (containAll) {
                list3.add(AppConstant.THREE[i]);
            } else {
                if (!AppConstant.THREE[i].equals("全部")) {
                    list3.add(AppConstant.THREE[i]);
                }
            }
        }

        for (int i = 0; i < AppConstant.FOUR.length; i++) {
            if (containAll) {
                list4.add(AppConstant.FOUR[i]);
            } else {
                if (!AppConstant.FOUR[i].equals("全部")) {
                    list4.add(AppConstant.FOUR[i]);
                }
            }
        }

        // ZERO's list is added only when containAll is true, so the result has five lists in that
        // case and four otherwise. Every other list's index then shifts down by one, so callers
        // that index by position must match the flag they passed.
        if (containAll) {
            all.add(list0);
        }
        all.add(list1);
        all.add(list2);
        all.add(list3);
        all.add(list4);
        return all;
    }

    public static List<String> getSubject(boolean containAll) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < AppConstant.SUBJECT.length; i++) {
            if (containAll) {
                list.add(AppConstant.SUBJECT[i]);
            } else {
                // Unlike the other getters, this filter also drops "其他", so the shorter list has
                // no catch-all entry.
                if (!AppConstant.SUBJECT[i].equals("全部") && !AppConstant.SUBJECT[i].equals("其他")) {
                    list.add(AppConstant.SUBJECT[i]);
                }
            }
        }
        return list;
    }

    public static List<String> getVolume(boolean containAll) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < AppConstant.VOLUME.length; i++) {
            if (containAll) {
                list.add(AppConstant.VOLUME[i]);
            } else {
                if (!AppConstant.VOLUME[i].equals("全部")) {
                    list.add(AppConstant.VOLUME[i]);
                }
            }
        }
        return list;
    }

    public static List<String> getAuthority(boolean containAll) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < AppConstant.AUTHORITY.length; i++) {
            if (containAll) {
                list.add(AppConstant.AUTHORITY[i]);
            } else {
                if (!AppConstant.AUTHORITY[i].equals("全部")) {
                    list.add(AppConstant.AUTHORITY[i]);
                }
            }
        }
        return list;
    }

    public static List<String> getResourceAuthority(boolean containAll) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < AppConstant.RESOURCE_AUTHORITY.length; i++) {
            if (containAll) {
                list.add(AppConstant.RESOURCE_AUTHORITY[i]);
            } else {
                if (!AppConstant.RESOURCE_AUTHORITY[i].equals("全部")) {
                    list.add(AppConstant.RESOURCE_AUTHORITY[i]);
                }
            }
        }
        return list;
    }

    public static List<String> getType(boolean containAll) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < AppConstant.TYPE.length; i++) {
            // Both branches apply the same containAll filter, so the result does not depend on
            // isUserInSchool.
            if (isUserInSchool()) {
                if (containAll) {
                    list.add(AppConstant.TYPE[i]);
                } else {
                    if (!AppConstant.TYPE[i].equals("全部")) {
                        list.add(AppConstant.TYPE[i]);
                    }
                }
            } else {
                if (containAll) {
                    list.add(AppConstant.TYPE[i]);
                } else {
                    if (!AppConstant.TYPE[i].equals("全部")) {
                        list.add(AppConstant.TYPE[i]);
                    }
                }
            }
        }
        return list;
    }

    public static int getSubjectBackgroundRes(String name) {
        // This default covers null, empty and unmatched names. Matching is exact, so extra spaces
        // or different wording fall through to it.
        int id = R.drawable.shape_frg_tiny_class_subject_qita;
        if (name != null && !"".equals(name)) {
            if (name.equals("化学")) {
                id = R.drawable.shape_frg_tiny_class_subject_huaxue;
            } else if (name.equals("语文")) {
                id = R.drawable.shape_frg_tiny_class_subject_yuwen;
            } else if (name.equals("数学")) {
                id = R.drawable.shape_frg_tiny_class_subject_shuxue;
            } else if (name.equals("英语")) {
                id = R.drawable.shape_frg_tiny_class_subject_yingyu;
            } else if (name.equals("物理")) {
                id = R.drawable.shape_frg_tiny_class_subject_wuli;
            } else if (name.equals("生物")) {
                id = R.drawable.shape_frg_tiny_class_subject_shengwu;
            } else if (name.equals("历史")) {
                id = R.drawable.shape_frg_tiny_class_subject_lishi;
            } else if (name.equals("地理")) {
                id = R.drawable.shape_frg_tiny_class_subject_dili;
            } else if (name.equals("思想政治")) {
                id = R.drawable.shape_frg_tiny_class_subject_zhengzhi;
            } else if (name.equals("品德与生活")) {
                id = R.drawable.shape_frg_tiny_class_subject_pinde;
            } else if (name.equals("音乐")) {
                id = R.drawable.shape_frg_tiny_class_subject_yinyue;
            } else if (name.equals("体育")) {
                id = R.drawable.shape_frg_tiny_class_subject_tiyu;
            } else if (name.equals("科学")) {
                id = R.drawable.shape_frg_tiny_class_subject_kexue;
            }
        }
        return id;
    }

    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // Decodes with the default charset. Lines are joined with no separator, which leaves
            // JSON meaning intact because line breaks there are only whitespace between tokens.
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On failure the error is only printed, and whatever was read so far is returned; that
            // is empty if the asset could not be opened.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static int getSubjectBackgroundColor(String name) {
        // Returns a colour resource id, not a colour value, so callers must resolve it. This
        // initial value is overwritten on every path: null, empty and unknown names all get
        // theme_main_basecolor.
        int id = R.color.ke;
        if (name != null && !"".equals(name)) {
            if (name.equals("化学")) {
                id = R.color.hua;
            } else if (name.equals("语文")) {
                id = R.color.yu;
            } else if (name.equals("数学")) {
                id = R.color.shu;
            } else if (name.equals("英语")) {
                id = R.color.wai;
            } else if (name.equals("物理")) {
                id = R.color.wu;
            } else if (name.equals("生物")) {
                // 生物 and 科学 share the ke colour.
                id = R.color.ke;
            } else if (name.equals("历史")) {
                id = R.color.shi;
            } else if (name.equals("地理")) {
                id = R.color.di;
            } else if (name.equals("思想政治")) {
                id = R.color.ping;
            } else if (name.equals("品德与生活")) {
                id = R.color.zheng;
            } else if (name.equals("音乐")) {
                id = R.color.yin;
            } else if (name.equals("体育")) {
                id = R.color.ti;
            } else if (name.equals("科学")) {
                id = R.color.ke;
            } else {
                id = R.color.theme_main_basecolor;
            }
        } else {
            id = R.color.theme_main_basecolor;
        }
        return id;
    }

    public static int getLiveTypeBackgroundRes(String name) {
        int id = R.drawable.shape_gray;
        // Only the exact codes "10", "30" and "20" get their own drawables; anything else,
        // including null, keeps shape_gray.
        if (name != null && !"".equals(name)) {
            if ("10".equals(name)) {
                id = R.drawable.shape_live_type_system;
            } else if ("30".equals(name)) {
                id = R.drawable.shape_live_type_lecture;
            } else if ("20".equals(name)) {
                id = R.drawable.shape_live_type_topic;
            }
        }
        return id;
    }


    /**
     * 特殊加载策略，如班级头像和用户头像内容更新时显示新头像，否则显示与缓存一致的内容
     */
    public static void displayWithSignature(Context context, ImageView view, String url, int placeholder, int error, String type) {
        // A null view is rejected up front. A null type would throw NullPointerException at the
        // string switch, and types not listed there load nothing.
        if (view == null) {
            throw new IllegalArgumentException("argument error");
        }
        switch (type) {
            case "class_portrait":
            case "user_portrait":
                String signature = AppApplication.get(type, "");
                // On first use the signature is seeded as the type plus ":0", for example
                // "user_portrait:0", so the loader gets a non-empty signature for these two types.
                if (signature == null || "".equals(signature)) {
                    AppApplication.set(type, type + ":" + String.valueOf(0));
                }

                ImageLoaderUtils.displayWithSignature(context, view, url, placeholder, error, AppApplication.get(type, ""));
                break;
            case "other_portrait":
                // other_portrait is not seeded, so the stored value is passed as it is, possibly
                // the empty default.
                ImageLoaderUtils.displayWithSignature(context, view, url, placeholder, error, AppApplication.get(type, ""));
                break;
        }
    }

    public static void updateSignature(Context context, String type) {
        String class_signature = AppApplication.get(type, "");
        if (class_signature == null || "".equals(class_signature)) {
            // Increments the number after the colon, so "class_portrait:3" becomes
            // "class_portrait:4". A stored value without a colon, or with a non-numeric suffix,
            // throws here.
            AppApplication.set(type, type + ":" + String.valueOf(0));
        } else {
            int index = Integer.valueOf(class_signature.split(":")[1]);
            AppApplication.set(type, type + ":" + String.valueOf(index + 1));
        }
    }


    public static boolean isCurrentUser(int userId) {
        // With no stored id, the default of 0 is compared, so a userId of 0 matches when no user
        // is recorded.
        int curUserId = AppApplication.get("user.userid", 0);
        return curUserId == userId;
    }

    public static boolean isNeedWifi() {
        // Reads the stored flag, which is false when absent; checkVideoCanPlay treats true as
        // requiring Wi-Fi.
        return AppApplication.get("sp_is_can_see_without_wifi", false);
    }

    public static boolean checkVideoCanPlay(Context context) {
        // With the flag off, playback is allowed without checking the network. With it on, having
        // no connection or having a non-Wi-Fi connection each shows its own toast and returns
        // false.
        if (isNeedWifi()) {
            if (!NetWorkUtils.isNetConnected(context)) {
                ToastUitl.showShort(context.getString(R.string.no_net));
                return false;
            } else {
                if (!NetWorkUtils.isWifiConnected(context)) {
                    ToastUitl.showShort(context.getString(R.string.can_not_download_without_wifi));
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isUserInSchool() {
        // A schid of 1, or no stored value since the default is 1, counts as not in a school; any
        // other id counts as in one.
        return AppApplication.get("user.schid", 1) != 1;
    }

    /**
     * 根据屏幕宽度,按16:9设置view的宽和高
     */
    public static void suitVideoSize(Context context, View view) {

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int screenWidth = DisplayUtil.getScreenWidth(context);
        // The height is nine sixteenths of the screen width in integer pixels, so 1080 gives 607,
        // and the width fills the parent. Any LayoutParams type works here because only the base
        // fields are set.
        layoutParams.height = screenWidth * 9 / 16;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);
    }

    public static void resetGuide() {
        // Stores 0 under each of the three guide keys, replacing whatever value they held.
        AppApplication.set("guide.view.one", 0);
        AppApplication.set("guide.view.four", 0);
        AppApplication.set("guide.view.record", 0);
    }

    public static void resetAdvertising() {
        // Sets the four stored counters named by these keys back to 0.
        AppApplication.set("count_new", 0);
        AppApplication.set("count_launch_new", 0);
        AppApplication.set("count_pop_new", 0);
        AppApplication.set("count_pop_ciick_new", 0);

    }
}
