/*
 * Third-level screen of the user's own files, sharing its list, edit and paging behaviour with
 * MyFileBaseActivity. It loads pages and deletes files through MyFilePresenter according to
 * fileType, 201 for tiny classes and 202 for resources, and any other value makes both steps do
 * nothing. Delete success in either case hands level code 212 to the base screen's
 * ifIsRightLevelFresh. The search view is hidden, and a resource click triggers a storage
 * permission request before its detail opens.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.Manifest;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.ui.mine.contract.MyFileContract;
import net.ixrito.wkzjapp.ui.mine.model.MyFileModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyFilePresenter;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class MyFileLevelThreeActivity extends MyFileBaseActivity<MyFilePresenter, MyFileModel> implements MyFileContract.View {

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and the model; requests made before this have no
        // view to report to.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void afterModeChangr() {

    }

    @Override
    protected void getData() {
        // Uses the paging start, reskindid and keyword held by the base screen for the request.
        switch (fileType){
            case 201: // tiny classes
                mPresenter.getMyTinyClassLevel(start, reskindid, keyword);
                break;
            case 202: // resources
                mPresenter.getMyResourceLevel(start, reskindid, keyword);
                break;
        }
    }

    @Override
    protected int getLevel() {
        // 212 is this level's code, distinct from 210 and 211 on the other two levels.
        return 212;
    }

    @Override
    protected void delete(List<IMyFile> list) {
        final List<Integer> ids = new ArrayList<>();
        // The ids are gathered synchronously because no scheduler is set, so the list is complete
        // when onCompleted fires.
        Observable
                .from(list)
                .map(new Func1<IMyFile, Integer>() {
                    @Override
                    public Integer call(IMyFile file) {
                        return file.getId();
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // One presenter call carries every selected id; with no files selected it
                        // is still made, with an empty list.
                        switch (fileType){
                            case 201:
                                mPresenter.deleteTinyClass(ids);
                                break;
                            case 202:
                                mPresenter.deleteResource(ids);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer intVlue) {
                        // Ids are appended in the order of the selection list.
                        ids.add(intVlue);
                    }
                });
    }

    @Override
    protected boolean showSearchView() {
        // No search view at this depth.
        return false;
    }

    @Override public void onRefresh() {
        // Refresh and load-more reuse the base screen's paging through onFresh and onLoad.
        onFresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        onLoad();
    }

    @Override public void showLoading(String title) {
    }

    @Override public void stopLoading() {
    }

    @Override public void showErrorTip(String msg) {

    }

    @Override
    public void showMyFile(MyFileResponse<List<IMyFile>> listBaseRespose) {
        // Display of the page is left to the base screen.
        showFileData(listBaseRespose);
    }

    @Override
    public void deleteTinyClassSuccess(DeleteTinyClassResponse deleteTinyClassResponse) {
        // After a tiny-class delete, passes this screen's level code so the base decides whether
        // to reload.
        ifIsRightLevelFresh(getLevel());
    }

    @Override
    public void deleteResourceSuccess(BaseRespose deleteResourceResponse) {
        ifIsRightLevelFresh(getLevel());
    }

    /**
     * 请求文件访问权限
     */
    @Override
    protected void onResourcePermissionRequest() {
        // Requests storage write permission each time a resource is to be opened.
        final RxPermissions rxPermissions = new RxPermissions(MyFileLevelThreeActivity.this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // The cast assumes the clicked file is a Resource; another type would
                            // throw here.
                            ItemClickManager.getInstance().getResourceDetail(MyFileLevelThreeActivity.this, (Resource) currentClickFile);

                        } else {
                            // A denied permission ends with a short toast and the detail is not
                            // opened.
                            showShortToast("权限被禁止");
                        }
                    }
                });
    }

}
