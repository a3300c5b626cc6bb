/*
 * Lets the user search classes by keyword and ask to join one of them. Text typed in the search
 * box is copied into keyword, and both the keyboard search action and the title bar's right text
 * call getData, which always requests page 1 from the presenter. returnClassSearchData then fills
 * the list. Each row's join button opens a dialog; confirming it posts the class id and reason as
 * JSON, and a successful answer shows a toast, posts an event and closes the screen. getData needs
 * the adapter, and initView builds it before any user input can reach a search.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.ClasssSearch;
import net.ixrito.wkzjapp.bean.JoinClass;
import net.ixrito.wkzjapp.bean.event.JoinClassEven;
import net.ixrito.wkzjapp.ui.classes.contract.ClassSearchContract;
import net.ixrito.wkzjapp.ui.classes.model.ClassSearchModel;
import net.ixrito.wkzjapp.ui.classes.presenter.ClassSearchPresenter;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.dialog.JoinClassDialog;
import net.ixrito.wkzjapp.widegt.dialog.OnJoinClassClickListener;
import net.ixrito.wkzjapp.widegt.etittext.ClearEditText;
import net.ixrito.wkzjapp.widegt.recyclerview.CommonLineDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReJoinClassActivity extends BaseActivity<ClassSearchPresenter, ClassSearchModel> implements ClassSearchContract.View,OnRefreshListener, OnLoadMoreListener{


    @Bind(R.id.ntb)
    TitleBar ntb;
    @Bind(R.id.et_search)
    ClearEditText et_search;

    private int MSG_SEARCH = -1;
    private int SEND_SEARCH_MSG_DELAY = 500;
    /**
     * afterTextChanged compares the text length against this value.
     */
    private int CLASS_NUM_LENGTH = 6;
    /**
     * Holds the last non-empty text of the search box; onTextChanged ignores empty text, so after
     * the box is cleared a new search still uses the previous term.
     */
    private String keyword = "";

    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Next page number: returnClassSearchData increments it after each non-empty result, and
     * getData and onRefresh set it back to 1.
     */
    private int page = 1;

    /**
     * Created during construction on the thread that builds the activity; any message it receives
     * starts a search.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            getData();
        }
    };
    /**
     * Its page bean's refresh flag tells returnClassSearchData whether to replace the rows or
     * append to them.
     */
    private CommonRecycleViewAdapter<ClasssSearch> adapter;

    /**
     * Every search restarts at page 1, and its rows replace the last search's; the page value that
     * returnClassSearchData advances is reset here before each request.
     */
    private void getData() {
        page = 1;
        adapter.getPageBean().setRefresh(true);
        mPresenter.getClassSearchDataRequest(keyword, page);
    }

    public static Intent getLaunchIntent(Context context){
        Intent intent = new Intent(context, ReJoinClassActivity.class);
        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.classes_act_re_join_class;
    }

    @Override
    public void initPresenter() {
        // Hands the presenter this activity as its view, together with the model.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {

        initHeader();
        initSearch();

        // Runs after the listeners are set up, but those listeners only call getData on later user
        // input, by which time the adapter exists.
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<ClasssSearch>(this, R.layout.item_classsearch) {
            @Override
            public void convert(ViewHolderHelper helper, ClasssSearch classsSearch) {

                helper.setText(R.id.class_name, classsSearch.getClassname());
                // Example: class id "100200", grade "Grade 7" and user "tutor" give "（100200)
                // Grade 7 tutor".
                helper.setText(R.id.classdesc1, "（" + classsSearch.getClassid() + ") " + classsSearch.getGradedesc() + " " + classsSearch.getUsername());

                // The default class logo is passed for both fallback image slots, and the value
                // stored under class_portrait is passed as the signature.
                ImageLoaderUtils.displayWithSignature(ReJoinClassActivity.this, (CircleImageView) helper.getConvertView().findViewById(R.id.class_head), classsSearch.getThumbsmall(),
                        R.drawable.class_default_logo, R.drawable.class_default_logo
                        , AppApplication.get("class_portrait", ""));

                // Each bound row gets a listener that captures that row's item, so confirming the
                // dialog joins the class shown in that row.
                helper.setOnClickListener(R.id.class_join_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        JoinClassDialog joinClassDialog = new JoinClassDialog(ReJoinClassActivity.this);
                        joinClassDialog.setOnJoinClassClickListener(new OnJoinClassClickListener() {

                            @Override
                            public void onConfirm(Dialog dialog, View customView, String redoReason) {
                                // The dialog is passed along so that doRequest can close it once
                                // the join answer arrives.
                                doRequest(classsSearch.getClassid(), redoReason, dialog);
                            }

                            @Override
                            public void onCancel(Dialog dialog, View customView) {
                                dialog.cancel();
                            }
                        });
                        joinClassDialog.show();
                    }
                });
            }
        };

        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(this));
        ir.addItemDecoration(new CommonLineDecoration(this));
        // Pull-to-refresh and load-more are both switched off, so the list changes only through
        // explicit searches.
        ir.setLoadMoreEnabled(false);
        ir.setRefreshEnabled(false);
    }

    /**
     * 申请加入班级
     * @param classid
     * @param redoReason
     * @param dialog
     */
    private void doRequest(String classid, String redoReason, final Dialog dialog) {
        // The request body is a JSON object whose auditinfo is the reason typed in the dialog.
        Map<String, Object> params = new HashMap<>();
        params.put("classid", classid);
        params.put("auditinfo", redoReason);

        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).joinClass(body).compose(RxSchedulers.<BaseRespose<JoinClass>>io_main()).subscribe(new RxSubscriber<BaseRespose<JoinClass>>(mContext) {

            @Override
            protected void _onNext(BaseRespose<JoinClass> returnInfo) {
                // Type "10" and type "20" each show their own success toast. Any other type shows
                // no toast, but the event is still posted and the screen still closes.
                String type = returnInfo.getData().getType();
                switch (type) {
                    case "10":
                        showShortToast(R.string.class_join_success);
                        break;
                    case "20":
                        showShortToast(R.string.class_join_success_hint);
                        break;
                }
                // Sends the type under the join_class_success tag to any listener registered for
                // it.
                mRxManager.post("join_class_success",new JoinClassEven(type));
                dialog.cancel();
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and to replace mode before searching, and getData repeats both steps.
        page = 1;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {

        // getData always restarts at page 1, so a load-more gives a fresh first-page search
        // instead of appending rows.
        if (ir.canLoadMore()) {
            getData();
        }
    }


    /**
     * This screen leaves the contract's loading and error callbacks empty, so it shows no spinner
     * or error message itself.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void returnClassSearchData(BaseRespose<List<ClasssSearch>> baseRespose) {

        List<ClasssSearch> data = baseRespose.getData();

        // A non-empty result advances page, then either replaces the rows (and clears the refresh
        // flag) or appends them. Null or empty data clears the list and shows the end footer.
        if (null != data && data.size() > 0) {
            page++;
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(data);
            } else {

                adapter.addAll(data);
            }

            // Example: after the first page arrives, page becomes 2. With a page count of 3, 2 < 3
            // hides the footer; with a page count of 2 the footer shows the end.
            if (page < baseRespose.getPageCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }

        } else {
            adapter.clear();
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.class_join));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.search));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                // Searches with the keyword last copied from the box, then hides the keyboard.
                getData();
                KeyBordUtil.hideSoftKeyboard(et_search);
            }
        });
    }

    private void initSearch() {
        et_search.addTextChangedListener(new TextWatcher() {
            private boolean isFirst = true;
            private int preLength = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Empty text is skipped, so clearing the box does not reset keyword.
                if (!TextUtils.isEmpty(charSequence)) {
                    keyword = charSequence.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (!isFirst && editable.length() > preLength && editable.length() >= CLASS_NUM_LENGTH) {
                }

                // Once the text has been exactly CLASS_NUM_LENGTH (6) characters long, isFirst
                // stays false for the rest of this screen's life.
                if (editable.length() == CLASS_NUM_LENGTH) {
                    isFirst = false;
                }
                // Stores this length so the next call can tell whether the text grew or shrank.
                preLength = editable.length();
            }
        });

        et_search.setOnClearClickListener(new ClearEditText.OnClearClickListener() {
            @Override
            public void onClear() {
                // Clearing empties the list only; keyword keeps its old value and no request is
                // sent.
                adapter.clear();
            }
        });


        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    // Only the search action runs a query. Returning false leaves the action
                    // unconsumed, so the editor still applies its default handling.
                    case EditorInfo.IME_ACTION_SEARCH:

                        getData();
                        KeyBordUtil.hideSoftKeyboard(et_search);
                        break;
                    default:

                        break;
                }

                return false;
            }
        });
    }
}
