/*
 * Shows a paged list of wrong questions and lets the user select and delete them. initView reads
 * filter extras from the launch intent, and initRecyclerView builds the adapter and starts a
 * refresh that calls the presenter. Results come back through showQuestions or showErrorTip, and
 * start counts the loaded items so the next page request continues from there. The title bar's
 * right icon switches between normal and edit mode. In edit mode, row checkboxes and the
 * select-all box keep chooseResIdList and deleteList in step, and a successful delete removes
 * deleteList from the adapter.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.WrongQuestion;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.ui.mine.contract.WrongQuestionContract;
import net.ixrito.wkzjapp.ui.mine.model.WrongQuestionModel;
import net.ixrito.wkzjapp.ui.mine.presenter.WrongQuestionPresenter;
import net.ixrito.wkzjapp.widegt.aidrill.HtmlParseUtils;
import net.ixrito.wkzjapp.widegt.aidrill.WrongStateOption;

import rx.functions.Action1;

/**
 * Implements the contract's view callbacks plus IRecyclerView's refresh and load-more listeners,
 * so both the presenter and the list widget call back into this activity.
 */
public class WrongQuestionListActivity extends BaseActivity<WrongQuestionPresenter, WrongQuestionModel> implements WrongQuestionContract.View, OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.rl_edit_top)
    RelativeLayout rl_edit_top;
    @Bind(R.id.ll_edit_bottom)
    LinearLayout ll_edit_bottom;
    @Bind(R.id.cb_choose_all)
    CheckBox cb_choose_all;

    /**
     * These five values come from the launch intent and are passed unchanged to every
     * getWrongQuestions call.
     */
    private String subjectdesc;
    private String type;
    private String code;
    private String taskid;
    private String clogid;
    private CommonRecycleViewAdapter<WrongQuestion> adapter;
    /**
     * Offset for the next page request: reset to 0 on refresh, raised by each page's size and
     * lowered by each delete. For example, two pages of 10 give 20, and deleting 3 leaves 17, so
     * items that shifted down are not skipped.
     */
    private int start = 0;
    private boolean isLastPage = false;
    /*所有的数据条数*/
    private int allCount = 0;

    /*存放选择的错题id*/
    private List<Integer> chooseResIdList = new ArrayList<>();
    /**
     * Holds the same selected items as chooseResIdList, but as objects, so a successful delete can
     * remove them from the adapter; the two lists are always changed together.
     */
    List<WrongQuestion> deleteList = new ArrayList<>();

    //两种模式，一种是正常的，一种是编辑（可选择）
    private enum Mode{
        NORMAL, EDIT
    }
    /**
     * Read by convert on every bind, so a change only shows after notifyDataSetChanged.
     */
    private Mode mode = Mode.NORMAL;

    //修改模式
    private void changeMode(Mode mode){
        // EDIT hides the title bar and shows the edit top and bottom bars; NORMAL reverses this.
        // Selections are kept when leaving edit mode.
        if (mode == Mode.EDIT){
            this.mode = mode;
            rl_edit_top.setVisibility(View.VISIBLE);
            ll_edit_bottom.setVisibility(View.VISIBLE);
            ntb.setVisibility(View.GONE);

        }else {
            this.mode = mode;
            rl_edit_top.setVisibility(View.GONE);
            ll_edit_bottom.setVisibility(View.GONE);
            ntb.setVisibility(View.VISIBLE);

        }
        // Rebinds every row so convert shows or hides each cb_choose for the new mode.
        adapter.notifyDataSetChanged();
    }

    /**
     * The extras use the same keys that initView reads back.
     */
    public static Intent getLaunchIntent(Context context, String subjectdesc, String type, String code, String taskid, String clogid) {
        Intent launchIntent = new Intent(context, WrongQuestionListActivity.class);
        launchIntent.putExtra("subjectdesc", subjectdesc);
        launchIntent.putExtra("type", type);
        launchIntent.putExtra("code", code);
        launchIntent.putExtra("taskid", taskid);
        launchIntent.putExtra("clogid", clogid);
        return launchIntent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act__wrong_question_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

    }

    @Override
    public void initView() {
        onMsg();
        Intent intent = getIntent();
        subjectdesc = intent.getStringExtra("subjectdesc");
        type = intent.getStringExtra("type");
        code = intent.getStringExtra("code");
        taskid = intent.getStringExtra("taskid");
        clogid = intent.getStringExtra("clogid");
        initHeader();

        // The edit bars start hidden to match the initial NORMAL mode.
        rl_edit_top.setVisibility(View.GONE);
        ll_edit_bottom.setVisibility(View.GONE);

        initRecyclerView();

    }

    private void onMsg() {
        // Setting the widget to refreshing fires onRefresh, which reloads from start 0.
        mRxManager.on("submit_wrong_question_success", new Action1<String>() {
            @Override
            public void call(String s) {
                //刷新数据
                ir.setRefreshing(true);
            }
        });
        // When the all-deleted event arrives, this screen closes instead of showing an empty list.
        mRxManager.on("wrong_question_all_delete", new Action1<String>() {
            @Override
            public void call(String s) {
                //删除完毕后，关闭当前Activity
                finish();
            }
        });
        mRxManager.on("see_delete_wrong_question_success", new Action1<String>() {
            @Override
            public void call(String s) {
                ir.setRefreshing(true);
            }
        });
    }

    private void initRecyclerView() {
        // convert runs each time a row is bound, so every row reflects the current mode and its
        // item's choose flag.
        adapter = new CommonRecycleViewAdapter<WrongQuestion>(mContext, R.layout.item_wrong_question_list) {
            @Override
            public void convert(final ViewHolderHelper helper, final WrongQuestion wrongQuestion) {
                if (mode == Mode.EDIT) {
                    //编辑状态下，显示checkbox框
                    helper.getView(R.id.cb_choose).setVisibility(View.VISIBLE);
                    CheckBox cb_choose = helper.getView(R.id.cb_choose);
                    // The listener is replaced on every bind and captures this row's
                    // wrongQuestion, so a recycled view toggles the item it now shows. Removing
                    // the boxed wrongid removes the element equal to that id, not the element at
                    // that index.
                    cb_choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CheckBox cb = (CheckBox) v;
                            if (cb.isChecked()) {
                                chooseResIdList.add(Integer.valueOf(wrongQuestion.getWrongid()));
                                deleteList.add(wrongQuestion);
                                wrongQuestion.setChoose(true);
                            } else {
                                chooseResIdList.remove(Integer.valueOf(wrongQuestion.getWrongid()));
                                deleteList.remove(wrongQuestion);
                                wrongQuestion.setChoose(false);
                            }
                            checkChooseAll();
                        }
                    });
                    // Restores the saved flag on a reused view; setChecked does not fire the click
                    // listener.
                    cb_choose.setChecked(wrongQuestion.isChoose());
                } else {
                    //正常状态，不需要显示checkbox框
                    helper.getView(R.id.cb_choose).setVisibility(View.GONE);
                }
                //判断题型是单选还是多选
                helper.setText(R.id.tv_type, "01".equals(wrongQuestion.getQuesttype()) || "10".equals(wrongQuestion.getQuesttype()) ? "单选" : "多选");

                LinearLayout ll_answer = (LinearLayout) helper.getView(R.id.ll_answer);

                // This local hides the activity's type field inside convert, and the row click
                // listener below captures it, so the detail screen receives the item's type.
                String type = wrongQuestion.getType();

                AppCompatTextView tv_desc = helper.getView(R.id.tv_desc);
                // Type "20" shows the whole stem in bold with no line limit, plus its options.
                // Other types show questdesc in normal weight, cut to five lines with an ellipsis.
                // Each branch sets its own style because a recycled view keeps the last one
                // applied.
                if ("20".equals(type)) {
                    if (TextUtils.isEmpty(wrongQuestion.getStem())) {
                        helper.getView(R.id.tv_desc).setVisibility(View.GONE);
                    } else {
                        tv_desc.setEllipsize(null);
                        tv_desc.setMaxLines(Integer.MAX_VALUE);
                        tv_desc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                        String paramvalue = wrongQuestion.getStem();
                        helper.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                        tv_desc.setText(HtmlParseUtils.parse(HtmlParseUtils.formatStr(paramvalue), tv_desc));
                    }
                    ll_answer.setVisibility(View.VISIBLE);
                    // Clears options from the previous binding, then adds one WrongStateOption per
                    // entry with its index i.
                    ll_answer.removeAllViews();
                    List<String> optioninfo = wrongQuestion.getOptioninfo();
                    for (int i = 0; i < optioninfo.size(); i++) {
                        WrongStateOption option = new WrongStateOption(WrongQuestionListActivity.this);
                        option.setDesc(i, HtmlParseUtils.formatNullStr(optioninfo.get(i)));
                        ll_answer.addView(option);
                    }

                } else {
                    tv_desc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                    tv_desc.setMaxLines(5);

                    ll_answer.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(wrongQuestion.getQuestdesc())) {
                        helper.getView(R.id.tv_desc).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_desc, wrongQuestion.getQuestdesc());
                    }

                }

                helper.setText(R.id.tv_wrong_num, wrongQuestion.getWrongnum());
                helper.setText(R.id.tv_right_num, wrongQuestion.getCorrectnum());

                ImageView imgDesc = helper.getView(R.id.iv_desc);
                // Only the first image is shown; with no images the view is cleared so a recycled
                // row drops the old picture.
                if (wrongQuestion.getImages() != null && wrongQuestion.getImages().size() != 0) {
                    MediaPic pic = wrongQuestion.getImages().get(0);
                    String imgurl = pic.getUri();
                    int height = pic.getHeight();
                    // Caps the height at a limit derived from px80; for example, with a limit of
                    // 160 and a 300-high picture, 160 is passed to loadImageLeftCrop.
                    int height_limit= DisplayUtil.dip2px( getResources().getDimension(R.dimen.px80));
                    if(height> height_limit){
                        height =height_limit;
                    }
                    if(!StringUtils.isEmpty(imgurl)) {
                        ImageLoaderUtils.loadImageLeftCrop(imgDesc, imgurl, mContext, height, -1, -1);
                    }
                } else {
                    imgDesc.setImageResource(0);
                }


                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WrongQuestionListActivity.this, SeeWrongQuestionActivity.class);
                        // Sends the whole loaded list together with start, isLastPage and
                        // allCount, so the detail screen gets the same list and paging position.
                        intent.putParcelableArrayListExtra("wrongquestion", (ArrayList<? extends Parcelable>) adapter.getAll());
                        // Subtracts 2, so adapter position 2 becomes index 0 of adapter.getAll().
                        intent.putExtra("index", helper.getAdapterPosition() - 2);
                        intent.putExtra("start", start);
                        intent.putExtra("islastpage", isLastPage);
                        intent.putExtra("subjectdesc", subjectdesc);
                        intent.putExtra("allcount", allCount);

                        intent.putExtra("type", type);
                        intent.putExtra("code", code);
                        intent.putExtra("taskid", taskid);
                        intent.putExtra("clogid", clogid);
                        startActivity(intent);
                    }
                });

            }
        };
        ir.setLoadMoreEnabled(true);
        ir.setRefreshEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // A one-column grid lays the rows out as a vertical list.
        ir.setLayoutManager(new GridLayoutManager(mContext, 1));
        ir.setAdapter(adapter);
        // Entering the refreshing state fires onRefresh, which makes the first request.
        ir.setRefreshing(true);

    }

    /**
     * Number of loaded items that are not selected; zero or less means every loaded item is
     * chosen.
     */
    private int offset;//判断是否全选

    /**
     * Compares counts only, against the items loaded so far. With 20 loaded and 20 chosen, offset
     * is 0 and the box is checked; if a further page loads in edit mode, offset turns positive and
     * the box is unchecked.
     */
    private void checkChooseAll(){
        offset = adapter.getAll().size() - chooseResIdList.size();
        if (offset >0){
            //说明没有选择完
            cb_choose_all.setChecked(false);
        }else {
            //全选
            cb_choose_all.setChecked(true);
        }
    }


    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.my_wrong_list));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ntb.setRightVisibility(true);
        ntb.setRightImagSrc(R.drawable.modify_all);
        // The right icon toggles between the two modes; the same tap enters and leaves edit mode.
        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                if (mode == Mode.NORMAL) {
                    changeMode(Mode.EDIT);
                } else {
                    changeMode(Mode.NORMAL);
                }
            }
        });
    }

    /**
     * Reached through the generated binder's listeners. The three ids select or clear all, leave
     * edit mode, or delete.
     */
    @OnClick({R.id.cb_choose_all, R.id.tv_complete, R.id.ll_edit_bottom})
    public void click(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            // By the time the click arrives, the checkbox has already toggled, so chooseRunnable
            // reads the new checked state.
            case R.id.cb_choose_all:
                /*在主线程中处理全选*/
                chooseRunnable.run();
                break;
            case R.id.tv_complete:
                changeMode(Mode.NORMAL);
                break;
            case R.id.ll_edit_bottom:
                // The ids are cleared only in deleteWrongQuestionSuccess and onRefresh, so the
                // selection stays until one of those runs.
                if (chooseResIdList.size() == 0) {
                    showShortToast("请选择微课");
                } else {
                    mPresenter.deleteWrongQuestion(chooseResIdList);
                }
                break;
        }
    }

    /**
     * Every arg1 value it handles only redraws the list; chooseRunnable sends 10003.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 10002: {
                    //数据改变。刷新ui
                    adapter.notifyDataSetChanged();
                }
                break;
                case 10003:
                    adapter.notifyDataSetChanged();
                    break;
                case 10004:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private Runnable chooseRunnable = new Runnable() {
        @Override
        public void run() {
            // Selects or clears every loaded item to match cb_choose_all, skipping items already
            // in that state so the lists get no duplicates and no missing removals.
            List<WrongQuestion> all = adapter.getAll();
            for (WrongQuestion wrongQuestion : all) {
                if (cb_choose_all.isChecked()) {
                    if (!wrongQuestion.isChoose()) {
                        wrongQuestion.setChoose(true);
                        deleteList.add(wrongQuestion);
                        chooseResIdList.add(Integer.valueOf(wrongQuestion.getWrongid()));
                    }
                } else {
                    if (wrongQuestion.isChoose()) {
                        wrongQuestion.setChoose(false);
                        deleteList.remove(wrongQuestion);
                        chooseResIdList.remove(Integer.valueOf(wrongQuestion.getWrongid()));
                    }
                }
            }
            // The loop runs on the main thread. The adapter refresh is handed to the handler so
            // notifyDataSetChanged runs on the thread that created it.
            Message msg = Message.obtain();
            msg.arg1 = 10003;
            handler.sendMessage(msg);
        }
    };

    @Override
    public void onRefresh() {
        // Restarts paging from 0 and drops the selection; the refresh flag tells showQuestions to
        // replace the rows rather than append them.
        start = 0;
        chooseResIdList.clear();
        deleteList.clear();
        adapter.getPageBean().setRefresh(true);
        mPresenter.getWrongQuestions(start, subjectdesc, type, code, taskid, clogid);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Skips the request when the widget reports it cannot load more; start already points past
        // the loaded items.
        if (ir.canLoadMore()) {
            adapter.getPageBean().setRefresh(false);
            mPresenter.getWrongQuestions(start, subjectdesc, type, code, taskid, clogid);
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Ends a pending refresh before showing the error footer; after a failed load-more the
        // flag is already false.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showQuestions(BaseRespose<List<WrongQuestion>> questions) {
        List<WrongQuestion> data = questions.getData();
        // allCount is updated even when data is null.
        allCount = questions.getItemCount();
        if (data != null) {
            // start grows before the refresh branch. For example, a refresh returning 10 of 25
            // sets start to 10, and a later page of 10 makes it 20, still below 25, so loading can
            // continue.
            start+= questions.getData().size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                // An empty refresh marks the last page without calling replaceAll.
                if (data.size() == 0) {
                    isLastPage = true;
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    adapter.replaceAll(data);
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                }
            } else {
                adapter.addAll(data);
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
            // Once start reaches the server total, paging ends; for example, 25 of 25 loaded shows
            // the end footer.
            if (start>=questions.getItemCount()) {
                isLastPage = true;
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
        // New rows arrive unselected, so the select-all box is checked again against the larger
        // list.
        if (mode == Mode.EDIT) {
            checkChooseAll();
        }
    }

    @Override
    public void deleteWrongQuestionSuccess(BaseRespose baseRespose) {
        ToastUitl.showShort("删除成功");
        // Lowers allCount and start by the number deleted, keeping the next page offset aligned
        // with the shorter list.
        adapter.removeAll(deleteList);
        allCount-= deleteList.size();
        start-= deleteList.size();
        // Posts the number deleted as a string before the lists are cleared, since after clear the
        // size would be 0.
        mRxManager.post("delete_wrong_question_success",deleteList.size()+"");
        deleteList.clear();
        chooseResIdList.clear();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(chooseRunnable);
    }
}
