/*
 * Shows a paged list of live sessions under a banner header, with subject tabs and grade filters.
 * Each request reads its values from searchTagMap through getRequestValue, where the "all" label
 * becomes an empty string, and getData passes them to the presenter. showHomeLive handles every
 * answer: while start is 0 it rebuilds the header, subject tags, tabs and grade list. It then
 * replaces or appends rows, advances start by the rows received and sets the load-more footer.
 * onRefresh resets start and marks the page bean as refreshing, so the next answer replaces the
 * rows instead of appending them.
 */
package net.ixrito.wkzjapp.ui.main.fragment.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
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
import net.ixrito.wkzjapp.newui.base.classiccourse.interf.IData;
import net.ixrito.wkzjapp.newui.classiccourse.section.SubjectSection;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.ui.main.contract.HomeLiveContract;
import net.ixrito.wkzjapp.ui.main.fragment.live.base.BaseLiveParentFragment;
import net.ixrito.wkzjapp.ui.main.fragment.live.interf.IParent;
import net.ixrito.wkzjapp.ui.main.model.HomeLiveModel;
import net.ixrito.wkzjapp.ui.main.presenter.HomeLivePresenter;
import net.ixrito.wkzjapp.ui.main.section.OnSearchItemClickListener;
import net.ixrito.wkzjapp.utils.SchemeUtils;
import net.ixrito.wkzjapp.widegt.sectioned.Section;

public class LiveAllFragment extends BaseLiveParentFragment<HomeLivePresenter, HomeLiveModel>
        implements IParent, HomeLiveContract.View {
    /**
     * Subject names from the latest first-page answer, with the localized "all" label inserted at
     * index 0.
     */
    private List<String> subject;
    /**
     * Grade names from the latest first-page answer; getSections marks the one equal to the
     * current gradedesc request value.
     */
    private List<String> grade;
    private Banner banner;
    /**
     * Offset of the next page, counted in rows rather than pages; showHomeLive also treats an
     * answer as a first page only while this is 0.
     */
    private int start = 0;
    /**
     * Live type taken from the fragment arguments and sent as the livetype request value.
     */
    private String type="";
    /**
     * initView reads "type" back from these arguments, so the fragment expects to be created here.
     */
    public static IParent newInstance(String type){
        LiveAllFragment liveAllFragment=new LiveAllFragment();
        Bundle bundle=new Bundle();
        bundle.putString("type",type);
        liveAllFragment.setArguments(bundle);
        return liveAllFragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void searchByTerm() {
        // Only turns on the refresh indicator; this method sends no request itself.
        ir.setRefreshing(true);
    }

    @Override
    protected void initView() {
        // type is read before super.initView() runs, so resetSearchMap already sees the live type
        // if the base setup calls it.
        getArgument();
        super.initView();
    }

    private void getArgument() {
        type= getArguments().getString("type");
    }

    @Override
    protected void initTabSearch() {
        resetSearchMap();
        getData();
    }


    /**
     * Seeds the five values getData reads: start 0, the remembered keyword or empty, the stored
     * grade under sp_grader (empty by default), an empty subject meaning all subjects, and the
     * live type.
     */
    protected void resetSearchMap(){
        updateSearchMap("start", "0");
        updateSearchMap("keyword", keyWordTag == null?"":keyWordTag.getName());
        updateSearchMap("gradedesc", AppApplication.get("sp_grader",""));
        updateSearchMap("subjectdesc", "");
        updateSearchMap("livetype", type);
    }

    @Override
    protected void addItemDecoration() {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.classiccourse_item_home_live;
    }

    /**
     * Appends grade tags to gradeList and returns a single subject section. For example, grade [A,
     * B, C] with gradedesc "B" yields tags A off, B on, C off; a value not in the list leaves all
     * of them off. Expects grade to have been set by a first-page answer.
     */
    @Override
    protected List<Section> getSections() {
        List<Section> sections = new ArrayList<>();
        if (grade.contains(getRequestValue("gradedesc"))) {
            int position = grade.indexOf(getRequestValue("gradedesc"));
            for (int i = 0; i < grade.size(); i++) {
                gradeList.add(new Tag(grade.get(i), "gradedesc", i == position));
            }
        } else {
            for (int i = 0; i < grade.size(); i++) {
                gradeList.add(new Tag(grade.get(i), "gradedesc", false));
            }
        }
        sections.add(new SubjectSection(getActivity(), subjectList, new OnSearchItemClickListener() {
            @Override
            public void onClick(View view, Tag tag) {
                notifyAndSave(tag);
            }
        }));
        return sections;
    }

    @Override
    protected void resetSearchMapToOrginal() {
        // Clearing first drops every tag; resetSearchMap then writes the five request values back.
        searchTagMap.clear();
        resetSearchMap();

    }

    /**
     * Stores or resets one filter tag, keeps the tab strip in step with it and redraws the list;
     * it sends no request.
     */
    private void notifyAndSave(IData iData) {
        if (iData.isChoose()) {
            searchTagMap.put(iData.getType(), iData);
            if (iData.getType().equals("subjectdesc")) {
                if (currentTab != null)
                    currentTab.setChoose(false);
                boolean have = false;

                // No break: if several tabs share the name, all are marked chosen and the last one
                // becomes currentTab.
                for (int i = 0; i < tabList.size(); i++) {
                    if (tabList.get(i).getName().equals(iData.getName())) {
                        tabList.get(i).setChoose(true);
                        currentTab = tabList.get(i);
                        have = true;
                    }
                }

                // A subject with no matching tab falls back to the first tab, so tabList must not
                // be empty.
                if (!have) {
                    tabList.get(0).setChoose(true);
                    currentTab = tabList.get(0);
                }
            }
        } else {
            switch (iData.getType()) {
                case "schid":
                case "idxshow":
                    // An unchosen tag is replaced by a placeholder, "0" for schid and idxshow and
                    // empty for all others, so getRequestValue still finds a tag under that key.
                    searchTagMap.put(iData.getType(), new Tag("0", iData.getType(), false));
                    break;
                default:
                    searchTagMap.put(iData.getType(), new Tag("", iData.getType(), false));
                    break;
            }

            if (currentTab != null)
                currentTab.setChoose(false);
            tabList.get(0).setChoose(true);
            currentTab = tabList.get(0);
        }

        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }


    @Override
    public void onLoadMore(View loadMoreView) {
        // The start value in the search map has already been advanced by showHomeLive, so this
        // asks for the following page.
        if (ir.canLoadMore()) {
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // start is reset both in the field and in the search map, because getData reads it from
        // the map.
        start = 0;
        updateSearchMap("start", "" + start);
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData() {
        mPresenter.getHomeLive(Integer.valueOf(getRequestValue("start"))
                , getRequestValue("keyword")
                , getRequestValue("gradedesc")
                , getRequestValue("livetype")
                , getRequestValue("subjectdesc"));
    }

    /**
     * Expects a tag under key. For usertype, a name equal to the teacher string becomes "60" and
     * one equal to the student string becomes "50". Any name equal to the localized "all" string
     * becomes empty.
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
        if (s.equals(getString(R.string.all))) {
            s = "";
        }
        return s;
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Stops a pending refresh so the next answer is not taken as a replacement for the rows.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        pl.showError(R.drawable.none_stu, msg, "", getString(R.string.re_try), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry sends no request directly; it only shows the loading state and the refresh
                // indicator.
                pl.showLoading();
                ir.setRefreshing(true);
            }
        });
    }

    @Override
    public void showHomeLive(BaseRespose<HomeLive> baseRespose) {
        HomeLive homeLive = baseRespose.getData();
        List<HomeBanner> banner = homeLive.getBanner();
        List<String> gradedesc = homeLive.getGradedesc();
        List<String> subjectdesc = homeLive.getSubjectdesc();
        // Stored in the inherited field on every answer, not only on the first page.
        servertime = homeLive.getServertime();

        if (start == 0) {
            LinearLayout headerContainer = ir.getHeaderContainer();
            if (headerContainer != null) {
                // Old header views are removed first, so a refresh does not stack a second banner.
                headerContainer.removeAllViews();
            }
            if (banner != null && banner.size() > 0) {
                addHeader(banner);
            }

            subject = subjectdesc;
            if (subject != null) {
                // subject is the same list object as subjectdesc, so the label is also seen by
                // showSubject and becomes a tab.
                subject.add(0, getString(R.string.all));
            }


            // Fresh lists on each first page, so the grade tags and subject tags are not
            // duplicated.
            subjectList = new ArrayList<Tag>();

            grade = gradedesc;
            gradeList = new ArrayList<>();
            // The size check passes whenever the list is non-null, because the label was just
            // added.
            if (subjectdesc != null && subjectdesc.size() > 0) {
                showSubject(subjectdesc);
            }

            if (gradedesc != null && gradedesc.size() > 0) {
                initDrawLayout();
            }
        }

        List<Live> list = homeLive.getList();
        if (list != null && list.size() > 0) {
            // Example: with an item count of 45 and pages of 20, start goes 0→20→40 with the
            // footer hidden, then 40+5=45 gives THE_END.
            start += list.size();
            // The rows are copied into a List<IHomeWork> because the adapter takes that element
            // type.
            List<IHomeWork> temp = new ArrayList<>();
            temp.addAll(list);
            updateSearchMap("start", "" + start);
            // A refresh replaces the rows and stops the spinner; any other page is appended.
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(temp);
            } else {
                adapter.addAll(temp);
            }
            if (start < baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else {
            // An empty page clears the list only on a refresh; a later page keeps the rows.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }

        // Content is shown in both branches, including for an empty result.
        pl.showContent();
    }


    /**
     * The parameter holds the answer's subject names, including the added label. subjectList skips
     * the entry equal to the literal "全部". Tabs are only added for names not already present, so
     * existing tabs keep their chosen flag across refreshes. Setting initSuccess lets refresh()
     * start searching.
     */
    private void showSubject(List<String> grade) {
        for (int i = 0; i < subject.size(); i++) {
            if (!"全部".equals(subject.get(i))) {
                subjectList.add(new Tag(subject.get(i), "subjectdesc", false));
            }
        }
        for (int i = 0; i < grade.size(); i++) {
            if (checkTabHasChoose(grade.get(i)) == -1) {
                tabList.add(new Tab(grade.get(i), "subjectdesc", false));
            }
        }

        currentTab = null;
        // No break: the last chosen tab wins, and the first tab is chosen when none is.
        for (int i = 0; i < tabList.size(); i++) {
            if (tabList.get(i).isChoose()) {
                currentTab = tabList.get(i);
            }
        }
        if (currentTab == null) {
            currentTab = tabList.get(0);
            tabList.get(0).setChoose(true);
        }
        initSuccess = true;
        // Only shows the tabs: this answer already holds the list for the current filters, and a
        // new search here would ask for page 0 again while this answer is still being handled.
        tagAdapter.replaceAll(getSearchTagMap());
    }


    /**
     * Returns the index of the first tab named s, or -1 when there is none or tabList is null or
     * empty.
     */
    private int checkTabHasChoose(String s) {
        if (tabList == null || tabList.size() == 0) {
            return -1;
        }
        for (int i = 0; i < tabList.size(); i++) {
            if (s.equals(tabList.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    private void addHeader(List<HomeBanner> banner) {
        View header = View.inflate(getActivity(), R.layout.header_home_live, null);
        this.banner = (Banner) header.findViewById(R.id.banner);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.banner.getLayoutParams();
        // The banner height scales with screen width, e.g. 1080 px wide gives 444 and 720 px wide
        // gives 296, using integer division.
        layoutParams.height = DisplayUtil.getScreenWidth(getActivity()) * 444 / 1080;
        this.banner.setLayoutParams(layoutParams);
        ir.addHeaderView(header);

        setBanner(banner);
    }

    private void setBanner(final List<HomeBanner> bannerData) {
        banner.setImages(bannerData)
                .setIndicatorGravity(7)
                .setDelayTime(4000)
                .setImageLoader(new BannerImageLoader())
                .start();

        // URLs failing the schema check are ignored. An internal /toUserHomePage moves the
        // MainActivity host to position 3, and other internal paths do nothing. Non-internal URLs
        // open the web detail page along with the ad id.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String url = bannerData.get(position).getUrl();
                String adid = bannerData.get(position).getAdid();
                if (SchemeUtils.isRightSchema(url)) {
                    if (SchemeUtils.isAppInternalJump(url)) {
                        switch (SchemeUtils.getSchemaPath(url)) {
                            case "/toUserHomePage":
                                ((MainActivity) getActivity()).toPosition(3);
                                break;
                        }
                    } else {
                        JumpManager.getInstance().toWebDetail(getActivity(), url, getString(R.string.web_detail), adid);
                    }
                }
            }
        });
    }

    @Override
    public void refresh(IData iData) {
        if("keyword".equals(iData.getType())){
            keyWordTag = iData;
        }
        if(initSuccess){
            searchTagMap.put(iData.getType(), iData);
            reshowTabAndSearch();
        }
    }

    @Override
    public String getKeyWord() {
        IData iData = searchTagMap.get("keyword");
        return iData==null?"":iData.getName();
    }

    @Override
    protected boolean showTab() {
        return true;
    }


    @Override
    protected List<IData> getSearchTagMap(){
        // showTab() returns true here, so this returns tabList itself.
        return showTab()?tabList:getSearchList();
    }

    /**
     * Yields at most one tag, for the subject, and only when its request value is non-empty; an
     * "all" subject therefore gives an empty list.
     */
    private List<IData> getSearchList(){
        List<IData> list = new ArrayList<>();
        getRequestValue("keyword");
        getRequestValue("gradedesc");
        String subjectTag = getRequestValue("subjectdesc");

        notNullAdd(subjectTag, list, "subjectdesc");


        return list;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so neither adds a tag.
     */
    private void notNullAdd(String keyword, List<IData> list, String type){
        if(!TextUtils.isEmpty(keyword)){
            list.add(new Tag(keyword, type, false));
        }
    }
}
