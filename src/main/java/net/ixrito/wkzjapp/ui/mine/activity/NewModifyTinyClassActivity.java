/*
 * Loads the editable details of one tiny class and lets the user save them back. initView reads
 * the extras, sets up the title bar and requests the details by resid. When the response arrives,
 * showEdit builds a SectionedRecyclerViewAdapter holding one TinyClassDetailSection that owns the
 * form state. Save sends that section's request map plus "isbase64" to the edit endpoint. On
 * success it shows the server message, posts a "modify_one_success" event built from the same map,
 * and closes. Only the from_where value "from_singe_tc_modify" leads to loading, building or
 * saving.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.google.gson.Gson;

import java.util.ArrayList;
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
import net.ixrito.wkzjapp.bean.EditTinyClassDetail;
import net.ixrito.wkzjapp.bean.event.ModifyOneTinyClassEvent;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.mine.section.TinyClassDetailSection;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/*
    修改精品课
 */
public class NewModifyTinyClassActivity extends BaseActivity {


    /**
     * Read from the "tag_level" extra and carried unchanged into the ModifyOneTinyClassEvent
     * posted after a save.
     */
    private int level;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.rv)
    RecyclerView rv;
    private MyTinyClass mytinyclass;
    private String from_where;
    private SectionedRecyclerViewAdapter adapter;
    private TinyClassDetailSection tinyClassDetailSection;

    private ArrayList<Integer> resIds;

    @Override
    public int getLayoutId() {
        return R.layout.act_new_modify_tiny_class;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        final Intent intent = getIntent();
        mytinyclass = intent.getParcelableExtra("mytinyclass");
        from_where = intent.getStringExtra("from_where");
        resIds = intent.getIntegerArrayListExtra("tag_array_integer");
        // If the caller passes no "tag_level" extra, 210 is used.
        level = intent.getIntExtra("tag_level", 210);
        initHeader();
        getEditTinyClassDetail();
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.modify_tiny_class));

        // The right-hand "保存" text acts as the save button, dispatched on from_where in the same
        // way as loading.
        ntb.setRightTitle("保存");
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                switch (from_where) {
                    case "from_singe_tc_modify":
                        requestSaveSingle();
                        break;
                }
            }
        });

        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void requestSaveSingle() {
        // The adapter is null until the detail response has arrived, so tapping save before then
        // sends nothing.
        if (adapter != null) {
            Map<String, Object> map = new HashMap<>();
            // Copying into a fresh HashMap means the "isbase64" entry added next never lands in
            // the section's own map, which postModify reads later.
            map.putAll(tinyClassDetailSection.getRequestMap());
            map.put("isbase64", true);
            // The map is serialised by Gson into a JSON body sent with a UTF-8 JSON content type.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map).toString());
            Api.getDefault(1000)
                    .editTinyClass(body)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(this) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            ToastUitl.showShort(baseRespose.getMsg());
                            // The event is posted before finish, so listeners get the new values
                            // while this screen is closing.
                            postModify();
                            finish();
                        }
                    });
        }
    }

    private void postModify() {
        // The map is read again here, so the event carries the values that were just sent. Each
        // key used below must hold a String or null, or the cast throws.
        Map<String, Object> requestMap = tinyClassDetailSection.getRequestMap();
        ModifyOneTinyClassEvent event = new ModifyOneTinyClassEvent(
                (String) requestMap.get("gradedesc"), (String) requestMap.get("subjectdesc"),
                (String) requestMap.get("bookletdesc"), (String) requestMap.get("title"),
                "", (String) requestMap.get("resdesc"), level);
        mRxManager.post("modify_one_success", event);
    }

    private void getEditTinyClassDetail() {
        switch (from_where) {
            case "from_singe_tc_modify":
                getSingleData();
                break;
        }

    }

    private void getSingleData() {
        Map<String, Object> map = new HashMap<>();
        // The request carries only the resid of the class passed in as "mytinyclass", so that
        // extra must be present.
        map.put("resid", mytinyclass.getResid());
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map).toString());
        Api.getDefault(1000)
                .getEditVideoDetail(body)
                .compose(RxSchedulers.<BaseRespose<EditTinyClassDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<EditTinyClassDetail>>(this) {
                    @Override
                    protected void _onNext(BaseRespose<EditTinyClassDetail> editTinyClassDetail) {
                        showEdit(editTinyClassDetail.getData());
                    }
                });
    }

    /**
     * @param editTinyClassDetail 编辑界面数据。
     */
    private void showEdit(EditTinyClassDetail editTinyClassDetail) {
        // A new adapter is built for each response, and the section receives the bus manager so it
        // can post or receive events.
        adapter = new SectionedRecyclerViewAdapter();
        switch (from_where) {
            case "from_singe_tc_modify":
                tinyClassDetailSection = new TinyClassDetailSection(this, editTinyClassDetail, mytinyclass, mRxManager);
                adapter.addSection(tinyClassDetailSection);
                break;
        }
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }
}
