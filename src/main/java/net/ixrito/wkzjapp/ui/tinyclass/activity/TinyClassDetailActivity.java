/*
 * Shows one micro-lesson: a video player sized to the screen width, a header with title, author
 * and permission, a paged comment list, an ad image, and actions to favourite, follow, share,
 * reward and comment. initView gets the lesson either straight from a parcelable "bean" extra or
 * by fetching it by resource id from a push, notice or trends extra. showTinyClsDetail then sets
 * up the player, header and list and asks the presenter for the first comment page, which comes
 * back through showComment. The field tinyClassDetail is the shared state that almost every
 * request and click handler reads, so it must be set before any of them run. Play events from the
 * player hook add up watch time in startTime, watchTime and learnStartTime, which is reported once
 * on auto-complete or, failing that, from onDestroy.
 */
package net.ixrito.wkzjapp.ui.tinyclass.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPoint;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.AppConfig;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.baserx.RxSubscriber;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.SystemNotice;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AdPic;
import net.ixrito.wkzjapp.bean.comment.Comment;
import net.ixrito.wkzjapp.bean.JPushMessage;
import net.ixrito.wkzjapp.bean.JPushTinyCls;
import net.ixrito.wkzjapp.bean.MyFollow;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.PlayRecoderId;
import net.ixrito.wkzjapp.bean.RewardAllMoney;
import net.ixrito.wkzjapp.bean.Trends;
import net.ixrito.wkzjapp.bean.VideoDetail;
import net.ixrito.wkzjapp.bean.event.PayEven;
import net.ixrito.wkzjapp.bean.interf.ITinyClass;
import net.ixrito.wkzjapp.manager.pay.OnPayListener;
import net.ixrito.wkzjapp.manager.pay.PayManager;
import net.ixrito.wkzjapp.ui.account.activity.LoginActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MySpaceActivity;
import net.ixrito.wkzjapp.ui.tinyclass.contract.TinyClassDetailContract;
import net.ixrito.wkzjapp.ui.tinyclass.model.TinyClassDetailModel;
import net.ixrito.wkzjapp.ui.tinyclass.presenter.TinyClassDetailPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.view.CircleImageView;
import net.ixrito.wkzjapp.view.dialog.OnRewardClickListener;
import net.ixrito.wkzjapp.view.dialog.RewardDialog;
import net.ixrito.wkzjapp.view.dialog.TinyClassListClickListener;
import net.ixrito.wkzjapp.view.dialog.TinyClassListDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 微课详细界面
 */
public class TinyClassDetailActivity extends BaseActivity<TinyClassDetailPresenter, TinyClassDetailModel> implements TinyClassDetailContract.View, OnLoadMoreListener {

    /**
     * Single list that holds the inflated header view and the comments; its load-more footer calls
     * onLoadMore and is switched between LOADING, GONE and THE_END by loadData and showComment.
     */
    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Its height is set to a 16:9 ratio in suitVideoSize, and its url field is overwritten when
     * videoUrlRequest answers.
     */
    @Bind(R.id.videoplayer)
    JCVideoPlayerStandard mVideoPlayer;
    /**
     * The tag of this view carries the qrcode string from the video detail response; doClick
     * treats an empty tag as "not loaded yet".
     */
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @Bind(R.id.tv_scan_num)
    AppCompatTextView tv_scan_num;
    @Bind(R.id.tv_upload_time)
    AppCompatTextView tv_upload_time;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    /**
     * The tag holds the favourite state string; "1" means favourited, as set by videoUrlRequest
     * and flipped by videoFavouriteRequest.
     */
    @Bind(R.id.iv_favorite)
    ImageView iv_favorite;
    @Bind(R.id.tv_reward_num)
    AppCompatTextView tv_reward_num;
    /**
     * Horizontal row of quick-comment tags; its adapter is only created on the first showPop call,
     * so a null adapter means the row was never opened.
     */
    @Bind(R.id.rv_comment)
    RecyclerView rv_comment;
    /**
     * Rotated by openEasyComment and closeEasyComment to show whether the tag row is open.
     */
    @Bind(R.id.tv_comment_add)
    ImageView tv_comment_add;
    /**
     * Its current label text is itself sent as a comment when tapped.
     */
    @Bind(R.id.tv_comment_zan)
    AppCompatTextView tv_comment_zan;
    @Bind(R.id.et_write_comment)
    EditText et_write_comment;
    @Bind(R.id.iv_ad)
    ImageView iv_ad;

    /**
     * These header views are bound by hand in ininHeader because they live in an inflated header,
     * not in the activity layout; they stay null until ininHeader runs, so showHeader must not be
     * called before it.
     */
    private AppCompatTextView tv_class_title;
    private AppCompatTextView tv_class_desc;
    private CircleImageView iv_portrait;
    private AppCompatTextView tv_name;
    private AppCompatTextView tv_authority;
    private AppCompatTextView tv_commentnum;
    private RelativeLayout rl_personal;
    private LinearLayout ll_follow;
    private ImageView iv_add;
    private AppCompatTextView tv_follow;
    private ImageView iv_more;
    /**
     * Comment list adapter, created once per screen in initRecyclerView; showComment replaces or
     * appends its rows and commentSuccess inserts at the top.
     */
    private CommonRecycleViewAdapter<Comment> adapter;
    /**
     * Number of comments loaded so far, used as the offset for the next page; showComment advances
     * it, commentSuccess adds one, reLoad resets it to 0.
     */
    private int start = 0;
    /**
     * Next page of the author's lesson list to request; it starts at 1 and only grows, so a value
     * above 1 means the list dialog already holds data.
     */
    private int page = 1;
    /**
     * Current lesson; replaced when another lesson is picked from the author's list dialog.
     */
    private ITinyClass tinyClassDetail;
    /**
     * Built on the first author-list response and reused afterwards; later pages are appended to
     * it.
     */
    private TinyClassListDialog<MyTinyClass> tinyClassListDialog;
    /**
     * A new dialog is made on each reward tap; the pay event handlers only change its mode while
     * it is showing.
     */
    private RewardDialog rewardDialog;
    /**
     * Start of the current watch interval in milliseconds; 0 means no interval is open, as after a
     * pause.
     */
    private long startTime;
    /**
     * Total milliseconds watched across closed intervals.
     */
    private long watchTime;
    /**
     * Time playback first reported prepared; 0 means it never did, which onDestroy checks before
     * reporting.
     */
    private long learnStartTime;
    /**
     * Becomes true only when a playCompletion request succeeds, which keeps onDestroy from
     * reporting a second time.
     */
    private boolean isCompletion = false;
    /**
     * Starts true and becomes false only after a successful unfavourite, so onDestroy posts
     * unfavorite_success only in that case.
     */
    private boolean isFavorite = true;
    /**
     * Null while the video detail request is pending; on failure a response object is built in its
     * place, so the play-start check can tell pending from failed.
     */
    private BaseRespose<VideoDetail> videoUrlReturnInfo;
    /**
     * Ids from getRecordId; a logged-in completion report is skipped while this is null.
     */
    private PlayRecoderId mPlayRecoderId;
    /**
     * Used by the reward dialog to check for the payment app before choosing pay type "20".
     */
    private IWXAPI wxapi;

    @Override
    public int getLayoutId() {
        return R.layout.act_tiny_class_detail;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and the model, so connectVM and getSomeOneTinyClassList
        // answer through showComment and showSomeOneTinyClassList.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    public void initView() {
        // Chooses where the lesson comes from; an empty or unrecognised value means the lesson was
        // passed whole as the "bean" extra.
        String from_where = getIntent().getStringExtra("from_where");
        // Registers the event-bus handlers for follow and pay results before any request is sent.
        onMsg();
        suitVideoSize();
        wxapi = WXAPIFactory.createWXAPI(mContext, AppConfig.APP_ID);
        // Pressing the keyboard send action submits the typed comment; returning false leaves the
        // event unconsumed for the editor's default handling.
        et_write_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        commentSubmitRequest();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Without a source tag the lesson must be in "bean", since showTinyClsDetail reads it
        // right away.
        if (StringUtils.isEmpty(from_where)) {
            tinyClassDetail = getIntent().getParcelableExtra("bean");
            showTinyClsDetail();
        } else {
            switch (from_where) {
                // The push message carries the resource id as an int; a null extra leaves the
                // screen without a lesson.
                case "jpush":
                    JPushMessage pushMessage = getIntent().getParcelableExtra("extra");
                    if (pushMessage != null) {
                        getTinyClsInfo(pushMessage.getExtra().getResid());
                    }
                    break;
                // Here and in "trends" the id is a string parsed with Integer.valueOf, which
                // throws NumberFormatException on non-numeric text.
                case "ali":
                    SystemNotice systemNotice = getIntent().getParcelableExtra("extra");
                    if (systemNotice != null) {
                        getTinyClsInfo(Integer.valueOf(systemNotice.getExtra().getResid()));
                    }
                    break;
                case "trends":
                    Trends trends = getIntent().getParcelableExtra("extra");
                    if (trends != null) {
                        getTinyClsInfo(Integer.valueOf(trends.getExtra().getResid()));
                    }
                    break;
                default:
                    tinyClassDetail = getIntent().getParcelableExtra("bean");
                    showTinyClsDetail();
                    break;
            }
        }
    }

    /**
     * Keeps the player at 16:9 of the screen width; for example a width of 1080 gives 1080 * 9 /
     * 16 = 607 after integer division. The cast needs the player's parent to be a LinearLayout.
     */
    private void suitVideoSize() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVideoPlayer.getLayoutParams();
        int screenWidth = DisplayUtil.getScreenWidth(this);
        layoutParams.height = screenWidth * 9 / 16;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        mVideoPlayer.setLayoutParams(layoutParams);
    }

    /**
     * Follow events redraw the follow button; pay events move an open reward dialog to mode 3 on
     * error and mode 2 on success, and do nothing when it is closed.
     */
    private void onMsg() {
        mRxManager.on("follow_success", new Action1<MyFollow>() {
            @Override
            public void call(MyFollow follow) {
                showFollow();
            }
        });

        mRxManager.on("unfollow_success", new Action1<MyFollow>() {
            @Override
            public void call(MyFollow follow) {
                showUnFollow();
            }
        });

        mRxManager.on("pay_error", new Action1<PayEven>() {
            @Override
            public void call(PayEven payEven) {
                if (rewardDialog != null && rewardDialog.isShowing()) {
                    rewardDialog.setMode(3);
                }
            }
        });

        mRxManager.on("pay_success", new Action1<PayEven>() {
            @Override
            public void call(PayEven payEven) {
                if (rewardDialog != null && rewardDialog.isShowing()) {
                    rewardDialog.setMode(2);
                }
            }
        });
    }

    /**
     * Posts {"resid": id} as JSON and shows the lesson found at getData().getData(); if the
     * response, its data or the inner data is null, nothing is shown.
     */
    private void getTinyClsInfo(int resId) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resId);
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(9).getTinyClsInfo(body)
                .compose(RxSchedulers.<BaseRespose<JPushTinyCls>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<JPushTinyCls>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<JPushTinyCls> tinyClassInfoBaseRespose) {
                        if (tinyClassInfoBaseRespose != null && tinyClassInfoBaseRespose.getData() != null && tinyClassInfoBaseRespose.getData().getData() != null) {
                            tinyClassDetail = tinyClassInfoBaseRespose.getData().getData();
                            showTinyClsDetail();
                        }
                    }
                });

    }

    /**
     * Order matters: initVideoPlayer starts the video detail request, initRecyclerView builds the
     * header from tinyClassDetail, and only then is the first comment page requested with start,
     * which is 0 here.
     */
    private void showTinyClsDetail() {
        initVideoPlayer();
        initRecyclerView();
        mPresenter.connectVM(tinyClassDetail.getResid(), start);
        showAd();
    }

    /**
     * Shows the ad when the response has a picture and hides the image view when the picture
     * string is empty; errors are ignored, leaving the view as the layout defines it.
     */
    private void showAd() {
        Api.getDefault(9).getAdPicture()
                .compose(RxSchedulers.<BaseRespose<AdPic>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<AdPic>>(mContext, false) {
                    @Override
                    protected void _onError(String message) {

                    }


                    @Override
                    protected void _onNext(BaseRespose<AdPic> baseRespose) {
                        if (TextUtils.isEmpty(baseRespose.getData().getPic())) {
                            iv_ad.setVisibility(View.GONE);
                        } else {
                            iv_ad.setVisibility(View.VISIBLE);
                            ImageLoaderUtils.displayNormal(mContext, iv_ad, baseRespose.getData().getPic());
                        }
                    }
                });
    }

    /**
     * Used after a different lesson is picked from the author list; it redraws player and header
     * without adding a second header, and resets start to 0 so showComment replaces the list
     * instead of appending.
     */
    private void reLoad() {
        initVideoPlayer();
        showHeader();
        start = 0;
        mPresenter.connectVM(tinyClassDetail.getResid(), start);
    }

    /**
     * Builds the header first so its views exist, then the comment adapter. For comments by the
     * logged-in user the avatar goes through MyUtils.displayWithSignature; others use a plain load
     * with the default student logo. Integer.valueOf on the user id throws on non-numeric ids.
     */
    private void initRecyclerView() {
        ininHeader();
        adapter = new CommonRecycleViewAdapter<Comment>(mContext, R.layout.item_comment) {
            @Override
            public void convert(ViewHolderHelper helper, Comment comment) {
                helper.setText(R.id.tv_name, comment.getUsername());
                helper.setText(R.id.tv_time, comment.getCreatetime());
                helper.setText(R.id.tv_comment, comment.getContent());
                ImageView iv_portrait = helper.getView(R.id.iv_portrait);
                if (MyUtils.isCurrentUser(Integer.valueOf(comment.getUserid()))) {
                    MyUtils.displayWithSignature(mContext, iv_portrait, comment.getUseravatar(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo, "user_portrait");
                } else {
                    ImageLoaderUtils.display(mContext, iv_portrait, comment.getUseravatar(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo);
                }
            }
        };

        // A grid with one span lays the comments out as a single column.
        ir.setLayoutManager(new GridLayoutManager(mContext, 1));
        ir.setOnLoadMoreListener(this);
        ir.setLoadMoreEnabled(true);
        ir.setAdapter(adapter);
    }


    /**
     * Inflates the header, binds its views and the reward button, fills them with showHeader, and
     * adds the header to the list; showHeader needs the bindings above to have run.
     */
    private void ininHeader() {
        View header = View.inflate(mContext, R.layout.header_tiny_class_detail, null);
        tv_class_title = (AppCompatTextView) header.findViewById(R.id.tv_class_title);
        tv_class_desc = (AppCompatTextView) header.findViewById(R.id.tv_class_desc);
        iv_portrait = (CircleImageView) header.findViewById(R.id.iv_portrait);
        tv_name = (AppCompatTextView) header.findViewById(R.id.tv_name);
        tv_authority = (AppCompatTextView) header.findViewById(R.id.tv_authority);
        tv_commentnum = (AppCompatTextView) header.findViewById(R.id.tv_commentnum);
        rl_personal = (RelativeLayout) header.findViewById(R.id.rl_personal);
        ll_follow = (LinearLayout) header.findViewById(R.id.ll_follow);
        iv_add = (ImageView) header.findViewById(R.id.iv_add);
        tv_follow = (AppCompatTextView) header.findViewById(R.id.tv_follow);
        iv_more = (ImageView) header.findViewById(R.id.iv_more);
        AppCompatTextView tv_reward = (AppCompatTextView) header.findViewById(R.id.tv_reward);
        tv_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRewardMoeyAndBlance();
            }
        });
        showHeader();
        ir.addHeaderView(header);
    }

    /**
     * Fetches the reward amounts before the reward dialog is built, so the dialog opens only after
     * this request succeeds.
     */
    private void getRewardMoeyAndBlance() {
        Api.getDefault(9).getRewardMoney()
                .compose(RxSchedulers.<BaseRespose<RewardAllMoney>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<RewardAllMoney>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<RewardAllMoney> baseRespose) {
                        showReward(baseRespose.getData());
                    }
                });
    }

    /**
     * The dialog's starting pay type depends on login: 30 when logged in, 31 otherwise.
     */
    private void showReward(RewardAllMoney rewardAllMoney) {
        rewardDialog = new RewardDialog(mContext, 20);
        rewardDialog.setiReward(rewardAllMoney);
        if (AppApplication.getLoginUserBean().isLogin()) {
            rewardDialog.setCurrentCurrentPayType(30);
        } else {
            rewardDialog.setCurrentCurrentPayType(31);
        }
        rewardDialog.setRewardClickListener(new OnRewardClickListener() {
            @Override
            public void OnReward(View view) {
                rewardDialog.setMode(1);
            }

            // The dialog enters mode 4 first. currentPay 3, 4 and 5 map to payType "30", "10" and
            // "20"; for 5 without the payment app installed, the dialog goes to mode 3 and returns
            // before pay is called.
            @Override
            public void OnPay(View view, String money, int currentPay) {
                rewardDialog.setMode(4);
                String payType = "";
                switch (currentPay) {
                    case 3:
                        payType = "30";
                        break;
                    case 4:
                        payType = "10";
                        break;
                    case 5:
                        // this pay type needs the WeChat app
                        if (wxapi.isWXAppInstalled()) {
                            payType = "20";
                        } else {
                            ToastUitl.showShort(getString(R.string.wx_not_install));
                            rewardDialog.setMode(3);
                            return;
                        }
                        break;
                    default:
                        ToastUitl.showShort("无效的支付方式");
                        break;
                }
                pay(money, payType);
            }

            // Closes the dialog whatever mode it is in.
            @Override
            public void onClose(View view, int mode) {
                rewardDialog.dismiss();
            }

            // Going back to mode 1, the same mode a reward tap sets, lets the user choose again.
            @Override
            public void onRePay(View view) {
                rewardDialog.setMode(1);
            }

            @Override
            public void onRewardNumClick(View view) {

            }
        });

        rewardDialog.show();
    }

    /**
     * PayManager is a shared instance whose listener is replaced on each call. Types "10" and "30"
     * report success or failure here by toast and dialog mode 2 or 3; results for "20" are not
     * handled in this listener, while the bus handlers in onMsg also set modes 2 and 3 when those
     * events arrive.
     */
    private void pay(String money, String payType) {
        if (tinyClassDetail == null) {
            ToastUitl.showShort("视频详情为空");
        } else {
            PayManager payManager = PayManager.getInstance(this);
            payManager.setOnPayListener(new OnPayListener() {
                @Override
                public void onPaySuccess(String type) {
                    switch (type) {
                        case "10":
                            ToastUitl.showShort(getString(R.string.pay_success));
                            rewardDialog.setMode(2);
                            break;
                        case "30":
                            ToastUitl.showShort(getString(R.string.pay_success));
                            rewardDialog.setMode(2);
                            break;
                        case "20":

                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onPayFail(String type) {
                    switch (type) {
                        case "10":
                            ToastUitl.showShort(getString(R.string.pay_fail));
                            rewardDialog.setMode(3);
                            break;
                        case "30":
                            ToastUitl.showShort(getString(R.string.pay_fail));
                            rewardDialog.setMode(3);
                            break;
                        case "20":

                            break;
                        default:
                            break;
                    }
                }
            });
            // Passes pay type, amount, the lesson's resource id, title, author id and author name,
            // plus the fixed value "50".
            payManager.pay(payType, money, tinyClassDetail.getResid() + "", tinyClassDetail.getTitle(), tinyClassDetail.getUserid() + "", tinyClassDetail.getUsername(), "50");
        }
    }


    /**
     * Requests the author's lessons at the current page; showSomeOneTinyClassList advances page
     * when data arrives.
     */
    private void getSomeOneTinyClassList() {
        mPresenter.getSomeOneTinyClassList(tinyClassDetail.getUserid(), page);
    }


    /**
     * Draws the followed state and rebinds the button so the next tap unfollows.
     */
    private void showFollow() {
        tv_follow.setText("已关注");
        tv_follow.setTextColor(getResources().getColor(R.color.common_black));
        ll_follow.setBackgroundResource(R.drawable.shape_gray_color_thin_line_big);
        iv_add.setVisibility(View.GONE);
        tv_follow.setGravity(Gravity.CENTER);
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFollow(false);
            }
        });
    }

    /**
     * Draws the unfollowed state and rebinds the button so the next tap follows; the gravity set
     * by showFollow is left as it is.
     */
    private void showUnFollow() {
        tv_follow.setText("关注");
        tv_follow.setTextColor(getResources().getColor(R.color.basecolor));
        ll_follow.setBackgroundResource(R.drawable.shape_base_color_thin_line_big);
        iv_add.setVisibility(View.VISIBLE);
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFollow(true);
            }
        });
    }

    /**
     * Sends optype "1" to follow and "2" to unfollow the lesson's author; the button only flips
     * after the request succeeds.
     */
    private void isFollow(final boolean follow) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", tinyClassDetail.getUserid());
        map.put("optype", follow ? "1" : "2");
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(9).toFollowOrNot(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        showShortToast(follow ? "关注成功" : "取消关注成功");
                        if (follow) {
                            showFollow();
                        } else {
                            showUnFollow();
                        }
                    }
                });
    }


    /**
     * Fills the header from tinyClassDetail. permittype "10" shows as public, "80" as class
     * members only and "90" as private; any other code shows an empty label.
     */
    private void showHeader() {
        tv_class_title.setText(tinyClassDetail.getTitle());
        tv_class_desc.setText(tinyClassDetail.getGradedesc() + " " + tinyClassDetail.getSubjectdesc() + " " + tinyClassDetail.getBookletdesc());
        String permittypedesc = "";
        if ("10".equals(tinyClassDetail.getPermittype())) {
            permittypedesc = "公开";
        } else if ("80".equals(tinyClassDetail.getPermittype())) {
            permittypedesc = "仅限于班级成员观看";
        } else if ("90".equals(tinyClassDetail.getPermittype())) {
            permittypedesc = "私有";
        }
        tv_authority.setText(permittypedesc);
        tv_commentnum.setText(String.valueOf(tinyClassDetail.getCommentnum()));
        Glide.with(mContext)
                .load(tinyClassDetail.getUseravatar())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.class_default_logo)
                .crossFade()
                .into(iv_portrait);
        tv_name.setText(tinyClassDetail.getUsername());
        // Any open list dialog is closed first. When page is above 1 the dialog already has data
        // and is shown again; otherwise the first page is requested and the progress dialog is
        // stopped when the list arrives.
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startProgressDialog();
                resetDialog();
                if (page > 1) {
                    showDialog();
                } else {
                    getSomeOneTinyClassList();
                }
            }
        });

        // Opens the author's space, keyed by the author's user id.
        rl_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MySpaceActivity.class);
                intent.putExtra("userid", tinyClassDetail.getUserid());
                startActivity(intent);
            }
        });
    }

    /**
     * createtime must have at least 10 characters; a value shaped "yyyy-MM-dd ..." is shown as
     * "yyyy/MM/dd", and a shorter one throws StringIndexOutOfBoundsException.
     */
    private void initVideoPlayer() {
        tv_upload_time.setText(tinyClassDetail.getCreatetime().substring(0, 10).replaceAll("-", "/"));
        tv_scan_num.setText("" + tinyClassDetail.getVisitnum());
        // The player is set up with the url "-"; videoUrlRequest later writes the real uri into
        // url, or keeps "-" when the uri is empty.
        mVideoPlayer.setUp("-"
                , 0
                , "");
        loadImage(mVideoPlayer.thumbImageView, tinyClassDetail.getThumbsmall());
        mVideoPlayer.thumbImageView.setVisibility(View.VISIBLE);
        mVideoPlayer.backButton.setVisibility(View.VISIBLE);
        mVideoPlayer.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Sharing is hidden for permittype "90", the code showHeader labels private.
        if ("90".equals(tinyClassDetail.getPermittype())) {
            iv_share.setVisibility(View.GONE);
        } else {
            iv_share.setVisibility(View.VISIBLE);
        }
        // The video detail request is sent before the play hook below is installed; the hook reads
        // its answer from videoUrlReturnInfo.
        videoUrlRequest();

        // track play events to measure watch and learn time
        JCVideoPlayerStandard.setJcBuriedPoint(new JCBuriedPoint() {
            @Override
            public void onEvent(int type, String url, int screen, Object... objects) {
                switch (type) {
                    case 0:
                    // A start click is stopped with onCompletion while the detail request is
                    // pending, when it failed, or when it returned no uri; each case shows its own
                    // message, and only a present uri lets playback go on.
                    case 101:
                        if (videoUrlReturnInfo == null) {
                            showShortToast("正在请求视频地址，请稍后播放...");
                            mVideoPlayer.onCompletion();
                        } else {
                            if (!videoUrlReturnInfo.success()) {
                                showShortToast(videoUrlReturnInfo.getMsg());
                                mVideoPlayer.onCompletion();
                            } else if (TextUtils.isEmpty(videoUrlReturnInfo.getData().getUri())) {
                                showShortToast(videoUrlReturnInfo.getData().getMsg());
                                mVideoPlayer.onCompletion();
                            } else {
                                Log.i("eee", "ON_CLICK_START_ICON");
                            }
                        }
                        break;
                    // Closes the open interval: a start at 10000 ms and a pause at 25000 ms add
                    // 15000 to watchTime, and startTime goes back to 0.
                    case 3:
                        watchTime += System.currentTimeMillis() - startTime;
                        startTime = 0;
                        Log.i("eee", "ON_CLICK_PAUSE");
                        break;
                    // Opens a new watch interval from the resume time.
                    case 4:
                        startTime = System.currentTimeMillis();
                        Log.i("eee", "ON_CLICK_RESUME");
                        break;
                    case 6:
                        Log.i("eee", "ON_AUTO_COMPLETE");
                        // Adds the last interval and reports in seconds with notnormal "0":
                        // learnlen is wall time since prepared and watchlen the summed watch time;
                        // division truncates, so 15999 ms is sent as 15.
                        watchTime += System.currentTimeMillis() - startTime;
                        videoCompletionRequest((System.currentTimeMillis() - learnStartTime) / 1000, watchTime / 1000, "0");
                        break;
                    case 13:
                        Log.i("eee", "prepared");
                        // Only logged-in users need a record id, which videoCompletionRequest
                        // requires for their report.
                        if (AppApplication.get("user.isLogin", false)) {
                            getRecordId();
                        }
                        // Both clocks start at prepared; watchTime is not reset here, so a second
                        // prepared keeps adding to it.
                        startTime = System.currentTimeMillis();
                        learnStartTime = System.currentTimeMillis();
                        break;
                    default:

                        break;
                }
            }
        });
    }

    /**
     * Logged-in users send learn and watch length with the record ids and return without sending
     * when no record id has arrived yet; guests send only resid and watchlen. Only a successful
     * response sets isCompletion.
     */
    private void videoCompletionRequest(long learnlen, long watchlen, String notnormal) {
        if (tinyClassDetail != null) {
            Map<String, Object> map = new HashMap<>();
            if (AppApplication.get("user.isLogin", false)) {
                if (mPlayRecoderId == null) {
                    return;
                }
                map.put("learnid", mPlayRecoderId.getLearnid());
                map.put("serialid", mPlayRecoderId.getSerialid());
                map.put("learnlen", learnlen);
                map.put("resid", tinyClassDetail.getResid());
                map.put("watchlen", watchlen);
                map.put("notnormal", notnormal);
            } else {
                map.put("resid", tinyClassDetail.getResid());
                map.put("watchlen", watchlen);
            }
            Gson gson = new Gson();
            String json = gson.toJson(map);
            Log.i("eee", json);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
            Api.getDefault(9).playCompletion(body)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            isCompletion = true;
                        }
                    });
        }
    }

    /**
     * Maps the response to its data and stores it; a completion event that fires before this
     * arrives is not reported for logged-in users.
     */
    private void getRecordId() {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", tinyClassDetail.getResid());
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(9).getPlayRecoderId(body)
                .compose(RxSchedulers.<BaseRespose<PlayRecoderId>>io_main())
                .map(new Func1<BaseRespose<PlayRecoderId>, PlayRecoderId>() {
                    @Override
                    public PlayRecoderId call(BaseRespose<PlayRecoderId> playRecoderIdBaseRespose) {
                        return playRecoderIdBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<PlayRecoderId>(mContext, false) {
                    @Override
                    protected void _onNext(PlayRecoderId playRecoderId) {
                        mPlayRecoderId = playRecoderId;
                    }
                });
    }

    /**
     * On success the response is stored and used to set the player url, favourite icon and tag,
     * follow button from concernstate ("0" unfollowed, "1" followed, others unchanged), qrcode tag
     * and tip count.
     */
    private void videoUrlRequest() {
        Map<String, Object> params = new HashMap<>();
        params.put("resid", tinyClassDetail.getResid());
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        Api.getDefault(9).getvideodetail(body)
                .compose(RxSchedulers.<BaseRespose<VideoDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<VideoDetail>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<VideoDetail> returnInfo) {
                        videoUrlReturnInfo = returnInfo;
                        String uri = returnInfo.getData().getUri();
                        String favstate = returnInfo.getData().getFavstate();
                        String qrcode = returnInfo.getData().getQrcode();

                        mVideoPlayer.url = TextUtils.isEmpty(uri) ? "-" : uri;
                        iv_favorite.setTag(favstate);
                        if ("1".equals(favstate)) {
                            iv_favorite.setBackgroundResource(R.drawable.icon_favorite_active);
                        } else {
                            iv_favorite.setBackgroundResource(R.drawable.icon_favorite);
                        }

                        switch (returnInfo.getData().getConcernstate()) {
                            case "0":
                                showUnFollow();
                                break;
                            case "1":
                                showFollow();
                                break;
                            default:
                                break;
                        }

                        iv_qrcode.setTag(qrcode);
                        tv_reward_num.setText("" + returnInfo.getData().getTipnum());
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.show(message, 1000);
                        // A response built with code 9 and the error message replaces null, so the
                        // start check in the play hook decides by its success() result and message
                        // instead of waiting forever.
                        BaseRespose br = new BaseRespose();
                        br.setCode(9);
                        br.setMsg(message);
                        TinyClassDetailActivity.this.videoUrlReturnInfo = br;
                    }

                });
    }


    /**
     * Center-cropped into the thumbnail and cached with DiskCacheStrategy.ALL.
     */
    private void loadImage(ImageView mImageView, String strUrl) {
        Glide.with(mContext)
                .load(strUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .crossFade()
                .into(mImageView);
    }

    /**
     * Shows the loading footer, then asks the presenter for comments from offset tStart.
     */
    private void loadData(int tStart) {
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        mPresenter.connectVM(tinyClassDetail.getResid(), tStart);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * Home finishes the screen but still returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showComment(BaseRespose<List<Comment>> baseRespose) {
        List<Comment> commentList = baseRespose.getData();
        tv_commentnum.setText(baseRespose.getItemCount() + "");
        if (commentList != null && commentList.size() > 0) {
            ir.getLoadMoreFooterView().setVisibility(View.VISIBLE);
            if (start == 0) {
                adapter.replaceAll(commentList);
            } else {
                adapter.addAll(commentList);
            }
            start = start + commentList.size();
            if (start >= baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // An empty page clears the list only on the first request, so a reload with no
            // comments empties it while an empty later page keeps what is shown.
            if (start == 0) {
                adapter.clear();
            }
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            ir.getLoadMoreFooterView().setVisibility(View.GONE);
        }
    }

    @Override
    public void showSomeOneTinyClassList(BaseRespose<List<MyTinyClass>> baseRespose) {
        stopProgressDialog();
        if (baseRespose.getData() != null) {
            if (tinyClassListDialog != null) {
                if (tinyClassListDialog.isShow()) {
                    tinyClassListDialog.addAll(baseRespose.getData());
                } else {
                    tinyClassListDialog.addAll(baseRespose.getData());
                    showDialog();
                }
            } else {
                tinyClassListDialog = new TinyClassListDialog<MyTinyClass>(this, R.layout.dialog_tiny_class_item, new TinyClassListClickListener<MyTinyClass>() {
                    @Override
                    public void covert(ViewHolderHelper helper, final MyTinyClass myTinyClass) {
                        helper.setText(R.id.tv_name, myTinyClass.getTitle());
                        // The current lesson's title is drawn in the base colour, the others in
                        // black.
                        if (myTinyClass.getResid() == tinyClassDetail.getResid()) {
                            helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.basecolor));
                        } else {
                            helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.common_black));
                        }
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Picking an item makes it the current lesson, reloads the screen
                                // for it, redraws the list so the highlight moves, and closes the
                                // dialog.
                                tinyClassDetail = myTinyClass;
                                reLoad();
                                tinyClassListDialog.notifyDataSetChanged();
                                resetDialog();
                            }
                        });
                    }

                    @Override
                    public void onExit(View exit) {
                        resetDialog();
                    }

                    @Override
                    public void onLoadMore(View loadMoreView) {
                        getSomeOneTinyClassList();
                    }
                }, baseRespose.getData());
                // Title is the author name followed by the total lesson count in brackets.
                tinyClassListDialog.setTitle(tinyClassDetail.getUsername() + "的微课(" + baseRespose.getItemCount() + ")");
                showDialog();
            }
            if (page >= baseRespose.getPageCount()) {
                tinyClassListDialog.setLoadMoreStatue(LoadMoreFooterView.Status.THE_END);
            } else {
                tinyClassListDialog.setLoadMoreStatue(LoadMoreFooterView.Status.GONE);
            }
            page++;
        }
    }

    /**
     * The show flag is what isShow reads in showSomeOneTinyClassList to decide whether showing
     * again is needed.
     */
    private void showDialog() {
        if (tinyClassListDialog != null) {
            tinyClassListDialog.setShow(true);
            tinyClassListDialog.show();
            stopProgressDialog();
        }
    }

    /**
     * Clears the show flag together with dismissing, so isShow stays in step with the dialog.
     */
    private void resetDialog() {
        if (tinyClassListDialog != null) {
            tinyClassListDialog.setShow(false);
            tinyClassListDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // When leaving before a reported completion, the open interval is closed and sent with
        // notnormal "1". If playback never reached prepared, learnStartTime is still 0 and
        // nothing is sent; while paused, startTime is 0 and no interval is open.
        if (!isCompletion && learnStartTime != 0) {
            if (startTime != 0) {
                watchTime += System.currentTimeMillis() - startTime;
            }
            videoCompletionRequest((System.currentTimeMillis() - learnStartTime) / 1000, watchTime / 1000, "1");
        }
        // Tells listeners through the event bus that this lesson was unfavourited while the screen
        // was open.
        if (!isFavorite) {
            mRxManager.post("unfavorite_success", "");
        }
        super.onDestroy();
        // Players are released after the superclass teardown.
        JCVideoPlayer.releaseAllVideos();

    }


    @OnClick({R.id.iv_qrcode, R.id.iv_share, R.id.iv_favorite, R.id.tv_comment_add, R.id.tv_comment_zan})
    public void doClick(View view) {
        // Every button here reads tinyClassDetail, so clicks before a lesson is loaded only show a
        // toast.
        if (tinyClassDetail == null) {
            ToastUitl.showShort("视频详情为空");
            return;
        }
        switch (view.getId()) {
            case R.id.iv_qrcode:
                // An empty tag means the video detail response has not arrived yet.
                String qrcode = (String) iv_qrcode.getTag();
                if (TextUtils.isEmpty(qrcode)) {
                    showShortToast("正在获取视频信息，请稍后点击浏览");
                } else {
                    QrcodeDetailActivity.startAction(mContext, qrcode);
                }
                break;
            case R.id.iv_share:
                showShare();
                break;
            case R.id.iv_favorite:
                // Favouriting requires login; guests are sent to the login screen instead.
                if (AppApplication.getLoginUserBean().isLogin()) {
                    videoFavouriteRequest(view);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_comment_add:
                if (!AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    showPop();
                }
                break;
            // Sends the label's own text as a comment; unlike the add button this path has no
            // login check here.
            case R.id.tv_comment_zan:
                submitComment(tv_comment_zan.getText().toString());
                break;
        }
    }

    /**
     * The first call builds the six preset tags, each of which submits itself as a comment when
     * tapped, and opens the row; later calls toggle it between open and closed.
     */
    private void showPop() {
        if (rv_comment.getAdapter() == null) {
            List<String> list = new ArrayList<>();
            list.add("简单易懂");
            list.add("再接再厉");
            list.add("谢谢分享");
            list.add("棒棒哒");
            list.add("解决了我的困惑");
            list.add("很精彩的讲解");
            CommonRecycleViewAdapter<String> tagAdapter = new CommonRecycleViewAdapter<String>(mContext, R.layout.item_add_tiny_class_comment, list) {
                @Override
                public void convert(ViewHolderHelper helper, final String tag) {
                    helper.setText(R.id.tv_tag, tag);
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            submitComment(tag);
                        }
                    });
                }
            };
            rv_comment.setAdapter(tagAdapter);
            rv_comment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
            openEasyComment();
        } else {
            if (rv_comment.getVisibility() == View.VISIBLE) {
                closeEasyComment();
            } else {
                openEasyComment();
            }
        }
    }

    private void closeEasyComment() {
        rv_comment.setVisibility(View.GONE);
        RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.rotate_tiny_class_add_close);
        // fillAfter keeps the icon in its rotated pose after the animation, and the duration is
        // set to 300 ms in code.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(300);
        tv_comment_add.startAnimation(rotateAnimation);
    }

    private void openEasyComment() {
        rv_comment.setVisibility(View.VISIBLE);
        RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.rotate_tiny_class_add_open);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(300);
        tv_comment_add.startAnimation(rotateAnimation);
    }

    /**
     * On success the comment is added locally without reloading the list, and the tag row is
     * closed.
     */
    private void submitComment(final String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("resid", tinyClassDetail.getResid());
        params.put("content", content);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        Api.getDefault(9).videosubmitcomment(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {

                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        commentSuccess(content);
                        closeEasyComment();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.show("发布评论失败", Toast.LENGTH_SHORT);
                    }
                });

    }

    /**
     * The new comment goes to the top and start grows by one, so start keeps counting every row
     * shown and the next page offset includes it.
     */
    private void commentSuccess(String content) {
        Comment comment = getOwnComment(content);
        updateCommentNum();
        adapter.addAt(0, comment);
        ir.getLoadMoreFooterView().setVisibility(View.VISIBLE);
        start++;
    }

    @NonNull
    private Comment getOwnComment(String content) {
        Comment comment = new Comment();
        comment.setUsername(AppApplication.getLoginUserBean().getUsername());
        comment.setUseravatar(AppApplication.getLoginUserBean().getUseravatar());
        comment.setCreatetime(TimeUtil.getCurrentDay2());
        comment.setContent(content);
        comment.setUserid(AppApplication.getLoginUserBean().getUserid() + "");
        return comment;
    }

    private void updateCommentNum() {
        // Parses the header count, so "12" becomes "13", and writes it back to tinyClassDetail so
        // a later showHeader keeps it; non-numeric header text throws NumberFormatException.
        tv_commentnum.setText(String.valueOf(Integer.valueOf(tv_commentnum.getText().toString()) + 1));
        tinyClassDetail.setCommentnum(Integer.valueOf(tv_commentnum.getText().toString()));
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Only requests the next page while the list allows loading more, using start as the
        // offset.
        if (ir.canLoadMore()) {
            loadData(start);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // states 1-3: preparing, playing, buffering; 5: paused
        if (mVideoPlayer.currentState == 1 ||
                mVideoPlayer.currentState == 2 ||
                mVideoPlayer.currentState == 3) {
            // Pauses the media player directly and sets the UI to state 5, which is the state
            // onResume looks for.
            if (JCMediaManager.instance().mediaPlayer != null) {
                JCMediaManager.instance().mediaPlayer.pause();
                mVideoPlayer.setUiWitStateAndScreen(5);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any player left in state 5 is restarted, whether it was paused by onPause or by other
        // means.
        if (mVideoPlayer.currentState == 5 && JCMediaManager.instance().mediaPlayer != null) {
            if (JCMediaManager.instance().mediaPlayer != null) {
                JCMediaManager.instance().mediaPlayer.start();
                mVideoPlayer.setUiWitStateAndScreen(2);
            }
        }
    }

    private void videoFavouriteRequest(final View view) {
        // The tag is read before the request; "1" sends optype "2" and anything else, including a
        // null tag, sends optype "1". On success the tag, icon and isFavorite flip, keyed to the
        // state read at the start.
        final String strFlag = (String) view.getTag();
        Map<String, Object> params = new HashMap<>();
        params.put("resid", tinyClassDetail.getResid());
        params.put("optype", "1".equals(strFlag) ? "2" : "1");
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        Api.getDefault(9).videofavourite(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        if ("1".equals(strFlag)) {
                            view.setTag("0");
                            view.setBackgroundResource(R.drawable.icon_favorite);
                            isFavorite = false;
                        } else {
                            view.setTag("1");
                            view.setBackgroundResource(R.drawable.icon_favorite_active);
                            isFavorite = true;
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.show(message, 1000);
                    }

                });
    }


    private void commentSubmitRequest() {
        // Trimmed text is sent; blank input is rejected with a toast before any request.
        final String txt = et_write_comment.getText().toString().trim();
        if (TextUtils.isEmpty(txt)) {
            showShortToast("请输入评论内容");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("resid", tinyClassDetail.getResid());
        params.put("content", txt);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        Api.getDefault(9).videosubmitcomment(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {

                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        // The field is cleared only after the server accepts the comment, so a
                        // failed submit keeps the text.
                        et_write_comment.setText("");
                        commentSuccess(txt);
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.show(message, 1000);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The player handles back first; the activity only goes back when backPress reports it did
        // nothing.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Builds the share link and message from the lesson's resource id, title and author, adds a
     * custom button that copies the link, and shows the ShareSDK share panel after initialising
     * the SDK.
     */
    private void showShare() {
        final String url = "http://www.microlesson.example/shared/videos/detailvideo/" + tinyClassDetail.getResid();
        final String txt = "【精品微课“" + tinyClassDetail.getTitle() + "”，制作老师“" + tinyClassDetail.getUsername() + "”，欢迎访问学习】";
        final String comment = "赞！";
        final String sitename = "示例学堂";
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        Bitmap enableLogo = BitmapFactory.decodeResource(getResources(), R.drawable.connect_copy);
        String label = "复制链接";
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                ClipboardManager cbm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cbm.setText(url);//复制到剪切板
                showShortToast("复制成功");
            }
        };
        oks.setCustomerLogo(enableLogo, label, listener);
        oks.disableSSOWhenAuthorize();
        oks.setTitle(tinyClassDetail.getTitle());
        oks.setTitleUrl(url);
        oks.setText(txt);
        oks.setImageUrl(tinyClassDetail.getThumbsmall());
        oks.setUrl(url);
        oks.setComment(comment);
        oks.setSite(sitename);
        oks.setSiteUrl(url);
        oks.show(this);
    }
}
