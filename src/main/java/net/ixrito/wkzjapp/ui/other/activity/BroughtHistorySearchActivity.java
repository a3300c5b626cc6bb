/*
 * Search screen that offers saved keywords as a tappable history list and publishes the search
 * request as an event. getSections builds the history section from stored data. canSearch turns
 * away empty keywords. post sends the shared searchEven under "on_search_brought_history" for
 * whatever subscribes to that event.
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

public class BroughtHistorySearchActivity extends BaseSearchActivity{
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, BroughtHistorySearchActivity.class);
    }


    @Override
    public void initPresenter() {

    }

    @Override
    protected void post() {
        mRxManager.post("on_search_brought_history",searchEven);
    }

    @Override
    protected int getSearchHint() {
        return R.string.please_input_search_keyword;
    }

    @Override
    protected List<Section> getSections() {
        final List<Section> list = new ArrayList<>();
        // History is stored as a JSON string array under "search_history". A missing or empty
        // value gives back an empty section list, so no history block is shown.
        String keys = AppApplication.get("search_history","");
        if(!TextUtils.isEmpty(keys)){
            Gson gson = new Gson();
            // For example ["math","physics"] becomes a two-element list, and the section shows one
            // row per keyword.
            List<String> searchKeys = gson.fromJson(keys,new TypeToken<List<String>>(){}.getType());
            final SearchHistorySection searchHistorySection = new SearchHistorySection(searchKeys);
            searchHistorySection.setOnItemClickListener(new SearchHistorySection.OnItemClickListener() {
                @Override
                public void onItemClick(View v, String key) {
                    // A tapped history entry becomes the current keyword, and the search runs just
                    // as if the user had typed it.
                    searchEven.setKeyword(key);
                    search(false);
                }

                @Override
                public void onClearClick(View view) {
                    // The stored history is wiped before the section is removed and the adapter
                    // redrawn, so getSections finds nothing on the next open either.
                    AppApplication.set("search_history","");
                    sectionedRecyclerViewAdapter.removeSection(""+list.indexOf(searchHistorySection));
                    sectionedRecyclerViewAdapter.notifyDataSetChanged();
                }
            });
            list.add(searchHistorySection);
        }
        return list;
    }

    @Override
    protected boolean canSearch() {
        // Returns false with a toast when the keyword is null or empty, and true otherwise.
        if(TextUtils.isEmpty(searchEven.getKeyword())){
            ToastUitl.showShort(getString(R.string.please_input_search_keyword));
            return false;
        }
        return true;
    }
}
