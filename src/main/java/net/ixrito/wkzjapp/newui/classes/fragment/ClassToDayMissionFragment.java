/*
 * Shows one class's current tasks as a single sectioned list of live lessons, homework, micro
 * lessons and questions, with each group led by a header row. A refresh posts the class id taken
 * from the IClassesExtra given through notify or update. It then stamps every returned item with a
 * numeric datatype string, and the adapter turns that string into a view type that picks both the
 * row layout and the bind method. Bus events, a finished live countdown and notify all feed the
 * same refresh flag on the adapter's page bean and the refreshing state of xr. Tapping a row opens
 * the matching screen; live rows first raise the audio volume and fall back to the notification
 * policy access settings when that throws SecurityException.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.iwgang.countdownview.CountdownView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.google.gson.Gson;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DialogHelper;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.ClassAllBean;
import net.ixrito.wkzjapp.bean.HomeworkPreview;
import net.ixrito.wkzjapp.bean.InToLive;
import net.ixrito.wkzjapp.bean.NewLiveReSee;
import net.ixrito.wkzjapp.bean.NewLiveReSeeWithChat;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.ToDayMissionInfo;
import net.ixrito.wkzjapp.bean.event.CreateAnsToQuesEven;
import net.ixrito.wkzjapp.bean.file.MicroLesson;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.aidrill.activity.HomeWorkSurveyActivity;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesExtra;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesFrgChild;
import net.ixrito.wkzjapp.newui.newlive.activity.NewlyLiveDetailActivity;
import net.ixrito.wkzjapp.newui.newwork.activity.NewDoHomeWorkActivity;
import net.ixrito.wkzjapp.newui.newwork.activity.NewYetCorrectHomeWorkActivity;
import net.ixrito.wkzjapp.ui.classes.activity.AssignedHomeWorkDetailActivity;
import net.ixrito.wkzjapp.ui.classes.activity.HomeWorkDetailActivity;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.HorizontalRangImageView;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationWideLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * Child page of the classes screen that builds its list in lazyLoad. It is its own
 * OnRefreshListener, so a pull-down on xr lands in onRefresh here.
 */
public class ClassToDayMissionFragment extends BaseLazyFragment<BasePresenter, BaseModel> implements IClassesFrgChild, OnRefreshListener {
    /**
     * List bound from the layout returned by getLayoutResource; it hosts the adapter, the refresh
     * header and the footer container used for the empty state.
     */
    @Bind(R.id.xr)
    protected XRecyclerView xr;
    /**
     * Multi-type adapter created in initRecyclerView. Its page bean carries the refresh flag that
     * every reload path reads and writes, so the adapter must exist before any event handler or
     * refresh runs.
     */
    protected MultiItemRecycleViewAdapter<ClassAllBean> adapter;
    /**
     * Load-more footer taken from xr. It is hidden while the empty-state footer is shown and made
     * visible again once content arrives.
     */
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Reused buffer, rebuilt on each successful response: it is cleared first, then filled section
     * by section with header rows and items before being handed to the adapter.
     */
    private List<ClassAllBean> allList = new ArrayList<>();

    /**
     * Supplies the class id for requests. It stays null until notify or update is called, and
     * while it is null initData ends the refresh without sending anything.
     */
    private IClassesExtra iClassesExtra;

    /**
     * Returns the fragment typed as IClassesFrgChild, so the host talks to it only through that
     * interface.
     */
    public static IClassesFrgChild newInstance() {
        IClassesFrgChild iClassesFrgChild = new ClassToDayMissionFragment();
        return iClassesFrgChild;
    }

    @Override
    protected void lazyLoad() {
        // Order matters here: the footer and the adapter must exist before onMsg registers its
        // handlers, because every handler dereferences adapter and xr.
        initLoadMoreFooter();
        initRecyclerView();

        onMsg();
    }

    /**
     * Each of the nine bus events registered below reacts the same way whatever its payload type.
     * It raises the page bean's refresh flag and switches xr into its refreshing state. The
     * payload itself is never read.
     */
    private void onMsg() {
        mRxManager.on("create_ans_to_ques_success", new Action1<CreateAnsToQuesEven>() {
            @Override
            public void call(CreateAnsToQuesEven createAnsToQuesEven) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });

        mRxManager.on("modiy_ans_to_ques_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });

        mRxManager.on("edit_homework_desc_success", new Action1<String>() {
            @Override
            public void call(String s) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });

        mRxManager.on("release_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });

        mRxManager.on("release_homework_success_continue_assign", new Action1<String>() {
            @Override
            public void call(String s) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });

        mRxManager.on("delete_all_message", new Action1<String>() {
            @Override
            public void call(String s) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });

        // The Integer payload is ignored, like the payloads of the other handlers.
        mRxManager.on("re_do_success", new Action1<Integer>() {
            @Override
            public void call(Integer s) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });
        mRxManager.on("commit_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });
        mRxManager.on("class_live_success", new Action1<String>() {
            @Override
            public void call(String s) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });
    }

    private void initRecyclerView() {
        // Maps the datatype string stamped in initData to a layout: 11 homework, 20 micro lesson,
        // 30 question, 60 live and 100 section header. Anything else, including the 0 used for an
        // empty datatype, falls back to item_default.
        MultiItemTypeSupport<ClassAllBean> myFileMultiItemTypeSupport = new MultiItemTypeSupport<ClassAllBean>() {
            @Override
            public int getLayoutId(int itemType) {
                int resId;
                switch (itemType) {

                    case 11:
                        resId = R.layout.classes_item_class_homework;
                        break;
                    case 20:
                        resId = R.layout.classes_item_micro_lesson;
                        break;
                    case 30:
                        resId = R.layout.class_frg_question_answer;
                        break;
                    case 60:
                        resId = R.layout.class_live_list_fra;
                        break;
                    case 100:
                        resId = R.layout.class_item_heard;
                        break;

                    default:
                        resId = R.layout.item_default;
                        break;
                }
                return resId;
            }

            @Override
            public int getItemViewType(int position, ClassAllBean itemBean) {
                // An empty or null datatype gives type 0. Any other value must parse as an int, or
                // Integer.parseInt throws NumberFormatException while the row is bound.
                return !TextUtils.isEmpty(itemBean.getDatatype()) ? Integer.parseInt(itemBean.getDatatype()) : 0;
            }
        };

        adapter = new MultiItemRecycleViewAdapter<ClassAllBean>(getActivity(), myFileMultiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper holder, final ClassAllBean classLiveAllBean) {
                // Uses the same codes as getLayoutId, so each layout is bound by its matching
                // method. Rows of type 0 get the default layout and no binding at all.
                switch (holder.getItemViewType()) {
                    case 11:
                        showMyWork(holder, classLiveAllBean);
                        break;
                    case 20:
                        showMySpeak(holder, classLiveAllBean);
                        break;
                    case 30:
                        showMyQuestion(holder, classLiveAllBean);
                        break;
                    case 60:
                        showLive(holder, classLiveAllBean);
                        break;
                    case 100:
                        showHeard(holder, classLiveAllBean);
                        break;
                }
            }
        };
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(CommonItemDecorationWideLineProvider.create(getActivity(), 0, 0));
        // Registering this fragment as the listener means a pull-down lands in onRefresh, which
        // starts initData.
        xr.setOnRefreshListener(this);
        // needAutoRefresh always returns true, so the first load is requested as soon as the list
        // is built, provided no refresh is already flagged.
        if (needAutoRefresh()) {
            autoRefresh();
        }
    }

    /**
     * Header rows carry only a description and a tag. Tags 1 to 4 match the order in which
     * initData adds sections (live, homework, micro lesson, question). Any other tag leaves the
     * icon as it was in the recycled view.
     */
    private void showHeard(ViewHolderHelper holder, ClassAllBean classLiveAllBean) {
        holder.setText(R.id.tv_header_name, classLiveAllBean.getHeaderDesc());
        int headerTag = classLiveAllBean.getHeaderTag();
        switch (headerTag) {
            case 1:
                holder.setImageResource(R.id.iv_heard_tag, R.drawable.live_item_icon);
                break;
            case 2:
                holder.setImageResource(R.id.iv_heard_tag, R.drawable.home_work_item_icon);

                break;
            case 3:
                holder.setImageResource(R.id.iv_heard_tag, R.drawable.speak_item_icon);

                break;
            case 4:
                holder.setImageResource(R.id.iv_heard_tag, R.drawable.question_item_icon);

                break;
        }
    }

    private void showMyWork(ViewHolderHelper holder, ClassAllBean itemBean) {
        // Homework badge: hwtype 10, 20 and 30 each get their own background and label, and the
        // first two also set a text color. Any other hwtype hides the badge.
        if ("10".equals(itemBean.getHwtype())) {
            holder.setVisible(R.id.tv_home_type, true);
            holder.setBackgroundRes(R.id.tv_home_type, R.drawable.shape_ptzy);
            holder.setText(R.id.tv_home_type, getString(R.string.jtzy_home));
            holder.setTextColor(R.id.tv_home_type, getActivity().getResources().getColor(R.color.app_base_color));
        } else if ("20".equals(itemBean.getHwtype())) {
            holder.setVisible(R.id.tv_home_type, true);
            holder.setBackgroundRes(R.id.tv_home_type, R.drawable.shape_stzy);
            holder.setText(R.id.tv_home_type, getString(R.string.stzy_home));
            holder.setTextColor(R.id.tv_home_type, getActivity().getResources().getColor(R.color.app_base_color_red));
        } else if ("30".equals(itemBean.getHwtype())) {
            holder.setVisible(R.id.tv_home_type, true);
            holder.setBackgroundRes(R.id.tv_home_type, R.drawable.home_aizy);
            holder.setText(R.id.tv_home_type, getString(R.string.aizy_home));
        } else {
            holder.setVisible(R.id.tv_home_type, false);
        }
        holder.setText(R.id.tv_class_name, itemBean.getClassname());
        // The class name view is hidden when the name is empty.
        holder.setVisible(R.id.tv_class_name, !TextUtils.isEmpty(itemBean.getClassname()));
        holder.setText(R.id.tv_ter_name, itemBean.getTeachername());
        holder.setText(R.id.hwk_title, itemBean.getTitle());

        // Start and end are cut to characters 5 through 15, with dashes turned into slashes. For a
        // yyyy-MM-dd HH:mm:ss string this yields MM/dd HH:mm - MM/dd HH:mm. Both strings must be
        // at least 16 characters long, or substring throws.
        holder.setText(R.id.hwk_time, String.format("%s - %s", itemBean.getStarttime().substring(5, 16).replace("-", "/"), itemBean.getEndtime().substring(5, 16).replace("-", "/")));
        // setmStatus writes the hwk_count text first. The status switch below then overwrites that
        // text for status 01 and only changes its visibility for status 10, so the two must be
        // kept in step.
        setmStatus(itemBean.getStatus(), itemBean.getEndtime(), itemBean.getCorrectrate(), holder);
        CircleTextImageView cti_subject = (CircleTextImageView) holder.getView(R.id.cti_subject);
        // The subject circle shows the first character of the subject, or nothing when there is
        // none. Its fill color comes from MyUtils for the same subject text.
        cti_subject.setText(TextUtils.isEmpty(itemBean.getSubjectdesc()) ? "" : itemBean.getSubjectdesc().substring(0, 1));
        cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(itemBean.getSubjectdesc())));
        // Characters 5 to 9 of the end time give the deadline as MM-dd, shown as MM/dd followed by
        // the deadline suffix; the string needs at least 10 characters.
        holder.setText(R.id.hwk_status, itemBean.getEndtime().substring(5, 10).replace("-", "/") + "截止");
        holder.setText(R.id.hwk_num, "共" + itemBean.getItemnum() + "题");

        TextView hwk_count = (TextView) holder.getView(R.id.hwk_count);
        // With no status the method returns here, so neither the status views below nor the row
        // click listener are set for that item.
        if (itemBean.getStatus() == null) {
            return;
        }
        switch (itemBean.getStatus()) {
            // Not yet done: the end time is compared with the device clock. Once it has passed,
            // the overdue label shows on orange; otherwise the not-complete label shows on blue.
            // An end time that fails to parse counts as not overdue.
            case "01":
                holder.getView(R.id.iv_correct).setVisibility(View.GONE);
                hwk_count.setVisibility(View.VISIBLE);
                Date d = TimeUtil.getDateByFormat(itemBean.getEndtime(), TimeUtil.dateFormatYMDHMS);
                if (d != null && new Date().after(d)) {
                    hwk_count.setText(getString(R.string.not_assign_in_time));
                    hwk_count.setTextColor(Color.WHITE);
                    hwk_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_orange));
                } else {
                    hwk_count.setText(getString(R.string.no_complete));
                    hwk_count.setTextColor(Color.WHITE);
                    hwk_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_blua));
                }
                break;
            // Status 06 shows a white label on red and hides the correction mark.
            case "06":
                holder.getView(R.id.iv_correct).setVisibility(View.GONE);
                hwk_count.setVisibility(View.VISIBLE);
                hwk_count.setText("被打回");
                hwk_count.setTextColor(Color.WHITE);
                hwk_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_red));
                break;
            // Finished: correctdisplay and auditdisplay decide whether the rate text and the
            // review mark show. Each counts as shown unless it is exactly "0", so null counts as
            // shown. The mark uses the corrected image unless auditstatus is exactly "01".
            // Example: correctdisplay "1" with auditdisplay "0" shows the rate text from
            // setmStatus and hides the mark.
            case "10":
                holder.getView(R.id.iv_correct).setVisibility(View.VISIBLE);
                ImageView iv_correct = (ImageView) holder.getView(R.id.iv_correct);
                boolean hasRightRate = !"0".equals(itemBean.getCorrectdisplay());
                boolean hasAuditState = !"0".equals(itemBean.getAuditdisplay());
                if (hasRightRate && !hasAuditState) {//只有正确率
                    hwk_count.setVisibility(View.VISIBLE);
                    iv_correct.setVisibility(View.GONE);
                } else if (hasRightRate && hasAuditState) {//正确率和批阅状态
                    boolean isAudit = !"01".equals(itemBean.getAuditstatus());
                    if (isAudit) {
                        iv_correct.setImageResource(R.drawable.question_corrected);
                    } else {
                        iv_correct.setImageResource(R.drawable.question_not_correct);
                    }
                    hwk_count.setVisibility(View.VISIBLE);
                    iv_correct.setVisibility(View.VISIBLE);
                } else if (!hasRightRate && hasAuditState) {//只有批阅状态
                    boolean isAudit = !"01".equals(itemBean.getAuditstatus());
                    if (isAudit) {
                        iv_correct.setImageResource(R.drawable.question_corrected);
                    } else {
                        iv_correct.setImageResource(R.drawable.question_not_correct);
                    }
                    hwk_count.setVisibility(View.GONE);
                    iv_correct.setVisibility(View.VISIBLE);
                } else if (!hasRightRate && !hasAuditState) {
                    hwk_count.setVisibility(View.GONE);
                    iv_correct.setVisibility(View.GONE);
                }
                break;
        }

        // Routing on tap: hwtype 30 opens the survey screen. hwtype 11 opens the corrected view or
        // the do-homework screen. Any other type goes to the detail screen when status is 01 and
        // to the assigned-homework screen for every other status. Each target gets a
        // HomeworkPreview built from the row.
        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                HomeworkPreview homeworkPreview = getHomeworkPreview(itemBean);
                if ("30".equals(homeworkPreview.getHwtype())) {
                    Intent i = new Intent(getActivity(), HomeWorkSurveyActivity.class);
                    i.putExtra("from_where", "class_home_work");
                    i.putExtra("clsid", itemBean.getClsid());
                    i.putExtra("class_name", itemBean.getClassname());
                    i.putExtra("homeworkPreview", homeworkPreview);
                    startActivity(i);
                } else if ("11".equals(homeworkPreview.getHwtype())) {
                    String auditstatus = homeworkPreview.getAuditstatus();
                    String status = itemBean.getStatus();
                    // Both values must be 10. Any other pair of auditstatus and status sends the
                    // user to the do-homework screen instead.
                    if ("10".equals(auditstatus) && "10".equals(status)) {
                        Intent i = new Intent(getActivity(), NewYetCorrectHomeWorkActivity.class);
                        i.putExtra("clsid", itemBean.getClsid());
                        i.putExtra("from_where", "class_home_work");
                        i.putExtra("homeworkPreview", homeworkPreview);
                        i.putExtra("class_name", itemBean.getClassname());
                        startActivity(i);
                    } else {
                        Intent i = new Intent(getActivity(), NewDoHomeWorkActivity.class);
                        i.putExtra("clsid", itemBean.getClsid());
                        i.putExtra("from_where", "class_home_work");
                        i.putExtra("homeworkPreview", homeworkPreview);
                        i.putExtra("class_name", itemBean.getClassname());
                        startActivity(i);
                    }
                } else if ("01".equals(itemBean.getStatus())) {
                    Intent i = new Intent(getActivity(), HomeWorkDetailActivity.class);
                    i.putExtra("from_where", "class_home_work");
                    i.putExtra("clsid", itemBean.getClsid());
                    i.putExtra("class_name", itemBean.getClassname());
                    i.putExtra("homeworkPreview", homeworkPreview);
                    startActivity(i);
                } else {
                    Intent i = new Intent(getActivity(), AssignedHomeWorkDetailActivity.class);
                    i.putExtra("clsid", itemBean.getClsid());
                    i.putExtra("homeworkPreview", homeworkPreview);
                    startActivity(i);
                }

            }
        });
    }

    /**
     * Sets only the hwk_count text and styling. For status 01 it shows the overdue label on orange
     * once the end time has passed, otherwise the ready-to-assign label on red. For status 10 it
     * shows the correct rate as hint-colored text with no background, so a rate of 85 ends in 85%.
     * Other statuses leave the view as it was recycled.
     */
    public void setmStatus(String status, String endtime, int correctRate, ViewHolderHelper holder) {
        TextView mCount = (TextView) holder.getView(R.id.hwk_count);
        if ("01".equals(status)) {
            Date d = TimeUtil.getDateByFormat(endtime, TimeUtil.dateFormatYMDHMS);
            if (d != null && new Date().after(d)) {
                mCount.setText(getString(R.string.not_assign_in_time));
                mCount.setTextColor(Color.WHITE);
                mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_orange));
            } else {
                mCount.setText(getString(R.string.ready_to_assign));
                mCount.setTextColor(Color.WHITE);
                mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_red));
            }
        } else if ("10".equals(status)) {
            mCount.setText("正确率 " + correctRate + "%");
            mCount.setTextColor(getResources().getColor(R.color.text_color_hint));
            mCount.setBackgroundDrawable(null);
        }
    }

    @NonNull
    private HomeworkPreview getHomeworkPreview(ClassAllBean data) {
        HomeworkPreview homeworkPreview = new HomeworkPreview();
        homeworkPreview.setTaskid(data.getTaskid());
        homeworkPreview.setTitle(data.getTitle());

        homeworkPreview.setAuditdisplay(data.getAuditdisplay());
        homeworkPreview.setAuditstatus(data.getAuditstatus());
        homeworkPreview.setSubjectdesc(data.getSubjectdesc());
        homeworkPreview.setStarttime(data.getStarttime());
        homeworkPreview.setCorrectdisplay(data.getCorrectdisplay());
        homeworkPreview.setCorrectrate(data.getCorrectrate());
        homeworkPreview.setHwid(data.getHwid());
        homeworkPreview.setStatus(data.getStatus());
        homeworkPreview.setEndtime(data.getEndtime());
        homeworkPreview.setClassname(data.getClassname());
        homeworkPreview.setTeachername(data.getTeachername());
        homeworkPreview.setOverdueflag(data.getOverdueflag());
        homeworkPreview.setItemnum(data.getItemnum());
        homeworkPreview.setClsid(data.getClsid());
        homeworkPreview.setCommittime(data.getCommittime());
        homeworkPreview.setHwtype(data.getHwtype());
        return homeworkPreview;
    }

    private void showMySpeak(ViewHolderHelper holder, final ClassAllBean item) {
        // Micro lesson rows show the title, the author and the creation time in the dateFormatMDHM
        // pattern. They also show the submission count with its suffix, and the description, which
        // is hidden when empty.
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_name, item.getUsername());
        holder.setText(R.id.tv_end_time, net.ixrito.wkzjapp.alichat.util.TimeUtil.getStringByFormat(item.getCreatetime(), net.ixrito.wkzjapp.alichat.util.TimeUtil.dateFormatMDHM));
        holder.setText(R.id.tv_submit_num, item.getCommitnum() + getString(R.string.micro_lesson_commit_num));
        holder.setText(R.id.tv_desc, item.getDescription());
        holder.setVisible(R.id.tv_desc, !TextUtils.isEmpty(item.getDescription()));

        holder.setText(R.id.tv_subject, item.getSubjectdesc());
        holder.setText(R.id.tv_class_name, item.getClassname());

        // Looked up once at bind time from the application's cached class list. Its createflag is
        // passed to the detail screen.
        final SimpleClassInfo simpleClass = getSimpleClass(item.getClsid());
        // The ended marker shows only for status 80.
        holder.setVisible(R.id.tv_end, "80".equals(item.getStatus()));

        HorizontalRangImageView hri = (HorizontalRangImageView) holder.getView(R.id.hri);
        final List<MediaPic> images = item.getImages();
        // The image strip shows only when the item has at least one image.
        if (images != null && images.size() != 0) {
            hri.setVisibility(View.VISIBLE);
            List<IMedia> list = new ArrayList<>();
            list.addAll(images);
            hri.setImages(list, null);
        } else {
            hri.setVisibility(View.GONE);
        }
        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // When the cache holds no class with this id, the tap does nothing.
                if (simpleClass != null) {
                    MicroLesson microLesson = getMicroLesson(item);
                    JumpManager.getInstance().toMicroLessonDetail(getActivity(), microLesson.getTaskid(), item.getClsid(), simpleClass.getCreateflag(), microLesson.getClassname());
                }
            }
        });

        // The submission count has its own listener, which opens submission statistics by title
        // and task id rather than the detail screen.
        holder.getView(R.id.tv_submit_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                JumpManager.getInstance().toSubmitStatistics(getActivity(), item.getTitle(), item.getTaskid());
            }
        });
    }

    /**
     * Scans the cached class list and returns the first entry with the same id. It returns null
     * when the list is null, empty or has no match.
     */
    public SimpleClassInfo getSimpleClass(int clsid) {
        List<SimpleClassInfo> simpleClassList = ((AppApplication) getActivity().getApplication()).getSimpleClassHolder().getSimpleClassList();
        if (simpleClassList != null && simpleClassList.size() > 0) {
            for (SimpleClassInfo info : simpleClassList) {
                if (clsid == info.getClsid()) {
                    return info;
                }
            }
        }
        return null;
    }

    @NonNull
    private MicroLesson getMicroLesson(ClassAllBean item) {
        MicroLesson microLesson = new MicroLesson();
        microLesson.setTaskid(item.getTaskid());
        microLesson.setTitle(item.getTitle());
        microLesson.setDescription(item.getDescription());

        microLesson.setCreatetime(item.getCreatetime());
        microLesson.setUserid(item.getUserid() + "");
        microLesson.setEndtime(item.getEndtime());
        microLesson.setUsername(item.getUsername());
        microLesson.setUseravatar(item.getUseravatar());
        microLesson.setCommitnum(item.getCommitnum());
        microLesson.setStatus(item.getStatus());
        microLesson.setShareurl(item.getShareurl());

        microLesson.setImages(item.getImages());
        microLesson.setSubjectdesc(item.getSubjectdesc());

        microLesson.setClassname(item.getClassname());
        microLesson.setClsid(item.getClsid());
        return microLesson;
    }

    private void showMyQuestion(ViewHolderHelper holder, final ClassAllBean item) {
        // Question rows show the author, the creation time in the dateFormatMDHM_n pattern, the
        // class and the description, which is hidden when empty.
        holder.setText(R.id.tv_name, item.getUsername());
        holder.setText(R.id.tv_end_time, net.ixrito.wkzjapp.alichat.util.TimeUtil.getStringByFormat(item.getCreatetime(), net.ixrito.wkzjapp.alichat.util.TimeUtil.dateFormatMDHM_n));
        holder.setText(R.id.tv_class_name, item.getClassname());
        String description = item.getDescription();
        if (!TextUtils.isEmpty(description)) {
            holder.setVisible(R.id.tv_desc, true);
            holder.setText(R.id.tv_desc, description);
        } else {
            holder.setVisible(R.id.tv_desc, false);
        }
        // The resolved marker shows only when resolved is exactly "1"; the reply count follows
        // with its suffix.
        holder.setVisible(R.id.tv_end, "1".equals(item.getResolved()));
        holder.setText(R.id.tv_submit_num, item.getAnswernum() + "个回复");
        HorizontalRangImageView hri = (HorizontalRangImageView) holder.getView(R.id.hri);
        final List<MediaPic> images = item.getImages();
        if (images != null && images.size() != 0) {
            hri.setVisibility(View.VISIBLE);
            List<IMedia> list = new ArrayList<>();
            list.addAll(images);
            hri.setImages(list, null);
        } else {
            hri.setVisibility(View.GONE);
        }
        TextView tv_subjectdesc_name = (TextView) holder.getView(R.id.tv_subject);
        tv_subjectdesc_name.setText(item.getSubjectdesc());
        holder.setVisible(R.id.tv_subjectdesc_name, !TextUtils.isEmpty(item.getSubjectdesc()));

        // Runs on every bind, because holders are recycled and the swipe state must be set again
        // for each question.
        checkSwipeOption(holder, item);


        // Tapping the row opens the question detail by question id and class id.
        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                JumpManager.getInstance().toNewQuestionAnswerDetail(getActivity(), item.getQuestionid(), item.getClsid());
            }
        });
    }


    /**
     * 问题是否被解决
     */
    private boolean isQuesResolved(ClassAllBean item) {
        // Only the exact string "1" counts as resolved; null or any other value means unresolved.
        return "1".equals(item.getResolved());
    }

    /**
     * 是否是登录者和提问者是同一个人
     */
    private boolean isLoginAndIsMyself(ClassAllBean item) {
        // Requires a logged-in user whose id equals the question's userid.
        return AppApplication.getLoginUserBean().isLogin() && AppApplication.getLoginUserBean().getUserid() == item.getUserid();
    }

    /**
     * Swipe is enabled only for an unresolved question asked by the logged-in user. In that case
     * delete asks for confirmation before calling deleteQuestion, and the option button opens the
     * edit screen with a QuestionAnswerBean built from the row. Every other case turns swipe off.
     */
    private void checkSwipeOption(ViewHolderHelper holder, final ClassAllBean item) {
        final View bt_delete = holder.getView(R.id.bt_delete);
        final View bt_option = holder.getView(R.id.bt_option);
        // The cast relies on the question layout's root view being a SwipeMenuView.
        final SwipeMenuView swipeMenuView = (SwipeMenuView) holder.itemView;
        if (!isQuesResolved(item)) {
            if (isLoginAndIsMyself(item)) {
                bt_delete.setVisibility(View.VISIBLE);
                bt_option.setVisibility(View.VISIBLE);

                swipeMenuView.setSwipeEnable(true);
                swipeMenuView.setLeftSwipe(true);
                bt_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaterialDialogUtils.warn(getActivity(), getString(R.string.delete), getString(R.string.question_to_delete_this), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The dialog is passed along so the request callbacks can cancel
                                // it too; the dismiss right after closes it at once.
                                deleteQuestion(item.getQuestionid(), dialog);
                                dialog.dismiss();
                            }
                        });
                    }
                });
                bt_option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuestionAnswerBean questionAnswerBean = getQuestionAnswerBean(item);
                        JumpManager.getInstance().toModifyAnsToQues(getActivity(), questionAnswerBean);
                    }
                });
            } else {
                swipeMenuView.setSwipeEnable(false);
            }
        } else {//已经解决了
            swipeMenuView.setSwipeEnable(false);
        }
    }

    @NonNull
    private QuestionAnswerBean getQuestionAnswerBean(ClassAllBean data) {
        QuestionAnswerBean questionAnswerBean = new QuestionAnswerBean();
        questionAnswerBean.setQuestionid(data.getQuestionid());
        questionAnswerBean.setType(data.getType());
        questionAnswerBean.setDescription(data.getDescription());
        questionAnswerBean.setImages(data.getImages());
        questionAnswerBean.setUserid(data.getUserid());
        questionAnswerBean.setUsername(data.getUsername());
        questionAnswerBean.setUsertype(data.getUsertype());
        questionAnswerBean.setPoints(data.getPoints());
        questionAnswerBean.setAnswernum(data.getAnswernum());
        questionAnswerBean.setCreatetime(data.getCreatetime());
        questionAnswerBean.setGender(data.getGender());
        questionAnswerBean.setIsanonymous(data.getIsanonymous());
        questionAnswerBean.setResolved(data.getResolved());
        questionAnswerBean.setSubjectdesc(data.getSubjectdesc());
        questionAnswerBean.setShareurl(data.getShareurl());
        return questionAnswerBean;
    }

    /**
     * Sends {"questionid": id} as JSON. On success it posts delete_to_ques_success with an empty
     * payload, shows a toast, reloads this list and cancels the dialog. On error the subscriber's
     * default handling runs first, then the dialog is cancelled.
     */
    private void deleteQuestion(int questionid, final MaterialDialog dialog) {
        Map<String, Object> param = new HashMap<>();
        param.put("questionid", questionid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(param));
        Api.getDefault(1000).deleteQuestionAnswer(body)
                .compose(RxSchedulers.<BaseRespose>io_main()).subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
            @Override
            protected void _onNext(BaseRespose questionAnswerDetailViewpointBaseRespose) {
                mRxManager.post("delete_to_ques_success", "");
                showShortToast("删除成功");
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
                dialog.cancel();
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                dialog.cancel();
            }
        });
    }

    private void showLive(ViewHolderHelper holder, final ClassAllBean itemBean) {
        holder.setText(R.id.tv_live_title, itemBean.getTitle());
        String duration = itemBean.getDuration();
        // The time line joins the start, in the dateFormatMDHM_n pattern, and the end, in the
        // dateFormatHM pattern, with a dash.
        String startTime = net.ixrito.wkzjapp.alichat.util.TimeUtil.getStringByFormat(itemBean.getStarttime(), net.ixrito.wkzjapp.alichat.util.TimeUtil.dateFormatMDHM_n);
        String endtime = net.ixrito.wkzjapp.alichat.util.TimeUtil.getStringByFormat(itemBean.getEndtime(), net.ixrito.wkzjapp.alichat.util.TimeUtil.dateFormatHM);
        String start_end_duration = startTime + "-" + endtime;
        holder.setText(R.id.tv_live_start_time, start_end_duration);
        CircleTextImageView cti_subject = (CircleTextImageView) holder.getView(R.id.cti_subject);
        cti_subject.setText(TextUtils.isEmpty(itemBean.getSubjectdesc()) ? "" : itemBean.getSubjectdesc().substring(0, 1));
        cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(itemBean.getSubjectdesc())));
        // duration must parse as a float. It is divided by 60 and shown with two decimals, so "90"
        // gives 1.5, shown as (1.50 followed by the hours suffix).
        if (!TextUtils.isEmpty(duration)) {
            float v = Float.parseFloat(duration) / 60f;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            String p = decimalFormat.format(v);//format 返回的是字符串
            holder.setText(R.id.tv_dar_time, "(" + p + "小时)");
        }

        // Status 01 (not started): within 15 minutes of the start, measured against servertime,
        // the enter button replaces the status text. Otherwise a waiting label in the base color
        // shows.
        if ("01".equals(itemBean.getStatus())) {//未直播
            holder.setVisible(R.id.iv_live_underway, false);
            holder.setBackgroundRes(R.id.tv_status, 0);
            String starttime = itemBean.getStarttime(); //直播开始时间
            String sertime = itemBean.getServertime(); //当前时间
            int isInTime = inOnHour(starttime, sertime);
            if (isInTime == 1) {
                holder.setVisible(R.id.tv_status, false);
                holder.setVisible(R.id.ll_to_zbj, true);
            } else {
                holder.setVisible(R.id.tv_status, true);
                holder.setVisible(R.id.ll_to_zbj, false);
                holder.setText(R.id.tv_status, "待直播");
                holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.app_base_color));
            }
        } else if ("10".equals(itemBean.getStatus())) {//直播中
            holder.setVisible(R.id.tv_status, true);
            holder.setVisible(R.id.ll_to_zbj, false);
            holder.setVisible(R.id.iv_live_underway, true);
            holder.setText(R.id.tv_status, "直播中");
            holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.reward_red));
            holder.setBackgroundRes(R.id.tv_status, 0);
        } else {//已直播，回放
            holder.setVisible(R.id.iv_live_underway, false);
            String isStarted = itemBean.getIsStarted();
            if ("1".equals(isStarted)) {
                holder.setVisible(R.id.tv_status, true);
                holder.setVisible(R.id.ll_to_zbj, false);
                holder.setText(R.id.tv_status, "看回放");
                holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_hf);
                holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.white));
            } else {
                holder.setVisible(R.id.tv_status, true);
                holder.setVisible(R.id.ll_to_zbj, false);
                holder.setText(R.id.tv_status, "已过期");
                holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_jz);
                holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.white));
            }
        }

        holder.setText(R.id.tv_teacher_name, itemBean.getUsername());
        // Stopped and hidden first, because a recycled view may still be counting down for an
        // earlier row.
        CountdownView count_down_view = (CountdownView) holder.getView(R.id.count_down_view);
        count_down_view.stop();
        count_down_view.setVisibility(View.GONE);
        String starttime = itemBean.getStarttime(); //直播开始时间
        String servertime = itemBean.getServertime();

        // Both times come from the item, so the countdown follows the server clock rather than the
        // device. A start at 10:30 against a server time of 10:20 gives 600000 ms; only a future
        // start starts it.
        if (!TextUtils.isEmpty(starttime) && !TextUtils.isEmpty(servertime)) {
            long strTime = TimeUtil.toDate(starttime).getTime();
            long serTime = TimeUtil.toDate(servertime).getTime();
            long mis = strTime - serTime;
            if (mis > 0) {
                countLiveStatrt(count_down_view, strTime, serTime);
            }
        }

        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                // Remembers the tapped item so onActivityResult can retry entering the live after
                // the settings screen returns.
                classLiveAllBean = itemBean;
                String liveid = itemBean.getLiveid();
                String status = itemBean.getStatus();
                String starttime = itemBean.getStarttime(); //直播开始时间
                String servertime = itemBean.getServertime();
                String isStarted = itemBean.getIsStarted();
                String title = itemBean.getTitle();
                int isInTime = inOnHour(starttime, servertime);
                // The live room is entered when the lesson has not started but is within 15
                // minutes or past its start time, or when status is 10. A start more than 15
                // minutes ahead opens the live detail screen. Otherwise a replay opens only when
                // isStarted is "1", and any other row does nothing.
                if (("01".equals(status) && (isInTime == 1 || isInTime == -1)) || "10".equals(status)) {//直播还差15分钟或已经开始
                    initVolumeLive(itemBean);
                } else if ("01".equals(status) && isInTime == 0) {//未直播，距开始超过15分钟
                    Intent intent = new Intent(getActivity(), NewlyLiveDetailActivity.class);
                    intent.putExtra("tag_live_id", liveid);
                    startActivity(intent);
                } else if ("1".equals(isStarted)) {//直播结束，进入回放
                    toSeeLive(liveid, title);
                }
            }
        });
    }

    /**
     * Requests replay videos for liveid. Nothing happens for an empty id, or when the response has
     * no data or no video list.
     */
    private void toSeeLive(final String liveid, final String title) {
        if (!TextUtils.isEmpty(liveid)) {
            Map<String, Object> map = new HashMap<>();
            map.put("liveid", liveid);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                    new Gson().toJson(map));
            Api.getDefault(1000).getLiveReSee(body)
                    .compose(RxSchedulers.<BaseRespose<NewLiveReSeeWithChat>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<NewLiveReSeeWithChat>>(getActivity()) {
                        @Override
                        protected void _onNext(BaseRespose<NewLiveReSeeWithChat> liveReSeeBaseRespose) {
                            NewLiveReSeeWithChat data = liveReSeeBaseRespose.getData();
                            // With no data or no video list there is nothing to play.
                            if (data == null || data.getVideoinfo() == null) {
                                return;
                            }
                            List<NewLiveReSee> liveReSees = data.getVideoinfo();
                            if (data != null) {
                                if (liveReSees.size() > 0) {
                                    for (int i = 0; i < liveReSees.size(); i++) {
                                        NewLiveReSee newLiveReSee = liveReSees.get(i);
                                        // Titles get an index suffix only when there are several
                                        // videos: title T with two videos becomes T-0 and T-1,
                                        // while a single video keeps T.
                                        newLiveReSee.setTitle(title + (liveReSees.size() > 1 ? "-" + i : ""));
                                    }
                                }
                            }
                            ArrayList<IVideoPlay> list = new ArrayList<>();
                            list.addAll(liveReSees);
                            // liveid must be numeric, since the player receives it as an int.
                            JumpManager.getInstance().toNewFullScreenPlay(getActivity(), list, Integer.parseInt(liveid));
                        }
                    });
        }
    }

    /**
     * Sends {"liveid": id}. When data comes back, its stream url, user signature, silence flag,
     * teacher uid and type are combined with the row's title, group, times, teacher name, duration
     * and status to open the live screen. Null data does nothing.
     */
    private void inToLive(final ClassAllBean item) {
        if (item != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("liveid", item.getLiveid()); //直播ID

            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                    new Gson().toJson(map));
            Api.getDefault(1000).inToLive(body).compose(RxSchedulers
                    .<BaseRespose<InToLive>>io_main()).subscribe(new RxSubscriber<BaseRespose<InToLive>>(getActivity()) {
                @Override
                protected void _onNext(BaseRespose<InToLive> inToLiveBaseRespose) {
                    InToLive data = inToLiveBaseRespose.getData();
                    if (data != null) {
                        JumpManager.getInstance().toNewlyLive(getActivity(), data.getLiveurl(), item.getTitle(), item.getGroupid(), data.getUsersig(),
                                Integer.parseInt(item.getLiveid()), data.getSilence(), item.getStarttime(), item.getServertime(), "", "",
                                "", "", item.getUsername(), item.getEndtime(), item.getDuration(), data.getTeacherUid(), data.getType(), item.getStatus());
                    }
                }
            });
        }
    }

    /**
     * The volume is raised before the request. If setting it throws SecurityException, the live is
     * not entered and the user is sent to the notification policy access settings instead.
     */
    private void initVolumeLive(final ClassAllBean item) {
        try {
            setSystemVolume();
            inToLive(item);
        } catch (SecurityException e) {
            requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp();
        }
    }

    private void requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp() {
        Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
        // Request code 555 ties this launch to the check in onActivityResult.
        startActivityForResult(intent, 555);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // isNotificationPolicyAccessGranted exists from API 23 onward, hence the version check; on
        // older versions the result is ignored.
        if (requestCode == 555 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager = (NotificationManager) getActivity().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                // With access granted, the item remembered at tap time is retried through
                // initVolumeLive, which raises the volume again before entering.
                setSystemVolume();
                initVolumeLive(classLiveAllBean);
            } else {
                // Without access, a message dialog asks for the permission and simply closes when
                // tapped.
                DialogHelper.getMessageDialog(getActivity(), "权限", "请允许“勿扰”权限后再重新进入直播间", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        }
    }

    private void setSystemVolume() {
        // Sets both the music and the voice call streams to the music stream's maximum index.
        // Flags are 0, so no volume UI is shown.
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int mStreamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mStreamMaxVolume, 0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, mStreamMaxVolume, 0);
    }

    /**
     * 距直播开始15分钟内返回1，已开始返回-1，否则返回0
     */
    private int inOnHour(String autoString, String nowString) {
        // Both strings must parse as dates; the result is their difference in ms, and the bound
        // 15*60*1000 is 900000. A start 10 minutes ahead gives 600000 and returns 1. Exactly 15
        // minutes ahead fails the strict bound and returns 0. A start at or before now returns -1.
        long time = TimeUtil.toDate(autoString).getTime() - TimeUtil.toDate(nowString).getTime();
        int a;
        if (time > 0 && time < 15 * 60 * 1000) { //15分钟内
            a = 1;
        } else if (time <= 0) { //已经过期
            a = -1;
        } else {//距开始超过15分钟
            a = 0;
        }
        return a;
    }

    /**
     * Written in the live row click listener and read in onActivityResult. It holds only the most
     * recently tapped live item.
     */
    private ClassAllBean classLiveAllBean;

    /**
     * Counts down strTime minus serTime ms. The interval listener does nothing; at zero,
     * autoRefresh reloads the list so the row picks up its new status from the server.
     */
    private void countLiveStatrt(CountdownView count_down_view, long strTime, long serTime) {
        count_down_view.setVisibility(View.VISIBLE);
        count_down_view.start(strTime - serTime);
        count_down_view.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {

            }
        });
        count_down_view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                autoRefresh();
            }
        });
    }


    private boolean needAutoRefresh() {
        // Always true, so initRecyclerView always requests an initial load.
        return true;
    }

    @Override
    protected int getLayoutResource() {
        // The layout must contain R.id.xr for the @Bind field.
        return R.layout.class_all_layout;
    }

    private void initLoadMoreFooter() {
        // Needs xr already bound. The footer kept here is toggled by the empty-state footer
        // methods.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }


    @Override
    public void initPresenter() {

    }


    @Override
    public void notify(IClassesExtra iClassesExtra) {
        this.iClassesExtra = iClassesExtra;
        autoRefresh();
    }

    @Override
    public void update(IClassesExtra iClassesExtra) {
        this.iClassesExtra = iClassesExtra;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 如果在显示不出现加载状态,则自动开启刷新
     */
    private void autoRefresh() {
        // Skips when the views or the adapter do not exist yet, or when a refresh is already
        // flagged, so repeated calls do not stack.
        if (xr != null && adapter != null) {
            if (!adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        }
    }

    /**
     * 设置刷新是否可用
     */
    @Override
    public void setRefresh(boolean enable) {
        // isPrepared is inherited state; the enable flag is applied only while it is false.
        if (xr != null && !isPrepared) {
            xr.setRefreshEnabled(enable);
        }
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public void stopRefresh() {
        // Clears both the spinner and the page bean flag, so a later autoRefresh is not blocked.
        if (xr != null && adapter != null) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    @Override
    public void onRefresh() {
        // The flag is set before loading so that the response replaces the list instead of
        // appending to it.
        adapter.getPageBean().setRefresh(true);
        initData();
    }


    private void initData() {
        // Without a class context there is nothing to ask for; the refresh state is cleared so
        // autoRefresh is not blocked later.
        if (iClassesExtra == null) {
            adapter.getPageBean().setRefresh(false);
            xr.setRefreshing(false);
            return;
        }

        Map<String, Object> map = new HashMap();
        map.put("clsid", iClassesExtra.getClsId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getClassToDayMissionInfo(body)
                .compose(RxSchedulers.<BaseRespose<ToDayMissionInfo>>io_main()).subscribe(new RxSubscriber<BaseRespose<ToDayMissionInfo>>(getActivity(), false) {
            @Override
            protected void _onNext(BaseRespose<ToDayMissionInfo> listBaseRespose) {
                ToDayMissionInfo data = listBaseRespose.getData();
                allList.clear();
                // Null data clears the list, ends the refresh and shows the empty-state footer.
                if (data == null) {
                    adapter.clear();
                    stopRefresh();
                    addEmptyFooter();
                    return;
                }
                // Sections are appended in a fixed order: live, homework, micro lesson, question.
                // Each non-empty section gets its items stamped with their view type code and is
                // preceded by a header row with datatype 100 and tag 1 to 4. An empty or missing
                // section adds nothing, not even a header.
                List<ClassAllBean> microLive = data.getMicroLive();
                if (microLive != null && microLive.size() > 0) {
                    for (ClassAllBean classAllBean : microLive) {
                        classAllBean.setDatatype("60");
                    }
                    ClassAllBean liveHeard = new ClassAllBean();
                    liveHeard.setDatatype("100");
                    liveHeard.setHeaderTag(1);
                    liveHeard.setHeaderDesc("直播");
                    allList.add(liveHeard);
                    allList.addAll(microLive);
                }
                List<ClassAllBean> homework = data.getHomeworkTask();
                if (homework != null && homework.size() > 0) {
                    for (ClassAllBean classAllBean : homework) {
                        classAllBean.setDatatype("11");
                    }
                    ClassAllBean heomeWorkHeard = new ClassAllBean();
                    heomeWorkHeard.setDatatype("100");
                    heomeWorkHeard.setHeaderTag(2);
                    heomeWorkHeard.setHeaderDesc("作业");
                    allList.add(heomeWorkHeard);
                    allList.addAll(homework);
                }
                List<ClassAllBean> microSpeach = data.getMicroSpeach();
                if (microSpeach != null && microSpeach.size() > 0) {
                    for (ClassAllBean classAllBean : microSpeach) {
                        classAllBean.setDatatype("20");
                    }
                    ClassAllBean microHeard = new ClassAllBean();
                    microHeard.setDatatype("100");
                    microHeard.setHeaderTag(3);
                    microHeard.setHeaderDesc("微讲");
                    allList.add(microHeard);
                    allList.addAll(microSpeach);
                }
                List<ClassAllBean> questionAnswering = data.getQuestionAnswering();
                if (questionAnswering != null && questionAnswering.size() > 0) {
                    for (ClassAllBean classAllBean : questionAnswering) {
                        classAllBean.setDatatype("30");
                    }
                    ClassAllBean questionHeard = new ClassAllBean();
                    questionHeard.setDatatype("100");
                    questionHeard.setHeaderTag(4);
                    questionHeard.setHeaderDesc("问答");
                    allList.add(questionHeard);
                    allList.addAll(questionAnswering);
                }

                // Example: one live item and two homework items give five rows, in the order
                // header, live, header, homework, homework. If all four sections are empty, the
                // list is cleared and the empty-state footer is shown.
                if (allList.size() == 0) {
                    adapter.clear();
                    stopRefresh();
                    addEmptyFooter();
                } else {
                    removeEmptyFooter();

                    // The flag is read before stopRefresh clears it. During a refresh all rows are
                    // replaced; otherwise the new rows are appended.
                    if (adapter.getPageBean().isRefresh()) {
                        stopRefresh();
                        adapter.replaceAll(allList);
                    } else {
                        adapter.addAll(allList);
                    }
                }
            }

            // A failed request still clears the refresh state, so autoRefresh and pull-down can
            // run again; rows already shown stay in place.
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                stopRefresh();
            }
        });
    }

    /**
     * Removes every view in xr's footer container, which drops the empty-state footer, and shows
     * the load-more footer again.
     */
    protected void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the container first so repeated empty responses never stack footers. It then adds the
     * empty-state footer, sized to the screen height minus the px600 dimension, and hides the
     * load-more footer.
     */
    protected void addEmptyFooter() {
        removeEmptyFooter();
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(footerView);
        footerView.setTips(getString(R.string.no_content));
        footerView.setImageView(R.drawable.common_empty);
        footerView.setDescribeOne("点击右下角“+”发布微讲主题、");
        footerView.setDescribeTwo("提问");
        footerView.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }
}
