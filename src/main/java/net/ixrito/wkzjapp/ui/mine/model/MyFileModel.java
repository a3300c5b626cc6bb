/*
 * Four calls share toBody. The two level reads send an offset, a kind id and a keyword, and the
 * two deletes send an id list under "resid". Each call goes to its own Api method and gets the
 * RxSchedulers.io_main() transformer. The tiny class delete answers with DeleteTinyClassResponse,
 * while the resource delete answers with a plain BaseRespose, so the two replies have different
 * types.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.MyResourceLevel;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.ui.mine.contract.MyFileContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * One folder level of the user's tiny classes or resources (folders and items together), and deleting them by id.
 */
public class MyFileModel implements MyFileContract.Model {
    @Override
    public Observable<BaseRespose<MyTinyClassLevel>> getMyTinyClassLevel(int start, int reskindid, String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("reskindid", reskindid);
        // reskindid is an int and always goes out as a number. keyword is a string that Gson's
        // defaults drop when null, so start 0, reskindid 3 and keyword null send
        // {"start":0,"reskindid":3}.
        map.put("keyword", keyword);
        return Api.getDefault(1000).getMyTinyClassLevel(toBody(map))
                .compose(RxSchedulers.<BaseRespose<MyTinyClassLevel>>io_main());
    }

    @Override
    public Observable<BaseRespose<MyResourceLevel>> getMyResourceLevel(int start, int reskindid, String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("reskindid", reskindid);
        map.put("keyword", keyword);
        return Api.getDefault(1000).getMyResourceLevel(toBody(map))
                .compose(RxSchedulers.<BaseRespose<MyResourceLevel>>io_main());
    }

    @Override
    public Observable<DeleteTinyClassResponse> deleteTinyClass(List<Integer> resid) {
        Map<String, Object> map = new HashMap<>();
        // The ids go out as a JSON array, so [5, 6] sends {"resid":[5,6]}.
        map.put("resid", resid);
        return Api.getDefault(1000).deleteTinyClass(toBody(map))
                .compose(RxSchedulers.<DeleteTinyClassResponse>io_main());
    }

    @Override
    public Observable<BaseRespose> deleteResource(List<Integer> resid) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resid);
        // Same body shape as deleteTinyClass; only the endpoint and the reply type differ.
        return Api.getDefault(1000).deleteResource(toBody(map))
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    private RequestBody toBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
