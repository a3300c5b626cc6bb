/*
 * Shows the user's classes in a pull-to-refresh list and sends a tapped class to the member,
 * resource or small-class screen, depending on the type extra. initView reads type, sets up the
 * title and builds the adapter. autoRefresh marks a refresh as running and shows the spinner.
 * onRefresh, the list's refresh callback, calls getData, which loads the whole list from the API
 * and replaces the adapter's rows. The adapter page bean's refresh flag is shared state that
 * autoRefresh, onRefresh and stopRefreshing keep in step with the spinner.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationThinLineProvider;

public class ClassListActivity extends BaseActivity implements OnRefreshListener {


    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;
    private List<SimpleClassInfo> classList;
    private CommonRecycleViewAdapter<SimpleClassInfo> adapter;
    /**
     * Holds "0", "1" or "2" and selects the screen a tap opens. Null or any other value makes taps
     * do nothing.
     */
    private String type;

    /**
     * @param type 0 小班1资源2成员
     */
    public static Intent getLaunchIntent(Context context, String type) {
        Intent intent = new Intent(context, ClassListActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_class_list;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        initTitle();
        initRcy();
    }


    private void initTitle() {
        tb.setTitleText("班级");
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRcy() {
        classList = new ArrayList<>();
        // Binds each row: the logo loads from getThumbsmall with class_default_logo as placeholder
        // and error image, then the name, the tap handler and the optional class number.
        adapter = new CommonRecycleViewAdapter<SimpleClassInfo>(this, R.layout.class_list_item_layout, classList) {
            @Override
            public void convert(ViewHolderHelper helper, final SimpleClassInfo simpleClassInfo) {
                ImageView iv_class_logo = helper.getView(R.id.iv_class_logo);
                ImageLoaderUtils.display(ClassListActivity.this, iv_class_logo, simpleClassInfo.getThumbsmall(), R.drawable.class_default_logo, R.drawable.class_default_logo);
                helper.setText(R.id.tv_class_name, simpleClassInfo.getClassname());

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // type is read when the tap happens. The member screen receives the whole
                        // bean, while the resource and small-class screens receive clsid, two
                        // zeros, a title string and createflag.
                        if (!TextUtils.isEmpty(type)) {
                            if ("2".equals(type)) {
                                JumpManager.getInstance().toClassMember(ClassListActivity.this,simpleClassInfo);
                            } else if ("1".equals(type)) {
                                JumpManager.getInstance().toClassRescource(ClassListActivity.this,simpleClassInfo.getClsid(),0, 0, getString(R.string.class_res), simpleClassInfo.getCreateflag());
                            } else if ("0".equals(type)) {
                                JumpManager.getInstance().toClassTinyClass(ClassListActivity.this,simpleClassInfo.getClsid(),0,  0,  getString(R.string.class_tiny_class), simpleClassInfo.getCreateflag());
                            }
                        }
                    }
                });
                // The else branch hides the class number for rows with an empty classid, so a
                // recycled row does not keep showing the number of a class it showed before.
                if (!TextUtils.isEmpty(simpleClassInfo.getClassid())) {
                    helper.setText(R.id.tv_class_id, "班级号：" + simpleClassInfo.getClassid());
                    helper.setVisible(R.id.tv_class_id, true);
                } else {
                    helper.setVisible(R.id.tv_class_id, false);
                }


            }
        };

        xr.setOnRefreshListener(this);
        xr.setLayoutManager(new LinearLayoutManager(this));
        xr.addItemDecoration(CommonItemDecorationThinLineProvider.create(this, 0, 0));
        xr.setIAdapter(adapter);
        // autoRefresh runs last because it checks that both xr and adapter exist.
        autoRefresh();
    }

    @Override
    public void onRefresh() {
        // Setting the flag lets stopRefreshing pass its guard and clear the spinner when the
        // request ends; without it a manual pull would leave the spinner running.
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData() {
        Api.getDefault(1000).getSimpleClassInfo()
                .compose(RxSchedulers.<BaseRespose<List<SimpleClassInfo>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<SimpleClassInfo>>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<SimpleClassInfo>> listBaseRespose) {
                        List<SimpleClassInfo> data = listBaseRespose.getData();
                        // A non-empty reply replaces every row. A null or empty reply clears the
                        // list, so old rows do not linger. The spinner is stopped on both paths.
                        if (data != null && data.size() > 0) {
                            stopRefreshing();
                            adapter.replaceAll(data);
                        } else {
                            adapter.clear();
                            stopRefreshing();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list keeps its previous rows and only the spinner is
                        // stopped.
                        super.onError(e);
                        stopRefreshing();
                    }
                });
    }

    private void autoRefresh() {
        // If the flag is already set, a refresh is running, so a second start is skipped.
        if (xr != null && adapter != null && !adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(true);
            xr.setRefreshing(true);
        }
    }

    private void stopRefreshing() {
        // Acts only while the flag is set, so repeated calls or calls with no refresh running
        // change nothing.
        if (xr != null && adapter != null && adapter.getPageBean().isRefresh()) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }
}
