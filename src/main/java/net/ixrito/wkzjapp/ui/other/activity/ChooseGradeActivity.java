/*
 * Grade picker shown before the main screen. It lists grades from four string arrays in a
 * four-column grid, each group under a full-width header, and lets the user choose at most one.
 * The launch extras are only carried through to the main screen. On confirm, a logged-in user's
 * grade is first sent to the server and the jump waits for success, while a logged-out user jumps
 * at once. The chosen grade is then saved locally under "sp_grader".
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.ChooseGrade;
import net.ixrito.wkzjapp.manager.JumpManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 学生选择年纪
 */
public class ChooseGradeActivity extends BaseActivity{

    /**
     * Launch extras read in getIntentData and passed on unchanged to JumpManager.toMain.
     */
    private IMessage iMessage;
    private String from_where;
    private String data;

    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.tv_start_use)
    AppCompatTextView tv_start_use;

    private MultiItemRecycleViewAdapter<ChooseGrade> adapter;

    /**
     * The single selected grade, or null when none is selected. The click handler keeps at most
     * one item with isChoose() true by clearing this one before choosing another.
     */
    private ChooseGrade curChooseGrade;


    public static Intent getLaunchIntent(Context context, IMessage iMessage, String from_where, String data) {
        Intent intent = new Intent(context,ChooseGradeActivity.class);
        intent.putExtra("tag_bean",iMessage);
        intent.putExtra("from_where",from_where);
        intent.putExtra("tag_data",data);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_choose_grade;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        getIntentData();
        initRecyclerView();
    }

    private void getIntentData(){
        Intent intent = getIntent();
        iMessage = intent.getParcelableExtra("tag_bean");
        from_where = intent.getStringExtra("from_where");
        data = intent.getStringExtra("tag_data");
    }


    private void initRecyclerView() {
        MultiItemTypeSupport<ChooseGrade> multiItemTypeSupport = new MultiItemTypeSupport<ChooseGrade>() {
            @Override
            public int getLayoutId(int itemType) {
                int layoutId;
                switch (itemType) {
                    // Type 4 marks a section header. Every other type (0 to 3 from getData) uses
                    // the selectable grade cell.
                    case 4:
                        layoutId = R.layout.item_section_choose_grade;
                        break;
                    default:
                        layoutId = R.layout.item_choose_grade;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, ChooseGrade CourseCategory) {
                return CourseCategory.getType();
            }
        };

        adapter = new MultiItemRecycleViewAdapter<ChooseGrade>(this,getData(),
                multiItemTypeSupport) {

            @Override
            public void convert(ViewHolderHelper helper, final ChooseGrade chooseGrade) {
                switch (helper.getItemViewType()) {
                    case 4:
                        helper.setText(R.id.tv_section, chooseGrade.getGrade());
                        break;
                    default:
                        // Binding a chosen row also records it in curChooseGrade, so the field
                        // matches the item marked as chosen whenever rows are redrawn.
                        if(chooseGrade.isChoose()){
                            helper.setBackgroundRes(R.id.tv_item_name,R.drawable.shape_conner_base_color);
                            helper.setTextColor(R.id.tv_item_name,getResources().getColor(R.color.white));
                            curChooseGrade = chooseGrade;
                        }else {
                            helper.setBackgroundRes(R.id.tv_item_name,R.drawable.shape_line_gray);
                            helper.setTextColor(R.id.tv_item_name,getResources().getColor(R.color.common_black));
                        }

                        helper.setText(R.id.tv_item_name, chooseGrade.getGrade());
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the selected grade deselects it. Tapping another grade
                                // first deselects the previous one, so only one stays chosen.
                                // notifyDataSetChanged then rebinds every row to update the
                                // colors.
                                if(chooseGrade.isChoose()){
                                    chooseGrade.setChoose(false);
                                    curChooseGrade = null;
                                }else {
                                    if(curChooseGrade!=null){
                                        curChooseGrade.setChoose(false);
                                    }
                                    chooseGrade.setChoose(true);
                                    curChooseGrade = chooseGrade;
                                }
                                notifyDataSetChanged();
                            }
                        });
                        break;
                }
            }
        };
        rv.setAdapter(adapter);
        // Four columns. With headers spanning all four, a group of six grades fills one row of
        // four and a second row of two, and the next header starts a fresh row.
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ChooseGrade chooseGrade = adapter.get(position);
                // section headers take the full row
                return chooseGrade.getType() != 4 ? 1 : 4;
            }
        });
        rv.setLayoutManager(manager);
    }


    private List<ChooseGrade> getData() {
        List<ChooseGrade> chooseGrades = new ArrayList<>();
        // The list runs header, its grades, then the next header. The primary, middle, high and
        // other groups get types 0, 1, 2 and 3, their headers get type 4, and every item starts
        // unselected.
        chooseGrades.add(new ChooseGrade("小学", 4, false));
        chooseGrades.addAll(generateBean(Arrays.asList(getResources().getStringArray(R.array.primary_school)),0));
        chooseGrades.add(new ChooseGrade("初中", 4, false));
        chooseGrades.addAll(generateBean(Arrays.asList(getResources().getStringArray(R.array.middle_school)),1));
        chooseGrades.add(new ChooseGrade("高中", 4, false));
        chooseGrades.addAll(generateBean(Arrays.asList(getResources().getStringArray(R.array.high_school)),2));
        chooseGrades.add(new ChooseGrade("其他", 4, false));
        chooseGrades.addAll(generateBean(Arrays.asList(getResources().getStringArray(R.array.other)),3));
        return chooseGrades;
    }


    /**
     * Wraps each name as an unselected ChooseGrade whose type is the group number. An empty array
     * adds no items.
     */
    private List<ChooseGrade> generateBean(List<String> grades,int index) {
        List<ChooseGrade> beans = new ArrayList<>();

        for (int i = 0; i < grades.size(); i++) {
            ChooseGrade item = new ChooseGrade(grades.get(i),index, false);
            beans.add(item);
        }
        return beans;
    }

    @OnClick(R.id.tv_start_use)
    public void click(View view){
        setConcurrenceView(view);
        switch (view.getId()){
            case R.id.tv_start_use:
                // A grade is required. Without one the user sees a toast and stays on this screen,
                // which also keeps jump() from reading a null grade.
                if(curChooseGrade==null){
                    ToastUitl.showShort(getString(R.string.please_choose_your_grade));
                    return;
                }
                intoMainAct();
                break;
        }
    }

    private void intoMainAct(){
        if(AppApplication.getLoginUserBean().isLogin()){
            // Keeps the grade chosen at tap time. The body sent is JSON such as
            // {"gradedesc":"Grade 3"}.
            final ChooseGrade sentGrade = curChooseGrade;
            Map<String,Object> map = new HashMap<>();
            map.put("gradedesc",curChooseGrade.getGrade());
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),new Gson().toJson(map));
            Api.getDefault(1000).setUserGrade(body)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(this) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            // Restores the grade that was sent, so jump() saves that grade even if
                            // the selection changed or was cleared while the request was pending.
                            curChooseGrade = sentGrade;
                            jump();
                        }
                    });
        }else {
            // Logged-out users skip the server call and go straight on.
            jump();
        }

    }

    /**
     * Needs curChooseGrade to be non-null, which both callers ensure. It starts the main screen
     * with the carried-through extras, saves the grade, then closes this screen.
     */
    private void jump(){
        JumpManager.getInstance().toMain(this,iMessage,from_where,data,"",null);
        AppApplication.set("sp_grader",curChooseGrade.getGrade());
        finish();
    }

}
