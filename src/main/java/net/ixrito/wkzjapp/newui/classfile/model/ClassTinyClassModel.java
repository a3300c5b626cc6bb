/*
 * Requests one page of a class's tiny-class items together with their folders. The class id, page
 * offset, folder id and search keyword are serialized with Gson into a UTF-8 JSON body and posted
 * through the API service. The call returns an Observable composed with the io_main transformer.
 * The offset is the running start value the fragment keeps, so each call asks for the page that
 * follows the rows already shown.
 */
package net.ixrito.wkzjapp.newui.classfile.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.classes.ClassTinyClassWithFolder;
import net.ixrito.wkzjapp.newui.classfile.contract.ClassTinyClassContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ClassTinyClassModel implements ClassTinyClassContract.Model {

    @Override
    public Observable<BaseRespose<ClassTinyClassWithFolder>> getClassTinyClass(int clsid, int start, int folderid,String keyword) {
        Map<String, Object> map = new HashMap<>();

        map.put("clsid", clsid);
        map.put("start", start);
        map.put("folderid", folderid);
        map.put("keyword", keyword);

        Gson g = new Gson();
        String s = g.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        return Api.getDefault(1000).getClassTinyClassWithFolder(body).compose(RxSchedulers.<BaseRespose<ClassTinyClassWithFolder>>io_main());
    }

}
