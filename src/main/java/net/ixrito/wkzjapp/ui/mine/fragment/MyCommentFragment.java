/*
 * Shows the signed-in user's own comments as a paged, pull-to-refresh list with three filled card
 * kinds: micro-lesson, course and live-session comments. The first load waits until the fragment
 * is both inflated and visible, and then the list is put into its refreshing state. onRefresh and
 * onLoadMore ask the presenter for records starting at start, and showMyCommentList and
 * showErrorTip then update the rows and the indicators. The adapter's page bean holds a refresh
 * flag that decides whether a response replaces the list or is appended. start and hasNextPage
 * keep the paging position between calls.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LiveInfo;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.MyComment;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.CommentContract;
import net.ixrito.wkzjapp.ui.mine.model.CommentModel;
import net.ixrito.wkzjapp.ui.mine.presenter.CommentPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;

public class MyCommentFragment extends LazyFragment<CommentPresenter, CommentModel> implements CommentContract.View, OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.ir)
    IRecyclerView ir;

    /**
     * Created once in initRecyclerView; its page bean carries the refresh flag that onRefresh,
     * showMyCommentList and showErrorTip all read or write.
     */
    private MultiItemRecycleViewAdapter<MyComment> adapter;
    /**
     * One-based position of the next record to request. It grows by the size of each received page
     * and is reset to 1 on refresh; for example, after a first page of 10 items it becomes 11.
     */
    private int start = 1;
    /**
     * Cleared once start passes the response's item count, which stops onLoadMore from sending
     * requests until the next refresh sets it again.
     */
    private boolean hasNextPage = true;


    @Override
    protected void lazyLoad() {
        // Both flags must be true; isPrepared is set only after finishInflate has configured the
        // list, so an earlier call would reach a list without an adapter or listeners.
        if (!isPrepared || !isVisible) {
            return;
        }

        loadData();

        // Clearing the flag turns any later lazyLoad call into a no-op until finishInflate runs
        // again, so the initial load happens once per inflation.
        isPrepared = false;
    }

    private void loadData() {
        // Only switches the list into its refreshing state; the page-1 request itself is issued
        // from onRefresh, which also resets the paging fields.
        ir.setRefreshing(true);
    }


    @Override
    protected void finishInflate() {
        // The list must be configured before isPrepared is set and lazyLoad is tried, because
        // loadData works on ir.
        initView();

        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_my_comment;
    }


    @Override
    public void initPresenter() {
        // Connects this view and the model to the presenter; the showMyComment calls in onRefresh
        // and onLoadMore depend on this.
        mPresenter.setVM(this, mModel);
    }


    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Maps each comment to a view type and each view type to a layout; the convert switch
        // below must use the same type numbers.
        MultiItemTypeSupport<MyComment> multiItemTypeSupport = new MultiItemTypeSupport<MyComment>() {
            @Override
            public int getLayoutId(int itemType) {
                int id;
                switch (itemType) {
                    // Types 0 and 1 share one layout, but convert still tells them apart and fills
                    // it from the video info or the course info.
                    case 0:
                        id = R.layout.item_mine_comment;
                        break;
                    case 1:
                        id = R.layout.item_mine_comment;
                        break;
                    case 2:
                        id = R.layout.item_mine_live_comment;
                        break;
                    // Type 3, used for an unknown comment type, gets a default layout that convert
                    // leaves unfilled.
                    default:
                        id = R.layout.item_default;
                        break;
                }
                return id;
            }

            @Override
            public int getItemViewType(int position, MyComment myComment) {

                int id;
                // The type comes from the comment type code string: "21" gives 1, a course card,
                // and "31" gives 2, a live card. Any unlisted code gives 3. A null code would
                // throw a NullPointerException in this String switch.
                switch (myComment.getCommentinfo().getCommenttype()) {
                    case "10":
                    case "11":
                    case "12":
                        id = 0;
                        break;
                    case "20":
                    case "21":
                        id = 1;
                        break;
                    case "30":
                    case "31":
                        id = 2;
                        break;
                    default:
                        id = 3;
                        break;
                }
                return id;
            }
        };

        adapter = new MultiItemRecycleViewAdapter<MyComment>(getActivity(), multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, MyComment myComment) {
                // Dispatches on the view type computed above; type 3 matches no case, so its row
                // stays exactly as the default layout inflated it.
                switch (helper.getItemViewType()) {
                    case 0:
                        showTinyClassComment(helper, myComment);
                        break;
                    case 1:
                        showCourseComment(helper, myComment);
                        break;
                    case 2:
                        showLiveComment(helper, myComment);
                        break;

                }

            }
        };

        // This fragment is both the refresh and the load-more listener, so pulling down calls
        // onRefresh and reaching the footer calls onLoadMore.
        ir.setAdapter(adapter);
        ir.setRefreshEnabled(true);//设置是否可以下拉刷新
        ir.setLoadMoreEnabled(true);//设置是否可以上拉加载
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        ir.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void showLiveComment(ViewHolderHelper helper, MyComment myComment) {

        // The avatar and name shown for the comment are the signed-in user's, not fields of the
        // comment itself.
        LoginInfo loginInfo = AppApplication.getLoginUserBean();
        final MyComment.Commentinfo commentinfo = myComment.getCommentinfo();


        ImageView iv_portrait = helper.getView(R.id.iv_portrait);
        ImageLoaderUtils.display(getActivity(), iv_portrait, loginInfo.getUseravatar());
        helper.setText(R.id.tv_nick_name, loginInfo.getUsername());
        // Keeps characters 5 to 9 of the creation time; for a value shaped like yyyy-MM-dd HH:mm
        // this is the MM-dd part. A string shorter than 10 characters throws
        // StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_time, commentinfo.getCreatetime().substring(5, 10));
        helper.setText(R.id.tv_comment, commentinfo.getContent());
        final LiveInfo liveInfo = myComment.getLiveinfo();
        String liveType = "";
        // Translates the live type code into a label; an unlisted code leaves the label empty.
        switch (liveInfo.getLivetype()) {
            case "10":
                liveType = getString(R.string.live_system);
                break;
            case "20":
                liveType = getString(R.string.live_topic);
                break;
            case "30":
                liveType = getString(R.string.live_lecture);
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_type, liveType);
        helper.setText(R.id.tv_title, liveInfo.getTitle());
        helper.setText(R.id.tv_subject, "[ " + liveInfo.getSubjectdesc() + " ]");
        // Builds the description from the grade and then the start time formatted twice, once as
        // month and day and once as hour and minute, followed by a fixed suffix.
        helper.setText(R.id.tv_desc, liveInfo.getGradedesc() + " " + TimeUtil.getStringByFormat(liveInfo.getStarttime(), TimeUtil.dateFormatMDofChinese) + "  " + TimeUtil.getStringByFormat(liveInfo.getStarttime(), TimeUtil.dateFormatHM) + " 开课");
        ImageView iv_logo = helper.getView(R.id.iv_logo);

        ImageLoaderUtils.display(getActivity(), iv_logo, liveInfo.getUseravatar());

        // Opens the host's personal space. The user id string is parsed only at click time, so a
        // non-numeric id throws NumberFormatException at that point.
        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //个人空间
                JumpManager.getInstance().toPersonalSpace(getActivity(), Integer.parseInt(liveInfo.getUserid()));
            }
        });

        helper.setText(R.id.tv_name, liveInfo.getUsername());
        helper.setText(R.id.tv_num, liveInfo.getRegistnum() + "人报名");
        AppCompatTextView tv_status = helper.getView(R.id.tv_status);
        // The status code sets both the text and the color. The default case only clears the text,
        // so the color stays whatever this reused view last had.
        switch (liveInfo.getStatus()) {
            case "01":
                tv_status.setText(getString(R.string.live_waiting));
                tv_status.setTextColor(getResources().getColor(R.color.basecolor));
                break;
            case "05":
                tv_status.setText(getString(R.string.living));
                tv_status.setTextColor(getResources().getColor(R.color.zheng));
                break;
            case "10":
                tv_status.setText(getString(R.string.livinging));
                tv_status.setTextColor(getResources().getColor(R.color.ti));
                break;
            case "80":
                tv_status.setText(getString(R.string.live_compelete));
                tv_status.setTextColor(getResources().getColor(R.color.common_gray));
                break;
            default:
                tv_status.setText("");
                break;
        }


        // Tapping anywhere on the row opens the live session's detail page.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直播详情
                JumpManager.getInstance().toLiveDetail(getActivity(), liveInfo.getLiveid(), 0);
            }
        });

    }

    /**
     * Fills the shared comment layout for a course comment. The subject is shown as a background
     * chosen from its description, not as text.
     */
    private void showCourseComment(ViewHolderHelper helper, final MyComment myComment) {

        LoginInfo loginInfo = AppApplication.getLoginUserBean();
        final MyComment.Commentinfo commentinfo = myComment.getCommentinfo();


        ImageView iv_portrait = helper.getView(R.id.iv_portrait);
        ImageLoaderUtils.display(getActivity(), iv_portrait, loginInfo.getUseravatar());
        helper.setText(R.id.tv_nick_name, loginInfo.getUsername());
        // Uses the same MM-dd extraction as showLiveComment, with the same need for at least 10
        // characters.
        helper.setText(R.id.tv_time, commentinfo.getCreatetime().substring(5, 10));
        helper.setText(R.id.tv_comment, commentinfo.getContent());
        helper.setText(R.id.tv_type, getString(R.string.course));
        final MyComment.CourseInfo courseInfo = myComment.getCourseinfo();
        helper.setText(R.id.tv_title, courseInfo.getTitle());
        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(courseInfo.getSubjectdesc()));
        helper.setText(R.id.tv_desc, courseInfo.getGradedesc().toString());
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.display(getActivity(), iv_logo, courseInfo.getUseravatar());
        helper.setText(R.id.tv_tea_name, courseInfo.getUsername());
        helper.setText(R.id.tv_see_num, courseInfo.getVisitnum() + "人已学");
        // There are three click targets: the content block opens the course detail, and both the
        // logo and the teacher name open the teacher's personal space.
        helper.getView(R.id.rl_video_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到课程详情
                JumpManager.getInstance().toCourseDetail(getActivity(), myComment.getCourseinfo().getCourseid());
            }
        });

        helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //个人空间
                JumpManager.getInstance().toPersonalSpace(getActivity(), courseInfo.getUserid());

            }
        });
        helper.getView(R.id.tv_tea_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //个人空间
                JumpManager.getInstance().toPersonalSpace(getActivity(), courseInfo.getUserid());

            }
        });
    }

    /**
     * Fills the same layout as showCourseComment, but from the video info, and adds the booklet to
     * the description.
     */
    private void showTinyClassComment(ViewHolderHelper helper, final MyComment myComment) {

        LoginInfo loginInfo = AppApplication.getLoginUserBean();
        final MyComment.Commentinfo commentinfo = myComment.getCommentinfo();


        ImageView iv_portrait = helper.getView(R.id.iv_portrait);
        ImageLoaderUtils.display(getActivity(), iv_portrait, loginInfo.getUseravatar());
        helper.setText(R.id.tv_nick_name, loginInfo.getUsername());
        helper.setText(R.id.tv_time, commentinfo.getCreatetime().substring(5, 10));
        helper.setText(R.id.tv_comment, commentinfo.getContent());
        helper.setText(R.id.tv_type, getString(R.string.tiny_class));
        final MyComment.Videoinfo videoinfo = myComment.getVideoinfo();
        helper.setText(R.id.tv_title, videoinfo.getTitle());
        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(videoinfo.getSubjectdesc()));

        helper.setText(R.id.tv_desc, videoinfo.getGradedesc() + " " + videoinfo.getBookletdesc());
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.display(getActivity(), iv_logo, videoinfo.getUseravatar());
        helper.setText(R.id.tv_tea_name, videoinfo.getUsername());
        helper.setText(R.id.tv_see_num, videoinfo.getVisitnum() + "人已学");
        // Only a video whose delete flag is exactly "0" opens; any other value, including null,
        // shows a deleted notice. The resource id is parsed with Integer.valueOf at click time.
        helper.getView(R.id.rl_video_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到视频详情
                if ("0".equals(videoinfo.getDeleteflag()))//是否删除，被删除则无法进入
                    JumpManager.getInstance().toTinyClassDetailWithSummary(getActivity(), Integer.valueOf(myComment.getVideoinfo().getResid()));
                else {
                    showShortToast("该微课已被删除");
                }
            }
        });

        helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //个人空间
                JumpManager.getInstance().toPersonalSpace(getActivity(), videoinfo.getUserid());

            }
        });
        helper.getView(R.id.tv_tea_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //个人空间
                JumpManager.getInstance().toPersonalSpace(getActivity(), videoinfo.getUserid());

            }
        });
    }


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // The page bean's refresh flag shows which request failed: a failed refresh stops the pull
        // indicator, and a failed load-more shows the footer's error state.
        if (adapter.getPageBean().isRefresh()) {
            ir.setRefreshing(false);
        } else {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void showMyCommentList(BaseRespose<List<MyComment>> myCommentList) {

        // A null response or null data is handled like a failed request.
        if (myCommentList == null || myCommentList.getData() == null) {
            showErrorTip(null);
            return;
        }
        List<MyComment> myComments = myCommentList.getData();
        // Advances by the number of records received; for example, start 11 plus a page of 10
        // gives 21.
        start += myComments.size();


        if (myCommentList != null) {
            // A refresh response replaces all rows and clears the flag, so the responses that
            // follow are appended.
            if (adapter.getPageBean().isRefresh()) {
                adapter.replaceAll(myComments);
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                // An empty load-more page means there are no further records, so the footer shows
                // its end state.
                if (myComments.size() > 0) {
                    adapter.addAll(myComments);
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }

        // Paging stops once start passes the response's item count. With 25 items and pages of 10,
        // start goes 11, 21, and then 26 after the last 5 items; 26 > 25 sets hasNextPage to
        // false.
        if (start > myCommentList.getItemCount()) {
            hasNextPage = false;
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }


    @Override
    public void showStudentCommentList(BaseRespose<List<MyComment>> studMyCommentList) {
    }

    @Override
    public void onRefresh() {
        // Resets paging and sets the refresh flag before requesting, so showMyCommentList replaces
        // the rows instead of appending and showErrorTip stops the pull indicator.
        start = 1;
        hasNextPage = true;
        adapter.getPageBean().setRefresh(true);
        ir.setRefreshing(true);
        mPresenter.showMyComment(start);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Requests the next page only while the list allows loading more and the last response did
        // not reach the end; otherwise the callback does nothing.
        if (ir.canLoadMore() && hasNextPage) {
            mPresenter.showMyComment(start);
        }
    }
}
