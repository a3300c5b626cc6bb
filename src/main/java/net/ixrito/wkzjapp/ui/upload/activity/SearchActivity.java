/*
 * Search screen that takes a keyword from the edit field or from a tapped history entry. It
 * returns the keyword to the caller as result 20001 with "reskind" and "keyword" extras, and also
 * posts a SearchEven on "on_search". The "type" extra from the launching intent is copied into
 * that event. Each non-empty keyword is added to a JSON history list of at most six strings under
 * "search_history". That list is shown as a grid section that opens above the keyboard.
 */
package net.ixrito.wkzjapp.ui.upload.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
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
import net.ixrito.wkzjapp.widegt.sectioned.Section;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

public class SearchActivity extends BaseActivity {
    @Bind(R.id.et_search)
    AppCompatEditText et_search;
    @Bind(R.id.ir)
    RecyclerView sectionList;

    private int type;

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_search;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The type defaults to 0 when the extra is missing. Every branch sets the same hint and
        // hides the list. initRecyclerView runs afterwards and makes the list visible only if
        // history exists, so this order matters.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 513:
                et_search.setHint("请输入关键字");
                sectionList.setVisibility(View.GONE);
                break;
            case 516:
                et_search.setHint("请输入关键字");
                sectionList.setVisibility(View.GONE);
                break;
            default:
                et_search.setHint("请输入关键字");
                sectionList.setVisibility(View.GONE);
                break;
        }
        initRecyclerView();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Submits the trimmed text even when it is empty. An empty keyword still
                        // posts the event and closes the screen, but it is not added to history.
                        // Returning false leaves the editor's default action handling in place.
                        setResultSearch("", TextUtils.isEmpty(et_search.getText().toString().trim()) ? "" : et_search.getText().toString().trim());
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Posting to the field's queue runs the keyboard call 200 ms after initView returns, not
        // during it.
        et_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBordUtil.showSoftKeyboard(et_search);
            }
        }, 200);
    }

    /**
     * 初始化搜索历史列表
     */
    private void initRecyclerView() {
        final SectionedRecyclerViewAdapter adapter = new SectionedRecyclerViewAdapter();

        String searchHistory = AppApplication.get("search_history", "");
        if (!TextUtils.isEmpty(searchHistory)) {
            sectionList.setVisibility(View.VISIBLE);
            final List<String> searchHistorys = new Gson().fromJson(searchHistory, new TypeToken<List<String>>() {
            }.getType());
            // The anonymous subclass fills each row with one stored keyword. Tapping a row submits
            // that keyword again with an empty reskind.
            SearchHistorySection<String> searchHistorySection = new SearchHistorySection<String>(R.layout.item_section_search_header,
                    R.layout.item_search_history, searchHistorys) {

                @Override
                void convert(RecyclerView.ViewHolder holder, final String s, int position) {
                    SearchHistoryViewHolder historyViewHolder = (SearchHistoryViewHolder) holder;
                    historyViewHolder.tv_sort.setText(s);
                    historyViewHolder.tv_sort.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResultSearch("", s);
                        }
                    });
                }

                @Override
                void covertHeader(RecyclerView.ViewHolder holder) {
                    SearchHistoryHeaderViewHolder searchSectionHeaderViewHolder = (SearchHistoryHeaderViewHolder) holder;
                    searchSectionHeaderViewHolder.tv_type.setText(getString(R.string.search_history));
                }
            };
            adapter.addSection(searchHistorySection);
        }

        GridLayoutManager glm = new GridLayoutManager(mContext, 4);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every position in the history section, header and entries alike, returns span 4
                // in a 4-column grid, so each entry fills a whole row. Any other section would get
                // span 1, which is four items per row.
                Section sectionForPosition = adapter.getSectionForPosition(position);
                boolean b = sectionForPosition instanceof SearchHistorySection;
                return b ? 4 : 1;
            }
        });
        sectionList.setLayoutManager(glm);
        sectionList.setAdapter(adapter);
    }

    @OnClick({R.id.tv_cancel, R.id.iv_search})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_search:
                setResultSearch("", TextUtils.isEmpty(et_search.getText().toString().trim()) ? "" : et_search.getText().toString().trim());
                break;
        }
    }

    /**
     * Every caller shown passes "" as resKind. The result is set before finish, so the caller
     * receives it when this screen closes.
     */
    private void setResultSearch(String resKind, String keyWord) {
        Intent intent = new Intent();
        intent.putExtra("reskind", resKind);
        intent.putExtra("keyword", keyWord);
        // The caller must check for result code 20001 rather than a standard result code.
        setResult(20001, intent);
        SearchEven searchEven = new SearchEven();
        searchEven.setKeyword(keyWord);
        searchEven.setReskind(resKind);
        searchEven.setType(type);
        mRxManager.post("on_search", searchEven);
        updateSearchHistory(keyWord);
        KeyBordUtil.hideSoftKeyboard(et_search);
        finish();
    }

    /**
     * Keeps the list oldest-first and adds new keywords at the end. For example,
     * ["a","b","c","d","e","f"] plus "g" drops "a" and becomes ["b".."g"]. The oldest entry is
     * removed whenever six are stored, even if the keyword is already present. So resubmitting "c"
     * gives ["b","c","d","e","f"], and "c" does not move.
     */
    private void updateSearchHistory(String keyWord) {
        if (!TextUtils.isEmpty(keyWord)) {
            String searchHistory = AppApplication.get("search_history", "");
            List<String> searchHistorys = new ArrayList<>();
            if (!TextUtils.isEmpty(searchHistory)) {
                searchHistorys = new Gson().fromJson(searchHistory, new TypeToken<List<String>>() {
                }.getType());
                if (searchHistorys.size() >= 6) {
                    searchHistorys.remove(0);
                }
            }
            if (!searchHistorys.contains(keyWord)) {
                searchHistorys.add(keyWord);
            }
            AppApplication.set("search_history", new Gson().toJson(searchHistorys));
        }
    }


    /**
     * 搜索历史
     */
    private abstract class SearchHistorySection<T> extends StatelessSection {
        /**
         * Holds the list parsed from stored history. The section reads it directly for both the
         * count and each row.
         */
        private List<T> mDatas;

        public SearchHistorySection(int headerResourceId, int itemResourceId, List<T> mDatas) {
            super(headerResourceId, itemResourceId);
            this.mDatas = mDatas;
        }

        @Override
        public int getContentItemsTotal() {
            return mDatas.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new SearchHistoryViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new SearchHistoryHeaderViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder searchSectionViewHolder, final int position) {
            // position is used directly as an index into mDatas.
            convert(searchSectionViewHolder, mDatas.get(position), position);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder searchSectionHeaderViewHolder) {
            covertHeader(searchSectionHeaderViewHolder);
        }

        /**
         * Hooks that the subclass implements to fill an entry row and the header.
         * onBindItemViewHolder and onBindHeaderViewHolder pass the holders created above to them.
         */
        abstract void convert(RecyclerView.ViewHolder searchSectionHeaderViewHolder, T t, int position);

        abstract void covertHeader(RecyclerView.ViewHolder searchSectionHeaderViewHolder);
    }

    /**
     * 搜索历史
     */
    class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView tv_sort;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            // The cast requires the item_search_history layout to give tv_sort an
            // AppCompatTextView.
            tv_sort = (AppCompatTextView) itemView.findViewById(R.id.tv_sort);
        }
    }

    class SearchHistoryHeaderViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView tv_type;


        public SearchHistoryHeaderViewHolder(View itemView) {
            super(itemView);
            // The cast requires the item_section_search_header layout to give tv_type an
            // AppCompatTextView.
            tv_type = (AppCompatTextView) itemView.findViewById(R.id.tv_type);

        }
    }
}
