/*
 * Fetches the resource sort list and sends an edit to a single entry, each returned as an API
 * Observable with the io_main transformer composed on.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.file.Sort;
import net.ixrito.wkzjapp.ui.mine.contract.MyResourceSortContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class MyResourceSortModel implements MyResourceSortContract.Model{
    @Override
    public Observable<BaseRespose<List<Sort>>> getResourceSort() {
        // No parameters are needed here, so no request body is built.
        return Api.getDefault(1000).getResourceSort()
                .compose(RxSchedulers.<BaseRespose<List<Sort>>>io_main());
    }

    @Override
    public Observable<BaseRespose> editResourceSort(int tagid, String tagtext) {
        // The tagid argument is sent under the JSON key resid, and the new text goes under
        // tagtext.
        Map<String, Object> map = new HashMap<>();
        map.put("resid", tagid);
        map.put("tagtext", tagtext);
        String strEntity = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strEntity);
        return Api.getDefault(1000).editResourceSort(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }
}
