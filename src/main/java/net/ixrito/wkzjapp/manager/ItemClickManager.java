/*
 * Opens a resource after fetching its details from the server. Each of the three public methods
 * turns a map into a UTF-8 JSON body, posts it through Api.getDefault(1000) and applies
 * RxSchedulers.io_main. In _onNext, an empty uri leads to a toast of the server's message, and
 * otherwise a viewer activity starts with file_path, resource and is_collected extras. The methods
 * differ in endpoint, request fields, target activity and which resource object they pass on.
 */
package net.ixrito.wkzjapp.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ResourceDetail;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.interf.IResource;
import net.ixrito.wkzjapp.ui.other.activity.PlayMusicActivity;
import net.ixrito.wkzjapp.ui.other.activity.ResourceScanPdfActivity;
import net.ixrito.wkzjapp.ui.other.activity.ScanPdfActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 资源文件点击的统一处理
 */

public class ItemClickManager {
    /**
     * The instance holds no state, so one shared object can serve every caller.
     */
    private static ItemClickManager itemClickManager;

    public static synchronized ItemClickManager getInstance() {
        if (itemClickManager == null) {
            itemClickManager = new ItemClickManager();
        }
        return itemClickManager;
    }


    /**
     * 点击文件
     *
     * @param context
     * @param resource
     */
    public void getResourceDetail(final Context context, final IResource resource) {
        // clsid is always sent empty and type is always 1; only resid comes from the caller.
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", "");
        map.put("resid", resource.getResid());
        map.put("type", 1);
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).getResourceDetail(body)
                .compose(RxSchedulers.<BaseRespose<ResourceDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<ResourceDetail>>(context, true) {
                    @Override
                    protected void _onNext(BaseRespose<ResourceDetail> resourceDetailBaseRespose) {
                        // TextUtils.isEmpty also treats a null uri as empty, so in that case the
                        // server's msg is toasted and no activity starts.
                        if (TextUtils.isEmpty(resourceDetailBaseRespose.getData().getUri())) {
                            ToastUitl.showShort(resourceDetailBaseRespose.getData().getMsg());
                        } else {
                            // Only restype "20" (audio player) and "40" (PDF viewer) open
                            // anything; any other value falls through silently. A null restype
                            // makes the String switch throw NullPointerException.
                            switch (resource.getRestype()) {
                                case "20":
                                    Intent intent = new Intent(context, PlayMusicActivity.class);
                                    intent.putExtra("file_path", resourceDetailBaseRespose.getData().getUri());
                                    // Passes the caller's own IResource on, whereas
                                    // seeResourceDetail passes the info object returned by the
                                    // server.
                                    intent.putExtra("resource", resource);
                                    intent.putExtra("is_collected", resourceDetailBaseRespose.getData().getFavstate());
                                    context.startActivity(intent);
                                    break;
                                case "40":
                                    Intent intent1 = new Intent(context, ScanPdfActivity.class);
                                    intent1.putExtra("file_path", resourceDetailBaseRespose.getData().getUri());
                                    intent1.putExtra("resource", resource);
                                    intent1.putExtra("is_collected", resourceDetailBaseRespose.getData().getFavstate());
                                    context.startActivity(intent1);
                                    break;
                            }
                        }
                    }
                });
    }


    /**
     * 点击文件
     *
     * @param context
     * @param hwId
     */
    public void seeResourceDetail(final Context context, final IResource iResource, int hwId) {
        // Sends hwid and resid to getNewResourceDetail, with no clsid or type field, unlike
        // getResourceDetail.
        Map<String, Object> map = new HashMap();
        map.put("hwid", hwId);
        map.put("resid", iResource.getResid());
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).getNewResourceDetail(body).compose(RxSchedulers.<BaseRespose<ResourceDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<ResourceDetail>>(context, true) {
                    @Override
                    protected void _onNext(BaseRespose<ResourceDetail> resourceDetailBaseRespose) {
                        if (TextUtils.isEmpty(resourceDetailBaseRespose.getData().getUri())) {
                            ToastUitl.showShort(resourceDetailBaseRespose.getData().getMsg());
                        } else {
                            // Always opens ResourceScanPdfActivity whatever the restype, and uses
                            // the server's getInfo() as the resource extra instead of iResource.
                            Intent intent = new Intent(context, ResourceScanPdfActivity.class);
                            intent.putExtra("file_path", resourceDetailBaseRespose.getData().getUri());
                            intent.putExtra("resource", resourceDetailBaseRespose.getData().getInfo());
                            intent.putExtra("is_collected", resourceDetailBaseRespose.getData().getFavstate());
                            context.startActivity(intent);

                        }
                    }
                });
    }

    /**
     * Request for course or live resources: courseid and liveid are added only when non-zero, so 0
     * leaves the key out entirely. For example, resid 12, courseid 0 and liveid 7 send only resid
     * and liveid.
     */
    public void getCourseResourceDetail(final Context context, final int resid, int courseid, int liveid, final String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resid);
        if (courseid != 0) {
            map.put("courseid", courseid);
        }
        if (liveid != 0) {
            map.put("liveid", liveid);
        }
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).getResourceDetail(body)
                .compose(RxSchedulers.<BaseRespose<ResourceDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<ResourceDetail>>(context) {
                    @Override
                    protected void _onNext(BaseRespose<ResourceDetail> resourceDetailBaseRespose) {
                        if (TextUtils.isEmpty(resourceDetailBaseRespose.getData().getUri())) {
                            ToastUitl.showShort(resourceDetailBaseRespose.getData().getMsg());
                        } else {
                            Intent intent = new Intent(context, ScanPdfActivity.class);
                            intent.putExtra("file_path", resourceDetailBaseRespose.getData().getUri());
                            // The server's info object gets the caller's resid and title written
                            // over its own before it is passed to ScanPdfActivity. A null info
                            // would throw at setResid.
                            Resource resource = resourceDetailBaseRespose.getData().getInfo();
                            resource.setResid(resid);
                            resource.setTitle(title);
                            intent.putExtra("resource", resource);
                            intent.putExtra("is_collected", resourceDetailBaseRespose.getData().getFavstate());
                            context.startActivity(intent);
                        }
                    }
                });

    }
}
