/*
 * Fetches one page of a class's tiny-class videos plus its folders and flattens them into a single
 * IMyFile list for showClassTinyClass. It records the server total and the folder count for later
 * paging and empty checks. The request goes through mModel.getClassTinyClass and the subscription
 * is held by mRxManage. hasMore, isEmpty and getFolderCount answer from the fields the last
 * successful response set.
 */
package net.ixrito.wkzjapp.newui.classfile.presenter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.classes.ClassTinyClassWithFolder;
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.newui.classfile.contract.ClassTinyClassContract;

public class ClassTinyClassPresenter extends ClassTinyClassContract.Presenter {
    private int itemCount = 0;
    private int folderCount = 0;

    @Override
    public void getClassTinyClass(final int clsid, final int start, int folderid, String keyword) {
        mRxManage.add(mModel.getClassTinyClass(clsid, start, folderid, keyword)
                .subscribe(new RxSubscriber<BaseRespose<ClassTinyClassWithFolder>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(BaseRespose<ClassTinyClassWithFolder> classTinyClassWithFolderBaseRespose) {
                        // Taken from every response, so the total used by hasMore follows the
                        // latest page rather than the first.
                        itemCount = classTinyClassWithFolderBaseRespose.getItemCount();
                        List<IMyFile> list = new ArrayList<>();
                        ClassTinyClassWithFolder data = classTinyClassWithFolderBaseRespose.getData();
                        List<Folder> folder = data.getFolder();
                        List<MyTinyClass> videos = data.getVideos();
                        // Folders only accompany the first page (start 0) and are placed ahead of
                        // the videos. folderCount is updated only in that case and is otherwise
                        // left as it was.
                        if (start == 0 && folder != null && folder.size() > 0) {
                            list.addAll(folder);
                            folderCount = folder.size();
                        }

                        if (videos != null && videos.size() > 0) {
                            list.addAll(videos);
                        }

                        // The view receives the raw server total alongside the merged list, which
                        // may hold fewer entries than that total.
                        mView.showClassTinyClass(classTinyClassWithFolderBaseRespose.getItemCount(), list);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mView.showErrorTip(e.getMessage());
                    }
                }));
    }

    public boolean hasMore(int start) {
        return start < itemCount;
    }

    public boolean isEmpty() {
        // Empty means the server reported no items and no first-page folders were recorded.
        return itemCount == 0 && folderCount == 0;
    }

    public int getFolderCount() {
        return folderCount;
    }
}
