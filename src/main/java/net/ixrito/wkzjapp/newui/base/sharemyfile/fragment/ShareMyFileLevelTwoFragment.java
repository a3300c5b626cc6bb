/*
 * Shows one folder level of the user's tiny classes, questions or resources inside a share host
 * activity, and records the files the user checks. The host, reached through getParent, calls
 * notifyDataChange with a type and folder data; that clears the list and refreshes, getData asks
 * the presenter for that type, and the result returns through showMyFile. Checking a file updates
 * the host's shared holder and the host then calls notifyCheck. Opening a subfolder hands a new
 * bean to the host for level three.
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
import net.ixrito.wkzjapp.ui.assign.fragment.OuterLevelTwoFragment;

public class ShareMyFileLevelTwoFragment extends BaseMyFileFragment<MyAssignFilePresenter, MyAssignFileModel> implements MyAssignFileContract.View, IOuterFrg {

    /**
     * Defaults to the tiny-class list until notifyDataChange supplies a type; any value other than
     * the three my-file constants makes getData send no request.
     */
    private int type = MY_FILE_TINY_CLASS;
    /**
     * Null until the host calls notifyDataChange; getData, getPreFrgType and toLevelThree use it
     * without a null check, so that call must come first.
     */
    private IFileData iFileData;

    public static OuterLevelTwoFragment getInstance(String restype, ShareMode shareMode) {
        OuterLevelTwoFragment fragment = new OuterLevelTwoFragment();
        Bundle args = new Bundle();
        args.putString("tag_restype", restype);
        args.putSerializable("tag_bean", shareMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
        onFresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        onLoad();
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
    public void showMyFile(MyFileResponse<List<IMyFile>> listMyFileMyFileResponse) {
        showFileData(listMyFileMyFileResponse);
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void getData() {
        // Each branch sends the base class's start and keyword with the folder's tgid parsed as an
        // int, e.g. "57" becomes 57; a tgid that is not a decimal integer makes Integer.valueOf
        // throw NumberFormatException.
        switch (type) {
            case MY_FILE_TINY_CLASS:
                mPresenter.getMyTinyClassLevel(start, Integer.valueOf(iFileData.getTgid()), keyword);
                break;
            case MY_FILE_QUESTION:
                mPresenter.getMyQuestionLevel(start, Integer.valueOf(iFileData.getTgid()), keyword);
                break;
            case MY_FILE_RESOURCE:
                mPresenter.getMyResourceLevel(start, Integer.valueOf(iFileData.getTgid()), keyword, restype);
                break;
        }
    }


    @Override
    protected void back() {
        getParent().back();
    }

    @Override
    protected int getLevel() {
        return 211;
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
        // Asks for storage write permission on each resource click; if granted, currentClickFile,
        // which must be a Resource for the cast, is opened through ItemClickManager, otherwise a
        // refusal toast is shown.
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
    protected void onInitEnd() {
    }

    @Override
    public void notifyDataChange(int type, IFileData iFileData) {
        // Both fields are set before refreshing() so the reload it starts requests the new folder
        // and type.
        this.type = type;
        this.iFileData = iFileData;
        adapter.clear();
        ntb.setTitleText(iFileData.getFoldername());
        refreshing();
    }


    @Override
    public int getType() {
        // onFileCheck records selections under this value, and toLevelThree passes it as the
        // child's previous fragment type.
        return IOuterFrg.OUTER_MY_FILE_LEVEL_TWO;
    }

    @Override
    public IParent getParent() {
        // The hosting activity must implement IParent, or this cast throws ClassCastException.
        return (IParent) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // Does nothing before folder data arrives. Single mode always redraws the list; multi mode
        // redraws only when frgType names another fragment, so the call onFileCheck triggers with
        // getType() does not redraw this list.
        if (null != iFileData) {
            switch (iFileData.getShareMode()) {
                case MODE_SINGLE:
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                    //处理单选
                    break;
                case MODE_MUTIL:
                    //处理多选
                    if (null != adapter&&frgType!=getType()) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public int getPreFrgType() {
        return iFileData.getPrefrgtype();
    }

    @Override
    protected void onFileCheck(CheckBox checkBox, IMyFile iMyFile, ShareMode mode) {
        //判断现在的操作模式，并根据操作模式处理
        if (null != iFileData) {
            switch (iFileData.getShareMode()) {
                case MODE_SINGLE:
                    //处理单选
                    if (checkBox.isChecked()) {
                        // Single mode calls destroy on the holder before adding the file, whereas
                        // multi mode adds without it.
                        getParent().getGlobalVariableHolder().destroy();
                        getParent().getGlobalVariableHolder().add(iMyFile.getRealType(),getType(), iMyFile);
                    } else {
                        getParent().getGlobalVariableHolder().remove(iMyFile.getRealType(),getType(), iMyFile);
                    }
                    break;
                case MODE_MUTIL:
                    //处理多选

                    if (checkBox.isChecked()) {
                        //add
                        getParent().getGlobalVariableHolder().add(iMyFile.getRealType(),getType(), iMyFile);
                    } else {
                        //remove
                        getParent().getGlobalVariableHolder().remove(iMyFile.getRealType(),getType(), iMyFile);
                    }
                    break;
            }
            // For both modes the host updates its selected count first, then receives the check
            // with this fragment's type as the origin.
            getParent().updateNum();
            getParent().notifyCheck(type, getType());
        }
    }


    @Override
    protected void toLevelThree(Sort sort) {
        // E.g. a sort with tagid 57 yields tgid "57"; the folder name comes from tagtext, the
        // share mode is kept, and level two is recorded as the previous fragment.
        super.toLevelThree(sort);
        FuckBean bean = new FuckBean();
        bean.setTgid(sort.getTagid() + "");
        bean.setFoldername(sort.getTagtext());
        bean.setShareMode(iFileData.getShareMode());
        bean.setPrefrgtype(getType());
        // The bean is handed over before the switch, and showProperFrg is passed false for
        // needNotify.
        getParent().notifyChildDataChange(type, OUTER_MY_FILE_LEVEL_THREE, bean);
        getParent().showProperFrg(OUTER_MY_FILE_LEVEL_THREE, false);
    }
}
