/*
 * Builds JSON request bodies for class-group calls and returns them as Observables on the API
 * client from Api.getDefault(1000). Each method puts its arguments into a HashMap, serializes it
 * with Gson, and wraps it in an application/json RequestBody. It then sends the body to the
 * matching endpoint and applies the shared io_main transformer from RxSchedulers. The class holds
 * no state between calls.
 */
package net.ixrito.wkzjapp.newui.classmember.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.newui.classmember.contract.GroupMemberOptionContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class GroupMemberOptionModel implements GroupMemberOptionContract.Model {
    @Override
    public Observable<BaseRespose<List<Members>>> getAllMember(int clsid,int groupid) {
        // Gson writes the ints as JSON numbers, e.g. clsid 3 and groupid 7 give
        // {"clsid":3,"groupid":7}, though HashMap key order is not fixed.
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", clsid);
        map.put("groupid", groupid);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

        return Api.getDefault(1000)
                .getGroupdetail(body)
                .compose(RxSchedulers.<BaseRespose<List<Members>>>io_main());
    }

    @Override
    public Observable<BaseRespose> createGroup(int clsid, String groupname, List<Integer> userid,String logo) {
        // The userid list becomes a JSON array, e.g. [4,9]; with default Gson settings a null
        // groupname or logo is left out of the JSON instead of sent as null.
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", clsid);
        map.put("groupname", groupname);
        map.put("userid", userid);
        map.put("logo", logo);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

        return Api.getDefault(1000)
                .createClassGroup(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<BaseRespose> editGroup(int groupid, String groupname, List<Integer> userid,String logo) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupid", groupid);
        map.put("groupname", groupname);
        map.put("userid", userid);
        map.put("logo", logo);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

        return Api.getDefault(1000)
                .editClassGroup(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }
}
