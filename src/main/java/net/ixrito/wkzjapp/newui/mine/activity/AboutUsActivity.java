/*
 * Fills the about screen's title bar, application label and version text when the base activity
 * calls initView; nothing is loaded from the network.
 */
package net.ixrito.wkzjapp.newui.mine.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

/**
 * About us: the application name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_about_us;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setBackVisibility(true);
        ntb.setTitleText("关于我们");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_app_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        String versionName = "";
        try {
            // Looks up this app's own package; if the lookup throws, the stack trace is printed
            // and versionName keeps its empty value, so only the prefix is shown.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + (versionName == null ? "" : versionName));
    }
}
