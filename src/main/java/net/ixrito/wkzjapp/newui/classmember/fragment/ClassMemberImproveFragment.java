/*
 * Fetches a class's rule list for a given type and shows it in a three-column grid. lazyLoad reads
 * clsid and type from the arguments, builds the adapter around a list the fragment keeps, then
 * posts both values as JSON. The response is copied into that same list and the adapter is
 * notified. There is no refresh listener, so data is requested only from lazyLoad.
 */
package net.ixrito.wkzjapp.newui.classmember.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.XRecyclerView;
import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.classmember.RulelistBean;
import net.ixrito.wkzjapp.newui.classmember.adater.ClassMemberRulelistAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 待改进页面
 */
@Explain(createtime = "18/8/22",creator = "DevA",desc = "待改进")
public class ClassMemberImproveFragment extends BaseLazyFragment {

    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;


    private int clsid;
    private int type;

    private List<RulelistBean> rulelist;
    private ClassMemberRulelistAdapter classMemberRulelistAdapter;


    /**
     * Both values are read back under the same keys in getIntentData. A missing key falls back to
     * 0.
     */
    public static ClassMemberImproveFragment newInstance(int clsid, int type) {
        ClassMemberImproveFragment classMemberImproveFragment = new ClassMemberImproveFragment();
        Bundle args = new Bundle();
        args.putInt("clsid", clsid);
        args.putInt("type", type);
        classMemberImproveFragment.setArguments(args);
        return classMemberImproveFragment;
    }

    @Override
    protected void lazyLoad() {
        // The arguments are read first because the adapter is built with type and getData sends
        // both clsid and type.
        getIntentData();
        initRecyclerView();
        getData();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_member_improve;
    }

    @Override
    public void initPresenter() {

    }


    private void getIntentData() {
        Bundle b = getArguments();
        clsid = b.getInt("clsid", 0);
        type = b.getInt("type", 0);
    }

    private void initRecyclerView() {
        // getData refills this same list instance in place rather than replacing it, then calls
        // notifyDataSetChanged.
        rulelist = new ArrayList<>();
        classMemberRulelistAdapter = new ClassMemberRulelistAdapter(getActivity(),rulelist,type);
        // The listener is registered but its body is empty.
        classMemberRulelistAdapter.setOnItemClickListener(new ClassMemberRulelistAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        // Three rules per row.
        GridLayoutManager layout = new GridLayoutManager(getActivity(),3);
        xr.setLayoutManager(layout);
        xr.setIAdapter(classMemberRulelistAdapter);
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", clsid);
        map.put("type", type);
        Gson gson = new Gson();
        // For clsid 5 and type 1, the body is a JSON object holding clsid 5 and type 1. HashMap
        // does not fix the key order.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(map));
        Api.getDefault(1000).getRuleList(body)
                .compose(RxSchedulers.<BaseRespose<List<RulelistBean>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<RulelistBean>>>(getActivity(),false) {
                    @Override
                    protected void _onNext(BaseRespose<List<RulelistBean>> listBaseRespose) {
                        List<RulelistBean> data = listBaseRespose.getData();
                        // A null or empty response leaves the earlier rules in the list. The
                        // adapter is still notified and the content shown either way.
                        if (data != null && data.size() > 0) {
                            rulelist.clear();
                            rulelist.addAll(data);
                        }
                        classMemberRulelistAdapter.notifyDataSetChanged();
                        pl.showContent();
                    }
                });

    }
}
