/*
 * Shows a sectioned list of Brought records, grouped under date headers built from each record's
 * purchase time, with one of three row layouts chosen from the record's type. Setup runs once,
 * after the view is inflated and while the fragment is visible, and it ends by putting ir into the
 * refreshing state; requests are sent only from onRefresh and onLoadMore. Each request carries the
 * offset start, the type read from the arguments and the keyword. The presenter answers through
 * showBroughtTinyClass, which replaces or appends rows and sets the load-more footer. The
 * adapter's page bean refresh flag is what tells a first page from a later one.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.Brought;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.BroughtContract;
import net.ixrito.wkzjapp.ui.mine.model.BroughtModel;
import net.ixrito.wkzjapp.ui.mine.presenter.BroughtPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;

public class BroughtHistoryFragment extends LazyFragment<BroughtPresenter, BroughtModel> implements BroughtContract.View, OnRefreshListener, OnLoadMoreListener {


    /**
     * Filled by the view binder in bind and set back to null in unbind, so it is null outside that
     * window; refresh checks for this.
     */
    @Bind(R.id.ir)
    IRecyclerView ir;

    /**
     * Created in initRecyclerView; showBroughtTinyClass, onRefresh and onLoadMore all use it, so
     * they may only run after setup.
     */
    private MultiItemRecycleViewAdapter<Brought> adapter;

    /**
     * Offset of the next page, kept as the running total of rows received since the last refresh:
     * pages of 10 and then 10 give 20.
     */
    private int start = 0;

    /**
     * Sent with every request; this class never assigns it, so it stays empty.
     */
    private String keyword = "";

    /**
     * Sent with every request; replaced by the argument in getIntentData and by refresh(String).
     */
    private String type = "0";


    /**
     * Stores type in the arguments under "type", which getIntentData reads back during setup; a
     * fragment built with the plain constructor has no arguments for it to read.
     */
    public static Fragment newInstance(String type) {
        Fragment fragment = new BroughtHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the screen only when the view is ready and the fragment is visible; clearing
     * isPrepared afterwards stops later visibility changes from building it again.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        } else {
            initView();
            isPrepared = false;
        }
    }

    /**
     * Marks the inflated view as ready and tries the setup at once, so a fragment that is already
     * visible loads without waiting for another visibility change.
     */
    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_brought_history;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and the model; its replies come back through
        // showBroughtTinyClass.
        mPresenter.setVM(this, mModel);
    }

    /**
     * The type must be read before the recycler is set up, because setup starts the first request
     * and that request sends type.
     */
    private void initView() {
        getIntentData();
        initRecyclerView();
    }

    private void getIntentData() {
        type = getArguments().getString("type");
    }


    private void initRecyclerView() {
        // Supplies the header layout for each date section and the text view that shows its title;
        // the title is the purchase time formatted as year, month and day.
        SectionSupport<Brought> sectionSupport = new SectionSupport<Brought>() {

            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.section_brought_history_time;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_time;
            }

            @Override
            public String getTitle(Brought brought) {
                return TimeUtil.getStringByFormat(brought.getPurchasetime(), TimeUtil.dateFormatYMD);
            }
        };
        // Maps the record's type to a view type: "10" becomes -1 (tiny class), "20" becomes -2
        // (course) and "30" becomes -3 (live). Any other type gets -4, which getLayoutId sends to
        // item_default and which matches no case in convert, so such a row is left unfilled.
        MultiItemTypeSupport<Brought> multiItemTypeSupport = new MultiItemTypeSupport<Brought>() {

            @Override
            public int getLayoutId(int itemType) {
                int layoutId = R.layout.item_default;
                switch (itemType) {
                    case -3:
                        layoutId = R.layout.item_brought_live;
                        break;
                    case -2:
                        layoutId = R.layout.item_brought_course;
                        break;
                    case -1:
                        layoutId = R.layout.item_brought_tiny_class;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, Brought brought) {
                int viewType = -4;
                switch (brought.getType()) {
                    case "10":
                        viewType = -1;
                        break;
                    case "20":
                        viewType = -2;
                        break;
                    case "30":
                        viewType = -3;
                        break;
                }
                return viewType;
            }
        };
        // Starts empty, and rows arrive only through showBroughtTinyClass; convert fills each row
        // with the method that matches its view type.
        adapter = new SectionAdapter<Brought>(getActivity(), multiItemTypeSupport, new ArrayList<Brought>(), sectionSupport) {
            @Override
            public void convert(ViewHolderHelper helper, Brought item) {
                switch (helper.getItemViewType()) {
                    case -3:
                        showLive(helper, item);
                        break;
                    case -2:
                        showCourseItem(helper, item);
                        break;
                    case -1:
                        showTinyClassItem(helper, item);
                        break;
                }
            }
        };
        // The listeners are set before setRefreshing(true) because the first load goes through
        // onRefresh, and getData is reached from nowhere else.
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.setLoadMoreEnabled(true);
        ir.setRefreshEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        ir.setRefreshing(true);
    }


    /**
     * Fills a live row with a label from livetype ("10", "20" or "30"; any other value leaves it
     * empty), the title, the subject in brackets, the grade with start date and time, the avatar
     * and name, a coloured status and the sign-up count.
     */
    private void showLive(ViewHolderHelper helper, final Brought live) {
        String text = "";

        switch (live.getLivetype()) {
            case "10":
                text = getString(R.string.live_system);
                break;
            case "20":
                text = getString(R.string.live_topic);
                break;
            case "30":
                text = getString(R.string.live_lecture);
                break;
        }
        helper.setText(R.id.tv_type, text);

        helper.setText(R.id.tv_title, live.getTitle());

        helper.setText(R.id.tv_subject, "[ " + live.getSubjectdesc() + " ]");

        // Joins the grade, the start date in the month-day format and the start time in the
        // hour-minute format, and ends with a fixed suffix.
        helper.setText(R.id.tv_desc, live.getGradedesc() + " "
                + TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatMDofChinese) + "  " +
                TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatHM) + " " + "开课");

        ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.display(getActivity(), iv_logo, live.getUseravatar());

        // Tapping the avatar opens the user's personal space rather than the live detail that the
        // row itself opens.
        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), live.getUserid());
            }
        });

        helper.setText(R.id.tv_name, live.getUsername());

        String status = live.getStatus();

        AppCompatTextView tv_status = helper.getView(R.id.tv_status);

        // Status codes "01", "05", "10" and "80" each get their own text and colour; any other
        // value blanks the text but keeps whatever colour the recycled view last had.
        switch (status) {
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
        helper.setText(R.id.tv_num, live.getRegistnum() + "人报名");

        // Listeners are set on every bind because rows are recycled, so each one captures the item
        // from the current bind.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toLiveDetail(getActivity(), live.getLiveid(), 0);
            }
        });
    }

    /**
     * Fills a course row. Commas in the grade text become spaces, so "a,b" shows as "a b", and the
     * cover uses the thumbnail image.
     */
    private void showCourseItem(ViewHolderHelper helper, final Brought brought) {


        final ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.displayWithSignature(getActivity(), iv_logo, brought.getUseravatar(), R.drawable.class_default_logo, R.drawable.class_default_logo, AppApplication.get("user_portrait", ""));
        helper.setText(R.id.tv_title, brought.getTitle());
        helper.setText(R.id.tv_subject, brought.getSubjectdesc());
        helper.setText(R.id.tv_desc, brought.getGradedesc().replaceAll(",", " "));
        helper.setText(R.id.tv_tea_name, brought.getUsername());


        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), brought.getUserid());
            }
        });

        // The cover is a third of the screen width after 40 is subtracted, at a 16:9 ratio. With a
        // width of 1080, the width is (1080 - 40) / 3 = 346 and the height is 346 * 9 / 16 = 194,
        // both truncated by integer division.
        int width = (DisplayUtil.getScreenWidth(getActivity()) - 40) / 3;
        int height = width * 9 / 16;

        // The cast requires iv_cover's parent in the course layout to be a FrameLayout; any other
        // parent gives a ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        helper.getView(R.id.iv_cover).setLayoutParams(layoutParams);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageLoaderUtils.display(getActivity(), iv_cover, brought.getThumbnail());

        // The background of the subject tag is chosen from the subject text by MyUtils.
        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(brought.getSubjectdesc()));

        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toCourseDetail(getActivity(), brought.getCourseid());
            }
        });

    }

    /**
     * Works like a course row, except that the description adds the booklet text, the cover uses
     * the small thumbnail and a tap passes the whole record to the detail screen.
     */
    private void showTinyClassItem(ViewHolderHelper helper, final Brought brought) {

        final ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.displayWithSignature(getActivity(), iv_logo, brought.getUseravatar(), R.drawable.class_default_logo, R.drawable.class_default_logo, AppApplication.get("user_portrait", ""));
        helper.setText(R.id.tv_title, brought.getTitle());
        helper.setText(R.id.tv_subject, brought.getSubjectdesc());
        helper.setText(R.id.tv_desc, brought.getGradedesc() + " " + brought.getBookletdesc());
        helper.setText(R.id.tv_tea_name, brought.getUsername());

        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), brought.getUserid());
            }
        });

        // Same sizing as the course covers; showCourseItem has a worked example.
        int width = (DisplayUtil.getScreenWidth(getActivity()) - 40) / 3;
        int height = width * 9 / 16;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        helper.getView(R.id.iv_cover).setLayoutParams(layoutParams);

        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageLoaderUtils.display(getActivity(), iv_cover, brought.getThumbsmall());

        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(brought.getSubjectdesc()));

        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(getActivity(), brought);
            }
        });

    }


    /**
     * Loading and error notifications are ignored here; only showBroughtTinyClass changes the
     * screen.
     */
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
     * A non-empty page advances start by its size, then replaces the list if a refresh is pending
     * and appends to it otherwise. The footer stays hidden while start is below the server's item
     * count and shows the end once start reaches it: with 25 items and pages of 10, start goes 10,
     * 20, 25, and only the last page ends the list.
     */
    @Override
    public void showBroughtTinyClass(BaseRespose<List<Brought>> respose) {
        List<Brought> data = respose.getData();
        if (data != null && data.size() > 0) {
            start = start + data.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }
            if (start < respose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else {
            // When data is empty or missing, the list is cleared only for a refresh, so an empty
            // later page keeps the rows already shown; in both cases the spinner stops and the
            // footer shows the end.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }

    }


    /**
     * Restarts paging from offset 0 and flags a refresh, so the reply replaces the list instead of
     * being appended to it.
     */
    @Override
    public void onRefresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * Requests the next page from the current start only when ir.canLoadMore() allows it.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (ir.canLoadMore()) {
            getData();
        }
    }

    /**
     * Stores the new type. When the view is bound and setup has already run (isPrepared cleared),
     * it also re-enters the refreshing state so the list reloads with that type; otherwise only
     * the stored type changes.
     */
    public void refresh(String type) {
        this.type = type;
        if (ir != null && !isPrepared) {
            ir.setRefreshing(true);
        }
    }

    private void getData() {
        // Sends the offset, type and keyword; the last argument is always null here.
        mPresenter.getBroughtTinyClass(start, type, keyword, null);
    }


}
