/*
 * Shows the signed-in user's tiny classes (MyTinyClass rows) in a paged list with pull-to-refresh,
 * load-more and two modes: NORMAL, where each row has a swipe menu, and EDIT, where rows get
 * checkboxes for batch actions. onRefresh and onLoadMore ask the presenter for a page at offset
 * start, and showMyTinyClass puts the result into the adapter. Checked rows are kept in two
 * parallel lists, one of ids and one of objects. Batch delete goes through the presenter; removal
 * from a sort and permission changes call Api directly. RxManager events from other screens patch
 * rows in place, and a main-thread Handler triggers adapter refreshes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.event.ModifyOneTinyClassEvent;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.ui.mine.contract.MyTinyClassContract;
import net.ixrito.wkzjapp.ui.mine.model.MyTinyClassModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyTinyClassPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.recyclerview.CommonItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * Receives presenter results through the MyTinyClassContract.View callbacks, and gets
 * pull-to-refresh and scroll-to-end callbacks from the IRecyclerView.
 */
public class MyTinyClassActivity extends BaseActivity<MyTinyClassPresenter, MyTinyClassModel> implements MyTinyClassContract.View, OnLoadMoreListener, OnRefreshListener {
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.cb_choose_all)
    CheckBox cb_choose_all;
    @Bind(R.id.ll_edit_bottom)
    LinearLayout ll_edit_bottom;
    @Bind(R.id.rl_edit_top)
    RelativeLayout rl_edit_top;


    /**
     * Besides the rows, the adapter's page bean carries a refresh flag, which showMyTinyClass and
     * showErrorTip read to tell whether a response or error belongs to a refresh or a load-more.
     */
    private CommonRecycleViewAdapter<MyTinyClass> adapter;
    /**
     * Holds ids only for the single delete started from a row's swipe menu; deleteMyTinyClass
     * fills it and deleteTinyClassSuccess clears it.
     */
    List<Integer> list = new ArrayList<>();
    /**
     * Holds the resid of every checked row, kept in step with deleteList, which holds the same
     * rows as objects. Batch requests send these ids, while success handlers update or remove rows
     * through deleteList.
     */
    private List<Integer> chooseResIdList = new ArrayList<>();
    List<MyTinyClass> deleteList = new ArrayList<>();
    /**
     * Number of rows counted as loaded, sent as the offset of the next page request. It grows by
     * each page's size and shrinks by the number of rows deleted or removed.
     */
    private int start = 0;

    /**
     * Filters passed unchanged to every connectVM call; getStringExtra leaves them null when the
     * starting intent lacks the extra.
     */
    private String reskind = "";
    private String keyword = "";
    private int offset;
    /**
     * Read by convert on every bind, so a mode change only shows once the adapter is notified.
     */
    private Mode mode = Mode.NORMAL;
    /**
     * Row last picked for modify, removal from sort or swipe delete, remembered so the
     * "modify_one_success" event can find it among the adapter's rows.
     */
    private MyTinyClass modifyTinyClass;

    @Override
    public int getLayoutId() {
        return R.layout.act_my_tiny_class;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        reskind = intent.getStringExtra("reskind");
        keyword = intent.getStringExtra("keyword");
        // The subscriptions go in before the adapter exists; their callbacks use adapter only when
        // an event arrives later.
        onMsg();

        initHeader();
        // Edit bars start hidden to match the initial NORMAL mode.
        rl_edit_top.setVisibility(View.GONE);
        ll_edit_bottom.setVisibility(View.GONE);
        initRecyclerView();
    }

    private void onMsg() {
        mRxManager.on("modify_authority_some_success", new Action1<String>() {
            @Override
            public void call(String s) {
                // Each selected row is found by indexOf, which compares with MyTinyClass.equals,
                // and is given permittype "80"; the adapter list is changed in place, so a notify
                // is enough to redraw.
                List<MyTinyClass> all = adapter.getAll();
                for (MyTinyClass myTinyClass : deleteList) {
                    all.get(all.indexOf(myTinyClass)).setPermittype("80");
                }
                adapter.notifyDataSetChanged();
            }
        });

        mRxManager.on("modify_one_success", new Action1<ModifyOneTinyClassEvent>() {
            @Override
            public void call(ModifyOneTinyClassEvent modifyOneTinyClassEvent) {
                // If no row has been picked yet, the event is ignored.
                if (modifyTinyClass != null) {
                    // The adapter holds the row found by equals, so the event's fields are copied
                    // onto that instance rather than onto modifyTinyClass itself.
                    MyTinyClass myTinyClass = adapter.getAll().get(adapter.getAll().indexOf(modifyTinyClass));
                    myTinyClass.setPermittype(modifyOneTinyClassEvent.getPermittype());
                    myTinyClass.setBookletdesc(modifyOneTinyClassEvent.getBookletdesc());
                    myTinyClass.setGradedesc(modifyOneTinyClassEvent.getGradedesc());
                    myTinyClass.setTitle(modifyOneTinyClassEvent.getTitle());
                    myTinyClass.setSubjectdesc(modifyOneTinyClassEvent.getSubjectdesc());
                    myTinyClass.setResdesc(modifyOneTinyClassEvent.getResdesc());
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }


    /**
     * Created in a field initializer of the activity, so it is bound to the main looper and its
     * messages run on the UI thread. Worker code sends a message here instead of touching the
     * adapter itself. arg1 selects the action: 10003 comes from chooseRunnable, 10004 from
     * AuthorityModifyRunnable, 10002 is also accepted, and other values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 10002:
                case 10003:
                case 10004:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on a new thread after a permission change succeeds. It writes the new permittype into
     * every row of deleteList still held by the adapter, then hands the redraw to the main-thread
     * handler with arg1 10004.
     */
    public class AuthorityModifyRunnable implements Runnable {
        private String authority;

        public AuthorityModifyRunnable(String authority) {
            this.authority = authority;
        }

        @Override
        public void run() {
            List<MyTinyClass> all = adapter.getAll();
            for (MyTinyClass myTinyClass : deleteList) {
                // The contains check skips rows that are no longer in the adapter, for which
                // indexOf would return -1.
                if (all.contains(myTinyClass)) {
                    all.get(all.indexOf(myTinyClass)).setPermittype(authority);
                }
            }
            Message obtain = Message.obtain();
            obtain.arg1 = 10004;
            handler.sendMessage(obtain);
        }
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<MyTinyClass>(mContext, R.layout.item_my_tiny_class) {

            @Override
            public void convert(ViewHolderHelper helper, final MyTinyClass myTinyClass) {
                // In edit mode the row shows its checkbox and swiping is turned off, so the swipe
                // menu cannot be opened while the user is selecting rows.
                if (mode == Mode.EDIT) {
                    helper.getView(R.id.cb_choose).setVisibility(View.VISIBLE);
                    final CheckBox cb_choose = (CheckBox) helper.getView(R.id.cb_choose);
                    // The listener is set again on every bind because row views are recycled, and
                    // the captured myTinyClass must be the row now shown.
                    cb_choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CheckBox cb = (CheckBox) v;
                            // By the time onClick runs, the click has already toggled the box, so
                            // isChecked is the new state.
                            if (cb.isChecked()) {
                                chooseResIdList.add(myTinyClass.getResid());
                                deleteList.add(myTinyClass);
                                myTinyClass.setChoose(true);
                            } else {
                                // Integer.valueOf makes this call remove(Object) by value; passing
                                // an int would call remove(int) and remove by index.
                                chooseResIdList.remove(Integer.valueOf(myTinyClass.getResid()));
                                deleteList.remove(myTinyClass);
                                myTinyClass.setChoose(false);
                            }
                            // Every toggle re-syncs the select-all box.
                            checkChooseAll();
                        }
                    });
                    // setChecked on a box does not fire its OnClickListener, so restoring the
                    // saved state during a bind never changes the selection lists.
                    cb_choose.setChecked(myTinyClass.isChoose());
                    ((SwipeMenuView) helper.getView(R.id.sm)).setSwipeEnable(false);
                } else {
                    // In normal mode the checkbox is hidden, and the swipe menu with its delete
                    // and more buttons is enabled.
                    helper.getView(R.id.cb_choose).setVisibility(View.GONE);
                    ((SwipeMenuView) helper.getView(R.id.sm)).setSwipeEnable(true);
                    ((SwipeMenuView) helper.getView(R.id.sm)).setLeftSwipe(true);
                    helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteMyTinyClass(myTinyClass);
                        }
                    });

                    helper.getView(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMore(myTinyClass);
                        }
                    });
                }

                int screenWidth = DisplayUtil.getScreenWidth(MyTinyClassActivity.this);
                // Cover width is a third of the screen width minus 40, and height is that width
                // scaled 9:16, all in integer math. Example: screenWidth 1080 gives 1040/3 = 346
                // wide and 346*9/16 = 194 high.
                int height = (screenWidth - 40) / 3 * 9 / 16;
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
                linearParams.height = height;
                linearParams.width = (screenWidth - 40) / 3;

                helper.getView(R.id.iv_cover).setLayoutParams(linearParams);
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                ImageLoaderUtils.display(MyTinyClassActivity.this, iv_cover, myTinyClass.getThumbsmall());
                helper.setText(R.id.tv_title, myTinyClass.getTitle());
                helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(myTinyClass.getSubjectdesc()));
                helper.setText(R.id.tv_subject, myTinyClass.getSubjectdesc());
                helper.setText(R.id.tv_desc, myTinyClass.getGradedesc() + " " + myTinyClass.getBookletdesc());

                AppCompatTextView tv_time = helper.getView(R.id.tv_time);
                // Takes characters at indexes 5 through 15 of createtime; a createtime shorter
                // than 16 characters makes substring throw StringIndexOutOfBoundsException.
                Spanny spanny = new Spanny(getString(R.string.upload_time))
                        .append(myTinyClass.getCreatetime().substring(5, 16), new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
                tv_time.setText(spanny);

                TextView tv_detail = (TextView) helper.getView(R.id.tv_detail);
                // Builds the detail line of time, collect, view and comment counts, with each
                // value coloured black after its label.
                tv_detail.setText(SpannableStringUtils.getBuilder("上传时间: ").with(mContext)
                        .append(myTinyClass.getCreatetime().substring(5, 16) + " ").setForegroundColor(getResources().getColor(R.color.black))
                        .append("收藏: ").append(myTinyClass.getCollectnum() + " ").setForegroundColor(getResources().getColor(R.color.black))
                        .append("观看: ").append(myTinyClass.getNotenum() + " ").setForegroundColor(getResources().getColor(R.color.black))
                        .append("评论: ").append(myTinyClass.getCommentnum() + " ").setForegroundColor(getResources().getColor(R.color.black))
                        .create());

                // Taps on the content area open the detail screen for this row.
                helper.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(MyTinyClassActivity.this, myTinyClass);
                    }
                });
            }

        };
        // Rows are stacked vertically, with CommonItemDecoration spacing between them.
        ir.setLayoutManager(new LinearLayoutManager(mContext));
        ir.addItemDecoration(new CommonItemDecoration(this));

        ir.setAdapter(adapter);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        // Refreshing is turned on only after the adapter and both listeners are attached.
        ir.setRefreshing(true);
    }

    /**
     * Opens a two-item menu for one row: item 0 opens the modify screen, item 1 removes the row
     * from its sort.
     */
    private void showMore(final MyTinyClass myTinyClass) {
        ArrayList<String> menuItems = new ArrayList<>();

        menuItems.add(getString(R.string.modify));
        menuItems.add(getString(R.string.remove_from_sort));

        final NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                // Remembered so the "modify_one_success" event can update this row
                                // when the modify screen reports back.
                                modifyTinyClass = myTinyClass;
                                Intent intent = new Intent(MyTinyClassActivity.this, NewModifyTinyClassActivity.class);
                                intent.putExtra("from_where", "from_singe_tc_modify");
                                // The row object goes to the modify screen as an intent extra.
                                intent.putExtra("mytinyclass", myTinyClass);
                                startActivity(intent);
                                break;
                            case 1:
                                modifyTinyClass = myTinyClass;
                                removeFromSort(myTinyClass);

                                break;
                            default:
                                break;
                        }
                        // The dialog closes after any choice, including positions other than 0 and
                        // 1.
                        dialog.dismiss();
                    }
                })

                .build()
                .setDatas(menuItems);

        dialog.show();
    }

    /**
     * Asks for confirmation before deleting one row; cancel only closes the dialog.
     */
    private void deleteMyTinyClass(final MyTinyClass deleteTinyClass) {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .setTitleText(getString(R.string.ensure_to_delete_this_tiny_class))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The row goes into both list and deleteList because
                        // deleteTinyClassSuccess removes the rows in deleteList from the adapter.
                        modifyTinyClass = deleteTinyClass;
                        list.add(deleteTinyClass.getResid());
                        deleteList.add(deleteTinyClass);
                        // Sends the single-delete id list, not chooseResIdList; both paths end in
                        // deleteTinyClassSuccess.
                        mPresenter.deleteTinyClass(list);
                        sweetAlertDialog.cancel();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Wraps one row into one-element id and object lists and passes an empty tagtext to
     * putTinyClsToSort.
     */
    private void removeFromSort(MyTinyClass myTinyClass) {
        List<Integer> list = new ArrayList<Integer>();
        list.add(myTinyClass.getResid());

        List<MyTinyClass> list1 = new ArrayList<MyTinyClass>();
        list1.add(myTinyClass);
        putTinyClsToSort(list, "", list1);
    }

    /**
     * Sends a JSON body of the form {"resid":[ids],"tagtext":text} through Api. On success it
     * shows the server message, posts "put_tiny_class_to_sort_success", removes the given rows
     * from the adapter and selection lists, and closes the screen once no rows remain.
     */
    private void putTinyClsToSort(List<Integer> clsId, String tagtext, final List<MyTinyClass> myTinyClass) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", clsId);
        map.put("tagtext", tagtext);

        Gson gson = new Gson();
        // The body is serialized here, so changes made later to clsId do not alter the request.
        String s = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);

        // RxSchedulers.io_main runs the request off the main thread and delivers _onNext on the
        // main thread, where the adapter can be changed.
        Api.getDefault(1000).putTinyClsToSort(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {

                        ToastUitl.showShort(baseRespose.getMsg());
                        mRxManager.post("put_tiny_class_to_sort_success", "");

                        // start is reduced first because, when called from the batch remove,
                        // myTinyClass is deleteList itself and is emptied below. Example: start 20
                        // with 3 rows removed gives 17, the number of rows still shown, for the
                        // next load-more offset.
                        start = start - myTinyClass.size();
                        adapter.removeAll(myTinyClass);
                        for (MyTinyClass removed : myTinyClass) {
                            // Integer.valueOf removes by value, not by index.
                            chooseResIdList.remove(Integer.valueOf(removed.getResid()));
                        }
                        deleteList.removeAll(myTinyClass);
                        // An empty list after removal closes the activity.
                        if (adapter.getAll().size() == 0) {
                            finish();
                        }

                    }
                });
    }

    /**
     * 检测 chooseResIdList 和 所有文件大小，如果相同，则 "全选 checkbox" 选中
     */
    private void checkChooseAll() {
        // offset is total rows minus chosen ids. Example: 5 rows with 3 chosen gives 2, so the box
        // is cleared; 5 with 5 chosen gives 0, so it is checked. With no rows and nothing chosen
        // the result is 0, which also checks the box.
        offset = adapter.getAll().size() - chooseResIdList.size();
        if (offset > 0) {
            cb_choose_all.setChecked(false);
        } else {
            cb_choose_all.setChecked(true);
        }
    }

    /**
     * Called by showMyTinyClass when a refresh returns no rows, with a styled prompt; the body is
     * empty.
     */
    public void showEmptyView(CharSequence tips) {

    }

    /**
     * Called by showMyTinyClass when a refresh returns rows; the body is empty.
     */
    public void hideEmptyView() {


    }


    /**
     * 模式
     */
    private enum Mode {
        /**
         * 一般模式
         */
        NORMAL,
        /**
         * 编辑模式
         */
        EDIT
    }

    /**
     * 切换了两种模式
     *
     * @param mode
     */
    private void changeMode(Mode mode) {
        // Entering EDIT swaps the title bar for the edit bars; the current selection is kept.
        if (mode == Mode.EDIT) {
            this.mode = mode;
            rl_edit_top.setVisibility(View.VISIBLE);
            ll_edit_bottom.setVisibility(View.VISIBLE);
            ntb.setVisibility(View.GONE);
        } else {
            this.mode = mode;
            // Leaving edit mode clears the choose flag on each selected row before emptying both
            // lists, so rebound rows and the select-all box all show unchecked.
            for (MyTinyClass chosen : deleteList) {
                chosen.setChoose(false);
            }
            deleteList.clear();
            chooseResIdList.clear();
            cb_choose_all.setChecked(false);
            rl_edit_top.setVisibility(View.GONE);
            ll_edit_bottom.setVisibility(View.GONE);
            ntb.setVisibility(View.VISIBLE);
        }
        // convert reads mode, so every row must be rebound for the change to show.
        adapter.notifyDataSetChanged();
    }

    private void initHeader() {
        // The back arrow in the title bar closes the activity.
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.my_tiny_class));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // The page bean flag tells which request failed: a failed refresh stops the spinner, a
        // failed load-more shows the footer's error state.
        if (adapter.getPageBean().isRefresh()) {
            ir.setRefreshing(false);
        } else {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void showMyTinyClass(BaseRespose<List<MyTinyClass>> myTinyClassList) {

        // When data is null the adapter is left as it is; start grows by 0 and only the edit-mode
        // check below runs.
        List<MyTinyClass> data = myTinyClassList.getData();
        // The offset grows by the size of the returned page before the end check below, so a page
        // that reaches the server's total count is appended and the list is marked as
        // finished.
        start = start + (data == null ? 0 : data.size());
        if (data != null) {
            // A refresh response clears the flag so later responses count as load-more. With no
            // rows it hides the edit icon and marks the list ended; otherwise it replaces every
            // row and hides the footer.
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                if (data.size() == 0) {
                    ntb.setRightVisibility(false);
                    showEmptyView(SpannableStringUtils.getBuilder("还没有微课,赶紧\"")
                            .setForegroundColor(getResources().getColor(R.color.common_gray))
                            .with(mContext)
                            .append("录课")
                            .setForegroundColor(getResources().getColor(R.color.theme_main_basecolor))
                            .append("\"吧!")
                            .setForegroundColor(getResources().getColor(R.color.common_gray))
                            .create());
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);

                } else {
                    ntb.setRightVisibility(true);
                    ntb.setRightImagSrc(R.drawable.modify_all);
                    // Installed on each non-empty refresh; the icon toggles between NORMAL and
                    // EDIT.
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
                    hideEmptyView();
                    adapter.replaceAll(data);
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                }


            } else {
                adapter.addAll(data);
                // Example: with a reported item count of 25 and pages of 10, 10 and 5 rows, start
                // becomes 10, 20 and 25, and only the third page sets THE_END.
                if (start < myTinyClassList.getItemCount()) {
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }

            }

        }

        // New rows arrive unchecked, so in edit mode select-all is re-evaluated against the larger
        // list.
        if (mode == Mode.EDIT) {
            checkChooseAll();
        }
    }

    @Override
    public void deleteTinyClassSuccess(DeleteTinyClassResponse deleteTinyClassResponse) {
        // Handles both the single swipe delete and the batch delete; in either case deleteList
        // holds the rows to drop.
        showShortToast(deleteTinyClassResponse.getMsg());
        list.clear();
        // start is reduced before deleteList is cleared, so the count is still available; the rows
        // leave the adapter by object.
        start = start - deleteList.size();
        adapter.removeAll(deleteList);
        deleteList.clear();
        chooseResIdList.clear();
        // Tells other screens, through RxManager, that rows were deleted.
        mRxManager.post("delete_sort_t_success", "");
    }

    @Override
    public void onRefresh() {
        // The flag is set before the request so showMyTinyClass and showErrorTip treat the reply
        // as a refresh. Starting again from offset 0 also empties both selection lists.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        chooseResIdList.clear();
        deleteList.clear();
        mPresenter.connectVM(start, reskind, keyword);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The scroll-to-end callback fetches a page only when the recycler view reports it can
        // load more.
        if (ir.canLoadMore()) {
            // Marks the pending reply as a load-more, so it is appended at offset start.
            adapter.getPageBean().setRefresh(false);
            mPresenter.connectVM(start, reskind, keyword);
        }
    }

    /**
     * Handles the edit-bar buttons, the select-all box and the floating button.
     */
    @OnClick({R.id.cb_choose_all, R.id.tv_complete, R.id.tv_delete, R.id.tv_modify_authority, R.id.tv_remove, R.id.class_float_btn})
    public void click(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.cb_choose_all:
                // The click has already toggled the select-all box, so chooseRunnable reads the
                // new state; it runs right here on the main thread.
                chooseRunnable.run();
                break;
            case R.id.tv_complete:
                changeMode(Mode.NORMAL);
                break;
            case R.id.tv_delete:
                // Each batch action needs at least one checked row and shows a toast otherwise.
                if (chooseResIdList.size() == 0) {
                    showShortToast("请选择微课");
                    break;
                }
                // Sends the checked ids through the presenter; deleteTinyClassSuccess then removes
                // the rows in deleteList.
                mPresenter.deleteTinyClass(chooseResIdList);
                break;
            case R.id.tv_modify_authority:
                if (chooseResIdList.size() == 0) {
                    showShortToast("请选择微课");
                    break;
                }
                AuthorityModify();
                break;
            case R.id.tv_remove:
                if (chooseResIdList.size() == 0) {
                    showShortToast("请选择微课");
                    break;
                }
                // Passes the selection lists themselves, which putTinyClsToSort serializes at once
                // and empties on success.
                putTinyClsToSort(chooseResIdList, "", deleteList);
                break;
			case R.id.class_float_btn:
				ShareManager.getInstance().startWkbApp(this);
				break;
            default:
                break;
        }
    }

    /**
     * Offers three permission choices. Items 0 and 2 send permittype "10" and "90" with an empty
     * class list. Item 1 opens ModifyTinyClassAuthorityActivity with the checked ids as a JSON
     * array and type "changesome".
     */
    private void AuthorityModify() {
        ArrayList<String> menuItems = new ArrayList<>();

        menuItems.add("公开");
        menuItems.add("仅班级公开");
        menuItems.add("私有");

        final NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(mContext)
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                List<Integer> clsList = new ArrayList<Integer>();
                                requestAuthorityModify("10", clsList);
                                break;
                            case 1:
                                Intent intent = new Intent(MyTinyClassActivity.this, ModifyTinyClassAuthorityActivity.class);
                                Gson gson = new Gson();

                                // Gson turns the id list into a JSON array string for the intent
                                // extra.
                                String s = gson.toJson(chooseResIdList);
                                intent.putExtra("chooselist", s);
                                intent.putExtra("type", "changesome");
                                startActivity(intent);
                                break;
                            case 2:
                                List<Integer> clsList1 = new ArrayList<Integer>();
                                requestAuthorityModify("90", clsList1);
                                break;
                            default:
                                break;
                        }
                        // The dialog closes whichever item was chosen.
                        dialog.dismiss();
                    }
                })

                .build()
                .setDatas(menuItems);
        dialog.show();
    }

    /**
     * Posts {"resid":chosen ids,"permittype":s,"clsid":classIdList}. On success it shows the
     * server message and applies s to the selected rows on a worker thread, which then returns the
     * redraw to the handler.
     */
    private void requestAuthorityModify(final String s, List<Integer> classIdList) {
        Map<String, Object> map = new HashMap<>();
        // The ids always come from chooseResIdList, whatever list the caller holds.
        map.put("resid", chooseResIdList);
        map.put("permittype", s);
        map.put("clsid", classIdList);
        Gson gson = new Gson();

        String s1 = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s1);
        Api.getDefault(1000).modifyTinyClassAutority(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        showShortToast(baseRespose.getMsg());
                        // s is final so the runnable gets the same permittype that was sent.
                        new Thread(new AuthorityModifyRunnable(s)).start();
                    }
                });
    }

    /**
     * Makes the selection match the select-all box: when it is checked, every unchosen row is
     * added; when it is not, every chosen row is removed. Checking isChoose first keeps both lists
     * free of duplicates. Finally it asks the handler, with arg1 10003, to redraw.
     */
    private Runnable chooseRunnable = new Runnable() {
        @Override
        public void run() {
            List<MyTinyClass> all = adapter.getAll();
            for (MyTinyClass myTinyClass : all) {
                if (cb_choose_all.isChecked()) {
                    if (!myTinyClass.isChoose()) {
                        myTinyClass.setChoose(true);
                        deleteList.add(myTinyClass);
                        chooseResIdList.add(myTinyClass.getResid());
                    }
                } else {
                    if (myTinyClass.isChoose()) {
                        myTinyClass.setChoose(false);
                        deleteList.remove(myTinyClass);
                        // Integer.valueOf removes the id by value, not by index.
                        chooseResIdList.remove(Integer.valueOf(myTinyClass.getResid()));
                    }
                }
            }
            Message message = Message.obtain();
            message.arg1 = 10003;
            handler.sendMessage(message);
        }
    };

    @Override
    protected void onDestroy() {
        // The base class teardown runs first, then the handler is cleared.
        super.onDestroy();
        // Clears any pending post of chooseRunnable on this handler. The runnable itself is
        // run on the main thread.
        handler.removeCallbacks(chooseRunnable);
    }

}
