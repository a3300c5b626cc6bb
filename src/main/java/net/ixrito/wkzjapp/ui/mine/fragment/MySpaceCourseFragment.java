/*
 * Shows one user's lives and courses as a paged list that loads lazily once the fragment becomes
 * visible. finishInflate and lazyLoad run initView once. initView shows the progress layout's
 * loading state, reads the user id from the arguments, builds the multi-type adapter and requests
 * the first page. The presenter answers through showSomeOneCourseList or showErrorTip.
 * Pull-to-refresh resets the offset start to 0 and flags the adapter's page bean so the next
 * answer replaces the list, while load-more requests from the current start and appends. Rows are
 * laid out and bound by file type through showCourse or showLive.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.binaryfork.spanny.Spanny;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.MySpaceCourse;
import net.ixrito.wkzjapp.bean.file.Course;
import net.ixrito.wkzjapp.bean.file.Live;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.MySpaceCourseContract;
import net.ixrito.wkzjapp.ui.mine.model.MySpaceCourseModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MySpaceCoursePresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;

public class MySpaceCourseFragment extends LazyFragment<MySpaceCoursePresenter, MySpaceCourseModel> implements MySpaceCourseContract.View, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    /**
     * Built in initRecyclerView. Its page bean's refresh flag tells showSomeOneCourseList whether
     * to replace the list or append to it.
     */
    private MultiItemRecycleViewAdapter<IMyFile> adapter;

    /**
     * Offset sent with each request. Only the number of courses received advances it, not lives,
     * and onRefresh resets it to 0.
     */
    private int start = 0;

    private int userid = 0;

    /**
     * Stores the id under "user_id", the key getIntentData reads back; arguments without that key
     * yield 0 from getInt.
     */
    public static Fragment newInstance(int userid) {
        Fragment fragment = new MySpaceCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("user_id", userid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // Runs initView only once per inflation: finishInflate sets isPrepared and this clears it,
        // so later visibility changes do not rebuild the list.
        if (isPrepared && isVisible) {
            initView();
            isPrepared = false;
        }
    }

    @Override
    protected void finishInflate() {
        // Marking the view ready before calling lazyLoad lets an already visible fragment
        // initialise at once; otherwise lazyLoad waits for isVisible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_space_course;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Only leaves the loading state; the refresh spinner, the page bean flag and the load-more
        // footer stay as they were.
        pl.showContent();
    }

    @Override
    public void showSomeOneCourseList(BaseRespose<MySpaceCourse> couListBaseRespose) {
        // Replaces the loading view that initView showed.
        pl.showContent();
        MySpaceCourse data = couListBaseRespose.getData();

        // Lives come before courses in each page. getLives and getCourses must both return
        // non-null lists, or addAll throws.
        List<IMyFile> list = new ArrayList<>();
        list.addAll(data.getLives());
        list.addAll(data.getCourses());
        // An empty page marks the list as ended; only on a refresh does it clear everything
        // shown.
        if (list != null && list.size() > 0) {
            // Only courses count toward the offset. Example: a page with 2 lives and 10 courses
            // moves start from 0 to 10, and if getItemCount is 10 the footer then shows THE_END.
            start += data.getCourses().size();

            // For a refresh answer, the flag is cleared first so a following load-more appends;
            // then the spinner stops and the whole list is swapped.
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(list);
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                adapter.addAll(list);
            }
            // Compares the course offset with the response's total to decide whether more pages
            // remain.
            if (start >= couListBaseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // An empty answer to a refresh empties the list, while an empty load-more page keeps
            // the rows already shown.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    private void initView() {
        // The loading state stays until a response or an error calls showContent.
        pl.showLoading();
        // userid must be read before initRecyclerView, because its getData call sends userid in
        // the first request.
        getIntentData();
        initRecyclerView();
    }

    private void getIntentData() {
        userid = getArguments().getInt("user_id");
    }

    private void initRecyclerView() {

        // getItemViewType returns the item's file type and getLayoutId maps it: 204 to the course
        // row, 205 to the live row, and any other type to item_default.
        MultiItemTypeSupport<IMyFile> multiItemTypeSupport = new MultiItemTypeSupport<IMyFile>() {
            @Override
            public int getLayoutId(int itemType) {
                int layoutId;
                switch (itemType) {
                    case 204:
                        layoutId = R.layout.item_my_space_course;
                        break;
                    case 205:
                        layoutId = R.layout.item_my_space_live;
                        break;
                    default:
                        layoutId = R.layout.item_default;
                        break;
                }
                return layoutId;
            }


            @Override
            public int getItemViewType(int position, IMyFile iMyFile) {
                return iMyFile.getFileType();
            }
        };

        adapter = new MultiItemRecycleViewAdapter<IMyFile>(getActivity(), multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, IMyFile iMyFile) {
                // Uses the same type codes as getLayoutId, so each row is bound against the views
                // its layout holds. Other types are inflated from item_default and left unbound.
                switch (iMyFile.getFileType()) {
                    case 204:
                        showCourse(helper, iMyFile);
                        break;
                    case 205:
                        showLive(helper, iMyFile);
                        break;
                }
            }
        };
        ir.setAdapter(adapter);
        ir.setRefreshEnabled(false);
        ir.setLoadMoreEnabled(true);
        ir.setRefreshEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Requests the first page with start at 0; the reply arrives through
        // showSomeOneCourseList.
        getData();
    }

    private void showLive(ViewHolderHelper helper, IMyFile iMyFile) {
        // The cast relies on type 205 items being Live instances; any other class throws
        // ClassCastException.
        final Live live = (Live) iMyFile;

        String livetype = "";
        // Maps the live type code to a label string. Codes other than the three listed leave the
        // label empty, though the background is still chosen from the same code.
        switch (live.getLivetype()) {
            case "10":
                livetype = getString(R.string.live_system);
                break;
            case "20":
                livetype = getString(R.string.live_topic);
                break;
            case "30":
                livetype = getString(R.string.live_lecture);
                break;
        }
        helper.setText(R.id.tv_type, livetype);

        AppCompatTextView tv_type = (AppCompatTextView) helper.getView(R.id.tv_type);
        tv_type.setBackgroundResource(MyUtils.getLiveTypeBackgroundRes(live.getLivetype()));
        helper.setText(R.id.tv_title, live.getTitle());
        helper.setText(R.id.tv_subject, "[ " + live.getSubjectdesc() + " ]");
        StringBuilder builder = new StringBuilder();
        // Joins the grade names, each followed by a space.
        for (int i = 0; i < live.getGradedesc().size(); i++) {
            builder.append(live.getGradedesc().get(i)).append(" ");
        }
        // The description is the grades, then the start time formatted twice: as a month-day date
        // and as hour-minute.
        helper.setText(R.id.tv_desc, builder.toString() + " " + TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatMDofChinese) + "  " + TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatHM));

        AppCompatTextView tv_live_num = (AppCompatTextView) helper.getView(R.id.tv_live_num);
        tv_live_num.setText(TextViewFormatUtils.getFormatLiveCode(getActivity(), live.getLivecode()));

        AppCompatTextView tv_price = (AppCompatTextView) helper.getView(R.id.tv_price);
        tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(getActivity(), live.getPrice(), live.getOriginalprice()));

        helper.setText(R.id.tv_num, live.getRegistnum() + "人报名");

        AppCompatTextView tv_status = (AppCompatTextView) helper.getView(R.id.tv_status);
        // Maps each status code to a label and a colour resource. An unknown code clears the text
        // and leaves the colour unchanged.
        switch (live.getStatus()) {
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
        // The listener is set again on every bind, so a recycled row opens the live it currently
        // shows; the final live captures this row's item.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toLiveDetail(getActivity(), live.getLiveid(), 0);
            }
        });
    }

    private void showCourse(ViewHolderHelper helper, IMyFile iMyFile) {
        final Course course = (Course) iMyFile;
        // The cover is a third of the screen width less 40, at 16:9. Example: a width of 1080
        // gives 1040 / 3 = 346 wide and 346 * 9 / 16 = 194 high, with integer division truncating
        // each step.
        int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        int height = (screenWidth - 40) / 3 * 9 / 16;
        // The cast assumes iv_cover sits in a FrameLayout. The params object is edited in place
        // and set back so the new size takes effect.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = (screenWidth - 40) / 3;
        helper.getView(R.id.iv_cover).setLayoutParams(layoutParams);
        ImageView iv_cover = (ImageView) helper.getView(R.id.iv_cover);
        ImageLoaderUtils.display(getActivity(), iv_cover, course.getThumbnail());

        helper.setText(R.id.tv_title, course.getTitle());
        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(course.getSubjectdesc()));
        helper.setText(R.id.tv_subject, course.getSubjectdesc());

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < course.getGradedesc().size(); i++) {
            builder.append(course.getGradedesc().get(i) + " ");
        }
        helper.setText(R.id.tv_desc, builder.toString());

        AppCompatTextView tv_time = (AppCompatTextView) helper.getView(R.id.tv_time);
        // createtime must hold at least 16 characters. substring(5,16) keeps characters 5 through
        // 15 and shows them in common_black after the upload_time label.
        Spanny spanny = new Spanny(getString(R.string.upload_time));
        spanny.append(
                course.getCreatetime().substring(5,16),
                new ForegroundColorSpan(getResources().getColor(R.color.common_black))
        );
        tv_time.setText(spanny);

        TextView tv_detail = (TextView) helper.getView(R.id.tv_detail);
        tv_detail.setText(
                SpannableStringUtils
                        .getBuilder("收藏: ")
                        .append(course.getCollectnum() + " ")
                        .setForegroundColor(getResources().getColor(R.color.black))
                        .append("评论: ")
                        .append(course.getCmtnum() + " ")
                        .setForegroundColor(getResources().getColor(R.color.black))
                        .create());

        AppCompatTextView tv_price = (AppCompatTextView) helper.getView(R.id.tv_price);
        tv_price.setText(TextViewFormatUtils.getPriceString(getActivity(), course.getVisitnum(), course.getPrice()));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转网课详情
                JumpManager.getInstance().toCourseDetail(getActivity(), course.getCourseid());
            }
        });
    }

    @Override
    public void onRefresh() {
        // The flag makes the next showSomeOneCourseList replace the list rather than append. start
        // returns to 0 so the request asks for the first page.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData();
    }

    private void getData() {
        mPresenter.getSomeOneCourseList(userid, start);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Requests from the current start only when ir.canLoadMore() allows. The answer is
        // appended unless a refresh is pending.
        if (ir.canLoadMore()) {
            getData();
        }
    }

    public void canRefresh(boolean canRefresh) {
        // ir is null before the view binder runs and after unbind clears it, so calls outside that
        // window are ignored.
        if (ir != null) {
            ir.setRefreshEnabled(canRefresh);
        }
    }
}
