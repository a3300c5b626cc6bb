/*
 * Shows one class's name, number, creation time and thumbnail, and lets the user leave that class
 * after confirming. startAction passes the class object as the "tag_bean" extra, and initView
 * reads it before anything that displays it. A tap on the delete view opens a warning dialog.
 * Confirming sends the class's clsid as a JSON request; on success the screen broadcasts
 * "quit_class_success" and closes. While the screen is open, an "update_class_success" event
 * carrying a new name updates both the title and the name field.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.event.QuitClassEven;
import net.ixrito.wkzjapp.bean.interf.IClass;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class EditClassActivity extends BaseActivity {
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.tv_cls_name)
    TextView tv_cls_name;
    @Bind(R.id.tv_cls_num)
    TextView tv_cls_num;
    @Bind(R.id.tv_cls_time)
    TextView tv_cls_time;
    @Bind(R.id.iv_thumb)
    CircleImageView iv_thumb;

    /**
     * Set only from the intent extra in getIntentData; if the extra is absent it stays null and
     * initHeader and showInfo will throw.
     */
    private IClass classPreview;
    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.classes_act_edit_class;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The listener is registered first, and getIntentData must run before initHeader and
        // showInfo because both read classPreview.
        onMsg();
        SetStatusBarColor();
        getIntentData();
        initHeader();
        showInfo();
    }

    private void onMsg() {
        // A rename elsewhere posts the new name here, keeping the toolbar title and the name text
        // in step.
        mRxManager.on("update_class_success", new Action1<String>() {
            @Override
            public void call(String newName) {
                tb.setTitleText(newName);
                tv_cls_name.setText(newName);
            }
        });
    }

    private void showInfo() {
        tv_cls_name.setText(classPreview.getClassname());
        // Appending an empty string turns the class id into text before it is shown.
        tv_cls_num.setText(classPreview.getClassid()+"");
        tv_cls_time.setText(classPreview.getCreatetime());
        // The stored "class_portrait" value, defaulting to empty, is passed as the image
        // signature; the login logo serves as both placeholder and error image.
        ImageLoaderUtils.displayWithSignature(mContext,iv_thumb,classPreview.getThumbsmall(),R.drawable.login_logo,R.drawable.login_logo,AppApplication.get("class_portrait",""));
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tb.setTitleText(classPreview.getClassname());
    }

    private void getIntentData() {
        classPreview = getIntent().getParcelableExtra("tag_bean");
    }
    @OnClick(R.id.tv_delete_class)
    public void onClick(View view){
        setConcurrenceView(view);
        switch (view.getId()){
            case R.id.tv_delete_class:
                quitClass();
                break;
        }
    }

    private void quitClass() {
        showWaring();
    }

    private void showWaring() {
        // Only the confirm button's callback is supplied, so quitting happens only after the user
        // accepts the warning.
        MaterialDialogUtils.warn(this, getString(R.string.exit_class), getString(R.string.ensure_to_exit_this_class), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                quit();
            }
        });
    }

    private void quit() {
        Map<String,Object> params = new HashMap<>();
        // The request sends getClsid, while the screen displays getClassid.
        params.put("clsid",classPreview.getClsid());
        String json = new Gson().toJson(params);
        // Gson serialises the one-entry map to a JSON object, which is sent with a JSON UTF-8
        // content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),json);
        Api.getDefault(1000).quitClass(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Other screens are notified before this one finishes, so they can drop
                        // the class from their lists.
                        mRxManager.post("quit_class_success",new QuitClassEven());
                        finish();
                    }
                });
    }

    /**
     * Callers must start this screen through here so the "tag_bean" extra that getIntentData
     * expects is present.
     */
    public static void startAction(Context context, IClass classPreview){
        Intent intent = new Intent(context, EditClassActivity.class);
        intent.putExtra("tag_bean",classPreview);
        context.startActivity(intent);
    }
}
