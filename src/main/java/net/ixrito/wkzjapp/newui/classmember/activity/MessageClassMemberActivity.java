/*
 * Opens the class member screen from a message. The launch intent carries an IMessage;
 * getIntentData takes the class id from its extra data, and getClassDetail fetches the class
 * summary from the server. A non-null summary is stored in the inherited simpleClassInfo field
 * before initAll is called, so in this class initAll runs only after that response arrives. A
 * message without extra data, or a response without data, only shows a toast.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;

import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Explain(createtime = "18/9/19",creator = "ZhaoYu",desc = "消息班级成员类,从极光推行或者即时通讯点击进入")
public class MessageClassMemberActivity extends AbstractClassMemberActivity{

    public static Intent getLaunchIntent(Context context, IMessage iMessage){
        Intent intent = new Intent(context,MessageClassMemberActivity.class);
        // IMessage travels as a Parcelable and is read back under the same "extra" key.
        intent.putExtra("extra",iMessage);
        return intent;
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        IMessage iMessage = intent.getParcelableExtra("extra");

        // Without extra data there is no class id to look up, so only the invalid-message toast
        // appears and no request is sent.
        if (iMessage.getExtra() != null) {
            getClassDetail(iMessage.getExtra().getClsid());
        }else {
            ToastUitl.showShort(getString(R.string.invalid_msg));
        }
    }

    public void getClassDetail(String clsid) {
        Map<String,Object> params = new HashMap<>();
        // The body is {"clsid": clsid} as JSON, with the id kept as the string taken from the
        // message.
        params.put("clsid",clsid);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).getSimpleClassDetail(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<SimpleClassInfo>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<SimpleClassInfo> simpleClassInfoBaseRespose) {
                        SimpleClassInfo data = simpleClassInfoBaseRespose.getData();
                        if (data != null) {
                            // Assigned before initAll so that the summary is in place when initAll
                            // runs.
                            simpleClassInfo = data;
                            initAll();
                        }else {
                            ToastUitl.showShort(getString(R.string.class_not_exsit));
                        }
                    }
                });
    }
}
