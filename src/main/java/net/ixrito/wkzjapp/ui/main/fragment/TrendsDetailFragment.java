/*
 * Shows a paged feed of Trends entries in a pull-to-refresh list, choosing each row's layout and
 * text from the entry's biztype code. Refresh and load-more both call getData, which asks the
 * presenter for rows starting at the offset held in start; the presenter answers through
 * showTrends or showErrorTip. The adapter's page-bean refresh flag is set before a refresh request
 * and cleared when the answer arrives. That flag decides whether a returned page replaces the rows
 * or is appended to them. Tapping a row passes the entry to noticeJump, which opens a screen
 * chosen by the same biztype codes. In the class, tiny-class and resource layouts, tapping the
 * avatar opens that user's personal space.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.thinkcool.circletextimageview.CircleTextImageView;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.bean.Trends;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.ui.classes.activity.HomeWorkDetailActivity;
import net.ixrito.wkzjapp.ui.main.contract.TrendsDetailContract;
import net.ixrito.wkzjapp.ui.main.model.TrendsDetailModel;
import net.ixrito.wkzjapp.ui.main.presenter.TrendsDetailPresenter;
import net.ixrito.wkzjapp.ui.mine.activity.MyFollowActivity;
import net.ixrito.wkzjapp.ui.other.activity.TinyClassDetailWithSummaryActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

public class TrendsDetailFragment extends BaseFragment<TrendsDetailPresenter, TrendsDetailModel> implements TrendsDetailContract.View, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.iv_empty)
    ImageView iv_empty;

    /**
     * Renders every row. Its page bean carries the refresh flag that showTrends and showErrorTip
     * read to tell a refresh answer from a load-more answer.
     */
    private MultiItemRecycleViewAdapter<Trends> adapter;
    /**
     * Offset of the next page to request. onRefresh and refresh reset it to 0, and showTrends
     * advances it by the size of each non-empty page.
     */
    private int start = 0;


    @Override
    public void initView() {
        onMsg();
        initRecyclerView();
    }


    private void onMsg() {

    }


    private void initRecyclerView() {

        // Maps an entry to a row layout in two steps: getItemViewType turns the biztype string
        // into an int, and getLayoutId turns that int back into a string to pick the layout.
        MultiItemTypeSupport<Trends> multiItemTypeSupport = new MultiItemTypeSupport<Trends>() {

            @Override
            public int getLayoutId(int itemType) {
                int resid;
                // Switching on the decimal string undoes getItemViewType, so "505012" becomes
                // 505012 and matches "505012" again. Any code not listed here gets item_default.
                switch ("" + itemType) {
                    //class
                    case "505012":
                    case "505006":
                    case "505014":
                    case "505004":
                    case "510002":
                        resid = R.layout.item_trends_class;
                        break;
                    //tinyclass
                    case "501013":
                    case "501014":
                    case "501010":
                    case "504002":
                    case "501011":
                        resid = R.layout.item_trends_tinyclass;
                        break;
                    //assign homework
                    case "508002":
                        resid = R.layout.item_trends_assign_homework;
                        break;
                    //resource
                    case "502010":
                        resid = R.layout.item_trends_res_is_favorited;
                        break;
                    default:
                        resid = R.layout.item_default;
                        break;
                }
                return resid;
            }

            @Override
            public int getItemViewType(int position, Trends trends) {
                // A biztype that is not a decimal integer, null included, makes Integer.valueOf
                // throw NumberFormatException, so every entry needs a numeric code.
                return Integer.valueOf(trends.getBiztype());
            }
        };


        // Fills a recycled row for one entry and touches only the views of the layout chosen for
        // its biztype. An unlisted biztype leaves the item_default row unfilled except for the
        // click listener added at the end.
        adapter = new MultiItemRecycleViewAdapter<Trends>(getActivity(), multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, final Trends trends) {
                switch (trends.getBiztype()) {
                    // class
                    case "505012":
                    case "505006":
                    case "505014":
                    case "505004":
                    case "510002":
                        // Every inner case below sets tv_reason's visibility explicitly. Without
                        // that, a recycled row would keep the visibility it had for its previous
                        // entry.
                        String desc = "";
                        switch (trends.getBiztype()) {
                            case "505012":
                                desc = "申请加入班级: " + trends.getExtra().getClassname() + "(" + trends.getExtra().getClassid() + ")";
                                if (TextUtils.isEmpty(trends.getExtra().getAuditinfo())) {
                                    helper.getView(R.id.tv_reason).setVisibility(View.GONE);
                                } else {
                                    helper.getView(R.id.tv_reason).setVisibility(View.VISIBLE);
                                    helper.setText(R.id.tv_reason, "申请备注: " + trends.getExtra().getAuditinfo());
                                }
                                break;
                            case "505006":

                                // Only type "1" counts as approval. Any other value, null
                                // included, is shown as a rejection, with the reason line only
                                // when auditinfo is non-empty.
                                if ("1".equals(trends.getExtra().getType())) {
                                    desc = "同意了你加入班级: " + trends.getExtra().getClassname() + "(" + trends.getExtra().getClassid() + ")";
                                    helper.getView(R.id.tv_reason).setVisibility(View.GONE);
                                } else {
                                    desc = "拒绝了你加入班级: " + trends.getExtra().getClassname() + "(" + trends.getExtra().getClassid() + ")";
                                    if (TextUtils.isEmpty(trends.getExtra().getAuditinfo())) {
                                        helper.getView(R.id.tv_reason).setVisibility(View.GONE);
                                    } else {
                                        helper.getView(R.id.tv_reason).setVisibility(View.VISIBLE);
                                        helper.setText(R.id.tv_reason, "拒绝理由: " + trends.getExtra().getAuditinfo());
                                    }
                                }
                                break;
                            case "505014":
                                helper.getView(R.id.tv_reason).setVisibility(View.GONE);
                                desc = "退出班级: " + trends.getExtra().getClassname() + "(" + trends.getExtra().getClassid() + ")";
                                break;
                            case "505004":
                                helper.getView(R.id.tv_reason).setVisibility(View.GONE);
                                desc = "解散了班级: " + trends.getExtra().getClassname() + "(" + trends.getExtra().getClassid() + ")";
                                break;
                            case "510002":
                                helper.getView(R.id.tv_reason).setVisibility(View.GONE);
                                desc = "关注了你";
                                break;
                        }
                        // The listener captures the final entry and parses the user id only when
                        // clicked, so a non-numeric id throws at click time rather than while
                        // binding.
                        helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JumpManager.getInstance().toPersonalSpace(getActivity(), Integer.valueOf(trends.getPubuser().getUserid()));
                            }
                        });
                        // Class rows parse createtime into milliseconds with
                        // TimeUtil.dateFormatYMDHMS and label it through formatTime. The other
                        // layouts pass the raw string to getTimeString instead.
                        helper.setText(R.id.tv_time, formatTime(TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS, trends.getCreatetime())));
                        helper.setText(R.id.tv_name, trends.getPubuser().getUsername());
                        CircleImageView iv_logo = helper.getView(R.id.iv_logo);
                        ImageLoaderUtils.display(getActivity(), iv_logo, trends.getPubuser().getAvatar());
                        helper.setText(R.id.tv_desc, desc);
                        break;
                    // tiny class
                    case "501013":
                    case "501014":
                    case "501010":
                    case "504002":
                    case "501011":
                        // tv_comment is set visible or gone in each case so a recycled row never
                        // shows a stale comment. Only code 504002 shows the entry's content there.
                        String descTinyClass = "";
                        switch (trends.getBiztype()) {
                            case "501013":
                                descTinyClass = "发布了微课";
                                helper.getView(R.id.tv_comment).setVisibility(View.GONE);
                                break;
                            case "501014":
                                helper.getView(R.id.tv_comment).setVisibility(View.GONE);
                                descTinyClass = "发布班级公开微课";
                                break;
                            case "501010":
                                helper.getView(R.id.tv_comment).setVisibility(View.GONE);
                                descTinyClass = "收藏了微课";
                                break;
                            case "504002":
                                helper.getView(R.id.tv_comment).setVisibility(View.VISIBLE);
                                helper.setText(R.id.tv_comment, trends.getContent());
                                descTinyClass = "评论了微课";
                                break;
                            case "501011":
                                helper.getView(R.id.tv_comment).setVisibility(View.GONE);
                                descTinyClass = "浏览了微课";
                                break;
                        }
                        helper.setText(R.id.tv_publish_name, trends.getPubuser().getUsername());
                        helper.setText(R.id.tv_title, descTinyClass);
                        helper.setText(R.id.tv_tiny_cls_name, trends.getExtra().getTitle());
                        helper.setText(R.id.tv_other_desc, trends.getExtra().getGradedesc() + " " + trends.getExtra().getBookletdesc());
                        int resSubjectRes = MyUtils.getSubjectBackgroundRes(trends.getExtra().getSubjectdesc());
                        helper.setBackgroundRes(R.id.tv_subject, resSubjectRes);
                        helper.setText(R.id.tv_subject, trends.getExtra().getSubjectdesc());
                        helper.setText(R.id.tv_time, getTimeString(trends));
                        // Sizes the cover to a third of the screen width minus 40, at a 16:9
                        // ratio. With integer division, a width of 1080 gives (1080 - 40) / 3 =
                        // 346 wide and 346 * 9 / 16 = 194 tall, in the pixels that layout params
                        // use.
                        int screenWidth = DisplayUtil.getScreenWidth(getActivity());
                        int height = ((screenWidth - 40) / 3 * 9 / 16);
                        // This cast requires iv_cover's parent in item_trends_tinyclass to be a
                        // LinearLayout; any other parent throws ClassCastException.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
                        layoutParams.height = height;
                        layoutParams.width = (screenWidth - 40) / 3;
                        helper.getView(R.id.iv_cover).setLayoutParams(layoutParams);
                        ImageView coverImage = helper.getView(R.id.iv_cover);
                        ImageLoaderUtils.display(getActivity(), coverImage, trends.getExtra().getThumbsmall());
                        helper.getView(R.id.iv_user_logo).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JumpManager.getInstance().toPersonalSpace(getActivity(), Integer.valueOf(trends.getPubuser().getUserid()));

                            }
                        });
                        CircleImageView iv_user_logo = (CircleImageView) helper.getView(R.id.iv_user_logo);
                        MyUtils.displayWithSignature(getActivity(), iv_user_logo, trends.getPubuser().getAvatar(), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo, "user_portrait");
                        break;
                    //卷子
                    case "508002":
                        helper.setText(R.id.tv_publish_name, trends.getPubuser().getUsername());
                        helper.setText(R.id.tv_title, "布置了作业");
                        helper.setText(R.id.tv_tiny_cls_name, trends.getExtra().getTitle());
                        // Each side keeps characters 5 to 15 of its time string and turns each '-'
                        // into '/'. An empty time leaves that side blank, so two empty times give
                        // " - ". A non-empty string shorter than 16 characters throws
                        // StringIndexOutOfBoundsException.
                        helper.setText(R.id.tv_tiny_cls_desc, String.format("%s - %s", TextUtils.isEmpty(trends.getExtra().getStarttime()) ? "" : trends.getExtra().getStarttime().substring(5, 16).replace("-", "/"), TextUtils.isEmpty(trends.getExtra().getEndtime()) ? "" : trends.getExtra().getEndtime().substring(5, 16).replace("-", "/")));
                        helper.setText(R.id.tv_time, getTimeString(trends));
                        CircleImageView iv_user_logo2 = (CircleImageView) helper.getView(R.id.iv_user_logo);
                        MyUtils.displayWithSignature(getActivity(), iv_user_logo2, trends.getPubuser().getAvatar(), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo, "user_portrait");
                        CircleTextImageView cti = helper.getView(R.id.cti);
                        // The fill colour is set from the subject even when the subject is empty.
                        // The badge then shows the subject's first character, or is hidden when
                        // there is no subject text.
                        cti.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(trends.getExtra().getSubjectdesc())));
                        if (!TextUtils.isEmpty(trends.getExtra().getSubjectdesc())) {
                            cti.setVisibility(View.VISIBLE);
                            cti.setText(trends.getExtra().getSubjectdesc().substring(0, 1));
                        } else {
                            cti.setVisibility(View.GONE);
                        }
                        break;
                    //吧资源加入到我的收藏
                    case "502010":
                        CircleImageView iv_user_logo3 = (CircleImageView) helper.getView(R.id.iv_user_logo);
                        MyUtils.displayWithSignature(getActivity(), iv_user_logo3, trends.getPubuser().getAvatar(), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo, "user_portrait");

                        helper.setText(R.id.tv_publish_name, trends.getPubuser().getUsername());
                        helper.setText(R.id.tv_title, "收藏了资源");
                        helper.setText(R.id.tv_res_name, trends.getExtra().getTitle());
                        helper.getView(R.id.iv_user_logo).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JumpManager.getInstance().toPersonalSpace(getActivity(), Integer.valueOf(trends.getPubuser().getUserid()));

                            }
                        });
                        helper.setText(R.id.tv_other_desc, trends.getExtra().getGradedesc() + " " + trends.getExtra().getBookletdesc());
                        int subjectBackgroundRes = MyUtils.getSubjectBackgroundRes(trends.getExtra().getSubjectdesc());
                        helper.setBackgroundRes(R.id.tv_subject, subjectBackgroundRes);
                        helper.setText(R.id.tv_subject, trends.getExtra().getSubjectdesc());
                        helper.setText(R.id.tv_time, getTimeString(trends));
                        break;

                }
                // Every row gets this listener whatever its layout, so each row layout,
                // item_default included, is expected to contain a view with id root.
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeJump(getActivity(), trends);
                    }
                });
            }
        };
        // Both refresh and load-more report back to this fragment, which drives paging through
        // onRefresh and onLoadMore.
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(new LinearItemDecoration(getActivity()));
        ir.setAdapter(this.adapter);
        // Puts the list into its refreshing state once the adapter is attached. start and the
        // refresh flag are reset only through onRefresh or refresh().
        ir.setRefreshing(true);
    }


    /**
     * Labels createtime relative to the device's current day. It formats the entry's date and
     * compares it as a string with today, the day 24 hours back and the day 24 hours ahead, all
     * written as yyyy-MM-dd. A match needs TimeUtil.dateFormatYMD to produce the same form.
     */
    private String getTimeString(Trends trends) {
        String timeString = "";
        String today = TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd");
        String yesToday = TimeUtil.getStringByFormat(System.currentTimeMillis() - (24 * 60 * 60 * 1000), "yyyy-MM-dd");
        String tomorrow = TimeUtil.getStringByFormat(System.currentTimeMillis() + (24 * 60 * 60 * 1000), "yyyy-MM-dd");

        String stringByFormat = TimeUtil.getStringByFormat(trends.getCreatetime(), TimeUtil.dateFormatYMD);
        // The substring positions assume createtime begins with a yyyy-MM-dd HH:mm layout; a
        // shorter string throws StringIndexOutOfBoundsException.
        if (stringByFormat.equals(today)) {
            timeString = trends.getCreatetime().substring(11, 16);// 只显示时分
        } else if (stringByFormat.equals(yesToday)) {
            timeString = "昨天 " + trends.getCreatetime().substring(11, 16);// 只显示时分
        } else if (stringByFormat.equals(tomorrow)) {
            timeString = "明天 " + trends.getCreatetime().substring(11, 16);// 只显示时分
        } else {
            // weekday plus month-day
            Date dateByFormat = TimeUtil.getDateByFormat(trends.getCreatetime(), TimeUtil.dateFormatYMDHMS);
            // Pattern "E" gives the short weekday name in the device's default locale. It is
            // joined with characters 5 to 9 of createtime, with any '/' changed to '-'.
            SimpleDateFormat sdf = new SimpleDateFormat("E");
            timeString = sdf.format(dateByFormat) + " " + trends.getCreatetime().substring(5, 10).replace("/", "-");
        }
        return timeString;
    }

    /**
     * Picks the screen for a tapped row from its biztype. Codes 505014 and 505004, and any
     * unlisted code, do nothing.
     */
    private void noticeJump(Context context, final Trends trends) {
        switch (trends.getBiztype()) {
            //class
            case "505012":
                DirectInTo(trends, MainActivity.class);
                break;
            case "505006":
                DirectInTo(trends, MainActivity.class);
                break;
            case "505014":
            case "505004":
                break;
            case "510002":
                DirectInTo(trends, MyFollowActivity.class);
                break;
            //tiny class
            case "501013":
            case "501014":
            case "501010":
            case "504002":
            case "501011":
                DirectInTo(trends, TinyClassDetailWithSummaryActivity.class);
                break;
            //assign homework
            case "508002":
                DirectInTo(trends, HomeWorkDetailActivity.class);
                break;
            //resource
            case "502010":
                this.trends = trends;
                RxPermissions rxPermissions2 = new RxPermissions(getActivity());
                // The resource detail opens only when the subscriber receives true for
                // WRITE_EXTERNAL_STORAGE. Receiving false shows a short toast and nothing else.
                rxPermissions2.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ItemClickManager.getInstance().getResourceDetail(getActivity(), trends.getExtra());

                        } else {
                            showShortToast("权限被禁止");
                        }

                    }
                });
                break;
        }
    }

    private Trends trends;

    /**
     * Starts the target activity with the whole entry under the key "extra" and the marker
     * "trends" under "from_where". Trends must be Serializable or Parcelable for putExtra to
     * accept it.
     */
    private void DirectInTo(Trends trends, Class c) {
        Intent intent = new Intent(getActivity(), c);
        intent.putExtra("from_where", "trends");
        intent.putExtra("extra", trends);
        startActivity(intent);
    }


    /**
     * Public way to reload from the first page. It works like onRefresh but does not itself show
     * the refresh indicator.
     */
    public void refresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * Compares createtime with the current time, and with the instants 24 hours either side, to
     * the exact millisecond, so the empty, yesterday and tomorrow labels apply only on exact
     * equality. Otherwise it returns the short weekday name plus characters 5 to 9 of the
     * timestamp formatted with TimeUtil.dateFormatYMDHMS, with '/' turned into '-'.
     */
    private String formatTime(long createtime) {
        String desc = "";
        long today = System.currentTimeMillis();
        long yesToday = System.currentTimeMillis() - (24 * 60 * 60 * 1000);
        long tomorrow = System.currentTimeMillis() + (24 * 60 * 60 * 1000);
        if (createtime == today) {
            desc = "";
        } else if (createtime == yesToday) {
            desc = "昨天";
        } else if (createtime == tomorrow) {
            desc = "明天";
        } else {
            String stringByFormat = TimeUtil.getStringByFormat(createtime, TimeUtil.dateFormatYMDHMS);
            SimpleDateFormat sdf = new SimpleDateFormat("E");
            desc = sdf.format(new Date(createtime)) + " " + stringByFormat.substring(5, 10).replace("/", "-");
        }
        return desc;
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * A failed refresh clears the flag and stops the spinner so the next pull can start. A failed
     * load-more changes nothing here, and the message is never displayed.
     */
    @Override
    public void showErrorTip(String msg) {
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
    }

    @Override
    public void showTrends(BaseRespose<List<Trends>> trends) {
        List<Trends> data = trends.getData();
        if (data != null && data.size() > 0) {
            showEmpty(false);
            // start grows before the end check below, so it counts every row received since the
            // last refresh.
            start += data.size();
            // A refresh answer replaces all rows and stops the spinner; any other answer is
            // appended after the rows already shown.
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }
            // getItemCount is treated as the total number of rows available. For a total of 25
            // delivered in pages of 10, start goes 10, 20, 25, and only the third page sets
            // THE_END; the first two set GONE.
            if (start >= trends.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // An empty page on a refresh hides the list and shows the empty image; on a load-more
            // the rows stay. Either way further loading stops.
            if (adapter.getPageBean().isRefresh()) {
                showEmpty(true);
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    /**
     * Shows exactly one of the list and the empty image, never both.
     */
    private void showEmpty(boolean isEmpty) {
        iv_empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        ir.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the current offset. The presenter's answer arrives later through showTrends or
     * showErrorTip.
     */
    private void getData() {
        mPresenter.connectVM(start);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_trends_detail;
    }

    /**
     * Hands the presenter this view and the model; getData's calls to connectVM depend on this
     * wiring.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Resets the offset and marks the request as a refresh before asking, so showTrends replaces
     * the rows instead of appending to them.
     */
    @Override
    public void onRefresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * Load-more requests reuse the running offset and leave the refresh flag false, so the
     * returned page is appended below the existing rows.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (ir.canLoadMore()) {
            getData();
        }
    }
}
