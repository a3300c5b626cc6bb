/*
 * Builds a combined folder-and-item listing of the user's tiny classes or resources and sends
 * delete requests for either kind. Both level queries pass the server result through a map step
 * that refills one shared MyFileResponse and hands it to mView.showMyFile. That response object
 * and its two lists are fields reused by every call, so each new query overwrites what the view
 * got from the previous one.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.MyResourceLevel;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.ui.mine.contract.MyFileContract;

import rx.functions.Func1;

public class MyFilePresenter extends MyFileContract.Presenter {

    /**
     * Single response object returned by both level queries. Its code, count, message, folders and
     * data are reset and refilled on each call, and no new object is made.
     */
    private MyFileResponse<List<IMyFile>> tempResponse = new MyFileResponse<>();
    /**
     * Backing list for the response data: the kind entries of the current query, followed by its
     * videos or resources.
     */
    private List<IMyFile> tempItemList = new ArrayList<>();
    private List<IMyFile> tempFolderList = new ArrayList<>();

    /**
     * Loads one page of the tiny-class level listing for the start offset, kind id and keyword,
     * and flattens it into the shared response.
     */
    @Override
    public void getMyTinyClassLevel(int start, int reskindid, String keyWord) {
        mRxManage.add(mModel.getMyTinyClassLevel(start, reskindid, keyWord)
                .map(new Func1<BaseRespose<MyTinyClassLevel>, MyFileResponse<List<IMyFile>>>() {
                    @Override
                    public MyFileResponse<List<IMyFile>> call(BaseRespose<MyTinyClassLevel> listBaseRespose) {

                        // Clears any lists the response already holds. The null checks cover a
                        // response that has no list set yet.
                        if (tempResponse.getData() != null) {
                            tempResponse.getData().clear();
                        }

                        if (tempResponse.getFolders() != null) {
                            tempResponse.getFolders().clear();
                        }

                        tempResponse.setCode(listBaseRespose.getCode());
                        tempResponse.setItemCount(listBaseRespose.getItemCount());
                        tempResponse.setMsg(listBaseRespose.getMsg());

                        // Folders are rebuilt from the kind entries alone. Clearing first keeps
                        // entries from an earlier query from carrying over.
                        tempFolderList.clear();
                        tempFolderList.addAll(listBaseRespose.getData().getKind());
                        tempResponse.setFolders(tempFolderList);

                        // Data puts the kinds first and the videos after them. For example, 2
                        // kinds and 3 videos give a data list of 5 with the kinds at positions 0
                        // and 1, while folders holds just those 2.
                        tempItemList.clear();
                        tempItemList.addAll(listBaseRespose.getData().getKind());
                        tempItemList.addAll(listBaseRespose.getData().getVideos());

                        tempResponse.setData(tempItemList);
                        // Returns the shared instance, so showMyFile receives the same object on
                        // every call.
                        return tempResponse;
                    }
                })
                .subscribe(new RxSubscriber<MyFileResponse<List<IMyFile>>>(mContext, false) {
                    @Override
                    protected void _onNext(MyFileResponse<List<IMyFile>> baseRespose) {
                        mView.showMyFile(baseRespose);
                    }
                }));
    }

    /**
     * Same flattening as getMyTinyClassLevel, except that the items after the kind entries come
     * from getResources.
     */
    @Override
    public void getMyResourceLevel(int start, int reskindid, String keyWord) {
        mRxManage.add(mModel.getMyResourceLevel(start, reskindid, keyWord)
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
                .subscribe(new RxSubscriber<MyFileResponse<List<IMyFile>>>(mContext, false) {
                    @Override
                    protected void _onNext(MyFileResponse<List<IMyFile>> baseRespose) {
                        mView.showMyFile(baseRespose);
                    }
                }));
    }

    /**
     * Sends the ids for deletion as tiny classes and passes the DeleteTinyClassResponse straight
     * to the view.
     */
    @Override
    public void deleteTinyClass(List<Integer> resid) {
        mRxManage.add(mModel.deleteTinyClass(resid)
                .subscribe(new RxSubscriber<DeleteTinyClassResponse>(mContext) {
                    @Override
                    protected void _onNext(DeleteTinyClassResponse deleteTinyClassResponse) {
                        mView.deleteTinyClassSuccess(deleteTinyClassResponse);
                    }
                }));
    }

    /**
     * Sends the ids for deletion as resources and passes the plain envelope to
     * deleteResourceSuccess.
     */
    @Override
    public void deleteResource(List<Integer> resid) {
        mRxManage.add(mModel.deleteResource(resid)
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mView.deleteResourceSuccess(baseRespose);
                    }
                }));
    }

}
