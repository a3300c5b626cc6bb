/*
 * Shows who has watched one tiny class as a paged list grouped under day headers, below a header
 * card that describes the class; the class arrives as the "mytinyclass" intent extra. Both refresh
 * and load-more go through getData, which asks the presenter for records starting at offset start.
 * The adapter's page bean carries a refresh flag from the request to the answer, and that flag
 * decides whether showTinyClassLookingRecord replaces or extends the rows. start counts the rows
 * received and is compared with the server's item count to set the footer. Tapping an avatar loads
 * that user's info and opens a student or teacher space.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.bean.TinyClassLookingRecord;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.TinyLookingRecordContract;
import net.ixrito.wkzjapp.ui.mine.model.TinyLookingRecordModel;
import net.ixrito.wkzjapp.ui.mine.presenter.TinyLookingRecordPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Func1;

public class TinyClassLookingRecordActivity extends BaseActivity<TinyLookingRecordPresenter, TinyLookingRecordModel> implements TinyLookingRecordContract.View, OnLoadMoreListener, OnRefreshListener {

    /**
     * Filled by TinyClassLookingRecordActivity$$ViewBinder from the same ids.
     */
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;

    private SectionAdapter<TinyClassLookingRecord> adapter;
    /**
     * Backing list handed to the adapter when it is built; later pages reach it through
     * adapter.replaceAll and addAll rather than through this field directly.
     */
    private List<TinyClassLookingRecord> datas = new ArrayList<>();
    private MyTinyClass mytinyclass;
    /**
     * Number of records received since the last refresh; it is sent as the offset of the next
     * request, and onRefresh resets it to 0.
     */
    private int start = 0;

    @Override
    public int getLayoutId() {
        return R.layout.act_tiny_class_looking_record;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // The extra must be present, because the header card built in initRecyclerView and every
        // getData call read from it.
        mytinyclass = getIntent().getParcelableExtra("mytinyclass");
        initHeader();
        initRecyclerView();
    }


    private void initRecyclerView() {
        //添加头
        SectionSupport<TinyClassLookingRecord> sectionSupport = new SectionSupport<TinyClassLookingRecord>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_cls_homework_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_header;
            }

            @Override
            public String getTitle(TinyClassLookingRecord tinyClassLookingRecord) {

                // The reference days use a fixed yyyy-MM-dd pattern at plus or minus 24 hours of
                // milliseconds, so a label matches only if TimeUtil.dateFormatYMD formats the
                // record's time in that same layout.
                String today = TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd");
                String yesToday = TimeUtil.getStringByFormat(System.currentTimeMillis() - 24 * 60 * 60 * 1000, "yyyy-MM-dd");
                String tomorrow = TimeUtil.getStringByFormat(System.currentTimeMillis() + 24 * 60 * 60 * 1000, "yyyy-MM-dd");
                String timesString = TimeUtil.getStringByFormat(tinyClassLookingRecord.getLaststarttime(), TimeUtil.dateFormatYMD);
                String header;
                // A record on today, the day before or the day after gets a word label; any other
                // day falls through to a weekday plus month-day label.
                if(timesString.equals(today)){
                    header = "今天";
                }else if(timesString.equals(yesToday)){
                    header = "昨天";
                }else if(timesString.equals(tomorrow)){
                    header = "明天";
                }else {
                    Date date = TimeUtil.getDateByFormat(tinyClassLookingRecord.getLaststarttime(), TimeUtil.dateFormatYMDHMS);
                    // The pattern "E" yields the short weekday name in the device's default
                    // locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("E");
                    // Takes characters 5 to 9 of the raw time string and turns slashes into
                    // dashes, so slash- and dash-separated values look alike, provided the year
                    // fills the first five characters.
                    String dateStr = tinyClassLookingRecord.getLaststarttime().substring(5,10).replace("/","-");
                    header = sdf.format(date) + " " + dateStr;
                }
                return header;
            }
        };
        adapter = new SectionAdapter<TinyClassLookingRecord>(mContext, R.layout.item_tiny_class_looking_record, datas,
                sectionSupport) {
            // Binds one record row; the time column shows characters 11 to 15 of laststarttime,
            // which are the hour and minute when the string is laid out as year-month-day
            // hour:minute:second.
            @Override
            public void convert(ViewHolderHelper helper, final TinyClassLookingRecord tinyClassLookingRecord) {

                //观看者头像
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                // The avatar loads with default placeholders, and tapping it starts the user-info
                // lookup in getUserInfo for this record's userid.
                MyUtils.displayWithSignature(mContext, iv_logo, tinyClassLookingRecord.getUseravatar(), R.drawable.default_stu_portrait, R.drawable.class_default_stu_logo, "user_portrait");
                iv_logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getUserInfo(tinyClassLookingRecord.getUserid());
                    }
                });

                //观看者姓名
                helper.setText(R.id.tv_name, tinyClassLookingRecord.getUsername());

                //最近一条记录的上课时间
                helper.setText(R.id.tv_time, tinyClassLookingRecord.getLaststarttime().substring(11,16));

                //其他信息
                AppCompatTextView tv_desc = helper.getView(R.id.tv_desc);
                // Gray labels alternate with black values. learnlen is parsed with Integer.valueOf
                // and treated as seconds: it is multiplied by 1000 and formatted as mm:ss, so 125
                // becomes 125000 before formatting. playnum gets the count suffix appended.
                tv_desc.setText(
                        SpannableStringUtils.getBuilder(("观看时长 : "))
                                .setForegroundColor(getResources().getColor(R.color.common_gray))
                                .with(mContext)
                                .append(TimeUtil.getStringByFormat(Long.valueOf(Integer.valueOf(tinyClassLookingRecord.getLearnlen())*1000), "mm:ss"))
                                .setForegroundColor(getResources().getColor(R.color.common_black))
                                .append("  观看次数 : ")
                                .setForegroundColor(getResources().getColor(R.color.common_gray))
                                .append(tinyClassLookingRecord.getPlaynum() + "次")
                                .setForegroundColor(getResources().getColor(R.color.common_black))
                                .create()
                );
            }
        };
        // Both listeners point back at this activity, so pull-to-refresh runs onRefresh and
        // reaching the footer runs onLoadMore.
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        ir.setLoadMoreEnabled(true);
        ir.setRefreshEnabled(true);
        // A one-column grid lays the rows out like a vertical list, while
        // DividerGridItemDecoration still draws the dividers.
        ir.setLayoutManager(new GridLayoutManager(mContext, 1));
        ir.addItemDecoration(new DividerGridItemDecoration(mContext));
        ir.setAdapter(adapter);

        View view = View.inflate(mContext, R.layout.header_tiny_class_looking_record, null);
        ImageView iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
        AppCompatTextView tv_title = (AppCompatTextView) view.findViewById(R.id.tv_title);
        AppCompatTextView tv_subject = (AppCompatTextView) view.findViewById(R.id.tv_subject);
        AppCompatTextView tv_other_desc = (AppCompatTextView) view.findViewById(R.id.tv_other_desc);

        int screenWidth = DisplayUtil.getScreenWidth(mContext);
        // The cast requires iv_cover's parent in the header layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_cover.getLayoutParams();
        // The cover is a quarter of the screen wide with a 16:9 height, computed in integer math:
        // on a 1080-pixel screen, 1080/4 = 270 wide and 270*9/16 = 151 high.
        params.width = screenWidth / 4;
        params.height = screenWidth / 4 * 9 / 16;
        iv_cover.setLayoutParams(params);
        ImageLoaderUtils.display(mContext, iv_cover, mytinyclass.getThumbsmall());
        tv_title.setText(mytinyclass.getTitle());
        tv_other_desc.setText(mytinyclass.getGradedesc() + " " + mytinyclass.getBookletdesc());
        // The subject badge background is chosen from the subject description text.
        int resid = MyUtils.getSubjectBackgroundRes(mytinyclass.getSubjectdesc());
        tv_subject.setBackgroundResource(resid);
        tv_subject.setText(mytinyclass.getSubjectdesc());

        ir.addHeaderView(view);
        // getData is private and is called only from onRefresh and onLoadMore, so the first page
        // is expected from the refresh started here, not from initView.
        ir.setRefreshing(true);
    }

    /**
     * Posts {"userid": id} as a JSON body and unwraps the response data. It then routes by user
     * type: "50" opens toStuSpace, "60" opens toTeaSpace, and any other type does nothing. userid
     * is final so the subscriber can pass it on.
     */
    private void getUserInfo(final int userid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userid);
        Gson gson = new Gson();
        String strEntity = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strEntity);
        Api.getDefault(1000).getSimpleUserInfo(body).compose(RxSchedulers.<BaseRespose<SimpleUserInfo>>io_main())
                .map(new Func1<BaseRespose<SimpleUserInfo>, SimpleUserInfo>() {
                    @Override
                    public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                        return simpleUserInfoBaseRespose.getData();
                    }
                }).subscribe(new RxSubscriber<SimpleUserInfo>(this) {
            @Override
            protected void _onNext(SimpleUserInfo simpleUserInfo) {
                switch (simpleUserInfo.getUsertype()) {
                    case "50":
                        JumpManager.getInstance().toStuSpace(TinyClassLookingRecordActivity.this, userid, simpleUserInfo);
                        break;
                    case "60":
                        JumpManager.getInstance().toTeaSpace(TinyClassLookingRecordActivity.this, userid, simpleUserInfo);
                        break;
                }
            }
        });
    }

    private void initHeader() {
        // The back arrow only finishes this activity.
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setTitleText("学习统计");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting the offset and raising the refresh flag before the request makes the answer
        // start at offset 0 and replace the list instead of appending to it.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // No request starts while the recycler view reports that it cannot load more.
        if (ir.canLoadMore()) {
            getData();
        }
    }

    /**
     * Both loading hooks are empty; progress shows only through the refresh indicator and the
     * load-more footer.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Only a failed refresh needs cleanup: the flag is cleared and the spinner stops. A failed
        // load-more leaves the footer as it is.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }

    }

    @Override
    public void showTinyClassLookingRecord(BaseRespose<List<TinyClassLookingRecord>> recordBaseRespose) {
        // On a non-empty page, start grows by the page size, a refresh replaces the rows and
        // anything else appends them. With an item count of 25 and pages of 10, start goes 10, 20,
        // 25, and the footer goes GONE, GONE, then THE_END.
        List<TinyClassLookingRecord> items = recordBaseRespose.getData();
        if (null != items && items.size() > 0) {
            start += items.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(items);
            } else {
                adapter.addAll(items);
            }

            if (start >= recordBaseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // A null or empty page ends paging, clears any pending refresh, stops the spinner and
            // shows a toast saying there are no viewing records.
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ToastUitl.showShort("暂无观看记录");
        }
    }


    /**
     * Sends the current offset and the class resid, converted to a string, to the presenter.
     */
    private void getData() {
        mPresenter.connectVM(start, mytinyclass.getResid() + "");
    }

}
