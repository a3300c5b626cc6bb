/*
 * Base class for full-text search screens. A subclass supplies the hint, the initial text, the
 * layout manager and the list sections, and this class wires them into a search box and a
 * sectioned RecyclerView. initView builds the list first and then the search box. Pressing the
 * keyboard's search action and tapping the search icon both send the trimmed input through
 * setResultSearch. That method records history, hides the keyboard and hands a SearchBean to
 * onSearchFinished, while the cancel view closes the screen.
 */
package net.ixrito.wkzjapp.newui.base;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.SearchBean;
import net.ixrito.wkzjapp.widegt.etittext.ClearEditText;
import net.ixrito.wkzjapp.widegt.sectioned.Section;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

/**
 * 全文搜索基类，所有的全文搜索页面都必须继承搜索基类，然后配置不同的recyclerView
 */

public abstract class BaseSearchActivity extends BaseActivity {


    @Bind(R.id.et_search)
    ClearEditText et_search;
    @Bind(R.id.rv)
    RecyclerView rv;
    /**
     * Created only inside initRecyclerView and only when showRv() returns true; otherwise it stays
     * null.
     */
    protected SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;


    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_act_search;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initRecyclerView();
        initEtSearch();
    }

    private void initEtSearch() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                switch (i) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Both branches of the condition yield the trimmed text, so "  math "
                        // becomes "math" and blank input becomes "". The resource kind passed is
                        // always empty.
                        setResultSearch("", TextUtils.isEmpty(et_search.getText().toString().trim()) ? "" : et_search.getText().toString().trim());
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the editor's default handling of
                // the action still runs.
                return false;
            }
        });
        // The keyboard is requested 200 ms later through the view's message queue rather than
        // during initView itself.
        et_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBordUtil.showSoftKeyboard(et_search);
            }
        }, 200);
        et_search.setHint(getHint());
        // Set after the hint, so a non-empty preset keyword replaces the hint on screen.
        et_search.setText(getSearchText());
    }

    /**
     * 返回一个hint,提示用户做什么版本的搜索
     */
    protected abstract String getHint();

    /**
     * 返回一个搜索的关键字
     */
    protected abstract String getSearchText();

    /**
     * 是否展示recycler view
     */
    protected abstract boolean showRv();

    /**
     * 返回一个layout manager
     */
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * 添加一个至多个section,必须是BaseSection的衍生类
     */
    protected abstract List<Section> getSections();

    private void initRecyclerView() {
        if (showRv()) {
            sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();
        }
        // Sections are added in list order; a null or empty list adds nothing, leaving the adapter
        // with no sections.
        List<Section> sections = getSections();
        if (sections != null && sections.size() > 0) {
            for (int i = 0; i < sections.size(); i++) {
                sectionedRecyclerViewAdapter.addSection(sections.get(i));
            }
        }
        rv.setLayoutManager(getLayoutManager());
        rv.setAdapter(sectionedRecyclerViewAdapter);
    }

    /**
     * 将搜索的任务添加到更新
     */
    protected abstract void updateSearchHistory(String keyword);

    /**
     * 返回SearchBean用于展示至少一个fragment
     */
    protected abstract void onSearchFinished(SearchBean searchBean);

    private void setResultSearch(String resKindid, String result) {
        // The order is fixed: history is updated with the keyword, then the keyboard is hidden,
        // then the bean carrying the keyword and resKindid goes to the subclass.
        updateSearchHistory(result);
        KeyBordUtil.hideSoftKeyboard(et_search);
        SearchBean searchBean = new SearchBean();
        searchBean.setKeyword(result);
        searchBean.setReskind(resKindid);
        onSearchFinished(searchBean);
    }

    @OnClick({R.id.tv_cancel, R.id.iv_search})
    public void click(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Hides the keyboard tied to the search box before the activity closes.
                KeyBordUtil.hideSoftKeyboard(et_search);
                finish();
                break;
            case R.id.iv_search:
                // Same path as the keyboard's search action, so tapping the icon and pressing
                // search give identical results.
                setResultSearch("", TextUtils.isEmpty(et_search.getText().toString().trim()) ? "" : et_search.getText().toString().trim());
                break;
        }
    }

}
