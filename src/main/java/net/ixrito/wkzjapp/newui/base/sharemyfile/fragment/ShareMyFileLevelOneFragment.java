/*
 * Lists files of one kind for the share picker and records which files the user checks.
 * getInstance puts title, fileType, restype and the ShareMode into the arguments. getData turns
 * fileType into one of three presenter queries, whose results come back through showMyFile into
 * the base list. Checked files go into the parent activity's shared holder, after which the parent
 * recounts and tells the other fragments through notifyCheck. Choosing a folder hands its id and
 * name on to the parent.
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
import net.ixrito.wkzjapp.bean.file.Sort;
import net.ixrito.wkzjapp.bean.interf.FuckBean;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.newui.base.BaseMyFileFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.contract.MyAssignFileContract;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.ShareMode;
import net.ixrito.wkzjapp.newui.base.sharemyfile.model.MyAssignFileModel;
import net.ixrito.wkzjapp.newui.base.sharemyfile.presenter.MyAssignFilePresenter;

public class ShareMyFileLevelOneFragment
        extends BaseMyFileFragment<MyAssignFilePresenter, MyAssignFileModel>
        implements MyAssignFileContract.View,IInnerFrg {

    public static ShareMyFileLevelOneFragment getInstance(int fileType, String title,
                                                          String restype, ShareMode shareMode) {
        ShareMyFileLevelOneFragment frg = new ShareMyFileLevelOneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag_title", title);
        bundle.putInt("tag_my_file_type", fileType);
        bundle.putString("tag_restype", restype);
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
        // Gives the presenter this fragment as view along with the model, which the calls in
        // getData rely on.
        mPresenter.setVM(this, mModel);

    }

    @Override
    protected void getData() {
        // fileType picks the query: 12 loads tiny classes, 13 questions, and 14 resources with
        // restype as the last argument; any other value loads nothing. reskindid and keyword go in
        // the id and folder-name slots.
        switch (fileType) {
            case 12:
                mPresenter.getMyTinyClassLevel(start, reskindid, keyword);
                break;
            case 13:
                mPresenter.getMyQuestionLevel(start, reskindid, keyword);
                break;
            case 14:
                mPresenter.getMyResourceLevel(start, reskindid, keyword, restype);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onInitEnd() {
        // Starts the first load as soon as base setup ends, unlike ShareMyFileLevelThreeFragment,
        // which waits for notifyDataChange.
        refreshing();
    }

    @Override
    protected void back() {
        getParent().back();
    }

    @Override
    protected int getLevel() {
        return 210;
    }

    @Override
    protected void delete(List<IMyFile> iMyFile) {

    }

    @Override
    protected boolean showSearchView() {
        return true;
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
                            // The clicked file must be a Resource here or the cast fails. Details
                            // open only once storage write permission is granted; otherwise a
                            // short toast shows the refusal text.
                            ItemClickManager.getInstance().getResourceDetail(getActivity(), (Resource) currentClickFile);
                        } else {
                            ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                        }
                    }
                });
    }

    @Override
    protected void onFileCheck(CheckBox cb, IMyFile iMyFile,ShareMode shareMode) {
        // In MODE_MUTIL, a check adds and an uncheck removes only this item. In MODE_SINGLE, a
        // check first empties the whole holder, so if A was picked elsewhere and B is then checked
        // here, only B remains.
        switch (shareMode){
            case MODE_MUTIL:
                if(cb.isChecked()){
                    getParent().getGlobalVariableHolder().add(iMyFile.getRealType(),getType(),iMyFile);
                }else{
                    getParent().getGlobalVariableHolder().remove(iMyFile.getRealType(),getType(),iMyFile);
                }
                break;
            case MODE_SINGLE:
                if(cb.isChecked()){
                    getParent().getGlobalVariableHolder().destroy();
                    getParent().getGlobalVariableHolder().add(iMyFile.getRealType(),getType(),iMyFile);
                }else{
                    getParent().getGlobalVariableHolder().remove(iMyFile.getRealType(),getType(),iMyFile);
                }
                break;
        }
        // Runs in every mode, so the parent's count and the other fragments follow the holder.
        getParent().updateNum();
        getParent().notifyCheck(fileType,getType());
    }

    /**
     * This value is the frgType used as the holder key and passed in notifyCheck.
     */
    @Override
    public int getType() {
        return 107;
    }

    @Override
    public IParent getParent() {
        // The cast requires the host activity to implement IParent.
        return (IParent) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // With no share mode, nothing is redrawn. MODE_MUTIL skips changes reported with this
        // fragment's own type. MODE_SINGLE always redraws, because a check anywhere empties the
        // holder and can uncheck items shown here.
        if(shareMode==null){

        }else{
            switch (shareMode){
                case MODE_MUTIL:
                    if(adapter!=null&&frgType!=getType())
                        adapter.notifyDataSetChanged();
                    break;
                case MODE_SINGLE:
                    if(adapter!=null)
                        adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void toLevelTwo(Sort sort) {
        super.toLevelTwo(sort);

        // The tag id becomes a string. The bean is handed to the parent for 4 before 4 is shown,
        // so that page already has its folder when it appears.
        FuckBean fuckBean = new FuckBean();
        fuckBean.setTgid(sort.getTagid()+"");
        fuckBean.setFoldername(sort.getTagtext());
        fuckBean.setShareMode(shareMode);
        getParent().notifyChildDataChange(fileType,4,fuckBean);

        getParent().showProperFrg(4,false);

    }
}
