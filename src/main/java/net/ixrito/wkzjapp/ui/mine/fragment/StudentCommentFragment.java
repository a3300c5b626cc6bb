/*
 * Shows a paged list of comments that it requests through the presenter's showStudentComment,
 * drawing each row with one of three layouts chosen by the comment's type code. finishInflate
 * builds the list and marks the fragment prepared, and lazyLoad then turns on the refresh
 * indicator once while the fragment is visible. onRefresh and onLoadMore ask for a page starting
 * at start. Responses arrive in showStudentCommentList, and failures arrive in showErrorTip. The
 * refresh flag in the adapter's page bean is the state these callbacks share: it decides whether a
 * response replaces the rows or adds to them.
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

public class StudentCommentFragment extends LazyFragment<CommentPresenter, CommentModel> implements CommentContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * Bound by the generated ViewBinder in bind and set to null in unbind.
     */
    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Created in initRecyclerView; its page bean holds the refresh flag that showErrorTip,
     * showStudentCommentList and onRefresh all read or set.
     */
    private MultiItemRecycleViewAdapter<MyComment> adapter;
    /**
     * One-based position of the next comment to request; each response adds its row count, e.g. 1
     * becomes 11 after a page of 10 rows.
     */
    private int start=1;
    /**
     * Cleared once start passes the server's total count, which stops onLoadMore from requesting;
     * only onRefresh sets it back.
     */
    private boolean hasNextPage=true;

    @Override
    protected void lazyLoad() {
        // Loads at most once per preparation: both flags must hold, and clearing isPrepared
        // afterwards keeps later visibility changes from loading again.
        if (isPrepared && isVisible) {
            loadData();
            isPrepared=false;
        }
    }

    private void loadData() {
        // Only turns on the refresh indicator; no presenter call is made here, and in this class
        // only onRefresh requests the first page.
        ir.setRefreshing(true);
    }

    @Override
    protected void finishInflate() {
        // The list and adapter must exist before lazyLoad runs, because loadData and every
        // response callback use ir and adapter.
        initView();
        isPrepared=true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_stu_comment;
    }

    @Override
    public void initPresenter() {
        // Pairs the presenter with this fragment as its view and with mModel as its model.
        mPresenter.setVM(this,mModel);
    }

    private void initView(){
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Maps each comment to one of four view types and each type to a layout; types 0 and 1
        // share item_mine_comment, so the tiny-class and course binders fill the same view ids.
        MultiItemTypeSupport<MyComment> multiItemTypeSupport = new MultiItemTypeSupport<MyComment>() {

            @Override
            public int getLayoutId(int itemType) {
                int resId=0;
                // Type 3, and any value not listed, falls back to item_default.
                switch (itemType){
                    case 0:
                    case 1:
                        resId=R.layout.item_mine_comment;
                        break;
                    case 2:
                        resId=R.layout.item_mine_live_comment;
                        break;
                    default:
                        resId=R.layout.item_default;
                        break;
                }
                return resId;
            }

            @Override
            public int getItemViewType(int position, MyComment data) {
                int itemViewType = 0;
                // A switch on a null String throws NullPointerException; codes other than the
                // seven listed give type 3.
                switch (data.getCommentinfo().getCommenttype()){
                    case "12":
                    case "11":
                    case "10":
                        itemViewType=0;
                        break;
                    case "21":
                    case "20":
                        itemViewType=1;
                        break;
                    case "31":
                    case "30":
                        itemViewType=2;
                        break;
                    default:
                        itemViewType=3;
                        break;
                }
                return itemViewType;
            }
        };
        adapter = new MultiItemRecycleViewAdapter<MyComment>(getActivity(),multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, MyComment data) {
                // Type 3 rows bind nothing and keep item_default as inflated.
                switch (helper.getItemViewType()){
                    case 0:
                        showTinyClassComment(helper,data);
                        break;
                    case 1:
                        showCourseComment(helper,data);
                        break;
                    case 2:
                        showLiveComment(helper,data);
                        break;
                    default:
                        break;
                }
            }
        };
        // Refresh and load-more callbacks both come to this fragment, and onLoadMore decides
        // whether another page is actually requested.
        ir.setAdapter(adapter);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        ir.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void showLiveComment(ViewHolderHelper helper, final MyComment data) {
        // The portrait and nick name show the commenter, while the logo and tv_name show the
        // logged-in user taken from AppApplication.
        final LoginInfo loginInfo = AppApplication.getLoginUserBean();
        final MyComment.Commentinfo commentinfo = data.getCommentinfo();
        final LiveInfo liveInfo = data.getLiveinfo();


        final ImageView iv_portrait = helper.getView(R.id.iv_portrait);
        ImageLoaderUtils.display(getActivity(),iv_portrait,commentinfo.getUseravatar());
        iv_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toPersonalSpace(StudentCommentFragment.this.getActivity(),commentinfo.getUserid());
            }
        });
        helper.setText(R.id.tv_nick_name,commentinfo.getUsername());
        // Keeps the characters at indexes 5 through 9 of the creation time; a string shorter than
        // 10 characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_time,commentinfo.getCreatetime().substring(5,10));
        helper.setText(R.id.tv_comment, commentinfo.getContent());
        //这里不同活动类型，显示方式不同
        String livetype="";
        // Live type codes 10, 20 and 30 each pick a label string; any other code leaves the label
        // empty.
        switch (liveInfo.getLivetype()){
            case "10":
                livetype=(getString(R.string.live_system));
                break;
            case "20":
                livetype=(getString(R.string.live_topic));
                break;
            case "30":
                livetype=(getString(R.string.live_lecture));
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_type,livetype);
        helper.setText(R.id.tv_title, liveInfo.getTitle());
        helper.setText(R.id.tv_subject,"[ "+liveInfo.getSubjectdesc()+" ]");
        // Joins the grade, the start time formatted twice (first with the month-day pattern, then
        // with hours-minutes) and the suffix 开课 into one line.
        helper.setText(R.id.tv_desc,liveInfo.getGradedesc()+" "+ TimeUtil.getStringByFormat(liveInfo.getStarttime(),
                TimeUtil.dateFormatMDofChinese)+"  "+TimeUtil.getStringByFormat(liveInfo.getStarttime(),
                TimeUtil.dateFormatHM)+" 开课");
        final ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.display(getActivity(),iv_logo,loginInfo.getUseravatar());
        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toPersonalSpace(StudentCommentFragment.this.getActivity(),loginInfo.getUserid());
            }
        });
        helper.setText(R.id.tv_name,loginInfo.getUsername());
        helper.setText(R.id.tv_num,liveInfo.getRegistnum()+"人报名");

        AppCompatTextView tv_status = helper.getView(R.id.tv_status);
        // Four status codes each set a label and a color; any other code only clears the label
        // text.
        switch (liveInfo.getStatus()){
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

        // Tapping the row opens the live detail for this live id, passing 0 as the extra argument.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toLiveDetail(StudentCommentFragment.this.getActivity(),liveInfo.getLiveid(),0);
            }
        });


    }

    private void showCourseComment(ViewHolderHelper helper, final MyComment data) {
        // Same roles as in showLiveComment: the portrait and nick name are the commenter's, and
        // the logo and tv_tea_name are the logged-in user's.
        final LoginInfo loginInfo = AppApplication.getLoginUserBean();
        final MyComment.Commentinfo commentinfo = data.getCommentinfo();
        final MyComment.CourseInfo courseInfo = data.getCourseinfo();

        final ImageView iv_portrait = helper.getView(R.id.iv_portrait);
        ImageLoaderUtils.display(getActivity(),iv_portrait,commentinfo.getUseravatar());
        helper.setText(R.id.tv_nick_name,commentinfo.getUsername());
        helper.setText(R.id.tv_time,commentinfo.getCreatetime().substring(5,10));
        helper.setText(R.id.tv_comment, commentinfo.getContent());
        iv_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toPersonalSpace(StudentCommentFragment.this.getActivity(),commentinfo.getUserid());
            }
        });

        helper.setText(R.id.tv_type,getString(R.string.course));
        helper.setText(R.id.tv_title, courseInfo.getTitle());
        // The subject view gets a background chosen by MyUtils from the subject description rather
        // than any text.
        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(courseInfo.getSubjectdesc()));
        // toString throws NullPointerException when the grade description is null.
        helper.setText(R.id.tv_desc, courseInfo.getGradedesc().toString());

        final ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.display(getActivity(),iv_logo,loginInfo.getUseravatar());
        helper.setText(R.id.tv_tea_name,loginInfo.getUsername());
        helper.setText(R.id.tv_see_num, courseInfo.getVisitnum()+"人已学");

        helper.getView(R.id.rl_video_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the course id through data when tapped, from the same MyComment captured
                // when the row was bound.
                JumpManager.getInstance().toCourseDetail(StudentCommentFragment.this.getActivity(),data.getCourseinfo().getCourseid());
            }
        });
        // The logo and the name both open the logged-in user's personal space.
        helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toPersonalSpace(StudentCommentFragment.this.getActivity(),loginInfo.getUserid());
            }
        });
        helper.getView(R.id.tv_tea_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toPersonalSpace(StudentCommentFragment.this.getActivity(),loginInfo.getUserid());
            }
        });
    }

    private void showTinyClassComment(ViewHolderHelper helper, final MyComment data) {
        final LoginInfo loginInfo = AppApplication.getLoginUserBean();
        final MyComment.Commentinfo commentinfo = data.getCommentinfo();
        // Fills the same layout and view ids as showCourseComment; only the title source,
        // description and click target differ.
        final MyComment.Videoinfo videoinfo = data.getVideoinfo();

        final ImageView iv_portrait = helper.getView(R.id.iv_portrait);
        ImageLoaderUtils.display(getActivity(),iv_portrait,commentinfo.getUseravatar());
        iv_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toPersonalSpace(StudentCommentFragment.this.getActivity(),commentinfo.getUserid());
            }
        });
        helper.setText(R.id.tv_nick_name,commentinfo.getUsername());
        helper.setText(R.id.tv_time,commentinfo.getCreatetime().substring(5,10));
        helper.setText(R.id.tv_comment, commentinfo.getContent());

        helper.setText(R.id.tv_type,getString(R.string.tiny_class));
        helper.setText(R.id.tv_title, videoinfo.getTitle());
        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(videoinfo.getSubjectdesc()));
        // Joins grade and booklet with a space; a null part appears as "null" through string
        // concatenation.
        helper.setText(R.id.tv_desc, videoinfo.getGradedesc()+" "+ videoinfo.getBookletdesc());

        final ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.display(getActivity(),iv_logo,loginInfo.getUseravatar());
        helper.setText(R.id.tv_tea_name,loginInfo.getUsername());
        helper.setText(R.id.tv_see_num, videoinfo.getVisitnum()+"人已学");

        helper.getView(R.id.rl_video_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail only when the delete flag equals "0"; any other value,
                // including null, shows a toast instead.
                if("0".equals(videoinfo.getDeleteflag())){
                    // Integer.valueOf throws NumberFormatException if the resource id is not a
                    // decimal integer.
                    JumpManager.getInstance().toTinyClassDetailWithSummary(StudentCommentFragment.this.getActivity(), Integer.valueOf(data.getVideoinfo().getResid()));
                }else {
                    showShortToast("该微课已被删除");
                }


            }
        });
        helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toPersonalSpace(StudentCommentFragment.this.getActivity(),loginInfo.getUserid());
            }
        });
        helper.getView(R.id.tv_tea_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toPersonalSpace(StudentCommentFragment.this.getActivity(),loginInfo.getUserid());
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
        // The refresh flag tells which request failed: a refresh stops the spinner, and a
        // load-more shows the error footer. The flag stays set after a failed refresh, so the next
        // successful response still replaces the list.
        if(adapter.getPageBean().isRefresh()){
            ir.setRefreshing(false);
        }else{
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void showMyCommentList(BaseRespose<List<MyComment>> baseRespose) {

    }

    @Override
    public void showStudentCommentList(BaseRespose<List<MyComment>> baseRespose) {
        // A null response or null data is handled like a failed request.
        if(baseRespose == null || baseRespose.getData() == null){
            // The message is not read by showErrorTip, so null is passed.
            showErrorTip(null);
            return;
        }
        List<MyComment> data = baseRespose.getData();
        // Advances the offset before placing the rows, so the end check below compares the next
        // position with the total.
        start+=data.size();
        if(baseRespose !=null){
            // A refresh response replaces all rows and clears the flag so later pages append; the
            // footer is hidden until the end check below.
            if(adapter.getPageBean().isRefresh()){
                adapter.replaceAll(data);
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);//设置刷新完成
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }else{
                if(data.size()>0) {
                    adapter.addAll(data);
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                }else{
                    // An empty load-more page shows the end footer but leaves hasNextPage set, so
                    // a later load-more can still send a request.
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }

        // Example: a total of 25 with pages of 10 moves start to 11, 21, then 26; only 26 exceeds
        // 25, so the third page ends paging and overrides the GONE footer set above.
        if(start > baseRespose.getItemCount()){
            hasNextPage = false;
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging to the first position and sets the refresh flag so the response replaces
        // the list instead of appending.
        start=1;
        hasNextPage=true;
        adapter.getPageBean().setRefresh(true);
        ir.setRefreshing(true);
        mPresenter.showStudentComment(start);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Requests only when the list allows loading and paging has not ended. A failed load-more
        // sends the same start again, since start moves only on a successful response.
        if(ir.canLoadMore()&&hasNextPage){
            mPresenter.showStudentComment(start);
        }
    }
}
