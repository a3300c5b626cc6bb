/*
 * Shows the detail screen of one live course: cover, title, live code, a three-page tab and pager
 * of child fragments, a start countdown and a multi-state action button. The course id and
 * starting page arrive as intent extras, and initView asks the presenter for the detail.
 * showLiveDetail stores the result, tells every child fragment to refresh, then sets the button by
 * scanning the chapters against the server time. Button clicks route by the button's current state
 * to buying, joining or entering a chapter, each through a JSON request. A payment-success event
 * or a successful join requests the detail again, so the button is decided anew.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.InToLive;
import net.ixrito.wkzjapp.bean.LiveBuyDetail;
import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.bean.LiveDetailNode;
import net.ixrito.wkzjapp.bean.SharePrice;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.event.PayEven;
import net.ixrito.wkzjapp.bean.event.RegistEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.ui.live.contract.LiveDetailContract;
import net.ixrito.wkzjapp.ui.live.fragment.LiveDetailChaptersFragment;
import net.ixrito.wkzjapp.ui.live.fragment.LiveDetailEvaluateFragment;
import net.ixrito.wkzjapp.ui.live.fragment.LiveDetailSummaryFragment;
import net.ixrito.wkzjapp.ui.live.interf.ILiveDetailChild;
import net.ixrito.wkzjapp.ui.live.interf.ILiveDetailParent;
import net.ixrito.wkzjapp.ui.live.model.LiveDetailModel;
import net.ixrito.wkzjapp.ui.live.presenter.LiveDetailPresenter;
import net.ixrito.wkzjapp.ui.other.activity.QrcodeDetailActivity;
import net.ixrito.wkzjapp.utils.MathUtils;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.liveseebutton.LiveSeeButton;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class LiveDetailActivity extends BaseActivity<LiveDetailPresenter, LiveDetailModel> implements ILiveDetailParent, LiveDetailContract.View {

    @Bind(R.id.fl_cover)
    FrameLayout fl_cover;
    @Bind(R.id.iv_cover)
    ImageView iv_cover;

    @Bind(R.id.tv_title)
    AppCompatTextView tv_title;

    @Bind(R.id.tv_live_code)
    AppCompatTextView tv_live_code;

    @Bind(R.id.iv_favorite)
    ImageView iv_favorite;

    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;

    @Bind(R.id.tl)
    CommonTabLayout tl;

    @Bind(R.id.vp)
    ViewPager vp;

    @Bind(R.id.liv_see_button)
    LiveSeeButton liv_see_button;

    @Bind(R.id.count_down_view)
    CountdownView count_down_view;

    @Bind(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @Bind(R.id.ll_count_down)
    View ll_count_down;
    @Bind(R.id.tv_living)
    View tv_living;


    /**
     * Course id read from the launch intent; it is sent in every request here and stamped onto
     * each received LiveDetail.
     */
    private int liveid;

    private static final String TAG = "LiveDetailActivity";
    /**
     * Child pages in tab order: summary, chapters, evaluate. The pager adapter, the offscreen
     * limit and the refresh loop in showLiveDetail all index this list, so it must be filled
     * before initVp runs.
     */
    private List<ILiveDetailChild> fragments;
    /**
     * Page to open first, taken from the intent and applied once at the end of initVp.
     */
    private int currentItem;
    /**
     * Last detail received from the presenter; it stays null until the first response with data,
     * and click handling is ignored while it is null.
     */
    private LiveDetail liveDetail;
    /**
     * Chapter chosen by the latest chapter scan; entering a live stream sends its lcid, so state 2
     * clicks do nothing while it is null.
     */
    private LiveDetailNode curLiveDetailNode;

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // Fullscreen flags are set here because this runs before the content view is attached.
        full();
    }

    private void full() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
//        设置全屏
    }
    /**
     * Builds the launch intent; the two extra keys must match those read in getIntentData, where a
     * missing extra falls back to 0.
     */
    public static Intent getLaunchIntent(Context context, int liveid, int currentItem) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("tag_live_id", liveid);
        intent.putExtra("tag_item_id", currentItem);
        return intent;
    }
    @Override
    public int getLayoutId() {
        return R.layout.act_live_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
//        去掉状态栏
        SetTranslanteBar();

        // Subscribes to the payment-success event, so returning from a purchase triggers a fresh
        // detail request.
        onMsg();

        MyUtils.suitVideoSize(this, fl_cover);
        // Intent data must be read before initVp, which applies currentItem, and before getData,
        // which sends liveid.
        getIntentData();

        initTab();
        initFrag();
        initVp();
        getData();
    }

    private void onMsg() {
        mRxManager.on("pay_success", new Action1<PayEven>() {
            @Override
            public void call(PayEven payEven) {
                getData();
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        liveid = intent.getIntExtra("tag_live_id", 0);
        currentItem = intent.getIntExtra("tag_item_id", 0);
    }

    private void getData() {
        mPresenter.getLiveDetail(liveid);
    }

    private void initTab() {
        String[] strings = getResources().getStringArray(R.array.tab_live_detail);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        // One tab per entry of the string array; the icon ids are 0, so the tabs are text only.
        // The array length should match the three fragments, or tab and page positions drift
        // apart.
        for (int i = 0; i < strings.length; i++) {
            TabEntity tabEntity = new TabEntity(strings[i], 0, 0);
            tabs.add(tabEntity);
        }
        tl.setTabData(tabs);
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab selection drives the pager, and onPageSelected below drives the tab back,
                // keeping both in step whichever one the user touches.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initFrag() {
        fragments = new ArrayList<>();
        fragments.add(LiveDetailSummaryFragment.newInstance());
        fragments.add(LiveDetailChaptersFragment.newInstance());
        fragments.add(LiveDetailEvaluateFragment.newInstance());
    }

    private void initVp() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The list holds ILiveDetailChild; each element is cast to Fragment here, so every
                // child added in initFrag must also be a Fragment.
                return (Fragment) fragments.get(position);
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
        // With a limit equal to the page count (3), no page is destroyed once created while the
        // user swipes between pages.
        vp.setOffscreenPageLimit(fragments.size());
        vp.setCurrentItem(currentItem);
    }


    @Override
    public void showLiveDetail(BaseRespose<LiveDetail> liveDetailBaseRespose) {
        // A response without data changes nothing, so the screen keeps its previous content.
        if (liveDetailBaseRespose.getData() != null) {
            liveDetail = liveDetailBaseRespose.getData();
            // The server object lacks the id, so it is copied in before the fragments read it
            // through getLiveDetail.
            liveDetail.setLiveid(liveid);
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).updateUI();
            }
            showLiveBaseInfo();
        }
    }

    private void showLiveBaseInfo() {
        // favstate is kept as the icon's tag; videoFavouriteRequest reads that tag to choose the
        // toggle direction.
        String favstate = liveDetail.getFavstate();//直播是否被收藏标示，1：已收藏，0：未收藏
        String qrcode = liveDetail.getQrcode();
        iv_favorite.setTag(favstate);
        if ("1".equals(favstate)) {
            iv_favorite.setImageResource(R.drawable.icon_favorite_active);
        } else {
            iv_favorite.setImageResource(R.drawable.icon_favorite);
        }
        iv_qrcode.setTag(qrcode);
        tv_title.setText(liveDetail.getTitle());
        // The list from getChapters is emitted synchronously, so both scans, including any nested
        // scan from getFirstCountDownNode, end before the registration check below runs.
        tv_live_code.setText("直播号 : " + liveDetail.getLivecode());

//        判断能否观看
        Observable
                .from(liveDetail.getChapters())
//                寻找第一个正在进行或者未开始的直播章节
                .takeFirst(new Func1<LiveDetailNode, Boolean>() {
                    @Override
                    public Boolean call(LiveDetailNode liveDetailNode) {
                        //找到第一条正在直播或者准备直播的节点才开始走判断逻辑
                        return "01".equals(liveDetailNode.getStatus())
                                || "10".equals(liveDetailNode.getStatus());
                    }
                })
                .subscribe(new Subscriber<LiveDetailNode>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted also runs after a match; it changes the button only if the
                        // button state is still 0 after the scan. Permitted users then get
                        // see-again, others the ending state.
                        if (liv_see_button.getState() == 0) {
                            //说明第一个节点没找到，说明所有的知识节点都已经过了观看时间,而且没有可显示的操作
                            if (!canNotSeeLive()) {
                                //已经有权限了
                                liv_see_button.showSeeAgain();
                            } else {
                                //没有权限，不用显示
                                liv_see_button.showEnding();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LiveDetailNode liveDetailNode) {
                        curLiveDetailNode = liveDetailNode;

                        KLog.i(TAG, "onNext");
                        if (TextUtils.isEmpty(liveDetailNode.getStatus())) {
                            return;
                        }

                        switch (liveDetailNode.getStatus()) {
                            // For status 01 the node is judged against the server clock, not the
                            // device clock. Example: server 10:00, start 10:20 means not started,
                            // so the button is set and a 20 minute countdown begins. Start 09:00,
                            // end 09:30, server 10:20 gives 09:30 + 1h − 10:20 = 10 minutes > 0,
                            // so it is still watchable. Server 10:40 would be past that window,
                            // and the next future chapter is sought.
                            case "01":
                                //还有未过期的线上直播
                                long startTime = TimeUtil.toDate(liveDetailNode.getStarttime()).getTime();
                                long endTime = TimeUtil.toDate(liveDetailNode.getEndtime()).getTime();
                                long serverTime = TimeUtil.toDate(liveDetail.getServertime()).getTime();

                                if (startTime - serverTime > 0) {
                                    //未开始
                                    CheckOneHourAndCanSee(liveDetailNode);
                                    countLiveStatrt(startTime, serverTime);
                                } else if (endTime + 60 * 60 * 1000 - serverTime > 0) {
                                    hideCountDown();
                                    //结束未满1小时，还能观看，直接按权限显示提示
                                    CheckOneHourAndCanSee(liveDetailNode);
                                } else {
                                    hideCountDown();
                                    getFirstCountDownNode();
                                    //已经结束，找下一个未开始的节点
                                }
                                break;
                            // Status 10 skips the time comparison; the countdown is hidden and the
                            // button is set by permission and price only.
                            case "10":
                                hideCountDown();
                                //直播，按权限显示就可以了
                                CheckOneHourAndCanSee(liveDetailNode);
                                break;
                            default:
                                break;
                        }
                    }
                });

        ImageLoaderUtils.display(this, iv_cover, liveDetail.getThumbsnail());
        // registnum must be a numeric string, or parseInt throws. A maxregist of 0 or less
        // disables the cap; otherwise a full course forces the over state, replacing whatever the
        // chapter scan set.
        int regist = Integer.parseInt(liveDetail.getRegistnum());
        if (liveDetail.getMaxregist() > 0) {
            if (regist >= liveDetail.getMaxregist()) {
                liv_see_button.showOver();
            }
        }
    }

    /**
     * 开始之前一刻钟才显示可以观看，否则都不允许显示观看
     */
    @Override
    public boolean CheckOneHourAndCanSee(LiveDetailNode item) {
        // Returns true only when the enter-live state was applied. Users without permission get
        // the buy or join state from checkHaveBuy, whatever the timing.
        boolean showWatch = false;
        if (canNotSeeLive()) {
            //没有权限,显示买就行了
            checkHaveBuy();
        } else {
            //有权限，开始前一刻钟内显示进入，否则显示等待
            if (inOneHour(item)) {
                liv_see_button.showIntoLive();
                showWatch = true;
            } else {
                liv_see_button.showWaiting();
            }
        }
        return showWatch;
    }

    /**
     * 开播前一刻钟内检查是否可以进入
     */
    private void checkInOnHourCanInto() {
        // Called from the countdown tick once inside the 15 minute window. Unlike
        // CheckOneHourAndCanSee, the timing is not checked again, since the caller has already
        // done so.
        if (canNotSeeLive()) {
            //没有权限,显示买就行了
            checkHaveBuy();
        } else {
            liv_see_button.showIntoLive();
        }
    }

    public boolean checkHaveBuy() {
        // Price decides the action for users without permission: price above 0 shows buy and
        // returns false; 0 or less shows join and returns true.
        boolean result = true;
        if (liveDetail.getPrice() > 0) {
            liv_see_button.showBuy();
            //需要购买
            result = false;
        } else {
            liv_see_button.showJoin();
            //免费，可直接加入
            result = true;
        }
        return result;
    }

    /**
     * 距开始时间是否在一刻钟内
     */
    private boolean inOneHour(LiveDetailNode item) {
//        判断按钮是否该更变
        long startTime = TimeUtil.toDate(item.getStarttime()).getTime();
        long serverTime = TimeUtil.toDate(liveDetail.getServertime()).getTime();
        // 900000 ms is 15 minutes. Example: start 10:10, server 10:00 gives 600000 < 900000, so
        // true. A start time already past gives a negative difference, which also counts as true.
        boolean isOneHour = startTime - serverTime < 900000L;
        return isOneHour;
    }

    /**
     * 判断用户有没有权限观看
     */
    private boolean canNotSeeLive() {
        // Only a permit of exactly "0" denies access; null or any other value counts as permitted.
        return "0".equals(liveDetail.getPermit());
    }

    private void countLiveStatrt(long startTime, long serverTime) {
        //开播倒计时
        showCountDown();
        // The countdown length is the start time minus the server time. Example: start 10:20,
        // server 10:00 gives 1200000 ms, ticking every 1000 ms below.
        count_down_view.start(startTime - serverTime);
        count_down_view.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {
                //remainTime是毫秒
                KLog.i(TAG, "remainTime" + remainTime);
                // Ticks can outlive the bound views, so a null button ends the tick early;
                // onDestroy also stops the countdown.
                if (liv_see_button == null) {
                    return;
                }
                if (liv_see_button.getState() == 0) {
                    return;
                }
                if (canNotSeeLive()) {
                    //没权限不做任何改动
                    return;
                }

                // Once the remaining time falls to 15 minutes or less and the button is not
                // already in state 2, it switches to enter-live. Checking state 2 stops the update
                // being repeated on each later tick.
                if (remainTime <= 900000L && remainTime > 0) {
                    //进入开播前一刻钟内
                    if (liv_see_button.getState() != 2)
                        checkInOnHourCanInto();
                }

                // Zero only hides the countdown; the button is left as it was.
                if (remainTime == 0) {
                    //直播开始,隐藏
                    hideCountDown();
                }
            }
        });
    }

    /**
     * 获取第一个大于服务器时间的直播节点
     */
    private void getFirstCountDownNode() {
        // Second scan, used when the first live chapter has passed its grace hour. It takes the
        // first chapter whose start is after the server time, whatever its status, sets the button
        // for it and starts its countdown.
        Observable
                .from(liveDetail.getChapters())
//                寻找第一个未开始的直播章节
                .takeFirst(new Func1<LiveDetailNode, Boolean>() {
                    @Override
                    public Boolean call(LiveDetailNode liveDetailNode) {
                        long startTime = TimeUtil.toDate(liveDetailNode.getStarttime()).getTime();
                        long serverTime = TimeUtil.toDate(liveDetail.getServertime()).getTime();
                        // Both times are parsed again for every chapter tested; a result of
                        // exactly 0 (starting now) is not treated as future.
                        return startTime - serverTime > 0;
                    }
                })
                .subscribe(new Subscriber<LiveDetailNode>() {
                    @Override
                    public void onCompleted() {
                        // Same fallback as the first scan: a button still in state 0 means no
                        // future chapter set anything, so permission decides between see-again and
                        // ending.
                        if (liv_see_button.getState() == 0) {
                            //说明第一个节点没找到，说明所有的知识节点都已经过了观看时间,而且没有可显示的操作
                            if (!canNotSeeLive()) {
                                //已经有权限了
                                liv_see_button.showSeeAgain();
                            } else {
                                //没有权限，不用显示
                                liv_see_button.showEnding();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LiveDetailNode liveDetailNode) {
                        curLiveDetailNode = liveDetailNode;

                        long startTime = TimeUtil.toDate(liveDetailNode.getStarttime()).getTime();
                        long serverTime = TimeUtil.toDate(liveDetail.getServertime()).getTime();

                        CheckOneHourAndCanSee(liveDetailNode);
                        countLiveStatrt(startTime, serverTime);
                    }

                });

    }

    private void hideCountDown() {
        // The countdown block and the live label share one slot, so showing one always hides the
        // other.
        ll_count_down.setVisibility(View.GONE);
        tv_living.setVisibility(View.VISIBLE);
    }

    private void showCountDown() {
        ll_count_down.setVisibility(View.VISIBLE);
        tv_living.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public LiveDetail getLiveDetail() {
        // Exposes the detail to the child pages; it is null until the first response carries data.
        return liveDetail;
    }

    @OnClick({R.id.iv_back, R.id.iv_favorite, R.id.iv_share, R.id.iv_qrcode, R.id.liv_see_button, R.id.tv_living})
    public void click(View view) {
        //防重复点击
        setConcurrenceView(view);
        // Until the detail loads, every listed click is ignored, the back icon included.
        if (liveDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_favorite:
                favoriteVideo(view);
                break;
            case R.id.iv_share:
                showShare();
                break;
            case R.id.iv_qrcode:
                seeQRCode();
                break;
            // The live label and the action button share one handler, so both act on the button's
            // current state.
            case R.id.tv_living:
            case R.id.liv_see_button:
                toBuy();
                break;
            default:
                break;
        }
    }

    private void toBuy() {
        // Guests are sent to login whatever the button shows; the state switch runs only for
        // logged-in users.
        if (!AppApplication.getLoginUserBean().isLogin()) {
            JumpManager.getInstance().toLogin(this);
        } else {
            switch (liv_see_button.getState()) {
                // State 1 is the buy flow. Buying one's own course is refused with a toast;
                // otherwise, if the course needs an address, purchase details are fetched first
                // and passed to the order confirmation, else null is passed.
                case 1:
                    //购买
                    if (MyUtils.isCurrentUser(liveDetail.getUserid())) {
                        //自己的直播，不能购买
                        ToastUitl.showShort(getString(R.string.can_not_buy_myself_live));
                    } else {
                        if ("1".equals(liveDetail.getNeedaddress())) {
                            Map<String, Object> paramMap=new HashMap<String,Object>();
                            paramMap.put("liveid",liveid);
                            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),new Gson().toJson(paramMap));
                            Api.getDefault(1000).getLiveBuyDetail(body)
                                    .compose(RxSchedulers.<BaseRespose<LiveBuyDetail>>io_main())
                                    .subscribe(new RxSubscriber<BaseRespose<LiveBuyDetail>>(this) {
                                        @Override
                                        protected void _onNext(BaseRespose<LiveBuyDetail> liveBuyDetailBaseRespose) {
                                            JumpManager.getInstance().toLiveOrderEnsure(LiveDetailActivity.this, liveDetail,liveBuyDetailBaseRespose.getData());
                                        }
                                    });
                        } else {
                            JumpManager.getInstance().toLiveOrderEnsure(this,liveDetail,null);
                        }
                    }

                    break;
                // State 2 enters a stream for the chapter picked by the last scan.
                case 2:
                    //进入直播
                    if (curLiveDetailNode != null) {
                        inToLive();
                    }
                    break;
                // State 4 registers for a free course; one's own course is refused with a toast.
                // States not listed do nothing.
                case 4:
                    //加入
                    if (MyUtils.isCurrentUser(liveDetail.getUserid())) {
                        //自己的直播，不能加入
                        ToastUitl.showShort(getString(R.string.can_not_join_myself_live));
                    } else {
                        join();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 请求进入直播
     */
    private void inToLive() {
        Map<String, Object> params = new HashMap<>();
        // The request carries only the chapter's lcid. The same lcid is later parsed as an int for
        // the player, so it must be numeric.
        params.put("lcid", curLiveDetailNode.getLcid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        Api.getDefault(1000).inToLive(body)
                .compose(RxSchedulers.<BaseRespose<InToLive>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<InToLive>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<InToLive> inToLiveBaseRespose) {
                        InToLive inToLive = inToLiveBaseRespose.getData();
                        // Most stream settings come from the enter response; the cover, title and
                        // live code come from the stored detail, and the start time from the
                        // chosen chapter.
                        startActivity(LiveActivity.getLaunchIntent(LiveDetailActivity.this, inToLive.getLiveurl(),
                                liveDetail.getThumbnail(), liveDetail.getTitle(), liveDetail.getLivecode(),
                                inToLive.getGroupid(), inToLive.getUsersig(), Integer.parseInt(curLiveDetailNode.getLcid()),
                                inToLive.getSilence(), curLiveDetailNode.getStarttime(), inToLive.getServertime(),
                                inToLive.getAudiopushurl(), inToLive.getAudiourl(), inToLive.getMicflag(),
                                inToLive.getWarmupstatus(), inToLive.getWarmupurl()));
                    }
                });
    }


    private void join() {
        Map<String, Object> params = new HashMap<>();
        params.put("liveid", liveid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        Api.getDefault(1000).registLive(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        //加入成功
                        ToastUitl.showShort(getString(R.string.registe_live_success));
                        if (liv_see_button != null) {
                            // The button is put in its loading state before the success event is
                            // posted and the detail is requested again; the fresh response then
                            // resets the button.
                            liv_see_button.showLoading();
                        }
                        mRxManager.post("live_join_success", new RegistEven(liveid));
                        getData();
                    }
                });
    }

    private void seeQRCode() {
        // The QR code string comes from the stored detail; while it is empty a "getting" toast is
        // shown instead.
        if (liveDetail != null && !TextUtils.isEmpty(liveDetail.getQrcode())) {
            QrcodeDetailActivity.startAction(mContext, liveDetail.getQrcode());
        } else {
            showShortToast(getString(R.string.getting_msg));
        }
    }

    /**
     * 分享
     */
    private void showShare() {
        // Logged-in users go through recordShare, which fetches the share fee before opening the
        // share screen; guests share directly with a fixed description built from the title and
        // teacher name.
        if (AppApplication.getLoginUserBean().isLogin()) {
            //获取分享收益
            recordShare(liveid, 205);
        } else {
            //游客
            String url = liveDetail.getQrcodeurl();
            String title = liveDetail.getTitle();
            String description = "【精品直播“" + liveDetail.getTitle() + "”，制作老师“" + liveDetail.getUsername() + "”，欢迎访问学习】";
            String imgUrl = liveDetail.getUseravatar();
            String receiverId = "赞！";
            String siteName = "示例学堂";
            ShareManager.getInstance().commonShare(this, url, title, description, imgUrl, receiverId, siteName);
        }

    }

    //记录分享
    private void recordShare(int itemid, int type) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("itemid", itemid);
        String str_type = "";

        // Maps the caller's type code to the server's type string: 201 gives "10", 204 gives "20",
        // 205 gives "30"; any other code sends an empty string. This screen always passes 205.
        switch (type) {
            case 201:
                str_type = "10";
                break;
            case 204:
                str_type = "20";
                break;
            case 205:
                str_type = "30";
                break;
            default:
                break;
        }
        params.put("type", str_type);
        params.put("shareuserid", "0");
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        Api.getDefault(1000).shareLogRelation(body)
                .compose(RxSchedulers.<BaseRespose<SharePrice>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<SharePrice>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<SharePrice> baseRespose) {
                        // The fee is formatted by MathUtils.getNoEndZeroNum before it goes to the
                        // share screen.
                        JumpManager.getInstance().toShare(LiveDetailActivity.this, liveDetail, MathUtils.getNoEndZeroNum(baseRespose.getData().getFee()));
                    }

                    @Override
                    protected void _onError(String message) {
                        JumpManager.getInstance().toShare(LiveDetailActivity.this, liveDetail, "0");
                    }
                });
    }

    private void favoriteVideo(View view) {
        //        判断是否登录
        if (!AppApplication.getLoginUserBean().isLogin()) {
            // Guests are sent to the account input screen with an empty argument instead of
            // toggling.
            JumpManager.getInstance().toAccountInput(this, "");
        } else {
            videoFavouriteRequest((ImageView) view);
        }
    }

    private void videoFavouriteRequest(final ImageView view) {
        // The tag holds "1" when the course is favorited (set in showLiveBaseInfo). optype "2" is
        // sent to undo a favorite and "1" to add one, so a null tag adds.
        final String strFlag = (String) view.getTag();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("liveid", liveid);
        String optype = "1".equals(strFlag) ? "2" : "1";
        params.put("optype", optype);

        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).favoriteLive(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        // The icon and tag flip only after the server answers; on failure both
                        // stay as they were.
                        if ("1".equals(strFlag)) {
                            view.setTag("0");
                            view.setImageResource(R.drawable.icon_favorite);
                        } else {
                            view.setTag("1");
                            view.setImageResource(R.drawable.icon_favorite_active);
                        }
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown ends its per-second callbacks once the screen is gone.
        if (count_down_view != null) {
            count_down_view.stop();
        }
    }
}
