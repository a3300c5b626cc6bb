/*
 * Shows a user's class data and visitors in a single-column list, built lazily the first time the
 * fragment is both inflated and visible. lazyLoad calls initView, which reads the "userId"
 * argument and creates the adapter. loadData then asks the presenter for that user's data, and the
 * reply comes back through showSomeOneSpaceClass.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import butterknife.Bind;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.MySpaceClass;
import net.ixrito.wkzjapp.ui.mine.adapter.MySpaceClassAdapter;
import net.ixrito.wkzjapp.ui.mine.contract.MySpaceClassContract;
import net.ixrito.wkzjapp.ui.mine.model.MySpaceClassModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MySpaceClassPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;

/**
 * 我的班级
 */

public class MySpaceClassFragment extends LazyFragment<MySpaceClassPresenter, MySpaceClassModel> implements MySpaceClassContract.View {

    @Bind(R.id.rv)
    RecyclerView rv;

    private MySpaceClassAdapter adapter;

    /**
     * Set in initView from the "userId" argument. loadData sends it to the presenter, so initView
     * must run first.
     */
    private int userId;

    @Override
    protected void lazyLoad() {
        // isPrepared is cleared after one run, so later visibility changes neither rebuild the
        // list nor repeat the request.
        if (isPrepared && isVisible) {
            initView();
            loadData();
            isPrepared = false;
        }
    }

    private void loadData() {
        mPresenter.connectVM(userId);
    }

    @Override
    protected void finishInflate() {
        // Marking the view ready before calling lazyLoad lets a fragment that is already visible
        // initialise at once; otherwise lazyLoad waits until isVisible also holds.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_my_space_class;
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

    }

    private void initView() {
        userId = getArguments().getInt("userId");
        // The adapter is told whether MyUtils.isCurrentUser accepts this userId.
        adapter = new MySpaceClassAdapter(getContext(), MyUtils.isCurrentUser(userId));
        rv.setAdapter(adapter);
        rv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
    }

    @Override
    public void showSomeOneSpaceClass(MySpaceClass someOneclassdata) {
        // Needs the adapter created by initView. Class data and visitors go to two separate
        // setters.
        adapter.setOne(someOneclassdata.getClassdata());
        adapter.setTwo(someOneclassdata.getVisitor());
    }
}
