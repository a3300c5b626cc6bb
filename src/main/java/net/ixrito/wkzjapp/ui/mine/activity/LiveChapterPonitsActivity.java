/*
 * Shows the mark points of one live chapter, chosen by lcid, as a list of screenshots with their
 * times, loaded by pull-to-refresh from the mark point API. Each row opens the screenshot full
 * screen, starts replay at its mark time, or deletes that mark through its swipe menu. The right
 * title button switches all rows into a checkbox mode. In that mode the ids of checked marks are
 * gathered in checkList, which the delete text sends in one request and then uses to drop those
 * rows locally. Rows read isEdit and checkList each time they are bound, so every change to either
 * needs a rebind to show.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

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
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.LiveReSee;
import net.ixrito.wkzjapp.bean.LiveReSeeWithChat;
import net.ixrito.wkzjapp.bean.MarkPonit;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.recyclerview.MyFileItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LiveChapterPonitsActivity extends BaseActivity
        implements OnRefreshListener {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.tv_delete)
    AppCompatTextView tv_delete;

    /**
     * Chapter id sent with every load and replay request; it is 0 when the extra is missing.
     */
    private int lcid;
    private String title;
    private int liveid;
    private CommonRecycleViewAdapter<MarkPonit> adapter;
    /**
     * Mark ids currently checked, kept free of duplicates by addMarkId. It outlives row rebinding,
     * so scrolling keeps checkbox state.
     */
    private List<Integer> checkList = new ArrayList<>();
    /**
     * True while checkboxes are shown and swiping is off; it is flipped only by the right title
     * button.
     */
    private boolean isEdit = false;
    /**
     * Screen width in pixels, needed by suitImageView, so it must be set before any row binds.
     */
    private int screenWidth;

    /**
     * The extra keys must match the ones read in getIntentData.
     */
    public static Intent getLaunchIntent(Context context, int lcid, String title, int liveid){
        Intent mIntent = new Intent(context, LiveChapterPonitsActivity.class);
        mIntent.putExtra("tag_lc_id", lcid);
        mIntent.putExtra("tag_title", title);
        mIntent.putExtra("tag_live_id", liveid);

        return mIntent;
    }
    @Override
    public int getLayoutId() {
        return R.layout.act_live_chapter_points;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The order matters: lcid is needed by the refresh started at the end of initRecyclerView, and
     * screenWidth by row binding.
     */
    @Override
    public void initView() {
        getIntentData();
        initHeader();
        initDisplay();
        initRecyclerView();

    }

    private void initDisplay() {
        screenWidth = DisplayUtil.getScreenWidth(this);
    }

    private void getIntentData() {
        Intent mIntent = getIntent();
        lcid = mIntent.getIntExtra("tag_lc_id", 0);
        title = mIntent.getStringExtra("tag_title");
        liveid = mIntent.getIntExtra("tag_live_id", 0);
    }

    /**
     * A row's convert runs on every bind, so all listeners are reattached and the checkbox state
     * is rebuilt from checkList, not from the recycled view.
     */
    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<MarkPonit>(this,R.layout.item_live_chapter_point) {
            @Override
            public void convert(final ViewHolderHelper helper, final MarkPonit liveMarkPoint) {

                final CheckBox cb_choose = helper.getView(R.id.cb_choose);
                final SwipeMenuView sm = helper.getView(R.id.sm);
                // Edit mode turns swiping off, so the swipe delete button and the checkboxes are
                // never available at once.
                if (isEdit){
                    cb_choose.setVisibility(View.VISIBLE);
                    sm.setSwipeEnable(false);
                    sm.setLeftSwipe(false);
                } else {
                    cb_choose.setVisibility(View.GONE);
                    sm.setSwipeEnable(true);
                    sm.setLeftSwipe(true);
                }

                // checkList is the source of truth; the item's own flag is overwritten from it on
                // each bind.
                if (checkList.contains(liveMarkPoint.getMarkid())) {
                    liveMarkPoint.setCheck(true);
                } else {
                    liveMarkPoint.setCheck(false);
                }
                cb_choose.setChecked(liveMarkPoint.isCheck());
                // A click listener rather than a change listener is used, so setChecked during
                // binding does not add or remove ids.
                cb_choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = (CheckBox) v;
                        int markid = liveMarkPoint.getMarkid();
                        if (checkBox.isChecked()) {
                            liveMarkPoint.setCheck(true);
                            addMarkId(markid);
                        } else {
                            liveMarkPoint.setCheck(false);
                            removeMarkId(markid);
                        }
                    }
                });
                final ImageView iv_frame = helper.getView(R.id.iv_frame);
                // The size must be set before the image is loaded into the view.
                suitImageView(iv_frame);
                ImageLoaderUtils.display(LiveChapterPonitsActivity.this,iv_frame,liveMarkPoint.getImage());
                iv_frame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //全屏查看截图
                        JumpManager.getInstance().toImageDetail(LiveChapterPonitsActivity.this, liveMarkPoint.getImage());
                    }
                });
                // Position and count are worked out from the adapter's current list, e.g. the
                // third of five marks shows "3/5"; rows bound earlier keep their old text until
                // rebound.
                helper.setText(R.id.tv_index, getAll().indexOf(liveMarkPoint) + 1 +"/"+ getAll().size());
                // Mark time is held in seconds; multiplying by 1000L gives milliseconds in long
                // arithmetic.
                helper.setText(R.id.tv_time, TimeUtil.formatTime(liveMarkPoint.getMarktime()*1000L));
                /**
                 * 删除
                 */
                helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // The menu is closed before deleting so a recycled row does not stay open.
                       sm.quickClose();
                        deletePoint(liveMarkPoint);
                    }
                });

                /**
                 * 跳转回放
                 */
                helper.getView(R.id.tv_time).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //回放
                        toResee(lcid, title, "", liveid, liveMarkPoint.getMarktime());
                    }
                });
            }

        };
        // The refresh listener is set before refreshing is turned on at the end.
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(this));
        ir.addItemDecoration(new MyFileItemDecoration(this));
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(false);
        ir.setOnRefreshListener(this);
        ir.setRefreshing(true);
    }

    //去回放
    private void toResee(final int lcid, final String title, final String coverurl, final int liveid, final long marktime) {
        // Replay goes ahead only if storage write permission is granted; if it is refused, nothing
        // happens.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("lcid", lcid);
                    RequestBody body = RequestBody.create( MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
                    Api.getDefault(1000).getLiveReSeeInfo(body)
                            .compose(RxSchedulers.<BaseRespose<LiveReSeeWithChat>>io_main())
                            .subscribe(new RxSubscriber<BaseRespose<LiveReSeeWithChat>>(LiveChapterPonitsActivity.this) {
                                @Override
                                protected void _onNext(BaseRespose<LiveReSeeWithChat> liveReSeeBaseRespose) {
                                    LiveReSeeWithChat data = liveReSeeBaseRespose.getData();
                                    // An empty response or one without video info ends here
                                    // without opening the player.
                                    if (data == null || data.getVideoinfo() == null) {
                                        return;
                                    }
                                    ArrayList<LiveReSee> liveReSees = (ArrayList<LiveReSee>) data.getVideoinfo();
                                    if (data != null && liveReSees.size() > 0) {
                                        for (int i = 0; i < liveReSees.size(); i++) {
                                            // Titles get an index suffix only when the replay has
                                            // more than one part, e.g. "T-0", "T-1", "T-2" for
                                            // three parts, and just "T" for one.
                                            liveReSees.get(i).setTitle(title + (liveReSees.size() > 1 ? "-" + i : ""));
                                            liveReSees.get(i).setCoverUrl(coverurl);
                                        }
                                    }
                                    ArrayList<IVideoPlay> list = new ArrayList<>();
                                    list.addAll(liveReSees);
                                    // The mark time is converted to milliseconds as the start
                                    // position for playback.
                                    JumpManager.getInstance().toFullScreenPlay(LiveChapterPonitsActivity.this, list, liveid, lcid, marktime*1000,data.getChatrecord());

                                }
                            });
                }
            }
        });
    }

    /**
     * Ignores an id already in the list, so checkList holds each id at most once.
     */
    private void addMarkId(int markid) {
        if (!checkList.contains(markid)){
            checkList.add(markid);
        }
    }
    private void removeMarkId(int markid){
        if (checkList.contains(markid)){
            // The cast selects remove(Object); a plain int would be taken as an index.
            checkList.remove((Object)markid);
        }
    }
    /**
     * Deletes one mark by itself, in the same list shape as the bulk delete; its row is removed
     * only after the server call succeeds.
     */
    private void deletePoint(final MarkPonit liveMarkPoint){
        Map<String,Object> params = new HashMap<>();
        List<Integer> list = new ArrayList<>();
        list.add(liveMarkPoint.getMarkid());
        // The key holds a list even for a single id, matching delePonits.
        params.put("markid",list);
        RequestBody body = RequestBody.create( MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        Api.getDefault(1000).deletemark(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        adapter.remove(liveMarkPoint);
                    }
                });
    }
    /**
     *  截图大小调整
     * @param iv_frame
     */
    private void suitImageView(View iv_frame) {
        // For a 1080-pixel screen this gives 1000 wide and 1000*9/16 = 562 high, since integer
        // division truncates.
        int imgWidth = screenWidth-80;
        int imgHeight = imgWidth*9/16;
        // The cast needs the image's parent to be a LinearLayout, or it throws.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_frame.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
    }

    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setTitleText(getString(R.string.mark));
        ntb.setRightTitle(getString(R.string.manage));
        ntb.setRightTitleVisibility(true);
        // Toggles edit mode: the labels and the delete text are set for the mode being entered,
        // judged by isEdit before it flips.
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                if (isEdit){
                    ntb.setRightTitle(getString(R.string.manage));
                    tv_delete.setVisibility(View.GONE);
                } else {
                    ntb.setRightTitle(getString(R.string.cancel));
                    tv_delete.setVisibility(View.VISIBLE);
                }
                // The rebind requested here runs on a later layout pass, after isEdit has been
                // flipped below, so rows see the new mode.
                adapter.notifyDataSetChanged();
                isEdit = !isEdit;
            }
        });
    }

    @Override
    public void onRefresh() {
        // The page bean's refresh flag stays set until a response arrives in getData.
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData(){
        Map<String,Object> params = new HashMap<>();
        // Only lcid is sent; the whole list comes back at once, since load more is off.
        params.put("lcid",lcid);
        RequestBody body = RequestBody.create( MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        Api.getDefault(1000).getLiveMarkPonit(body)
                .compose(RxSchedulers.<BaseRespose<List<MarkPonit>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<MarkPonit>>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<MarkPonit>> liveChapterPonitRespose) {
                        // The flag and the spinner are cleared only in the success path, before
                        // the list is replaced.
                        adapter.getPageBean().setRefresh(false);
                        ir.setRefreshing(false);
                        // Replacing the whole list drops rows whose marks no longer exist on the
                        // server.
                        adapter.replaceAll(liveChapterPonitRespose.getData());
                    }
                });
    }

    /**
     * Only one id is bound, so the default branch is never reached from this binding.
     */
    @OnClick({R.id.tv_delete})
    public void delete(View view){
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_delete:
                deleteAll();
                break;
            default:
                break;
        }
    }

    /**
     * 删除
     */
    private void deleteAll() {
        // An empty selection shows a toast and sends no request.
        if (checkList == null || checkList.size() == 0) {//没有选择
           ToastUitl.showShort(getString(R.string.please_choose_delete_ponit));
        } else {
            delePonits();
        }
    }
    private void delePonits() {
        Map<String,Object> params = new HashMap<>();
        // The whole set of checked ids is sent in one request, as a JSON array under markid.
        params.put("markid",checkList);
        RequestBody body = RequestBody.create( MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        Api.getDefault(1000).deletemark(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Local rows are removed only on success; on failure checkList and the
                        // list stay as they were.
                        refreshUI();
                    }
                });
    }

    /**
     * Rows to drop are collected first and removed in one call, so the list is not changed while
     * it is being walked.
     */
    private void refreshUI() {
        List<MarkPonit> all = adapter.getAll();
        List<MarkPonit> removeList = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            MarkPonit point = all.get(i);
            if (checkList.contains(point.getMarkid())) {//删除
                removeList.add(point);
            }
        }
        adapter.removeAll(removeList);
        // The selection is cleared after the delete so later deletes start empty; edit mode itself
        // stays on.
        checkList.clear();
    }
}
