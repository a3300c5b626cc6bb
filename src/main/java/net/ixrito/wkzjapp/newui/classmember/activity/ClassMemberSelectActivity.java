/*
 * Shows the members of one group as a four-column grid with avatar, name and score, loaded from
 * the server by group id. initView runs the setup in a fixed order: the progress layout shows
 * loading, the intent supplies groupId, the title bar and load-more footer are wired, the adapter
 * is attached, and then getData sends the request. Each pull-to-refresh calls getData again. Each
 * response replaces the whole list, sets the footer to its end state and swaps the loading view
 * for the content.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Explain(createtime = "18/8/21",creator = "LinTao",desc = "选择成员")
public class ClassMemberSelectActivity extends BaseActivity implements OnRefreshListener {

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;
    private CommonRecycleViewAdapter<Members> adapter;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Read from the tag_group_id extra, 0 when the extra is absent; it is the only value sent in
     * the member-list request.
     */
    private int groupId;
    int clsid;

    /**
     * Puts four extras, of which getIntentData reads back only tag_group_id and clsid.
     */
    public static Intent getLaunchIntent(Context context, int groupid,int clsid,String groupName,String logo){
        Intent intent = new Intent(context,ClassMemberSelectActivity.class);
        intent.putExtra("tag_group_id",groupid);
        intent.putExtra("clsid",clsid);
        intent.putExtra("name",groupName);
        intent.putExtra("tag_url",logo);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_member_select;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        pfl.showLoading();
        getIntentData();
        initHeader();
        // Must come before getData, because the response callback calls setStatus on this footer.
        initRvLoadmoreFooter();
        initRecyclerView();
        getData();
    }

    private void initRvLoadmoreFooter() {
        // The cast assumes the layout gives xr a ClassicLoadMoreFooter; any other footer type
        // throws ClassCastException here.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    private void getIntentData(){

        Intent intent = getIntent();
        groupId = intent.getIntExtra("tag_group_id",0);
        clsid = intent.getIntExtra("clsid",0);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setRightVisibility(false);
        tb.setTitleText(getString(R.string.group_detail));
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<Members>(this,R.layout.classmember_item_class_member) {
            @Override
            public void convert(ViewHolderHelper helper, Members members) {

                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(ClassMemberSelectActivity.this,iv_logo,members.getUseravatar());
                helper.setText(R.id.tv_name,members.getUsername());
                // The score is shown with a 分 suffix, so a score of 87 becomes "87分".
                helper.setText(R.id.tv_desc,members.getScore() + "分");
            }
        };
        xr.setOnRefreshListener(this);
        // Four cells per row.
        GridLayoutManager layout = new GridLayoutManager(this,4);
        xr.setLayoutManager(layout);
        xr.setIAdapter(adapter);
    }

    private void getData() {
        Map<String,Object> map = new HashMap<>();
        map.put("groupid",groupId );

        // The body is the JSON object {"groupid": groupId}, for example {"groupid":12} for group
        // 12.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .getGroupMemberlist(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<Members>>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Members>> listBaseRespose) {
                        List<Members> member = listBaseRespose.getData();
                        // Stops the pull-to-refresh indicator whether or not any members came
                        // back.
                        xr.setRefreshing(false);
                        // A null or empty list clears the adapter, so members from an earlier load
                        // do not stay on screen after a refresh.
                        if (member != null && member.size() > 0) {
                            adapter.replaceAll(member);
                        }else {
                            adapter.clear();
                        }
                        // No further pages are ever requested, so after every response the footer
                        // shows the end state.
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        pfl.showContent();
                    }

                });
    }

    @Override
    public void onRefresh() {
        getData();
    }


}
