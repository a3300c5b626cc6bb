/*
 * Loads one page of the user's tiny-class, question or resource listing from the model and
 * reshapes it into one MyFileResponse for the view. Each of the three methods follows the same
 * path. The model's observable emits a BaseRespose. A map step copies the code, item count and
 * message across and rebuilds the folder and item lists. The subscriber then hands the result to
 * showMyFile. All three methods share one response object and two list fields, so every call
 * refills the same instances instead of creating new ones.
 */
package net.ixrito.wkzjapp.ui.classes.presenter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.MyQuestionLevel;
import net.ixrito.wkzjapp.bean.MyResourceLevel;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.ui.classes.contract.MyAssignFileContract;

import rx.functions.Func1;

public class MyAssignFilePresenter extends MyAssignFileContract.Presenter {

    /**
     * Every load reuses this object, and the view receives this same instance each time. Its lists
     * are refilled in place by the next emission.
     */
    private MyFileResponse<List<IMyFile>> tempResponse=new MyFileResponse<>();
    /**
     * Backs the response's data list: folder (kind) entries first, then the leaf items of the
     * current page.
     */
    private List<IMyFile> tempItemList=new ArrayList<>();
    /**
     * Backs the response's folder list and holds only the kind entries.
     */
    private List<IMyFile> tempFolderList=new ArrayList<>();

    @Override
    public void getMyTinyClassLevel(int start, int reskindid, String keyWord) {

        // start, reskindid and keyWord pass straight to the model. The map then overwrites rather
        // than appends, so a second page replaces the first page's contents in tempResponse.
        mRxManage.add(mModel.getMyTinyClassLevel(start,reskindid,keyWord)
                .map(new Func1<BaseRespose<MyTinyClassLevel>, MyFileResponse<List<IMyFile>>>() {
                    @Override
                    public MyFileResponse<List<IMyFile>> call(BaseRespose<MyTinyClassLevel> listBaseRespose) {
                        // Empties whichever lists the response currently holds; after the first
                        // call these are tempItemList and tempFolderList themselves. The null
                        // checks cover getData or getFolders returning null.
                        if (tempResponse.getData() != null) {
                            tempResponse.getData().clear();
                        }
                        if (tempResponse.getFolders() != null) {
                            tempResponse.getFolders().clear();
                        }
                        tempResponse.setCode(listBaseRespose.getCode());
                        tempResponse.setItemCount(listBaseRespose.getItemCount());
                        tempResponse.setMsg(listBaseRespose.getMsg());
                        tempFolderList.clear();
                        // Kind entries go into both lists: alone in the folder list, and at the
                        // head of the item list. With 2 kinds and 3 videos, folders holds 2
                        // entries and data holds 5, with the kinds at positions 0 and 1. A null
                        // getData() or null kind list throws here, and RxJava delivers that
                        // exception to the subscriber's error path instead of onNext.
                        tempFolderList.addAll(listBaseRespose.getData().getKind());
                        tempResponse.setFolders(tempFolderList);
                        tempItemList.clear();
                        tempItemList.addAll(listBaseRespose.getData().getKind());
                        // Videos follow the kinds, so this list order decides what the view shows
                        // first.
                        tempItemList.addAll(listBaseRespose.getData().getVideos());
                        tempResponse.setData(tempItemList);
                        return tempResponse;
                    }
                })
                .subscribe(new RxSubscriber<MyFileResponse<List<IMyFile>>>(mContext,false) {
                    @Override
                    protected void _onNext(MyFileResponse<List<IMyFile>> baseRespose) {
                        // Receives the shared tempResponse, not a copy.
                        mView.showMyFile(baseRespose);
                    }
                })
        );
    }

    @Override
    public void getMyQuestionLevel(int start, int reskindid, String keyWord) {
        // Same reshaping as getMyTinyClassLevel, with questions taking the place of videos after
        // the kind entries.
        mRxManage.add(mModel.getMyQuestionLevel(start,reskindid,keyWord)
                .map(new Func1<BaseRespose<MyQuestionLevel>, MyFileResponse<List<IMyFile>>>() {
                    @Override
                    public MyFileResponse<List<IMyFile>> call(BaseRespose<MyQuestionLevel> listBaseRespose) {

                        if (tempResponse.getData() != null) {
                            tempResponse.getData().clear();
                        }
                        if (tempResponse.getFolders() != null) {
                            tempResponse.getFolders().clear();
                        }
                        tempResponse.setCode(listBaseRespose.getCode());
                        tempResponse.setItemCount(listBaseRespose.getItemCount());
                        tempResponse.setMsg(listBaseRespose.getMsg());
                        tempFolderList.clear();
                        tempFolderList.addAll(listBaseRespose.getData().getKind());
                        tempResponse.setFolders(tempFolderList);
                        tempItemList.clear();
                        tempItemList.addAll(listBaseRespose.getData().getKind());
                        tempItemList.addAll(listBaseRespose.getData().getQuestions());
                        tempResponse.setData(tempItemList);
                        return tempResponse;
                    }
                })
                .subscribe(new RxSubscriber<MyFileResponse<List<IMyFile>>>(mContext,false) {
                    @Override
                    protected void _onNext(MyFileResponse<List<IMyFile>> baseRespose) {
                        mView.showMyFile(baseRespose);
                    }
                })
        );
    }

    @Override
    public void getMyResourceLevel(int start, int reskindid, String keyword) {
        // Same reshaping again, with resources after the kind entries. It writes into the same
        // tempResponse and lists as the other two methods, so whichever result is mapped last
        // decides what the shared object holds.
        mRxManage.add(mModel.getMyResourceLevel(start,reskindid,keyword)
                .map(new Func1<BaseRespose<MyResourceLevel>, MyFileResponse<List<IMyFile>>>() {
                    @Override
                    public MyFileResponse<List<IMyFile>> call(BaseRespose<MyResourceLevel> listBaseRespose) {
                        if (tempResponse.getData() != null) {
                            tempResponse.getData().clear();
                        }
                        if (tempResponse.getFolders() != null) {
                            tempResponse.getFolders().clear();
                        }
                        tempResponse.setCode(listBaseRespose.getCode());
                        tempResponse.setItemCount(listBaseRespose.getItemCount());
                        tempResponse.setMsg(listBaseRespose.getMsg());
                        tempFolderList.clear();
                        tempFolderList.addAll(listBaseRespose.getData().getKind());
                        tempResponse.setFolders(tempFolderList);
                        tempItemList.clear();
                        tempItemList.addAll(listBaseRespose.getData().getKind());
                        tempItemList.addAll(listBaseRespose.getData().getResources());
                        tempResponse.setData(tempItemList);
                        return tempResponse;
                    }
                })
                .subscribe(new RxSubscriber<MyFileResponse<List<IMyFile>>>(mContext,false) {
                    @Override
                    protected void _onNext(MyFileResponse<List<IMyFile>> baseRespose) {
                        mView.showMyFile(baseRespose);
                    }
                })
        );
    }
}
