/*
 * Shows the third level of a folder picker, whose content the host activity pushes in rather than
 * this fragment loading it on start. notifyDataChange stores the content type and folder, clears
 * the list and refreshes. The refresh reaches getData, which asks the presenter for tiny classes,
 * questions or resources under the folder's tgid, and the answer comes back through showMyFile
 * into the base list. Ticking a file records it in the parent's shared holder, then the parent
 * relays the change so the other picker fragments redraw their checkboxes.
 */
package net.ixrito.wkzjapp.ui.assign.fragment;

import android.view.View;
import android.widget.CheckBox;

import java.util.List;

import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.ui.classes.contract.MyAssignFileContract;
import net.ixrito.wkzjapp.ui.classes.model.MyAssignFileModel;
import net.ixrito.wkzjapp.ui.classes.presenter.MyAssignFilePresenter;

public class OuterLevelThreeFragment extends MyFileBaseFragment<MyAssignFilePresenter, MyAssignFileModel> implements MyAssignFileContract.View, IOuterFrg {

    /**
     * Defaults to 12, the tiny-class branch of getData, until notifyDataChange replaces it.
     */
    private int type=12;
    /**
     * Null until notifyDataChange sets it; getData and getPreFrgType both dereference it.
     */
    private IFileData iFileData;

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
    protected void getData() {
        switch (type){
            case 12:
                // The folder id arrives as a string and is parsed here, so a non-numeric tgid
                // throws; a type other than 12, 13 or 14 sends no request.
                mPresenter.getMyTinyClassLevel(start,Integer.valueOf(iFileData.getTgid()),keyword);
                break;
            case 13:
                mPresenter.getMyQuestionLevel(start,Integer.valueOf(iFileData.getTgid()),keyword);
                break;
            case 14:
                mPresenter.getMyResourceLevel(start,Integer.valueOf(iFileData.getTgid()),keyword);
                break;
        }
    }

    @Override
    protected void back() {
        getParent().back();
    }

    @Override
    protected void onInitEnd() {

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

    }

    @Override
    public void notifyDataChange(int type, IFileData iFileData) {
        this.type=type;
        this.iFileData=iFileData;
        // Clearing first keeps the previous folder's rows from mixing with the new ones, and type
        // and folder are stored above so the refresh queries the new folder.
        adapter.clear();
        ntb.setTitleText(iFileData.getFoldername());
        refreshing();
    }

    @Override
    public int getType() {
        // 5 is the key the activity's showProperFrg and notifyChildDataChange use for this
        // fragment.
        return 5;
    }

    @Override
    public IParent getParent() {
        return (IParent) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // The fragment that made the change is skipped, since its own checkbox already shows the
        // new state.
        if(adapter!=null && frgType!=getType()){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onFileCheck(CheckBox cb, IMyFile iMyFile) {
        if(cb.isChecked()){
            getParent().getGlobalVariableHolder().add(iMyFile.getRealType(),getType(),iMyFile);
        }else{
            getParent().getGlobalVariableHolder().remove(iMyFile.getRealType(),getType(),iMyFile);
        }
        getParent().updateNum();
        getParent().notifyCheck(type,getType());
    }

    @Override
    public int getPreFrgType() {
        return iFileData.getPrefrgtype();
    }

}
