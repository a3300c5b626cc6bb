/*
 * Shows a lazily initialised list of live courses, with a horizontal tab strip above it and a
 * right-side filter drawer. On its first visible load it shows a loading state and subscribes to
 * registration and payment events that set an item's registered flag. It then builds the tab strip
 * and the refreshable, paginated list, whose rows are filled by showLive. Filter choices are held
 * in searchTagMap, keyed by type. Tab clicks, tag removal, the drawer's complete button and
 * closing the drawer after a change all lead into reshowTabAndSearch, which refills the strip and
 * calls the subclass's searchByTerm.
 */
package net.ixrito.wkzjapp.ui.main.fragment.live.base;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Tag;
import net.ixrito.wkzjapp.bean.event.PayEven;
import net.ixrito.wkzjapp.bean.event.RegistEven;
import net.ixrito.wkzjapp.bean.file.Live;
import net.ixrito.wkzjapp.bean.interf.IHomeWork;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.base.classiccourse.interf.IData;
import net.ixrito.wkzjapp.newui.classiccourse.section.GradeSection;
import net.ixrito.wkzjapp.ui.main.section.SearchHistorySection;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.TabView;
import net.ixrito.wkzjapp.widegt.sectioned.Section;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

import rx.functions.Action1;

public abstract class BaseLiveParentFragment<T extends BasePresenter, E extends BaseModel> extends LazyFragment<T,E> implements OnLoadMoreListener, OnRefreshListener {

    private static final String TAG = "BaseLiveParentFragment";

    @Bind(R.id.ir)
    protected IRecyclerView ir;
    /**
     * Holds the list items; both event handlers cast every item to Live, so it must only ever
     * contain Live objects.
     */
    protected CommonRecycleViewAdapter<IHomeWork> adapter;
    @Bind(R.id.rv_tag)
    RecyclerView rv_tag;
    /**
     * View types for the strip adapter; getItemViewType picks between them through showTab(), not
     * per item.
     */
    private static final int TYPE_TAG = 0;
    private static final int TYPE_TAB = 1;
    protected MultiItemRecycleViewAdapter<IData> tagAdapter;
    @Bind(R.id.dl)
    DrawerLayout dl;
    @Bind(R.id.rv_dl)
    RecyclerView rv_dl;
    @Bind(R.id.ll_dl)
    LinearLayout ll_dl;
    protected SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    /**
     * Current search term per filter type; a removed term is stored as an empty-named Tag rather
     * than being deleted, so the key stays present.
     */
    protected Map<String, IData> searchTagMap = new HashMap<>();
    /**
     * Tabs shown in the strip; clearAllChoose and clearChooseByType use index 0 as the default
     * tab, so it must not be empty when those run.
     */
    protected List<IData> tabList = new ArrayList<>();
    /**
     * The single chosen tab; updateCurrentTab unchecks the old one before setting the new one, so
     * at most one tab is chosen through that path.
     */
    protected IData currentTab;
    @Bind(R.id.pl)
    protected ProgressLinearLayout pl;
    protected String servertime;
    protected boolean initSuccess = false;
    protected List<Tag> gradeList;
    protected List<Tag> subjectList;
    protected List<Tag> volumeList;
    protected List<Tag> userTypeList;
    protected IData keyWordTag;

    /**
     * Initialisation runs only once the view is inflated and the fragment is visible, whichever
     * comes last; clearing isPrepared afterwards stops later visibility changes from building the
     * views and listeners a second time.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();

        isPrepared = false;
    }


    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override

    protected int getLayoutResource() {
        return R.layout.frg_base_live_parent;
    }

    /**
     * showLoading comes first so the progress state is up before any data request starts. initTag
     * ends by calling the subclass's initTabSearch, so subclasses get their tab setup before the
     * main list adapter is created.
     */
    protected void initView() {
        pl.showLoading();
        onMsg();
        initTag();
        initRecyclerView();
    }

    private void onMsg() {
        // When a registration succeeds, finds the matching item by live id, marks it registered
        // ("1") and refreshes the list so its registered badge appears; it stops at the first
        // match. A null adapter or an empty list is ignored.
        mRxManager.on("live_join_success", new Action1<RegistEven>() {
            @Override
            public void call(RegistEven event) {
                if (adapter == null) {
                    return;
                }
                final List<IHomeWork> all = adapter.getAll();
                if (all == null || all.size() <= 0) {
                    return;
                }
                for (int i = 0; i < all.size(); i++) {
                    Live live = (Live) all.get(i);
                    if (live.getLiveid() == event.getLiveid()) {
                        live.setRegistflag("1");
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        });
        //购买成功也要改变报名状态
        mRxManager.on("pay_success", new Action1<PayEven>() {
            @Override
            public void call(PayEven event) {
                if (adapter == null) {
                    return;
                }
                // Only payment events of type 205 change the registered flag; events of any other
                // type are ignored.
                if (event.getType() == 205) {
                    final List<IHomeWork> all = adapter.getAll();
                    if (all == null || all.size() <= 0) {
                        return;
                    }
                    for (int i = 0; i < all.size(); i++) {
                        Live live = (Live) all.get(i);
                        if (live.getLiveid() == event.getLiveid()) {
                            live.setRegistflag("1");
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        // Rows whose real type is 106 are filled by showLive; items of any other type are left
        // with the row layout's defaults.
        adapter = new CommonRecycleViewAdapter<IHomeWork>(getActivity(), getItemLayoutId()) {
            @Override
            public void convert(ViewHolderHelper holder, IHomeWork iHomeWork) {
                switch (iHomeWork.getRealType()) {

                    case 106:
                        showLive(holder, iHomeWork);
                        break;
                }

            }
        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Refresh and load-more both call back into this fragment through the OnRefreshListener
        // and OnLoadMoreListener interfaces it implements.
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        addItemDecoration();
    }

    //子类复写这个方法 添加 IRecyclerView 的分割线
    protected abstract void addItemDecoration();

    //子类复写这个方法 添加IRecyclerView 的适配器 布局
    protected abstract int getItemLayoutId();

    /**
     * Sets the drawer panel width to the screen width minus 40dp, then registers each non-null
     * section keyed by its class's simple name; clearAllChoose looks GradeSection up by that same
     * key. This must run before clearAllChoose, which uses sectionedRecyclerViewAdapter.
     */
    protected void initDrawLayout() {
        ViewGroup.LayoutParams layoutParams = ll_dl.getLayoutParams();
        layoutParams.width = DisplayUtil.getScreenWidth(getActivity()) - DisplayUtil.dip2px(40);
        ll_dl.setLayoutParams(layoutParams);
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();
        List<Section> sections = getSections();
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i) != null) {
                sectionedRecyclerViewAdapter.addSection(sections.get(i).getClass().getSimpleName(), sections.get(i));
            }
        }
        // The grid has four columns. Every row of a SearchHistorySection, and every section item
        // of view type 0, spans all four; all other items take one column, so they lay out four
        // per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Section section = sectionedRecyclerViewAdapter.getSectionForPosition(position);
                if (section instanceof SearchHistorySection) {
                    return 4;
                }
                switch (sectionedRecyclerViewAdapter.getSectionItemViewType(position)) {
                    case 0:
                        return 4;
                    default:
                        return 1;
                }
            }
        });
        rv_dl.setAdapter(sectionedRecyclerViewAdapter);
        rv_dl.setLayoutManager(gridLayoutManager);
        //抽屉关闭时 筛选条件有变化就重新搜索
        dl.addDrawerListener(new DrawerLayout.DrawerListener() {
            // Snapshot of the search terms taken each time the drawer opens, compared with the
            // live map when it closes.
            Map<String, IData> tempMap = new HashMap<>();

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                tempMap.putAll(searchTagMap);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // isTwoMapTheSame returns true when the terms differ, so a new search runs only if
                // a filter changed while the drawer was open.
                if (isTwoMapTheSame(tempMap, searchTagMap)) {
                    reshowTabAndSearch();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }


    /**
     * Fills one course row. The type label comes from livetype: "10", "20" and "30" map to string
     * resources, and any other value leaves the label empty. The label's background comes from the
     * same livetype.
     */
    private void showLive(ViewHolderHelper holder1, IHomeWork iHomeWork) {
        Live live = (Live) iHomeWork;
        String tag = "";

        switch (live.getLivetype()) {
            case "10":
                tag = getString(R.string.live_system);
                break;
            case "20":
                tag = getString(R.string.live_topic);
                break;
            case "30":
                tag = getString(R.string.live_lecture);
                break;
        }

        holder1.setText(R.id.tv_type, tag);
        AppCompatTextView tv_type = (AppCompatTextView) holder1.getView(R.id.tv_type);
        tv_type.setBackgroundResource(MyUtils.getLiveTypeBackgroundRes(live.getLivetype()));


        holder1.setText(R.id.tv_title, live.getTitle());
        holder1.setText(R.id.tv_subject, "[ " + live.getSubjectdesc() + " ]");

        // Each grade is followed by a space, then the start date (month-day), time and chapter
        // count are appended, giving a line such as "<grades>  <date>  <HH:mm>  · 8次课".
        StringBuilder gradeStr = new StringBuilder();
        for (int i = 0; i < live.getGradedesc().size(); i++) {
            gradeStr.append(live.getGradedesc().get(i));
            gradeStr.append(" ");
        }

        holder1.setText(R.id.tv_desc, gradeStr.toString() + " " +
                TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatMDofChinese) + "  " +
                TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatHM) + "  \u00B7 " +
                live.getChapternum() + "次课");

        // The registered badge appears only when the flag is "1" and the course's user is not the
        // current user.
        if ("1".equals(live.getRegistflag()) && !MyUtils.isCurrentUser(live.getUserid())) {
            holder1.getView(R.id.iv_has_regist).setVisibility(View.VISIBLE);
        } else {
            holder1.getView(R.id.iv_has_regist).setVisibility(View.GONE);
        }

        ImageView iv_logo = (ImageView) holder1.getView(R.id.iv_logo);
        ImageLoaderUtils.display(getActivity(), iv_logo, live.getUseravatar());
        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), live.getUserid());
            }
        });

        holder1.setText(R.id.tv_name, live.getUsername());

        int maxregist = live.getMaxregist();

        // maxregist 0 drops the limit part: for example, 50 and 12 give "限报50人  12人报名", while 0
        // and 12 give "12人报名".
        holder1.setText(R.id.tv_num, (maxregist == 0 ? "" : "限报" + maxregist + "人  ") + live.getRegistnum() + "人报名");
        AppCompatTextView tv_status = (AppCompatTextView) holder1.getView(R.id.tv_status);
        // Statuses "01" and "05" show the about-to-start text only within 15 minutes of the start
        // time (see inOnHour); status "10" shows the in-progress text; every other status clears
        // the text.
        switch (live.getStatus()) {
            case "01":
            case "05":
                if (inOnHour(live.getStarttime())) {
                    tv_status.setText(getString(R.string.live_right_now));
                    tv_status.setTextColor(getResources().getColor(R.color.basecolor));
                } else {
                    tv_status.setText("");
                }
                break;
            case "10":
                tv_status.setText(getString(R.string.livinging));
                tv_status.setTextColor(getResources().getColor(R.color.ti));
                break;
            case "80":
                tv_status.setText("");
                break;
            default:
                tv_status.setText("");
                break;
        }

        final AppCompatTextView tv_price = (AppCompatTextView) holder1.getView(R.id.tv_price);

        // With no original price or no price-resume time there is no countdown, and the current
        // price is shown against the original.
        if (live.getOriginalprice() == 0 || TextUtils.isEmpty(live.getPriceresumetime())) {
            holder1.getView(R.id.ll_count_down).setVisibility(View.GONE);
            tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(getActivity(), live.getPrice(), live.getOriginalprice()));
        } else {
            final CountdownView countdownView = (CountdownView) holder1.getView(R.id.countdownView);
            String priceresumetime = live.getPriceresumetime();
            // Parses the time at which the promotional price ends; the remaining time is that
            // moment minus now, in milliseconds.
            long gapTime = TimeUtil.toDate(priceresumetime).getTime();
            long curTime = System.currentTimeMillis();
            final AppCompatTextView tv_day = (AppCompatTextView) holder1.getView(R.id.tv_day);
            if (gapTime > curTime) {

                long remainTime = gapTime - curTime;

                // The day label is filled only when more than a full day remains; for example, 1.5
                // days (129600000 ms) shows "剩 1 天".
                if (isOverOnDay(remainTime)) {
                    showRemainDay(remainTime, tv_day);
                }
                tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(getActivity(), live.getPrice(), live.getOriginalprice()));

                countdownView.start(remainTime);


                // Ticks every second. isAdded guards the getResources call inside showRemainDay
                // once the fragment is detached. At one day or less the day label is hidden, and
                // when the remaining time goes negative the row switches to the original price.
                countdownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
                    @Override
                    public void onInterval(CountdownView cv, long remainTime) {
                        if (isAdded()) {
                            if (isOverOnDay(remainTime)) {
                                showRemainDay(remainTime, tv_day);
                            } else {
                                tv_day.setVisibility(View.INVISIBLE);
                                if (remainTime < 0) {
                                    showOrginalPrice(holder1, live, tv_price, countdownView);
                                }

                            }
                        }
                    }
                });

                holder1.getView(R.id.ll_count_down).setVisibility(View.VISIBLE);
            } else {
                // The promotion has already ended, so the original price is shown straight away.
                showOrginalPrice(holder1, live, tv_price, countdownView);
            }

        }


        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toLiveDetail(getActivity(), live.getLiveid(), 0);
            }
        });
    }

    /**
     * Shows the original price with 0 as the comparison price, stops the countdown so it fires no
     * more ticks, and hides the countdown block.
     */
    private void showOrginalPrice(ViewHolderHelper holder1, Live live, AppCompatTextView tv_price, CountdownView countdownView) {
        tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(getActivity(), live.getOriginalprice(), 0));
        countdownView.stop();
        holder1.getView(R.id.ll_count_down).setVisibility(View.GONE);
    }

    private void showRemainDay(long remainTime, TextView tv_day) {
        if (tv_day != null) {
            Spanny spanny = new Spanny("剩 ").append(
                    getRemainDay(remainTime) + " ", new ForegroundColorSpan(getResources().getColor(R.color.reward_red))).append("天");
            tv_day.setText(spanny);
        }

    }

    /**
     * Whole days by integer division by 86400000 ms: 129600000 ms gives 1.
     */
    private int getRemainDay(long remainTime) {
        return (int) (remainTime / (86400000));
    }

    /**
     * Strictly more than one day; exactly 86400000 ms returns false.
     */
    private boolean isOverOnDay(long gapTime) {
        return gapTime > (86400000);
    }


    /**
     * True when the start is less than 15 minutes away, and also when it is already past, because
     * the difference is then negative; for example, a start 10 minutes ahead gives 600000 <
     * 900000, which is true.
     */
    private boolean inOnHour(String starttime) {
        long mstarttime = TimeUtil.toDate(starttime).getTime();
        long curTime = System.currentTimeMillis();
        return mstarttime - curTime < 15 * 60 * 1000;
    }

    private void initTag() {
        MultiItemTypeSupport<IData> multiItemTypeSupport = new MultiItemTypeSupport<IData>() {

            @Override
            public int getLayoutId(int itemType) {
                int layoutId;
                // Any view type other than TYPE_TAG falls through to the tab layout.
                switch (itemType) {
                    case TYPE_TAG:
                        layoutId = R.layout.item_tc_tag;
                        break;
                    default:
                    case TYPE_TAB:
                        layoutId = R.layout.item_tc_tab;
                        break;

                }
                return layoutId;

            }

            @Override
            public int getItemViewType(int position, IData iData) {
                // Every item gets the same type; with the base showTab() returning true, all strip
                // items use the tab layout unless a subclass overrides it.
                return showTab() ? 1 : 0;
            }
        };

        tagAdapter = new MultiItemRecycleViewAdapter<IData>(getActivity(), multiItemTypeSupport) {


            @Override
            public void convert(ViewHolderHelper holder, final IData iData) {
                switch (holder.getItemViewType()) {
                    case TYPE_TAG:
                        holder.setText(R.id.tv_tag_name, iData.getName());
                        // Removing a tag empties its search term, resets the related tab choice,
                        // then searches again.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearSearchTagByType(iData);
                                clearChooseByType(iData);
                                reshowTabAndSearch();
                            }
                        });
                        break;
                    case TYPE_TAB:
                        TabView tab = (TabView) holder.getView(R.id.tab);
                        tab.setTabName(iData.getName());
                        tab.setChoose(iData.isChoose());
                        // Binding a chosen tab also records it as currentTab, so the selection
                        // follows what the adapter last bound.
                        if (iData.isChoose()) {
                            currentTab = iData;
                        }
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Order matters: the tab is marked chosen before it is stored as a
                                // term and before the strip is redrawn, so the redraw shows it as
                                // selected.
                                updateCurrentTab(iData);
                                updateSeachTerm(iData);
                                reshowTabAndSearch();
                            }
                        });
                        break;
                }

            }
        };


        rv_tag.setAdapter(tagAdapter);
        rv_tag.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        initTabSearch();
    }

    /**
     * Both branches store an empty-named Tag under the item's type; the keyword branch also drops
     * keyWordTag.
     */
    private void clearSearchTagByType(IData iData) {
        switch (iData.getType()) {
            case "keyword":
                searchTagMap.put(iData.getType(), new Tag("", iData.getType(), false));
                keyWordTag = null;
                break;
            default:
                searchTagMap.put(iData.getType(), new Tag("", iData.getType(), false));
                break;

        }
    }




    /**
     * Checks only the keys present in tempMap and returns true as soon as one of its values is not
     * equal to the value in searchTagMap; an empty tempMap yields false, and keys found only in
     * searchTagMap are not examined.
     */
    private boolean isTwoMapTheSame(Map<String, IData> tempMap, Map<String, IData> searchTagMap) {
        Set<String> strings = tempMap.keySet();
        Iterator<String> iterator = strings.iterator();
        boolean isSame = false;
        while (iterator.hasNext()) {
            String next = iterator.next();
            IData tag = tempMap.get(next);
            if (!tag.equals(searchTagMap.get(next))) {
                isSame = true;
                break;
            }
        }
        return isSame;
    }


    protected abstract void initTabSearch();

    protected abstract List<Section> getSections();

    //每次切换tab 搜索的时候 抽闲
    protected abstract void searchByTerm();

    /**
     * Only a "subjectdesc" term resets the tab strip to the first tab; the other listed types, and
     * unlisted ones, change nothing here.
     */
    public void clearChooseByType(IData iData) {
        switch (iData.getType()) {
            case "subjectdesc":
                updateCurrentTab(tabList.get(0));
                break;
            case "gradedesc":
                break;
            case "bookletdesc":
                break;
            case "usertype":
                break;
        }
    }


    private void updateCurrentTab(IData iData) {
        if (currentTab != null) {
            currentTab.setChoose(false);
        }
        iData.setChoose(true);

        currentTab = iData;

    }

    @OnClick({R.id.tv_reset, R.id.iv_filter, R.id.tv_complete})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_complete:
                KLog.i(TAG, new Gson().toJson(searchTagMap));
                reshowTabAndSearch();
                dl.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.iv_filter:
                dl.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_reset:
                clearAllChoose();
                resetSearchMapToOrginal();
                break;
        }
    }


    /**
     * Unchecks GradeSection's current tag if there is one, selects the first tab, then redraws the
     * drawer. This needs initDrawLayout to have run and tabList to be non-empty.
     */
    public void clearAllChoose() {
        GradeSection section = (GradeSection) getSectionByTag(GradeSection.class.getSimpleName());
        if (section != null && section.getCurrentTag() != null) {
            section.getCurrentTag().setChoose(false);
        }
        updateCurrentTab(tabList.get(0));
        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Returns null until initDrawLayout has created the sections adapter.
     */
    private Section getSectionByTag(String tag) {
        if (sectionedRecyclerViewAdapter != null) {
            return sectionedRecyclerViewAdapter.getSection(tag);
        }
        return null;
    }

    private void updateSeachTerm(IData iData) {
        searchTagMap.put(iData.getType(), iData);
    }

    /**
     * Refills the strip from tabList (getSearchTagMap returns it), scrolls to the chosen tab's
     * index when tabs are shown, then lets the subclass run its search.
     */
    public void reshowTabAndSearch() {
        tagAdapter.replaceAll(getSearchTagMap());
        if (showTab()) {
            rv_tag.smoothScrollToPosition(tabList.indexOf(currentTab));
        }
        searchByTerm();

    }

    /**
     * Stores an unchosen Tag with the given name as the term for that type, replacing any earlier
     * term.
     */
    protected void updateSearchMap(String type, String name) {
        searchTagMap.put(type, new Tag(name, type, false));
    }

    /**
     * Returns tabList itself, not the contents of searchTagMap; this list feeds the tag strip.
     */
    protected List<IData> getSearchTagMap() {
        return tabList;
    }

    protected boolean showTab() {
        return true;
    }

    protected abstract void resetSearchMapToOrginal();



}
