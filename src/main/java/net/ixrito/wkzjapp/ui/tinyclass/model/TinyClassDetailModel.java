/*
 * Two requests: a tiny class's comment page, reshaped from the server's comment-with-data answer
 * into a plain comment list, and a page of one user's tiny classes. Both pack their parameters
 * into a UTF-8 JSON body with toBody and return the Api observable with RxSchedulers.io_main()
 * applied.
 */
package net.ixrito.wkzjapp.ui.tinyclass.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.comment.Comment;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.tinyclass.contract.TinyClassDetailContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

/**
 * The comments of one tiny class and the other tiny classes of its author.
 */
public class TinyClassDetailModel implements TinyClassDetailContract.Model {
    /**
     * The server answers the comment list together with its score data; only the list is passed on,
     * in a response that keeps the code, message and paging counts.
     */
    @Override
    public Observable<BaseRespose<List<Comment>>> getCommentList(int resid, int start) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resid);
        map.put("start", start);
        return Api.getDefault(1000).getCommentList(toBody(map))
                .map(new Func1<BaseRespose<CommentWithData>, BaseRespose<List<Comment>>>() {
                    @Override
                    public BaseRespose<List<Comment>> call(BaseRespose<CommentWithData> response) {
                        BaseRespose<List<Comment>> comments = new BaseRespose<>();
                        comments.setCode(response.getCode());
                        comments.setMsg(response.getMsg());
                        comments.setItemCount(response.getItemCount());
                        comments.setPageCount(response.getPageCount());
                        comments.setLastpage(response.getLastpage());
                        // When the answer has no data, the new response has no list set, while its
                        // code, message and counts are still copied.
                        if (response.getData() != null) {
                            // Only the comment list is kept, and everything else in
                            // CommentWithData is dropped here.
                            comments.setData(response.getData().getCommentlist());
                        }
                        return comments;
                    }
                })
                .compose(RxSchedulers.<BaseRespose<List<Comment>>>io_main());
    }

    @Override
    public Observable<BaseRespose<List<MyTinyClass>>> getSomeOneTinyClassList(int userid, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userid);
        // This uses the same page-to-offset rule as TinyClassSummaryModel, so page 1 is offset 0
        // and page 2 is offset 10.
        map.put("start", (page - 1) * 10);
        return Api.getDefault(1000).getSomeOneTinyClassList(toBody(map))
                .compose(RxSchedulers.<BaseRespose<List<MyTinyClass>>>io_main());
    }

    private RequestBody toBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
