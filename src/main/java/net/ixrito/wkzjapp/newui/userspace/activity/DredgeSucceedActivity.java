/*
 * Shows the VIP success message built from the logged-in user's end time; the title bar's back
 * button and the finish button share one listener that closes the screen.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.app.AppApplication;

/**
 * 开通VIP成功，显示到期时间
 */
public class DredgeSucceedActivity extends BaseActivity {

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, DredgeSucceedActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_dredge_succeed;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setBackVisibility(true);
        ntb.setTitleText("开通成功");
        View.OnClickListener finish = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        ntb.setOnBackListener(finish);
        findViewById(R.id.bt_finish).setOnClickListener(finish);
        // The end time is read from the stored login user when the screen is built. If it is empty
        // or null the message leaves out the date; otherwise TimeUtil.toYYYYMMDD formats it into
        // the text.
        String end = AppApplication.getLoginUserBean().getEndtime();
        TextView tv_succeed = (TextView) findViewById(R.id.tv_succeed);
        tv_succeed.setText(TextUtils.isEmpty(end) ? "VIP开通成功" : "VIP开通成功，" + TimeUtil.toYYYYMMDD(end) + "到期");
    }
}
