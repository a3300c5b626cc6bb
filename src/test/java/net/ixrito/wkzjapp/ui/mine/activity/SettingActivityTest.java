/*
 * Starts the settings screen directly, signed in or as a guest, and drives each row. Sign-out and
 * account closing are checked against the app's login state and the server's request log or user
 * store. The update row is checked against an appversion record added mid-test. The cache and
 * about rows are checked through the dialog and activity they open. The storage row is checked
 * against a removable volume added to the StorageManager shadow. The settings helper builds the
 * one intent all cases use.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ScreenTest;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.account.activity.LoginAccountInputActivity;
import net.ixrito.wkzjapp.newui.mine.activity.AboutUsActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen (我的 -> gear): signing out, closing the account, and its other rows. */
public class SettingActivityTest extends ScreenTest {

    @Test
    public void signOut() throws Exception {
        signIn("13800000001", "123456");
        SettingActivity settings = settings();
        // tv_desc shows the signed-in user's name, confirming the sign-in took effect before the
        // row is tapped.
        assertEquals("李明", ((TextView) settings.findViewById(R.id.tv_desc)).getText().toString());
        click(settings, R.id.ci_logout);
        until(settings::isFinishing);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertFalse(AppApplication.getLoginUserBean().isLogin());
        // Sign-out must also reach the server: a logout request has to be in the log, besides the
        // local login bean being cleared.
        assertTrue(server.last("service/login/logout") != null);
    }

    @Test
    public void closeAccount() throws Exception {
        signIn("13800000001", "123456");
        SettingActivity settings = settings();
        click(settings, R.id.z_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(settings::isFinishing);
        assertEquals("您的账号注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AppApplication.getLoginUserBean().isLogin());
        // User 1001's record is gone from the server's store, not just the local session.
        assertNull(server.store().find("user", "userid", 1001));
    }

    @Test
    public void guestIsSentToSignInAndSeesNoSignOut() throws Exception {
        SettingActivity settings = settings();
        // With no one signed in, the sign-out row is hidden, and the security row starts the
        // account sign-in screen.
        assertEquals(View.GONE, settings.findViewById(R.id.ci_logout).getVisibility());
        click(settings, R.id.ci_security_setting);
        assertEquals(LoginAccountInputActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void updateCacheAndAboutRows() throws Exception {
        SettingActivity settings = settings();
        click(settings, R.id.ci_update);
        until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Adding an appversion record with versioncode 2 makes the next check report a new
        // version, so the app's own code is below 2; the about screen shows version 1.0.0.
        server.store().add("appversion", new JsonParser().parse("{versioncode: 2, versionname: '1.1.0'}").getAsJsonObject());
        click(settings, R.id.ci_update);
        until(() -> "发现新版本".equals(ShadowToast.getTextOfLatestToast()));

        click(settings, R.id.rl_data_clear);
        TextView cache = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_cache);
        // The cache dialog's size text begins with the 内部缓存: label.
        assertTrue(cache.getText().toString().startsWith("内部缓存:"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        idle();

        click(settings, R.id.ci_about_us);
        AboutUsActivity about = startNext(settings, AboutUsActivity.class);
        assertEquals("版本 1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void theSdCardIsChosenForStorage() throws Exception {
        // A mounted SD card, so that the storage row shows
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("sd", new File("/storage/sdcard1"), "SD卡", Process.myUserHandle(),
                        Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
        SettingActivity settings = settings();
        click(settings, R.id.ci_memory_setting);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        withText(dialog, "SD卡", true).performClick();
        withText(dialog, "确定", true).performClick();
        idle();
        // Choosing the SD card stores use_memory_out under sp_is_choose_memory, and the row's
        // summary then names the volume.
        assertEquals("use_memory_out", AppApplication.get("sp_is_choose_memory", ""));
        assertTrue(withText(settings.findViewById(R.id.ci_memory_setting), "SD卡") != null);
    }

    private SettingActivity settings() {
        return start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }
}
