/*
 * Lets the user pick one or more classes and share a set of previously chosen resources or tiny
 * classes with them. initView reads the "type" extra, sets the title and button text from it,
 * builds the class list and fetches the classes. Checking a row keeps clsidList and each item's
 * choose flag in step. Pressing the button checks that a class is selected, then sends the class
 * ids with the ids held in the static selection list of AssignResourceActivity or
 * AssignTinyClassActivity as a JSON body. On success it posts an event with the first selected
 * class id and closes.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReleaseClassShareActivity extends BaseActivity {

    /**
     * assign_resource                 资源赋权
     * assign_tiny_class               微型课赋权
     */
    private String type;


    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;
    private ArrayList<ClassPreview> classList = new ArrayList<>();
    /**
     * Ids of the checked classes, in the order they were checked; sent as "clsid" and its first
     * entry goes into the success event.
     */
    private List<Integer> clsidList = new ArrayList<>();
    private CommonRecycleViewAdapter<ClassPreview> adapter;

    @Bind(R.id.tv_release_resource)
    AppCompatTextView tv_release_resource;


    @Override
    public int getLayoutId() {
        return R.layout.act_release_resource;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // A value other than the two listed above leaves the title empty and makes the release
        // button send nothing.
        type = getIntent().getStringExtra("type");
        // The load callback writes into the adapter, so initRecyclerView has to create it before
        // loadData runs.
        initHeader();
        initRecyclerView();
        loadData();
    }

    private void loadData() {
        // Fetches the class list off the main thread and, back on the main thread, replaces the
        // adapter's rows with the response data.
        Api.getDefault(1000).getSimpleCls()
                .compose(RxSchedulers.<BaseRespose<List<ClassPreview>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<ClassPreview>>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<List<ClassPreview>> listBaseRespose) {
                        adapter.replaceAll(listBaseRespose.getData());
                    }
                });
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<ClassPreview>(mContext, R.layout.item_release_homework_cls, classList) {
            @Override
            public void convert(ViewHolderHelper helper, final ClassPreview classPreview) {
                // The label is the class name followed by its student count, e.g. "Class 1(0人)" in
                // the gray color and "Class 1(32人)" in the normal text color.
                TextView tv_cls_name = helper.getView(R.id.tv_cls_name);

                //设置班级名称 和人数
                tv_cls_name.setText(
                        SpannableStringUtils
                        .getBuilder(classPreview.getClassname() + "(" + classPreview.getStudentnum() + "人)")
                        .with(mContext)
                        .setForegroundColor(classPreview.getStudentnum()==0? getResources().getColor(R.color.common_gray):getResources().getColor(R.color.text_color))
                        .create());

                final CheckBox cb_choose= helper.getView(R.id.cb_choose);
                // Only classes with at least one student can be selected. Both the checkbox and
                // the whole row update clsidList and the item's choose flag together, so the flag
                // restores the check state when a recycled row is bound again.
                if (classPreview.getStudentnum()>0){
                    cb_choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When onClick runs, the checkbox has already toggled itself, so
                            // isChecked gives the new state.
                            CheckBox c= (CheckBox) v;
                            if (c.isChecked()){
                                clsidList.add(classPreview.getClsid());
                                classPreview.setChoose(true);
                            }else {
                                // The Integer cast selects remove(Object); without it remove(int)
                                // would treat the id as an index, e.g. id 7 would try to drop the
                                // eighth entry.
                                clsidList.remove((Integer) classPreview.getClsid());
                                classPreview.setChoose(false);
                            }
                        }
                    });
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A row tap flips the box by hand, then reads the new state the same
                            // way the checkbox listener does.
                            cb_choose.setChecked(!cb_choose.isChecked());
                            if (cb_choose.isChecked()){
                                clsidList.add(classPreview.getClsid());
                                classPreview.setChoose(true);
                            }else {
                                clsidList.remove((Integer) classPreview.getClsid());
                                classPreview.setChoose(false);
                            }
                        }
                    });
                    // The background and enabled state are set in both branches because a recycled
                    // row view may previously have shown a class of the other kind.
                    helper.setBackgroundRes(R.id.cb_choose, R.drawable.selector_check_box);
                    cb_choose.setEnabled(true);
                }else {
                    helper.setBackgroundRes(R.id.cb_choose, R.drawable.disabled);
                    cb_choose.setEnabled(false);
                    // For a class with no students, the row listener only shows a toast and
                    // replaces any selection listener left from an earlier bind.
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showShortToast("该班级内没有学生");
                        }
                    });
                }

                //设置是否选中
                cb_choose.setChecked(classPreview.isChoose());


                //设置班级logo
                CircleImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.displayWithSignature(mContext, iv_logo, classPreview.getThumbsmall(), R.drawable.class_default_logo, R.drawable.class_default_logo, AppApplication.get("class_portrait", ""));
            }
        };
        // Pull-to-refresh and load-more are both off; the list is filled once by loadData.
        ir.setRefreshEnabled(false);
        ir.setLoadMoreEnabled(false);
        ir.setLayoutManager(new LinearLayoutManager(mContext));
        ir.setAdapter(adapter);

    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        // type must be non-null here, since a switch on a null String throws; for the known values
        // the title and button text change together.
        switch (type) {
            case "assign_resource":
                ntb.setTitleText(getString(R.string.release_resource_one_line));
                tv_release_resource.setText(getString(R.string.release_resource_one_line));
                break;
            case "assign_tiny_class":
                ntb.setTitleText(getString(R.string.release_tinyclass_one_line));
                tv_release_resource.setText(getString(R.string.release_tinyclass_one_line));
                break;
            default:
                ntb.setTitleText("");
                break;
        }
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.tv_release_resource)
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()){
            case R.id.tv_release_resource:
                // Nothing is sent until at least one class is checked, and a type other than the
                // two known values sends nothing either.
                if (clsidList.size()==0){
                    ToastUitl.showShort("请选择要共享的班级");
                }else {
                    switch (type) {
                        case "assign_resource":
                            releaseResourceToClass();
                            break;
                        case "assign_tiny_class":
                            releaseTinyClassToClass();
                            break;
                    }
                }
                break;
        }
    }

    private void releaseResourceToClass() {
        // The body is a JSON object with two arrays, "resid" holding the chosen resource ids from
        // AssignResourceActivity's static list and "clsid" holding the checked class ids.
        Map<String, Object> map = new HashMap<>();
        map.put("resid", AssignResourceActivity.chooseResourceIdList);
        map.put("clsid", clsidList);
        String s = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000).releaseResourcesToClass(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // On success the server's message is shown, then the success event fires
                        // and the screen closes.
                        ToastUitl.showShort(baseRespose.getMsg());
                        releaseResourceSuccess();
                    }
                });
    }

    private void releaseTinyClassToClass() {
        Map<String, Object> map = new HashMap<>();
        // The request has the same shape as in releaseResourceToClass, but the ids come from
        // AssignTinyClassActivity's selection list and go to the tiny-class endpoint.
        map.put("resid", AssignTinyClassActivity.chooseTinyClassIdList);
        map.put("clsid", clsidList);
        String s = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000).releaseTinyClassToClass(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        releaseTinyClassSuccess();
                    }
                });
    }

    private void releaseTinyClassSuccess() {
        // Posts the first checked class id under "release_tiny_class_success" through mRxManager,
        // then closes; click ensured that clsidList had an entry when the request was sent.
        mRxManager.post("release_tiny_class_success", new ReleaseEven(clsidList.get(0)));
        finish();
    }

    private void releaseResourceSuccess() {
        // Same as the tiny-class case, but under the "release_resource_success" tag.
        mRxManager.post("release_resource_success", new ReleaseEven(clsidList.get(0)));
        finish();
    }

    private void assignSuccess(){
        // Two-item dialog with no cancel button that outside taps can't close. Item 0 posts
        // "release_resource_success" and item 1 posts "release_resource_success_continue_assign",
        // each with an empty payload; both finish the screen before the dialog is dismissed.
        final ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add("回到首页");
        menuItems.add("继续布置");
        final NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(mContext)
                .setlTitleVisible(true)
                .setTitleText("资源发布成功")
                .setTitleTextSize(20)
                .setCancelButtonVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View view, int position) {
                        switch (position){
                            case 0:
                                mRxManager.post("release_resource_success", "");
                                finish();
                                break;
                            case 1:
                                mRxManager.post("release_resource_success_continue_assign", "");
                                finish();
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(false)
                .build()
                .setDatas(menuItems);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
