/*
 * Requests one page of a class's resources together with its folders. The class id, page offset,
 * folder id and search keyword are put into a map, serialized to JSON with Gson, and posted as a
 * UTF-8 JSON body through the API service. The call is returned as an Observable composed with the
 * shared io_main transformer, so callers subscribe to get the response.
 */
package net.ixrito.wkzjapp.newui.classfile.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.classes.ClassRescourceWithFolder;
import net.ixrito.wkzjapp.newui.classfile.contract.ClassResourceContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ClassRescourceModel implements ClassResourceContract.Model {
    @Override
    public Observable<BaseRespose<ClassRescourceWithFolder>> getClassResourceWithFolder(int clsid, int start, int folderid,String keyword) {
        Map<String, Object> map = new HashMap<>();

        map.put("clsid", clsid);
        map.put("start", start);
        map.put("folderid", folderid);
        map.put("keyword", keyword);

        Gson g = new Gson();
        String s = g.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        return Api.getDefault(1000).getClassResourceWithFolder(body).compose(RxSchedulers.<BaseRespose<ClassRescourceWithFolder>>io_main());
    }

}
