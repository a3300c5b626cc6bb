/*
 * Shows one user's personal space: a header with avatar, name, school, lesson count and a follow
 * toggle, plus two fragment pages under tabs. initView reads the user id from the intent, then
 * builds the title bar, the fragment list, the tabs and the pager in that order, and finally
 * requests the user's summary from the server. The reply is kept in mSimpleUserInfo, which the
 * share button reads, and it decides whether the follow control is shown and in which state. A
 * follow or unfollow request flips that control on success and posts a MyFollow through mRxManager
 * under a follow or unfollow event name.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.LoadingDialog;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.MyFollow;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.ui.mine.fragment.MySpaceClassFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.MySpaceTinyClassFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.ReMySpaceClassFragment;
import net.ixrito.wkzjapp.utils.MyUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Func1;

public class MySpaceActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tab)
    TabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.tv_address)
    AppCompatTextView tv_address;
    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.tv_name)
    AppCompatTextView tv_name;
    @Bind(R.id.tv_count)
    AppCompatTextView tv_count;
    @Bind(R.id.tv_follow)
    AppCompatTextView tv_follow;
    @Bind(R.id.iv_add)
    ImageView iv_add;
    @Bind(R.id.ll_follow)
    LinearLayout ll_follow;

    private MySpaceTinyClassFragment mySpaceTinyClassFragment;
    private MySpaceClassFragment mySpaceClassFragment;
    private ReMySpaceClassFragment reMySpaceClassFragment;
    /**
     * These are the pages shown by the pager, in tab order. Index i here pairs with TITLES[i], so
     * the list must not grow past the two titles.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private static final String[] TITLES = {"Ta的微课", "Ta的资料"};
    /**
     * Holds the id of the user whose space is shown, read from the "userid" extra, or 0 when the
     * extra is absent. It feeds the fragments' arguments, the profile request, the chat intent and
     * the share link.
     */
    private int userId;

    @Override
    public int getLayoutId() {
        return R.layout.act_my_space;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // userId must be set before initFragment, which copies it into each new fragment's
        // arguments. initFragment must run before initTabLayout, which adds one tab per fragment
        // in the list.
        userId = getIntent().getIntExtra("userid", 0);
        initHeader();
        initFragment();
        initTabLayout();
        initViewPager();
        // Runs last, and the header shows no profile data until this reply arrives.
        initUserInfo(userId);
    }

    private void initUserInfo(int userId) {
        // Sends {"userid": id} as a UTF-8 JSON body. io_main runs the request off the main thread
        // and delivers on the main thread, and the map step unwraps BaseRespose to its data before
        // the subscriber sees it.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000)
                .getSimpleUserInfo(body)
                .compose(RxSchedulers.<BaseRespose<SimpleUserInfo>>io_main())
                .map(new Func1<BaseRespose<SimpleUserInfo>, SimpleUserInfo>() {
                    @Override
                    public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                        return simpleUserInfoBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SimpleUserInfo>(mContext) {
                    @Override
                    protected void _onNext(SimpleUserInfo simpleUserInfo) {
                        // Stored first, so the share button stops showing its wait toast once any
                        // reply has arrived.
                        mSimpleUserInfo = simpleUserInfo;
                        // Only the last argument differs between viewing one's own space and
                        // another user's. Both drawable arguments are the default teacher logo.
                        if (MyUtils.isCurrentUser(simpleUserInfo.getUserid())) {
                            MyUtils.displayWithSignature(mContext, iv_logo, simpleUserInfo.getUseravatar(),
                                    R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo, "user_portrait");
                        } else {
                            MyUtils.displayWithSignature(mContext, iv_logo, simpleUserInfo.getUseravatar(),
                                    R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo, "other_portrait");
                        }

                        tv_name.setText(simpleUserInfo.getUsername());
                        // For example, school "A" with address "B" shows "A(B)", while an empty or
                        // null address shows just "A".
                        if(TextUtils.isEmpty(simpleUserInfo.getAddr())){
                            tv_address.setText(simpleUserInfo.getSchname());
                        }else{
                            tv_address.setText(simpleUserInfo.getSchname() + "(" + simpleUserInfo.getAddr() + ")");
                        }
                        tv_name.setText(simpleUserInfo.getUsername());
                        // A user with 12 videos shows as 微课数:12.
                        tv_count.setText("微课数:" + simpleUserInfo.getVideosnum());
                        // Compares against the logged-in id stored under "user.userid" (default 0)
                        // and hides the follow control on one's own space. Otherwise concernstate
                        // "0" shows the follow button and "1" the followed state; any other value
                        // leaves the control as the layout defines it.
                        if (simpleUserInfo.getUserid() == AppApplication.get("user.userid", 0)) {
                            ll_follow.setVisibility(View.GONE);
                        } else {
                            switch (simpleUserInfo.getConcernstate()) {
                                case "0":
                                    showUnFollow(simpleUserInfo);
                                    break;
                                case "1":
                                    showFollow(simpleUserInfo);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Puts the control into its followed state: black text, gray outline, no plus icon and centred
     * text. A tap then sends an unfollow request for the same user.
     */
    private void showFollow(final SimpleUserInfo simpleUserInfo) {
        tv_follow.setText("已关注");
        tv_follow.setTextColor(getResources().getColor(R.color.common_black));
        ll_follow.setBackgroundResource(R.drawable.shape_gray_color_thin_line_big);
        iv_add.setVisibility(View.GONE);
        tv_follow.setGravity(Gravity.CENTER);
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFollow(false, simpleUserInfo);
            }
        });
    }

    /**
     * Puts the control into its not-followed state, with base-color text and outline and the plus
     * icon; a tap sends a follow request. Each call replaces tv_follow's previous listener, so
     * only the current state's action runs.
     */
    private void showUnFollow(final SimpleUserInfo simpleUserInfo) {
        tv_follow.setText("关注");
        tv_follow.setTextColor(getResources().getColor(R.color.basecolor));
        ll_follow.setBackgroundResource(R.drawable.shape_base_color_thin_line_big);
        iv_add.setVisibility(View.VISIBLE);
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFollow(true, simpleUserInfo);
            }
        });
    }

    /**
     * @param follow 是否关注
     */
    private void isFollow(final boolean follow, final SimpleUserInfo simpleUserInfo) {
        // The body is {"userid": id, "optype": "1"} to follow, or "2" to unfollow.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", simpleUserInfo.getUserid());
        map.put("optype", follow ? "1" : "2");
        String s = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000)
                .toFollowOrNot(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // The control is switched only here, after a reply arrives, and not at the
                        // moment of the tap.
                        showShortToast(follow ? "关注成功" : "取消关注成功");
                        // Subscribers to the event receive the other user's id, address, school,
                        // avatar and name, copied from the profile.
                        MyFollow myFollow = new MyFollow();
                        myFollow.setUserid(simpleUserInfo.getUserid());
                        myFollow.setAddress(simpleUserInfo.getAddr());
                        myFollow.setSchname(simpleUserInfo.getSchname());
                        myFollow.setThumbsmall(simpleUserInfo.getUseravatar());
                        myFollow.setUsername(simpleUserInfo.getUsername());
                        if (follow) {
                            showFollow(simpleUserInfo);
                            // The "follow_success" and "unfollow_success" events carry the same
                            // MyFollow, so receivers tell the two actions apart by event name.
                            mRxManager.post("follow_success", myFollow);
                        } else {
                            showUnFollow(simpleUserInfo);
                            mRxManager.post("unfollow_success", myFollow);
                        }
                    }
                });
    }

    private void initTabLayout() {
        // Adds one tab per fragment, titled by index from TITLES: with two fragments, these are
        // "Ta的微课" and "Ta的资料".
        for (int i = 0; i < fragments.size(); i++) {
            tab.addTab(tab.newTab().setText(TITLES[i]));
        }
        tab.setTabGravity(TabLayout.GRAVITY_FILL);
        // Selecting a tab moves the pager to the same position without a scroll animation.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initFragment() {
        // Each fragment is created at most once and added at most once, so a repeat call does not
        // duplicate pages. On the first run the field is null, contains(null) is false, so the
        // fragment is built, given "userId" in its arguments and added.
        if (!fragments.contains(mySpaceTinyClassFragment)) {
            if (mySpaceTinyClassFragment == null) {
                mySpaceTinyClassFragment = new MySpaceTinyClassFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("userId", userId);
                mySpaceTinyClassFragment.setArguments(bundle);
            }
            fragments.add(mySpaceTinyClassFragment);
        }

        if (!fragments.contains(reMySpaceClassFragment)) {
            if (reMySpaceClassFragment == null) {
                reMySpaceClassFragment = new ReMySpaceClassFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("userId", userId);
                reMySpaceClassFragment.setArguments(bundle);
            }
            fragments.add(reMySpaceClassFragment);
        }
    }

    private void initViewPager() {
        // Pages come straight from the fragments list and titles from TITLES, so both must keep
        // the same length and order.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Links the tabs to the pager, so swiping the pager also moves the selected tab. The tabs
        // are rebuilt from the adapter's page titles, which also come from TITLES.
        tab.setupWithViewPager(vp);
    }

    private void initHeader() {
        // The back arrow closes the activity. The right-hand "分享" text starts a share once the
        // profile has loaded.
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.my_space));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle("分享");
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                // The share text needs the user's name and avatar, so sharing waits until
                // initUserInfo has stored a reply.
                if (mSimpleUserInfo == null) {
                    showShortToast("正在用户数据，请稍后分享...");
                } else {
                    showShare();
                }

            }
        });
    }

    @OnClick({R.id.tv_chat})
    public void click(View view) {
        setConcurrenceView(view);
        // tv_chat is the only view the binder routes to this method.
        switch (view.getId()) {
            case R.id.tv_chat:
                // 启动单聊会话
                final Intent chattingActivityIntent = LoginSampleHelper.getInstance().getIMKit().getChattingActivityIntent(userId + "",LoginSampleHelper.APP_KEY);
                // The chat screen gets the shown user's id as a string, built by appending an
                // empty string to userId.
                startActivity(chattingActivityIntent);
                break;
        }
    }

    /**
     * Builds the share link from userId and the title, text and image from the stored profile.
     * Callers must make sure mSimpleUserInfo is not null first, as the title bar listener does.
     */
    private void showShare() {
        String url = "https://share.example/shared/ucenter/index/" + userId;
        String title = mSimpleUserInfo.getUsername() + "老师的个人空间";
        String txt = "【" + mSimpleUserInfo.getUsername() + "老师的个人学习交流主页，有很多精品微课，欢迎同学们来学习交流！】。";
        String imgUrl = mSimpleUserInfo.getUseravatar();

        String comment = "赞！";
        String sitename = "微课之家";
        ShareManager.getInstance().commonShare(this, url, title, txt, imgUrl, comment, sitename);
    }

    /**
     * Holds the latest profile from the server. It is null until the first reply, and the share
     * button checks for that.
     */
    private SimpleUserInfo mSimpleUserInfo;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open, so it does not outlive the activity.
        LoadingDialog.cancelDialogForLoading();
    }
}
