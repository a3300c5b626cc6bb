/*
 * Lets the user pick a target folder for files chosen on an earlier screen. It reads the file
 * type, the chosen files and the caller's level from the Intent, and loads the folder tree through
 * the presenter on refresh. It shows either the top folder list (inLevel 211) or one folder's
 * children (inLevel 212), switching between them locally without reloading. Picking a folder
 * collects the chosen files' ids and asks the presenter to add them. Each of the three add-success
 * callbacks posts my_file_add_to_sort_success and closes the screen.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.binaryfork.spanny.Spanny;
import com.socks.library.KLog;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.AddMyFileEven;
import net.ixrito.wkzjapp.bean.event.CreateSortEven;
import net.ixrito.wkzjapp.bean.event.ModifyOneTinyClassEvent;
import net.ixrito.wkzjapp.bean.file.Sort;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.ui.mine.contract.MyFileSortContract;
import net.ixrito.wkzjapp.ui.mine.model.MyFileSortModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyFileSortPresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.CommonLineDecoration;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyFileAddToSortActivity extends BaseActivity<MyFileSortPresenter, MyFileSortModel> implements MyFileSortContract.View, OnRefreshListener, OnLoadMoreListener {


    private static final String TAG = "MyFileAddToSortActivity";
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;

    private CommonRecycleViewAdapter<Sort> adapter;

    /**
     * This is filled from the Intent and is null when that extra is absent.
     */
    private ArrayList<IMyFile> chooseMyFile;
    private int fileType; //被加入的文件夹类型
    /**
     * Starts at 211 so the first load shows the top-level list. Only goToChildSort and
     * backToParent change it.
     */
    private int inLevel = 211; //211-2级; 212-3级
    /**
     * Non-null only while one folder's children are shown. addSort sends its tagid while it is
     * set.
     */
    private Sort currentParentSort; //当前二级文件夹
    private int outLevel;
    /**
     * Holds the last full list from showSort, so backToParent can redisplay it without another
     * request.
     */
    private List<Sort> tempSort; //普通要显示的list

    @Override
    public int getLayoutId() {
        return R.layout.act_my_file_add_to_sort;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // getIntentData runs before initRecyclerView, so fileType is already set when the refresh
        // started there calls getDataByType.
        onMsg();
        initHeader();
        getIntentData();
        initRecyclerView();
    }
    private void onMsg() {
        // Every create, edit and modify event below has the same effect: it starts a refresh that
        // reloads the whole tree. The event payload is ignored.
        mRxManager.on("create_q_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven createSortEven) {
                ifIsRightLevelFresh();
            }
        });
        mRxManager.on("create_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven createSortEven) {
                ifIsRightLevelFresh();
            }
        });
        mRxManager.on("create_resourse_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven createSortEven) {
                ifIsRightLevelFresh();
            }
        });

        mRxManager.on("edit_q_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven createSortEven) {
                ifIsRightLevelFresh();
            }
        });
        mRxManager.on("edit_t_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven createSortEven) {
                ifIsRightLevelFresh();
            }
        });
        mRxManager.on("edit_resourse_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven createSortEven) {
                ifIsRightLevelFresh();
            }
        });


        mRxManager.on("modify_one_success", new Action1<ModifyOneTinyClassEvent>() {
            @Override
            public void call(ModifyOneTinyClassEvent createSortEven) {
                ifIsRightLevelFresh();
            }
        });
    }

    private void ifIsRightLevelFresh() {
        ir.setRefreshing(true);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Defaults to 0 when absent. That value matches no case in getDataByType, addSort or
        // addToLevelOne, so nothing is loaded or added.
        fileType = intent.getIntExtra("tag_my_file_type", 0);
        chooseMyFile = intent.getParcelableArrayListExtra("tag_choose_my_file");
        outLevel = intent.getIntExtra("tag_level", 0);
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
    public void showSort(BaseRespose<List<Sort>> respose) {
        this.tempSort = respose.getData();
        if (isLevelTwo()) { //二级
            backToParent();
        } else {
            refreshTwoSort();
        }
        if (adapter.getPageBean().isRefresh()) {
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    @Override
    public void addTinyClassToSortSuccess(BaseRespose respose) {
        closeAndNotify();
    }

    @Override
    public void addQuestionToSortSuccess(BaseRespose respose) {
        closeAndNotify();
    }

    @Override
    public void addResourceToSortSuccess(BaseRespose respose) {
        closeAndNotify();
    }

    @Override
    public void onRefresh() {
        // Marks the page bean so showSort knows this response ends a pull-to-refresh.
        adapter.getPageBean().setRefresh(true);
        getDataByType();
    }

    @Override
    public void onLoadMore(View loadMoreView) {

    }

    private void closeAndNotify() {
        // Sends the caller's level together with the level the user ended at. For example, adding
        // from a child folder posts AddMyFileEven(outLevel, 212).
        mRxManager.post("my_file_add_to_sort_success", new AddMyFileEven(outLevel, inLevel));
        finish();
    }

    private void initRecyclerView() {

        adapter = new CommonRecycleViewAdapter<Sort>(this, R.layout.item_aa_to_sort) {
            @Override
            public void convert(ViewHolderHelper helper, final Sort sort) {
                Spanny spanny = new Spanny();
                spanny.append(sort.getTagtext(), new ForegroundColorSpan(getResources().getColor(R.color.common_black)));

                final AppCompatTextView tv_desc = helper.getView(R.id.tv_desc);
                tv_desc.setText(spanny);
                tv_desc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At the top level, tapping the label opens the folder's children. Inside
                        // a folder, the tap adds the files to that child.
                        if (isLevelTwo()) {
                            goToChildSort(sort);
                        } else { //真正加入到二级目录
                            addToLevelTwo(sort);
                        }
                    }
                });

                helper.getView(R.id.iv_choose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check icon adds to the tapped folder at either level; both branches
                        // end in addToLevelOne.
                        if (isLevelTwo()) {
                            addToLevelOne(sort);
                        } else {
                            addToLevelTwo(sort);
                        }
                    }
                });

            }
        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(this));
        CommonLineDecoration commonLineDecoration = new CommonLineDecoration(this);
        ir.addItemDecoration(commonLineDecoration);
        ir.setOnRefreshListener(this);
        // Starts the first load through the refresh listener set just above.
        ir.setRefreshing(true);
    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.add_to_sort));
        ntb.setRightImagSrc(R.drawable.ic_add);
        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                addSort();
            }
        });
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from a child view returns to the top list instead of closing; onBackPressed
                // does the same for the system back key.
                if (isLevelThree()) {
                    backToParent();
                } else {
                    finish();
                }
            }
        });
    }

    private boolean isLevelThree() {
        return inLevel == 212;
    }

    private boolean isLevelTwo() {
        return inLevel == 211;
    }

    private void refreshTwoSort() {
        for (int i = 0; i < tempSort.size(); i++) {
            // Looks the open folder up by tagid in the reloaded list and reopens it with its new
            // children. With no match, the previous children stay shown.
            if (tempSort.get(i).getTagid() == currentParentSort.getTagid()) {
                currentParentSort = tempSort.get(i);
                goToChildSort(currentParentSort);
            }
        }
    }

    private void backToParent() {//显示普通二级文件夹
        currentParentSort = null;
        inLevel = 211;
        adapter.replaceAll(tempSort);
        showEmptyOrContent(tempSort);
    }

    private void goToChildSort(Sort sort) { //显示三级文件夹
        currentParentSort = sort;
        inLevel = 212;
        adapter.replaceAll(sort.getChildren());
        showEmptyOrContent(sort.getChildren());
    }

    private void showEmptyOrContent(List<Sort> sorts) {
        if (sorts == null || sorts.size() == 0) {
            pl.showEmpty(R.drawable.none, getString(R.string.no_folders), "");
        } else {
            pl.showContent();
        }
    }

    @Override
    public void onBackPressed() {
        if (isLevelThree()) {
            backToParent();
        } else {
            super.onBackPressed();
        }
    }

    private void addSort() {
        Intent intent = new Intent(this, CreateSortActivity.class);
        // A parent tagid is sent only while a folder's children are open.
        if (currentParentSort != null) intent.putExtra("tagid", currentParentSort.getTagid());

        // fileType 201 sends type 503 and 202 sends 515; any other value adds no type extra.
        switch (fileType) {
            case 201:
                intent.putExtra("type", 503);
                break;
            case 202:
                intent.putExtra("type", 515);
                break;
        }
        // Sends the current level, 211 or 212.
        intent.putExtra("tag_level", inLevel);
        startActivity(intent);

    }

    private void getDataByType() {
        switch (fileType) {
            case 201:
                mPresenter.getMyTinyClassSort();
                break;
            case 202:
                mPresenter.getMyResourceSort();
                break;
        }
    }

    private void addToLevelOne(final Sort sort) {
        KLog.i(TAG, "addToLevelOne");
        final List<Integer> ids = new ArrayList<>();
        // Ids are gathered item by item, then sent in one request from onCompleted on the main
        // thread, with "1" as the last argument. An empty chooseMyFile still completes and sends
        // an empty id list.
        Observable.from(chooseMyFile).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<IMyFile>() {
            @Override
            public void onCompleted() {
                switch (fileType) {
                    case 201:
                        mPresenter.addTinyClassToSort(sort.getTagid(), ids, "1");
                        break;
                    case 202:
                        mPresenter.addResourceToSort(sort.getTagid(), ids, "1");
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(IMyFile file) {
                ids.add(Integer.valueOf(file.getId()));
            }
        });
    }

    private void addToLevelTwo(Sort sort) {
        KLog.i(TAG, "addToLevelTwo");
        // Sends the same request as addToLevelOne; only the log line differs. The level reported
        // on success is read from inLevel at that moment.
        addToLevelOne(sort);
    }
}
