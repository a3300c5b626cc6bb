/*
 * Sends one user id as JSON to Api.getSomeOneClassList, and returns a single MySpaceClass with the
 * RxSchedulers.io_main() transformer applied.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.MySpaceClass;
import net.ixrito.wkzjapp.ui.mine.contract.MySpaceClassContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * The classes shown in one user's space.
 */
public class MySpaceClassModel implements MySpaceClassContract.Model {
    @Override
    public Observable<BaseRespose<MySpaceClass>> getSomeOneSpaceClass(int userid) {
        Map<String, Object> map = new HashMap<>();
        // The id is an int and goes out as a JSON number, as in {"userid":12}; no page offset is
        // sent.
        map.put("userid", userid);
        return Api.getDefault(1000).getSomeOneClassList(toBody(map))
                .compose(RxSchedulers.<BaseRespose<MySpaceClass>>io_main());
    }

    /**
     * Gson serializes the map, and OkHttp encodes it as utf-8 from the media type.
     */
    private RequestBody toBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
