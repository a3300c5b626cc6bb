/*
 * Search screen that needs both a keyword and a resource type before it searches. getSections puts
 * a type picker first and, when stored history exists, a history list second. Picking a type
 * writes its reskind into the shared searchEven, and tapping a history item fills the keyword and
 * calls search(false). canSearch checks both fields, and post publishes searchEven on the same
 * "on_search_home_recommend" channel that the other home search screen uses.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SearchBean;
import net.ixrito.wkzjapp.ui.main.section.SearchHistorySection;
import net.ixrito.wkzjapp.ui.main.section.SearchHomeTypeSection;
import net.ixrito.wkzjapp.ui.other.base.BaseSearchActivity;
import net.ixrito.wkzjapp.widegt.sectioned.Section;

public class HomeRecommendSearchActivity extends BaseSearchActivity {

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, HomeRecommendSearchActivity.class);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void post() {
        mRxManager.post("on_search_home_recommend", searchEven);
    }

    @Override
    protected int getSearchHint() {
        return R.string.please_input_keyword_and_choose_type;
    }

    @Override
    protected List<Section> getSections() {
        // Final so that the anonymous clear handler below can look up the history section's
        // position in this list.
        final List<Section> sections = new ArrayList<>();
        //分类
        SearchHomeTypeSection searchHomeTypeSection = new SearchHomeTypeSection(this);
        searchHomeTypeSection.setOnItemClickListener(new SearchHomeTypeSection.OnItemClickListener() {
            @Override
            public void onItemClick(View view, SearchBean data) {
                // A null item, or one that is not chosen, sets reskind to an empty string, which
                // canSearch then rejects. The adapter is then refreshed so that the list shows the
                // new choice.
                if (data != null && data.isChoose()) {
                    searchEven.setReskind(data.getReskind());
                } else {
                    searchEven.setReskind("");
                }
                sectionedRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        sections.add(searchHomeTypeSection);

        //搜索历史
        String searchHistoryJson = AppApplication.get("search_history", "");
        // Without stored history, only the type section is returned.
        if (!TextUtils.isEmpty(searchHistoryJson)) {
            List<String> srcData = new Gson().fromJson(searchHistoryJson, new TypeToken<List<String>>(){}.getType());
            SearchHistorySection searchHistorySection = new SearchHistorySection(srcData);
            {
                searchHistorySection.setOnItemClickListener(new SearchHistorySection.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, String data) {
                        searchEven.setKeyword(data);

                        search(false);
                    }

                    @Override
                    public void onClearClick(View view) {
                        AppApplication.set("search_history", "");

                        // The type section is at index 0 and the history at index 1, so
                        // removeSection is passed "1".
                        sectionedRecyclerViewAdapter.removeSection(sections.indexOf(searchHistorySection) +"");
                        sectionedRecyclerViewAdapter.notifyDataSetChanged();
                    }
                });
            }
            sections.add(searchHistorySection);
        }
        return sections;
    }

    @Override
    protected boolean canSearch() {
        // The keyword is checked first, so when both fields are empty only the keyword toast
        // appears.
        if (TextUtils.isEmpty(searchEven.getKeyword())) {
            ToastUitl.showShort(getString(R.string.please_input_search_keyword));
            return false;
        } else if (TextUtils.isEmpty(searchEven.getReskind())) {
            ToastUitl.showShort(getString(R.string.please_choose_search_reskind));
            return false;
        } else {
            return true;
        }
    }
}
