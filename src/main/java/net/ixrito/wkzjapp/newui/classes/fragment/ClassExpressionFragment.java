/*
 * Shows a class's performance records as a paged list grouped by date, under a drop-down bar with
 * class, subject and time-range tabs. When the fragment lazily loads, initDD builds one popup list
 * shared by all three tabs, sets up the record adapter and its footer, and requests the first
 * page. Each filter change writes the shared query fields (clsid, classname, subjectdesc,
 * nextDayFormat, lastDayOfWeek) and calls autoRefresh. onRefresh resets the offset, and getData
 * posts the query; the response replaces the list on a refresh and extends it on a load-more. The
 * host drives the fragment through notify, update, setRefresh and stopRefresh, and record rows and
 * summary links open a member comment screen with the current filter.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionSupport;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.yyydjk.library.DropDownMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AccountFilter;
import net.ixrito.wkzjapp.bean.CoreLogBean;
import net.ixrito.wkzjapp.bean.CoreLogDate;
import net.ixrito.wkzjapp.bean.LogCoreBean;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.ToRankingData;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesExtra;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesFrgChild;
import net.ixrito.wkzjapp.widegt.TimePickerExpressionDialog;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as both the refresh and the load-more listener of its list. The refresh flag in the
 * adapter's page bean therefore decides, in getData, whether a response replaces the list or
 * extends it.
 */
public class ClassExpressionFragment extends BaseLazyFragment<BasePresenter, BaseModel> implements IClassesFrgChild, OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.tv_class_name)
    TextView tv_class_name;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_look_weekly)
    TextView tv_look_weekly;
    @Bind(R.id.dd)
    DropDownMenu dd;

    @Bind(R.id.ll_look)
    LinearLayout ll_look;

    @Bind(R.id.tv_start_end_date)
    TextView tv_start_end_date;
    /**
     * Backs the single popup list of the drop-down. Its rows are rebuilt from subjectList each
     * time a tab opens, and each row's tag picks its layout and click action.
     */
    private MultiItemRecycleViewAdapter<AccountFilter> typeAdapter;

    /**
     * Rows currently handed to typeAdapter; onViewClicked clears and refills it for whichever tab
     * was tapped.
     */
    private List<AccountFilter> subjectList = new ArrayList<>();
    /**
     * Views handed to the DropDownMenu as popups; initDD adds typeRv, which serves every tab.
     */
    private List<View> popupViews = new ArrayList<>();
    /**
     * Start of the query range in dateFormatYMD2. It starts as today and is changed by the time
     * presets or the custom range, and getData converts it with formatDate4 before sending.
     */
    private String nextDayFormat = TimeUtil.getNextDayFormat(0, TimeUtil.dateFormatYMD2);
    /**
     * End of the query range in the same format. It also starts as today, so the first query
     * covers a single day.
     */
    private String lastDayOfWeek = TimeUtil.getNextDayFormat(0, TimeUtil.dateFormatYMD2);
    /**
     * Subject filter. The label "全部" is sent as an empty string, and a null or empty value shows
     * "全部" on the subject tab.
     */
    private String subjectdesc;
    /**
     * Offset of the next page to request: onRefresh resets it to 0, and getData advances it by the
     * size of each non-empty page.
     */
    private int start = 0;

    /**
     * Subject names offered by the subject tab, rebuilt from every response as "全部" followed by
     * the server's list.
     */
    private List<String> sublist = new ArrayList<>();
    /**
     * Date-sectioned adapter for the record rows. Its page bean's refresh flag marks a pending
     * refresh and is read by autoRefresh, getData, onError and stopRefreshing.
     */
    private SectionAdapter<LogCoreBean> adapter;
    private List<LogCoreBean> listData = new ArrayList<>();
    /**
     * Report range returned by the server as dateFormatYMDHMS strings. The row and summary links
     * pass a range only when both ends are non-empty.
     */
    private String formStartTime, formEndTime;
    private IClassesExtra iClassesExtra;
    /**
     * Selected class id. notify treats 0 as no class chosen, and the class tab never offers an
     * entry whose id is 0.
     */
    private int clsid;
    private String classname;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * pfl and xr live in the inflated contentView rather than in the fragment layout, so initDD
     * looks them up instead of binding them.
     */
    private ProgressFrameLayout pfl;
    private XRecyclerView xr;
    /**
     * Both custom-range fields are captured each time the time panel row is bound. They stay null
     * until then, which is why initTimePicker checks them.
     */
    private TextView tv_custom_upto;
    private TextView tv_custom;
    /**
     * Radio id of the chosen time preset, passed on to the comment screen. Applying a custom range
     * leaves it unchanged.
     */
    private int selectDate = R.id.rb_today;

    /**
     * Returns the fragment typed as the host's child interface, so callers reach it through
     * IClassesFrgChild.
     */
    public static IClassesFrgChild newInstance() {

        IClassesFrgChild classesFragment = new ClassExpressionFragment();
        return classesFragment;
    }

    /**
     * Builds the filter menu and list and sends the first request. Until this runs, xr and adapter
     * are null, so autoRefresh does nothing and filter changes are only stored in the fields.
     */
    @Override
    protected void lazyLoad() {
        initDD();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_expression;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Builds the popup list and its adapter and inflates contentView, which holds the summary
     * link, the record list and the progress layout. It then wires the list and footer, requests
     * the first page, and finally hands the header, popup and content to the DropDownMenu.
     */
    private void initDD() {
        RecyclerView typeRv = new RecyclerView(getActivity());
        typeRv.setBackgroundColor(getResources().getColor(R.color.white));
        MultiItemTypeSupport<AccountFilter> multiItemTypeSupport = new MultiItemTypeSupport<AccountFilter>() {

            @Override
            public int getLayoutId(int itemType) {
                // Tags 0 and 2 share the plain text row; any other tag gets the time-range panel
                // layout.
                return itemType == 0 || itemType == 2 ? R.layout.item_subject_pop : R.layout.item_all_pop;
            }

            @Override
            public int getItemViewType(int position, AccountFilter accountFilter) {
                return accountFilter.getTag();
            }
        };

        typeAdapter = new MultiItemRecycleViewAdapter<AccountFilter>(getActivity(), multiItemTypeSupport) {


            @Override
            public void convert(ViewHolderHelper helper, final AccountFilter accountFilter) {
                // The click handler reads the row's tag at click time. Tag 0 sets the subject, and
                // tag 2 switches class and adopts that class's own subject. Any other tag ignores
                // row clicks, because the time panel has its own controls.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setConcurrenceView(view);
                        if (accountFilter.getTag() == 0) {
                            tvAll.setText(accountFilter.getDesc());
                            // Only the tapped row is flagged. Stale flags on other rows do no
                            // harm, because onViewClicked rebuilds every row and its flag from
                            // subjectdesc or classname when the tab next opens.
                            accountFilter.setChoose(true);
                            subjectdesc = accountFilter.getDesc();
                            autoRefresh();
                            dd.closeMenu();
                        } else if (accountFilter.getTag() == 2) {
                            tv_class_name.setText(accountFilter.getDesc());
                            accountFilter.setChoose(true);
                            clsid = accountFilter.getClsid();
                            classname = accountFilter.getDesc();
                            // Switching class replaces the subject with the class's own subject,
                            // so a previously chosen subject does not carry over.
                            subjectdesc = accountFilter.getSubjectdesc();
                            clsid = accountFilter.getClsid();
                            if (TextUtils.isEmpty(subjectdesc)) {
                                tvAll.setText("全部");
                            } else {
                                tvAll.setText(subjectdesc);
                            }
                            autoRefresh();
                            dd.closeMenu();
                        }
                    }

                });
                // Selected rows are drawn in the base colour and all other rows in grey.
                if ((accountFilter.getTag() == 0 || accountFilter.getTag() ==2)) {
                    helper.setText(R.id.tv_subject, accountFilter.getDesc());
                    AppCompatTextView tv_subject = (AppCompatTextView) helper.getView(R.id.tv_subject);
                    if (accountFilter.isChoose()) {
                        tv_subject.setTextColor(getActivity().getResources().getColor(R.color.app_base_color));
                    } else {
                        tv_subject.setTextColor(getActivity().getResources().getColor(R.color.common_gray));
                    }
                } else {
                    // The time panel shows the current range in its two custom fields and keeps
                    // references to them for initTimePicker and the look button.
                    tv_custom = helper.getView(R.id.tv_custom);
                    tv_custom_upto = helper.getView(R.id.tv_custom_upto);
                    tv_custom.setText(nextDayFormat);
                    tv_custom_upto.setText(lastDayOfWeek);
                    RadioGroup rg_time = (RadioGroup) helper.getView(R.id.rg_time);
                    rg_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            // Each preset records its radio id and sets the tab label and both
                            // range bounds in dateFormatYMD2. Today and yesterday give one-day
                            // ranges with equal bounds, while the two week presets take their
                            // bounds from TimeUtil's week helpers. Every preset change refreshes
                            // the list and closes the menu.
                            switch (i) {
                                case R.id.rb_today:
                                    selectDate = R.id.rb_today;
                                    tvTime.setText("今天");
                                    nextDayFormat = TimeUtil.getNextDayFormat(0, TimeUtil.dateFormatYMD2);
                                    lastDayOfWeek = TimeUtil.getNextDayFormat(0, TimeUtil.dateFormatYMD2);
                                    break;
                                case R.id.rb_week:
                                    selectDate = R.id.rb_week;
                                    tvTime.setText("本周");
                                    nextDayFormat = TimeUtil.getFirstDayOfWeek(TimeUtil.dateFormatYMD2);
                                    lastDayOfWeek = TimeUtil.getLastDayOfWeek(TimeUtil.dateFormatYMD2);
                                    break;
                                case R.id.rb_yest:
                                    selectDate = R.id.rb_yest;
                                    tvTime.setText("昨天");
                                    nextDayFormat = TimeUtil.getNextDayFormat(-1, TimeUtil.dateFormatYMD2);
                                    lastDayOfWeek = TimeUtil.getNextDayFormat(-1, TimeUtil.dateFormatYMD2);
                                    break;
                                case R.id.rb_last:
                                    selectDate = R.id.rb_last;
                                    tvTime.setText("上周");
                                    nextDayFormat = TimeUtil.lastMonday(TimeUtil.dateFormatYMD2);
                                    lastDayOfWeek = TimeUtil.getLastSunday(TimeUtil.dateFormatYMD2);

                                    break;
                                default:
                                    break;
                            }

                            autoRefresh();
                            dd.closeMenu();
                        }
                    });

                    // Picker type 0 edits the start field, and the field's current text seeds the
                    // dialog.
                    tv_custom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String customTime = tv_custom.getText().toString();
                            initTimePicker(0, customTime, "");
                        }
                    });
                    tv_custom_upto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The end picker also receives the current start text as the dialog's
                            // second argument.
                            String startTime = tv_custom.getText().toString();
                            String customUpto = tv_custom_upto.getText().toString();
                            initTimePicker(1, customUpto, startTime);
                        }
                    });

                    helper.setOnClickListener(R.id.tv_look,new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The custom range takes effect only through this button, which copies
                            // whatever the two fields hold, so picking dates alone does not change
                            // the query. The label becomes "start-end", and selectDate keeps the
                            // last preset.
                            nextDayFormat = tv_custom.getText().toString();
                            lastDayOfWeek = tv_custom_upto.getText().toString();
                            tvTime.setText(nextDayFormat + "-" + lastDayOfWeek);
                            autoRefresh();
                            dd.closeMenu();
                        }
                    });
                }
            }
        };

        typeRv.setAdapter(typeAdapter);
        typeRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        typeRv.addItemDecoration(XDividerItemDecoration.create(getActivity(),
                getResources().getDimensionPixelSize(R.dimen.px1),
                ContextCompat.getColor(getActivity(),R.color.app_line_color)));

        // This list is the only popup, so all three tabs open menu index 0 and differ only in the
        // rows placed in typeAdapter.
        popupViews.add(typeRv);

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_remark_view, null);


        TextView tv_look_stat = (TextView) contentView.findViewById(R.id.tv_look_stat);
        // Opens the comment screen with the range in the query fields, not the server's report
        // range, together with the tab's time label and the selected preset id.
        tv_look_stat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tvDate = tvTime.getText().toString();
                ToRankingData toRankingData = new ToRankingData();
                toRankingData.setClsid(clsid);
                toRankingData.setSubjectdesc(subjectdesc);
                toRankingData.setStarttime(nextDayFormat);
                toRankingData.setEndtime(lastDayOfWeek);
                toRankingData.setLogtype("10");
                toRankingData.setTvdate(tvDate);
                toRankingData.setSelectdate(selectDate);
                toRankingData.setClassname(classname);
                JumpManager.getInstance().toClassMemberCommentActivity(getActivity(), toRankingData);
            }
        });
        xr = (XRecyclerView) contentView.findViewById(R.id.xr);
        pfl = (ProgressFrameLayout) contentView.findViewById(R.id.pfl);

        initRecyclerView();
        initLoadMoreFooter();
        getData();
        List<String> headers = new ArrayList<>();
        headers.add("类型");

        dd.setDropDownMenu(headers, popupViews, contentView, false);
        // However the menu closes, all three tab labels return to the idle arrow and colour.
        dd.setOnCloseMenuListener(new DropDownMenu.OnCloseMenuListener() {
            @Override
            public void setOnCloseMenuListener() {
                setTextDrawable(tvAll, 1);
                setTextDrawable(tvTime, 1);
                setTextDrawable(tv_class_name, 1);
            }
        });
    }

    /**
     * Starts a refresh only when the list exists and none is already pending. The flag is set
     * before the spinner is shown, so a second call in between does nothing.
     */
    protected void autoRefresh() {
        if (xr != null && adapter != null && !adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(true);
            xr.setRefreshing(true);
        }
    }

    /**
     * Posts the current filter and offset as a JSON body and merges the returned page. While the
     * refresh flag is set, the page replaces the list and the flag is cleared; otherwise the page
     * is appended. Example: a refresh returning 15 rows with a reported item count of 40 leaves
     * start at 15 and hides the footer. Two later pages of 15 and 10 rows bring start to 30 and
     * then 40, which reaches the count and shows the end state.
     */
    private void getData() {
        // Both range bounds are converted from dateFormatYMD2 with formatDate4 before sending.
        String formatStart = TimeUtil.formatDate4(nextDayFormat);
        String formatEnd = TimeUtil.formatDate4(lastDayOfWeek);
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", clsid);
        // The display label "全部" means no subject filter, so it is sent as an empty string.
        if ("全部".equals(subjectdesc)) {
            map.put("subjectdesc", "");
        } else {
            map.put("subjectdesc", subjectdesc);
        }
        map.put("starttime", formatStart);
        map.put("endtime", formatEnd);
        // start is sent as a string, while clsid stays numeric in the JSON.
        map.put("start", "" + start);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getClasssCorelog(body)
                .compose(RxSchedulers.<BaseRespose<CoreLogBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<CoreLogBean>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<CoreLogBean> listBaseRespose) {
                        CoreLogBean data = listBaseRespose.getData();
                        CoreLogDate report = data.getReport();
                        formStartTime = report.getStarttime();
                        formEndTime = report.getEndtime();
                        // The summary link appears only when the server reports both ends of its
                        // range; those ends are reformatted to dateFormatYMD4 for the label.
                        if (TextUtils.isEmpty(formStartTime) || TextUtils.isEmpty(formEndTime)) {
                            ll_look.setVisibility(View.GONE);
                        } else {
                            ll_look.setVisibility(View.VISIBLE);
                            String lookStarTime = TimeUtil.formatDate6(formStartTime, TimeUtil.dateFormatYMDHMS, TimeUtil.dateFormatYMD4);
                            String lookEndTime = TimeUtil.formatDate6(formEndTime, TimeUtil.dateFormatYMDHMS, TimeUtil.dateFormatYMD4);
                            tv_start_end_date.setText(lookStarTime + "-" + lookEndTime);
                        }
                        ArrayList<String> subjectlist = data.getSubjectlist();
                        // Subject choices are rebuilt on every response, so the subject tab lists
                        // the latest server subjects after "全部".
                        sublist.clear();
                        sublist.add("全部");
                        sublist.addAll(subjectlist);
                        pfl.showContent();
                        if (data != null) {

                            ArrayList<LogCoreBean> logBean = data.getLogBean();
                            if (logBean != null && logBean.size() > 0) {
                                // A non-empty page first removes any empty-state footer left by an
                                // earlier empty result.
                                removeEmptyFooter();
                                start = start + logBean.size();
                                if (adapter.getPageBean().isRefresh()) {
                                    xr.setRefreshing(false);
                                    adapter.getPageBean().setRefresh(false);
                                    adapter.replaceAll(logBean);
                                } else {
                                    adapter.addAll(logBean);
                                }
                                // start counts every row received since the last refresh, this
                                // page included. Comparing it with the response's item count tells
                                // whether more rows remain: at or past the count the footer shows
                                // the end state, otherwise it is hidden until the next load-more.
                                if (start >= listBaseRespose.getItemCount()) {
                                    classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                                } else {
                                    classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                                }
                            } else if (start == 0) {
                                // An empty first page clears the list and shows the empty footer.
                                adapter.clear();
                                xr.setRefreshing(false);
                                adapter.getPageBean().setRefresh(false);
                                addEmptyFooter();
                            } else {
                                // An empty load-more keeps the list and marks the end.
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed refresh stops the spinner and clears its flag, so the next one
                        // can start; a failed load-more hides the footer so paging can resume.
                        if (!adapter.getPageBean().isRefresh()) {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        } else {
                            stopRefreshing();
                        }
                        super.onError(e);
                    }
                });
    }

    /**
     * Shows a single full-height empty-state view and hides the load-more footer, so an empty
     * result displays only the placeholder. The footer's height is the screen height minus the
     * px600 dimension.
     */
    protected void addEmptyFooter() {

        // Clearing first keeps repeated empty results from stacking placeholders.
        removeEmptyFooter();
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(footerView);
        //标题文字
        footerView.setTips("暂无表现");
        footerView.setImageView(R.drawable.home_trophy_empty);
        //设置整个高度
        footerView.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));

        //隐藏底部加载更多
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Clears every view in the footer container, not only the empty-state view, and makes the
     * load-more footer visible again.
     */
    protected void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The cast expects xr's load-more footer to be a ClassicLoadMoreFooter. It is fetched before
     * the first request, so the response handler can set its status.
     */
    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * Sets up the section adapter over listData, whose headers group rows by the date in
     * createtime, and registers this fragment as the list's refresh and load-more listener.
     */
    private void initRecyclerView() {
        SectionSupport<LogCoreBean> sectionSupport = new SectionSupport<LogCoreBean>() {

            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.classes_expression_item_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_header;
            }

            @Override
            public String getTitle(LogCoreBean logCoreBean) {
                // Today, yesterday and tomorrow are built as yyyy-MM-dd strings by shifting the
                // clock by 86,400,000 ms and compared with the row date formatted by
                // dateFormatYMD. A match gets a relative word. Any other day gets the weekday from
                // the pattern "E" in the default locale, followed by characters 5 to 9 of
                // createtime with slashes turned into dashes.
                String today = TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd");
                String yesToday = TimeUtil.getStringByFormat(System.currentTimeMillis() - 1000 * 60 * 60 * 24, "yyyy-MM-dd");
                String tomorrow = TimeUtil.getStringByFormat(System.currentTimeMillis() + 1000 * 60 * 60 * 24, "yyyy-MM-dd");

                String format = TimeUtil.getStringByFormat(logCoreBean.getCreatetime(), TimeUtil.dateFormatYMD);
                String s;
                if (format.equals(today)) {
                    s = "今天";
                } else if (format.equals(yesToday)) {
                    s = "昨天";
                } else if (format.equals(tomorrow)) {
                    s = "明天";
                } else {
                    Date date = TimeUtil.getDateByFormat(logCoreBean.getCreatetime(), TimeUtil.dateFormatYMDHMS);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E");
                    s = simpleDateFormat.format(date) + " " + logCoreBean.getCreatetime().substring(5, 10).replace("/", "-");
                }
                return s;
            }
        };
        adapter = new SectionAdapter<LogCoreBean>(getActivity(), R.layout.expression_list_item, listData, sectionSupport) {
            @Override
            public void convert(ViewHolderHelper helper, final LogCoreBean logCoreBean) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the server's report range, converted to dateFormatYMD2, together
                        // with the tab's time label only when both ends are known. The class,
                        // subject, preset id and the student's id and name are always passed.
                        ToRankingData toRankingData = new ToRankingData();
                        toRankingData.setUserid(logCoreBean.getUserid());
                        if (!TextUtils.isEmpty(formStartTime) && !TextUtils.isEmpty(formEndTime)) {
                            String formatStart = TimeUtil.formatDate6(formStartTime, TimeUtil.dateFormatYMDHMS, TimeUtil.dateFormatYMD2);
                            String formatEnd = TimeUtil.formatDate6(formEndTime, TimeUtil.dateFormatYMDHMS, TimeUtil.dateFormatYMD2);
                            toRankingData.setTvdate(tvTime.getText().toString());
                            toRankingData.setStarttime(formatStart);
                            toRankingData.setEndtime(formatEnd);
                        }
                        toRankingData.setClsid(clsid);
                        toRankingData.setSelectdate(selectDate);
                        toRankingData.setSubjectdesc(subjectdesc);
                        toRankingData.setType(1);
                        toRankingData.setTitleName(logCoreBean.getStuname());
                        toRankingData.setClassname(classname);
                        JumpManager.getInstance().toClassMemberCommentActivity(getActivity(), toRankingData);
                    }
                });

                // Row text shows the student and rule joined by a dash, the score followed by 分,
                // and then the subject, teacher and formatDate5 of createtime.
                helper.setText(R.id.tv_name, logCoreBean.getStuname() + "-" + logCoreBean.getRulename());
                helper.setText(R.id.tv_score, logCoreBean.getScore() + "分");
                ImageView iv_logo = helper.getView(R.id.iv_my_photo);
                // This local subjectdesc holds the row's own subject and shadows the filter field
                // inside convert.
                String subjectdesc = logCoreBean.getSubjectdesc();
                String teachername = logCoreBean.getTeachername();
                ImageLoaderUtils.display(getActivity(), iv_logo, logCoreBean.getAvatar());
                String createtime = logCoreBean.getCreatetime();

                String hhTime = TimeUtil.formatDate5(createtime);
                helper.setText(R.id.tv_teacher, subjectdesc + "  " + teachername + " " + hhTime);
            }

            @Override
            public void onBindViewHolder(ViewHolderHelper holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };
        xr.setIAdapter(adapter);
        //init XRecyclerView
        xr.setOnLoadMoreListener(this);
        xr.setOnRefreshListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(XDividerItemDecoration.create(getActivity(),
                getResources().getDimensionPixelSize(R.dimen.px1),
                getResources().getColor(R.color.app_line_color),
                new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        RecyclerView.Adapter adapter = parent.getAdapter();
                        // no divider for header, footer, empty and section header rows
                        return adapter.getItemViewType(position) == Integer.MIN_VALUE
                                || adapter.getItemViewType(position) == 2147483646
                                || adapter.getItemViewType(position) == Integer.MAX_VALUE
                                || adapter.getItemViewType(position) == 0;
                    }
                }));
    }

    /**
     * Shows the date dialog for the start field (type 0) or the end field (type 1), writes the
     * picked value back when the dialog completes, then dismisses it. When a newly picked start is
     * later than the end shown, the end field is cleared. An end pick is written without a
     * comparison here.
     */
    private void initTimePicker(int type, String customTime, String startTime) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        final TimePickerExpressionDialog timePickerExpressionDialog = TimePickerExpressionDialog.newInstance(customTime, startTime);
        timePickerExpressionDialog.show(ft, "df");
        timePickerExpressionDialog.setOnCompleteListener(new TimePickerExpressionDialog.OnCompleteClickListener() {
            @Override
            public void setCompleteListener(String stringByFormat) {
                // The fields are null until the time panel has been bound, so a pick made before
                // then writes nothing, but the dialog is still dismissed.
                if (tv_custom_upto != null && tv_custom != null) {
                    if (type == 0) {
                        tv_custom.setText(stringByFormat);
                        String endTime = tv_custom_upto.getText().toString();
                        if (!TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(stringByFormat)) {
                            Date aDate = TimeUtil.getDateByFormat(stringByFormat, TimeUtil.dateFormatYMD2);
                            Date eDate = TimeUtil.getDateByFormat(endTime, TimeUtil.dateFormatYMD2);
                            int i = aDate.compareTo(eDate);
                            if (i > 0) {
                                tv_custom_upto.setText("");
                            }
                        }

                    }
                }
                if (tv_custom_upto != null) {
                    if (type == 1) {
                        tv_custom_upto.setText(stringByFormat);
                    }
                }

                timePickerExpressionDialog.dismiss();
            }
        });
    }

    /**
     * Releases the ButterKnife-bound views after the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Each filter tab marks itself active, resets the other two, refills subjectList and opens the
     * shared popup if it is closed. The two look links open the comment screen instead.
     */
    @OnClick({R.id.tv_class_name, R.id.tv_all, R.id.tv_time, R.id.ll_look_weekiy, R.id.ll_look_user})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_class_name:
                setTextDrawable(tv_class_name, 0);

                setTextDrawable(tvAll, 1);
                setTextDrawable(tvTime, 1);
                subjectList.clear();
                // Class rows come from the application's class holder. Entries with id 0 are left
                // out, and the row whose name equals classname is marked selected.
                List<SimpleClassInfo> simpleClassList =((AppApplication) getActivity().getApplication()).getSimpleClassHolder().getSimpleClassList();
                if (null != simpleClassList && simpleClassList.size() > 0) {
                    for (SimpleClassInfo simpleClassInfo : simpleClassList) {
                        if (simpleClassInfo.getClsid() != 0) {
                            AccountFilter accountFilter = new AccountFilter();
                            accountFilter.setDesc(simpleClassInfo.getClassname());
                            accountFilter.setClsid(simpleClassInfo.getClsid());
                            accountFilter.setSubjectdesc(simpleClassInfo.getSubjectdesc());
                            accountFilter.setTag(2);
                            if (!TextUtils.isEmpty(classname) && classname.equals(simpleClassInfo.getClassname())) {
                                accountFilter.setChoose(true);
                            } else {
                                accountFilter.setChoose(false);
                            }
                            subjectList.add(accountFilter);
                        }

                    }
                }
                typeAdapter.replaceAll(subjectList);
                if (!dd.isShowing()) {
                    dd.switchMenu(0);
                }
                break;
            case R.id.tv_all:
                setTextDrawable(tvAll, 0);

                setTextDrawable(tvTime, 1);
                setTextDrawable(tv_class_name, 1);
                subjectList.clear();
                // Subject rows come from sublist as last filled by getData; before the first
                // response it is empty, and the popup shows no rows.
                if (sublist.size() > 0) {
                    for (int i = 0; i < sublist.size(); i++) {
                        AccountFilter accountFilter = new AccountFilter();
                        accountFilter.setDesc(sublist.get(i));
                        if (!TextUtils.isEmpty(subjectdesc) && subjectdesc.equals(sublist.get(i))) {
                            accountFilter.setChoose(true);
                        } else {
                            accountFilter.setChoose(false);
                        }
                        subjectList.add(accountFilter);
                    }
                }
                typeAdapter.replaceAll(subjectList);
                if (!dd.isShowing()) {
                    dd.switchMenu(0);
                }
                break;
            case R.id.tv_time:
                setTextDrawable(tvTime, 0);
                setTextDrawable(tvAll, 1);
                setTextDrawable(tv_class_name, 1);
                subjectList.clear();
                // The time tab shows a single row with tag 1, which the adapter draws as the
                // time-range panel.
                AccountFilter accountFilter = new AccountFilter(getString(R.string.all_ranking));
                accountFilter.setTag(1);
                subjectList.add(accountFilter);
                typeAdapter.replaceAll(subjectList);
                if (!dd.isShowing()) {
                    dd.switchMenu(0);
                }
                break;

            case R.id.ll_look_weekiy:
                ToRankingData toRankingData = new ToRankingData();
                toRankingData.setClsid(clsid);
                toRankingData.setSubjectdesc(subjectdesc);
                toRankingData.setLogtype("10");
                toRankingData.setClassname(classname);
                // Both look links pass 1 as selectDate instead of a radio id. When both ends of
                // the server's report range are known, they are converted to dateFormatYMD2 and
                // used as the range and as the time label.
                toRankingData.setSelectdate(1);
                if (!TextUtils.isEmpty(formStartTime) && !TextUtils.isEmpty(formEndTime)) {
                    String formatStart = TimeUtil.formatDate6(formStartTime, TimeUtil.dateFormatYMDHMS, TimeUtil.dateFormatYMD2);
                    String formatEnd = TimeUtil.formatDate6(formEndTime, TimeUtil.dateFormatYMDHMS, TimeUtil.dateFormatYMD2);
                    toRankingData.setTvdate(formatStart + "-" + formatEnd);
                    toRankingData.setStarttime(formatStart);
                    toRankingData.setEndtime(formatEnd);
                }
                JumpManager.getInstance().toClassMemberCommentActivity(getActivity(), toRankingData);
                break;
            case R.id.ll_look_user:
                // The personal link needs a logged-in user and does nothing otherwise; it passes
                // that user's name and id.
                LoginInfo loginInfo = AppApplication.getLoginUserBean();
                if (loginInfo != null) {
                    ToRankingData toRankingData1 = new ToRankingData();
                    toRankingData1.setClsid(clsid);
                    toRankingData1.setSubjectdesc(subjectdesc);
                    toRankingData1.setType(1);
                    toRankingData1.setClassname(classname);
                    toRankingData1.setSelectdate(1);
                    toRankingData1.setTitleName(loginInfo.getUsername());
                    toRankingData1.setUserid("" + loginInfo.getUserid());
                    if (!TextUtils.isEmpty(formStartTime) && !TextUtils.isEmpty(formEndTime)) {
                        String formatStart = TimeUtil.formatDate6(formStartTime, TimeUtil.dateFormatYMDHMS, TimeUtil.dateFormatYMD2);
                        String formatEnd = TimeUtil.formatDate6(formEndTime, TimeUtil.dateFormatYMDHMS, TimeUtil.dateFormatYMD2);
                        toRankingData1.setTvdate(formatStart + "-" + formatEnd);
                        toRankingData1.setStarttime(formatStart);
                        toRankingData1.setEndtime(formatEnd);
                    }
                    JumpManager.getInstance().toClassMemberCommentActivity(getActivity(), toRankingData1);

                }
                break;
        }
    }

    /**
     * Tag 0 gives the open-menu look, with the bx_sla icon and the base colour; any other tag
     * restores the ckbx_xl_down icon and dark grey.
     */
    private void setTextDrawable(TextView tv, int tag) {
        if (tag == 0) {
            Drawable drawableRight = getResources().getDrawable(R.drawable.bx_sla);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
            tv.setTextColor(getActivity().getResources().getColor(R.color.app_base_color));
        } else {
            Drawable drawableRight = getResources().getDrawable(R.drawable.ckbx_xl_down);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
            tv.setTextColor(getActivity().getResources().getColor(R.color.darkgrey));
        }
    }

    /**
     * Takes class and subject from the host and refreshes. A class id of 0 falls back to the entry
     * at index 1 of the application's class list, and only when that list has more than one entry;
     * otherwise the id stays 0. A null argument keeps the current fields and only resets the
     * subject label before refreshing.
     */
    @Override
    public void notify(IClassesExtra iClassesExtra) {
        if (iClassesExtra != null) {
            subjectdesc = iClassesExtra.getSubjectDesc();
            classname = iClassesExtra.getClassName();
            clsid = iClassesExtra.getClsId();

            if (clsid == 0) {
                List<SimpleClassInfo> simpleClassList = ((AppApplication) getActivity().getApplication()).getSimpleClassHolder().getSimpleClassList();
                if (simpleClassList != null && simpleClassList.size() > 1) {
                    SimpleClassInfo simpleClassInfo = simpleClassList.get(1);
                    subjectdesc = simpleClassInfo.getSubjectdesc();
                    classname = simpleClassInfo.getClassname();
                    clsid = simpleClassInfo.getClsid();

                }
            }
            tv_class_name.setText(classname);

        }

        if (TextUtils.isEmpty(subjectdesc)) {
            tvAll.setText("全部");
        } else {
            tvAll.setText(subjectdesc);
        }
        autoRefresh();
    }

    /**
     * Takes only the subject from the host, updates the subject tab label and redraws the rows
     * without a new request, so the list is not filtered by the new subject until the next
     * refresh.
     */
    @Override
    public void update(IClassesExtra iClassesExtra) {
        this.iClassesExtra = iClassesExtra;
        if (iClassesExtra != null) {
            subjectdesc = iClassesExtra.getSubjectDesc();

        }
        if (TextUtils.isEmpty(subjectdesc)) {
            tvAll.setText("全部");
        } else {
            tvAll.setText(subjectdesc);
        }
        notifyDataSetChanged();
    }

    protected void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Enables or disables pull-to-refresh, but only while xr exists and isPrepared is false.
     */
    @Override
    public void setRefresh(boolean enable) {
        if (xr != null && !isPrepared) {
            xr.setRefreshEnabled(enable);
        }
    }

    @Override
    public int getType() {
        return 3;
    }

    /**
     * Lets the host end a pending refresh; stopRefreshing does nothing when none is pending.
     */
    @Override
    public void stopRefresh() {
        stopRefreshing();
    }

    /**
     * 加载完成，刷新停止
     */
    private void stopRefreshing() {
        if (xr != null && adapter != null && adapter.getPageBean().isRefresh()) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);

        }
    }

    /**
     * Sets the refresh flag and resets the offset before fetching, so getData replaces the list
     * with the first page.
     */
    @Override
    public void onRefresh() {
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData();
    }

    /**
     * Fetches the next page at the current offset only when the footer's canLoadMore allows it,
     * marking the footer LOADING first. getData later sets it to GONE or THE_END, and onError sets
     * it to GONE.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

}
