/*
 * Shows the user's resource categories in a pull-to-refresh list, where each row can be opened,
 * edited or deleted. The view is built once, the first time the fragment is both inflated and
 * visible. After that, every reload goes through the refreshing state of ir, whose onRefresh
 * callback sets the page bean's refresh flag and asks the presenter for categories. The reply
 * lands in showResourceSort or showErrorTip, and both clear that flag again. Bus messages from
 * other screens and a successful delete all lead to this same reload.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;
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
import net.ixrito.wkzjapp.ui.mine.activity.MyResourceActivity;
import net.ixrito.wkzjapp.ui.mine.contract.MyResourceSortContract;
import net.ixrito.wkzjapp.ui.mine.model.MyResourceSortModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyResourceSortPresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class MyResourceSortFragment extends LazyFragment<MyResourceSortPresenter, MyResourceSortModel> implements MyResourceSortContract.View,OnRefreshListener {
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.pl)
    ProgressFrameLayout pl;

    /**
     * Created in initRecyclerView, so showErrorTip, showResourceSort and onRefresh assume initView
     * has already run.
     */
    private CommonRecycleViewAdapter<Sort> adapter;

    @Override
    protected void lazyLoad() {
        // Runs only once finishInflate has set isPrepared and isVisible is also true. Clearing
        // isPrepared afterwards means a later call returns here, so the bus listeners are not
        // registered twice and the list is not rebuilt.
        if (!isPrepared || !isVisible) {
            return;
        }
        //数据加载完毕,恢复标记,防止重复加载
        initView();
        loadData();
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        // Marks the layout ready first, so a fragment that is already visible when inflated is set
        // up at once.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_resource_sort;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Only a pending refresh is wound down; the pl state and the current rows are left as they
        // are.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
    }

    @Override
    public void showResourceSort(BaseRespose<List<Sort>> resourceSort) {
        // Null data and an empty list are treated the same: the empty placeholder shows and old
        // rows are dropped. Otherwise the whole list is replaced, because one response carries
        // every category.
        if (resourceSort.getData() == null || resourceSort.getData().size() == 0) {
            pl.showEmpty(R.drawable.none, "暂无资源分类!", "");
            adapter.clear();
        } else {
            pl.showContent();
            adapter.replaceAll(resourceSort.getData());
        }
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);
    }

    @Override
    public void showEditResourceSortSuccess(BaseRespose respose) {

    }

    @Override
    public void onRefresh() {
        // The flag is set before the request so that the success or error callback can see a
        // refresh in progress and end it.
        adapter.getPageBean().setRefresh(true);
        mPresenter.getResourceSort();
    }

    private void initView() {
        onMsg();
        initRecyclerView();
    }

    private void onMsg() {
        // Each of the four events (a category created, edited or filled, or a resource deleted)
        // reloads the list the same way, and the string payload is ignored.
        mRxManager.on("create_resourse_sort_success",new Action1<String>() {
            @Override
            public void call(String s) {
                getSort();
            }
        });

        mRxManager.on("edit_resourse_sort_success",new Action1<String>() {
            @Override
            public void call(String s) {
                getSort();
            }
        });

        mRxManager.on("put_resource_to_sort_success",new Action1<String>() {
            @Override
            public void call(String s) {
                getSort();
            }
        });

        mRxManager.on("delete_resource_success", new Action1<String>() {
            @Override
            public void call(String s) {
                getSort();
            }
        });
    }

    private void initRecyclerView(){
         adapter = new CommonRecycleViewAdapter<Sort>(getActivity(), R.layout.item_my_tq_sort) {

            @Override
            public void convert(ViewHolderHelper helper, Sort item) {
                final Sort sort = item;
                helper.setText(R.id.tv_sort, sort.getTagtext());
                // The count is followed by 个, so a tagnum of 3 shows as 3个. Tapping the edit icon
                // opens the options dialog, and tapping the row opens MyResourceActivity filtered
                // by this category's text with an empty keyword.
                helper.setText(R.id.tv_num, sort.getTagnum() + "个");
                helper.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editSort(sort);
                    }
                });

                helper.setImageResource(R.id.iv_tip, R.drawable.sort_tiny_class);

                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MyResourceActivity.class);
                        intent.putExtra("reskind", sort.getTagtext());
                        intent.putExtra("keyword", "");
                        startActivity(intent);
                    }
                });
            }
        };

        ir.setRefreshEnabled(true);
        // Load-more stays off because each response replaces the whole list.
        ir.setLoadMoreEnabled(false);
        ir.setOnRefreshListener(this);
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(new LinearItemDecoration(getActivity()));
        // Called last, once the adapter and refresh listener are attached. loadData is empty, so
        // entering the refreshing state here is the only initial load request.
        ir.setRefreshing(true);
    }

    private void editSort(final Sort sort) {
        // Dialog positions follow this list order: 0 is edit and 1 is delete, matching the switch
        // below.
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.edit));
        menuItems.add(getString(R.string.delete));
        final NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(getContext())
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0: {
                                //编辑
                                Intent intent = new Intent(getContext(), CreateSortActivity.class);
                                intent.putExtra("content", sort.getTagtext());
                                intent.putExtra("type", 514);
                                intent.putExtra("tagid", sort.getTagid());
                                startActivityForResult(intent, 20000);
                            }
                            break;
                            case 1: {
                                //删除
                                List<Integer> list = new ArrayList<>();
                                // The delete request takes a list of tag ids, so the single id is
                                // wrapped in a one-element list.
                                list.add(sort.getTagid());
                                deleteSort(list, sort.getTagtext());
                            }
                            break;
                            default:
                        }
                        dialog.dismiss();
                    }
                }).build();

        dialog.setDatas(menuItems).show();

    }

    private void deleteSort(List<Integer> list, String sortname) {
        // Gson turns the map into the JSON body: tag id 7 named Math gives
        // {"tagid":[7],"tagtext":"Math"}, though a HashMap does not fix the key order.
        Map<String, Object> map = new HashMap<>();
        map.put("tagid", list);
        map.put("tagtext", sortname);
        Gson gson = new Gson();
        String strEntity = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strEntity);
        Api.getDefault(1000)
                .deleteSort(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getContext(),false) {

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        getSort();
                    }
                });
    }

    private void getSort() {
        // Reloading only puts ir into its refreshing state; no presenter call is made here, so the
        // fetch depends on ir invoking the onRefresh listener registered in initRecyclerView.
        ir.setRefreshing(true);
    }

    private void loadData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
