/*
 * Loads a three-level region hierarchy from the asset file province.json and returns it as three
 * index-aligned lists: top-level entries, their children and their grandchildren. parseAddress
 * reads the file and parses it through parseData on a new thread, builds the nested lists into the
 * singleton's fields, and then passes them to an OnParseAddressSuccess callback on the Android
 * main thread. No item is emitted through the stream; the fields carry the data from the worker
 * thread to the completion handler.
 */
package net.ixrito.wkzjapp.manager;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.CityBean;
import net.ixrito.wkzjapp.utils.MyUtils;

import org.json.JSONArray;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressManager {
    /**
     * Index i here matches index i of options2Items and options3Items. Within province i, city
     * index c matches options3Items.get(i).get(c).
     */
    private List<CityBean> options1Items = new ArrayList<>();
    /**
     * options2Items and options3Items are only ever appended to: each parseAddress call adds one
     * entry per province. options1Items, by contrast, is replaced with the new list.
     */
    private List<List<CityBean>> options2Items = new ArrayList<>();
    private List<List<List<CityBean>>> options3Items = new ArrayList<>();

    private static AddressManager addressManager;

    /**
     * Creates the single instance lazily; synchronized so that two threads calling at the same
     * time cannot each build one.
     */
    public static synchronized AddressManager getInstance() {
        if (addressManager == null) {
            addressManager = new AddressManager();
        }
        return addressManager;
    }

    public void parseAddress(final Context context, final OnParseAddressSuccess onParseAddressSuccess) {

        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String JsonData = MyUtils.getJson(context, "province.json");//获取assets目录下的json文件数据

                // parseData gives an empty list for unparsable JSON. The loop then adds nothing
                // and onCompleted still fires the callback.
                ArrayList<CityBean> provinceList = parseData(JsonData);
                options1Items = provinceList;


                for (int i = 0; i < provinceList.size(); i++) {
                    //省
                    List<CityBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
                    List<List<CityBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

                    // A province whose items list is null gets one blank CityBean as its only
                    // city. Its area list holds that same CityList, so both lower levels still
                    // have one entry for the province: [blank] in options2Items and [[blank]] in
                    // options3Items.
                    if (provinceList.get(i).getItems() != null) {
                        for (int c = 0; c < provinceList.get(i).getItems().size(); c++) {
                            //市
                            CityBean cityBean = provinceList.get(i).getItems().get(c);
                            CityList.add(cityBean);//添加市
                            List<CityBean> City_AreaList = new ArrayList<>();//该市的所有地区列表
                            //该市所有的地区
                            if (provinceList.get(i).getItems().get(c).getItems() != null &&
                                    provinceList.get(i).getItems().get(c).getItems().size() != 0) {
                                for (int d = 0; d < provinceList.get(i).getItems().get(c).getItems().size(); d++) {
                                    //地
                                    CityBean areaBean = provinceList.get(i).getItems().get(c).getItems().get(d);
                                    City_AreaList.add(areaBean);

                                }
                            } else {
                                City_AreaList.add(new CityBean("", "", null));
                            }
                            Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                        }
                    } else {
                        CityList.add(new CityBean("", "", null));
                        Province_AreaList.add(CityList);//添加数据
                    }


                    /**
                     * 添加城市数据
                     */
                    options2Items.add(CityList);


                    /**
                     * 添加地区数据
                     */
                    options3Items.add(Province_AreaList);
                }

                // Signals completion only; the results are read from the fields in onCompleted.
                subscriber.onCompleted();

            }
        });

        // Raw Observer, because the stream carries no items and only completion matters.
        Observer observer = new Observer() {

            @Override
            public void onCompleted() {
                if (onParseAddressSuccess != null) {
                    onParseAddressSuccess.onParseSuccess(options1Items, options2Items, options3Items);
                }
            }

            // Errors are dropped, so a failure while building the lists means onParseSuccess is
            // never called.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {

            }
        };

        // Parsing runs on a fresh thread for each call, and completion is delivered on the main
        // thread, so the callback may update views.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    public interface OnParseAddressSuccess {
        void onParseSuccess(List<CityBean> options1Items, List<List<CityBean>> options2Items, List<List<List<CityBean>>> options3Items);
    }


    /**
     * Converts a JSON array string into CityBean objects one element at a time with Gson. Any
     * exception is printed and ends the loop, and the entries parsed so far are returned. For
     * example, an array whose second element is the number 5 makes optJSONObject return null,
     * toString then throws, and only the first entry comes back.
     */
    public ArrayList<CityBean> parseData(String result) {//Gson 解析
        ArrayList<CityBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }
}
