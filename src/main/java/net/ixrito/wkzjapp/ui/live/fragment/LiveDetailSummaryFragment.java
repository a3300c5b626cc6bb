/*
 * Shows the summary tab of a live session: title, grade and subject, host avatar and name, a price
 * line, the date range of its chapters, a description page in a WebView, and a follow toggle for
 * the host. Content is drawn only through updateUI, which pulls the LiveDetail from the host
 * activity. initView calls it when the detail is already there; otherwise the page stays in its
 * loading state until updateUI is called. The follow button sends a JSON follow or unfollow
 * request and, on success, redraws itself in the opposite state with a listener for the reverse
 * action.
 */
package net.ixrito.wkzjapp.ui.live.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.bean.LiveDetailNode;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.live.interf.ILiveDetailChild;
import net.ixrito.wkzjapp.ui.live.interf.ILiveDetailParent;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.follow.FollowView;
import net.ixrito.wkzjapp.widegt.webview.AdvancedWebView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LiveDetailSummaryFragment extends BaseFragment implements ILiveDetailChild {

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
    @Bind(R.id.tv_live_time)
    AppCompatTextView tv_live_time;


    public static ILiveDetailChild newInstance() {
        return new LiveDetailSummaryFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_live_detail_summary;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        pl.showLoading();
        // The detail may have come before the pager attached this page.
        if (getParent().getLiveDetail() != null) {
            updateUI();
        }
    }


    /**
     * Detail last taken from the host. It stays null until updateUI runs, and click, isFollow and
     * initWebView all read it.
     */
    private LiveDetail liveDetail;

    @Override
    public ILiveDetailParent getParent() {
        return (ILiveDetailParent) getActivity();
    }

    @Override
    public void updateUI() {
        // Before the pager has attached this page there is no host yet; initView() then shows the
        // detail.
        if (getParent() == null) {
            return;
        }
        liveDetail = getParent().getLiveDetail();

        showTinyClsDetail();
    }

    /**
     * Writes straight into the bound views, so it must run after binding and only once liveDetail
     * is set.
     */
    private void showTinyClsDetail() {
        pl.showContent();
        tv_class_title.setText(liveDetail.getTitle());
        tv_class_desc.setText(liveDetail.getGradedesc()+" "+liveDetail.getSubjectdesc());
        String url = "";
        String name = "";
        // When the host is the logged-in user, the avatar and name come from the login profile
        // instead of from the detail.
        if (MyUtils.isCurrentUser(liveDetail.getUserid())) {
            url = AppApplication.getLoginUserBean().getUseravatar();
            name = AppApplication.getLoginUserBean().getUsername();
        } else {
            url = liveDetail.getUseravatar();
            name = liveDetail.getUsername();
        }

        ImageLoaderUtils.displayWithSignature(getActivity(), iv_portrait, url, R.drawable.class_default_logo, R.drawable.class_default_logo,AppApplication.get("user_portrait",""));
        tv_name.setText(name);

        String priceresumetime = liveDetail.getPriceresumetime();
        // Once a non-empty priceresumetime has passed, the original price goes into the first
        // price slot and 0f into the second. Before that time, or when no time is set, the current
        // price and the original price are passed as given.
        if (!TextUtils.isEmpty(priceresumetime) && TimeUtil.toDate(priceresumetime).getTime() <= System.currentTimeMillis()) {
            tv_price_num.setText(TextViewFormatUtils.getLiveReversePriceString(getActivity(), liveDetail.getMaxregist(), Integer.valueOf(liveDetail.getRegistnum()), liveDetail.getOriginalprice(), 0f, liveDetail.getStatus()));
        } else {
            tv_price_num.setText(TextViewFormatUtils.getLiveReversePriceString(getActivity(), liveDetail.getMaxregist(), Integer.valueOf(liveDetail.getRegistnum()), liveDetail.getPrice(), liveDetail.getOriginalprice(), liveDetail.getStatus()));
        }


        initWebView();

        // "0" shows the follow button in its not-followed state and "1" in its followed state; any
        // other value leaves follow_view as the layout set it.
        switch (liveDetail.getConcernstate()) {
            case "0":
                showUnFollow();
                break;
            case "1":
                showFollow();
                break;
            default:

                break;

        }
        // Example: three chapters give the first chapter's start date, a dash, and the third
        // chapter's start date; one chapter gives its date on both sides; null or no chapters
        // leave the text unchanged.
        List<LiveDetailNode> chapters = liveDetail.getChapters();
        if (chapters != null && chapters.size() > 1) {
            tv_live_time.setText(TimeUtil.getStringByFormat(chapters.get(0).getStarttime(), TimeUtil.dateFormatMDofChinese) + " - " + TimeUtil.getStringByFormat(chapters.get(chapters.size() - 1).getStarttime(), TimeUtil.dateFormatMDofChinese));
        } else if (chapters != null && !chapters.isEmpty()) {
            tv_live_time.setText(TimeUtil.getStringByFormat(chapters.get(0).getStarttime(), TimeUtil.dateFormatMDofChinese) + " - " + TimeUtil.getStringByFormat(chapters.get(0).getStarttime(), TimeUtil.dateFormatMDofChinese));
        }
    }

    public void showFollow() {
        // A tap in the followed state sends an unfollow request (isFollow(false)); each redraw
        // replaces the previous listener.
        follow_view.setVisibility(View.VISIBLE);
        follow_view.showFollow();
        follow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFollow(false);
            }
        });
    }

    public void showUnFollow() {
        // A tap in the not-followed state sends a follow request (isFollow(true)).
        follow_view.setVisibility(View.VISIBLE);
        follow_view.showUnFollow();
        follow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFollow(true);
            }
        });
    }

    private void isFollow(final boolean b) {
        // Posts the host's user id with optype "1" to follow or "2" to unfollow, as a UTF-8 JSON
        // body.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", liveDetail.getUserid());
        map.put("optype", b ? "1" : "2");
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).toFollowOrNot(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity(), false) {

                    @Override
                    public void onStart() {
                        // Shows the in-progress state while the request runs; the null checks skip
                        // view updates once unbind has cleared follow_view.
                        super.onStart();
                        if (follow_view != null) {
                            follow_view.showFollowing();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure the view is told to redraw its current state instead of the
                        // in-progress one.
                        super.onError(e);
                        if (follow_view != null) {
                            follow_view.showCurrentState();
                        }
                    }

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // The toast shows even after the views are gone, and only the redraw is
                        // skipped then. On success the button flips to the new state, with the
                        // opposite action attached.
                        showShortToast(b ? "关注成功" : "取消关注成功");
                        if (follow_view == null) {
                            return;
                        }
                        if (b) {
                            showFollow();
                        } else {
                            showUnFollow();
                        }

                    }
                });
    }

    private void initWebView() {
        // Removes these three named JavaScript interfaces, allows mixed content, turns off
        // JavaScript and password saving, and then loads the description as a URL.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setMixedContentAllowed(true);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setSavePassword(false);
        webView.setFocusable(false);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the page inside this view cannot be
                // scrolled or tapped.
                return true;
            }
        });
        String description = liveDetail.getDescription();

        webView.loadUrl(description);
    }

    @OnClick({R.id.iv_portrait})
    public void click(View view) {
        // setConcurrenceView runs first, even before a detail is loaded; once a detail exists, a
        // portrait tap opens the host's personal space.
        setConcurrenceView(view);
        if (liveDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_portrait:
                JumpManager.getInstance().toPersonalSpace(getActivity(), liveDetail.getUserid());
                break;
            default:
                break;
        }

    }

}
