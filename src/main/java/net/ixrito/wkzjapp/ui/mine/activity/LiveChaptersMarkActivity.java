/*
 * Shows the chapters of one live course with their replay progress, mark counts and download
 * state, and starts replay, mark lists or downloads from each row. The course id and title come in
 * through the intent built by getLaunchIntent. Pulling to refresh asks the presenter for chapters,
 * which come back through showLiveChapterMark and fill the adapter. A bus event posted during
 * replay updates the matching row's saved progress in place. The title bar's right icon fetches
 * and opens the course resources, while the replay button asks for storage permission, loads the
 * video info and opens full-screen play.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.CourseRes;
import net.ixrito.wkzjapp.bean.LiveChapterMark;
import net.ixrito.wkzjapp.bean.LiveChapterMarkList;
import net.ixrito.wkzjapp.bean.LiveReSee;
import net.ixrito.wkzjapp.bean.LiveReSeeWithChat;
import net.ixrito.wkzjapp.bean.MarkRecord;
import net.ixrito.wkzjapp.bean.event.RecordPlayEven;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.download.DownloadDbManager;
import net.ixrito.wkzjapp.manager.download.DownloadManager;
import net.ixrito.wkzjapp.ui.mine.contract.LiveChaptersMarkContract;
import net.ixrito.wkzjapp.ui.mine.model.LiveChaptersMarkModel;
import net.ixrito.wkzjapp.ui.mine.presenter.LiveChaptersPresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.MyFileItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 回看明细
 */
public class LiveChaptersMarkActivity extends BaseActivity<LiveChaptersPresenter, LiveChaptersMarkModel> implements LiveChaptersMarkContract.View,OnRefreshListener{

    /**
     * Assigned by the generated view binder and set back to null on unbind.
     */
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Course id read from the intent, or 0 when the extra is absent; it is sent with every
     * chapter, resource and download request.
     */
    private int liveid;
    private String title;
    private CommonRecycleViewAdapter<LiveChapterMark> adapter;

    /**
     * These extra keys must match the ones read in getIntentData.
     */
    public static Intent getLaunchIntent(Context context, int liveid, String title) {
        Intent intent = new Intent(context,LiveChaptersMarkActivity.class);
        intent.putExtra("tag_live_id",liveid);
        intent.putExtra("tag_title",title);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_live_chapters_mark;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        // Order matters: the intent data must be read before the header shows the title and before
        // the list's first refresh sends liveid. The event listener is registered before the
        // adapter exists, which is why its handler checks for a null adapter.
        onMsg();
        getIntentData();
        initHeader();
        initRecyclerView();

    }

    private void onMsg() {
        //独立回看，这里更新回看进度
        mRxManager.on("record_live_resee_play_history", new Action1<RecordPlayEven>() {
            @Override
            public void call(RecordPlayEven recordPlayEven) {
                if(adapter == null || adapter.getAll() == null){
                    return;
                }
                List<LiveChapterMark> list = adapter.getAll();
                for (int i = 0; i < list.size(); i++) {
                    LiveChapterMark livevideo = list.get(i);
                    // Only the first row whose lcid matches is updated, since the loop returns
                    // right after it.
                    if(livevideo.getLcid() == recordPlayEven.getLcid()){
                        MarkRecord markRecord = livevideo.getRecord();
                        // The event's position and duration are divided by 1000 before storing, so
                        // a position of 95000 becomes 95. A stored non-zero duration is kept, and
                        // only a zero one is filled from the event.
                        markRecord.setTime((int) (recordPlayEven.getCurrentpos()/1000));
                        markRecord.setDuration(markRecord.getDuration() == 0?recordPlayEven.getDuration()/1000:markRecord.getDuration());
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }

            }
        });

    }

    private void getIntentData() {
        Intent intent = getIntent();
        liveid = intent.getIntExtra("tag_live_id",0);
        title = intent.getStringExtra("tag_title");
    }

    /**
     * The result arrives later, through showLiveChapterMark.
     */
    private void getData() {
        mPresenter.getLiveChapterMark(liveid);
    }

    private void initRecyclerView() {
        // Rows are rebound on every notifyDataSetChanged, so progress and download state are
        // recomputed from the current data each time.
        adapter = new CommonRecycleViewAdapter<LiveChapterMark>(this, R.layout.item_live_chapters_mark) {
            @Override
            public void convert(ViewHolderHelper helper, final LiveChapterMark liveChapterMark) {
                AppCompatTextView tv_progress = helper.getView(R.id.tv_progress);
                // A time of 2 or less counts as not started and hides the label. Otherwise the
                // percent is time*100/duration, truncated: 95 of 600 gives 15.83, shown as 15%.
                if(liveChapterMark.getRecord().getTime() <= 2){
                    tv_progress.setVisibility(View.GONE);
                }else {
                    tv_progress.setVisibility(View.VISIBLE);
                    int num = (int) (liveChapterMark.getRecord().getTime()*100.0f/liveChapterMark.getRecord().getDuration());
                    tv_progress.setText(num+"%");
                }

                helper.setText(R.id.tv_title,liveChapterMark.getTitle());
                // Joins the month-day, the weekday and the start-end clock times taken from the
                // chapter's start and end.
                helper.setText(R.id.tv_desc,TimeUtil.getStringByFormat(liveChapterMark.getStarttime(), TimeUtil.dateFormatMDofChinese)
                        +"  "+TimeUtil.getWeek1Number(liveChapterMark.getStarttime(),TimeUtil.dateFormatYMDHM )+"  "
                        +TimeUtil.getStringByFormat(liveChapterMark.getStarttime(), TimeUtil.dateFormatHM)+"-"
                        +TimeUtil.getStringByFormat(liveChapterMark.getEndtime(), TimeUtil.dateFormatHM));
                helper.setText(R.id.tv_mark_num, liveChapterMark.getMarknum() + "标记");
                helper.getView(R.id.tv_mark_num).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toLiveChapterPoints(LiveChaptersMarkActivity.this,liveChapterMark.getLcid(),liveChapterMark.getTitle(),LiveChaptersMarkActivity.this.liveid);
                    }
                });
                AppCompatTextView tv_download_status = helper.getView(R.id.tv_download_status);

                //已下载的视频数量
                long dbCount = DownloadDbManager.getInstance().queryLiveChapterVideoCount(LiveChaptersMarkActivity.this.liveid, liveChapterMark.getLcid());
                // A chapter counts as downloaded only when the local database holds at least as
                // many videos as the chapter lists, and at least one. A chapter with zero videos
                // and zero rows therefore stays in the download state. Downloaded rows open the
                // downloads screen instead.
                if(dbCount >= liveChapterMark.getVideonum() && dbCount !=0){
                    tv_download_status.setText(getString(R.string.has_download));
                    tv_download_status.setTextColor(getResources().getColor(R.color.basecolor));
                    tv_download_status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    LiveChaptersMarkActivity.this, MyDownLoadActivity.class);
                            startActivity(intent);
                        }
                    });
                }else {
                    tv_download_status.setText(getString(R.string.download_resee));
                    tv_download_status.setTextColor(getResources().getColor(R.color.common_black));
                    tv_download_status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DownloadManager.getInstance().downloadLiveReSee(LiveChaptersMarkActivity.this,liveChapterMark.getLcid(),liveChapterMark.getTitle(),LiveChaptersMarkActivity.this.liveid);
                        }
                    });
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toLiveDetail(LiveChaptersMarkActivity.this,LiveChaptersMarkActivity.this.liveid, 0);
                    }
                });

                helper.getView(R.id.ll_resee).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replay passes an empty cover URL, so every video opened from here gets
                        // an empty cover.
                        toResee(liveChapterMark.getLcid(),liveChapterMark.getTitle(),"",LiveChaptersMarkActivity.this.liveid);
                    }
                });
            }
        };

        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(this));
        ir.addItemDecoration(new MyFileItemDecoration(this));
        // Only pull-to-refresh is enabled; the chapters load in one request, so load-more stays
        // off.
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(false);
        ir.setOnRefreshListener(this);
        // Nothing in this class calls getData except onRefresh, so the first load depends on this
        // refreshing state reaching the listener set just above.
        ir.setRefreshing(true);

    }

    //去全屏回看
    private void toResee(final int lcid, final String title, final String coverurl, final int liveid) {
        // Nothing happens when write permission is denied. When it is granted, the chapter lcid is
        // posted as JSON and the reply drives full-screen play.
        RxPermissions rxPermissions = new RxPermissions(LiveChaptersMarkActivity.this);
        rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean permission) throws Exception {
                        if (permission) {
                            Map<String, Object> mParams = new HashMap<>();
                            mParams.put("lcid", lcid);
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(mParams));
                            Api.getDefault(1000).getLiveReSeeInfo(requestBody)
                                    .compose(RxSchedulers.<BaseRespose<LiveReSeeWithChat>>io_main())
                                    .subscribe(new RxSubscriber<BaseRespose<LiveReSeeWithChat>>(LiveChaptersMarkActivity.this) {
                                        @Override
                                        protected void _onNext(BaseRespose<LiveReSeeWithChat> liveReSeeBaseRespose) {
                                            LiveReSeeWithChat data = liveReSeeBaseRespose.getData();
                                            // A missing payload or video list ends quietly,
                                            // without opening the player.
                                            if (data == null || data.getVideoinfo() == null) {
                                                return;
                                            }
                                            // Data and its video list are known to be non-null
                                            // here.
                                            ArrayList<LiveReSee> liveReSees = (ArrayList<LiveReSee>) data.getVideoinfo();
                                            if (data != null && liveReSees.size() > 0) {
                                                for (int i = 0; i < liveReSees.size(); i++) {
                                                    // With several videos each title gets a zero-based
                                                    // index: "Intro" with 3 videos becomes Intro-0,
                                                    // Intro-1 and Intro-2, while a single video keeps
                                                    // the plain title.
                                                    liveReSees.get(i).setTitle(title + (liveReSees.size() > 1 ? ("-" + i) : ""));
                                                    liveReSees.get(i).setCoverUrl(coverurl);
                                                }
                                            }
                                            // The videos are copied into an IVideoPlay list
                                            // because an ArrayList<LiveReSee> cannot be passed
                                            // where an ArrayList<IVideoPlay> is expected. The
                                            // player call also receives the course id, the chapter
                                            // id and the reply's chat record.
                                            ArrayList<IVideoPlay> liveReSeeList = new ArrayList<IVideoPlay>();
                                            liveReSeeList.addAll(liveReSees);
                                            JumpManager.getInstance().toFullScreenPlay(LiveChaptersMarkActivity.this, liveReSeeList, liveid, lcid, 0L, data.getChatrecord());

                                        }
                                    });
                        }
                    }
                });

    }

    /**
     * The contract's loading and error callbacks are left empty here.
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

    @Override
    public void showLiveChapterMark(BaseRespose<LiveChapterMarkList> chapterMark) {
        // Clears the refresh flag set in onRefresh and stops the spinner before touching the rows.
        // An empty or missing chapter list clears the list and shows a toast; otherwise the rows
        // are replaced rather than appended.
        List<LiveChapterMark> chapterMarks = chapterMark.getData().getChapters();
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);
        if(chapterMarks == null || chapterMarks.size() ==0){
            adapter.clear();
            ToastUitl.showShort(getString(R.string.data_null));
        }else {
            adapter.replaceAll(chapterMarks);
        }
    }

    @Override
    public void onRefresh() {
        // Marks the page bean as refreshing; showLiveChapterMark resets it once data arrives.
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveChaptersMarkActivity.this.finish();
            }
        });
        // title is null if the launch intent carried no title extra.
        ntb.setTitleText(title);
        ntb.setRightImagSrc(R.drawable.course_res);
        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                getCourseRes();
            }
        });
    }

    /**
     * Posts the course id as JSON, then passes the returned resource list, 0 and the course id to
     * the resource screen.
     */
    private void getCourseRes() {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("liveid", liveid);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(mParams));
        Api.getDefault(1000).getLiveRes(requestBody)
                .compose(RxSchedulers.<BaseRespose<CourseRes>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<CourseRes>>(this) {
                    @Override
                    protected void _onNext(BaseRespose<CourseRes> listBaseRespose) {
                        JumpManager.getInstance().toCourseRes(LiveChaptersMarkActivity.this, (ArrayList) listBaseRespose.getData().getResource(),0,liveid);
                    }
                });

    }
}
