/*
 * Requests the detail for one task id through Api with a JSON body, and returns the response
 * holding a BaseHomeWork list as an Observable passed through RxSchedulers.io_main().
 */
package net.ixrito.wkzjapp.ui.classes.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.HomeWorkDetailResponse;
import net.ixrito.wkzjapp.ui.classes.contract.HomeWorkDetailContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class HomeWorkDetailModel implements HomeWorkDetailContract.Model {

    @Override
    public Observable<HomeWorkDetailResponse<List<BaseHomeWork>>> getHomeWorkDetail(int homeWorkId) {
        Map<String, Object> params = new HashMap<>();
        // The id goes out under the key taskid as a JSON number, so 42 becomes {"taskid":42}.
        params.put("taskid", homeWorkId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getHomeWorkDetail(body)
                .compose(RxSchedulers.<HomeWorkDetailResponse<List<BaseHomeWork>>>io_main());
    }
}
