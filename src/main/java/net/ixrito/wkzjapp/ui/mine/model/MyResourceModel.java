/*
 * Sends a paged resource query filtered by reskind and keyword, and returns the API Observable
 * with the RxSchedulers io_main transformer applied.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.ui.mine.contract.MyResourceContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class MyResourceModel implements MyResourceContract.Model{
    @Override
    public Observable<BaseRespose<List<Resource>>> getMyResource(int start, String reskind, String keyword) {
        // A raw map lets the int start and the String filters share one map; Gson turns it into
        // the JSON body.
        Map map = new HashMap<>();
        map.put("start", start);
        map.put("reskind", reskind);
        map.put("keyword", keyword);

        String s = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        return Api.getDefault(1000).getMyResource(body)
                .compose(RxSchedulers.<BaseRespose<List<Resource>>>io_main());
    }
}
