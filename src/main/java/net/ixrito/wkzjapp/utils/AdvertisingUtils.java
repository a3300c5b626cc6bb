/*
 * Reports advertisement clicks and shares to the server through Api, each sent as a JSON body that
 * Gson builds from a small map. A click report passes the log id returned by the server to the
 * registered listener, and dealshare takes that log id later. One shared instance holds the
 * listener, so the most recent setter call replaces any earlier listener for every caller.
 */
package net.ixrito.wkzjapp.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ClickAdvertisingBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AdvertisingUtils {


    private static AdvertisingUtils single = null;
    private AdvertisingUtils() {


    }
    /**
     * The instance is created on first call and returned on every later call.
     */
    public static AdvertisingUtils getInstance() {
        if (single == null) {
            single = new AdvertisingUtils();
        }
        return single;
    }
    /**
     * This listener receives the log id of successful click reports. It stays null until set, and
     * then results are ignored.
     */
    private OnCilckAdvertisingListener mOnCilckAdvertisingListener;


    public void setmOnCilckAdvertisingListener(OnCilckAdvertisingListener mOnCilckAdvertisingListener) {
        this.mOnCilckAdvertisingListener = mOnCilckAdvertisingListener;
    }


    public void CilckAdvertising(Context context, String adid){
        // Shorthand form that sends empty strings for sourceid and sourcetype.
        CilckAdvertising(context,adid,"","");
    }
    public void CilckAdvertising(Context context, String adid, String sourceid, String sourcetype){
        Map<String,Object> map=new HashMap<>();
        map.put("adid",adid);
        map.put("sourceid",sourceid);
        map.put("sourcetype",sourcetype);

        // The map is serialised to a JSON object with the keys adid, sourceid and sourcetype, and
        // posted with a UTF-8 JSON media type.
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        Gson gson=new Gson();
        RequestBody body = RequestBody.create(mediaType,gson.toJson(map));
        Api.getDefault(1000)
                .clickadvertising(body)
                .compose(RxSchedulers.<BaseRespose<ClickAdvertisingBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<ClickAdvertisingBean>>(context,false) {
                    @Override
                    protected void _onNext(BaseRespose<ClickAdvertisingBean> respose) {
                        ClickAdvertisingBean data = respose.getData();
                        // The listener is called only when the response has data and a listener is
                        // set; otherwise the log id is dropped.
                        if(data!=null && mOnCilckAdvertisingListener!=null){
                            String logid = data.getLogid();
                            mOnCilckAdvertisingListener.onSucceed(logid);

                        }

                    }
                });

    }

    /**
     * Reports a share against a log id from an earlier click. The response is received but not
     * used.
     */
    public void dealshare(Context context,final String logid, int shareType) {
        Map<String,Object> map=new HashMap<>();
        map.put("logid",logid);
        map.put("shareType",shareType);
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        Gson gson=new Gson();
        RequestBody body = RequestBody.create(mediaType,gson.toJson(map));
        Api.getDefault(1000)
                .dealshare(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(context,false) {
                    @Override
                    protected void _onNext(BaseRespose respose) {

                    }
                });
    }


    public interface OnCilckAdvertisingListener{
        void onSucceed(String logid);

    }
}
