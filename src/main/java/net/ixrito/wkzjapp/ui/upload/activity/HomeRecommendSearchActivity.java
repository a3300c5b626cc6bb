/*
 * Supplies the home-recommend variant of the shared search screen, which lists a search-type
 * picker and, when stored history exists, a history list. Picking a type sets or clears the
 * reskind on the inherited searchEven. Tapping a history entry sets the keyword and calls
 * search(false). canSearch lets a search proceed only when both keyword and reskind are non-empty.
 * post then publishes searchEven under "on_search_home_recommend" through mRxManager.
 */
package net.ixrito.wkzjapp.ui.upload.activity;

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
        Intent intent = new Intent(context, HomeRecommendSearchActivity.class);

        return intent;
    }
    @Override
    public void initPresenter() {

    }

    @Override
    protected void post() {
        // Sends the same inherited searchEven object that the type and history listeners below
        // fill in, so it carries whatever they last set.
        mRxManager.post("on_search_home_recommend", searchEven);
    }

    @Override
    protected int getSearchHint() {
        return R.string.please_input_keyword_and_choose_type;
    }

    @Override
    protected List<Section> getSections() {
        final List<Section> list = new ArrayList<>();
        //搜索类型
        SearchHomeTypeSection searchHomeTypeSection = new SearchHomeTypeSection(this);
        searchHomeTypeSection.setOnItemClickListener(new SearchHomeTypeSection.OnItemClickListener() {
            @Override
            public void onItemClick(View view, SearchBean searchBean) {
                // A null or deselected type resets reskind to "", and canSearch then refuses to
                // search until a type is chosen again.
                if (null != searchBean && searchBean.isChoose()) {
                    searchEven.setReskind(searchBean.getReskind());
                } else {
                    searchEven.setReskind("");
                }
                sectionedRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        list.add(searchHomeTypeSection);

        //搜索历史
        String searchHistory = AppApplication.get("search_history", "");
        // History is stored as a JSON array of strings under "search_history". An empty value
        // means no history section is added, so list holds only the type section.
        if (!TextUtils.isEmpty(searchHistory)) {
            final List<String> searchHistorys = new Gson().fromJson(searchHistory, new TypeToken<List<String>>() {
            }.getType());
            final SearchHistorySection searchHistorySection = new SearchHistorySection(searchHistorys);
            searchHistorySection.setOnItemClickListener(new SearchHistorySection.OnItemClickListener() {
                @Override
                public void onItemClick(View view, String item) {
                    searchEven.setKeyword(item);
                    search(false);
                }

                @Override
                public void onClearClick(View view) {
                    // Clearing the stored string means the next getSections call builds no history
                    // section.
                    AppApplication.set("search_history", "");
                    // The key passed is the section's index in list as a string. The type section
                    // is always added first, so this gives "1".
                    sectionedRecyclerViewAdapter.removeSection(list.indexOf(searchHistorySection) + "");
                    sectionedRecyclerViewAdapter.notifyDataSetChanged();
                }
            });
            list.add(searchHistorySection);
        }
        return list;
    }

    @Override
    protected boolean canSearch() {
        boolean canSearch = false;
        // Keyword is checked before reskind, so when both are empty only the keyword toast
        // appears.
        if (TextUtils.isEmpty(searchEven.getKeyword())) {
            ToastUitl.showShort(getString(R.string.please_input_search_keyword));
        } else if (TextUtils.isEmpty(searchEven.getReskind())) {
            ToastUitl.showShort(getString(R.string.please_choose_search_reskind));
        } else {
            canSearch = true;
        }
        return canSearch;
    }
}
