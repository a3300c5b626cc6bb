/*
 * Shows one micro lesson task and the list of work submitted to it, and lets the signed-in user
 * submit, sort, delete and upload work. Start-up reads the task id from the launch intent, loads
 * the task, and then builds the title bar, the header and the list before loading submissions,
 * because list loading writes into the adapter and header views those steps create. Submit-button
 * state is recomputed from the loaded list, from login events and after deletes. A video picked
 * elsewhere comes back through onActivityResult and goes through an uploader with a progress
 * dialog. After that it is published to the task, and the list reloads.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.io.File;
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
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.ShareBean;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.file.MicroLesson;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaLocalVideo;
import net.ixrito.wkzjapp.bean.microlesson.SubmitMicroLessonItem;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.manager.upload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.MicroLessonLocalVideoUpload;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.ExpandMicroLessonDetail;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.dialog.ShareBottomSheetDialog;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class MicroLessonDetailActivity extends BaseActivity{


    /**
     * Bound by ButterKnife from the layout returned by getLayoutId; the title text is set only
     * once the task detail arrives.
     */
    @Bind(R.id.tb)
    TitleBar tb;
    /**
     * Shows a loading state from initView until the first submission list reply calls showContent.
     */
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;
    /**
     * Holds the inflated task header as a header view, the submission rows, and an optional
     * empty-state footer.
     */
    @Bind(R.id.xr)
    XRecyclerView xr;
    /**
     * Read from the intent before any request; it keys both the detail request and every
     * submission list request, and is 0 when the extra is missing.
     */
    private int taskid;
    /**
     * Null until the detail request succeeds; most header, submit and sharing code dereferences
     * it, so they run only after that reply.
     */
    private MicroLesson microLesson;
    /**
     * Class id and create flag are not used here except to pass them on unchanged when a
     * submission is opened.
     */
    private int clsid;
    private String createFlag;

    /**
     * The extra keys must match those read in getIntentData; an int not supplied falls back to 0
     * there.
     */
    public static Intent getLaunchIntent(Context context, int id,int clsid,String createFlag,String className) {
        Intent intent = new Intent(context, MicroLessonDetailActivity.class);
        intent.putExtra("tag_item_id", id);
        intent.putExtra("clsid", clsid);
        intent.putExtra("tag_string", createFlag);
        intent.putExtra("tag_class_name", className);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.microlesson_micro_lesson_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }


    /**
     * Order matters: event listeners are registered and intent extras read before the detail
     * request, since that request sends taskid.
     */
    @Override
    public void initView() {
        pfl.showLoading();
        onMsg();
        getIntentData();
        getMicroLessonDetail();
        screenWidth = DisplayUtil.getScreenWidth(this);
    }

    /**
     * Posts the taskid as a JSON body; on success it stores the task, then builds the title bar,
     * then the list with its header, and only then loads submissions, since getData needs the
     * adapter and header views made by initRecyclerView.
     */
    private void getMicroLessonDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("taskid", taskid);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getMicroLessonDetail(body)
                .compose(RxSchedulers.<BaseRespose<MicroLesson>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<MicroLesson>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<MicroLesson> listBaseRespose) {
                        microLesson = listBaseRespose.getData();
                        initHeader();
                        initRecyclerView();
                        getData(false, false);
                    }
                });
    }

    /**
     * A publish-success event reloads the list in the current order without a dialog; a login
     * event reruns the own-submission check so the submit button reflects the newly signed-in
     * user.
     */
    private void onMsg() {
        mRxManager.on("publish_tiny_class_to_micro_lesson_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven releaseEven) {
                getData(false, false);
            }
        });
        mRxManager.on("login", new Action1<Object>() {
            @Override
            public void call(Object o) {
                checkSelfHasPublished();
            }
        });
    }

    /**
     * Created in initRecyclerView; getData, checkSelfHasPublished and deletes all read or change
     * it, so none of them may run before the detail reply.
     */
    private MultiItemRecycleViewAdapter<SubmitMicroLessonItem> adapter;

    /**
     * Loads submissions for taskid in the current ordertype (1 = time, 2 = score). With isOrderBy
     * the request asks for the flipped order, and ordertype is flipped once the reply arrives, so
     * the label and the list show the same order.
     */
    private void getData(final boolean isOrderBy, boolean showDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("taskid", taskid);
        // When isOrderBy is false the current ordertype is sent unchanged, for example a plain
        // refresh while sorted by score still asks for 2.
        map.put("ordertype", isOrderBy ? (ordertype == 1 ? 2 : 1) : ordertype);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

        Api.getDefault(1000).getSubmitMicroLessonList(body)
                .compose(RxSchedulers.<BaseRespose<List<SubmitMicroLessonItem>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<SubmitMicroLessonItem>>>(this, showDialog) {
                    @Override
                    protected void _onNext(BaseRespose<List<SubmitMicroLessonItem>> listBaseRespose) {
                        List<SubmitMicroLessonItem> data = listBaseRespose.getData();
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        // A missing list is treated as empty, so the lines below always see a
                        // non-null list.
                        adapter.replaceAll(data);
                        //已登录且有提交时,检查自己是否已发布
                        if (data != null && data.size() > 0 && AppApplication.getLoginUserBean().isLogin()) {
                            // The check only runs when the list is non-empty and the user is
                            // signed in; with an empty list the button keeps whatever state
                            // initRvHeader gave it.
                            checkSelfHasPublished();
                        }
                        if (isOrderBy) {
                            // The flip happens only inside this reply handler, so if no reply
                            // arrives ordertype stays put and the next tap asks for the same
                            // flipped order again.
                            ordertype = ordertype == 1 ? 2 : 1;
                        }
                        if (ordertype == 1) {
                            odrderByTime(tv_order_by);
                        } else {
                            orderByScore(tv_order_by);
                        }
                        if (tv_join_num != null) {
                            // The join count label reads like the label text followed by " (3)"
                            // for three submissions, with the count drawn in gray at 0.8 of the
                            // text size.
                            Spanny spanny = new Spanny(getString(R.string.join_microlesson));
                            spanny.append(" ("+data.size()+")", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)), new RelativeSizeSpan(0.8f));
                            tv_join_num.setText(spanny);
                        }
                        // An empty reply shows the empty-state footer; any submissions remove it,
                        // so only one of the two states is visible.
                        if (data != null && data.size() != 0) {
                            removeEmptyFooter();
                        } else {
                            addEmptyFooter();
                        }
                        pfl.showContent();
                    }
                });

    }

    /**
     * Clears every view in the footer container, not just the empty-state footer.
     */
    private void removeEmptyFooter() {
        final LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
    }

    private void addEmptyFooter() {
        // Clearing first keeps repeated empty replies from stacking several footers.
        removeEmptyFooter();
        final LoadMutilStateFooter footerView = new LoadMutilStateFooter(this);
        xr.addFooterView(footerView);
        footerView.setTips(getString(R.string.no_micro_lesson_to_publish));
        // The footer is sized to the screen height minus the px720 dimension, so the tip fills the
        // space below the header.
        footerView.setHeight(DisplayUtil.getScreenHeight(this) - getResources().getDimensionPixelSize(R.dimen.px720));
    }

    /**
     * An empty list enables the button. Otherwise only a row whose userid equals the signed-in
     * user's disables it. If no row matches, the button is left in its current state.
     */
    private void checkSelfHasPublished() {
        List<SubmitMicroLessonItem> all = adapter.getAll();

        if (all == null || all.size() == 0) {
            //如果没有,就显示自己可以提交.
            enAbleSubmit();
            return;
        }
        for (int i = 0; i < all.size(); i++) {
            SubmitMicroLessonItem submitMicroLessonItem = all.get(i);
            //只要有自己的,就直接return
            if (submitMicroLessonItem.getUserid() == AppApplication.getLoginUserBean().getUserid()) {
                disAbleSubmit();
                return;
            }
        }
    }

    /**
     * These header views are assigned in initRvHeader and are null before it runs; the ordering
     * and count helpers check for null, while the submit helpers do not.
     */
    private LinearLayout ll_submit;
    private AppCompatTextView tv_submit;
    private AppCompatTextView tv_order_by;
    private AppCompatTextView tv_join_num;

    /**
     * Removing the listener makes taps do nothing; the text switches to the ended label only when
     * the task status says it is over.
     */
    private void disAbleSubmit() {
        ll_submit.setBackgroundResource(R.drawable.shape_microlesson_submit_big_round_button_disable);
        ll_submit.setOnClickListener(null);
        if (isMicroLessonOver()) {
            tv_submit.setText(getString(R.string.has_end));
        }
    }

    /**
     * The task type picks the flow: "20" goes to audio recording, "30" to the video menu, and any
     * other value, or a missing task, to the picture flow.
     */
    private void enAbleSubmit() {
        ll_submit.setBackgroundResource(R.drawable.shape_microlesson_submit_round_button);
        ll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (microLesson != null) {
                    String type = microLesson.getType();
                    if ("20".equals(type)) {
                        //语音
                        microLessonVoice();
                    } else if ("30".equals(type)) {
                        //视频
                        onSubmitClick();
                    } else {
                        //默认是图文
                        microLessonPicture();
                    }
                } else {
                    microLessonPicture();
                }

            }
        });
    }

    /**
     * The task id is sent as a string, for example 42 becomes "42".
     */
    private void microLessonPicture() {
        JumpManager.getInstance().toMicroLessonPicture(MicroLessonDetailActivity.this, microLesson.getTaskid() + "");
    }

    private void microLessonVoice() {
        JumpManager.getInstance().toAudioRecord(MicroLessonDetailActivity.this, microLesson.getTaskid() + "");
    }

    private String className;
    /**
     * Runs before the detail request; className may be null or empty, which hides the class label
     * in the header.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        taskid = intent.getIntExtra("tag_item_id", 0);
        clsid = intent.getIntExtra("clsid", 0);
        createFlag = intent.getStringExtra("tag_string");
        className = intent.getStringExtra("tag_class_name");
    }

    /**
     * Builds the multi-type adapter, attaches it with a vertical layout and dividers, then adds
     * the task header, which needs microLesson to be loaded.
     */
    private void initRecyclerView() {
        MultiItemTypeSupport<SubmitMicroLessonItem> multiItemTypeSupport = new MultiItemTypeSupport<SubmitMicroLessonItem>() {
            @Override
            public int getLayoutId(int itemType) {
                // Type 10 uses the picture row, 20 the voice row, 30 the video row; any other type
                // falls back to the default layout.
                int layoutId = R.layout.item_default;
                switch (itemType) {
                    case 10:
                        layoutId = R.layout.microlesson_item_picture;
                        break;
                    case 20:
                        layoutId = R.layout.microlesson_item_voice;
                        break;
                    case 30:
                        layoutId = R.layout.microlesson_item_submit_item;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int pos, SubmitMicroLessonItem bean) {
                // A null datatype maps to "0" and so to the default layout; a datatype that is not
                // a number makes parseInt throw.
                return Integer.parseInt(bean.getDatatype() == null ? "0" : bean.getDatatype());
            }
        };
        adapter = new MultiItemRecycleViewAdapter<SubmitMicroLessonItem>(this, multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, SubmitMicroLessonItem submitMicroLessonItem) {
                //设置eachItem的信息
                switch (String.valueOf(submitMicroLessonItem.getDatatype())) {
                    // Rows whose datatype is not "10", "20" or "30" are left unbound;
                    // String.valueOf turns a null datatype into "null", which matches none.
                    case "30":
                        setDetailData(helper, submitMicroLessonItem, 30);
                        break;
                    case "10":
                        setDetailData(helper, submitMicroLessonItem, 10);
                        break;
                    case "20":
                        setDetailData(helper, submitMicroLessonItem, 20);
                        break;
                }
            }


        };

        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(this));
        // Dividers are one px1 tall in the app line color.
        xr.addItemDecoration(XDividerItemDecoration.create(this, getResources().getDimensionPixelSize(R.dimen.px1),
                getResources().getColor(R.color.app_line_color),
                new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        RecyclerView.Adapter adapter1 = parent.getAdapter();
                        adapter1.getItemCount();
                        // Rows whose view type is one of these three reserved values get no
                        // divider; submission rows use 0, 10, 20 or 30, so each of them gets one.
                        return adapter1.getItemViewType(position) == Integer.MIN_VALUE
                                || adapter1.getItemViewType(position) == Integer.MAX_VALUE - 1
                                || adapter1.getItemViewType(position) == Integer.MAX_VALUE;
                    }
                }));

        // The header is added after the adapter is set so that it is placed above the submission
        // rows.
        initRvHeader();
    }

    /**
     * Set in initView and used to size each picture thumbnail to one third of the screen width.
     */
    private int screenWidth;
    /**
     * Binds the fields common to all row kinds, then the kind-specific part chosen by type, then
     * the tap target, and finally whether the row can be swiped to reveal delete.
     */
    private void setDetailData(ViewHolderHelper helper, final SubmitMicroLessonItem submitMicroLessonItem, int type) {
        helper.setText(R.id.tv_name, submitMicroLessonItem.getUsername());
        helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(submitMicroLessonItem.getAddtime(), TimeUtil.dateFormatMDHM));
        helper.setText(R.id.tv_praise, submitMicroLessonItem.getPraisenum() + getString(R.string.praise_num));
        helper.setText(R.id.tv_score, submitMicroLessonItem.getScore() + getString(R.string.score));
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.display(this, iv_logo, submitMicroLessonItem.getUseravatar());
        // Only a highlight of exactly "0" hides the badge; a null or any other value shows it.
        // INVISIBLE keeps its space, so the row layout does not shift.
        if ("0".equals(submitMicroLessonItem.getHighlight())) {
            helper.getView(R.id.iv_competitive).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.iv_competitive).setVisibility(View.VISIBLE);
        }
        if (type == 30) {
            //设置视频
            ImageView iv_cover = helper.getView(R.id.iv_cover);
            ImageLoaderUtils.display(this, iv_cover, submitMicroLessonItem.getThumbnail());
        } else if (type == 20) {
            //设置语音
            List<Media> data = submitMicroLessonItem.getData();
            TextView tv_video_time = helper.getView(R.id.tv_video_time);
            if (data != null && data.size() > 0) {
                Media media = data.get(0);
                String duration = media.getDuration();
                if (!TextUtils.isEmpty(duration)) {
                    // The duration is rounded to whole seconds, for example "12.6" gives 13 and is
                    // shown as 13''; an empty or missing duration leaves the text view unchanged.
                    Float time = Float.parseFloat(duration);
                    int round = Math.round(time);
                    tv_video_time.setText(round + "''");
                }
            }
        } else {
            //图片
            RecyclerView rv_picture = helper.getView(R.id.rv);
            // The nested list is made non-focusable in touch mode; requestFocus is then called on
            // it.
            rv_picture.setFocusableInTouchMode(false);
            rv_picture.requestFocus();
            // suitRv replaces pictureAdapter with a new adapter bound to this row's list, so the
            // replaceAll on the next line fills this row's pictures.
            suitRv(rv_picture, submitMicroLessonItem);
            pictureAdapter.replaceAll(submitMicroLessonItem.getData());
        }
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row opens that submission, passing whether the signed-in
                // user published the task.
                JumpManager.getInstance().toMicroLessonVideoDetail(MicroLessonDetailActivity.this, submitMicroLessonItem.getMsid(),isPublisher(),clsid,createFlag);
            }
        });

        //已经是我自己的或者这是我发布的
        if (AppApplication.getLoginUserBean().isLogin() && (isPublisher() ||
                AppApplication.getLoginUserBean().getUserid() == submitMicroLessonItem.getUserid())&&!isMicroLessonOver()) {
            //如果是我发布的,我自己的才可以删除
            ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
            ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
            helper.getView(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteMicroLessonVideo(submitMicroLessonItem);
                }
            });
        } else {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
        }
    }

    /**
     * Reassigned for each picture row bound, so it always points at the adapter of the most
     * recently bound picture row.
     */
    private CommonRecycleViewAdapter pictureAdapter;
    /**
     * Each thumbnail is a square one third of the screen wide, for example 360 px on a 1080 px
     * screen, in a horizontal list; tapping a picture opens the same submission as tapping its
     * row.
     */
    private void suitRv(RecyclerView rv_picture, final SubmitMicroLessonItem submitMicroLessonItem) {
        pictureAdapter = new CommonRecycleViewAdapter<Media>(this, R.layout.desgin_item_micro_lesson_detail_desc_img) {
            @Override
            public void convert(ViewHolderHelper helper, Media mediaPic) {
                ImageView iv_img = helper.getView(R.id.iv_img);
                ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
                layoutParams.height = screenWidth / 3;
                layoutParams.width = screenWidth / 3;
                iv_img.setLayoutParams(layoutParams);
                ImageLoaderUtils.display(MicroLessonDetailActivity.this, iv_img, mediaPic.getUri());
                helper.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KLog.i("fff", "点击进入了");
                        JumpManager.getInstance().toMicroLessonVideoDetail(MicroLessonDetailActivity.this, submitMicroLessonItem.getMsid(),isPublisher(),clsid,createFlag);
                    }
                });
            }
        };
        rv_picture.setAdapter(pictureAdapter);
        rv_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Compares the signed-in user id with the task creator id, which the task stores as a string;
     * a non-numeric creator id makes parseInt throw.
     */
    private boolean isPublisher() {
        return AppApplication.getLoginUserBean().getUserid() == Integer.parseInt(microLesson.getUserid());
    }

    /**
     * Nothing is sent until the warning dialog's positive action; the request carries only the
     * submission id.
     */
    private void deleteMicroLessonVideo(final SubmitMicroLessonItem submitMicroLessonItem) {

        MaterialDialogUtils.warn(this, getString(R.string.ensure_delete), getString(R.string.ensure_to_delete_micro_lesson), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull final MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                Map<String, Object> map = new HashMap<>();
                map.put("msid", submitMicroLessonItem.getMsid());

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
                Api.getDefault(1000).deleteMicroLessonVideo(body)
                        .compose(RxSchedulers.<BaseRespose>io_main())
                        .subscribe(new RxSubscriber<BaseRespose>(MicroLessonDetailActivity.this) {
                            @Override
                            protected void _onNext(BaseRespose baseRespose) {
                                ToastUitl.showShort(getString(R.string.delete_success));
                                //如果是自己的,显示可发布
                                if (submitMicroLessonItem.getUserid() == AppApplication.getLoginUserBean().getUserid()) {
                                    enAbleSubmit();
                                }
                                // The row is removed locally rather than reloading the list, and
                                // the own-submission check then runs on what remains.
                                adapter.remove(submitMicroLessonItem);
                                checkSelfHasPublished();
                                materialDialog.dismiss();
                            }
                        });
            }
        });
    }

    /**
     * Inflates the header and stores its submit, ordering, count and end-time views in fields that
     * getData and the submit helpers use later; it needs microLesson to be loaded.
     */
    private void initRvHeader() {
        final View headerView = View.inflate(MicroLessonDetailActivity.this, R.layout.header_micro_lesson_detail, null);
        final AppCompatTextView tv_detail = (AppCompatTextView) headerView.findViewById(R.id.tv_detail);
        ll_submit = (LinearLayout) headerView.findViewById(R.id.ll_submit);
        tv_submit = (AppCompatTextView) headerView.findViewById(R.id.tv_submit);
        tv_order_by = (AppCompatTextView) headerView.findViewById(R.id.tv_order_by);
        tv_join_num = (AppCompatTextView) headerView.findViewById(R.id.tv_join_num);
        tv_end_time = (AppCompatTextView) headerView.findViewById(R.id.tv_end_time);
        final ExpandMicroLessonDetail expand_detail = (ExpandMicroLessonDetail) headerView.findViewById(R.id.expand_detail);
        expand_detail.setDesc(microLesson.getDescription());
        expand_detail.setImageData(microLesson.getImages());

        // Posting defers expand(false) until the detail widget has been laid out with its
        // description and images.
        expand_detail.post(new Runnable() {
            @Override
            public void run() {
                expand_detail.expand(false);
            }
        });

        AppCompatTextView tv_name = (AppCompatTextView) headerView.findViewById(R.id.tv_name);
        AppCompatTextView tv_time = (AppCompatTextView) headerView.findViewById(R.id.tv_time);
        AppCompatTextView tv_class_name = (AppCompatTextView) headerView.findViewById(R.id.tv_class_name);
        AppCompatTextView tv_subject = (AppCompatTextView) headerView.findViewById(R.id.tv_subject);

        tv_name.setText(microLesson.getUsername());
        tv_time.setText(TimeUtil.getStringByFormat(microLesson.getCreatetime(), TimeUtil.dateFormatMDHM1));
        if (TextUtils.isEmpty(className)) {
            tv_class_name.setVisibility(View.GONE);
        } else {
            tv_class_name.setVisibility(View.VISIBLE);
            tv_class_name.setText(className);
        }

        tv_subject.setText(microLesson.getSubjectdesc());

        // The button label follows the task type, using the same "30" and "20" codes as the submit
        // click handler.
        if ("30".equals(microLesson.getType())) {
            tv_submit.setText("发布视频");
        } else if ("20".equals(microLesson.getType())) {
            tv_submit.setText("发布音频");
        } else {
            tv_submit.setText("发布图片");
        }
        // The first state comes only from whether the task is over; the list reply may then
        // disable it if the user has already submitted.
        if (isMicroLessonOver()) {
            disAbleSubmit();
        } else {
            enAbleSubmit();
        }
        // The label starts as sorted by time to match ordertype's initial value of 1.
        odrderByTime(tv_order_by);
        tv_order_by.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A tap asks for the flipped order and shows a progress dialog while waiting.
               getData(true,true);
            }
        });
        odrderByTime(tv_order_by);

        tv_end_time.setText(getString(R.string.end_time)+"  "+TimeUtil.getStringByFormat(microLesson.getEndtime(),TimeUtil.dateFormatYY));
        xr.addHeaderView(headerView);
    }

    private AppCompatTextView tv_end_time;
    /**
     * A task counts as over only when its status is exactly "80".
     */
    private boolean isMicroLessonOver() {
        return "80".equals(microLesson.getStatus());
    }

    /**
     * Signed-out users are sent to login; otherwise a two-item menu offers sharing an existing
     * file (position 0) or recording a new one (position 1), and the dialog closes after either
     * choice.
     */
    private void onSubmitClick() {
        if (!AppApplication.getLoginUserBean().isLogin()) {
            JumpManager.getInstance().toLogin(this);
        } else {
            ArrayList<String> menuItems = new ArrayList<>();
            menuItems.add(getString(R.string.my_tiny_class));
            menuItems.add(getString(R.string.record_micro_lesson));

            new NormalSelectionDialog.Builder(this)
                    .setlTitleVisible(false)
                    .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                        @Override
                        public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                            switch (position) {
                                case 0:
                                    JumpManager.getInstance().toShareMyFileToMicroLesson(MicroLessonDetailActivity.this, microLesson.getTaskid());
                                    break;
                                case 1:
                                    toRecord();
                                    break;
                            }
                            dialog.dismiss();
                        }
                    })
                    .build().setDatas(menuItems).show();
        }

    }

    /**
     * 1 sorts by time and 2 by score; only the getData reply handler changes it.
     */
    private int ordertype = 1;
    private void toRecord() {
        JumpManager.getInstance().toRecord(this, null);
    }

    /**
     * Highlights the score half of the label and grays the time half; it does nothing before the
     * header exists.
     */
    private void orderByScore(AppCompatTextView tv_order_by) {
        if (tv_order_by != null) {
            Spanny spanny = new Spanny(getString(R.string.time), new ForegroundColorSpan(getResources().getColor(R.color.common_gray)));
            spanny.append(" / " + getString(R.string.score), new ForegroundColorSpan(getResources().getColor(R.color.app_base_color)));
            tv_order_by.setText(spanny);
        }
    }

    /**
     * The reverse of orderByScore: the time half is in the base color and the score half in gray.
     */
    private void odrderByTime(AppCompatTextView tv_order_by) {
        if (tv_order_by != null) {
            Spanny spanny = new Spanny(getString(R.string.time) + " / ", new ForegroundColorSpan(getResources().getColor(R.color.app_base_color)));
            spanny.append(getString(R.string.score), new ForegroundColorSpan(getResources().getColor(R.color.common_gray)));
            tv_order_by.setText(spanny);
        }
    }

    /**
     * Back closes the screen; the title is the loaded task title.
     */
    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText(microLesson.getTitle());
    }

    /**
     * Offers share targets; the copy-link entry copies the task share URL, and each other entry
     * shares the URL with a message built from the task title and creator name.
     */
    private void share() {

        final ShareBottomSheetDialog shareBottomSheetDialog = new ShareBottomSheetDialog(this, ResArrayUtils.getMicroLessonDetailShareWay(this));
        shareBottomSheetDialog.setOnItemClickListener(new ShareBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ShareBean shareBean) {
                if ("copy_link".equals(shareBean.getType())) {
                    ShareManager.getInstance().copyLink(MicroLessonDetailActivity.this, microLesson.getShareurl());
                } else {
                    String shareUrl = microLesson.getShareurl();
                    String msg = "微讲主题" + microLesson.getTitle() + "，创建人“" + microLesson.getUsername() + "，欢迎访问学习";
                    String description = "赞！";
                    String title = "微课之家";
                    ShareManager.getInstance().shareToPlatForm(MicroLessonDetailActivity.this, shareUrl, microLesson.getTitle(), msg, microLesson.getUseravatar(), description, title, shareBean.getType());
                }
                shareBottomSheetDialog.dismiss();
            }
        });
        shareBottomSheetDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1007 with RESULT_OK is handled; it expects the picked video under the
        // "mediaresult" extra.
        if (requestCode == 1007) {
            if (resultCode == Activity.RESULT_OK) {
                MediaLocalVideo mediaresult = data.getParcelableExtra("mediaresult");
                uploadVideo(mediaresult);
            }
        }
    }

    private UpLoadProgressDialog upLoadProgressDialog;
    private MicroLessonLocalVideoUpload microLessonLocalVideoUpload;

    private MediaLocalVideo mediaresult;

    /**
     * The dialog is prepared and shown before the upload starts, and the video is kept in a field
     * so the retry button can upload it again.
     */
    private void uploadVideo(MediaLocalVideo mediaresult) {
        initUploadProgress();
        upLoadProgressDialog.show();
        this.mediaresult = mediaresult;
        upload();
    }

    /**
     * Reuses one uploader per screen and sends the stored video path as the micro lesson video
     * file type.
     */
    private void upload() {
        IOkUpload videoOkUpload = getVideoOkUpload();
        videoOkUpload.upload(this, new File(mediaresult.getPath()), FileType.MICRO_LESSON_DETAIL_VIDEO);
    }

    /**
     * The dialog is created once with its listeners and then reset on each later use, so each
     * upload starts from a clean dialog.
     */
    private UpLoadProgressDialog initUploadProgress() {
        if (upLoadProgressDialog != null) {
            resetUploadProgress();
            return upLoadProgressDialog;
        }
        upLoadProgressDialog = new UpLoadProgressDialog(this);
        // Any dismissal cancels the uploader, including the dismissal after a successful publish.
        upLoadProgressDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                cacelUpload();
            }
        });
        upLoadProgressDialog.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the retry control and uploads the same stored video again.
                upLoadProgressDialog.showRetry(false);
                upload();
            }
        });
        resetUploadProgress();
        return upLoadProgressDialog;
    }

    private void resetUploadProgress() {
        upLoadProgressDialog.reset();
    }

    private void cacelUpload() {
        getVideoOkUpload().cancel();
    }

    private void setUploadProgressTips(String string) {
        if (upLoadProgressDialog != null) {
            upLoadProgressDialog.setTips(string);
        }
    }

    /**
     * Static, and bound to the main looper, so progress updates always reach the dialog on the
     * main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on first use with one listener; every callback updates the shared dialog, and
     * finishing publishes the saved file to this task.
     */
    private IOkUpload getVideoOkUpload() {
        if (microLessonLocalVideoUpload != null) {
            return microLessonLocalVideoUpload;
        }
        microLessonLocalVideoUpload = new MicroLessonLocalVideoUpload();
        microLessonLocalVideoUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {
            @Override
            public void onGetSignature() {
                setUploadProgressTips(getString(R.string.upload_get_signature));
            }

            @Override
            public void onUploading() {
                setUploadProgressTips(getString(R.string.upload_uploading));
            }

            @Override
            public void onProgress(long download, long total, final float progress, long networkSpeed) {
                final String downloadLength = Formatter.formatFileSize(getApplicationContext(), download);
                final String totalLength = Formatter.formatFileSize(getApplicationContext(), total);
                final String netSpeed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is rounded to two decimals; for example 0.12345 becomes 1235
                        // after scaling by 10000 and rounding, so the text is "12.35%" and the bar
                        // value is 12.
                        upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength, netSpeed + "/S"
                                , Math.round(progress * 10000) / 1.00f / 100 + "%", (int) (Math.round(progress * 10000) / 1.00f / 100));
                    }
                });
            }

            @Override
            public void onSaveFile() {
                setUploadProgressTips(getString(R.string.upload_save_file));
            }

            @Override
            public void onSingleFinished(FileType fileType, ISaveSuccessCallback saveSuccessCallback) {
                // The save callback is cast to SaveFile; it carries the file id and thumbnail
                // paths used by the publish request.
                SaveFile saveFile = (SaveFile) saveSuccessCallback;
                recordVideoToMicroLesson(saveFile);
            }

            @Override
            public void onUploaFail(Exception e) {
                // The failure text is appended to the failure tip, and retry is offered instead of
                // closing the dialog.
                setUploadProgressTips(getString(R.string.upload_fail) + e.getMessage());
                upLoadProgressDialog.showRetry(true);
            }
        });
        return microLessonLocalVideoUpload;
    }

    /**
     * Publishes the uploaded file to this task with its file id and both thumbnails; on success it
     * toasts, reloads the list in the current order, and closes the progress dialog.
     */
    private void recordVideoToMicroLesson(SaveFile saveFile) {
        Map<String, Object> map = new HashMap<>();
        map.put("taskid", microLesson.getTaskid());
        map.put("type", "1");
        map.put("fileid", saveFile.getFileid());
        map.put("thumblarge", saveFile.getThumb_big());
        map.put("thumbsmall", saveFile.getThumb_small());
        map.put("fromclient", "63");

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).publishMicroLesson(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(getString(R.string.publish_success));
                        getData(false, false);
                        upLoadProgressDialog.dismiss();
                    }
                });
    }

}
