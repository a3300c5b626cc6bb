/*
 * Puts the page offset into a JSON body, calls Api.getMyFollow, and returns the MyFollow list
 * Observable with the RxSchedulers.io_main() transformer applied.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.MyFollow;
import net.ixrito.wkzjapp.ui.mine.contract.MyFollowContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * The users the user follows, one page from the offset start.
 */
public class MyFollowModel implements MyFollowContract.Model {
    @Override
    public Observable<BaseRespose<List<MyFollow>>> getMyFollow(int start) {
        Map<String, Object> map = new HashMap<>();
        // The offset is the only key, so start 40 sends {"start":40}.
        map.put("start", start);
        return Api.getDefault(1000).getMyFollow(toBody(map))
                .compose(RxSchedulers.<BaseRespose<List<MyFollow>>>io_main());
    }

    /**
     * Gson writes the map as JSON, and OkHttp encodes it in the media type's utf-8.
     */
    private RequestBody toBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
