/*
 * Lists one folder's files for the share picker and records which files the user checks. It loads
 * nothing by itself. The parent calls notifyDataChange with a kind and an IFileData; this clears
 * the list, sets the title to the folder name and refreshes, and getData then queries the
 * presenter for that kind using the folder's tgid. Check handling and redraws follow the share
 * mode carried in IFileData, and update the parent's shared holder under getType.
 */
package net.ixrito.wkzjapp.newui.base.sharemyfile.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.newui.base.BaseMyFileFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.contract.MyAssignFileContract;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.ShareMode;
import net.ixrito.wkzjapp.newui.base.sharemyfile.model.MyAssignFileModel;
import net.ixrito.wkzjapp.newui.base.sharemyfile.presenter.MyAssignFilePresenter;
import net.ixrito.wkzjapp.ui.assign.fragment.OuterLevelThreeFragment;

public class ShareMyFileLevelThreeFragment
        extends BaseMyFileFragment<MyAssignFilePresenter, MyAssignFileModel>
        implements MyAssignFileContract.View,IOuterFrg {

    /**
     * Kind of query that getData runs; it stays 12 until notifyDataChange replaces it.
     */
    private int type = 12;
    //传递过来的数据
    private IFileData iFileData;

    public static OuterLevelThreeFragment getInstance(String restype,ShareMode shareMode) {
        OuterLevelThreeFragment frg = new OuterLevelThreeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag_restype",restype);
        bundle.putSerializable("tag_bean",shareMode);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public void onRefresh() {

        onFresh();
    }

    @Override
    public void onLoadMore(View view) {
        onLoad();
    }


    @Override
    public void showLoading(String content) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showMyFile(MyFileResponse<List<IMyFile>> listBaseRespose) {
        showFileData(listBaseRespose);
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Starts no load here; the first load comes from notifyDataChange.
     */
    @Override
    protected void onInitEnd() {

    }

    @Override
    protected void getData() {
        // Needs iFileData from notifyDataChange, and its tgid must parse as an int or
        // Integer.valueOf throws. Kinds 12, 13 and 14 pick the tiny-class, question and resource
        // queries; other kinds load nothing.
        switch (type) {
            case 12:
                mPresenter.getMyTinyClassLevel(start, Integer.valueOf(iFileData.getTgid()), keyword);
                break;
            case 13:
                mPresenter.getMyQuestionLevel(start,  Integer.valueOf(iFileData.getTgid()), keyword);
                break;
            case 14:
                mPresenter.getMyResourceLevel(start,  Integer.valueOf(iFileData.getTgid()), keyword, restype);
                break;
            default:
                break;
        }

    }

    @Override
    protected void back() {
        getParent().back();
    }

    @Override
    protected int getLevel() {
        return 212;
    }

    @Override
    protected void delete(List<IMyFile> iMyFile) {

    }

    @Override
    protected boolean showSearchView() {
        return false;
    }

    @Override
    protected boolean showHeader() {
        return true;
    }

    @Override
    protected void onResourcePermissionRequest() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ItemClickManager.getInstance().getResourceDetail(getActivity(), (Resource) currentClickFile);
                        } else {
                            ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                        }
                    }
                });
    }

    @Override
    public void notifyDataChange(int type, IFileData iFileData) {
        this.type = type;
        this.iFileData = iFileData;
        // The old folder's rows are dropped before refreshing so they do not mix with the new
        // folder's rows. adapter and ntb must already exist when this is called.
        adapter.clear();
        ntb.setTitleText(iFileData.getFoldername());
        refreshing();
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public IParent getParent() {
        return (IParent) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        if(iFileData==null){

        }else{
            // Before any folder arrives, nothing redraws. MODE_SINGLE always redraws, since a
            // check anywhere empties the holder. MODE_MUTIL skips changes reported with this
            // fragment's own type, 5.
            switch (iFileData.getShareMode()){
                case MODE_SINGLE:
                    if(adapter!=null)
                        adapter.notifyDataSetChanged();
                    break;
                case MODE_MUTIL:
                    if(adapter!=null&&frgType!=getType())
                        adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onFileCheck(CheckBox checkBox, IMyFile iMyFile, ShareMode shareMode) {
        // Nothing is recorded while iFileData is null, not even the count update. The shareMode
        // argument is ignored in favour of the folder's mode. MODE_SINGLE clears the holder before
        // adding, while MODE_MUTIL adds or removes just this item.
        if(iFileData==null){

        }else {
            switch (iFileData.getShareMode()){
                case MODE_SINGLE:
                    if(checkBox.isChecked()){
                        getParent().getGlobalVariableHolder().destroy();
                        getParent().getGlobalVariableHolder().add(iMyFile.getRealType(), getType(), iMyFile);
                    }else {
                        getParent().getGlobalVariableHolder().remove(iMyFile.getRealType(), getType(), iMyFile);
                    }
                    break;
                case MODE_MUTIL:
                    if(checkBox.isChecked()){
                        getParent().getGlobalVariableHolder().add(iMyFile.getRealType(), getType(), iMyFile);
                    }else{
                        getParent().getGlobalVariableHolder().remove(iMyFile.getRealType(),getType(),iMyFile);
                    }
                    break;
            }
            getParent().updateNum();
            // Passes the current kind together with this fragment's type 5, so the other fragments
            // can tell where the change came from.
            getParent().notifyCheck(type,getType());
        }
    }

    @Override
    public int getPreFrgType() {
        // Reads from the folder data, so it fails if called before notifyDataChange has run.
        return iFileData.getPrefrgtype();
    }
}
