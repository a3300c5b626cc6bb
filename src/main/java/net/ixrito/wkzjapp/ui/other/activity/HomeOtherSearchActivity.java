/*
 * Search screen built on the shared search base, adding a stored search-history list, a keyword
 * check and the event that carries the search. The base uses getSections to fill the list,
 * canSearch to gate a search and post to publish searchEven, while a tapped history item writes
 * its keyword into searchEven and calls search(false).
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
import net.ixrito.wkzjapp.ui.main.section.SearchHistorySection;
import net.ixrito.wkzjapp.ui.other.base.BaseSearchActivity;
import net.ixrito.wkzjapp.widegt.sectioned.Section;

public class HomeOtherSearchActivity extends BaseSearchActivity {
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, HomeOtherSearchActivity.class);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void post() {
        // Publishes the current search state on the "on_search_home_recommend" channel, handing
        // listeners the same searchEven object that history taps fill and canSearch checks.
        mRxManager.post("on_search_home_recommend", searchEven);
    }

    @Override
    protected int getSearchHint() {
        return R.string.please_input_search_keyword;
    }

    @Override
    protected List<Section> getSections() {
        List<Section> sections = null;
        // History is stored as a JSON array of strings under "search_history"; when the stored
        // value is empty, no list is built and null is returned.
        String searchHistoryJson = AppApplication.get("search_history", "");
        if (!TextUtils.isEmpty(searchHistoryJson)) {
            sections = new ArrayList<>();
            List<String> srcData = new Gson().fromJson(searchHistoryJson, new TypeToken<List<String>>(){}.getType());
            SearchHistorySection searchHistorySection = new SearchHistorySection(srcData);
            {
                // Kept so the clear handler can find the history section's position later; as the
                // only section it sits at index 0, so removeSection is passed "0".
                List sectionList = sections;
                searchHistorySection.setOnItemClickListener(new SearchHistorySection.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, String data) {
                        searchEven.setKeyword(data);

                        search(false);
                    }

                    @Override
                    public void onClearClick(View view) {
                        // The stored history is emptied before the section is removed, so a screen
                        // built later shows no history either.
                        AppApplication.set("search_history", "");

                        sectionedRecyclerViewAdapter.removeSection(sectionList.indexOf(searchHistorySection) +"");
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
        // An empty or null keyword shows a hint toast and stops the search.
        if (TextUtils.isEmpty(searchEven.getKeyword())) {
            ToastUitl.showShort(getString(R.string.please_input_search_keyword));
            return false;
        } else {
            return true;
        }
    }
}
