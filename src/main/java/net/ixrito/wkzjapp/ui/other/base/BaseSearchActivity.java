/*
 * Base screen for a search page that subclasses fill in through four hooks: the hint text, whether
 * a search may run, the sections listed below the field, and what to send when a search runs. When
 * the IME search action fires, the trimmed text goes into searchEven and search() runs. If
 * canSearch() passes, search() optionally saves the keyword to a history list of up to about six
 * entries, calls post(), hides the keyboard and closes the screen. Otherwise focus returns to the
 * field.
 */
package net.ixrito.wkzjapp.ui.other.base;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.ui.main.section.SearchHistorySection;
import net.ixrito.wkzjapp.widegt.sectioned.Section;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

public abstract class BaseSearchActivity extends BaseActivity {

    @Bind(R.id.rv)
    protected RecyclerView rv;
    @Bind(R.id.et_search)
    protected AppCompatEditText et_search;
    protected SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    /**
     * Shared between the editor listener, which writes the keyword, and search(), which reads it.
     * It is protected, so subclass hooks can also reach it.
     */
    protected SearchEven searchEven = new SearchEven();

    @Override
    public int getLayoutId() {
        return R.layout.act_base_search;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.alpha_10_black;
    }


    @Override
    public void initView() {
        initSearch();
        initRecyclerView();
    }

    private void initRecyclerView() {
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();
        // A null list hides the RecyclerView entirely. An empty list still shows it, with an
        // adapter that has no sections.
        List<Section> sections = getSections();
        if(sections != null) {
            rv.setVisibility(View.VISIBLE);
            for (int i = 0; i < sections.size(); i++) {
                // Each section is keyed by its index as a string, so keys run "0", "1", "2" in
                // list order.
                sectionedRecyclerViewAdapter.addSection(""+i, sections.get(i));
            }
            rv.setAdapter(sectionedRecyclerViewAdapter);
            // The grid is five columns wide. History sections and items of view type 0 or 1 span
            // all five columns; every other item takes one column. For example, ten such items in
            // one section fill two rows of five.
            GridLayoutManager glm = new GridLayoutManager(mContext, 5);
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    Section sectionForPosition = sectionedRecyclerViewAdapter.getSectionForPosition(position);
                    if (sectionForPosition instanceof SearchHistorySection){
                        return 5;
                    }
                    // 视图类型 0 和 1 占满整行
                    switch (sectionedRecyclerViewAdapter.getSectionItemViewType(position)) {
                        case 0:
                        case 1:
                            return 5;

                        default:
                            return 1;
                    }
                }
            });
            rv.setLayoutManager(glm);
        }else{
            rv.setVisibility(View.GONE);
        }
    }

    private void initSearch() {
        et_search.setHint(getSearchHint());
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    // Only the search action is handled. Returning false leaves the event
                    // unconsumed for any other action.
                    case EditorInfo.IME_ACTION_SEARCH:
                        searchEven.setKeyword(et_search.getText().toString().trim());
                        search(true);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // The soft keyboard is shown 200 ms after setup instead of immediately inside initView.
        et_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBordUtil.showSoftKeyboard(et_search);
            }
        }, 200);
    }

    /**
     * canUpdateSearchHistory lets callers run a search without recording the keyword. The editor
     * action always passes true.
     */
    protected void search(boolean canUpdateSearchHistory){
        if(canSearch()){
            //需要时缓存搜索的关键词到本地
            if(canUpdateSearchHistory) {
                updateSearchHistory(searchEven.getKeyword());
            }
            post();
            KeyBordUtil.hideSoftKeyboard(et_search);
            finish();
        }else {
            // On a rejected search, the field gets focus back and the cursor moves to the end of
            // the current text.
            et_search.requestFocus();
            et_search.setSelection(et_search.getText().toString().length());
        }
    }

    @OnClick({R.id.tv_cancel})
    public void click(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                KeyBordUtil.hideSoftKeyboard(et_search);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 历史记录缓存直接存进application
     * @param keyWord
     */
    private void updateSearchHistory(String keyWord) {
        // Empty or null keywords are never stored. The history is kept as a JSON string array
        // under the key "search_history" in AppApplication. Newest entries sit at index 0. When
        // six or more entries are loaded, the one at index 5 is dropped before a new one is
        // prepended. For example, with six entries a new keyword leaves six. A keyword already
        // present is not added again or moved.
        if (!TextUtils.isEmpty(keyWord)) {
            String searchHistory = AppApplication.get("search_history", "");
            List<String> searchHistorys = new ArrayList<>();
            if (!TextUtils.isEmpty(searchHistory)) {
                searchHistorys = new Gson().fromJson(searchHistory, new TypeToken<List<String>>() {
                }.getType());
                if (searchHistorys.size() >= 6) {
                    searchHistorys.remove(5);
                }
            }
            if (!searchHistorys.contains(keyWord)) {
                searchHistorys.add(0, keyWord);
            }
            AppApplication.set("search_history", new Gson().toJson(searchHistorys));
        }
    }


    /**
     * Treated as a string resource id, since it is passed straight to setHint.
     */
    protected abstract int getSearchHint();

    protected abstract boolean canSearch();

    protected abstract List<Section> getSections();

    protected abstract void post();

}
