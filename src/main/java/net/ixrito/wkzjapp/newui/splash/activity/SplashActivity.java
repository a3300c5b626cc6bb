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
 * Launch screen: on first use the grade is chosen first; otherwise the splash ad is fetched, and
 * with an ad it goes to the ad screen, without one (or when it cannot be fetched) straight to the
 * main screen. The push message (tag_bean), the source (from_where) and a link opened from outside
 * (the intent's data) are carried all the way to the main screen.
 */
public class SplashActivity extends BaseActivity {

    /**
     * The longest wait for the splash ad.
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
        // The data URI as a string; null when the launch carries none.
        data = intent.getDataString();
        // An empty sp_grader value means no grade is chosen yet; the ad is skipped and the grade
        // screen gets the same three values.
        if (TextUtils.isEmpty(AppApplication.get("sp_grader", ""))) {
            JumpManager.getInstance().toChooseGrade(this, iMessage, from_where, data);
            finish();
            return;
        }
        requestLaunchAdvertising();
    }

    private void requestLaunchAdvertising() {
        // A request still pending after AD_TIMEOUT_SECONDS ends in onError, so the splash never
        // waits longer for the ad.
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
                        // An ad is shown only for a successful response with a picture; anything
                        // else goes to main.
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
        // An empty url and null adid tell main there is no ad link to open.
        JumpManager.getInstance().toMain(this, iMessage, from_where, data, "", null);
        finish();
    }
}
