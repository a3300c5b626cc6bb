/*
 * Shows the user's tiny-class categories in a one-column list loaded from the server, and lets
 * each one be opened, edited or deleted. lazyLoad runs once: it subscribes to three event-bus
 * messages, builds the adapter, then opens a progress dialog and calls getSort. getSort's answer
 * replaces the whole list and closes the dialog. Each change path ends in getSort again: the bus
 * events, a successful delete, and the edit screen's result in onActivityResult.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.Sort;
import net.ixrito.wkzjapp.ui.mine.activity.CreateSortActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyTinyClassActivity;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 微课分类
 */
public class MyTSortFragment extends LazyFragment {
    @Bind(R.id.ir)
    IRecyclerView ir;

    private CommonRecycleViewAdapter<Sort> adapter;

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            onMsg();
            initRecyclerView();
            loadData();
            isPrepared = false;
        }
    }

    private void onMsg() {
        // All three messages are handled the same way: each one reloads the whole category list
        // from the server.
        mRxManager.on("create_sort_success", new Action1<String>() {
            @Override
            public void call(String s) {
                getSort();
            }
        });

        mRxManager.on("put_tiny_class_to_sort_success", new Action1<String>() {
            @Override
            public void call(String s) {
                getSort();
            }
        });

        mRxManager.on("delete_tiny_class_success", new Action1<String>() {
            @Override
            public void call(String s) {
                //刷新分类
                getSort();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<Sort>(getContext(), R.layout.item_my_tq_sort) {
            @Override
            public void convert(ViewHolderHelper helper, final Sort sort) {

                helper.setText(R.id.tv_sort, sort.getTagtext());
                // tagnum is shown as the count text, and it also gates the row click below.
                helper.setText(R.id.tv_num, sort.getTagnum() + "个");

                helper.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editSort(sort);
                    }
                });

                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only categories with at least one item open MyTinyClassActivity,
                        // filtered by this tag text with an empty keyword. A count of 0 shows a
                        // toast instead.
                        if (sort.getTagnum()>0){
                            Intent intent = new Intent(getContext(), MyTinyClassActivity.class);
                            intent.putExtra("reskind", sort.getTagtext());
                            intent.putExtra("keyword", "");
                            startActivity(intent);
                        } else {
                            ToastUitl.showShort("该分类暂没有微课");
                        }
                    }
                });

                helper.setImageResource(R.id.iv_tip, R.drawable.sort_tiny_class);

            }
        };

        ir.setLoadMoreEnabled(false);
        ir.setRefreshEnabled(false);
        // A GridLayoutManager with one span lays the rows out in a single column. Refresh and
        // load-more are off, so only getSort reloads the list.
        ir.setLayoutManager(new GridLayoutManager(getContext(), 1));
        ir.addItemDecoration(new DividerGridItemDecoration(getContext()));
        ir.setAdapter(adapter);
    }

    private void editSort(final Sort sort) {

        // Entry order matters, because onItemClick handles position 0 as edit and position 1 as
        // delete.
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add("编辑");
        menuItems.add("删除");

        new NormalSelectionDialog.Builder(getContext())
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog normalSelectionDialog, View view, int position) {
                        switch (position) {
                            case 0:
                                // The edit screen gets the current text, the type code 502 and the
                                // tag id. Request code 20000 is what onActivityResult checks for.
                                Intent intent = new Intent(getContext(), CreateSortActivity.class);
                                intent.putExtra("content",sort.getTagtext());
                                intent.putExtra("type",502);
                                intent.putExtra("tagid",sort.getTagid());
                                startActivityForResult(intent, 20000);
                                break;
                            case 1:
                                // The progress dialog opened here is closed by getSort's success
                                // callback after the delete succeeds, or when the delete fails.
                                startProgressDialog();
                                List<Integer> list = new ArrayList<>();
                                list.add(sort.getTagid());
                                deleteSort(list,sort.getTagtext());
                                break;
                        }
                        // The dialog closes after any choice.
                        normalSelectionDialog.dismiss();
                    }
                })
                .build()
                .setDatas(menuItems)
                .show();
    }

    private void deleteSort(List<Integer> list, String tagtext) {
        // tagid is sent as a list, so one call can carry several ids. For tag 7 named "Math", Gson
        // writes {"tagid":[7],"tagtext":"Math"}, with the key order following the HashMap.
        Map<String, Object> map = new HashMap<>();
        map.put("tagid",list);
        map.put("tagtext",tagtext);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                s);
        Api.getDefault(1000).deleteSort(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        stopProgressDialog();
                    }
                })
                .subscribe(new RxSubscriber<BaseRespose>(getContext(),false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Shows the server's message, then reloads the list so it reflects the
                        // deletion.
                        ToastUitl.showShort(baseRespose.getMsg());
                        getSort();
                    }
                });
    }

    private void loadData() {
        // The dialog opened here is closed in getSort's success callback.
        startProgressDialog();
        getSort();
    }

    private void getSort() {
        Api.getDefault(1000).getSortList()
                .compose(RxSchedulers.<BaseRespose<List<Sort>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<Sort>>>(getContext(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Sort>> listBaseRespose) {
                        stopProgressDialog();

                        // A null data list leaves the current rows as they are. Otherwise the
                        // whole list is replaced, not appended.
                        if (listBaseRespose.getData() != null){
                            adapter.replaceAll(listBaseRespose.getData());
                        }
                    }
                });
    }


    @Override
    protected void finishInflate() {
        // Marks the view as inflated and tries the lazy load at once. lazyLoad also needs
        // isVisible, and it clears isPrepared so setup runs once.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_tq_sort;
    }

    /**
     * No presenter is used; requests go through Api directly.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit request from editSort that returns result code 20001 triggers a reload.
        // Any other result leaves the list unchanged.
        if (requestCode == 20000 && resultCode == 20001) {
            getSort();
        }
    }
}
