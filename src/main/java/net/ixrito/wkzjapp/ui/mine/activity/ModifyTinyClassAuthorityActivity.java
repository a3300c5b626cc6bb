/*
 * Sets a resource's class access scope to all classes or to a chosen set. Depending on the "type"
 * extra, it then either returns the choice to the calling screen or sends it to the server.
 * Tapping the "some" check box fetches the user's created and joined classes once and shows them
 * in sectioned rows. Each row's check box keeps checkList and checkList1 in step. The title bar's
 * right button reads the scope check boxes and these lists, then posts a modify request or
 * finishes with a result Intent.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionSupport;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.AuthorityClass;
import net.ixrito.wkzjapp.bean.CommonClass;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Func1;

public class ModifyTinyClassAuthorityActivity extends BaseActivity {

    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.cb_all_class)
    CheckBox cb_all_class;
    @Bind(R.id.cb_some_class)
    CheckBox cb_some_class;
    /**
     * JSON array of resource ids taken from the "chooselist" extra; requestModifySome parses it
     * into the resid list, so it must decode as a List of Integer.
     */
    private String classlist;
    /**
     * Turns true only after the class list has arrived and been built, so later switches to "some"
     * just show the existing list.
     */
    private boolean isLoad = false;
    /**
     * "changesome" makes confirm send the change to the server; any other value, null included,
     * makes it return the choice through setResult.
     */
    private String type;
    private Gson gson;
    //选中了的clsId
    private List<Integer> checkList = new ArrayList<>();
    /**
     * Gains and loses the same classes as checkList, in the same order, so its first entry matches
     * checkList's first id.
     */
    private List<CommonClass> checkList1 = new ArrayList<>();

    private List<Integer> allList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_modify_tiny_class_authority;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        classlist = getIntent().getStringExtra("chooselist");
        type = getIntent().getStringExtra("type");
        gson = new Gson();
        initHeader();
        //默认情况下为全选
        cb_all_class.setChecked(true);
    }

    /**
     * Created classes are added before joined ones, so rows with the same section title sit
     * together and each group gets one header.
     */
    private void initRecyclerView(AuthorityClass data) {

        final List<CommonClass> createcalsslist = data.getCreatecalsslist();
        final List<CommonClass> joincalsslist = data.getJoincalsslist();
        final List<CommonClass> showList = new ArrayList<>();
        if (createcalsslist != null) {
            showList.addAll(createcalsslist);
        }
        if (joincalsslist != null) {
            showList.addAll(joincalsslist);
        }
        SectionSupport<CommonClass> mSectionSupport = new SectionSupport<CommonClass>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.header_modify_tiny_class;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_header;
            }

            @Override
            public String getTitle(CommonClass authorityClass) {
                // contains uses CommonClass equality. A null create list means every class here
                // was joined.
                if (createcalsslist != null && createcalsslist.contains(authorityClass)) {
                    return "我创建的班级";
                } else {
                    return "我加入的班级";
                }
            }
        };
        SectionAdapter<CommonClass> mSectionAdapter = new SectionAdapter<CommonClass>(
                mContext,
                R.layout.item_authority_class,
                showList,
                mSectionSupport) {
            @Override
            public void convert(ViewHolderHelper helper, final CommonClass item) {
                helper.setText(R.id.tv_class_name, item.getClassname());
                final CheckBox checkBox = helper.getView(R.id.cb_choose);
                // drop the listener of a recycled row before restoring this item's state
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isChoose());
                // Tapping anywhere on the row flips the check box, which fires the listener below
                // and updates both selection lists.
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkBox.setChecked(!checkBox.isChecked());
                        item.setChoose(checkBox.isChecked());
                    }
                });
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Unchecking removes the id through Integer.valueOf so that
                        // List.remove(Object) is used rather than removal by index; for example,
                        // id 3 removes the value 3, not the fourth entry.
                        if (buttonView.isChecked()) {
                            checkList.add(item.getClsid());
                            checkList1.add(item);
                            item.setChoose(true);
                        } else {
                            checkList.remove(Integer.valueOf(item.getClsid()));
                            checkList1.remove(item);
                            item.setChoose(false);
                        }

                    }
                });
            }
        };
        rv.setAdapter(mSectionAdapter);
        rv.addItemDecoration(new DividerGridItemDecoration(mContext));
        rv.setLayoutManager(new GridLayoutManager(mContext, 1));
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.modify_tiny_class_authroity));
        ntb.setRightTitle("确定");
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                Intent intent = new Intent();
                // An all-classes choice needs no selection: in changesome mode it sends an empty
                // clsid list, otherwise it returns type "all" with result code 20001.
                if (cb_all_class.isChecked()) {
                    if ("changesome".equals(type)) {
                        requestModifySome(new ArrayList<Integer>());
                    } else {
                        intent.putExtra("type", "all");
                        setResult(20001, intent);
                        finish();
                    }
                } else {
                    // With some classes chosen but none checked, a toast asks for at least one
                    // class and the screen stays open.
                    if (checkList.size() == 0) {
                        showShortToast("请至少选择一个班级");
                    } else {
                        if ("changesome".equals(type)) {
                            requestModifySome(checkList);
                        } else {
                            // Returns the ids as a JSON array, e.g. [12,7], together with the name
                            // of the first class selected.
                            String classid = gson.toJson(checkList);
                            intent.putExtra("type", "some");
                            intent.putExtra("classid", classid);
                            intent.putExtra("classname", checkList1.get(0).getClassname());
                            setResult(20001, intent);
                            finish();
                        }
                    }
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

    /**
     * Posts a JSON body of resid (the parsed chooselist ids), permittype "80" and clsid (the given
     * ids), e.g. {"resid":[5],"permittype":"80","clsid":[12,7]}; key order may vary because a
     * HashMap is used.
     */
    private void requestModifySome(List<Integer> checkList) {
        Map<String, Object> paramsMap = new HashMap<>();
        List<Integer> resids = gson.fromJson(classlist, new TypeToken<List<Integer>>() {
        }.getType());
        paramsMap.put("resid", resids);
        paramsMap.put("permittype", "80");
        paramsMap.put("clsid", checkList);
        Gson gson = new Gson();
        String route = gson.toJson(paramsMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), route);

        // On success it shows the server's message, posts the "modify_authority_some_success"
        // event through mRxManager, and closes the screen.
        Api.getDefault(1000).modifySomeTinyClassAuthority(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        showShortToast(baseRespose.getMsg());
                        mRxManager.post("modify_authority_some_success", "");
                        finish();
                    }
                });
    }


    /**
     * Makes the two check boxes act as a radio pair. The tapped one is forced back to checked even
     * if the tap just unchecked it, and the other is cleared. The class list is hidden for all
     * classes and shown for some.
     */
    @OnClick({R.id.cb_all_class, R.id.cb_some_class})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.cb_all_class:
                ((CheckBox) view).setChecked(true);
                if (cb_some_class.isChecked())
                    cb_some_class.setChecked(false);
                rv.setVisibility(View.GONE);
                break;
            case R.id.cb_some_class:
                ((CheckBox) view).setChecked(true);
                if (cb_all_class.isChecked())
                    cb_all_class.setChecked(false);
                rv.setVisibility(View.VISIBLE);
                if (!isLoad) {
                    // Unwraps the AuthorityClass from the response and builds the list from it;
                    // isLoad is set after initRecyclerView runs.
                    Api.getDefault(1000).getAuthorityClass()
                            .compose(RxSchedulers.<BaseRespose<AuthorityClass>>io_main())
                            .map(new Func1<BaseRespose<AuthorityClass>, AuthorityClass>() {
                                @Override
                                public AuthorityClass call(BaseRespose<AuthorityClass> authorityClassBaseRespose) {
                                    return authorityClassBaseRespose.getData();
                                }
                            })
                            .subscribe(new RxSubscriber<AuthorityClass>(mContext) {
                                @Override
                                protected void _onNext(AuthorityClass data) {
                                    initRecyclerView(data);
                                    isLoad = true;
                                }
                            });
                }
                break;
        }
    }
}
