/*
 * Shows the second level of the folder picker. The activity pushes a content type and folder
 * through notifyDataChange, which clears the list and refreshes so that getData queries the
 * presenter by that type and the folder's tgid. Choosing a subfolder hands it to the third-level
 * fragment and makes that fragment visible. Ticking a file updates the parent's shared holder and
 * has the parent tell the other fragments to redraw.
 */
package net.ixrito.wkzjapp.ui.assign.fragment;

import android.view.View;
import android.widget.CheckBox;

import java.util.List;

import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.file.Sort;
import net.ixrito.wkzjapp.bean.interf.FuckBean;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.ui.classes.contract.MyAssignFileContract;
import net.ixrito.wkzjapp.ui.classes.model.MyAssignFileModel;
import net.ixrito.wkzjapp.ui.classes.presenter.MyAssignFilePresenter;

public class OuterLevelTwoFragment extends MyFileBaseFragment<MyAssignFilePresenter, MyAssignFileModel> implements MyAssignFileContract.View, IOuterFrg {

    /**
     * Starts at 12, the tiny-class query, and is overwritten by each notifyDataChange.
     */
    private int type=12;
    /**
     * Null until the first notifyDataChange; getData and getPreFrgType read it without a check.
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
    protected void onInitEnd() {

    }

    @Override
    protected void getData() {
        // Each case sends the current page offset, the parsed folder id and the search keyword;
        // unmatched types load nothing.
        switch (type){
            case 12:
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

    }

    @Override
    public void notifyDataChange(int type, IFileData iFileData) {
        this.type=type;
        this.iFileData=iFileData;
        // The old folder's rows are dropped before refreshing, and type and folder are set first
        // so the reload uses them.
        adapter.clear();
        ntb.setTitleText(iFileData.getFoldername());
        refreshing();
    }

    @Override
    public int getType() {
        // 4 is the key the activity uses for this fragment; toLevelThree adds one to reach the
        // third level's 5.
        return 4;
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
    public int getPreFrgType() {
        return iFileData.getPrefrgtype();
    }

    @Override
    protected void toLevelThree(Sort item) {
        super.toLevelThree(item);
        // The bean carries the chosen tag's id as a string, its text as the title the next level
        // shows, and 4 as the level it came from.
        FuckBean bean=new FuckBean();
        bean.setTgid(""+item.getTagid());
        bean.setFoldername(item.getTagtext());
        bean.setPrefrgtype(getType());
        // Data is pushed before the fragment is shown, so the third level has already cleared and
        // started reloading for this tag; isBack false selects the opening animations.
        getParent().notifyChildDataChange(type,getType()+1,bean);
        getParent().showProperFrg(getType()+1,false);
    }

    @Override
    protected void onFileCheck(CheckBox cb, IMyFile iMyFile) {
        if(cb.isChecked()){
            getParent().getGlobalVariableHolder().add(iMyFile.getRealType(),getType(),iMyFile);
        }else{
            getParent().getGlobalVariableHolder().remove(iMyFile.getRealType(),getType(),iMyFile);
        }
        getParent().updateNum();
        // Passing this fragment's type lets every sibling except this one redraw.
        getParent().notifyCheck(type,getType());
    }
}
