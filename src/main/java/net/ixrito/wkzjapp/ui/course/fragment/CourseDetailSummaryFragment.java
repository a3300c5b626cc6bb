/*
 * Shows a course's summary page: the title, grade and subject, the author's portrait and name, a
 * price and visit-count line, the description loaded into a non-interactive web view, and a follow
 * toggle for the author. The course detail comes from the host activity through getParent.
 * initView renders the detail at once if it is already there, and updateUI renders it again each
 * time the host calls it. Following calls the API directly rather than the presenter, and after
 * each success the follow view's listener is swapped so the next tap does the opposite action.
 */
package net.ixrito.wkzjapp.ui.course.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.course.activity.CourseDetailActivity;
import net.ixrito.wkzjapp.ui.course.contract.CourseDetailEvaluateContract;
import net.ixrito.wkzjapp.ui.course.interf.ICourseDetailChild;
import net.ixrito.wkzjapp.ui.course.interf.ICourseDetailParent;
import net.ixrito.wkzjapp.ui.course.model.CourseDetailEvaluateModel;
import net.ixrito.wkzjapp.ui.course.presenter.CourseDetailEvaluatePresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.follow.FollowView;
import net.ixrito.wkzjapp.widegt.webview.AdvancedWebView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CourseDetailSummaryFragment extends BaseFragment<CourseDetailEvaluatePresenter, CourseDetailEvaluateModel> implements ICourseDetailChild
        , CourseDetailEvaluateContract.View {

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
     * Detail last read from the host; click and the follow request use it, and click returns early
     * while it is null.
     */
    private CourseDetail courseDetail;

    public static ICourseDetailChild newInstance(){
        return new CourseDetailSummaryFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_course_detail_summary;
    }

    @Override
    public void initPresenter() {mPresenter.setVM(this,mModel);}

    @Override
    protected void initView() {
        pl.showLoading();
        // The detail may have come before the pager attached this page.
        if (getParent().getCourseDetail() != null) {
            updateUI();
        }
    }



    @Override
    public ICourseDetailParent getParent() {
        return (CourseDetailActivity) getActivity();
    }

    @Override
    public void updateUI() {
        // Before the pager has attached this page there is no host yet; initView() then shows the
        // detail.
        if (getParent() == null) {
            return;
        }
        courseDetail = getParent().getCourseDetail();
        showTinyClsDetail();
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

    @Override
    public void showComment(BaseRespose<CommentWithData> value) {

    }

    /**
     * Switches from loading to content and fills every view, so courseDetail must be set before
     * this runs.
     */
    private void showTinyClsDetail() {
        pl.showContent();
        tv_class_title.setText(courseDetail.getTitle());
        tv_class_desc.setText(courseDetail.getGradedesc() + " " + courseDetail.getSubjectdesc());
        String userAvatar;
        String username;
        // When the author is the logged-in user, the avatar and name come from the login profile
        // instead of the course detail.
        if (MyUtils.isCurrentUser(courseDetail.getUserid())) {
            userAvatar = AppApplication.getLoginUserBean().getUseravatar();
            username = AppApplication.getLoginUserBean().getUsername();
        } else {//他人
            userAvatar = courseDetail.getUseravatar();
            username = courseDetail.getUsername();
        }

        ImageLoaderUtils.displayWithSignature(getActivity(), iv_portrait, userAvatar, R.drawable.class_default_logo,R.drawable.class_default_logo, AppApplication.get("user_portrait", ""));

        tv_name.setText(username);

        tv_price_num.setText(TextViewFormatUtils.getReversePriceString(getActivity(), Integer.valueOf(courseDetail.getVisitnum()), courseDetail.getPrice()));


        initWebView();
        // A concern state of "0" shows the follow button and "1" the followed state. Any other
        // value leaves follow_view as the layout had it, and a null state throws because a switch
        // on a String dereferences it.
        switch (courseDetail.getConcernstate()) {
            case "0":
                showUnFollow();
                break;
            case "1":
                showFollow();
                break;
        }
    }

    /**
     * Already followed, so a tap sends an unfollow request.
     */
    public void showFollow() {
        follow_view.setVisibility(View.VISIBLE);
        follow_view.showFollow();
        follow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFollow(false);
            }
        });
    }

    /**
     * Not yet followed, so a tap sends a follow request.
     */
    public void showUnFollow() {
        follow_view.setVisibility(View.VISIBLE);
        follow_view.showUnFollow();
        follow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFollow(true);
            }
        });
    }

    /**
     * Sends the author's user id as a JSON body, with optype "1" to follow or "2" to unfollow. The
     * call runs on the io scheduler and delivers its result on the main thread.
     */
    private void isFollow(final boolean follow) {
        Map<String,Object> params = new HashMap<>();
        params.put("userid", courseDetail.getUserid());
        params.put("optype", follow ? "1":"2");
        String jsonStr = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonStr);
        Api.getDefault(1000).toFollowOrNot(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity(),false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (follow_view!= null){
                            follow_view.showFollowing();
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        if (follow_view!=null){
                            follow_view.showCurrentState();
                        }

                    }

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        showShortToast(follow?  "关注成功" : "取消关注成功");
                        if (follow_view == null){
                            return;
                        }
                        if (follow){
                            showFollow();
                        }else{
                            showUnFollow();
                        }
                    }
                });
    }

    /**
     * Removes the three named JavaScript interfaces and turns off JavaScript and password saving.
     * The touch listener consumes every touch, so the description can be neither scrolled nor
     * clicked. The description field is then loaded as a URL.
     */
    private void initWebView() {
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
                return true;
            }
        });
        webView.loadUrl(courseDetail.getDescription());
    }


    @OnClick({ R.id.iv_portrait})
    public void click(View view) {
        setConcurrenceView(view);
        // No detail means no target, so a tap before the detail arrives does nothing.
        if(courseDetail == null)
            return;
        switch (view.getId()) {
            case R.id.iv_portrait://头像
                // Opens the personal space of the course's author.
                JumpManager.getInstance().toPersonalSpace(getActivity(), courseDetail.getUserid());
                break;
        }
    }
}
