/*
 * Shows the resources of one course as a list and opens the chosen one after the user grants
 * storage write permission. A caller builds the launch intent with getLaunchInetnt. initView reads
 * the list and ids back out, then shows either an empty state or a filled RecyclerView. Tapping a
 * row records it in curItem and requests the permission. On grant, it hands the item's resid and
 * title, with courseid and liveid, to ItemClickManager.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseDetailChildNode;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationThinLineProvider;

public class CourseResActivity  extends BaseActivity{

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    private ArrayList<CourseDetailChildNode> resList;
    private int courseid;

    /**当前是直播的话，直播id*/
    private  int liveid;

    /**当前用户选中的课件*/
    private CourseDetailChildNode curItem;

    /**
     * The extra keys here must match those read in getIntentData. The list travels as a Parcelable
     * array list, so CourseDetailChildNode has to stay Parcelable.
     */
    public static Intent getLaunchInetnt(Context context, ArrayList<CourseDetailChildNode> resList,int courseid,int liveid){
        Intent intent=new Intent(context,CourseResActivity.class);
        intent.putParcelableArrayListExtra("tag_list", resList);
        intent.putExtra("tag_course_id",courseid);
        intent.putExtra("tag_live_id",liveid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_course_res;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        getIntentData();
        // A missing or empty list never creates the adapter, so only the empty-state view shows.
        if (resList==null||resList.size()==0){
          pl.showEmpty(R.drawable.none,getString(R.string.this_course_dont_have_res),"");
        }else{
            initRecyclerView();
        }
    }

    private void getIntentData() {
        Intent intent=getIntent();
        resList = intent.getParcelableArrayListExtra("tag_list");
        // Both ids fall back to 0 when the intent lacks them.
        courseid=intent.getIntExtra("tag_course_id",0);
        liveid=intent.getIntExtra("tag_live_id",0);
    }

    private void initRecyclerView() {
        // convert binds one row's title; the click listener captures that row's node, which is why
        // the parameter is final.
        CommonRecycleViewAdapter<CourseDetailChildNode> adapter = new CommonRecycleViewAdapter<CourseDetailChildNode>(this, R.layout.item_course_res, resList) {
            @Override
            public void convert(ViewHolderHelper helper, final CourseDetailChildNode courseDetailChildNode) {
                helper.setText(R.id.tv_title, courseDetailChildNode.getTitle());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // curItem is read again only when the permission result arrives. If a
                        // second row is tapped before then, each pending grant opens the last
                        // tapped item.
                        curItem = courseDetailChildNode;
                        // A new RxPermissions is made on every tap. A permission that is already
                        // granted resolves to true at once, without a prompt.
                        RxPermissions rxPermissions = new RxPermissions(CourseResActivity.this);
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    ItemClickManager.getInstance().getCourseResourceDetail(CourseResActivity.this,curItem.getResid(), courseid,
                                            liveid,
                                            curItem.getTitle());
                                } else {
                                    ToastUitl.showShort(getString(R.string.permission_denied));
                                }
                            }
                        });
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));

        // One provider instance supplies the paint, visibility and margins of the dividers between
        // rows.
        ItemDecorationThinLineProvider instance = ItemDecorationThinLineProvider.getInstance(this);
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .paintProvider(instance)
                .visibilityProvider(instance)
                .marginProvider(instance)
                .build()
        );

    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.course_res));
        // The title bar's back control simply finishes the activity.
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
