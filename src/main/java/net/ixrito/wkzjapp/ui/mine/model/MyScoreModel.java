/*
 * Sends the page offset and a user id as JSON to Api.getUserComment, and returns a single
 * UserComment, not a list, with the RxSchedulers.io_main() transformer applied.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.UserComment;
import net.ixrito.wkzjapp.ui.mine.contract.MyScoreContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * The score and comments a user received, one page from the offset start.
 */
public class MyScoreModel implements MyScoreContract.Model {
    @Override
    public Observable<BaseRespose<UserComment>> getMyScoreComment(int start, String userid) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        // userid is a String here, so it goes out quoted: start 0 with userid "12" sends
        // {"start":0,"userid":"12"}. Gson's defaults drop a null id.
        map.put("userid", userid);
        return Api.getDefault(1000).getUserComment(toBody(map))
                .compose(RxSchedulers.<BaseRespose<UserComment>>io_main());
    }

    private RequestBody toBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
