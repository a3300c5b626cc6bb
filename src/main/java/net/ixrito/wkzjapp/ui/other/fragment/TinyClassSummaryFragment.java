/*
 * Shows the summary panel of a tiny class: title, a grade/subject/booklet line, author, price,
 * follow button, a non-interactive web description, a list of the author's other classes and a
 * reward-and-pay dialog. Loading starts once, when the layout is ready and the fragment is
 * visible. initView reads the arguments, finds a resid from a uri, a push or notice payload, or a
 * resid or bean, and asks the presenter for the class. showTinyClassInfo stores the result in
 * iTinyClass, fills the views and starts playback in the host activity. iTinyClass is the shared
 * state the click, list, follow and pay code reads, while the paged class list and the reward
 * dialog are created on first use and kept in fields.
 */
package net.ixrito.wkzjapp.ui.other.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.baseapp.AppConfig;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.alichat.model.SystemNotice;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.JPushTinyCls;
import net.ixrito.wkzjapp.bean.RewardAllMoney;
import net.ixrito.wkzjapp.bean.Trends;
import net.ixrito.wkzjapp.bean.VideoDetail;
import net.ixrito.wkzjapp.bean.event.PayEven;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.interf.ITinyClass;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.pay.OnPayListener;
import net.ixrito.wkzjapp.manager.pay.PayManager;
import net.ixrito.wkzjapp.ui.other.activity.TinyClassDetailWithSummaryActivity;
import net.ixrito.wkzjapp.ui.other.contract.TinyClassSummaryContract;
import net.ixrito.wkzjapp.ui.other.model.TinyClassSummaryModel;
import net.ixrito.wkzjapp.ui.other.presenter.TinyClassSummaryPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.dialog.OnRewardClickListener;
import net.ixrito.wkzjapp.widegt.dialog.RewardDialog;
import net.ixrito.wkzjapp.widegt.dialog.TinyClassListClickListener;
import net.ixrito.wkzjapp.widegt.dialog.TinyClassListDialog;
import net.ixrito.wkzjapp.widegt.follow.FollowView;
import net.ixrito.wkzjapp.widegt.webview.AdvancedWebView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * Implements the presenter's view contract, but stopLoading, showErrorTip and followOrUnFollow
 * have empty bodies. The loading layout switches to content only in showTinyClsDetail.
 */
public class TinyClassSummaryFragment extends LazyFragment<TinyClassSummaryPresenter, TinyClassSummaryModel> implements TinyClassSummaryContract.View {
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    @Bind(R.id.tv_class_title)
    AppCompatTextView tv_class_title;
    @Bind(R.id.tv_class_desc)
    AppCompatTextView tv_class_desc;
    @Bind(R.id.tv_name)
    AppCompatTextView tv_name;
    @Bind(R.id.iv_portrait)
    ImageView iv_portrait;
    @Bind(R.id.follow_view)
    FollowView follow_view;
    @Bind(R.id.webview)
    AdvancedWebView webView;
    @Bind(R.id.tv_price_num)
    AppCompatTextView tv_price_num;


    /**
     * Class currently shown. It is set from the tag_bean argument or from each showTinyClassInfo
     * response, and is read by the click, list, follow and pay code.
     */
    private ITinyClass iTinyClass;

    private Bundle arguments;
    /**
     * Source key from the arguments that decides how getProperDetail finds the resid: "ali",
     * "jpush", "trends" or anything else.
     */
    private String from_where;

    private TinyClassListDialog tinyClassListDialog;
    /**
     * Next page to request for the author's class list. It starts at 1 and rises by one per
     * response, so a value above 1 means the list dialog already holds data.
     */
    private int page = 1;

    private IWXAPI wxapi;

    private RewardDialog rewardDialog;

    /**
     * Resid picked in the list dialog; reLoad asks the presenter for it.
     */
    private int currentResid;

    public static Fragment newInstance(Bundle args) {
        TinyClassSummaryFragment fragment = new TinyClassSummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs initView at most once. It needs isPrepared (set in finishInflate) and the isVisible
     * flag, and it clears isPrepared after running so later visibility changes skip it.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_tiny_class_summary;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showLoading(String title) {
        pl.showLoading();
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * Handles one page of the author's classes. The first page builds the dialog and sets its
     * title from the total item count; later pages are appended, and the dialog is shown if it was
     * hidden. The footer is then set: with pageCount 3, responses for pages 1 and 2 hide it, page
     * 3 shows the end marker, and page becomes 4.
     */
    @Override
    public void showSomeOneTinyClassList(BaseRespose<List<MyTinyClass>> someOneTinyClassList) {
        stopProgressDialog();
        // A null data list leaves page unchanged, so the same page is requested again on the next
        // load-more.
        if (someOneTinyClassList.getData() == null) return;
        if (tinyClassListDialog != null) {
            if (tinyClassListDialog.isShow()) {
                tinyClassListDialog.addAll(someOneTinyClassList.getData());
            } else {
                tinyClassListDialog.addAll(someOneTinyClassList.getData());
                showDialog();
            }
        } else {
            tinyClassListDialog = new TinyClassListDialog(getActivity(), R.layout.dialog_tiny_class_item, new TinyClassListClickListener<MyTinyClass>() {
                @Override
                public void covert(ViewHolderHelper helper, final MyTinyClass myTinyClass) {
                    helper.setText(R.id.tv_name, myTinyClass.getTitle());
                    // The row matching the class now shown is drawn in basecolor; the others use
                    // black.
                    if (myTinyClass.getResid() == iTinyClass.getResid()) {
                        helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.basecolor));
                    } else {
                        helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.common_black));
                    }
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Picking a row loads that class by resid, redraws the rows and closes
                            // the dialog. The view fields are refilled when showTinyClassInfo
                            // receives the result.
                            currentResid = myTinyClass.getResid();
                            reLoad();
                            tinyClassListDialog.notifyDataSetChanged();
                            resetDialog();
                        }
                    });

                }

                @Override
                public void onExit(View view) {
                    resetDialog();
                }

                @Override
                public void onLoadMore(View view) {
                    getSomeOneTinyClassList();
                }

            }, someOneTinyClassList.getData());
            tinyClassListDialog.setTitle(iTinyClass.getUsername() + "的微课(" + someOneTinyClassList.getItemCount() + ")");
            showDialog();
        }

        if (page >= someOneTinyClassList.getPageCount()) {
            tinyClassListDialog.setLoadMoreStatue(LoadMoreFooterView.Status.THE_END);
        } else {
            tinyClassListDialog.setLoadMoreStatue(LoadMoreFooterView.Status.GONE);
        }
        page++;

    }

    @Override
    public void followOrUnFollow(BaseRespose baseRespose) {

    }

    @Override
    public void showTinyClassInfo(BaseRespose<JPushTinyCls> properBean) {
        // A missing layer anywhere in the nested response is ignored, so the loading layout stays
        // up.
        if (properBean == null || properBean.getData() == null || properBean.getData().getData() == null) return;
        iTinyClass = properBean.getData().getData();
        showTinyClsDetail();
    }


    private void initView() {
        arguments = getArguments();
        from_where = arguments.getString("from_where");
        // The WeChat API handle is used only to check whether the app is installed before choosing
        // pay type 20.
        wxapi = WXAPIFactory.createWXAPI(getActivity(), AppConfig.APP_ID);
        onMsg();
        getProperDetail();
        initWebView();
    }

    private void onMsg() {
        // Subscribes to pay result events. They change the reward dialog only while it is showing:
        // mode 3 on error and mode 2 on success.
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

    private void initWebView() {
        // Removes the three named JavaScript bridges and keeps JavaScript off, so the description
        // page is shown as static content.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setMixedContentAllowed(true);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.setFocusable(false);
        webView.getSettings().setSavePassword(false);
        // Returning true consumes every touch, so the page cannot be scrolled or clicked inside
        // the WebView.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    /**
     * Chooses the resid in this order: the resid query parameter of a tag_uri argument, then the
     * payload named by from_where, then defaultPlay. Every route ends in getTinyClsInfo, and a
     * route that finds no resid leaves the loading layout showing.
     */
    private void getProperDetail() {
        pl.showLoading();
        if (arguments.getParcelable("tag_uri") == null) {
            if (TextUtils.isEmpty(from_where)) {
                defaultPlay();
            } else {
                Trends trends;
                switch (from_where) {
                    case "ali":
                        SystemNotice systemNotice = arguments.getParcelable("extra");
                        if (systemNotice != null) {
                            // The notice and trends payloads carry the resid as text, which is
                            // parsed with Integer.valueOf; the push payload already gives an int.
                            getTinyClsInfo(Integer.valueOf(systemNotice.getExtra().getResid()));
                        }
                        break;
                    case "jpush":
                        IMessage jMessage = arguments.getParcelable("extra");
                        if (jMessage != null) {
                            getTinyClsInfo(jMessage.getExtra().getResid());
                        }
                        break;
                    case "trends":
                        trends = arguments.getParcelable("extra");
                        if (trends != null) {
                            getTinyClsInfo(Integer.valueOf(trends.getExtra().getResid()));
                        }
                        break;
                    default:
                        defaultPlay();
                        break;
                }

            }

        } else {
            // A query of resid=42 loads class 42, while an empty or missing parameter only shows a
            // toast.
            String resid = ((Uri) arguments.getParcelable("tag_uri")).getQueryParameter("resid");
            if (TextUtils.isEmpty(resid)) {
                ToastUitl.showShort(getString(R.string.no_resid));
            } else {
                getTinyClsInfo(Integer.valueOf(resid));
            }
        }
    }

    private void defaultPlay() {
        // Bundle.getInt returns 0 for a missing key, so 0 means no resid was passed and the
        // tag_bean parcel is used instead. Its class is still fetched again by resid.
        if (arguments.getInt("tag_resid") != 0) {
            getTinyClsInfo(arguments.getInt("tag_resid"));
        } else {
            iTinyClass = arguments.getParcelable("tag_bean");
            if (iTinyClass != null) {
                getTinyClsInfo(Integer.valueOf(iTinyClass.getResid()));
            }
        }
    }

    /**
     * Fills the panel from iTinyClass. The host must be TinyClassDetailWithSummaryActivity, which
     * is cast to start playback. For the logged-in user's own class, the avatar and name come from
     * the login bean rather than the class record, and the avatar load uses the stored
     * user_portrait value as its signature.
     */
    private void showTinyClsDetail() {
        pl.showContent();
        ((TinyClassDetailWithSummaryActivity) getActivity()).playVideo(iTinyClass);
        tv_class_title.setText(iTinyClass.getTitle());
        // The grade, subject and booklet descriptions are joined by single spaces.
        String sb = iTinyClass.getGradedesc() + " " + iTinyClass.getSubjectdesc() + " " + iTinyClass.getBookletdesc();
        tv_class_desc.setText(sb);
        String useravatar = "";
        String username = "";
        if (MyUtils.isCurrentUser(iTinyClass.getUserid())) {
            useravatar = AppApplication.getLoginUserBean().getUseravatar();
            username = AppApplication.getLoginUserBean().getUsername();
        } else {
            useravatar = iTinyClass.getUseravatar();
            username = iTinyClass.getUsername();
        }
        ImageLoaderUtils.displayWithSignature(getActivity(), iv_portrait, useravatar, R.drawable.class_default_logo, R.drawable.class_default_logo, AppApplication.get("user_portrait", ""));
        tv_name.setText(username);

        setPrice(iTinyClass.getPrice());
    }

    private void getTinyClsInfo(int resid) {
        mPresenter.getTinyClassInfo(resid);
    }


    /**
     * setConcurrenceView is called on the tapped view first, and then the id picks the action.
     * follow_view also reaches this method but matches no case.
     */
    @OnClick({R.id.iv_portrait, R.id.follow_view, R.id.iv_more, R.id.tv_reward})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_portrait:
                JumpManager.getInstance().toPersonalSpace(getActivity(), iTinyClass.getUserid());

                break;
            case R.id.iv_more:
                startProgressDialog();
                resetDialog();
                // A page value above 1 means at least one list page has arrived, so the dialog is
                // reopened as is. Otherwise the first page is fetched and shown when it returns.
                if (page > 1) {
                    showDialog();
                } else {
                    getSomeOneTinyClassList();
                }
                break;
            case R.id.tv_reward:
                getRewardMoeyAndBlance();
                break;
        }
    }

    /**
     * Sends the follow change as JSON: the author's userid plus optype "1" to follow or "2" to
     * unfollow. The button shows the pending state on start and its prior state on error. On
     * success it toasts and swaps the listener, so the next tap does the opposite. follow_view is
     * checked for null because unbind clears it if the view goes away before the reply arrives.
     */
    private void isFollow(final boolean isFollow) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", iTinyClass.getUserid());
        map.put("optype", isFollow ? "1" : "2");
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000)
                .toFollowOrNot(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity(), false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (follow_view != null)
                            follow_view.showFollowing();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        if (follow_view != null)
                            follow_view.showCurrentState();
                    }

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        showShortToast(isFollow ? "关注成功" : "取消关注成功");
                        if (follow_view == null)
                            return;
                        if (isFollow)
                            showFollow();
                        else
                            showUnFollow();
                    }
                });
    }

    /**
     * Shows the followed state; a tap then unfollows.
     */
    public void showFollow() {
        follow_view.setVisibility(View.VISIBLE);
        follow_view.showFollow();
        follow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFollow(false);
            }
        });
    }

    /**
     * Shows the not-followed state; a tap then follows.
     */
    public void showUnFollow() {
        follow_view.setVisibility(View.VISIBLE);
        follow_view.showUnFollow();
        follow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFollow(true);
            }
        });
    }

    /**
     * Stores the price back on iTinyClass before formatting it with the visit count, so later
     * reads of the class see the new price.
     */
    public void setPrice(float price) {
        iTinyClass.setPrice(price);
        tv_price_num.setText(TextViewFormatUtils.getReversePriceString(getActivity(), iTinyClass.getVisitnum(), price));
    }

    public void showDescUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Has no effect until showReward has created a reward dialog.
     */
    public void setTipNum(int tipNum) {
        if (rewardDialog != null) {
            rewardDialog.setRewardNum(tipNum);
        }

    }


    private void getSomeOneTinyClassList() {
        mPresenter.getSomeOneTinyClassList(iTinyClass.getUserid(), page);
    }


    /**
     * Also closes the progress dialog opened by the more click. The shown flag lets
     * showSomeOneTinyClassList decide whether to only append or to append and show.
     */
    private void showDialog() {
        if (tinyClassListDialog != null) {
            tinyClassListDialog.setShow(true);
            tinyClassListDialog.show();
            stopProgressDialog();
        }

    }

    /**
     * Hides the dialog but keeps it and its rows, so page and the loaded data carry over to the
     * next more tap.
     */
    private void resetDialog() {
        if (tinyClassListDialog != null) {
            tinyClassListDialog.setShow(false);
            tinyClassListDialog.dismiss();
        }

    }

    /**
     * Fetches the reward amounts and opens the reward dialog with them.
     */
    private void getRewardMoeyAndBlance() {
        Api.getDefault(1000)
                .getRewardMoney()
                .compose(RxSchedulers.<BaseRespose<RewardAllMoney>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<RewardAllMoney>>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose<RewardAllMoney> rewardAllMoneyBaseRespose) {
                        showReward(rewardAllMoneyBaseRespose.getData());

                    }
                });
    }

    /**
     * Creates a new reward dialog on every call and stores it in rewardDialog, which the pay event
     * handlers and setTipNum use. The tip count comes from the host activity's VideoDetail (0 when
     * it has none). The starting pay type is 30 when the user is logged in, else 31.
     */
    private void showReward(RewardAllMoney data) {
        rewardDialog = new RewardDialog(getActivity(), 20);
        rewardDialog.setiReward(data);
        VideoDetail videoDetail = ((TinyClassDetailWithSummaryActivity) getActivity()).getVideoDetail();
        rewardDialog.setRewardNum(videoDetail == null ? 0 : videoDetail.getTipnum());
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

            // Maps the dialog's choice to a pay type: 3 gives "30", 4 gives "10", and 5 gives "20"
            // only if WeChat is installed. Otherwise it toasts, sets mode 3 (the mode pay failures
            // use) and returns before pay.
            @Override
            public void OnPay(View view, String money, int currentPay) {
                rewardDialog.setMode(4);
                String paytype = "";
                switch (currentPay) {
                    case 3:
                        paytype = "30";
                        break;
                    case 4:
                        paytype = "10";
                        break;
                    case 5:
                        if (wxapi.isWXAppInstalled()) {
                            paytype = "20";
                        } else {
                            ToastUitl.showShort(getString(R.string.wx_not_install));
                            rewardDialog.setMode(3);
                            return;
                        }
                        break;
                    default:
                        ToastUitl.showShort(getString(R.string.invalid_pay_way));
                        break;
                }
                pay(money, paytype);
            }

            @Override
            public void onClose(View view, int mode) {
                rewardDialog.dismiss();

            }

            @Override
            public void onRePay(View view) {
                rewardDialog.setMode(1);
            }

            @Override
            public void onRewardNumClick(View view) {
                if (iTinyClass != null) {
                    JumpManager.getInstance().toRewardHistory(getActivity(), iTinyClass.getResid());
                }

            }

        });
        rewardDialog.show();


    }

    /**
     * Needs iTinyClass for the resid, title and author of the payment. The listener shows results
     * for types "10" and "30": mode 2 on success, mode 3 on failure. For "20" it changes nothing;
     * the pay_success and pay_error events in onMsg also set modes 2 and 3.
     */
    private void pay(String money, String paytype) {
        if (iTinyClass == null) {
            ToastUitl.showShort(getString(R.string.no_video_detail));
            return;
        }
        PayManager payManager = PayManager.getInstance(getActivity());
        payManager.setOnPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String paytype) {
                switch (paytype) {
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
                }
            }

            @Override
            public void onPayFail(String paytype) {
                switch (paytype) {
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
                }
            }
        });
        payManager.commentPay(paytype, money, iTinyClass.getResid() + "", iTinyClass.getTitle(), iTinyClass.getUserid() + "", iTinyClass.getUsername(), "50");
    }

    /**
     * Fetches the class chosen in the list dialog; the result arrives in showTinyClassInfo.
     */
    private void reLoad() {
        mPresenter.getTinyClassInfo(currentResid);
    }

}
