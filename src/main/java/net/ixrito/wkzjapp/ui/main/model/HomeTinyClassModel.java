/*
 * Supplies the filter option lists for a tiny-class screen and the two requests that screen makes.
 * Each option list comes from MyUtils with the flag true. The school request and the list request
 * both post Gson-built JSON to Api.getDefault(1000) and return Observables with io_main applied.
 */
package net.ixrito.wkzjapp.ui.main.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SchoolItem;
import net.ixrito.wkzjapp.bean.TinyClassDetail;
import net.ixrito.wkzjapp.ui.main.contract.HomeTinyClassContract;
import net.ixrito.wkzjapp.utils.MyUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class HomeTinyClassModel implements HomeTinyClassContract.Model {
    @Override
    public List<String> getGradeType() {
        return MyUtils.getGradeType(true);
    }

    @Override
    public List<List<String>> getGradeTypeItems() {
        return MyUtils.getGradeTypeItems(true);
    }

    @Override
    public List<String> getSubject() {
        return MyUtils.getSubject(true);
    }

    @Override
    public List<String> getVolume() {
        return MyUtils.getVolume(true);
    }

    @Override
    public List<String> getType() {
        return MyUtils.getType(true);
    }

    @Override
    public Observable<BaseRespose<SchoolItem>> getSchoolItem(String schid) {
        Map<String,Object> map=new HashMap<>();
        // The school id in the body comes from the logged-in user bean held by AppApplication.
        map.put("schid",AppApplication.getLoginUserBean().getSchid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),new Gson().toJson(map));
        return Api.getDefault(1000).getSchoolItem(body)
                .compose(RxSchedulers.<BaseRespose<SchoolItem>>io_main());
    }

    @Override
    public Observable<BaseRespose<List<TinyClassDetail>>> getTinyClassFrgList(String page, String keyword, String gradedesc, String subjectdesc, String bookletdesc, String usertype, String schid, String idxshow) {

        Map<String,Object> map=new HashMap<>();
        // page is sent under the key start as a JSON string, e.g. "2", while TinyClassModel sends
        // an int under page.
        map.put("start",page);
        map.put("keyword",keyword);
        // The value 全部 is replaced by an empty string for gradedesc; any other value passes
        // through unchanged.
        if ("全部".equals(gradedesc)) {
            gradedesc = "";
        }
        map.put("gradedesc",gradedesc);
        map.put("subjectdesc",subjectdesc);
        map.put("bookletdesc",bookletdesc);
        map.put("usertype",usertype);
        map.put("schid",schid);
        map.put("idxshow",idxshow);

        // With Gson's default settings, any key whose value is null is left out of the body rather
        // than sent as null.
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        return Api.getDefault(1000).getTinyClassFrgList(body)
                .compose(RxSchedulers.<BaseRespose<List<TinyClassDetail>>>io_main());
    }
}
