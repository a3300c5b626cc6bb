/*
 * Fetches the user's storage figures once from initView and shows them: a used/total line, a
 * progress bar set from the used percentage, and one text row per entry that ResArrayUtils builds
 * from three usage strings. joinOthers builds the third string from four per-category figures.
 * showStorageInfo clears the row container before adding rows, so a repeated call replaces the
 * rows instead of appending to them.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.StorageInfo;
import net.ixrito.wkzjapp.bean.StoreSpaceBean;
import net.ixrito.wkzjapp.utils.ResArrayUtils;

/**
 * Storage space: the used and the total space, and how much the micro-lessons, the resources and
 * the rest take.
 */
public class StoreSpaceActivity extends BaseActivity {
    private TextView tv_total;
    private ProgressBar pb_total;
    private LinearLayout ll_space;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, StoreSpaceActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_store_space;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setBackVisibility(true);
        ntb.setTitleText("存储空间");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_total = (TextView) findViewById(R.id.tv_total);
        pb_total = (ProgressBar) findViewById(R.id.pb_total);
        ll_space = (LinearLayout) findViewById(R.id.ll_space);
        getStorageInfo();
    }

    private void getStorageInfo() {
        mRxManager.add(Api.getDefault(1000).getMystorageinfo()
                .compose(RxSchedulers.<BaseRespose<StorageInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<StorageInfo>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<StorageInfo> respose) {
                        // A reply without data leaves the screen as first laid out.
                        if (respose.getData() != null) {
                            showStorageInfo(respose.getData());
                        }
                    }
                }));
    }

    private void showStorageInfo(StorageInfo info) {
        // nonNull keeps a missing figure from printing as "null"; for example, "1.2G" and "5G"
        // fill the used and total slots in that order.
        tv_total.setText("已用 " + nonNull(info.getTotalusedstorage()) + " / 共 " + nonNull(info.getTotalstorage()));
        // The percentage is rounded to the nearest whole number before the cast: 42.5 gives 43 and
        // 42.4 gives 42.
        pb_total.setProgress((int) Math.round(info.getTotalusedstoragepercent()));
        // Micro-lessons, resources, and the rest (questions, micro-classes, Q&A, homework) joined
        // as "other"
        List<String> useSpace = new ArrayList<>();
        useSpace.add(nonNull(info.getVideostorage()));
        useSpace.add(nonNull(info.getResourcestorage()));
        useSpace.add(joinOthers(info));
        List<StoreSpaceBean> beans = ResArrayUtils.getStoreSpaceData(this, useSpace);
        // Old rows are removed before the null check, so a null result from ResArrayUtils leaves
        // the container empty.
        ll_space.removeAllViews();
        if (beans == null) {
            return;
        }
        for (StoreSpaceBean bean : beans) {
            TextView tv = new TextView(this);
            tv.setText(bean.getStoreName() + "  " + bean.getUseSpace());
            ll_space.addView(tv);
        }
    }

    /**
     * Empty or null figures are skipped and the rest are joined with " + ": "10M", null, "", "3M"
     * gives "10M + 3M", and four empty figures give an empty string.
     */
    private String joinOthers(StorageInfo info) {
        StringBuilder builder = new StringBuilder();
        for (String s : new String[]{info.getQustionstorage(), info.getMicrospeachstorage(), info.getQastorage(), info.getHomeworkstorage()}) {
            if (!TextUtils.isEmpty(s)) {
                if (builder.length() > 0) {
                    builder.append(" + ");
                }
                builder.append(s);
            }
        }
        return builder.toString();
    }

    /**
     * Used so joined text shows an empty slot instead of the word "null".
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
