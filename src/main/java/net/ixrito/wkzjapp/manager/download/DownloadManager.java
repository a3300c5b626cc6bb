package net.ixrito.wkzjapp.manager.download;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wevey.selector.dialog.NormalSelectionDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.LiveReSee;
import net.ixrito.wkzjapp.bean.LiveReSeeWithChat;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.dialog.BottomSlideUpClickListener;
import net.ixrito.wkzjapp.widegt.dialog.BottomSlideUpDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DownloadManager {
    private static DownloadManager downloadManager;

    public static synchronized DownloadManager getInstance(){
        if (downloadManager==null){
            downloadManager=new DownloadManager();
        }
        return downloadManager;
    }

    /**
     * Shared by the item binder and the dismiss callbacks below, and replaced each time a
     * multi-video reply arrives.
     */
    private BottomSlideUpDialog<LiveReSee> bottomSlideUpDialog;
    public void downloadLiveReSee(final Activity context, final int lcid, final String title, final int liveid){
        // The request body is JSON of the form {"lcid":12} for chapter 12.
        Map<String, Object> map = new HashMap<>();
        map.put("lcid",lcid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getLiveReSeeInfo(body)
                .compose(RxSchedulers.<BaseRespose<LiveReSeeWithChat>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LiveReSeeWithChat>>(context) {
                    @Override
                    protected void _onNext(BaseRespose<LiveReSeeWithChat> liveReSeeBaseRespose) {
                        // A missing data object or video list ends the flow here without showing a
                        // dialog.
                        if (liveReSeeBaseRespose.getData() == null || liveReSeeBaseRespose.getData().getVideoinfo() == null) {
                            return;
                        }
                        final List<LiveReSee> data=liveReSeeBaseRespose.getData().getVideoinfo();
                        // A single video skips the list and uses index 0, so its download title
                        // gets no numbered suffix. An empty list takes the else branch.
                        if (data.size()==1){
                            LiveReSee liveReSee=data.get(0);
                            chooseLDFD(context,title,lcid,liveReSee,0,liveid);
                        }else {
                            bottomSlideUpDialog=new BottomSlideUpDialog<>(context, R.layout.desgin_bottom_slide_up_live_download, R.layout.item_live_download_slide_up, new BottomSlideUpClickListener<LiveReSee>() {
                                @Override
                                public void covert(ViewHolderHelper helper, final LiveReSee iItem) {
                                    // The label is the title plus the item's position in the
                                    // dialog's list, e.g. "Math(2)" for the third video. indexOf
                                    // finds the first equal item.
                                    helper.setText(R.id.tv_name,title+"("+bottomSlideUpDialog.getAll().indexOf(iItem)+")");
                                    final ImageView iv_download=helper.getView(R.id.iv_download);
                                    // Rows already stored for this live, chapter and video id get
                                    // the downloaded icon and no click action.
                                    if (DownloadDbManager.getInstance().queryLiveByTypeid(liveid,lcid,iItem.getVideoid())==null){
                                        iv_download.setImageResource(R.drawable.download_gray);
                                        iv_download.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The position is looked up again at click time and
                                                // passed on as the title suffix index.
                                                chooseLDFD(context,title,lcid,iItem,bottomSlideUpDialog.getAll().indexOf(iItem),liveid);
                                            }
                                        });
                                    }else {
                                        iv_download.setImageResource(R.drawable.downloaded_gray);
                                        iv_download.setOnClickListener(null);
                                    }
                                }

                                @Override
                                public void onAdd(View view) {
                                }

                                @Override
                                public void onExit(View view) {
                                    // The show flag is cleared together with dismiss, and the
                                    // dismiss listener below does the same for dismissals that do
                                    // not go through onExit.
                                    bottomSlideUpDialog.dismiss();
                                    bottomSlideUpDialog.setShow(false);
                                }
                            },data);
                            bottomSlideUpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    bottomSlideUpDialog.setShow(false);
                                }
                            });
                            // The flag is set before show so that it already reads true while the
                            // dialog is visible.
                            bottomSlideUpDialog.setShow(true);
                            bottomSlideUpDialog.show();
                        }
                    }
                });
    }

    /**
     * Builds a two-entry menu with LD at position 0 and FD at position 1. An entry whose URL is
     * empty gets a suffix marking it unavailable.
     */
    private void chooseLDFD(final Activity context, final String title, final int lcid, final LiveReSee iItem,final int index,final int liveid) {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(context.getString(R.string.video_ld)+(TextUtils.isEmpty(iItem.getDownloadurl().getLD())?"(暂无)":""));
        menuItems.add(context.getString(R.string.video_fd)+(TextUtils.isEmpty(iItem.getDownloadurl().getFD())?"(暂无)":""));
        new NormalSelectionDialog.Builder(context)
                .setlTitleVisible(false)
                .setOnItemListener(new com.wevey.selector.dialog.DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position){
                            case 0:
                                // Returning before dismiss leaves the menu open after the toast,
                                // so the user can pick the other quality.
                                if (TextUtils.isEmpty(iItem.getDownloadurl().getLD())){
                                    ToastUitl.showShort(context.getString(R.string.no_ld_download));
                                    return;
                                }else {
                                    // Index 0 gives the bare title and index 3 gives "Title(3)",
                                    // which is passed on as the task title.
                                    ensureDownload(context,title+(index==0?"":"("+index+")"),iItem.getDownloadurl().getLD(),iItem.getVideoid(),lcid,liveid);
                                }
                                break;
                            case 1:
                                if (TextUtils.isEmpty(iItem.getDownloadurl().getFD())){
                                    ToastUitl.showShort(context.getString(R.string.no_fd_download));
                                    return;
                                }else {
                                    ensureDownload(context,title+(index==0?"":"("+index+")"),iItem.getDownloadurl().getFD(),iItem.getVideoid(),lcid,liveid);
                                }
                                break;
                        }
                        // Reached after ensureDownload has been called, because the empty-URL
                        // cases returned above.
                        dialog.dismiss();
                    }
                })
                .build()
                .setDatas(menuItems)
                .show();
    }

    private void ensureDownload(final Activity context, final String title, final String url, final String videoid, final int lcid, final int liveid) {
        // Storage is a runtime permission from API 23, and older versions go straight to queuing.
        // The request is asynchronous, so queuing happens in the callback, and only if permission
        // is granted.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            RxPermissions rxPermissions=new RxPermissions(context);
            rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean){
                        toDownLoad(context,title,url,videoid,lcid,liveid);
                    }else {
                        ToastUitl.showShort(context.getString(R.string.permission_storage_refuse));
                    }
                }
            });
        }else {
            toDownLoad(context,title,url,videoid,lcid,liveid);
        }
    }

    private void toDownLoad(Activity context, String title, String url, String videoid, int lcid, int liveid) {
        // isTaskAdded returns null for a URL not yet queued, so the URL serves as the duplicate
        // key.
        if (TaskManager.getInstance().isTaskAdded(url)==null){
            // The final flag equals the result of MyUtils.checkVideoCanPlay. The title, video id,
            // live id and chapter id are forwarded unchanged, with an empty string in the third
            // position.
            if (!MyUtils.checkVideoCanPlay(context)){
                TaskManager.getInstance().addLiveReSeeTask(url,title,"",videoid,liveid,lcid,false);
            }else {
                TaskManager.getInstance().addLiveReSeeTask(url,title,"",videoid,liveid,lcid,true);
            }
            ToastUitl.showShort(context.getString(R.string.has_add_to_download_tasks));
        }else {
            ToastUitl.showShort(context.getString(R.string.task_has_been_in_list));
        }
    }
}
