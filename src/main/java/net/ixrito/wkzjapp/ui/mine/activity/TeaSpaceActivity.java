/*
 * Shows a teacher's personal space: a collapsing header with the user's avatar, name, school and
 * follow state, above tabbed fragment pages. initView reads a user id and a SimpleUserInfo from
 * the launch Intent, then builds the fragment list, the tabs, the pager, the app bar listener and
 * the header, in that order. The pager's adapter and offscreen limit read the fragment list, so
 * the list has to be filled first. The follow button calls isFollow, which posts a JSON request
 * and, on success, swaps the button's state and posts an event through mRxManager. The app bar
 * offset decides whether two of the list pages may refresh and whether the toolbar shows its
 * title.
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

public class TeaSpaceActivity extends BaseActivity {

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
    @Bind(R.id.tv_type)
    AppCompatTextView tv_type;
    /**
     * Defaults to 0 when the Intent carries no user_id extra.
     */
    private int userId;
    /**
     * Supplies the header texts, the follow state, the QR code and the share data. It is the
     * Parcelable that was passed to getLaunchIntent.
     */
    private SimpleUserInfo simpleUserInfo;

    /**
     * Pages in pager order. The same index is used by the pager adapter, by the tab layout and by
     * notifyRefresh.
     */
    private List<Fragment> fragments=new ArrayList<>();


    private MySpaceTinyClassFragment mySpaceTinyClassFragment;
    private ReMySpaceClassFragment reMySpaceClassFragment;

    /**
     * The extra keys set here must match the ones read in initView.
     */
    public static Intent getLaunchIntent(Context mContext, int userId, Parcelable simpleUserInfo) {
        Intent intent = new Intent(mContext, TeaSpaceActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("simple_user_info", simpleUserInfo);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_tea_space;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The order matters: initFragment needs userId for the fragment arguments, initViewPager
        // needs the filled list, and initUserInfo needs simpleUserInfo.
        userId = getIntent().getIntExtra("user_id", 0);
        simpleUserInfo = getIntent().getParcelableExtra("simple_user_info");
        initFragment();
        initTabLayout();
        initViewPager();
        initListener();
        initUserInfo();
    }

    private void initUserInfo() {
        // The two branches differ only in their last argument, which is chosen by whether the
        // shown user is the logged-in user.
        if(MyUtils.isCurrentUser(simpleUserInfo.getUserid())){
            MyUtils.displayWithSignature(mContext,iv_logo,simpleUserInfo.getUseravatar(), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo,"user_portrait");
        }else{
            MyUtils.displayWithSignature(mContext,iv_logo,simpleUserInfo.getUseravatar(), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo,"other_portrait");
        }
        tv_name.setText(simpleUserInfo.getUsername());
        // The address is appended in parentheses only when it is present. For example, school "X"
        // with address "Y" gives "X(Y)", and with no address only "X" is shown.
        if(TextUtils.isEmpty(simpleUserInfo.getAddr())){
            tv_address.setText(simpleUserInfo.getSchname());
        }else{
            tv_address.setText(simpleUserInfo.getSchname()+"("+simpleUserInfo.getAddr()+")");
        }
        tv_name.setText(simpleUserInfo.getUsername());
        // This title is only made visible by the offset listener once the app bar is fully
        // collapsed.
        tv_title.setText(simpleUserInfo.getUsername()+"的空间");
        // Only "0" and "1" are handled; any other state, or null, leaves the follow button as the
        // layout defines it.
        switch (String.valueOf(simpleUserInfo.getConcernstate())){
            case "0":
                showUnFollow(simpleUserInfo);
                break;
            case "1":
                showFollow(simpleUserInfo);
                break;

        }

    }

    /**
     * Puts the button in the followed state, with centered text and no icon, so that a tap sends
     * an unfollow request. Setting the click listener replaces the previous one, so a tap acts on
     * the state that was shown last.
     */
    private void showFollow(SimpleUserInfo simpleUserInfo) {
        tv_follow.setText("已关注");
        tv_follow.setGravity(Gravity.CENTER);
        tv_follow.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFollow(false,simpleUserInfo);
            }
        });
    }

    /**
     * Puts the button in the not-followed state, with a leading icon and 10 px of padding, so that
     * a tap sends a follow request.
     */
    private void showUnFollow(SimpleUserInfo simpleUserInfo) {
        tv_follow.setText("关注");
        tv_follow.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable( R.drawable.add_white),null,null,null);
        tv_follow.setCompoundDrawablePadding(10);
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFollow(true,simpleUserInfo);
            }
        });
    }

    /**
     * Sends the follow change for the shown user as JSON. The optype is "1" to follow and "2" to
     * unfollow, for example {"userid":42,"optype":"1"}. The request runs on the io scheduler and
     * the result is delivered on the main thread through RxSchedulers.io_main. Only the success
     * path is handled here: the button and the posted event change only in _onNext.
     */
    private void isFollow(final boolean follow, final SimpleUserInfo simpleUserInfo) {
        Map<String,Object> map=new HashMap<>();
        map.put("userid",simpleUserInfo.getUserid());
        map.put("optype",follow?"1":"2");
        String strEntity = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strEntity);
        Api.getDefault(1000).toFollowOrNot(body).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        showShortToast(follow?"关注成功":"取消关注成功");
                        // The MyFollow is built from the header data and carried by the
                        // follow_success or unfollow_success event to anything subscribed through
                        // mRxManager.
                        MyFollow myFollow = new MyFollow();
                        myFollow.setUserid(simpleUserInfo.getUserid());
                        myFollow.setAddress(simpleUserInfo.getAddr());
                        myFollow.setSchname(simpleUserInfo.getSchname());
                        myFollow.setThumbsmall(simpleUserInfo.getUseravatar());
                        myFollow.setUsername(simpleUserInfo.getUsername());
                        if(follow ){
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
                // verticalOffset is 0 only when the app bar is fully expanded, so only then are
                // the list pages told that they may refresh.
                if(verticalOffset==0) {//canRefresh
                    notifyRefresh(true);
                }else{
                    notifyRefresh(false);
                }
                // The offset grows more negative as the bar collapses, so its absolute value
                // equals getTotalScrollRange only when the bar is fully collapsed. For example,
                // with a range of 300 and an offset of -300, the toolbar turns white and shows the
                // title. Any other offset leaves the toolbar transparent and the title hidden.
                if(Math.abs(verticalOffset)==appBarLayout.getTotalScrollRange()){
                    tool_bar.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_title.setVisibility(View.VISIBLE);
                }else{
                    tool_bar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    tv_title.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Only MySpaceTinyClassFragment and MySpaceCourseFragment receive the flag. Any other page in
     * the list is skipped.
     */
    private void notifyRefresh(boolean canRefresh) {
        if(fragments.size()>0){
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if(fragment instanceof MySpaceTinyClassFragment){
                    MySpaceTinyClassFragment mySpaceTinyClassFragment= (MySpaceTinyClassFragment) fragment;
                    mySpaceTinyClassFragment.canRefresh(canRefresh);
                }
                if(fragment instanceof MySpaceCourseFragment){
                    MySpaceCourseFragment mySpaceCourseFragment= (MySpaceCourseFragment) fragment;
                    mySpaceCourseFragment.canRefresh(canRefresh);
                }
            }
        }
    }

    /**
     * Builds the pages in tab order: tiny class, course, score, then ReMySpaceClass. The contains
     * and null checks reuse the two held fragments instead of creating new ones, and the userId
     * argument is set only when a fragment is first created.
     */
    private void initFragment() {
        if(!fragments.contains(mySpaceTinyClassFragment)){
            if(mySpaceTinyClassFragment==null){
                mySpaceTinyClassFragment = new MySpaceTinyClassFragment();
                Bundle bundle=new Bundle();
                bundle.putInt("userId",userId);
                mySpaceTinyClassFragment.setArguments(bundle);
            }
            fragments.add(mySpaceTinyClassFragment);
        }
        fragments.add(MySpaceCourseFragment.newInstance(userId));
        // MyScoreFragment takes the id as a String, so 42 is passed as "42".
        fragments.add(MyScoreFragment.newInstance(""+userId));

        if(!fragments.contains(reMySpaceClassFragment)){
            if(reMySpaceClassFragment==null){
                reMySpaceClassFragment = new ReMySpaceClassFragment();
                Bundle bundle=new Bundle();
                bundle.putInt("userId",userId);
                reMySpaceClassFragment.setArguments(bundle);
            }
            fragments.add(reMySpaceClassFragment);
        }
    }


    private void initViewPager() {
        // The offscreen limit equals the page count, so no page is destroyed once it has been
        // created.
        vp.setOffscreenPageLimit(fragments.size());
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter hands back the very instances held in fragments, which is how
                // notifyRefresh reaches the pages that are on screen.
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
                // Keeps the tab bar in step with the pager. The opposite direction, from tab to
                // pager, is set in initTabLayout.
                tl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void initTabLayout() {
        ArrayList<CustomTabEntity> tabList =new ArrayList<>();
        // The tab titles come from this array. Its length should match the size of fragments, so
        // that each tab position selects the page at the same index.
        String[] stringArray = getResources().getStringArray(  R.array.tab_my_tea_space);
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

    @Override
    public void onBackPressed() {
        // After the default back handling, any open loading dialog is cancelled so it does not
        // outlive the screen.
        super.onBackPressed();
        LoadingDialog.cancelDialogForLoading();
        finish();
    }
    @OnClick({R.id.iv_back,R.id.iv_qrcode,R.id.tv_chat,R.id.tv_share})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_qrcode:
                // Opens the QR code detail screen with the QR code value from simpleUserInfo.
                QrcodeDetailActivity.startAction(this,simpleUserInfo.getQrcode());
                break;
            case R.id.tv_chat:
                // The chat target is the user id as a string, for example "42".
                Intent intent = LoginSampleHelper.getInstance().getIMKit().getChattingActivityIntent(""+userId, LoginSampleHelper.APP_KEY);
                startActivity(intent);
                break;
            case R.id.tv_share:

                showShare();
                break;
        }
    }

    /**
     * Builds the share payload from the shown user: the link ends with userId, the title and text
     * embed the username, and the avatar URL is used as the share image. ShareManager then shows
     * the share UI with these values.
     */
    private void showShare() {
        String url= "https://share-site.example/shared/ucenter/index/"+userId;
        String title=simpleUserInfo.getUsername()+"老师的个人空间";
        String txt="【"+simpleUserInfo.getUsername()+"老师的个人学习交流主页，有很多精品微课，欢迎同学们来学习交流！】。";
        String imgUrl=simpleUserInfo.getUseravatar();
        String comment="赞！";
        String sitename="示例学堂";
        ShareManager.getInstance().commonShare(this,url,title,txt,imgUrl,comment,sitename);
    }

}
