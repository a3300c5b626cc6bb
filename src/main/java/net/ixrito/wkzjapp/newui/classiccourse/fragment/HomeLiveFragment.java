/*
 * Shows a paged list of live courses with an optional banner header, a row of subject tabs and a
 * live-type filter. Every request parameter is kept as an IData entry in searchTagMap under keys
 * such as "start", "keyword", "gradedesc", "livetype" and "subjectdesc". getData reads them
 * through getRequestValue, which turns display names into request codes, and passes them to the
 * presenter. The presenter's answer returns in showHomeLive, which rebuilds the header and tabs on
 * the first page and then appends or replaces rows. Filter clicks go through notifyAndSave, and
 * pull-to-refresh and load-more both call getData again.
 */
package net.ixrito.wkzjapp.newui.classiccourse.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.HomeBanner;
import net.ixrito.wkzjapp.bean.HomeLive;
import net.ixrito.wkzjapp.bean.Tab;
import net.ixrito.wkzjapp.bean.Tag;
import net.ixrito.wkzjapp.bean.file.Live;
import net.ixrito.wkzjapp.bean.interf.IHomeWork;
import net.ixrito.wkzjapp.manager.BannerImageLoader;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.base.classiccourse.BaseTCFragment;
import net.ixrito.wkzjapp.newui.base.classiccourse.interf.IChild;
import net.ixrito.wkzjapp.newui.base.classiccourse.interf.IData;
import net.ixrito.wkzjapp.newui.classiccourse.section.LiveTypeSection;
import net.ixrito.wkzjapp.newui.classiccourse.section.SubjectSection;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.ui.main.contract.HomeLiveContract;
import net.ixrito.wkzjapp.ui.main.model.HomeLiveModel;
import net.ixrito.wkzjapp.ui.main.presenter.HomeLivePresenter;
import net.ixrito.wkzjapp.ui.main.section.OnSearchItemClickListener;
import net.ixrito.wkzjapp.utils.AdvertisingUtils;
import net.ixrito.wkzjapp.utils.SchemeUtils;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.sectioned.Section;

public class HomeLiveFragment extends BaseTCFragment<HomeLivePresenter, HomeLiveModel> implements IChild, HomeLiveContract.View {
    /**
     * Subject names from the last first-page response; grade is kept but not read anywhere here.
     */
    private List<String> subject, grade;

    /**
     * Offset of the next page, equal to the number of rows loaded so far; it is copied into the
     * "start" entry so getData sends it.
     */
    private int start = 0;
    private Banner banner;


    public static IChild newInstance() {
        HomeLiveFragment homeLiveFragment = new HomeLiveFragment();
        return homeLiveFragment;
    }


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Stops the refresh spinner only if a refresh was running, then shows an error page whose
     * retry button shows loading again and refreshes.
     */
    @Override
    public void showErrorTip(String msg) {
        if (adapter.getPageBean().isRefresh()) {
            stopRefresh();
        }
        pl.showError(R.drawable.none_stu, msg, "", getString(R.string.re_try), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pl.showLoading();
                autoRefresh();
            }
        });
    }

    /**
     * Fills searchTagMap with defaults before the first request, because getRequestValue needs
     * every key it reads to be present.
     */
    @Override
    protected void initTabSearch() {
        resetSearchMap();
        getData();
    }

    @Override
    protected List<Section> getSections() {
        List<Section> sections = new ArrayList<>();
        sections.add(new SubjectSection(getActivity(), subjectList, new OnSearchItemClickListener() {
            @Override
            public void onClick(View view, Tag tag) {
                notifyAndSave(tag);
            }
        }));
        // Each live-type tag starts selected when its name matches the name of the current
        // livetype code, so the filter panel reflects the active filter.
        String[] creatorArray = getResources().getStringArray(R.array.live_type_name);
        liveTypeList = new ArrayList<>();
        for (int i = 0; i < creatorArray.length; i++) {
            liveTypeList.add(new Tag(creatorArray[i], "livetype",
                    getNameByType(getRequestValue("livetype")).equals(creatorArray[i])));
        }
        sections.add(new LiveTypeSection(getActivity(), liveTypeList, new OnSearchItemClickListener() {
            @Override
            public void onClick(View view, Tag tag) {
                notifyAndSave(tag);
            }
        }));
        return sections;
    }

    @Override
    protected void addItemDecoration() {

    }

    @Override
    protected void showItem(ViewHolderHelper helper, IHomeWork iHomeWork) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.classiccourse_item_home_live;
    }

    @Override
    protected void searchByTerm() {
        autoRefresh();
    }


    @Override
    protected void resetSearchMapToOrginal() {
        searchTagMap.clear();
        resetSearchMap();
    }


    /**
     * Loads the next page only when the footer allows it; the footer state is set in showHomeLive.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    /**
     * Resets the offset to 0 and marks the page as a refresh, so showHomeLive replaces the rows
     * instead of appending them.
     */
    @Override
    public void onRefresh() {
        start = 0;
        updateSearchMap("start", start + "");
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getType() {
        return 4;
    }


    /**
     * A keyword is always kept in keyWordTag so that resetSearchMap can restore it. The map itself
     * is updated only after showSubject has set initSuccess; before that the tabs do not exist
     * yet.
     */
    @Override
    public void refresh(IData iData) {
        if ("keyword".equals(iData.getType())) {
            keyWordTag = iData;
        }

        if (initSuccess) {
            searchTagMap.put(iData.getType(), iData);
            reshowTabAndSearch(false);
        }
    }

    @Override
    public void setRefresh(boolean canRefresh) {
        if (xr != null)
            xr.setRefreshEnabled(canRefresh);
    }

    /**
     * Returns an empty string when no keyword entry exists.
     */
    @Override
    public String getKeyWord() {
        IData iData = searchTagMap.get("keyword");
        return iData == null ? "" : iData.getName();
    }

    @Override
    public String getName() {
        return getString(R.string.live);
    }

    @Override
    public void showHomeLive(BaseRespose<HomeLive> baseRespose) {
        HomeLive homeLive = baseRespose.getData();
        List<HomeBanner> banner = homeLive.getBanner();
        List<String> gradedesc = homeLive.getGradedesc();
        List<String> subjectdesc = homeLive.getSubjectdesc();
        // The server time is stored before the rows are shown.
        servertime = homeLive.getServertime();
        // Header, tabs and subject lists are rebuilt only for the first page, never on load-more.
        if (start == 0) {
            LinearLayout headerContainer = xr.getHeaderContainer();
            if (headerContainer != null)
                headerContainer.removeAllViews();

            if (banner != null && banner.size() > 0) {
                addHeader(banner);
            }
            // subject and subjectdesc are the same list, so the "all" entry inserted here is also
            // seen by showSubject. For example, ["Math","English"] becomes
            // ["All","Math","English"].
            subject = subjectdesc;
            if (subject != null) {
                subject.add(0, getString(R.string.all));
            }
            subjectList = new ArrayList<>();
            grade = gradedesc;
            gradeList = new ArrayList<>();
            //showTab
            if (subjectdesc != null && subjectdesc.size() > 0) {
                showSubject(subjectdesc);
            }
            //创建DrawLayout
            if (gradedesc != null && gradedesc.size() > 0) {
                initDrawLayout();
            }
        }
        List<Live> list = homeLive.getList();
        if (list != null && list.size() > 0) {
            // Paging example: a first page of 20 rows with itemCount 45 gives start 20, so the
            // footer is hidden and more can load. Pages of 20 and then 5 bring start to 45, which
            // sets THE_END.
            start += list.size();
            List<IHomeWork> temp = new ArrayList<>();
            temp.addAll(list);
            updateSearchMap("start", start + "");
            if (adapter.getPageBean().isRefresh()) {
                stopRefresh();
                adapter.replaceAll(temp);
            } else {
                adapter.addAll(temp);
            }
            if (start < baseRespose.getItemCount()) {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
            } else {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            }
        } else {
            // An empty first page clears old rows; an empty later page only marks the end.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            stopRefresh();
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
        }
        pl.showContent();
    }

    /**
     * 是否展示tab
     */

    @Override
    protected boolean showTab() {
        return TextUtils.isEmpty(getRequestValue("livetype"));
    }

    /**
     * With tabs shown this returns the tab list; otherwise it returns chips built from the active
     * filters.
     */
    @Override
    protected List<IData> getSearchTagMap(boolean isRest) {
        return showTab() ? tabList : getSearchList();
    }

    /**
     * Only non-empty values become tags, and the livetype code is turned back into its display
     * name so the chip shows readable text.
     */
    private List<IData> getSearchList() {
        List<IData> list = new ArrayList<>();
        String keyword = getRequestValue("keyword");
        String subjectdesc = getRequestValue("subjectdesc");
        String livetype = getRequestValue("livetype");
        String nameByType = getNameByType(livetype);
        notNullAdd(keyword, list, "keyword");
        notNullAdd(subjectdesc, list, "subjectdesc");
        notNullAdd(nameByType, list, "livetype");
        return list;
    }

    /**
     * Inverse of the livetype mapping in getRequestValue: "10", "20" and "30" map to names, and
     * any other code gives "".
     */
    private String getNameByType(String livetype) {
        return "10".equals(livetype) ? getString(R.string.live_system) :
                "20".equals(livetype) ? getString(R.string.live_topic) :
                        "30".equals(livetype) ? getString(R.string.live_lecture) :
                                "";
    }

    private void notNullAdd(String keyword, List<IData> list, String type) {
        if (!TextUtils.isEmpty(keyword)) {
            list.add(new Tag(keyword, type, false));
        }
    }

    /**
     * A selected tag is stored under its type. When it is a subject, the tab with the same name is
     * highlighted, or tab 0 when none matches.
     */
    private void notifyAndSave(IData iData) {
        if (iData.isChoose()) {
            //添加
            searchTagMap.put(iData.getType(), iData);
            if (iData.getType().equals("subjectdesc")) {//更新顶部科目索引
                if (currentTab != null) {
                    currentTab.setChoose(false);
                }
                boolean have = false;
                for (int i = 0; i < tabList.size(); i++) {
                    if (tabList.get(i).getName().equals(iData.getName())) {
                        tabList.get(i).setChoose(true);
                        currentTab = tabList.get(i);
                        have = true;
                    }
                }
                if (!have) {//顶部没有，tab索引0改变
                    tabList.get(0).setChoose(true);
                    currentTab = tabList.get(0);
                }
            }
        } else {
            //移除
            switch (iData.getType()) {
                case "schid":
                case "idxshow":
                    searchTagMap.put(iData.getType(), new Tag("0", iData.getType(), false));
                    break;
                default:
                    searchTagMap.put(iData.getType(), new Tag("", iData.getType(), false));
                    break;
            }
            //顶部tab改回索引0
            if (currentTab != null) {
                currentTab.setChoose(false);
            }
            // Any deselection returns the tab highlight to index 0, which showSubject fills first
            // when the list is empty.
            tabList.get(0).setChoose(true);
            currentTab = tabList.get(0);
        }
        notifyDataSetChanged();
    }

    /**
     * The grade default comes from the value saved under "sp_grader", and the keyword is kept from
     * keyWordTag if one was set.
     */
    protected void resetSearchMap() {
        updateSearchMap("start", "0");
        updateSearchMap("keyword", keyWordTag == null ? "" : keyWordTag.getName());
        updateSearchMap("gradedesc", AppApplication.get("sp_grader", ""));
        updateSearchMap("subjectdesc", "");
        updateSearchMap("livetype", "");
    }


    private void addHeader(List<HomeBanner> banner) {
        View header = View.inflate(getActivity(), R.layout.header_home_live, null);
        this.banner = (Banner) header.findViewById(R.id.banner);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.banner.getLayoutParams();
        // The banner keeps a 1080:444 ratio against the screen width. For example, a 720 px wide
        // screen gives 720*444/1080 = 296 px.
        layoutParams.height = DisplayUtil.getScreenWidth(getActivity()) * 444 / 1080;
        this.banner.setLayoutParams(layoutParams);
        xr.addHeaderView(header);
        setBanner(banner);
    }


    private void setBanner(final List<HomeBanner> bannerData) {
        //设置图片集合、指示器位置、轮播时间、图片加载器，最后调用start
        banner.setImages(bannerData)
                .setIndicatorGravity(7)
                .setDelayTime(4000)
                .setImageLoader(new BannerImageLoader())
                .start();
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String url = bannerData.get(position).getUrl();
                String adid = bannerData.get(position).getAdid();
                if (SchemeUtils.isRightSchema(url)) {
                    if (SchemeUtils.isAppInternalJump(url)) {
                        AdvertisingUtils instance = AdvertisingUtils.getInstance();
                        instance.CilckAdvertising(getActivity(), adid);
                        switch (SchemeUtils.getSchemaPath(url)) {
                            case "/toUserHomePage":
                                ((MainActivity) getActivity()).toPosition(3);
                                break;
                            default:
                                break;
                        }
                    } else {
                        JumpManager.getInstance().toWebDetail(getActivity(), url, getString(R.string.web_detail), adid);
                    }
                }
            }
        });
    }

    /**
     * Adds a subject tab for each name not already present, so existing tabs and their selection
     * survive a refresh. The last chosen tab becomes currentTab, or tab 0 if none is chosen.
     * Finally it sets initSuccess, which refresh checks.
     */
    private void showSubject(List<String> grade) {
        //当tabList里面没有这个subject，才添加
        for (int i = 0; i < grade.size(); i++) {
            if (checkTabHasChoose(grade.get(i)) == -1) {
                tabList.add(new Tab(grade.get(i), "subjectdesc", false));
            }
        }
        currentTab = null;
        for (int i = 0; i < tabList.size(); i++) {
            if (tabList.get(i).isChoose()) {
                currentTab = tabList.get(i);
            }
        }
        if (currentTab == null) {
            currentTab = tabList.get(0);
            tabList.get(0).setChoose(true);
        }
        // The subject filter tags mirror the tabs: only the tag whose name matches currentTab
        // starts selected.
        for (int i = 0; i < subject.size(); i++) {
            subjectList.add(new Tag(subject.get(i), "subjectdesc", currentTab.getName().equals(subject.get(i))));
        }
        initSuccess = true;
        reshowTabAndSearch(false);
    }


    /**
     * Returns the index of the tab with this exact name, or -1 when the list is empty or has no
     * match.
     */
    private int checkTabHasChoose(String s) {
        if (tabList == null || tabList.size() == 0) {
            return -1;
        } else {
            for (int i = 0; i < tabList.size(); i++) {
                if (s.equals(tabList.get(i).getName())) {
                    return i;
                }
            }
            return -1;
        }
    }

    private void getData() {
        // Integer.valueOf needs "start" to hold a numeric string; resetSearchMap, onRefresh and
        // showHomeLive are the places that write it.
        mPresenter.getHomeLive(
                Integer.valueOf(getRequestValue("start")),
                getRequestValue("keyword"),
                getRequestValue("gradedesc"),
                getRequestValue("livetype"),
                getRequestValue("subjectdesc"));
    }

    /**
     * Requires the key to exist in searchTagMap. Display names are mapped to codes:
     * teacher/student usertype becomes "60"/"50", and a live-type name becomes "10"/"20"/"30",
     * with any unknown livetype name giving "". The localized "all" label always becomes "", which
     * sends an empty filter.
     */
    private String getRequestValue(String key) {
        String s = searchTagMap.get(key).getName();
        if ("usertype".equals(key)) {
            if (s.equals(getString(R.string.teacher))) {
                s = "60";
            } else if (s.equals(getString(R.string.student))) {
                s = "50";
            }
        }
        if ("livetype".equals(key)) {
            if (getString(R.string.live_system).equals(s)) {
                s = "10";
            } else if (getString(R.string.live_topic).equals(s)) {
                s = "20";
            } else if (getString(R.string.live_lecture).equals(s)) {
                s = "30";
            } else {
                s = "";
            }
        }
        if (s.equals(getString(R.string.all))) {
            s = "";
        }
        return s;
    }

    @Override
    public String getPath() {
        return "/public/live";
    }


}
