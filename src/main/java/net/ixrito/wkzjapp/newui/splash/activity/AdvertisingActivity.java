/*
 * Decodes the ad passed as JSON in the intent, shows its picture and counts down SHOW_MILLIS with
 * a one-second tick on the skip label. Three paths leave the screen: a tap on an ad with a link,
 * the skip label and the timer's finish. All three go through toMain, which forwards the push
 * message, source and data from the intent to JumpManager. The jumped flag lets only the first of
 * these navigate, and onDestroy cancels the timer.
 */
package net.ixrito.wkzjapp.newui.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.bean.AdvertisingBean;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.utils.AdvertisingUtils;

/**
 * Splash ad screen: shows the ad picture with a countdown; skipping or the end of the countdown
 * goes to the main screen; tapping the ad records a click and goes to the main screen with the
 * ad's link.
 */
public class AdvertisingActivity extends BaseActivity {

    /**
     * Three seconds of display; with the 1000 ms interval the skip label starts at 3.
     */
    private static final long SHOW_MILLIS = 3000;

    private AppCompatImageView iv_ad;
    private AppCompatTextView tv_skip;

    /**
     * These three values are read from the launch intent and only passed on to JumpManager in
     * toMain.
     */
    private IMessage iMessage;
    private String from_where;
    private String data;
    private AdvertisingBean advertisingBean;
    private CountDownTimer countDownTimer;
    /**
     * Set by the first toMain call, so a later tap, skip or timer finish cannot open the main
     * screen a second time.
     */
    private boolean jumped;

    /**
     * The ad object is put into the intent as JSON.
     */
    public static Intent getLaunchInent(Context context, IMessage iMessage, String from_where, String data, AdvertisingBean advertisingBean) {
        Intent intent = new Intent(context, AdvertisingActivity.class);
        intent.putExtra("tag_bean", iMessage);
        intent.putExtra("from_where", from_where);
        intent.putExtra("tag_data", data);
        // The ad is stored as a JSON string extra, which initView parses back into the same class.
        intent.putExtra("tag_ad", new Gson().toJson(advertisingBean));
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash_act_advertising;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        iv_ad = (AppCompatImageView) findViewById(R.id.iv_ad);
        tv_skip = (AppCompatTextView) findViewById(R.id.tv_skip);
        Intent intent = getIntent();
        iMessage = intent.getParcelableExtra("tag_bean");
        from_where = intent.getStringExtra("from_where");
        data = intent.getStringExtra("tag_data");
        // A missing "tag_ad" extra makes Gson return null, which takes the no-ad path below.
        advertisingBean = new Gson().fromJson(intent.getStringExtra("tag_ad"), AdvertisingBean.class);
        if (advertisingBean == null) {
            // Without an ad, no listener or timer is set up; the screen moves on at once with an
            // empty url and a null ad id.
            toMain("", null);
            return;
        }
        ImageLoaderUtils.displayNoCropOptions(this, iv_ad, advertisingBean.getPic());
        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on an ad without a link are ignored: no click is recorded and the countdown
                // keeps running.
                if (TextUtils.isEmpty(advertisingBean.getUrl())) {
                    return;
                }
                // The click is recorded before navigating; the ad's link and id are then handed to
                // toMain instead of the empty defaults.
                AdvertisingUtils.getInstance().CilckAdvertising(AdvertisingActivity.this, advertisingBean.getAdid());
                toMain(advertisingBean.getUrl(), advertisingBean.getAdid());
            }
        });
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain("", null);
            }
        });
        countDownTimer = new CountDownTimer(SHOW_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The whole seconds left are counted up by one: at about 2900 ms left the label
                // shows 3, and at 1900 ms it shows 2.
                tv_skip.setText("跳过 " + (millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                toMain("", null);
            }
        };
        countDownTimer.start();
    }

    private void toMain(String url, String adid) {
        if (jumped) {
            return;
        }
        jumped = true;
        JumpManager.getInstance().toMain(this, iMessage, from_where, data, url, adid);
        // finish follows the jump, so the ad screen is not left behind the main screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer is null when initView took the no-ad path, hence the check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
