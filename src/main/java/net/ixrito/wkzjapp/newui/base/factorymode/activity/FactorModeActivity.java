/*
 * Shows a diagnostic screen: initView sets up the title bar, shows the saved server address
 * override and prints display metrics. A tap on save writes the edit text into the app's
 * "ip_switch" setting, which the screen reads back through AppApplication.get; the new value is
 * not shown here until the screen is opened again.
 */
package net.ixrito.wkzjapp.newui.base.factorymode.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.utils.SystemUtils;

public class FactorModeActivity extends BaseActivity {

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, FactorModeActivity.class);
        return intent;
    }


    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_act_factory_mode;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Each step uses views held in the @Bind fields, so binding has to be done before initView
        // runs.
        initHeader();
        showIp();
        showMobileInfo();
    }

    private void showMobileInfo() {

        WindowManager wm = getWindowManager();
        Point point = new Point();
        Display display = wm.getDefaultDisplay();
        // Below API 17 getRealSize is unavailable, so the first reading falls back to getSize and
        // both readings then match.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getSize(point);
        } else {
            display.getRealSize(point);
        }

        int width = point.x;// 屏幕宽度（像素）
        int height = point.y;// 屏幕高度（像素）
        // Reuses point for the app-usable size, so width and height keep the full size while
        // width1 and height1 get the area getSize reports.
        display.getSize(point);
        int width1 = point.x;// 屏幕宽度（像素）
        int height1 = point.y;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;   // 屏幕密度DPI
        float density = dm.density;
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels;

        View decorView = getWindow().getDecorView();
        int decorViewHeight = decorView.getHeight();
        int decorViewWidth = decorView.getWidth();

        // swDp divides the pixel width by density as a float, e.g. 1080 px at density 3.0 gives
        // 360.0.
        String str = "densityDpi=" + densityDpi + "\ndensity=" + density +
                "\nheightPixels=" + heightPixels + "\nwidthPixels=" + widthPixels + "\nswDp=" + width / density + "\nwidth(Build.VERSION.SDK_INT check)+point=" + width + "/" + width1
                + "\nheight(Build.VERSION.SDK_INT check)+point=" + height + "/" + height1 + "\ncheckDeviceHasNavigationBar=" + SystemUtils.hasNavBar(this) + "\ngetNavigationBarHeight=" + SystemUtils.getNavigationBarHeight(this)
                + "\ndecorViewHeight=" + decorViewHeight + "\ndecorViewWidth" + decorViewWidth;
        tv_display.setText(str);
    }

    private void showIp() {
        // An empty or unset "ip_switch" value shows the default label; any other text is shown as
        // stored.
        tv_cur_ip.setText("当前ip:" + (TextUtils.isEmpty(AppApplication.get("ip_switch", "")) ? "线上ip" : AppApplication.get("ip_switch", "")));
    }

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.et_ip)
    AppCompatEditText et_ip;
    @Bind(R.id.tv_ip_save)
    AppCompatTextView tv_ip_save;
    @Bind(R.id.tv_cur_ip)
    AppCompatTextView tv_cur_ip;
    @Bind(R.id.tv_display)
    AppCompatTextView tv_display;

    private void initHeader() {

        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tb.setTitleText("Factory Mode");
    }

    @OnClick({R.id.tv_ip_save, R.id.tv_float})
    public void click(View view) {
        setConcurrenceView(view);
        // Only tv_ip_save has a case; a tv_float tap stops after setConcurrenceView.
        switch (view.getId()) {
            case R.id.tv_ip_save:
                // Stores the text as typed; saving an empty field returns the label to its default
                // the next time it is shown.
                AppApplication.set("ip_switch", et_ip.getText().toString());
                ToastUitl.showShort("切换成功,请退出重进");
                break;
        }
    }
}
