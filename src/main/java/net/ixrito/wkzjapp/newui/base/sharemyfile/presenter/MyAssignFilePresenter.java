/*
 * Loads one folder level of the user's tiny classes, questions or resources through the model and
 * reshapes each reply into the MyFileResponse the view expects. All three methods take the same
 * path: the model's observable is mapped into tempResponse, whose folder list holds the reply's
 * kinds and whose data list holds the kinds followed by that category's items, and the subscriber
 * passes the result to mView.showMyFile. tempResponse and its two lists are fields reused by every
 * call, so each new reply overwrites what the view was given before.
 */
package net.ixrito.wkzjapp.newui.base.sharemyfile.presenter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.MyQuestionLevel;
import net.ixrito.wkzjapp.bean.MyResourceLevel;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.newui.base.sharemyfile.contract.MyAssignFileContract;

import rx.functions.Func1;

public class MyAssignFilePresenter extends MyAssignFileContract.Presenter {
    /**
     * Single response object returned by every mapping; after the first reply its folders and data
     * are tempFolderList and tempItemList.
     */
    private MyFileResponse<List<IMyFile>> tempResponse = new MyFileResponse<>();
    private List<IMyFile> tempItemList = new ArrayList<>();
    private List<IMyFile> tempFolderList = new ArrayList<>();

    @Override
    public void getMyTinyClassLevel(int start, int reskindid, String keyWord) {
        // The subscription is added to mRxManage; reskindid receives the folder's tgid from the
        // fragment.
        mRxManage.add(mModel.getMyTinyClassLevel(start, reskindid, keyWord).map(new Func1<BaseRespose<MyTinyClassLevel>, MyFileResponse<List<IMyFile>>>() {
            @Override
            public MyFileResponse<List<IMyFile>> call(BaseRespose<MyTinyClassLevel> listBaseRespose) {
                // The null checks cover the first reply, when tempResponse has no lists yet; later
                // these clear the same two lists that are cleared again below.
                if (null != tempResponse.getData()) {
                    tempResponse.getData().clear();
                }
                if (null != tempResponse.getFolders()) {
                    tempResponse.getFolders().clear();
                }
                // Status code, item count and message are copied unchanged from the server reply.
                tempResponse.setCode(listBaseRespose.getCode());
                tempResponse.setItemCount(listBaseRespose.getItemCount());
                tempResponse.setMsg(listBaseRespose.getMsg());
                tempFolderList.clear();
                // A reply whose getData() is null throws NullPointerException here, which reaches
                // the subscriber as an error instead of showMyFile.
                tempFolderList.addAll(listBaseRespose.getData().getKind());
                tempResponse.setFolders(tempFolderList);
                tempItemList.clear();
                // Kinds go first, e.g. 2 kinds and 3 videos give 2 folders and 5 data entries
                // whose first two are the folders.
                tempItemList.addAll(listBaseRespose.getData().getKind());
                tempItemList.addAll(listBaseRespose.getData().getVideos());
                tempResponse.setData(tempItemList);
                return tempResponse;
            }
        }).subscribe(new RxSubscriber<MyFileResponse<List<IMyFile>>>(mContext, false) {
            @Override
            protected void _onNext(MyFileResponse<List<IMyFile>> baseRespose) {
                // Receives the shared tempResponse instance, so a view keeping this reference sees
                // it change on the next reply.
                mView.showMyFile(baseRespose);
            }
        }));
    }

    @Override
    public void getMyQuestionLevel(int start, int reskindid, String keyWord) {
        // Same mapping as getMyTinyClassLevel, with questions after the kinds instead of videos.
        mRxManage.add(mModel.getMyQuestionLevel(start, reskindid, keyWord).map(new Func1<BaseRespose<MyQuestionLevel>, MyFileResponse<List<IMyFile>>>() {
            @Override
            public MyFileResponse<List<IMyFile>> call(BaseRespose<MyQuestionLevel> listBaseRespose) {
                if (null != tempResponse.getData()) {
                    tempResponse.getData().clear();
                }
                if (null != tempResponse.getFolders()) {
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
        }).subscribe(new RxSubscriber<MyFileResponse<List<IMyFile>>>(mContext, false) {
            @Override
            protected void _onNext(MyFileResponse<List<IMyFile>> baseRespose) {
                mView.showMyFile(baseRespose);
            }
        }));
    }

    @Override
    public void getMyResourceLevel(int start, int reskindid, String keyword, String restype) {
        // Same mapping again with resources after the kinds; restype is passed to the model only
        // in this method.
        mRxManage.add(mModel.getMyResourceLevel(start, reskindid, keyword, restype).map(new Func1<BaseRespose<MyResourceLevel>, MyFileResponse<List<IMyFile>>>() {
            @Override
            public MyFileResponse<List<IMyFile>> call(BaseRespose<MyResourceLevel> listBaseRespose) {
                if (null != tempResponse.getData()) {
                    tempResponse.getData().clear();
                }
                if (null != tempResponse.getFolders()) {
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
        }).subscribe(new RxSubscriber<MyFileResponse<List<IMyFile>>>(mContext, false) {
            @Override
            protected void _onNext(MyFileResponse<List<IMyFile>> listMyFileMyFileResponse) {
                mView.showMyFile(listMyFileMyFileResponse);
            }
        }));
    }
}
