/*
 * First-level screen of the user's own files, built on MyFileBaseActivity and driven through
 * MyFilePresenter and MyFileModel. The file type chosen by the launch intent (201 for tiny
 * classes, 202 for resources) decides which presenter call loads a page and which one deletes.
 * Deletion collects the ids of the chosen files and hands them to the presenter in one call, and
 * each successful delete reports back through deleteTinyClassSuccess or deleteResourceSuccess.
 * This level is the only one of the three that shows the search view, and opening a resource first
 * asks for external storage write permission.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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

public class MyFileLevelOneActivity extends MyFileBaseActivity<MyFilePresenter, MyFileModel> implements MyFileContract.View {

    /**
     * The two extras are read back by their exact keys, so the keys must match what the screen
     * reads; only the values 201 and 202 for fileType lead to loading or deleting.
     */
    public static Intent getLaunchIntent(Context context, int fileType, String title){
        Intent intent = new Intent(context, MyFileLevelOneActivity.class);
        intent.putExtra("tag_my_file_type", fileType);
        intent.putExtra("tag_title", title);
        return intent;
    }

    @Override
    public void initPresenter() {
        // The presenter is given this activity as its view and the model as its data source before
        // any presenter request is made.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void afterModeChangr() {

    }

    @Override
    protected void getData() {
        // Passes the current start, reskindid and keyword held by the base screen; a fileType
        // other than 201 or 202 loads nothing.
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
        // Level code 210 marks this screen; level two uses 211 and level three 212, and the same
        // value is handed to ifIsRightLevelFresh after a delete.
        return 210;
    }

    @Override
    protected void delete(List<IMyFile> list) {
        final List<Integer> ids = new ArrayList<>();
        // With no scheduler given, Observable.from emits the list synchronously, so every onNext
        // has filled ids before onCompleted runs.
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

                        // An empty selection still completes, so the presenter receives an empty
                        // id list; for three files with ids 4, 9 and 12 it receives [4, 9, 12] in
                        // list order.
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
                        ids.add(intVlue);
                    }
                });

    }

    @Override
    protected boolean showSearchView() {
        // True here, unlike the second and third levels, so only the first level offers search.
        return true;
    }

    @Override public void onRefresh() {
        // Pull-to-refresh and load-more defer to the base screen's onFresh and onLoad.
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
        // Hands the loaded page to the base screen to display.
        showFileData(listBaseRespose);
    }

    @Override
    public void deleteTinyClassSuccess(DeleteTinyClassResponse deleteTinyClassResponse) {
        // Tiny-class and resource deletes both end in the same level check with this screen's own
        // code.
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
        // Asks for WRITE_EXTERNAL_STORAGE before a resource detail is opened; the result arrives
        // once per request in accept.
        final RxPermissions rxPermissions = new RxPermissions(MyFileLevelOneActivity.this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // currentClickFile must be a Resource at this point, otherwise the
                            // cast throws.
                            ItemClickManager.getInstance().getResourceDetail(MyFileLevelOneActivity.this, (Resource) currentClickFile);

                        } else {
                            // On refusal the user only sees a short "permission denied" toast and
                            // no detail opens.
                            showShortToast("权限被禁止");
                        }
                    }
                });
    }
}
