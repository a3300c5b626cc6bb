/*
 * Shows a paged list of lessons limited to the logged-in user's school, with subject tabs and a
 * drawer of subject, volume and creator filters. initTabSearch asks the presenter for the school's
 * subjects. showSchoolGradeAndItems then builds the tabs, writes the default query values and sets
 * initSuccess. After that, getData sends the query through connectVM, and showTinyClassList
 * appends or replaces pages. The inherited searchTagMap holds each query value under its field
 * name, and getRequestValue turns display names into request values. Filter taps go through
 * notifyAndSave, which keeps the highlighted tab in step with the chosen subject.
 */
package net.ixrito.wkzjapp.ui.main.fragment.main;

import android.text.TextUtils;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.SPUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SchoolItem;
import net.ixrito.wkzjapp.bean.Tab;
import net.ixrito.wkzjapp.bean.Tag;
import net.ixrito.wkzjapp.bean.interf.IHomeWork;
import net.ixrito.wkzjapp.ui.main.contract.HomeTinyClassContract;
import net.ixrito.wkzjapp.ui.main.fragment.main.interf.IChild;
import net.ixrito.wkzjapp.ui.main.fragment.main.interf.IData;
import net.ixrito.wkzjapp.ui.main.model.HomeTinyClassModel;
import net.ixrito.wkzjapp.ui.main.presenter.HomeTinyClassPresenter;
import net.ixrito.wkzjapp.ui.main.section.CreatorSection;
import net.ixrito.wkzjapp.ui.main.section.OnSearchItemClickListener;
import net.ixrito.wkzjapp.ui.main.section.SubjectSection;
import net.ixrito.wkzjapp.ui.main.section.VolumeSection;
import net.ixrito.wkzjapp.view.sectioned.Section;

/**
 * 描述:学校
 */
public class HomeSchoolFragment extends BaseTCFragment<HomeTinyClassPresenter,HomeTinyClassModel> implements HomeTinyClassContract.View,IChild{

    /**
     * Offset of the next page. It is reset to 0 on refresh, grows by the size of each non-empty
     * page and is copied into the start query entry.
     */
    private int start = 0;
    /**
     * Subject names from the last school response, with the escaped literal inserted at index 0.
     * grade keeps that response's grade list.
     */
    private List<String> subject;
    private List<String> grade;

    public static IChild newInstance() {
        return new HomeSchoolFragment();
    }

    @Override
    public void onRefresh() {
        // Restarting at offset 0 and flagging the page bean as a refresh makes the next page
        // replace the list rather than append to it.
        start = 0;
        updateSearchMap("start", start + "");
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Fetches the next page from the start offset left by the previous page, but only when the
        // list allows loading more.
        if (ir.canLoadMore()) {
            getData();
        }
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected void initTabSearch() {
        // Asks for the school's subjects first, using the logged-in user's school id. The reply
        // arrives in showSchoolGradeAndItems.
        mPresenter.showSchoolGradeAndItems("" + AppApplication.getLoginUserBean().getSchid());
    }

    @Override
    protected List<Section> getSections() {
        // Builds the drawer's three filter groups. Volume and creator options come from string
        // arrays, and subject options reuse subjectList, which showSchoolGradeAndItems fills.
        // Every tap is routed to notifyAndSave.
        List<Section> sections = new ArrayList<>();
        sections.add(new SubjectSection(getActivity(), subjectList, new OnSearchItemClickListener() {
            @Override
            public void onClick(View view, Tag tag) {
                notifyAndSave(tag);
            }
        }));

        String[] volumeArray = getResources().getStringArray(R.array.search_volume);
        volumeList = new ArrayList<>();
        for (int i = 0; i < volumeArray.length; i++) {
            volumeList.add(new Tag(volumeArray[i], "bookletdesc", false));
        }
        sections.add(new VolumeSection(getActivity(), volumeList, new OnSearchItemClickListener() {
            @Override
            public void onClick(View view, Tag tag) {
                notifyAndSave(tag);
            }
        }));

        String[] creatorArray = getResources().getStringArray(R.array.search_creator);
        userTypeList = new ArrayList<>();
        for (int i = 0 ; i < creatorArray.length; i++) {
            userTypeList.add(new Tag(creatorArray[i], "usertype", false));
        }
        sections.add(new CreatorSection(getActivity(), userTypeList, new OnSearchItemClickListener() {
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
        return R.layout.item_fra_tiny_class;
    }

    @Override
    protected void searchByTerm() {
        ir.setRefreshing(true);
    }

    @Override
    protected void resetSearchMapToOrginal() {
        // Clearing first drops any entry outside the default keys before resetSearchMap restores
        // the default query values.
        searchTagMap.clear();
        resetSearchMap();
    }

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
    public void showGradeAndItems(List<String> grade, List<List<String>> gradeList, List<String> subject, List<String> volume, List<String> userType) {

    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void refresh(IData iData) {
        if (iData.getType() == "keyword") {
            keyWordTag = iData;
        }
        // Changes that arrive before initSuccess are not stored in searchTagMap. resetSearchMap
        // later seeds the keyword from keyWordTag.
        if (initSuccess) {
            searchTagMap.put(iData.getType(), iData);
            reshowTabAndSearch(false);
        }
    }

    @Override
    public String getKeyWord() {
        // A missing keyword entry yields an empty string rather than null.
        IData data = searchTagMap.get("keyword");
        return data == null ? "" : data.getName();
    }

    @Override
    public String getName() {
        return getString(R.string.own_school);
    }

    @Override
    public void showSchoolGradeAndItems(SchoolItem schoolItem) {
        subject = schoolItem.getSubject();
        // Inserts the escaped literal at the front of the list taken from schoolItem, so the first
        // tab is that entry.
        subject.add(0, "\u5168\u90e8");
        subjectList = new ArrayList<>();
        grade = schoolItem.getGrade();
        gradeList = new ArrayList<>();
        // Each subject becomes a tab, and only the escaped literal starts chosen. That literal is
        // kept out of subjectList, so the drawer lists only the school's own subject names.
        for (int i = 0; i < subject.size(); i++) {
            if ("\u5168\u90e8".equals(subject.get(i))) {
                tabList.add(new Tab(subject.get(i), "subjectdesc", true));
            } else {
                tabList.add(new Tab(subject.get(i), "subjectdesc", false));
                subjectList.add(new Tag(subject.get(i), "subjectdesc", false));
            }
        }
        currentTab = tabList.get(0);

        // The defaults are written and initSuccess is set before the tabs are redrawn, so later
        // getData calls send the list query instead of reloading school data.
        resetSearchMap();
        initSuccess = true;
        reshowTabAndSearch(false);
        initDrawLayout();
    }

    @Override
    public void showTinyClassList(int total, List<IHomeWork> list) {
        // Example: with total 45 and pages of 20, start moves to 20 and then 40 with the footer
        // hidden. It then reaches 45, which is no longer below total, so the footer shows the end.
        if (list != null && list.size() > 0) {
            start += list.size();
            updateSearchMap("start", start + "");
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(list);
            } else {
                adapter.addAll(list);
            }
            if (start < total) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else {
            // An empty or null page clears the list only on refresh, and always ends paging.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
        pl.showContent();
    }

    @Override
    protected boolean showTab() {
        // Subject tabs are shown only while no volume and no creator filter is set.
        // getRequestValue maps the all option to an empty string, so choosing it still counts as
        // unset.
        return TextUtils.isEmpty(getRequestValue("bookletdesc")) && TextUtils.isEmpty(getRequestValue("usertype"));
    }

    @Override
    protected List<IData> getSearchTagMap(boolean isReset) {
        // Returns either the subject tabs or a list of tags for the active filters.
        return showTab() ? tabList : getSearchList();
    }

    /**
     * Builds display tags for the active subject, volume and creator filters. Creator codes 50 and
     * 60 are turned back into the student and teacher strings, so the tags read as the drawer
     * showed them.
     */
    private List<IData> getSearchList() {
        List<IData> datas = new ArrayList<>();
        getRequestValue("keyword");
        getRequestValue("gradedesc");
        String subject = getRequestValue("subjectdesc");
        String volume = getRequestValue("bookletdesc");
        String creator = getRequestValue("usertype");
        if ("50".equals(creator)) {
            creator = getString(R.string.student);
        } else if ("60".equals(creator)) {
            creator = getString(R.string.teacher);
        }
        notNullAdd(subject, datas, "subjectdesc");
        notNullAdd(volume, datas, "bookletdesc");
        notNullAdd(creator,datas,"usertype");

        return datas;
    }

    private void notNullAdd(String attr, List<IData> datas, String type) {
        // Empty or null values, including those getRequestValue mapped from the all option,
        // produce no tag.
        if (!TextUtils.isEmpty(attr)) {
            datas.add(new Tag(attr, type, false));
        }
    }

    /**
     * A chosen tag becomes the query value for its type. For a subject, it also moves the
     * highlight to the tab with the same name, or to the first tab when none matches. An unchosen
     * tag resets its type to 0 for schid and idxshow and to an empty string otherwise, then
     * highlights the first tab. tabList must not be empty.
     */
    private void notifyAndSave(IData tag) {
        if (tag.isChoose()) {
            searchTagMap.put(tag.getType(), tag);
            if (tag.getType().equals("subjectdesc")) {
                if (currentTab != null) {
                    currentTab.setChoose(false);
                }
                boolean have = false;
                for (int i = 0; i < tabList.size(); i++) {
                    if (tabList.get(i).getName().equals(tag.getName())) {
                        tabList.get(i).setChoose(true);
                        currentTab = tabList.get(i);
                        have = true;
                    }
                }
                if (!have) {
                    tabList.get(0).setChoose(true);
                    currentTab = tabList.get(0);
                }
            }
        } else {
            switch (tag.getType()) {
                case "schid":
                case "idxshow":
                    searchTagMap.put(tag.getType(), new Tag("0",tag.getType(), false));
                    break;
                default:
                    searchTagMap.put(tag.getType(), new Tag("",tag.getType(),false));
                    break;
            }
            if (currentTab != null) {
                currentTab.setChoose(false);
            }
            tabList.get(0).setChoose(true);
            currentTab = tabList.get(0);
        }
        // Redraws the drawer so the chip states match the new selection.
        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void getData() {
        // Until the school data has loaded, that call is retried
        // instead of fetching lessons with an incomplete query.
        if (initSuccess)  {
            mPresenter.connectVM(getRequestValue("start"),
                    getRequestValue("keyword"),
                    getRequestValue("gradedesc"),
                    getRequestValue("subjectdesc"),
                    getRequestValue("bookletdesc"),
                    getRequestValue("usertype"),
                    getRequestValue("schid"),
                    getRequestValue("idxshow"));
        } else {
            mPresenter.showSchoolGradeAndItems("" + AppApplication.getLoginUserBean().getSchid());
        }
    }

    /**
     * The default query is offset 0, the saved keyword, the grade stored under sp_grader, and
     * empty subject, creator and volume. It also sets the logged-in user's school id and idxshow
     * 0.
     */
    protected void resetSearchMap() {
        updateSearchMap("start", "0");
        updateSearchMap("keyword", keyWordTag == null ? "" : keyWordTag.getName());
        updateSearchMap("gradedesc", SPUtils.getSharedStringData(getActivity(), "sp_grader"));
        updateSearchMap("subjectdesc", "");
        updateSearchMap("usertype", "");
        updateSearchMap("bookletdesc", "");
        updateSearchMap("schid", AppApplication.getLoginUserBean().getSchid() + "");
        updateSearchMap("idxshow", "0");
    }

    private String getRequestValue(String type) {
        // Every key read here must have an entry in searchTagMap, or getName is called on null.
        // Example: a usertype name equal to the teacher string becomes 60, and any value equal to
        // the all string becomes empty.
        String value = searchTagMap.get(type).getName();
        if ("usertype".equals(type)) {
            if (value.equals(getString(R.string.teacher))) {
                value = "60";
            } else if (value.equals(getString(R.string.student))) {
                value = "50";
            }
        }
        if (value.equals(getString(R.string.all))) {
            value = "";
        }
        return value;
    }
}
