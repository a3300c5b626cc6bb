/*
 * Posts class id, start, keyword and subject as a Gson-built JSON body to get a class's tiny-class
 * list, returning the call as an Observable.
 */
package net.ixrito.wkzjapp.ui.main.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.ClassTinyClass;
import net.ixrito.wkzjapp.ui.main.contract.ClassTinyClassContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ClassTinyClassModel implements ClassTinyClassContract.Model {
    @Override
    public Observable<BaseRespose<List<ClassTinyClass>>> getClassTinyClass(int start, String clsId, String keyword,String subjectdesc) {
        Map<String,Object> map=new HashMap<>();
        // clsId must be a decimal integer string, because Integer.valueOf throws
        // NumberFormatException otherwise, null included; the id is then sent as a JSON number,
        // e.g. "42" becomes 42.
        map.put("clsid",Integer.valueOf(clsId));//	int	班级id
        map.put("start",start);
        map.put("keyword",keyword);
        map.put("subjectdesc",subjectdesc);


        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        return Api.getDefault(1000).getClassTinyClass(body)
                .compose(RxSchedulers.<BaseRespose<List<ClassTinyClass>>>io_main());
    }
}
