/*
 * Screen for changing a class's name and grade description, which returns the new name to its
 * caller. initView sets up the title bar and a two-level grade chooser: a list of types on the
 * left and a three-column grid of grades for the chosen type. It then fills the name and grade
 * fields from the IClass passed in the intent. The save action checks that the name is not empty,
 * and doRequest sends clsid, name and grade as JSON. On success it returns the name with RESULT_OK
 * and closes; on failure it shows the error and stays open.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.DividerItemDecoration;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.interf.IClass;
import net.ixrito.wkzjapp.widegt.etittext.ClearEditText;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditClassInfoActivity extends BaseActivity {


    @Bind(R.id.class_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir_class_type)
    RecyclerView ir_class_type;
    @Bind(R.id.arrow)
    ImageView arrow;
    @Bind(R.id.ir_class)
    RecyclerView ir_class;
    @Bind(R.id.et)
    ClearEditText et;
    @Bind(R.id.tv_class_type)
    TextView tv_class_type;
    @Bind(R.id.ll_class_choose)
    LinearLayout ll_class_choose;
    /**
     * type_adapter lists GRADE_TYPE; class_adapter holds the grades of whichever type is selected.
     */
    private CommonRecycleViewAdapter<String> type_adapter;
    private CommonRecycleViewAdapter<String> class_adapter;
    /**
     * Used when the incoming class has a null or empty grade, so the grade label is never blank
     * when saving.
     */
    private static String DEFAULT_GRADEDESC = "七年级";
    /**
     * Position i here pairs with GRADE_TYPE_ITEMS.get(i). Both lists have four entries, and the
     * type click handler indexes the second by the first, so they must stay the same length.
     */
    private static List<String> GRADE_TYPE = Arrays.asList("基教", "职教", "高教", "其他");
    private static List<List<String>> GRADE_TYPE_ITEMS = Arrays.asList(Arrays.asList("一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级", "高一", "高二", "高三"),
            Arrays.asList("职教一年级", "职教二年级", "职教三年级", "职教四年级", "职教五年级"),
            Arrays.asList("大一", "大二", "大三", "大四", "大五", "研一", "研二", "研三"),
            Arrays.asList("职业培训"));

    /**
     * Index of the highlighted type. It starts at 0 to match the grid, which is first filled from
     * GRADE_TYPE_ITEMS.get(0).
     */
    private int prePosition = 0;
    /**
     * Set from the intent in initView; the save handler reads its clsid, so saving depends on
     * initView having run.
     */
    private IClass classPreview;
    private String from_where;
    @Override
    public int getLayoutId() {
        return R.layout.act_edit_class_info;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void initView() {
        ntb.setBackVisibility(true);
        ntb.setRightTitle(getString(R.string.save));
        ntb.setRightTitleVisibility(true);
        ntb.setTitleText(getString(R.string.class_change_name));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both values are trimmed. Only the name is checked, because the grade label was filled
        // with either the class's grade or the default in initView.
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String classname = et.getText().toString().trim();
                String gradedesc = tv_class_type.getText().toString().trim();
                if (TextUtils.isEmpty(classname)){
                    showShortToast(R.string.error_classname_required);
                    return;
                }
                doRequest( classPreview.getClsid(),classname, gradedesc);
            }
        });
        // Toggles the chooser panel and keeps the arrow in step with it: down while the panel is
        // open, right while it is closed.
        tv_class_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ll_class_choose.getVisibility() == View.GONE){
                    arrow.setImageResource(R.drawable.arrow_down_20);
                    ll_class_choose.setVisibility(View.VISIBLE);
                }else {
                    arrow.setImageResource(R.drawable.arrow_right_20);
                    ll_class_choose.setVisibility(View.GONE);
                }
            }
        });
        type_adapter = new CommonRecycleViewAdapter<String>(this,R.layout.item_class_type) {
            @Override
            public void convert(ViewHolderHelper helper, String s) {
                // Only the row at prePosition is painted white; every other row is gray. A new
                // selection therefore shows only after the whole list is redrawn.
                int position = getPosition(helper);
                if (position == prePosition ){
                    helper.getView(R.id.tv_type).setBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    helper.getView(R.id.tv_type).setBackgroundColor(getResources().getColor(R.color.gray));
                }
                helper.setText(R.id.tv_type,s);
            }

        };
        class_adapter = new CommonRecycleViewAdapter<String>(this,R.layout.item_class) {
            @Override
            public void convert(ViewHolderHelper helper, String s) {
                helper.setText(R.id.tv_class,s);
            }
        };
        ir_class_type.setAdapter(type_adapter);
        ir_class_type.setLayoutManager(new LinearLayoutManager(this));
        ir_class_type.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL_LIST));
        ir_class.setAdapter(class_adapter);
        ir_class.setLayoutManager(new GridLayoutManager(this,3));
        // Tapping the selected type again does nothing. Tapping index 2, for example, sets
        // prePosition to 2, replaces the grid with the eight entries of the third grade list, and
        // redraws the type list so row 2 turns white and the old row turns gray.
        type_adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                if (i != prePosition){
                    prePosition = i;
                    List<String> clsss = GRADE_TYPE_ITEMS.get(i);
                    class_adapter.replaceAll(clsss);
                    type_adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });
        // Picking a grade writes it into the label and closes the panel, leaving the same state as
        // closing it through the label.
        class_adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                String clz = class_adapter.get(i);
                tv_class_type.setText(clz);
                arrow.setImageResource(R.drawable.arrow_right_20);
                ll_class_choose.setVisibility(View.GONE);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });
        // The lists are filled only after the adapters and click handlers are attached.
        type_adapter.addAll(GRADE_TYPE);
        class_adapter.addAll(GRADE_TYPE_ITEMS.get(0));

        Intent intent = getIntent();
        // The caller must put an IClass under the key bean. Without it, getParcelableExtra returns
        // null and the next line throws.
        classPreview = (IClass)intent.getParcelableExtra("bean");
        String gradedesc = classPreview.getGradedesc();
        if (gradedesc==null || "".equals(gradedesc)){
            gradedesc = DEFAULT_GRADEDESC;
        }
        et.setText(classPreview.getClassname());
        tv_class_type.setText(gradedesc);
    }
    /**
     * The three values go into a map that Gson serializes as one JSON object, for example
     * {"clsid":12,"classname":"A","gradedesc":"B"}. A HashMap does not fix key order, so the
     * server must not depend on it.
     */
    private void doRequest( int clsid,String classname, String gradedesc){
        Map<String, Object> params = new HashMap<>();
        params.put("clsid",clsid );params.put("classname", classname);params.put("gradedesc", gradedesc);

        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        // The progress dialog is shown before the call, and both callbacks below close it.
        startProgressDialog(getString(R.string.submit_loading));
        Api.getDefault(1000).updateClassMsg(Api.getCacheControl(), body)
                .compose(RxSchedulers.<BaseRespose> io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        stopProgressDialog();
                        showShortToast("修改班级成功");
                        String classname = et.getText().toString().trim();
                        Intent intent = new Intent();
                        intent.putExtra("classname", classname);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.show(message, 1000);
                    }
                });
    }

}
