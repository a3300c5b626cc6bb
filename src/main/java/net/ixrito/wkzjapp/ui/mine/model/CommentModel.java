/*
 * Two queries share one shape. Each puts the page offset in a map, turns it into a JSON body with
 * toBody and calls its own Api endpoint, getMyCommentList or getStudentCommentList, with the
 * RxSchedulers.io_main() transformer applied. Both return the same MyComment list type.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.MyComment;
import net.ixrito.wkzjapp.ui.mine.contract.CommentContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * The user's own comments and the comments students left, one page from the offset start.
 */
public class CommentModel implements CommentContract.Model {
    @Override
    public Observable<BaseRespose<List<MyComment>>> getMyCommentList(int start) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        return Api.getDefault(1000).getMyCommentList(toBody(map))
                .compose(RxSchedulers.<BaseRespose<List<MyComment>>>io_main());
    }

    @Override
    public Observable<BaseRespose<List<MyComment>>> getStudentCommentList(int start) {
        Map<String, Object> map = new HashMap<>();
        // Same body as getMyCommentList, so start 10 sends {"start":10}; only the endpoint
        // differs.
        map.put("start", start);
        return Api.getDefault(1000).getStudentCommentList(toBody(map))
                .compose(RxSchedulers.<BaseRespose<List<MyComment>>>io_main());
    }

    /**
     * OkHttp encodes the Gson string in the utf-8 named by the media type.
     */
    private RequestBody toBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
