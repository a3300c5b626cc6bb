package net.ixrito.wkzjapp.newui.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AdvertisingBean;
import net.ixrito.wkzjapp.manager.JumpManager;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;

/**
 * 启动页：第一次使用先选年级；否则取开屏广告，有广告去广告页，没有（或取不到）直接进主页。
 * 推送消息（tag_bean）、来源（from_where）和外部打开的链接（intent的data）一路带到主页
 */
public class SplashActivity extends BaseActivity {

    /**
     * 开屏广告最多等这么久
     */
    private static final int AD_TIMEOUT_SECONDS = 3;

    private IMessage iMessage;
    private String from_where;
    private String data;

    public static Intent getLaunchInent(Context context, IMessage iMessage, String from_where) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("tag_bean", iMessage);
        intent.putExtra("from_where", from_where);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash_act_splash;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        iMessage = intent.getParcelableExtra("tag_bean");
        from_where = intent.getStringExtra("from_where");
        data = intent.getDataString();
        if (TextUtils.isEmpty(AppApplication.get("sp_grader", ""))) {
            JumpManager.getInstance().toChooseGrade(this, iMessage, from_where, data);
            finish();
            return;
        }
        requestLaunchAdvertising();
    }

    private void requestLaunchAdvertising() {
        mRxManager.add(Api.getDefault(1000).getLaunchadvertising()
                .timeout(AD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .compose(RxSchedulers.<BaseRespose<AdvertisingBean>>io_main())
                .subscribe(new Subscriber<BaseRespose<AdvertisingBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        toMain();
                    }

                    @Override
                    public void onNext(BaseRespose<AdvertisingBean> response) {
                        AdvertisingBean advertisingBean = response.getData();
                        if (response.success() && advertisingBean != null && !TextUtils.isEmpty(advertisingBean.getPic())) {
                            JumpManager.getInstance().toAdvertising(SplashActivity.this, iMessage, from_where, data, advertisingBean);
                            finish();
                        } else {
                            toMain();
                        }
                    }
                }));
    }

    private void toMain() {
        JumpManager.getInstance().toMain(this, iMessage, from_where, data, "", null);
        finish();
    }
}
