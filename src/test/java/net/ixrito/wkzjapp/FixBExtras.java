package net.ixrito.wkzjapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FixBExtras {
    static final String B = "net.ixrito.wkzjapp.bean.";
    static final String U = "net.ixrito.wkzjapp.ui.";

    static Object fill(Class<?> c, int depth) throws Exception {
        Object o;
        try {
            o = c.getDeclaredConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            Field uf = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            uf.setAccessible(true);
            Object u = uf.get(null);
            o = u.getClass().getMethod("allocateInstance", Class.class).invoke(u, c);
        }
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
                f.setAccessible(true);
                Class<?> t = f.getType();
                if (t == String.class) f.set(o, str(f.getName()));
                else if (t == int.class || t == Integer.class) f.set(o, 1);
                else if (t == long.class || t == Long.class) f.set(o, 1L);
                else if (t == double.class || t == Double.class) f.set(o, 1d);
                else if (t == float.class || t == Float.class) f.set(o, 1f);
                else if (List.class.isAssignableFrom(t)) f.set(o, new ArrayList<>());
                else if (depth > 0 && t.getName().startsWith("net.ixrito") && !t.isInterface() && !t.isEnum()) {
                    try { f.set(o, fill(t, depth - 1)); } catch (Throwable ignored) { }
                }
            }
        }
        return o;
    }

    static String str(String n) {
        n = n.toLowerCase();
        if (n.contains("time") || n.contains("date")) return "2020-01-01 10:00:00";
        if (n.contains("url") || n.contains("thumb") || n.contains("img") || n.contains("image") || n.contains("path") || n.contains("portrait") || n.contains("logo")) return "http://localhost/x.png";
        return "1";
    }

    interface R0 { void go() throws Exception; }

    static void safe(String name, R0 r) {
        try { r.go(); } catch (Throwable t) { System.out.println("XSMOKE FAIL " + name + " :: setup " + t); }
    }

    static Parcelable bean(String name) throws Exception {
        return (Parcelable) fill(Class.forName(B + name), 2);
    }

    void run(String act, Object... kv) {
        try {
            Class<? extends Activity> cls = Class.forName(U + act).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
            for (int i = 0; i < kv.length; i += 2) {
                Object v = kv[i + 1];
                if (v instanceof String) intent.putExtra((String) kv[i], (String) v);
                else if (v instanceof Integer) intent.putExtra((String) kv[i], (Integer) v);
                else if (v instanceof ArrayList) intent.putParcelableArrayListExtra((String) kv[i], (ArrayList<Parcelable>) v);
                else intent.putExtra((String) kv[i], (Parcelable) v);
            }
            Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("XSMOKE OK " + act);
        } catch (Throwable t) {
            Throwable root = t;
            while (root.getCause() != null && root.getCause() != root) root = root.getCause();
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement e : root.getStackTrace()) {
                if (e.getClassName().startsWith("net.ixrito") || e.getClassName().startsWith("com.") && !e.getClassName().startsWith("com.android")) {
                    sb.append(" @ ").append(e);
                    if (sb.length() > 600) break;
                }
            }
            System.out.println("XSMOKE FAIL " + act + " :: " + root + sb);
        }
    }

    @Test
    public void all() throws Exception {
        ArrayList<Parcelable> wrong = new ArrayList<>();
        wrong.add(bean("WrongQuestion"));
        final ArrayList<Parcelable> hw = new ArrayList<>();
        hw.add(bean("BaseHomeWork"));
        final ArrayList<Parcelable> media = new ArrayList<>();
        media.add(bean("media.MediaLocalVideo"));
        safe("account.activity.ThirdPartyLoginActivity", () -> run("account.activity.ThirdPartyLoginActivity", "gender", "1", "openid", "1", "type", "1", "usericon", "http://localhost/x.png", "username", "1"));
        safe("classes.activity.DoHomeWorkActivity", () -> { net.ixrito.wkzjapp.ui.classes.helper.HomeworkHelper.instance().setHomeworList((List) hw); run("classes.activity.DoHomeWorkActivity", "homeworkPreview", bean("HomeworkPreview"), "clsid", 1, "taskid", 1, "questnum", 1, "allTime", 1); });
        safe("classes.activity.OldDoHomeWorkActivity", () -> { net.ixrito.wkzjapp.ui.classes.helper.HomeworkHelper.instance().setHomeworList((List) hw); run("classes.activity.OldDoHomeWorkActivity", "homeworkPreview", bean("HomeworkPreview"), "clsid", 1, "taskid", 1, "questnum", 1, "allTime", 1); });
        safe("classes.activity.ReDoHomeworkActivity", () -> run("classes.activity.ReDoHomeworkActivity", "baseHomeWorkList", hw, "homeworkPreview", bean("HomeworkPreview"), "clsid", 1, "taskid", 1));
        safe("classes.activity.SeeHomeWorkActivity", () -> run("classes.activity.SeeHomeWorkActivity", "baseHomeWorkList", hw, "taskid", 1));
        safe("classes.activity.QuestionImageDetailActivity", () -> run("classes.activity.QuestionImageDetailActivity", "bean", bean("BaseHomeWork")));
        safe("classes.activity.QuestionVideoDetailActivity", () -> run("classes.activity.QuestionVideoDetailActivity", "medias", media, "title", "1"));
        safe("classes.activity.ReleaseClassShareActivity", () -> run("classes.activity.ReleaseClassShareActivity", "type", "assign_resource"));
        safe("mine.activity.AddDepositAccountActivity", () -> run("mine.activity.AddDepositAccountActivity", "modify_type", "add", "type", "10", "depositinfo", bean("DepositInfo")));
        safe("mine.activity.NewModifyTinyClassActivity", () -> run("mine.activity.NewModifyTinyClassActivity", "from_where", "from_singe_tc_modify", "mytinyclass", bean("file.MyTinyClass")));
        safe("mine.activity.ScanPdfActivity", () -> run("mine.activity.ScanPdfActivity", "resource", bean("file.Resource"), "file_path", "http://localhost/a.pdf", "is_collected", "0"));
        safe("mine.activity.ModifyResourceActivity", () -> run("mine.activity.ModifyResourceActivity", "resource", bean("file.Resource")));
        safe("mine.activity.OrderDepositDetailActivity", () -> run("mine.activity.OrderDepositDetailActivity", "account_info", bean("AccountInfo")));
        safe("other.activity.EnsureOrderAddressActivity", () -> run("other.activity.EnsureOrderAddressActivity", "tag_text", "1", "tag_hint", "1", "tag_title", "1", "tag_toast_text", "1", "type", "1"));
        safe("other.activity.ResourceScanPdfActivity", () -> run("other.activity.ResourceScanPdfActivity", "resource", bean("file.Resource"), "file_path", "http://localhost/a.pdf", "is_collected", "0"));
        safe("other.activity.NewScanPdfActivity", () -> run("other.activity.NewScanPdfActivity", "file_path", "http://localhost/a.pdf", "tag_title", "1"));
        safe("other.activity.WeikePlayerActivity", () -> run("other.activity.WeikePlayerActivity", "uri", "http://localhost/a.mp4", "title", "1"));
        if (System.getProperty("fixb.all") == null) return;
        safe("tinyclass.activity.TinyClassDetailActivity", () -> run("tinyclass.activity.TinyClassDetailActivity", "bean", bean("ClassTinyClass")));
        safe("mine.activity.PointsActivity", () -> run("mine.activity.PointsActivity", "tag_log_info", bean("LoginInfo")));
        safe("mine.activity.StuSpaceActivity", () -> run("mine.activity.StuSpaceActivity", "simple_user_info", bean("SimpleUserInfo")));
        safe("mine.activity.TeaSpaceActivity", () -> run("mine.activity.TeaSpaceActivity", "simple_user_info", bean("SimpleUserInfo")));
        safe("mine.activity.OrderDetailActivity", () -> run("mine.activity.OrderDetailActivity", "account_info", bean("AccountInfo"), "balance", "1"));
        safe("mine.activity.MyLiveOrderDetailActivity", () -> run("mine.activity.MyLiveOrderDetailActivity", "tag_bean", bean("AccountInfo")));
        safe("mine.activity.ModifyTinyClassActivity", () -> run("mine.activity.ModifyTinyClassActivity", "mytinyclass", bean("file.MyTinyClass"), "type", "1", "classid", "1"));
        safe("mine.activity.TinyClassLookingRecordActivity", () -> run("mine.activity.TinyClassLookingRecordActivity", "mytinyclass", bean("file.MyTinyClass")));
        safe("classes.activity.ClassMainActivity", () -> run("classes.activity.ClassMainActivity", "bean", bean("ClassPreview"), "from_where", "main_frg"));
        safe("classes.activity.HomeWorkDetailActivity", () -> run("classes.activity.HomeWorkDetailActivity", "homeworkPreview", bean("HomeworkPreview"), "from_where", "main_frg", "clsid", 1, "class_name", "1"));
        safe("classes.activity.AssignedHomeWorkDetailActivity", () -> run("classes.activity.AssignedHomeWorkDetailActivity", "homeworkPreview", bean("HomeworkPreview"), "clsid", 1));
        safe("classes.activity.EditClassInfoActivity", () -> run("classes.activity.EditClassInfoActivity", "bean", bean("ClassPreview")));
        safe("other.activity.CourseOrderEnsureActivity", () -> run("other.activity.CourseOrderEnsureActivity", "tag_bean", bean("CourseDetail")));
        safe("other.activity.LiveOrderEnsureActivity", () -> run("other.activity.LiveOrderEnsureActivity", "tag_bean", bean("LiveDetail")));
        safe("other.activity.TinyClassOrderEnsureActivity", () -> run("other.activity.TinyClassOrderEnsureActivity", "tag_bean", bean("TinyClassInfo")));
        safe("other.activity.ShareActivity", () -> run("other.activity.ShareActivity", "tag_bean", bean("CourseDetail"), "tag_text", "1"));
        safe("other.activity.ScanPdfActivity", () -> run("other.activity.ScanPdfActivity", "resource", bean("file.Resource"), "file_path", "http://localhost/a.pdf", "is_collected", "0"));
        safe("other.activity.PlayMusicActivity", () -> run("other.activity.PlayMusicActivity", "resource", bean("file.Resource"), "file_path", "http://localhost/a.mp3", "is_collected", "0"));
        safe("mine.activity.ReDepositActivity", () -> run("mine.activity.ReDepositActivity", "depositinfo", bean("DepositInfo")));
        safe("mine.activity.DepositDetailActivity", () -> run("mine.activity.DepositDetailActivity", "bill_info", bean("BillInfo")));
        safe("mine.activity.MyLiveOrderReBackActivity", () -> run("mine.activity.MyLiveOrderReBackActivity", "tag_bean", bean("LiveInfo"), "tag_live_id", 1, "tag_string", "1"));
        safe("mine.activity.SeeWrongQuestionActivity", () -> run("mine.activity.SeeWrongQuestionActivity", "wrongquestion", wrong, "type", "1", "code", "1", "subjectdesc", "1"));
        safe("other.activity.PayResultActivity", () -> run("other.activity.PayResultActivity", "tag_state", "success"));
        safe("live.activity.LiveActivity", () -> run("live.activity.LiveActivity"));
    }
}
