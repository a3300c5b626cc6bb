/*
 * Shows a student's personal space: a collapsing header with avatar, name, school and a follow
 * toggle, above a pager of three tabbed fragments. The caller passes the user id and a
 * SimpleUserInfo through getLaunchIntent, and initView reads them before building fragments, tabs,
 * pager and header, in that order. The follow button flips between two states by posting a JSON
 * request and, on success, redrawing itself and broadcasting a follow or unfollow event carrying a
 * MyFollow snapshot. App bar scrolling drives the toolbar look and whether the tiny-class fragment
 * may pull to refresh. Header buttons route through click to close, show the QR code, open chat or
 * share.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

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
import net.ixrito.common.commonwidget.LoadingDialog;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyFollow;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.ui.mine.fragment.MyScoreFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.MySpaceCourseFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.MySpaceTinyClassFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.ReMySpaceClassFragment;
import net.ixrito.wkzjapp.ui.other.activity.QrcodeDetailActivity;
import net.ixrito.wkzjapp.utils.MyUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StuSpaceActivity extends BaseActivity {

    private int userId;
    private SimpleUserInfo simpleUserInfo;


    /**
     * The extra keys here must match the ones getInentData reads back; runtimeData is expected to
     * be a SimpleUserInfo, since initUserInfo reads it without a null check.
     */
    public static Intent getLaunchIntent(Context from, int userId, Parcelable runtimeData) {
        Intent intent = new Intent(from, StuSpaceActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("simple_user_info", runtimeData);
        return intent;
    }

    /**
     * Pager pages in order; the ViewPager adapter and notifyRefresh both read this list, and tab
     * index i selects fragments.get(i).
     */
    private List<Fragment> fragments = new ArrayList<>();
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.tl)
    CommonTabLayout tl;

    @Bind(R.id.ctl)
    CollapsingToolbarLayout ctl;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.tool_bar)
    Toolbar tool_bar;
    @Bind(R.id.tv_follow)
    AppCompatTextView tv_follow;
    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.tv_name)
    AppCompatTextView tv_name;
    @Bind(R.id.tv_address)
    AppCompatTextView tv_address;
    @Bind(R.id.tv_title)
    AppCompatTextView tv_title;
    private MySpaceTinyClassFragment mySpaceTinyClassFragment;
    private ReMySpaceClassFragment reMySpaceClassFragment;

    @Override
    public int getLayoutId() {
        return R.layout.act_stu_space;
    }

    @Override
    public void initPresenter() {

    }



    @Override
    public void initView() {

        // Order matters: userId and simpleUserInfo must be read before initFragment puts userId
        // into fragment arguments, and fragments must be filled before initViewPager sizes the
        // offscreen limit from it.
        getInentData();
        initFragment();
        initTabLayout();
        initViewPager();
        initListener();

        initUserInfo();
    }
    private void getInentData() {

        // A missing user_id extra yields 0, which then reaches the fragments, the chat id and the
        // share link unchanged.
        userId = getIntent().getIntExtra("user_id",0);
        simpleUserInfo = getIntent().getParcelableExtra("simple_user_info");

    }
    @Override
    protected int getStatusBarColor() {
        return R.color.zone_textcolor_bg;
    }

    private void initUserInfo() {

        // The avatar loads with a different signature key when the profile belongs to the
        // logged-in user than for anyone else's; both cases use the same placeholder and error
        // drawable.
        if(MyUtils.isCurrentUser(simpleUserInfo.getUserid())){
            MyUtils.displayWithSignature(mContext,iv_logo,simpleUserInfo.getUseravatar(),
                    R.drawable.class_default_tea_logo,R.drawable.class_default_tea_logo,"user_portrait");
        }else {
            MyUtils.displayWithSignature(mContext,iv_logo,simpleUserInfo.getUseravatar(),
                    R.drawable.class_default_tea_logo,R.drawable.class_default_tea_logo,"other_portrait");
        }

        tv_name.setText(simpleUserInfo.getUsername());
        // With schname "A" and addr "B" the line reads "A(B)"; an empty or null addr shows just
        // "A".
        if(TextUtils.isEmpty(simpleUserInfo.getAddr())){
            tv_address.setText(simpleUserInfo.getSchname());
        }else{
            tv_address.setText(simpleUserInfo.getSchname() +"(" +simpleUserInfo.getAddr()+")");
        }
        tv_name.setText(simpleUserInfo.getUsername());
        // Only "0" and "1" are handled. Any other value, such as "2" or null, leaves the follow
        // button with its layout defaults and no click listener.
        switch (String.valueOf(simpleUserInfo.getConcernstate())){
            case "0":
                showUnFollow(simpleUserInfo);
                break;
            case "1":
                showFollow(simpleUserInfo);
                break;
        }

        tv_title.setText(simpleUserInfo.getUsername() + "的空间");
    }

    /**
     * Followed state: centered label, no icon, and a click sends an unfollow request.
     */
    private void showFollow(SimpleUserInfo simpleUserInfo) {

        tv_follow.setText("已关注");
        tv_follow.setGravity(Gravity.CENTER);
        tv_follow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFollow(false,simpleUserInfo);
            }
        });
    }

    private void showUnFollow(final SimpleUserInfo simpleUserInfo) {
        tv_follow.setText("关注");
        tv_follow.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.add), null, null, null);
        tv_follow.setCompoundDrawablePadding(10);
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFollow(true,simpleUserInfo);
            }
        });
    }


    /**
     * optype "1" follows and "2" unfollows; for userid 42 and follow true the body is
     * {"userid":42,"optype":"1"} (key order from HashMap is not fixed). The button state changes
     * only in _onNext, so the label stays as it was until the server replies.
     */
    private void isFollow(final boolean follow, final SimpleUserInfo simpleUserInfo) {

        Map<String,Object> map = new HashMap<String,Object>();
        map.put("userid",simpleUserInfo.getUserid());
        map.put("optype",follow?"1":"2");
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        Api.getDefault(1000)
                .toFollowOrNot(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // The MyFollow built here carries the same user fields the header shows,
                        // so listeners of follow_success or unfollow_success can add or remove
                        // that user without refetching; the event name follows the follow flag
                        // captured when the request was sent.
                        showShortToast(follow?"关注成功":"取消关注成功");
                        MyFollow myFollow = new MyFollow();
                        myFollow.setUserid(simpleUserInfo.getUserid());
                        myFollow.setAddress(simpleUserInfo.getAddr());
                        myFollow.setSchname(simpleUserInfo.getSchname());
                        myFollow.setThumbsmall(simpleUserInfo.getUseravatar());
                        myFollow.setUsername(simpleUserInfo.getUsername());
                        if(follow){
                            showFollow(simpleUserInfo);
                            mRxManager.post("follow_success",myFollow);
                        }else{
                            showUnFollow(simpleUserInfo);
                            mRxManager.post("unfollow_success",myFollow);
                        }
                    }

                });
    }

    private void initListener() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the header is fully expanded and runs down to minus the
                // total scroll range when collapsed. With a range of 300: offset 0 allows refresh
                // and keeps the toolbar transparent; -150 blocks refresh, toolbar still
                // transparent; -300 blocks refresh, paints the toolbar white and shows the title.
                if(verticalOffset == 0){
                    notifyRefresh(true);
                }else {
                    notifyRefresh(false);
                }
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()){
                    tool_bar.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_title.setVisibility(View.VISIBLE);
                }else {
                    tool_bar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    tv_title.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Only fragments of the two listed types receive the flag; other pages, such as the score
     * page, are skipped.
     */
    private void notifyRefresh(boolean canRefresh) {
        if(fragments.size() > 0){
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if(fragment instanceof MySpaceTinyClassFragment){
                    MySpaceTinyClassFragment mySpaceTinyClassFragment = (MySpaceTinyClassFragment) fragment;
                    mySpaceTinyClassFragment.canRefresh(canRefresh);
                }
                if(fragment instanceof MySpaceCourseFragment){
                    MySpaceCourseFragment mySpaceTinyClassFragment = (MySpaceCourseFragment) fragment;
                    mySpaceTinyClassFragment.canRefresh(canRefresh);
                }
            }
        }
    }

    /**
     * The contains checks and null checks keep a repeat call from creating a second tiny-class or
     * class fragment; the score fragment, however, is added again on every call.
     */
    private void initFragment() {
        if (!fragments.contains(mySpaceTinyClassFragment)) {
            if (mySpaceTinyClassFragment == null) {
                mySpaceTinyClassFragment = new MySpaceTinyClassFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("userId",userId);
                mySpaceTinyClassFragment.setArguments(bundle);
            }
            fragments.add(mySpaceTinyClassFragment);
        }
        fragments.add(MyScoreFragment.newInstance(""+userId));

        if (!fragments.contains(reMySpaceClassFragment)) {
            if (reMySpaceClassFragment == null) {
                reMySpaceClassFragment = new ReMySpaceClassFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("userId",userId);
                reMySpaceClassFragment.setArguments(bundle);
            }
            fragments.add(reMySpaceClassFragment);
        }
    }

    private void initViewPager() {
        // Setting the offscreen limit to the page count (3 here) keeps every fragment alive while
        // the user swipes, so none is destroyed and recreated.
        vp.setOffscreenPageLimit(fragments.size());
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
                // Paired with onTabSelect in initTabLayout, this keeps tabs and pages in step in
                // both directions by index.
                tl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabLayout() {
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        // Tab titles come from the tab_my_stu_space array; its length should equal
        // fragments.size(), since each tab position is passed straight to the pager.
        String[] stringArray = getResources().getStringArray(R.array.tab_my_stu_space);
        for (int i = 0; i < stringArray.length; i++) {
            TabEntity tabEntity = new TabEntity(stringArray[i], 0, 0);
            tabList.add(tabEntity);
        }
        tl.setTabData(tabList);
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

    @OnClick({R.id.iv_back,R.id.tv_share,R.id.tv_chat,R.id.iv_qrcode})
    public void click(View v){

        setConcurrenceView(v);
        // One handler serves all four header views; the branch is chosen by the clicked view's id,
        // and an id outside the four cases does nothing after setConcurrenceView.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_qrcode:
                QrcodeDetailActivity.startAction(this,simpleUserInfo.getQrcode());
                break;

            case R.id.tv_chat:
                // The chat screen is opened for userId as a string under
                // LoginSampleHelper.APP_KEY, so a userId of 0 from a missing extra opens chat with
                // user "0".
                Intent intent = LoginSampleHelper.getInstance().getIMKit().getChattingActivityIntent(userId+"", LoginSampleHelper.APP_KEY);
                startActivity(intent);
                break;

            case R.id.tv_share:
                showShare();
                break;

        }
    }

    private void showShare() {


        // The share link ends with userId, and the title, text and image all come from
        // simpleUserInfo, so this needs the same extra that initUserInfo reads.
        String url = "https://www.share-site.example/shared/ucenter/index/"+userId;
        String title = simpleUserInfo.getUsername() + "学生的个人空间";
        String txt = "【"+simpleUserInfo.getUsername()+"学生的个人学习交流主页，有很多精品微课，欢迎同学们来学习交流！】。";
        String imgUrl = simpleUserInfo.getUseravatar();
        String comment = "赞！";
        String sitename = "示例站点";
        ShareManager.getInstance().commonShare(this, url, title, txt, imgUrl, comment, sitename);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The loading dialog is cancelled here so it does not outlive the activity when the user
        // backs out mid-request.
        LoadingDialog.cancelDialogForLoading();
        finish();
    }
}
