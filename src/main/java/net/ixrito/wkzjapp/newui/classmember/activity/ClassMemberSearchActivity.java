/*
 * Member-name search screen built on BaseSearchActivity that keeps only the keyword entry: the
 * result list, history and preset text are turned off. When a search finishes it posts the
 * keyword, its reskind and the launch type as a SearchEven under "search_class_member_success",
 * then closes so the subscribed screen can apply it.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.SearchBean;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.newui.base.BaseSearchActivity;
import net.ixrito.wkzjapp.widegt.sectioned.Section;

public class ClassMemberSearchActivity extends BaseSearchActivity {
    public static Intent getLaunchIntent(Context context, int type){
        Intent intent = new Intent(context, ClassMemberSearchActivity.class);
        intent.putExtra("type", type);
        return intent;
    }
    @Override
    public void initView() {
        // Reads type before the base setup runs, so it is set before any search can finish.
        getIntentData();
        super.initView();
    }
    private int type;
    private void getIntentData() {
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onSearchFinished(SearchBean searchBean) {
        // Subscribers to this tag receive the search, and the type passed at launch tells them
        // which member list it was meant for.
        mRxManager.post("search_class_member_success",
                new SearchEven(searchBean.getKeyword(), searchBean.getReskind(), type));
        finish();
    }

    @Override
    protected void updateSearchHistory(String keyWord) {

    }

    @Override
    protected List<Section> getSections() {
        // Returns null, as does getLayoutManager, while showRv reports false.
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    protected boolean showRv() {
        return false;
    }

    @Override
    protected String getHint() {
        return getString(R.string.please_input_member_name);
    }

    @Override
    protected String getSearchText() {
        // An empty string leaves the search box blank when the screen opens.
        return "";
    }
}
