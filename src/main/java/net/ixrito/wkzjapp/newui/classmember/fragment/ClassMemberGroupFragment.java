/*
 * Shows a class's groups in a four-column grid with pull-to-refresh. lazyLoad reads the
 * SimpleClassInfo argument, grabs the load-more footer, builds the adapter and turns on
 * refreshing. onRefresh is the only caller of getData, which posts the class id and replaces the
 * grid contents with the response. A non-empty list shows the groups and an end-of-list footer. A
 * null or empty list clears the grid and shows a tall "no groups" footer instead. Tapping a group
 * opens member selection for it.
 */
package net.ixrito.wkzjapp.newui.classmember.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.classmember.interf.ITabFrg;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 成员分组fragment
 */
@Explain(createtime = "18/8/20",creator = "DevA",desc = "成员tab小组")
public class ClassMemberGroupFragment extends BaseLazyFragment implements ITabFrg,OnRefreshListener {
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    private CommonRecycleViewAdapter<Members> adapter;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    private SimpleClassInfo simpleClassInfo;

    /**
     * Stores the class info under "tag_bean", the key getIntentData reads back. The instance is
     * returned as ITabFrg.
     */
    public static ITabFrg newInstance(SimpleClassInfo simpleClassInfo) {
        ClassMemberGroupFragment classMemberGroupFragment = new ClassMemberGroupFragment();
        Bundle args = new Bundle();
        args.putParcelable("tag_bean",simpleClassInfo);
        classMemberGroupFragment.setArguments(args);
        return classMemberGroupFragment;
    }

    @Override
    protected void lazyLoad() {
        pl.showLoading();
        // Must run before any tap or getData, because both read clsid from simpleClassInfo. The
        // footer is fetched next because getData's callback sets its status and visibility.
        getIntentData();
        initLoadMoreFooter();
        initRecyclerView();

    }

    private void initRecyclerView() {

        // A cell shows the logo only when one is set, the group name, and the score with a 分
        // suffix. A score of 12, for example, reads "12分".
        adapter = new CommonRecycleViewAdapter<Members>(getActivity(), R.layout.classmember_item_class_member) {
            @Override
            public void convert(ViewHolderHelper helper, final Members data) {
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                if (!TextUtils.isEmpty(data.getLogo())) {
                    ImageLoaderUtils.display(getActivity(), iv_logo, data.getLogo());
                }
                helper.setText(R.id.tv_name, data.getGroupname());
                helper.setText(R.id.tv_desc, data.getScore() + "分");
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the tapped group's id, name and logo together with the class id.
                        JumpManager.getInstance().toMemberSelect(getActivity(),data.getGroupid(),simpleClassInfo.getClsid(),data.getGroupname(),data.getLogo());
                    }
                });
            }
        };


        GridLayoutManager layout = new GridLayoutManager(getActivity(), 4);
        xr.setLayoutManager(layout);
        xr.setOnRefreshListener(this);
        xr.setIAdapter(adapter);

        // Runs last, so the adapter and refresh listener are in place before refreshing starts.
        autoRfresh();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_member_group;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getType() {
        // The fixed type value 3 that this tab reports through ITabFrg.
        return 3;
    }

    @Override
    public String getKeyword() {
        return null;
    }


    private void autoRfresh() {
        xr.setRefreshing(true);
    }

    private void stopRefresh() {
        xr.setRefreshing(false);
    }


    private void getIntentData() {
        // Reads back the object newInstance stored under the same key.
        simpleClassInfo = getArguments().getParcelable("tag_bean");
    }

    private void initLoadMoreFooter() {
        // The cast throws ClassCastException if the recycler's load-more footer is not a
        // ClassicLoadMoreFooter.
        classicLoadMoreFooter = (ClassicLoadMoreFooter)xr.getLoadMoreFooterView();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", simpleClassInfo.getClsid());
        Gson gson = new Gson();
        // The body is a JSON object holding only clsid. For clsid 5, Gson produces {"clsid":5}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(map));
        Api.getDefault(1000).getClassGroupMembers(body)
                .compose(RxSchedulers.<BaseRespose<List<Members>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<Members>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Members>> listBaseRespose) {
                        List<Members> member = listBaseRespose.getData();
                        // The refresh indicator is turned off for every response that reaches
                        // here, before either branch.
                        stopRefresh();
                        if (member != null && member.size() > 0) {
                            removeEmptyFooter();
                            adapter.replaceAll(member);
                            // No page value is sent and the whole list replaces the adapter's
                            // contents, so the footer is set straight to THE_END.
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        } else {
                            // Clearing drops groups left over from an earlier load when the class
                            // now has none.
                            adapter.clear();
                            addEmptyFooter();
                        }
                        // Ends the loading state that lazyLoad showed.
                        pl.showContent();

                    }
                });
    }

    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * Removes every view in the footer container, not just the empty-state one. It then makes the
     * load-more footer visible again if it was hidden.
     */
    protected void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    protected void addEmptyFooter() {
        // Clearing first stops repeated empty refreshes from stacking several empty footers.
        removeEmptyFooter();
        //空页面
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(getActivity());
        footerView.setTips("暂无分组");
        footerView.setImageView(R.drawable.bjcy_tjfz_group);
        xr.addFooterView(footerView);
        // The height is the screen height minus the px270 dimension, so it depends on the screen
        // rather than on the list's own size.
        footerView.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px270));

        // Hidden so the end-of-list footer doesn't sit under the empty state.
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

}
