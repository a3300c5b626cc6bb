/*
 * Screen for typing a category name, used both to create and to rename categories of two kinds.
 * The intent supplies optional starting text, a numeric type code, a level and a tag id. The type
 * code picks the title and hint and which request the done button sends. The tag id is sent as the
 * parent or the target. After the done button passes validation, the trimmed text is turned into a
 * JSON body with Gson and posted. On success the screen sets result 20001, posts a named event
 * carrying the level through mRxManager, and finishes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.event.CreateSortEven;
import net.ixrito.wkzjapp.widegt.etittext.ClearEditText;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CreateSortActivity extends BaseActivity{
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et)
    ClearEditText et;

    /**
     * Code from the "type" extra: 502 and 514 edit, 503 and 515 create. Any other value sets no
     * title or hint, and after validation the done button sends nothing.
     */
    private int type;
    /**
     * From the "tag_level" extra; it is never sent to the server, only put into each success
     * event.
     */
    private int level;
    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_common_edit;
    }

    @Override
    public void initView() {
        String content=getIntent().getStringExtra("content");
        type=getIntent().getIntExtra("type",0);
        level=getIntent().getIntExtra("tag_level",0);
        // Prefills only non-empty text and puts the cursor after it; for example, "abc" gives
        // selection 3.
        if (!TextUtils.isEmpty(content)) {
            et.setText(content);
            et.setSelection(content.length());
        }

        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        // 502 and 514 share the edit wording, and 503 and 515 share the create wording.
        switch (type){
            case 502:
            case 514:
                ntb.setTitleText("编辑分类");
                et.setHint("请输入新分类名");
                break;
            case 503:
            case 515:
                ntb.setTitleText("创建分类");
                et.setHint("请输入创建的分类名");
                break;
            default:
                break;
        }
        ntb.setRightTitle("完成");
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before validation, so it also runs when the input is rejected.
                setConcurrenceView(v);
                // The text is trimmed first, so input of only spaces counts as empty and nothing
                // is sent.
                if(TextUtils.isEmpty(et.getText().toString().trim())){
                    ToastUitl.showShort("分类名称不能为空");
                    return;
                }
                // 503 and 502 create and edit one kind, and 515 and 514 create and edit the
                // resource kind. Each reads the tag id from the intent again.
                switch (type){
                    case 503:
                        creatTSort(getTagId());
                        break;
                    case 502:
                        editTSort(getTagId());
                        break;
                    case 515:
                        createResourceSort(getTagId());
                        break;
                    case 514:
                        editResourceSort(getTagId());
                        break;
                    default:
                        break;
                }

            }
        });
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateSortActivity.this.finish();
            }
        });
    }

    /**
     * Value of the "tagid" extra, or 0 if it is absent. The create calls send it as parentid and
     * the edit calls send it as tagid.
     */
    private int getTagId(){
        return getIntent().getIntExtra("tagid",0);
    }
    /**
     * Builds parentid and tagtext as UTF-8 JSON and posts it to createSort. For example, tagid 7
     * and " A " give {"parentid":7,"tagtext":"A"}, though the key order follows the HashMap.
     */
    private void creatTSort(int tagid) {
        Map<String,Object> params=new HashMap<>();
        params.put("parentid",tagid);
        params.put("tagtext",et.getText().toString().trim());
        Gson gson=new Gson();
        String strGson=gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strGson);
        // The request goes through io_main before subscribing, and only _onNext is overridden. So
        // the result, the event and finish happen only on success.
        Api.getDefault(1000).createSort(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // 20001 is the result a caller that started this screen for a result
                        // receives. setResult must come before finish so it takes effect.
                        setResult(20001);
                        mRxManager.post("create_sort_success",new CreateSortEven(level));
                        finish();
                    }
                });
    }
    /**
     * Works like creatTSort but sends tagid instead of parentid, calls editSort, and posts
     * "edit_t_sort_success".
     */
    private void editTSort(int tagid) {
        Map<String,Object> params=new HashMap<>();
        params.put("tagid",tagid);
        params.put("tagtext",et.getText().toString().trim());
        Gson gson=new Gson();
        String strGson=gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strGson);
        Api.getDefault(1000).editSort(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        setResult(20001);
                        mRxManager.post("edit_t_sort_success",new CreateSortEven(level));
                        finish();
                    }
                });

    }
    /**
     * Resource version of editTSort: it sends tagid and tagtext to editResourceSort and posts
     * "edit_resourse_sort_success" on success.
     */
    private void editResourceSort(int tagid) {
        Map<String,Object> params=new HashMap<>();
        params.put("tagid",tagid);
        params.put("tagtext",et.getText().toString().trim());
        Gson gson=new Gson();
        String strGson=gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strGson);
        Api.getDefault(1000).editResourceSort(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        setResult(20001);
                        mRxManager.post("edit_resourse_sort_success",new CreateSortEven(level));
                        finish();
                    }
                });

    }
    /**
     * Resource version of creatTSort: it sends parentid and tagtext to addNewResourceSort and
     * posts "create_resourse_sort_success" on success.
     */
    private void createResourceSort(int tagid) {
        Map<String,Object> params=new HashMap<>();
        params.put("parentid",tagid);
        params.put("tagtext",et.getText().toString().trim());
        Gson gson=new Gson();
        String strGson=gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strGson);
        Api.getDefault(1000).addNewResourceSort(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        setResult(20001);
                        mRxManager.post("create_resourse_sort_success",new CreateSortEven(level));
                        finish();
                    }
                });

    }
}
