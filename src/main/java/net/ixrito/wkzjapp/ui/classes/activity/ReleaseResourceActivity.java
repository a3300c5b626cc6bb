/*
 * Lets the user choose which classes receive resources picked earlier. It fetches the class list
 * from the server and shows each class's name, student count and logo. Ticking a class adds its id
 * to clsidList and sets that ClassPreview's choose flag. Classes with no students are greyed out
 * and only show a toast. Pressing the release button posts a JSON body that pairs the resource ids
 * held statically in AssignResourceActivity with the chosen class ids. On success it broadcasts an
 * event with the first chosen class id and closes.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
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
import net.ixrito.common.baserx.RxSubscriber;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.event.ReleaseResourceEven;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.view.CircleImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReleaseResourceActivity extends BaseActivity {

    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    private CommonRecycleViewAdapter<ClassPreview> adapter;


    /**
     * Starts empty. The adapter is built over this list before any data arrives, and rows are
     * later filled through adapter.replaceAll.
     */
    private ArrayList<ClassPreview> classList = new ArrayList<>();

    /**
     * Ids of the ticked classes, in the order they were ticked. The checkbox and row listeners
     * keep it in step with each ClassPreview's choose flag. Its first element goes out with the
     * success event.
     */
    private List<Integer> clsidList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.act_release_resource;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        // Must run before loadData, because the response handler calls adapter.replaceAll and the
        // adapter is only created here.
        initRecyclerView();
        loadData();
    }


    private void loadData() {

        Api.getDefault(9).getSimpleCls()
                .compose(RxSchedulers.<BaseRespose<List<ClassPreview>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<ClassPreview>>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<List<ClassPreview>> listBaseRespose) {
                        // Swaps in the returned classes. It leaves clsidList untouched, so ids
                        // chosen before a reload stay in it.
                        adapter.replaceAll(listBaseRespose.getData());
                    }
                });
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<ClassPreview>(mContext, R.layout.item_release_homework_cls,
                classList) {
            @SuppressLint("SetTextI18n")
            @Override
            public void convert(ViewHolderHelper helper, final ClassPreview classPreview) {

                TextView tv_cls_name = helper.getView(R.id.tv_cls_name);
                // For a class named A with 0 students this shows "A(0人)" in common_gray; with 30
                // students it shows "A(30人)" in text_color.
                tv_cls_name.setText(SpannableStringUtils.getBuilder(classPreview.getClassname()+"("+classPreview.getStudentnum()+"人)")
                        .with(mContext)
                        .setForegroundColor(classPreview.getStudentnum() == 0 ? getResources().getColor(R.color.common_gray) : getResources().getColor(R.color.text_color))
                        .create());

                final CheckBox cb_choose = helper.getView(R.id.cb_choose);
                // Only classes with at least one student get selection listeners and an enabled
                // checkbox.
                if (classPreview.getStudentnum() > 0) {
                    cb_choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            CheckBox c = (CheckBox) view;
                            // A CheckBox toggles itself before its click listener runs, so
                            // isChecked here is already the new state.
                            if (c.isChecked()) {
                                clsidList.add(classPreview.getClsid());
                                classPreview.setChoose(true);
                            } else {
                                // The cast makes this List.remove(Object), which removes the id by
                                // value. With clsid 5 and list [12, 5], remove(int) would instead
                                // try index 5 and throw.
                                clsidList.remove((Integer) classPreview.getClsid());
                                classPreview.setChoose(false);
                            }

                        }
                    });

                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Tapping the row toggles the box in code. setChecked does not fire
                            // the box's OnClickListener, so the same bookkeeping is repeated here.
                            cb_choose.setChecked(!cb_choose.isChecked());

                            if (cb_choose.isChecked()) {
                                clsidList.add(classPreview.getClsid());
                                classPreview.setChoose(true);
                            } else {
                                clsidList.remove((Integer) classPreview.getClsid());
                                classPreview.setChoose(false);
                            }


                        }
                    });

                    helper.setBackgroundRes(R.id.cb_choose, R.drawable.selector_check_box);
                    cb_choose.setEnabled(true);
                } else {
                    helper.setBackgroundRes(R.id.cb_choose, R.drawable.disabled);
                    cb_choose.setEnabled(false);
                    // For an empty class the disabled box gets no listener, so a tap on the row
                    // only explains why it cannot be chosen.
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            showShortToast("该班级内没有学生");
                        }
                    });
                }

                // Rows are recycled, so the box state is restored from the model. setChecked does
                // not trigger the click listeners, so nothing is added to clsidList twice.
                cb_choose.setChecked(classPreview.isChoose());

                CircleImageView iv_logo = helper.getView(R.id.iv_logo);

                Glide.with(mContext)
                        .load(classPreview.getThumbsmall())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .signature(new StringSignature(AppApplication.get("v_" + classPreview.getClsid(), 0) + ""))
                        .error(R.drawable.class_default_logo)
                        .crossFade()
                        .into(iv_logo);

            }
        };


        // Pull-to-refresh and load-more are off, since the whole class list arrives in one
        // request.
        ir.setRefreshEnabled(false);
        ir.setLoadMoreEnabled(false);
        ir.setLayoutManager(new LinearLayoutManager(mContext));
        ir.setAdapter(adapter);
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.release_resource_one_line));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_release_resource})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_release_resource:
                // With no class ticked, a toast is shown and no request is made.
                if (clsidList.size() == 0) {
                    ToastUitl.showShort("请选择要共享的班级");
                    return;
                }

                releaseResourceToClass();

                break;
        }
    }

    private void releaseResourceToClass() {

        Map<String, Object> map = new HashMap<>();
        // Gson turns the map into a JSON object with a resid array and a clsid array. The resource
        // ids are whatever AssignResourceActivity's static list holds at this moment.
        map.put("resid", AssignResourceActivity.chooseResourceIdList);
        map.put("clsid", clsidList);
        String s = new Gson().toJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);

        Api.getDefault(9).releaseResourcesToClass(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        // Runs only when a response reaches _onNext. The server's message is shown
                        // first, then the event is posted and the screen closes.
                        releaseResourceSuccess();
                    }
                });

    }


    private void releaseResourceSuccess() {
        // click starts the request only when clsidList is non-empty. The event carries the id of
        // the first class that was ticked.
        mRxManager.post("release_resource_success",new ReleaseResourceEven(clsidList.get(0)));
        finish();
    }

    private void assignSuccess() {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add("回到首页");
        menuItems.add("继续布置");

        NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(mContext)
                .setlTitleVisible(true)
                .setTitleText("资源发布成功")
                .setTitleTextSize(20)
                .setCancelButtonVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        // Both choices close the screen and differ only in the event posted: 0
                        // posts release_resource_success, 1 posts
                        // release_resource_success_continue_assign. The dialog has no cancel
                        // button and ignores outside touches.
                        switch (position) {
                            case 0:
                                mRxManager.post("release_resource_success","");
                                finish();
                                break;
                            case 1:
                                mRxManager.post("release_resource_success_continue_assign","");
                                finish();
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(false)
                .build();
        dialog.setDatas(menuItems);
        dialog.show();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
