package net.ixrito.wkzjapp.ui.main.fragment.main;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.LazyFragment;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Tag;
import net.ixrito.wkzjapp.bean.interf.IHomeWork;
import net.ixrito.wkzjapp.ui.main.fragment.main.interf.IData;
import net.ixrito.wkzjapp.view.sectioned.Section;
import net.ixrito.wkzjapp.widegt.TabView;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

/**
 * Base of the home list pages: a strip of subject tabs (or of the chosen filter tags), a
 * refreshable list, and a right-hand drawer with the filter sections. The current filters are
 * kept in searchTagMap, one entry per filter type.
 */
public abstract class BaseTCFragment<T extends BasePresenter, E extends BaseModel> extends LazyFragment<T, E> implements OnLoadMoreListener, OnRefreshListener {
    private static final int TYPE_TAG = 0;
    private static final int TYPE_TAB = 1;

    protected DrawerLayout dl;
    protected RecyclerView rv_tag;
    protected RecyclerView rv_dl;
    protected ProgressLinearLayout pl;
    protected IRecyclerView ir;

    protected SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    protected CommonRecycleViewAdapter<IHomeWork> adapter;
    private MultiItemRecycleViewAdapter<IData> tagAdapter;

    protected Map<String, IData> searchTagMap = new HashMap<>();
    protected List<IData> tabList = new ArrayList<>();
    protected IData currentTab;
    protected IData keyWordTag;
    protected List<Tag> subjectList;
    protected List<Tag> volumeList;
    protected List<Tag> gradeList;
    protected List<Tag> userTypeList;
    protected Map<String, String> subjectByGradeMap;
    protected boolean initSuccess = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_base_tc;
    }

    @Override
    protected void finishInflate() {
        dl = (DrawerLayout) rootView.findViewById(R.id.dl);
        rv_tag = (RecyclerView) rootView.findViewById(R.id.rv_tag);
        rv_dl = (RecyclerView) rootView.findViewById(R.id.rv_dl);
        pl = (ProgressLinearLayout) rootView.findViewById(R.id.pl);
        ir = (IRecyclerView) rootView.findViewById(R.id.ir);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(v);
            }
        };
        rootView.findViewById(R.id.iv_filter).setOnClickListener(clickListener);
        rootView.findViewById(R.id.tv_reset).setOnClickListener(clickListener);
        rootView.findViewById(R.id.tv_complete).setOnClickListener(clickListener);
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Runs once, when the view is inflated and the page is visible.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        pl.showLoading();
        initRecyclerView();
        initTag();
        isPrepared = false;
    }

    protected boolean showTab() {
        return true;
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<IHomeWork>(getActivity(), getItemLayoutId()) {
            @Override
            public void convert(ViewHolderHelper helper, IHomeWork iHomeWork) {
                showItem(helper, iHomeWork);
            }
        };
        ir.setIAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        addItemDecoration();
    }

    private void initTag() {
        MultiItemTypeSupport<IData> multiItemTypeSupport = new MultiItemTypeSupport<IData>() {
            @Override
            public int getLayoutId(int itemType) {
                return itemType == TYPE_TAG ? R.layout.item_tc_tag : R.layout.item_tc_tab;
            }

            @Override
            public int getItemViewType(int position, IData o) {
                return showTab() ? TYPE_TAB : TYPE_TAG;
            }
        };
        tagAdapter = new MultiItemRecycleViewAdapter<IData>(getActivity(), multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, final IData iData) {
                if (helper.getItemViewType() == TYPE_TAG) {
                    helper.setText(R.id.tv_tag_name, iData.getName());
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setConcurrenceView(v);
                            clearSearchTagByType(iData);
                            reshowTabAndSearch(false);
                        }
                    });
                } else {
                    TabView tab = (TabView) helper.getView(R.id.tab);
                    tab.setTabName(iData.getName());
                    tab.setChoose(iData.isChoose());
                    if (iData.isChoose()) {
                        currentTab = iData;
                    }
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setConcurrenceView(v);
                            updateCurrentTab(iData);
                            searchTagMap.put(iData.getType(), iData);
                            reshowTabAndSearch(false);
                        }
                    });
                }
            }
        };
        rv_tag.setAdapter(tagAdapter);
        rv_tag.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        initTabSearch();
    }

    /**
     * Fills the drawer with the subclass's filter sections.
     */
    protected void initDrawLayout() {
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();
        List<Section> sections = getSections();
        for (int i = 0; i < sections.size(); i++) {
            sectionedRecyclerViewAdapter.addSection(sections.get(i));
        }
        rv_dl.setAdapter(sectionedRecyclerViewAdapter);
        rv_dl.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * "schid" and "idxshow" reset to "0", every other type to an empty name.
     */
    private void clearSearchTagByType(IData iData) {
        switch (iData.getType()) {
            case "schid":
            case "idxshow":
                searchTagMap.put(iData.getType(), new Tag("0", iData.getType(), false));
                break;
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
     * Moves the choice to the given tab and mirrors it in the drawer's subject list.
     */
    private void updateCurrentTab(IData iData) {
        if (subjectList != null) {
            for (int i = 0; i < subjectList.size(); i++) {
                subjectList.get(i).setChoose(iData.getName().equals(subjectList.get(i).getName()));
            }
        }
        if (currentTab != null) {
            currentTab.setChoose(false);
        }
        iData.setChoose(true);
        currentTab = iData;
        if (sectionedRecyclerViewAdapter != null) {
            sectionedRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The base version returns the tab list; subclasses may return the chosen tags instead.
     */
    protected List<IData> getSearchTagMap(boolean isReset) {
        return tabList;
    }

    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_filter:
                dl.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_complete:
                dl.closeDrawer(Gravity.RIGHT);
                reshowTabAndSearch(false);
                break;
            case R.id.tv_reset:
                clearAllChoose();
                resetSearchMapToOrginal();
                break;
        }
    }

    /**
     * Unchooses every filter in the drawer and goes back to the first tab.
     */
    public void clearAllChoose() {
        clearChoose(subjectList);
        clearChoose(volumeList);
        clearChoose(userTypeList);
        if (tabList.size() > 0) {
            updateCurrentTab(tabList.get(0));
        }
        if (sectionedRecyclerViewAdapter != null) {
            sectionedRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    private void clearChoose(List<Tag> tags) {
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                tags.get(i).setChoose(false);
            }
        }
    }

    /**
     * Refreshes the tab or tag strip, then starts a new search.
     */
    public void reshowTabAndSearch(boolean isReset) {
        tagAdapter.replaceAll(getSearchTagMap(isReset));
        if (sectionedRecyclerViewAdapter != null) {
            sectionedRecyclerViewAdapter.notifyDataSetChanged();
        }
        if (showTab() && tabList.indexOf(currentTab) >= 0) {
            rv_tag.smoothScrollToPosition(tabList.indexOf(currentTab));
        }
        searchByTerm();
    }

    /**
     * Stores a plain unchosen tag for the given filter type, replacing the earlier value.
     */
    protected void updateSearchMap(String type, String name) {
        searchTagMap.put(type, new Tag(name, type, false));
    }

    protected abstract List<Section> getSections();

    protected abstract void addItemDecoration();

    protected abstract void initTabSearch();

    protected abstract void searchByTerm();

    protected abstract int getItemLayoutId();

    protected abstract void showItem(ViewHolderHelper helper, IHomeWork iHomeWork);

    protected abstract void resetSearchMapToOrginal();
}
