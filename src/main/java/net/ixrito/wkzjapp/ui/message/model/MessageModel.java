/*
 * Both calls wrap their arguments in a map, serialize it with toBody and call the matching Api
 * method, then apply the RxSchedulers.io_main() transformer. The Api is obtained with
 * Api.getDefault(9), unlike the 1000 used by the other models.
 */
package net.ixrito.wkzjapp.ui.message.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.Message;
import net.ixrito.wkzjapp.ui.message.contract.MessageContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * The user's messages, one page from the offset start, and deleting them by id.
 */
public class MessageModel implements MessageContract.Model {
    @Override
    public Observable<BaseRespose<List<Message>>> getMessages(int start) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        return Api.getDefault(9).getMessageList(toBody(map))
                .compose(RxSchedulers.<BaseRespose<List<Message>>>io_main());
    }

    @Override
    public Observable<BaseRespose> deleteMsg(List<Integer> ids) {
        Map<String, Object> map = new HashMap<>();
        // The id list becomes a JSON array, so ids [4, 9] send {"msgid":[4,9]}; an empty list
        // sends an empty array.
        map.put("msgid", ids);
        return Api.getDefault(9).deleteMsg(toBody(map))
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    /**
     * Gson writes the map as a JSON object, and OkHttp encodes it as utf-8.
     */
    private RequestBody toBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
