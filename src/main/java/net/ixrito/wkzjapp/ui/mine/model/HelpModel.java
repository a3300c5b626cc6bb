/*
 * Puts the page offset and help type into a map, sends it as JSON through Api.getHelpList, and
 * returns that Observable with the RxSchedulers.io_main() transformer.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.HelpInfo;
import net.ixrito.wkzjapp.ui.mine.contract.HelpContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Help entries of one kind (helptype), one page from the offset start.
 */
public class HelpModel implements HelpContract.Model {
    @Override
    public Observable<BaseRespose<List<HelpInfo>>> getHelpList(int start, String helptype) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        // helptype goes out as a JSON string. With Gson's defaults a null value drops the key, so
        // start 0 with a null type sends {"start":0}.
        map.put("helptype", helptype);
        return Api.getDefault(1000).getHelpList(toBody(map))
                .compose(RxSchedulers.<BaseRespose<List<HelpInfo>>>io_main());
    }

    /**
     * Gson output, encoded as utf-8 by OkHttp.
     */
    private RequestBody toBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
