/*
 * Shows the user's MyTinyClass items in a paged, pull-to-refresh recycler view. Each row has a
 * normal mode, where swiping reveals delete and "more" actions, and an edit mode, where checkboxes
 * drive batch delete or filing into a Sort. Refresh and load-more both call the presenter's
 * connectVM with the current start offset, reskind and keyword, and the presenter answers through
 * showMyTinyClass, which replaces or appends rows and advances start. The fields chooseResIdList
 * and deleteList hold the current selection, and modifyTinyClass holds the row last acted on
 * alone. Events posted through mRxManager by other screens patch rows in place or force a reload.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.Mode;
import net.ixrito.wkzjapp.bean.event.ModifyOneTinyClassEvent;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.file.Sort;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.ui.mine.activity.CreateSortActivity;
import net.ixrito.wkzjapp.ui.mine.activity.NewModifyTinyClassActivity;
import net.ixrito.wkzjapp.ui.mine.activity.ReMyTinyClassActivity;
import net.ixrito.wkzjapp.ui.mine.contract.MyTinyClassContract;
import net.ixrito.wkzjapp.ui.mine.model.MyTinyClassModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyTinyClassPresenter;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.dialog.BottomSlideUpClickListener;
import net.ixrito.wkzjapp.widegt.dialog.BottomSlideUpDialog;
import net.ixrito.wkzjapp.widegt.recyclerview.NoTopItemDecoration;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class MyTFragment extends LazyFragment<MyTinyClassPresenter, MyTinyClassModel> implements MyTinyClassContract.View, OnLoadMoreListener, OnRefreshListener {
    /**
     * Holds the resid of a swipe-confirmed single delete; deleteTinyClassSuccess reads "non-empty"
     * as "single delete" and clears it afterwards.
     */
    private List<Integer> list = new ArrayList<>();
    /**
     * Kept in step with deleteList: every chosen row adds its resid here and itself there, so both
     * hold the same rows.
     */
    private List<Integer> chooseResIdList = new ArrayList<>();//选中列表
    private CommonRecycleViewAdapter<MyTinyClass> adapter;
    /**
     * The chosen rows themselves; the authority event handler in onMsg also walks this list to
     * know which rows to patch.
     */
    private List<MyTinyClass> deleteList = new ArrayList<>();

    /**
     * Written only by checkChooseAll as row count minus chosen count.
     */
    private int offset;

    /**
     * Read by the adapter's convert on every bind, so changing it needs a notifyDataSetChanged to
     * take effect.
     */
    private Mode mode = Mode.NORMAL;


    @Bind(R.id.tv_delete)
    AppCompatTextView tv_delete;

    @Bind(R.id.tv_sort)
    AppCompatTextView tv_sort;

    @Bind(R.id.ir)
    IRecyclerView ir;

    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;

    @Bind(R.id.tv_empty_tips)
    AppCompatTextView tv_empty_tips;

    @Bind(R.id.ll_edit_bottom)
    LinearLayout ll_edit_bottom;

    /**
     * Single fragment-wide value set on ACTION_DOWN of whichever row is touched and read on the
     * matching ACTION_UP.
     */
    private float downX;

    @Bind(R.id.search)
    WkzjSearchView searchView;

    /**
     * Set by showMore and by the delete confirmation; later read by the modify_one_success
     * handler, the single delete success path and the single-mode sort dialog.
     */
    private MyTinyClass modifyTinyClass;//单个编辑的微课

    private BottomSlideUpDialog<Sort> bottomSlideUpDialog;

    /**
     * Offset sent with the next page request; equals the number of rows loaded so far.
     */
    private int start = 0;
    private String reskind = "";
    private String keyword = "";

    /**
     * Edit-mode values for addToSort; showSortDialog only tests for EDIT_MORE and treats anything
     * else as a single-row action.
     */
    private static final int EDOT_ONE = 0;
    private static final int EDIT_MORE = 1;
    private static final String DEFAULT_SEARCH_HINT = "搜微课";
    /**
     * Remembered so that, after a new sort is created, onActivityResult can reopen the sort dialog
     * in the same mode.
     */
    private int currentEditMode;

    @Override
    protected void lazyLoad() {
        // Both flags must hold. Clearing isPrepared afterwards makes setup and the first load run
        // once, so later visibility changes neither rebuild the adapter nor register the event
        // handlers again.
        if (!isPrepared || !isVisible) {
            return;
        }
        // initView must precede loadData, because the refresh started by loadData reaches
        // onRefresh, which uses the adapter created in initRecyclerView.
        initView();
        loadData();
        this.isPrepared = false;
    }


    private void initView() {
        onMsg();
        initRecyclerView();
        initSearchView();
    }

    private void initSearchView() {
        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the search drops both filters, then restarts the refresh so the
                // unfiltered first page is loaded.
                keyword = "";
                reskind = "";
                ir.setRefreshing(true);

            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                // Request code 10005 is matched in onActivityResult, where the returned keyword
                // and reskind are applied.
                intent.putExtra("type", 507);
                startActivityForResult(intent, 10005);
            }
        });

        searchView.setHint(DEFAULT_SEARCH_HINT);
    }

    private void onMsg() {
        mRxManager.on("modify_authority_some_success", new Action1<String>() {
            @Override
            public void call(String s) {
                // Each deleteList entry is located in the adapter by indexOf (equals). Every entry
                // must still be in the adapter, since indexOf gives -1 otherwise and get(-1)
                // throws.
                List<MyTinyClass> all = adapter.getAll();
                for (MyTinyClass mytinyclass : deleteList) {
                    all.get(all.indexOf(mytinyclass)).setPermittype("80");
                }
                adapter.notifyDataSetChanged();
            }
        });

        mRxManager.on("modify_one_success", new Action1<ModifyOneTinyClassEvent>() {
            @Override
            public void call(ModifyOneTinyClassEvent modifyOneTinyClassEvent) {
                if (null != modifyTinyClass) {
                    // Copies the edited fields onto the adapter's own instance equal to
                    // modifyTinyClass, so the row updates without a reload.
                    MyTinyClass mytinyclass = adapter.getAll().get(adapter.getAll().indexOf(modifyTinyClass));
                    mytinyclass.setPermittype(modifyOneTinyClassEvent.getPermittype());
                    mytinyclass.setBookletdesc(modifyOneTinyClassEvent.getBookletdesc());
                    mytinyclass.setGradedesc(modifyOneTinyClassEvent.getGradedesc());
                    mytinyclass.setTitle(modifyOneTinyClassEvent.getTitle());
                    mytinyclass.setSubjectdesc(modifyOneTinyClassEvent.getSubjectdesc());
                    mytinyclass.setResdesc(modifyOneTinyClassEvent.getResdesc());
                    adapter.notifyDataSetChanged();
                }
            }
        });

        //删除了分类
        mRxManager.on("delete_sort_t_success", new Action1<String>() {
            @Override
            public void call(String s) {
                // A deleted sort reloads the list from the first page.
                ir.setRefreshing(true);
            }
        });
    }

    private void loadData() {
        // setRefreshing(true) is the only load trigger here; the first page arrives through the
        // refresh listener, onRefresh.
        ir.setRefreshing(true);
    }

    @Override
    protected void finishInflate() {
        this.isPrepared = true;
        lazyLoad();

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_tq;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onRefresh() {
        // Marks the page bean as refreshing so that showMyTinyClass replaces rows instead of
        // appending. Start, filters and the search box are reset, and the selection is emptied
        // because the rows it refers to are about to be replaced.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        reskind = "";
        keyword = "";
        defaultSearchStr();
        chooseResIdList.clear();
        deleteList.clear();
        getData();
    }

    private void getData() {
        mPresenter.connectVM(start,
                reskind, keyword);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Reuses the current start, reskind and keyword; clearing the refresh flag makes the
        // result append.
        if (ir.canLoadMore()) {
            adapter.getPageBean().setRefresh(false);
            getData();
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

    }

    @Override
    public void showMyTinyClass(BaseRespose<List<MyTinyClass>> myTinyClassList) {
        // Example: with start 0, a first page of 10 rows and an item count of 25, start becomes 10
        // and the footer is hidden, so more loads are allowed. After the third page, start reaches
        // 25 and the footer shows THE_END. Null data leaves the rows and footer untouched.
        List<MyTinyClass> data = myTinyClassList.getData();
        if (null != data) {
            start = start + data.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }

            if (start < myTinyClassList.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
        // Rows that arrive in edit mode are not chosen, so the host's select-all state is
        // recomputed.
        if (mode == Mode.EDIT) {
            checkChooseAll();
        }
    }

    @Override
    public void deleteTinyClassSuccess(DeleteTinyClassResponse deleteTinyClassResponse) {
        showShortToast(deleteTinyClassResponse.getMsg());
        // The batch delete from click sends chooseResIdList directly and never fills list, so only
        // a swipe delete reaches the single branch.
        boolean single = !list.isEmpty();
        list.clear();
        // A single delete removes only the swiped row and keeps the other rows chosen; multi-select
        // removes the rows in deleteList. The offset goes down by the rows removed.
        if (single) {
            adapter.remove(modifyTinyClass);
            deleteList.removeAll(Collections.singleton(modifyTinyClass));
            chooseResIdList.removeAll(Collections.singleton(modifyTinyClass.getResid()));
            start--;
        } else {
            adapter.removeAll(deleteList);
            start -= deleteList.size();
            deleteList.clear();
            chooseResIdList.clear();
        }
        // Tells other subscribers that rows were removed.
        mRxManager.post("delete_tiny_class_success", "");
    }

    public void showEmptyView(CharSequence tips) {
        // Swaps the list for the empty-state layout and shows the given tips text.
        ll_empty.setVisibility(View.VISIBLE);
        ir.setVisibility(View.GONE);
        tv_empty_tips.setText(tips);
    }

    public void hideEmptyView() {
        ll_empty.setVisibility(View.GONE);
        ir.setVisibility(View.VISIBLE);
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<MyTinyClass>(getContext(), R.layout.item_my_tiny_class) {
            @Override
            public void convert(ViewHolderHelper helper, final MyTinyClass myTinyClass) {
                // In edit mode swiping is disabled, so horizontal drags do not open the row menu
                // while the checkboxes are in use. Normal mode hides the checkbox and enables a
                // left swipe.
                if (mode == Mode.EDIT) {
                    helper.getView(R.id.cb_choose).setVisibility(View.VISIBLE);
                    CheckBox cb_choose = helper.getView(R.id.cb_choose);
                    cb_choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CheckBox checkBox = (CheckBox) view;
                            // The resid list, the row list and the item's choose flag are updated
                            // together so that they agree; checkChooseAll then syncs the host's
                            // select-all box.
                            if (checkBox.isChecked()) {
                                chooseResIdList.add(myTinyClass.getResid());
                                deleteList.add(myTinyClass);
                                myTinyClass.setChoose(true);
                            } else {
                                // The cast selects remove(Object), so the resid value is removed
                                // rather than an element at that index.
                                chooseResIdList.remove((Integer) myTinyClass.getResid());
                                deleteList.remove(myTinyClass);
                                myTinyClass.setChoose(false);
                            }
                            checkChooseAll();
                        }
                    });
                    // The box is checked only after the click listener is set. setChecked does not
                    // fire an OnClickListener, so rebinding a recycled row cannot change the
                    // selection.
                    cb_choose.setChecked(myTinyClass.isChoose());

                    ((SwipeMenuView) helper.getView(R.id.sm)).setSwipeEnable(false);

                } else {
                    helper.getView(R.id.cb_choose).setVisibility(View.GONE);
                    ((SwipeMenuView) helper.getView(R.id.sm)).setSwipeEnable(true);
                    ((SwipeMenuView) helper.getView(R.id.sm)).setLeftSwipe(true);
                    helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteMyTinyClass(myTinyClass);//删除
                        }
                    });

                    //更多
                    helper.getView(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMore(myTinyClass);
                        }
                    });
                }
                int screenWidth = DisplayUtil.getScreenWidth(getActivity());
                // The cover is a third of the screen width less 40 px, at 16:9. For example, 1080
                // px gives (1080 - 40) / 3 = 346 wide and 346 * 9 / 16 = 194 high, with integer
                // division.
                int thumbwidth = (screenWidth - 40) / 3;
                int thumbheight = thumbwidth * 9 / 16;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
                layoutParams.height = thumbheight;
                layoutParams.width = thumbwidth;
                helper.getView(R.id.iv_cover).setLayoutParams(layoutParams);
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                ImageLoaderUtils.display(getActivity(), iv_cover, myTinyClass.getThumbsmall());
                helper.setText(R.id.tv_title, myTinyClass.getTitle());//标题
                helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(myTinyClass.getSubjectdesc()));//科目
                helper.setText(R.id.tv_subject, myTinyClass.getSubjectdesc());//科目
                helper.setText(R.id.tv_desc, myTinyClass.getGradedesc() + " " + myTinyClass.getBookletdesc());//册别
                AppCompatTextView tv_time = helper.getView(R.id.tv_time);
                Spanny spanny = new Spanny(getString(R.string.upload_time));//上传时间
                // Keeps the createtime characters from index 5 up to index 15, so createtime must
                // be at least 16 characters long or substring throws.
                spanny.append(myTinyClass.getCreatetime().substring(5, 16), new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
                tv_time.setText(spanny);//时间
                TextView tv_detail = helper.getView(R.id.tv_detail);
                // Builds the collect, watch and comment counts, each followed by a space, with the
                // count numbers colored black.
                tv_detail.setText(SpannableStringUtils.getBuilder("收藏: ").append(myTinyClass.getCollectnum() + " ").setForegroundColor(getResources().getColor(R.color.black)).
                        append("观看: ").append(myTinyClass.getNotenum() + " ").setForegroundColor(getResources().getColor(R.color.black)).
                        append("评论: ").append(myTinyClass.getCommentnum() + " ").setForegroundColor(getResources().getColor(R.color.black)).create());
                // A tap counts only if the pointer moved less than 3 dp between down and up. That
                // case opens the detail screen and consumes the event; larger moves return false
                // and leave the event unconsumed.
                helper.getView(R.id.root).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downX = event.getX();
                                break;

                            case MotionEvent.ACTION_UP:
                                float upX = event.getX();
                                float deltaX = upX - downX;
                                if (Math.abs(deltaX) < DisplayUtil.dip2px(3.0f)) {
                                    JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(getActivity(), myTinyClass);
                                    return true;
                                }

                                break;

                            default:
                                break;
                        }

                        return false;
                    }
                });

            }
        };
        // The layout manager must be set before the adapter. The fragment itself receives both the
        // refresh and the load-more callbacks.
        ir.setLayoutManager(new LinearLayoutManager(getContext()));
        ir.addItemDecoration(new NoTopItemDecoration(getActivity()));

        ir.setAdapter(adapter);
        ir.getHeaderContainer().setBackgroundColor(getResources().getColor(R.color.basecolor));
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
    }

    private void showMore(final MyTinyClass myTinyClass) {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.modify));
        menuItems.add(getString(R.string.add_to_sort));

        final NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(getActivity())
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        // Position 0 opens the modify screen and position 1 opens the sort picker.
                        // Both first store the row, because the modify_one_success handler and the
                        // single-mode sort click read modifyTinyClass later.
                        switch (position) {
                            case 0:
                                modifyTinyClass = myTinyClass;
                                Intent intent = new Intent(getContext(), NewModifyTinyClassActivity.class);
                                intent.putExtra("from_where", "from_singe_tc_modify");
                                intent.putExtra("mytinyclass", myTinyClass);
                                startActivity(intent);
                                break;

                            case 1:
                                modifyTinyClass = myTinyClass;
                                // 0 is the EDOT_ONE value, so the sort picker files only this row.
                                addToSort(0);
                                break;

                            default:
                                break;

                        }
                        dialog.dismiss();
                    }
                }).build();

        dialog.setDatas(menuItems);
        dialog.show();

    }

    private void deleteMyTinyClass(final MyTinyClass myTinyClass) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setCancelText(getString(R.string.cancel)).
                setConfirmText(getString(R.string.confirm))
                .setTitleText(getString(R.string.ensure_to_delete_this_tiny_class))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The row is stored and its resid added to list before the request.
                        // deleteTinyClassSuccess uses both to choose the single path and to remove
                        // this row.
                        modifyTinyClass = myTinyClass;
                        list.add(myTinyClass.getResid());
                        deleteList.add(myTinyClass);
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
     * @param editMode 0：单个编辑，1：多选编辑
     */
    private void addToSort(final int editMode) {
        currentEditMode = editMode;
        // The sort list is fetched again on each call, so the dialog always shows the server's
        // current sorts and counts.
        Api.getDefault(1000).getSortList()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<Sort>>>(getContext()) {
                    @Override
                    protected void _onNext(BaseRespose<List<Sort>> listBaseRespose) {
                        showSortDialog(listBaseRespose, editMode);
                    }
                });
    }

    private void showSortDialog(final BaseRespose<List<Sort>> listBaseRespose, final int editMode) {
        if (listBaseRespose.getData() != null) {
            //如果已经存在了，则更新数据即可
            if (null != bottomSlideUpDialog && bottomSlideUpDialog.isShow()){
                bottomSlideUpDialog.replaceAll(listBaseRespose.getData());
            }else {
                bottomSlideUpDialog = new BottomSlideUpDialog<>(getActivity(), R.layout.desgin_bottom_slide_up_dialog, R.layout.item_bottom_slide_up, new BottomSlideUpClickListener<Sort>() {
                    @Override
                    public void covert(ViewHolderHelper helper, final Sort iItem) {
                        helper.setText(R.id.tv_sort, iItem.getTagtext());
                        helper.setText(R.id.tv_num, iItem.getTagnum() + "个");//微课个数
                        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // In multi mode the whole current selection is filed and an empty
                                // selection only shows a toast; in single mode a one-element list
                                // holds modifyTinyClass's resid.
                                if (editMode == EDIT_MORE) {
                                    if (chooseResIdList.size() > 0) {
                                        putTinyClsToSort(chooseResIdList, iItem.getTagtext());
                                    } else {
                                        ToastUitl.showShort("请选择微课");
                                    }
                                } else { //单个编辑
                                    // This local list shadows the field of the same name, so the
                                    // single-delete marker is not touched here.
                                    List<Integer> list = new ArrayList<Integer>();
                                    list.add(modifyTinyClass.getResid());
                                    putTinyClsToSort(list, iItem.getTagtext());
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdd(View view) {
                        // Creating a sort uses request code 20000; a result of 20001 makes
                        // onActivityResult reopen the picker with currentEditMode.
                        Intent intent = new Intent(getContext(), CreateSortActivity.class);
                        intent.putExtra("content", "");
                        intent.putExtra("type", 503);
                        startActivityForResult(intent, 20000);
                    }

                    @Override
                    public void onExit(View view) {
                        resetDialog();
                    }
                }, listBaseRespose.getData());
                bottomSlideUpDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(android.content.DialogInterface dialog) {
                        // Dismissal by any route clears the flag, so the next addToSort builds a
                        // fresh dialog instead of updating a closed one.
                        bottomSlideUpDialog.setShow(false);
                    }
                });
                showDialog();
            }
        }
    }

    private void showDialog() {
        bottomSlideUpDialog.setShow(true);
        bottomSlideUpDialog.show();

    }

    /**
     * 关闭弹窗
     */
    private void resetDialog() {
        bottomSlideUpDialog.setShow(false);
        bottomSlideUpDialog.dismiss();
    }


    private void putTinyClsToSort(List<Integer> clsId, String tagtext) {
        // The body is one JSON object with a resid array and a tagtext string, for example resid
        // [12, 15] and the sort's text.
        Map<String, Object> map = new HashMap<>();
        map.put("resid", clsId);
        map.put("tagtext", tagtext);

        Gson gson = new Gson();
        String gsonString = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gsonString);

        Api.getDefault(1000).putTinyClsToSort(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getContext()) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // On success the user sees the server message, other screens are told that
                        // rows were filed, and the picker closes.
                        ToastUitl.showShort(baseRespose.getMsg());
                        mRxManager.post("put_tiny_class_to_sort_success", "");
                        resetDialog();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 20000 && resultCode == 20001) { //新建分类
            addToSort(currentEditMode);
        } else if (requestCode == 10005 && resultCode == 20001) {
            // A search result needs a non-null data Intent. Start and the refresh flag are reset
            // so that the filtered first page replaces the rows, and an empty keyword blanks the
            // search box instead of showing it. The selection lists are not cleared here.
            String keyword = data.getStringExtra("keyword");
            String reskind = data.getStringExtra("reskind");
            this.keyword = keyword;
            this.reskind = reskind;
            this.start = 0;
            adapter.getPageBean().setRefresh(true);
            if (TextUtils.isEmpty(keyword)) {
                defaultSearchStr();
            } else {
                searchView.setKeyWord(keyword);
            }
            mPresenter.connectVM(start,
                    reskind, keyword);
        }
    }

    /**
     * 搜索栏显示默认字符串
     */
    private void defaultSearchStr() {
        searchView.setKeyWord("");
    }

    /**
     * 校验当前是否需要全选
     */
    private void checkChooseAll() {
        // Example: 8 rows with 8 chosen gives 0, so the host box is checked; 5 chosen gives 3, so
        // it is unchecked. An empty list with nothing chosen also gives 0. The host activity must
        // be a ReMyTinyClassActivity, or the cast throws.
        offset = adapter.getAll().size() - chooseResIdList.size();
        if (offset > 0) {
            ((ReMyTinyClassActivity) getActivity()).setAllCheck(false);
        } else {
            ((ReMyTinyClassActivity) getActivity()).setAllCheck(true);
        }
    }

    @OnClick({R.id.tv_delete, R.id.class_float_btn, R.id.tv_sort})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_delete:
                // Batch delete sends the selection itself and leaves the field list empty, so the
                // success callback takes the multi-row branch.
                if (chooseResIdList.size() == 0) {
                    showShortToast("请选择微课");
                } else {
                    mPresenter.deleteTinyClass(chooseResIdList);
                }
                break;

            case R.id.class_float_btn:
                ShareManager.getInstance().startWkbApp(getActivity());
                break;

            case R.id.tv_sort:
                // Filing needs at least one chosen row; otherwise only a toast is shown.
                if (chooseResIdList.size() == 0) {
                    showShortToast("请选择微课");
                } else {
                    addToSort(EDIT_MORE);
                }

                break;

            default:
                break;
        }
    }


    /**
     * Toggles between normal and edit layouts; notifyDataSetChanged rebinds every row so convert
     * switches the checkbox and swipe state.
     */
    public void changeMode() {
        if (mode == Mode.NORMAL) {
            ll_edit_bottom.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
            mode = Mode.EDIT;
        } else {
            ll_edit_bottom.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            mode = Mode.NORMAL;
        }
        adapter.notifyDataSetChanged();

    }

    public Mode getMode() {
        return mode;
    }

    public void setOnEditClickListener(View.OnClickListener onEditClickListener) {
        // A view keeps one click listener, so this replaces the @OnClick binding on these two
        // views and click() no longer handles them afterwards.
        tv_sort.setOnClickListener(onEditClickListener);
        tv_delete.setOnClickListener(onEditClickListener);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. Message
     * arg1 values 10002 to 10004 all rebind the rows, and ChooseAllRunnable sends 10003.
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
            }
        }
    };

    /**
     * 全选或全部不选
     *
     * @param isChooseAll 是否是全部选择
     */
    public void chooseAll(boolean isChooseAll) {
        // The selection is changed on a new thread, and the handler then posts the row refresh
        // back to its own looper.
        new Thread(new ChooseAllRunnable(isChooseAll, handler)).start();
    }

    /**
     * Walks the adapter's rows once, setting or clearing each choose flag and keeping deleteList
     * and chooseResIdList in step.
     */
    public class ChooseAllRunnable implements Runnable {
        private boolean isChecked;
        private Handler handler;

        public ChooseAllRunnable(boolean isChecked, Handler handler) {
            this.isChecked = isChecked;
            this.handler = handler;
        }

        @Override
        public void run() {
            List<MyTinyClass> all = adapter.getAll();
            for (MyTinyClass mytinyclass : all) {
                if (isChecked) {
                    // Rows already chosen are skipped, so selecting all never adds duplicates.
                    // Example: 5 rows with 2 chosen adds 3, leaving 5 in each list.
                    if (!mytinyclass.isChoose()) {
                        mytinyclass.setChoose(true);
                        deleteList.add(mytinyclass);
                        chooseResIdList.add(mytinyclass.getResid());
                    }
                } else {
                    // Deselecting touches only chosen rows, and the Integer cast again removes by
                    // value rather than by index.
                    if (mytinyclass.isChoose()) {
                        mytinyclass.setChoose(false);
                        deleteList.remove(mytinyclass);
                        chooseResIdList.remove((Integer) mytinyclass.getResid());
                    }
                }
            }
            // Message.obtain reuses a pooled message; arg1 10003 routes it to the rebind case in
            // handleMessage.
            Message message = Message.obtain();
            message.arg1 = 10003;
            handler.sendMessage(message);

        }
    }
}
