/*
 * Requests the chapter marks of one live by sending its id as JSON to Api.getAllChapterLiveMark.
 * The reply is a single LiveChapterMarkList, not a list, with the RxSchedulers.io_main()
 * transformer applied.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.LiveChapterMarkList;
import net.ixrito.wkzjapp.ui.mine.contract.LiveChaptersMarkContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * The marks of every chapter of one live.
 */
public class LiveChaptersMarkModel implements LiveChaptersMarkContract.Model {
    @Override
    public Observable<BaseRespose<LiveChapterMarkList>> getLiveChapterMark(int liveid) {
        Map<String, Object> map = new HashMap<>();
        // The id is written as a JSON number, so liveid 8 sends {"liveid":8}.
        map.put("liveid", liveid);
        return Api.getDefault(1000).getAllChapterLiveMark(toBody(map))
                .compose(RxSchedulers.<BaseRespose<LiveChapterMarkList>>io_main());
    }

    /**
     * Gson serializes the map, and OkHttp encodes it as utf-8.
     */
    private RequestBody toBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
