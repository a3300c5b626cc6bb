/*
 * Base fragment for filtered lists that mix three item kinds (tiny classes, courses and lives) in
 * one pull-to-refresh list, under a horizontal strip of tabs or removable filter tags. On the
 * first visible load it builds the load-more footer, the item list and the tag strip, then hands
 * control to the subclass through initTabSearch. Filter state lives in searchTagMap, keyed by
 * filter type. Tab clicks, tag removals and the filter dialog all change that map and then call
 * reshowTabAndSearch, which redraws the strip, refreshes the dialog and runs the subclass's
 * searchByTerm. The filter dialog is rebuilt on each opening, and a snapshot in tempMap decides on
 * dismissal whether a new search is needed.
 */
package net.ixrito.wkzjapp.newui.base.classiccourse;

import android.content.DialogInterface;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.bean.Tag;
import net.ixrito.wkzjapp.bean.TinyClassDetail;
import net.ixrito.wkzjapp.bean.file.Course;
import net.ixrito.wkzjapp.bean.file.Live;
import net.ixrito.wkzjapp.bean.interf.IHomeWork;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.base.classiccourse.interf.IData;
import net.ixrito.wkzjapp.newui.classiccourse.section.CreatorSection;
import net.ixrito.wkzjapp.newui.classiccourse.section.GradeSection;
import net.ixrito.wkzjapp.newui.classiccourse.section.SubjectSection;
import net.ixrito.wkzjapp.newui.classiccourse.section.VolumeSection;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.TabView;
import net.ixrito.wkzjapp.widegt.dialog.HomeTagDialog;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.sectioned.Section;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Func1;

/**
 * Subclasses supply the filter sections, the row layout, extra decorations, extra tiny-class
 * binding, the first tabs and search, and the reset rule; this class owns the list widgets and the
 * shared tag and dialog state. Being abstract, it leaves the refresh and load-more callbacks it
 * registers on xr to subclasses.
 */
public abstract class BaseTCFragment<T extends BasePresenter, E extends BaseModel> extends LazyFragment<T, E> implements OnLoadMoreListener, OnRefreshListener {
    /**
     * View types for the strip: every item gets the same type, picked by showTab(), so the strip
     * shows either all tabs or all removable tags.
     */
    private static final int TYPE_TAG = 0;
    private static final int TYPE_TAB = 1;
    private static final String TAG = "BaseTCFragment";
    @Bind(R.id.rv_tag)
    RecyclerView rv_tag;

    @Bind(R.id.rv_dl)
    RecyclerView rv_dl;

    @Bind(R.id.pl)
    protected ProgressLinearLayout pl;

    @Bind(R.id.ll_dl)
    LinearLayout ll_dl;

    /**
     * Main item list; its adapter is created in initRecyclerView.
     */
    @Bind(R.id.xr)
    protected XRecyclerView xr;


    protected List<Tag> volumeList;
    protected List<Tag> gradeList;
    protected ClassicLoadMoreFooter classicLoadMoreFooter;

    private MultiItemRecycleViewAdapter<IData> tagAdapter;
    /**
     * Current search terms keyed by filter type, such as "keyword" or "subjectdesc"; each value is
     * the chosen item for that type, or an unchosen placeholder Tag after a clear.
     */
    protected Map<String, IData> searchTagMap = new HashMap<>();
    /**
     * Items shown as tabs; clearAllChoose and the subjectdesc case of clearChooseByType treat
     * index 0 as the default tab, so the list must not be empty when they run.
     */
    protected List<IData> tabList = new ArrayList<>();
    protected List<Tag> subjectList;
    /**
     * The chosen tab, kept in step both by updateCurrentTab and by the tab binder, which records
     * any item bound with its chosen flag set.
     */
    protected IData currentTab;
    protected Map<String, String> subjectByGradeMap;
    /**
     * Cleared when the keyword tag is removed from the strip.
     */
    protected IData keyWordTag;
    private HomeTagDialog homeTagDialog;
    /**
     * Server clock text compared with a live's start time in inOnHour; when empty, 0 is used in
     * its place.
     */
    protected String servertime;
    protected boolean initSuccess = false;
    /**
     * Copy of searchTagMap taken when the filter dialog is shown and compared with it on
     * dismissal.
     */
    Map<String, IData> tempMap = new HashMap<>();
    protected CommonRecycleViewAdapter<IHomeWork> adapter;
    protected List<Tag> userTypeList;
    protected List<Tag> liveTypeList;

    /**
     * Runs initView only once both inherited flags hold; clearing isPrepared afterwards keeps
     * later visibility changes from building the views a second time.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        //填充各控件的数据
        initView();
        isPrepared = false;
    }

    /**
     * Marks the views as inflated and tries the load at once; if the fragment is not visible yet,
     * lazyLoad returns without doing anything.
     */
    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.base_frg_base_tc;
    }

    /**
     * Subclasses return false to turn the strip into removable filter tags instead of tabs; the
     * value picks the view type of every strip item.
     */
    protected boolean showTab() {
        return true;
    }

    /**
     * The loading state shows first. initTag runs last because it ends in the subclass's
     * initTabSearch, and the list adapter and footer must already exist by then.
     */
    private void initView() {
        pl.showLoading();
        initLoadMoreFooter();
        initRecyclerView();
        initTag();
    }

    private void initLoadMoreFooter() {
        // The cast requires the footer view supplied for xr to be a ClassicLoadMoreFooter.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
        classicLoadMoreFooter.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void initRecyclerView() {
        // Binds each row by its real type: 100 is cast to TinyClassDetail, 105 to Course and 106
        // to Live, so an item's class must match its type; any other type leaves the recycled row
        // as it was.
        adapter = new CommonRecycleViewAdapter<IHomeWork>(getActivity(), getItemLayoutId()) {
            @Override
            public void convert(ViewHolderHelper helper, IHomeWork iHomeWork) {
                switch (iHomeWork.getRealType()) {
                    case 100: {
                        showTinyClass(helper, iHomeWork);
                        break;
                    }
                    case 105: {
                        showCourse(helper, iHomeWork);
                        break;
                    }
                    case 106: {
                        showLive(helper, iHomeWork);
                        break;
                    }
                }
            }
        };
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Divider of px18 height in the app background colour; addItemDecoration, called last,
        // lets the subclass add more.
        xr.addItemDecoration(XDividerItemDecoration.create(getActivity(), getResources().getDimensionPixelSize(R.dimen.px18), getResources().getColor(R.color.app_base_background)));
        xr.setRefreshEnabled(true);
        xr.setLoadMoreEnabled(true);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        addItemDecoration();
    }


    /**
     * Fills a live row: type badge, title, subject, grades with start date, time and lesson count,
     * registration mark, author, registration numbers and status, then the discount countdown and
     * the click target.
     */
    private void showLive(final ViewHolderHelper helper, IHomeWork iHomeWork) {
        final Live live = (Live) iHomeWork;
        String livetype = "";
        // Codes "10", "20" and "30" map to their label strings; any other code leaves the label
        // empty, while the badge background still comes from MyUtils for that code.
        switch (live.getLivetype()) {
            case "10": {
                livetype = getString(R.string.live_system);
                break;
            }
            case "20": {
                livetype = getString(R.string.live_topic);
                break;
            }
            case "30": {
                livetype = getString(R.string.live_lecture);
                break;
            }
        }
        helper.setText(R.id.tv_type, livetype);
        AppCompatTextView tv_type = helper.getView(R.id.tv_type);
        tv_type.setBackgroundResource(MyUtils.getLiveTypeBackgroundRes(live.getLivetype()));
        helper.setText(R.id.tv_title, live.getTitle());
        helper.setText(R.id.tv_subject, "[ " + live.getSubjectdesc() + " ]");
        // Each grade name gets a trailing space, so ["a","b"] becomes "a b " before the date part.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < live.getGradedesc().size(); i++) {
            builder.append(live.getGradedesc().get(i));
            builder.append(" ");
        }
        helper.setText(R.id.tv_desc, builder.toString() + " " + TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatMDofChinese) + "  " + TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatHM) + "  · " + live.getChapternum() + "次课");
        // The registered mark shows only when the flag is "1" and the live was not created by the
        // current user; the else branch matters because rows are recycled.
        if ("1".equals(live.getRegistflag()) && !MyUtils.isCurrentUser(live.getUserid())) {
            helper.getView(R.id.iv_has_regist).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_has_regist).setVisibility(View.GONE);
        }
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.display(getActivity(), iv_logo, live.getUseravatar());
        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), live.getUserid());
            }
        });
        helper.setText(R.id.tv_name, live.getUsername());
        int maxregist = live.getMaxregist();
        // A maxregist of 0 drops the limit part: maxregist 50 with 12 registrations gives "限报50人
        // 12人报名", maxregist 0 gives just "12人报名".
        helper.setText(R.id.tv_num, (maxregist == 0 ? "" : ("限报" + maxregist + "人  ")) + live.getRegistnum() + "人报名");
        AppCompatTextView tv_status = helper.getView(R.id.tv_status);
        // Statuses "01" and "05" show the soon-to-start label only when inOnHour holds, "10" shows
        // the live label in its own colour, and every other status clears the text so a recycled
        // row keeps no stale status.
        switch (live.getStatus()) {
            case "01":
            case "05": {
                if (inOnHour(live.getStarttime(), servertime)) {
                    tv_status.setText(getString(R.string.live_right_now));
                    tv_status.setTextColor(getResources().getColor(R.color.basecolor));
                } else {
                    tv_status.setText("");
                }
                break;
            }
            case "10": {
                tv_status.setText(getString(R.string.livinging));
                tv_status.setTextColor(getResources().getColor(R.color.ti));
                break;
            }
            case "80": {
                tv_status.setText("");
                break;
            }
            default    :
                tv_status.setText("");
                break;
        }
        startCountDown(helper, live);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                JumpManager.getInstance().toLiveDetail(getActivity(), live.getLiveid(), 0);
            }
        });
    }

    /**
     * Shows either a running discount countdown or a plain price. A countdown runs only for a
     * nonzero original price with a resume time; a resume time already past falls back to the
     * original price, and with no discount any countdown left from a recycled row is stopped and
     * the price pair shown.
     */
    private void startCountDown(final ViewHolderHelper helper, final Live live) {
        final AppCompatTextView tv_price = helper.getView(R.id.tv_price);
        final CountdownView countdownView = helper.getView(R.id.countdownView);
        final AppCompatTextView tv_day = helper.getView(R.id.tv_day);
        if (live.getOriginalprice() != 0f && !TextUtils.isEmpty(live.getPriceresumetime())) {
            KLog.i(TAG, "1");
            String priceresumetime = live.getPriceresumetime();
            Date date = TimeUtil.toDate(priceresumetime);
            long endtime = date.getTime();
            // The gap is measured against the device clock, not servertime.
            if (endtime > System.currentTimeMillis()) {
                long gapTime = endtime - System.currentTimeMillis();
                // Days show only for more than a full day: 30 hours left gives "剩 1 天", while 24
                // hours or less hides the day label.
                if (isOverOnDay(gapTime)) {
                    showRemainDay(gapTime, tv_day);
                } else {
                    helper.getView(R.id.tv_day).setVisibility(View.INVISIBLE);
                }
                tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(getActivity(), live.getPrice(), live.getOriginalprice()));
                countdownView.start(gapTime);
                // Ticks every 1000 ms, keeping the day label current; once remainTime reaches 0 or
                // less the row switches to the original price and stops the timer.
                countdownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
                    @Override
                    public void onInterval(CountdownView cv, long remainTime) {
                        KLog.i(TAG, remainTime);
                        // The callback runs long after binding, and showRemainDay and
                        // showOrginalPrice read resources or the activity, which need the fragment
                        // attached.
                        if (!isAdded()) {
                            //如果当前fragment还没有被Attach到Activity上 本次不更新
                            return;
                        }
                        if (isOverOnDay(remainTime)) {
                            showRemainDay(remainTime, tv_day);
                        } else {
                            tv_day.setVisibility(View.INVISIBLE);
                            if (remainTime <= 0) {
                                showOrginalPrice(helper, live, tv_price, countdownView);
                            }
                        }
                    }
                });
                // Made visible here because showOrginalPrice and the no-discount branch hide this
                // block on rows that may be recycled into this one.
                helper.getView(R.id.ll_count_down).setVisibility(View.VISIBLE);
            } else {
                KLog.i(TAG, "2");
                showOrginalPrice(helper, live, tv_price, countdownView);

            }
        } else {
            KLog.i(TAG, "3");
            countdownView.stop();
            helper.getView(R.id.ll_count_down).setVisibility(View.GONE);
            tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(getActivity(), live.getPrice(), live.getOriginalprice()));
        }
    }

    /**
     * Replaces the discounted price pair with the original price alone (0 as the second price),
     * stops the timer and hides the countdown block.
     */
    private void showOrginalPrice(ViewHolderHelper helper, Live live, AppCompatTextView tv_price, CountdownView countdownView) {
        tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(getActivity(), live.getOriginalprice(), 0f));
        countdownView.stop();
        helper.getView(R.id.ll_count_down).setVisibility(View.GONE);
    }

    /**
     * Does nothing when tv_day is null; otherwise writes "剩 N 天" with N in the reward red colour.
     */
    private void showRemainDay(long remainTime, TextView tv_day) {
        if (tv_day != null) {
            Spanny spanny = new Spanny("剩 ")
                    .append(getRemainDay(remainTime) + " ", new ForegroundColorSpan(getResources().getColor(R.color.reward_red)))
                    .append("天");
            tv_day.setText(spanny);
        }
    }

    /**
     * Whole days by integer division: 216,000,000 ms (2.5 days) / 86,400,000 gives 2; the day
     * product 86,400,000 fits in an int.
     */
    private int getRemainDay(long remainTime) {
        int dayTime = 1000 * 60 * 60 * 24;
        return (int) (remainTime / dayTime);
    }

    /**
     * True only for strictly more than 86,400,000 ms, so exactly one day counts as not over.
     */
    private boolean isOverOnDay(long gapTime) {
        int dayTime = 1000 * 60 * 60 * 24;
        return gapTime > dayTime;
    }

    /**
     * True when the start time is less than 900,000 ms (15 minutes) after servertime, which
     * includes start times already past since the difference is then negative; with an empty
     * servertime the raw start millis are compared instead.
     */
    private boolean inOnHour(String starttime, String servertime) {
        return TimeUtil.toDate(starttime).getTime() - (TextUtils.isEmpty(servertime) ? 0 : TimeUtil.toDate(servertime).getTime()) < 1000 * 60 * 15;
    }


    /**
     * Fills a course row. The cover is a third of the screen width less 40 px, at 16:9: on a 1080
     * px screen, width (1080-40)/3 = 346 and height 346*9/16 = 194 with integer division. The cast
     * requires the cover's parent in this layout to be a FrameLayout.
     */
    private void showCourse(ViewHolderHelper helper, IHomeWork iHomeWork) {
        final Course course = (Course) iHomeWork;
        int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        int height = (screenWidth - 40) / 3 * 9 / 16;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = (screenWidth - 40) / 3;
        helper.getView(R.id.iv_cover).setLayoutParams(layoutParams);

        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageLoaderUtils.display(getActivity(), iv_cover, course.getThumbnail());
        helper.setText(R.id.tv_title, course.getTitle());
        helper.setText(R.id.tv_subject, course.getSubjectdesc());
        // Grade names joined with a trailing space each.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < course.getGradedesc().size(); i++) {
            builder.append(course.getGradedesc().get(i) + " ");
        }
        helper.setText(R.id.tv_grade, builder.toString());
        helper.setText(R.id.tv_tea_name, course.getUsername());
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.display(getActivity(), iv_logo, course.getUseravatar());
        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), course.getUserid());
            }
        });
        AppCompatTextView tv_see_num = helper.getView(R.id.tv_see_num);
        // Visit count and price share one formatted text.
        tv_see_num.setText(TextViewFormatUtils.getPriceString(getActivity(), course.getVisitnum(), course.getPrice()));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                JumpManager.getInstance().toCourseDetail(getActivity(), course.getCourseid());
            }
        });
    }

    /**
     * Fills a tiny-class row, then passes the same holder to showItem so the subclass binds its
     * own views last and can override anything set here.
     */
    private void showTinyClass(ViewHolderHelper helper, IHomeWork iHomeWork) {
        final TinyClassDetail tinyClassDetail = (TinyClassDetail) iHomeWork;
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        // The stored user_portrait setting, empty if absent, goes in as the signature argument,
        // with the default class logo for both fallback drawables.
        ImageLoaderUtils.displayWithSignature(getActivity(), iv_logo, tinyClassDetail.getUseravatar(), R.drawable.class_default_logo, R.drawable.class_default_logo, AppApplication.get("user_portrait", ""));
        helper.setText(R.id.tv_title, tinyClassDetail.getTitle());
        helper.setText(R.id.tv_subject, tinyClassDetail.getSubjectdesc());
        helper.setText(R.id.tv_grade, tinyClassDetail.getGradedesc());
        helper.setText(R.id.tv_desc, tinyClassDetail.getBookletdesc());
        String userType = "";
        AppCompatTextView tv_see_num = helper.getView(R.id.tv_see_num);
        // User type "60" shows visit count and price with no type label; "50" hides the count and
        // shows the student label on its badge background; any other type hides the count and
        // clears label and background, which recycled rows need.
        switch (tinyClassDetail.getUsertype()) {
            case "60": {
                tv_see_num.setVisibility(View.VISIBLE);
                tv_see_num.setText(TextViewFormatUtils.getPriceString(getActivity(), tinyClassDetail.getVisitnum(), tinyClassDetail.getPrice()));
                helper.setBackgroundRes(R.id.tv_type, 0);
                break;
            }
            case "50": {
                tv_see_num.setVisibility(View.INVISIBLE);
                userType = getString(R.string.student);
                helper.setBackgroundRes(R.id.tv_type, R.drawable.frg_main_stu_background);
                break;
            }
            default:
                tv_see_num.setVisibility(View.INVISIBLE);
                helper.setBackgroundRes(R.id.tv_type, 0);
                break;
        }
        helper.setText(R.id.tv_tea_name, tinyClassDetail.getUsername());
        helper.setText(R.id.tv_type, userType);

        int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        // Same sizing as course covers; here the cast requires a LinearLayout parent.
        int height = (screenWidth - 40) / 3 * 9 / 16;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = (screenWidth - 40) / 3;
        helper.getView(R.id.iv_cover).setLayoutParams(layoutParams);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageLoaderUtils.display(getActivity(), iv_cover, tinyClassDetail.getThumbsmall());
        // The root opens the detail, while avatar and name fetch the author's profile first so the
        // jump can pick the student or teacher space.
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(getActivity(),tinyClassDetail);
            }
        });
        helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getUserInfo(tinyClassDetail.getUserid());
            }
        });
        helper.getView(R.id.tv_tea_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getUserInfo(tinyClassDetail.getUserid());
            }
        });

        showItem(helper, iHomeWork);
    }

    /**
     * Posts {"userid": id} as a JSON body, unwraps the response data and opens the student space
     * for user type "50" or the teacher space for "60", passing the fetched info with the id; any
     * other type does nothing.
     */
    private void getUserInfo(final int userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000).getSimpleUserInfo(body)
                .compose(RxSchedulers.<BaseRespose<SimpleUserInfo>>io_main())
                .map(new Func1<BaseRespose<SimpleUserInfo>, SimpleUserInfo>() {
                    @Override
                    public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                        return simpleUserInfoBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SimpleUserInfo>(getActivity()) {
                    @Override
                    protected void _onNext(SimpleUserInfo simpleUserInfo) {
                        switch (simpleUserInfo.getUsertype()) {
                            case "50": {
                                JumpManager.getInstance().toStuSpace(getActivity(), userId, simpleUserInfo);
                                break;
                            }
                            case "60": {
                                JumpManager.getInstance().toTeaSpace(getActivity(), userId, simpleUserInfo);
                                break;
                            }
                        }
                    }
                });
    }


    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void initDrawLayout() {

    }


    /**
     * Returns true as soon as one key of tempMap maps to a value not equal to the one in
     * searchTagMap, false when every value matches, so true means the filters changed. Keys found
     * only in searchTagMap are not checked, and tempMap values must be non-null.
     */
    private boolean isTwoMapTheSame(Map<String, IData> tempMap, Map<String, IData> searchTagMap) {
        boolean theSame = false;
        Set<String> strings = tempMap.keySet();
        for (String key : strings) {
            if (!tempMap.get(key).equals(searchTagMap.get(key))) {
                theSame = true;
                break;
            }
        }
        return theSame;
    }

    private void initTag() {
        // getLayoutId defaults to the tab layout; only TYPE_TAG switches to the tag layout.
        MultiItemTypeSupport<IData> multiItemTypeSupport = new MultiItemTypeSupport<IData>() {
            @Override
            public int getLayoutId(int itemType) {
                int layoutId = R.layout.item_tc_tab;
                switch (itemType) {
                    case TYPE_TAG: {
                        layoutId = R.layout.item_tc_tag;
                        break;
                    }
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, IData o) {
                return showTab() ? TYPE_TAB : TYPE_TAG;
            }
        };

        tagAdapter = new MultiItemRecycleViewAdapter<IData>(getActivity(), multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, final IData iData) {
                // Tags carry a remove action: a click resets that filter type and searches again.
                // Tabs show their chosen state and, on click, become the current tab and the
                // search term for their type before the search.
                switch (helper.getItemViewType()) {
                    case TYPE_TAG: {
                        helper.setText(R.id.tv_tag_name, iData.getName());
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setConcurrenceView(v);
                                clearSearchTagByType(iData);
                                reshowTabAndSearch(false);
                            }
                        });
                        break;
                    }
                    case TYPE_TAB: {
                        TabView tab = (TabView) helper.getView(R.id.tab);
                        tab.setTabName(iData.getName());
                        tab.setChoose(iData.isChoose());
                        // Rebinding after replaceAll re-derives currentTab from the chosen flags,
                        // so it follows whichever tab is marked chosen.
                        if (iData.isChoose()) {
                            currentTab = iData;
                        }
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setConcurrenceView(v);
                                updateCurrentTab(iData);
                                updateSeachTerm(iData);
                                reshowTabAndSearch(false);
                            }
                        });
                        break;
                    }
                }

            }

        };
        rv_tag.setAdapter(tagAdapter);
        rv_tag.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Hands over to the subclass once both adapters exist.
        initTabSearch();
    }

    /**
     * Stores an unchosen placeholder instead of removing the key, so the type keeps an entry:
     * "schid" and "idxshow" get "0", "keyword" gets "" and also drops keyWordTag, every other type
     * gets "".
     */
    private void clearSearchTagByType(IData iData) {
        switch (iData.getType()) {
            case "schid":
            case "idxshow": {
                searchTagMap.put(iData.getType(), new Tag("0", iData.getType(), false));
                break;
            }
            case "keyword": {
                searchTagMap.put(iData.getType(), new Tag("", iData.getType(), false));
                keyWordTag = null;
                break;
            }
            default: {
                searchTagMap.put(iData.getType(), new Tag("", iData.getType(), false));
                break;
            }
        }
    }

    /**
     * Mirrors a tab choice in the dialog's subject section: unchecks its current tag when a dialog
     * exists, then marks every subjectList entry with the same name as chosen, so duplicate names
     * are all marked; subjectList must be set by then.
     */
    private void updateDLChoose(IData iData) {
        SubjectSection subjectSection = (SubjectSection) getSectionByTag(SubjectSection.class.getSimpleName());
        if (subjectSection != null && subjectSection.getCurrentTag() != null) {
            subjectSection.getCurrentTag().setChoose(false);
        }
        for (int i = 0; i < subjectList.size(); i++) {
            if (iData.getName().equals(subjectList.get(i).getName())) {
                subjectList.get(i).setChoose(true);
            }
        }
    }

    /**
     * Replaces the term of the tab's type with the tab itself.
     */
    private void updateSeachTerm(IData iData) {
        searchTagMap.put(iData.getType(), iData);
    }

    /**
     * The dialog is synced first, then the old tab is unchecked before the new one is checked, so
     * choosing the current tab again leaves it chosen.
     */
    private void updateCurrentTab(IData iData) {
        updateDLChoose(iData);
        if (currentTab != null) {
            currentTab.setChoose(false);
        }
        iData.setChoose(true);
        currentTab = iData;
    }


    /**
     * Supplies the strip's items; this version ignores isReset and returns tabList, and subclasses
     * can override it to build another list.
     */
    protected List<IData> getSearchTagMap(boolean isReset) {
        return tabList;
    }

    /**
     * Handles the same three ids the dialog forwards through onElementClick: complete logs the
     * terms as JSON and closes the dialog, filter opens it, reset clears choices and restores the
     * subclass's default terms.
     */
    @OnClick({R.id.tv_reset, R.id.iv_filter, R.id.tv_complete})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_complete: {
                KLog.i(TAG, new Gson().toJson(searchTagMap));
                showTag(false);
                break;
            }
            case R.id.iv_filter: {
                showTag(true);
                break;
            }
            case R.id.tv_reset: {
                clearAllChoose();
                resetSearchMapToOrginal();
                break;
            }

        }
    }

    /**
     * Opening builds a fresh dialog from getSections each time; closing expects a dialog from an
     * earlier showTag(true).
     */
    private void showTag(boolean show) {
        if (show) {
            homeTagDialog = new HomeTagDialog(getActivity(), getSections());
            homeTagDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Searches again only if a value changed since the dialog was shown.
                    if (isTwoMapTheSame(tempMap, searchTagMap)) {
                        reshowTabAndSearch(false);
                    }
                }
            });
            homeTagDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The snapshot is taken when the dialog appears, so the dismiss check sees
                    // exactly the changes made while it was open.
                    tempMap.clear();
                    tempMap.putAll(searchTagMap);
                }
            });
            homeTagDialog.setOnElementClickListener(new HomeTagDialog.OnElementClickListener() {
                @Override
                public void onElementClick(View view) {
                    switch (view.getId()) {
                        case R.id.tv_reset: {
                            clearAllChoose();
                            resetSearchMapToOrginal();
                            break;
                        }
                        case R.id.tv_complete: {
                            showTag(false);
                            break;
                        }
                    }
                }
            });
            homeTagDialog.show();
        } else {
            homeTagDialog.dismiss();
        }

    }


    /**
     * Redraws the strip from getSearchTagMap, refreshes any open dialog, scrolls the tabs to the
     * current one and runs the subclass search last, after every term update.
     */
    public void reshowTabAndSearch(boolean isReset) {
        tagAdapter.replaceAll(getSearchTagMap(isReset));
        notifyDataSetChanged();
        if (showTab()) {
            rv_tag.smoothScrollToPosition(tabList.indexOf(currentTab));
        }
        searchByTerm();
    }

    /**
     * Null before the first dialog is opened.
     */
    private Section getSectionByTag(String tag) {
        if (homeTagDialog == null) {
            return null;
        }
        return homeTagDialog.getSectionByTag(tag);
    }

    /**
     * Does nothing before the first dialog exists.
     */
    protected void notifyDataSetChanged() {
        if (homeTagDialog != null) {
            homeTagDialog.notifyDataSetChanged();
        }
    }

    /**
     * Unchecks the current tag of each of the four sections that exist, returns the tab to the
     * first entry of tabList and refreshes the dialog; search terms are left to
     * resetSearchMapToOrginal, which the reset handlers run next.
     */
    public void clearAllChoose() {
        GradeSection gradeSection = (GradeSection) getSectionByTag(GradeSection.class.getSimpleName());
        if (gradeSection != null && gradeSection.getCurrentTag() != null) {
            gradeSection.getCurrentTag().setChoose(false);
        }
        SubjectSection subjectSection = (SubjectSection) getSectionByTag(SubjectSection.class.getSimpleName());
        if (subjectSection != null && subjectSection.getCurrentTag() != null) {
            subjectSection.getCurrentTag().setChoose(false);
        }
        VolumeSection volumeSection = ((VolumeSection) getSectionByTag(VolumeSection.class.getSimpleName()));
        if (volumeSection != null && volumeSection.getCurrentTag() != null) {
            volumeSection.getCurrentTag().setChoose(false);
        }
        CreatorSection creatorSection = ((CreatorSection) getSectionByTag(CreatorSection.class.getSimpleName()));
        if (creatorSection != null && creatorSection.getCurrentTag() != null) {
            creatorSection.getCurrentTag().setChoose(false);
        }
        updateCurrentTab(tabList.get(0));
        notifyDataSetChanged();
    }

    /**
     * Unchecks the section tag for one filter type, and for subjectdesc also returns the tab to
     * the first entry, since tabs follow subject names. Each case needs an opened dialog with a
     * current tag in that section; unknown types only refresh the dialog.
     */
    public void clearChooseByType(IData iData) {
        switch (iData.getType()) {
            case "gradedesc": {
                ((GradeSection) getSectionByTag(GradeSection.class.getSimpleName())).getCurrentTag().setChoose(false);
                break;
            }
            case "subjectdesc": {
                ((SubjectSection) getSectionByTag(SubjectSection.class.getSimpleName())).getCurrentTag().setChoose(false);
                updateCurrentTab(tabList.get(0));
                break;
            }
            case "bookletdesc": {
                ((VolumeSection) getSectionByTag(VolumeSection.class.getSimpleName())).getCurrentTag().setChoose(false);
                break;
            }
            case "usertype": {
                ((CreatorSection) getSectionByTag(CreatorSection.class.getSimpleName())).getCurrentTag().setChoose(false);
                break;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Sections for the filter dialog; called each time it opens.
     */
    protected abstract List<Section> getSections();

    /**
     * Called at the end of initRecyclerView for extra list decorations.
     */
    protected abstract void addItemDecoration();


    /**
     * Called once at the end of initTag to set up the tabs and the first search.
     */
    protected abstract void initTabSearch();

    /**
     * Runs the search from searchTagMap; last step of reshowTabAndSearch.
     */
    protected abstract void searchByTerm();


    /**
     * Row layout for the list; it must hold the views each row binder looks up.
     */
    protected abstract int getItemLayoutId();

    /**
     * Extra binding for tiny-class rows, called after showTinyClass.
     */
    protected abstract void showItem(ViewHolderHelper helper, IHomeWork iHomeWork);

    /**
     * Restores searchTagMap to the subclass defaults after a reset click.
     */
    protected abstract void resetSearchMapToOrginal();


    /**
     * Stores an unchosen Tag with the given name under type, replacing any term there.
     */
    protected void updateSearchMap(String type, String name) {
        searchTagMap.put(type, new Tag(name, type, false));
    }


    /**
     * Marks the page bean as refreshing and shows the refresh state; a no-op until initView has
     * built the adapter.
     */
    protected void autoRefresh() {
        if (adapter != null && xr != null) {
            adapter.getPageBean().setRefresh(true);
            xr.setRefreshing(true);
        }
    }


    /**
     * Counterpart of autoRefresh with the same guard.
     */
    protected void stopRefresh() {
        if (adapter != null && xr != null) {
            adapter.getPageBean().setRefresh(false);
            xr.setRefreshing(false);
        }
    }
}
