/*
 * Search screen on top of BaseSearchActivity. It publishes the current search event on the
 * RxManager bus under "on_search_home_recommend", refuses to search with an empty keyword, and
 * offers stored search history as a clickable section.
 */
package net.ixrito.wkzjapp.ui.upload.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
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
        mRxManager.post("on_search_home_recommend",searchEven);
    }

    @Override
    protected int getSearchHint() {
        return R.string.please_input_search_keyword;
    }

    @Override
    protected List<Section> getSections() {
        // History is a JSON list of strings kept under "search_history". An empty string returns
        // null, so no section is shown. Clicking an entry copies it into the keyword and searches.
        // Clearing empties the stored JSON and removes the section.
        String json = AppApplication.get("search_history","");
        if (!TextUtils.isEmpty(json)){
            final List<Section> sectionList = new ArrayList<>();

            Gson gson = new Gson();
            Type typeOfT = new TypeToken<List<String>>() {}.getType();
            List<String> list = gson.fromJson(json,typeOfT);

            final SearchHistorySection searchHistorySection = new SearchHistorySection(list);

            searchHistorySection.setOnItemClickListener(new SearchHistorySection.OnItemClickListener() {
                @Override
                public void onItemClick(View v, String content) {
                    searchEven.setKeyword(content);
                    search(false);
                }

                @Override
                public void onClearClick(View v) {
                    AppApplication.set("search_history","");
                    // The section is removed by the string form of its index in sectionList, which
                    // is "0" since it is the only entry.
                    sectionedRecyclerViewAdapter.removeSection(sectionList.indexOf(searchHistorySection) + "");
                    sectionedRecyclerViewAdapter.notifyDataSetChanged();
                }
            });

            sectionList.add(searchHistorySection);
            return sectionList;
        }else {
            return null;
        }

    }

    @Override
    protected boolean canSearch() {
        // TextUtils.isEmpty rejects both a null and an empty keyword and shows the hint as a
        // toast.
        if (TextUtils.isEmpty(searchEven.getKeyword())){
            ToastUitl.showShort(getString(R.string.please_input_search_keyword));
            return false;
        }else {
            return true;
        }
    }
}
