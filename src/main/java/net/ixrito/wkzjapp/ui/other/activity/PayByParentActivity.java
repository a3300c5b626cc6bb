/*
 * Lets a parent pay for a trade by scanning one of two QR codes, shown as two pager pages under a
 * tab bar, then confirm the payment. initView must read the intent before creating the fragments,
 * because each fragment receives a QR code and the price from those fields. The tab bar and the
 * pager each set the other's position through their listeners, so swiping and tapping stay in
 * step. Tapping complete asks the server for the trade's status. Only a successful reply posts
 * "pay_success" and closes the screen.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.event.PayEven;
import net.ixrito.wkzjapp.ui.other.fragment.PayByParentFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PayByParentActivity extends BaseActivity {
    @Bind(R.id.tl)
    CommonTabLayout tl;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.vp)
    ViewPager vp;

    /**
     * Index order is shared by the pager and the tabs: page 0 uses aliQrcode and page 1 uses
     * wxQrCode, and tab i is meant to show page i.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private String price;
    private String wxQrCode;
    private String aliQrcode;
    private String tradeno;

    public static Intent getLaunchIntent(Context context, String price, String wxQrCode, String aliQrcode,
                                         String tradeno) {

        Intent intent = new Intent(context, PayByParentActivity.class);
        intent.putExtra("tag_price", price);
        intent.putExtra("tag_wx_qrcode", wxQrCode);
        intent.putExtra("tag_ali_qrcode", aliQrcode);
        intent.putExtra("tag_tradeno", tradeno);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pay_by_parent;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        getIntentData();
        initTab();
        initFragment();
        initViewPager();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        price = intent.getStringExtra("tag_price");
        wxQrCode = intent.getStringExtra("tag_wx_qrcode");
        aliQrcode = intent.getStringExtra("tag_ali_qrcode");
        tradeno = intent.getStringExtra("tag_tradeno");
    }

    private void initFragment() {
        // The codes "10" and "20" are passed through unchanged to tell the two fragments apart.
        // The price is shared by both.
        fragments.add(PayByParentFragment.getInstance("10", aliQrcode, price));
        fragments.add(PayByParentFragment.getInstance("20", wxQrCode, price));
    }

    private void initViewPager() {
        // The adapter reads the list on demand, so the fragments must be added before this point.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The limit equals the page count, so both QR pages stay alive and are not rebuilt when
        // the user switches tabs.
        vp.setOffscreenPageLimit(fragments.size());
    }

    private void initTab() {
        // The tab labels come from a string array. Its order must match the fragment list above
        // for the tab to name the page it shows.
        String[] tabStr = getResources().getStringArray(R.array.tab_pay_by_parent);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();
        for (int i = 0; i < tabStr.length; i++) {
            CustomTabEntity localTabEntity = new TabEntity(tabStr[i],
                    0, 0);
            tabEntities.add(localTabEntity);
        }
        tl.setTabData(tabEntities);
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.pay_by_parent));
        ntb.setOnBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_complete})
    public void click(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.tv_complete:
                payComplete();
                break;
        }
    }

    private void payComplete() {
        // A HashMap with one entry becomes a JSON body. For example, tradeno "T1" becomes
        // {"tradeno":"T1"}. Gson leaves out null map values by default, so a missing tradeno sends
        // {}.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tradeno", tradeno);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                new Gson().toJson(params));
        Api.getDefault(1000).getPayQrCodeStatus(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose){
                        // a trade the server doesn't report paid keeps the screen open with its reason
                        if (!baseRespose.success()) {
                            _onError(baseRespose.getMsg());
                            return;
                        }
                        // The event is posted before finishing, so subscribers to "pay_success"
                        // learn of the payment even though this screen closes right after.
                        mRxManager.post("pay_success", new PayEven());
                        PayByParentActivity.this.finish();
                    }
                });
    }
}
