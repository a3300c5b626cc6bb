/*
 * Shows the chapter list of one live course, built from the detail object held by the hosting
 * activity through ILiveDetailParent. The host pushes new detail through updateUI(), and
 * initView() pulls it if it arrived first; the adapter must exist before rows can be filled. Each
 * row turns its status code into a badge and an action: entering the live room after an entry
 * request, replay after storage permission and a replay-info request, or download. All those
 * actions read course fields from the liveDetail copy taken in updateUI().
 */
package net.ixrito.wkzjapp.ui.live.fragment;

import android.Manifest;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.InToLive;
import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.bean.LiveDetailNode;
import net.ixrito.wkzjapp.bean.LiveReSee;
import net.ixrito.wkzjapp.bean.LiveReSeeWithChat;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.download.DownloadManager;
import net.ixrito.wkzjapp.ui.live.activity.LiveActivity;
import net.ixrito.wkzjapp.ui.live.interf.ILiveDetailChild;
import net.ixrito.wkzjapp.ui.live.interf.ILiveDetailParent;
import net.ixrito.wkzjapp.widegt.dialog.BottomSlideUpDialog;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationThinLineProvider;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LiveDetailChaptersFragment extends BaseFragment implements ILiveDetailChild {
    @Bind(R.id.ir)
    IRecyclerView                                     ir;
    @Bind(R.id.pl)
    ProgressLinearLayout                              pl;
    /**
     * Created in initRecyclerView(); while it is still null, updateUI() only stores the detail and
     * leaves the rows empty.
     */
    private CommonRecycleViewAdapter<LiveDetailNode> adapter;
    /**
     * Set only in updateUI(); the download, replay, entry and header handlers read the thumbnail,
     * title, live code and live id from it, so they rely on updateUI() having run.
     */
    private LiveDetail                                liveDetail;
    private BottomSlideUpDialog<LiveReSee>            bottomSlideUpDialog;

    /**
     * Typed as the child interface so the host can call updateUI() without knowing the concrete
     * fragment.
     */
    public static ILiveDetailChild newInstance() {
        return new LiveDetailChaptersFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_live_detail_chapters;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The loading state stays until updateUI() fills the adapter and calls showContent().
        pl.showLoading();
        // Must come before the updateUI() call below, because updateUI() fills rows only when the
        // adapter already exists.
        initRecyclerView();
        // The detail may have come before the pager attached this page.
        if (getParent().getLiveDetail() != null) {
            updateUI();
        }
    }

    @Override
    public ILiveDetailParent getParent() {
        // A plain cast of the host activity: a host that does not implement ILiveDetailParent
        // throws ClassCastException, and while detached getActivity() is null, so this returns
        // null.
        return (ILiveDetailParent) getActivity();
    }

    @Override
    public void updateUI() {
        // Before the pager has attached this page there is no host yet; initView() then shows the
        // chapters.
        if (getParent() == null) {
            return;
        }
        liveDetail = getParent().getLiveDetail();
        if (adapter != null) {
            // Each call hands the adapter the host's full current chapter list, then switches the
            // progress layout from loading to content.
            adapter.replaceAll(liveDetail.getChapters());
            pl.showContent();
        }
    }

    private void initRecyclerView() {
        // Rows are recycled, so each status branch below sets its own badge, click listener and
        // download icon visibility, which stops a reused row from keeping the previous chapter's
        // action.
        adapter = new CommonRecycleViewAdapter<LiveDetailNode>(getActivity(), R.layout.item_live_detail) {
            @Override
            public void convert(ViewHolderHelper helper, final LiveDetailNode liveDetailNode) {
                helper.setText(R.id.tv_title, liveDetailNode.getTitle());
                // The shown number is the position of the first equal node in the list plus one,
                // so the third chapter reads "3".
                helper.setText(R.id.tv_index, (getAll().indexOf(liveDetailNode) + 1) + "");
                // Joins the start date, weekday and start time with spaces, then a hyphen and the
                // end time; all of these come from the node's start and end strings.
                helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(liveDetailNode.getStarttime(),TimeUtil.dateFormatMDofChinese) + " " + TimeUtil.getWeek1Number(liveDetailNode.getStarttime(),TimeUtil.dateFormatYMDHM) + " " +
                        TimeUtil.getStringByFormat(liveDetailNode.getStarttime(),TimeUtil.dateFormatHM)
                        + "-" + TimeUtil.getStringByFormat(liveDetailNode.getEndtime(),TimeUtil.dateFormatHM));

                AppCompatTextView tv_status = (AppCompatTextView) helper.getView(R.id.tv_status);
                ImageView iv_download = (ImageView) helper.getView(R.id.iv_download);

                switch (liveDetailNode.getStatus()) {
                    case "01":
                        // For this status only the badge look depends on the time check; the click
                        // handler is the same either way and leaves the decision to the host.
                        if (inOnHour(liveDetailNode.getStarttime())) {
                            tv_status.setText(getString(R.string.into_live));
                            tv_status.setTextColor(getResources().getColor(R.color.white));
                            tv_status.setBackgroundResource(R.drawable.shape_base_color_big_round);
                        }else {
                            tv_status.setText(getString(R.string.live_waiting));
                            tv_status.setTextColor(getResources().getColor(R.color.basecolor));
                            tv_status.setBackgroundResource(0);
                        }

                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The entry request is sent only when the host's check on the node
                                // returns true.
                                if (getParent().CheckOneHourAndCanSee(liveDetailNode)){
                                    inToLive(liveDetailNode);
                                }
                            }
                        });
                        iv_download.setVisibility(View.GONE);
                        break;
                    case "05":
                        tv_status.setText(getString(R.string.living));
                        tv_status.setTextColor(getResources().getColor(R.color.zheng));
                        tv_status.setBackgroundResource(0);
                        // This status gives no row action, and the listener is cleared so a
                        // recycled row does not keep an old one.
                        helper.itemView.setOnClickListener(null);
                        iv_download.setVisibility(View.GONE);
                        break;
                    case "80":
                        tv_status.setBackgroundResource(R.drawable.shape_line_base_color_big_round);
                        tv_status.setText(getResources().getString(R.string.re_see));
                        tv_status.setTextColor(getResources().getColor(R.color.basecolor));
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toResee(liveDetailNode);
                            }
                        });
                        // Only this status shows the download icon, so the icon's click listener
                        // set below can only be reached on these rows.
                        iv_download.setVisibility(View.VISIBLE);
                        break;
                    case "10":
                        tv_status.setText(getString(R.string.into_live));
                        tv_status.setTextColor(getResources().getColor(R.color.white));
                        tv_status.setBackgroundResource(R.drawable.shape_base_color_big_round);
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (getParent().CheckOneHourAndCanSee(liveDetailNode)){
                                    inToLive(liveDetailNode);
                                }
                            }
                        });
                        iv_download.setVisibility(View.GONE);
                        break;
                    // Any other status code shows no badge and no action.
                    default:
                        tv_status.setText("");
                        tv_status.setBackgroundResource(0);
                        helper.itemView.setOnClickListener(null);
                        iv_download.setVisibility(View.GONE);
                        break;
                }
                // Attached on every row, but it only matters where the branch above made the icon
                // visible.
                helper.getView(R.id.iv_download).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toDownLoad(liveDetailNode);
                    }
                });
            }
        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ItemDecorationThinLineProvider instance = ItemDecorationThinLineProvider.getInstance(getActivity());
        ir.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).visibilityProvider(instance)
                .paintProvider(instance).build());
        // All chapters come in one detail object, so pull-to-refresh and load-more stay off.
        ir.setRefreshEnabled(false);
        ir.setLoadMoreEnabled(false);
        // Adds the resource header once, when the list is first set up.
        addHeader();
    }

    private void toDownLoad(LiveDetailNode liveDetailNode) {
        // The chapter's lcid must be a decimal integer string, or parseInt throws
        // NumberFormatException; the live id comes from the stored detail.
        DownloadManager.getInstance().downloadLiveReSee(getActivity(),Integer.parseInt(liveDetailNode.getLcid()),liveDetailNode.getTitle(),liveDetail.getLiveid());
    }

    // True when the start time is less than 15 minutes away (or already passed)
    private boolean inOnHour(String starttime) {
        Date date = net.ixrito.common.commonutils.TimeUtil.toDate(starttime);
        long millisUntilStart = date.getTime()-System.currentTimeMillis();
        // 15 minutes is 900000 ms; a start 10 minutes away gives 600000, which is below the limit
        // and returns true, while a start 20 minutes away gives 1200000 and returns false.
        return (millisUntilStart < (60*1000*15));
    }

    private void toResee(final LiveDetailNode liveDetailNode) {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // The replay request goes out only after write access to external storage is granted; if
        // it is denied, nothing happens.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("lcid", liveDetailNode.getLcid());
                            // The body is the JSON object {"lcid": value}, sent with a UTF-8 JSON
                            // content type.
                            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
                            Api.getDefault(1000).getLiveReSeeInfo(body).compose(RxSchedulers.<BaseRespose<LiveReSeeWithChat>>io_main())
                                    .subscribe(new RxSubscriber<BaseRespose<LiveReSeeWithChat>>(getActivity()) {
                                        @Override
                                        protected void _onNext(BaseRespose<LiveReSeeWithChat> liveReSeeBaseRespose) {

                                            ArrayList<LiveReSee> data = (ArrayList<LiveReSee>) liveReSeeBaseRespose.getData().getVideoinfo();
                                            if (data != null && data.size() > 0) {
                                                for (int i = 0; i < data.size(); i++) {
                                                    // A suffix is added only when there are several
                                                    // videos: a chapter "Intro" with two parts gives
                                                    // "Intro-0" and "Intro-1", while a single video
                                                    // keeps the plain title.
                                                    data.get(i).setTitle(liveDetailNode.getTitle() + (data.size() > 1 ? "-" + i : ""));
                                                    data.get(i).setCoverUrl(liveDetail.getThumbnail());
                                                }
                                            }
                                            ArrayList<IVideoPlay> list = new ArrayList<IVideoPlay>();
                                            // If data is null, the list stays empty; an empty list is
                                            // passed on as it is.
                                            if (data != null) {
                                                list.addAll(data);
                                            }
                                            // Playback starts at offset 0L, and the chat record
                                            // from the same response goes to the player along with
                                            // the video list.
                                            JumpManager.getInstance().toFullScreenPlay(getActivity(), list,liveDetail.getLiveid(),Integer.parseInt(liveDetailNode.getLcid()),0L, liveReSeeBaseRespose.getData().getChatrecord());
                                        }
                                    });
                        }
                    }
                });

    }

    private void inToLive(LiveDetailNode liveDetailNode) {
        Map<String, Object> map = new HashMap<>();
        map.put("lcid", liveDetailNode.getLcid());
        // Uses the same {"lcid": value} JSON body as the replay request.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        // The room opens with what the entry request gives.
        Api.getDefault(1000).inToLive(body).compose(RxSchedulers.<BaseRespose<InToLive>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<InToLive>>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose<InToLive> inToLiveBaseRespose) {
                        InToLive data = inToLiveBaseRespose.getData();
                        // The launch intent combines the stream URLs, group, signature and mic and
                        // warm-up flags from the entry response with the thumbnail, title and live
                        // code from the stored detail and the chapter's start time.
                        startActivity(LiveActivity.getLaunchIntent(getActivity(), data.getLiveurl(),
                                liveDetail.getThumbnail(), liveDetail.getTitle(), liveDetail.getLivecode(),
                                data.getGroupid(), data.getUsersig(), Integer.parseInt(liveDetailNode.getLcid()),
                                data.getSilence(), liveDetailNode.getStarttime(), data.getServertime(),
                                data.getAudiopushurl(), data.getAudiourl(), data.getMicflag(),
                                data.getWarmupstatus(), data.getWarmupurl()));
                    }
                });
    }


    private void addHeader() {
        // Inflated without a parent view, because the list adds it as a header view.
        View header = View.inflate(getActivity(), R.layout.header_live_detail, null);
        AppCompatTextView tv_res_header = (AppCompatTextView) header.findViewById(R.id.tv_res_header);
        tv_res_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the resource list from the host's current detail instead of the stored
                // copy, and opens it at index 0 with the stored live id.
                if (getParent() != null && getParent().getLiveDetail() != null){
                    JumpManager.getInstance().toCourseRes(getActivity(), (ArrayList) getParent().getLiveDetail().getResource(),0,liveDetail.getLiveid());
                }

            }
        });
        ir.addHeaderView(header);
    }
}
