/*
 * Pairs a read and a write for each of three item kinds: tiny classes, resources and questions.
 * The reads send no body and return the sort list. The writes put a sort id, an id list and a type
 * in a map, turn it into JSON with toBody and post it to that kind's endpoint. Every call gets the
 * RxSchedulers.io_main() transformer.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.file.Sort;
import net.ixrito.wkzjapp.ui.mine.contract.MyFileSortContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * The sorts (folders) of tiny classes, resources and questions, and filing items under one of them.
 */
public class MyFileSortModel implements MyFileSortContract.Model {
    @Override
    public Observable<BaseRespose<List<Sort>>> getMyTinyClassSort() {
        // This read takes no arguments, so nothing is serialized for it.
        return Api.getDefault(1000).getSortList()
                .compose(RxSchedulers.<BaseRespose<List<Sort>>>io_main());
    }

    @Override
    public Observable<BaseRespose> addTinyClassToSort(int tagid, List<Integer> resid, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("tagid", tagid);
        map.put("resid", resid);
        // tagid 2 with resid [7, 8] and type "t" sends {"tagid":2,"resid":[7,8],"type":"t"}, in
        // HashMap order.
        map.put("type", type);
        return Api.getDefault(1000).putTinyClsToSort(toBody(map))
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<BaseRespose<List<Sort>>> getMyResourceSort() {
        return Api.getDefault(1000).getResourceSort()
                .compose(RxSchedulers.<BaseRespose<List<Sort>>>io_main());
    }

    @Override
    public Observable<BaseRespose> addResourceToSort(int tagid, List<Integer> resid, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("tagid", tagid);
        map.put("resid", resid);
        map.put("type", type);
        // Same body as the tiny class write, posted to Api.moveResourceToSort instead.
        return Api.getDefault(1000).moveResourceToSort(toBody(map))
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<BaseRespose<List<Sort>>> getMyQuestionSort() {
        return Api.getDefault(1000).getQSort()
                .compose(RxSchedulers.<BaseRespose<List<Sort>>>io_main());
    }

    @Override
    public Observable<BaseRespose> addQuestionToSort(int tagid, List<Integer> questid, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("tagid", tagid);
        // Question ids use the key "questid", not the "resid" that the other two writes use.
        map.put("questid", questid);
        map.put("type", type);
        return Api.getDefault(1000).putQuestionToSort(toBody(map))
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    /**
     * OkHttp encodes the Gson string as utf-8.
     */
    private RequestBody toBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
