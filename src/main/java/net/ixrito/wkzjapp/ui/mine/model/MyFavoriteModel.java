/*
 * Puts the page offset and resource type into a map, posts it as JSON through
 * Api.getMyFavoriteList, and applies the RxSchedulers.io_main() transformer to the MyFavorite list
 * Observable.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.MyFavorite;
import net.ixrito.wkzjapp.ui.mine.contract.MyFavoriteContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Favorite tiny classes and resources of one kind (restype), one page from the offset start.
 */
public class MyFavoriteModel implements MyFavoriteContract.Model {
    @Override
    public Observable<BaseRespose<List<MyFavorite>>> getMyFavoriteList(int start, String restype) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        // The filter key is "restype", not "type", so changing it changes what the server
        // receives. For example, start 0 with restype "r" sends {"start":0,"restype":"r"}.
        map.put("restype", restype);
        return Api.getDefault(1000).getMyFavoriteList(toBody(map))
                .compose(RxSchedulers.<BaseRespose<List<MyFavorite>>>io_main());
    }

    /**
     * The utf-8 charset comes from the media type.
     */
    private RequestBody toBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
