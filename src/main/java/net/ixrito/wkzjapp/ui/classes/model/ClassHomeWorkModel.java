/*
 * Requests one page of homework previews for a class, filtered by keyword and subject description,
 * as a JSON POST and returns the Observable result; it also defines two distinct item-type codes
 * for header and body rows.
 */
package net.ixrito.wkzjapp.ui.classes.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.HomeworkPreview;
import net.ixrito.wkzjapp.ui.classes.contract.ClassHomeWorkContact;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ClassHomeWorkModel implements ClassHomeWorkContact.Model {
    /**
     * Row-type code for header items; it must stay different from ITEM_BODY so the two kinds of
     * row can be told apart.
     */
    public static final int ITEM_HEADER = 0;
    public static final int ITEM_BODY = 1;

    @Override
    public Observable<BaseRespose<List<HomeworkPreview>>> getHomeWorks(int clsid, int page,String keyword,String subjectdesc) {

            Map<String,Object> params=new HashMap<>();
            params.put("clsid",clsid);
            params.put("page",page);
            // With default Gson settings, a null keyword or subjectdesc is left out of the JSON
            // rather than sent as null.
            params.put("keyword",keyword);
            params.put("subjectdesc",subjectdesc);
            Gson gson = new Gson();
            String postInfoStr = gson.toJson(params);

            // This media type has no space before charset, unlike the completion and detail
            // models; both forms parse to the same JSON UTF-8 type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),postInfoStr);

        return Api.getDefault(1000)
                .getHomeWorks(Api.getCacheControl(),body)
                .compose(RxSchedulers.<BaseRespose<List<HomeworkPreview>>>io_main());
    }
}
