/*
 * Sends the page offset and favorite type as one JSON body to Api.getFavoriteLive, and returns the
 * Live list Observable with the RxSchedulers.io_main() transformer applied.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.file.Live;
import net.ixrito.wkzjapp.ui.mine.contract.MyFavoriteLiveContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Favorite lives: the favorite list of the given type, one page from the offset start.
 */
public class MyFavoriteLiveModel implements MyFavoriteLiveContract.Model {
    @Override
    public Observable<BaseRespose<List<Live>>> getMyFavoriteList(int start, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        // For example, start 10 with type "t" sends {"start":10,"type":"t"}, in HashMap order.
        map.put("type", type);
        return Api.getDefault(1000).getFavoriteLive(toBody(map))
                .compose(RxSchedulers.<BaseRespose<List<Live>>>io_main());
    }

    /**
     * Gson serializes the map, and OkHttp encodes the string as utf-8, the charset named in the
     * media type.
     */
    private RequestBody toBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
