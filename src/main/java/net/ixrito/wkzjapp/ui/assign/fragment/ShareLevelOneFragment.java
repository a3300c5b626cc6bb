/*
 * Shows the first level of the picker and, unlike the deeper levels, loads itself. onInitEnd
 * refreshes straight away, and getData queries the presenter by the inherited fileType and
 * reskindid rather than by pushed folder data. Picking a subfolder pushes its tag id to the
 * second-level fragment and shows that fragment. Ticking a file updates the parent's shared holder
 * and triggers the same check broadcast the other levels use.
 */
package net.ixrito.wkzjapp.ui.assign.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import java.util.List;

import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.file.Sort;
import net.ixrito.wkzjapp.bean.interf.FuckBean;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.ui.classes.contract.MyAssignFileContract;
import net.ixrito.wkzjapp.ui.classes.model.MyAssignFileModel;
import net.ixrito.wkzjapp.ui.classes.presenter.MyAssignFilePresenter;

public class ShareLevelOneFragment extends MyFileBaseFragment<MyAssignFilePresenter, MyAssignFileModel> implements MyAssignFileContract.View, IInnerFrg {


    /**
     * Builds the fragment with its title and content type stored as arguments under the keys
     * tag_title and tag_my_file_type; the activity passes 12 for tiny classes.
     */
    public static ShareLevelOneFragment getInstance(int type, String title){
        ShareLevelOneFragment frg=new ShareLevelOneFragment();
        Bundle bundle=new Bundle();
        bundle.putString("tag_title",title);
        bundle.putInt("tag_my_file_type",type);
        frg.setArguments(bundle);
        return frg;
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
    public void showMyFile(MyFileResponse<List<IMyFile>> listBaseRespose) {
        showFileData(listBaseRespose);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected void onInitEnd() {
        // Loading at the end of initialisation means this level fills as soon as it is created,
        // while the other two wait for notifyDataChange.
        refreshing();
    }

    @Override
    protected void getData() {
        switch (fileType){
            case 12:
                mPresenter.getMyTinyClassLevel(start,reskindid,keyword);
                break;
            case 13:
                mPresenter.getMyQuestionLevel(start,reskindid,keyword);
                break;
            case 14:
                mPresenter.getMyResourceLevel(start,reskindid,keyword);
                break;
        }
    }

    @Override
    protected void back() {
        ((IParent)getActivity()).back();
    }

    @Override
    protected int getLevel() {
        return 210;
    }

    @Override
    protected void delete(final List<IMyFile> iFiles) {

    }

    @Override
    protected boolean showSearchView() {
        // Among the three picker fragments only this level offers the search view.
        return true;
    }

    @Override
    protected boolean showHeader() {
        return true;
    }

    @Override
    protected void onResourcePermissionRequest() {

    }

    @Override
    protected void onFileCheck(CheckBox cb, IMyFile iMyFile) {
        if(cb.isChecked()){
            getParent().getGlobalVariableHolder().add(iMyFile.getRealType(),getType(),iMyFile);
        }else{
            getParent().getGlobalVariableHolder().remove(iMyFile.getRealType(),getType(),iMyFile);
        }
        getParent().updateNum();
        // fileType, not a pushed type, is sent as the content type for the broadcast.
        getParent().notifyCheck(fileType,getType());
    }


    @Override
    public int getType() {
        // 107 is the key the activity's showProperFrg uses to show this fragment alone.
        return 107;
    }

    @Override
    public IParent getParent() {
        return (IParent) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        if(adapter!=null && frgType!=getType()){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toLevelTwo(Sort item) {
        super.toLevelTwo(item);

        FuckBean bean=new FuckBean();
        bean.setTgid(""+item.getTagid());
        // 4 addresses the second-level fragment, and the tag id becomes its tgid for getData
        // there.
        getParent().notifyChildDataChange(fileType,4,bean);
        getParent().showProperFrg(4,false);
    }
}
