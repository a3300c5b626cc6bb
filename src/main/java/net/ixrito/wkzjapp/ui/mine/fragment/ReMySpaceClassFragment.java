/*
 * Shows a user's space as one sectioned grid holding a personal introduction, that user's classes
 * and their visitors. Lazy loading runs once, after the view is inflated and the fragment is
 * visible. It reads userId from the arguments, builds the adapter and asks the presenter for data.
 * The presenter answers through showSomeOneSpaceClass, which fills the shared list that the
 * adapter renders. Tapping a visitor fetches that visitor's basic info and then opens a teacher or
 * student space screen, depending on the returned user type.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionSupport;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ClassInfo;
import net.ixrito.wkzjapp.bean.Introduce;
import net.ixrito.wkzjapp.bean.MySpaceClass;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.bean.VisitorInfo;
import net.ixrito.wkzjapp.bean.interf.ISpaceInfo;
import net.ixrito.wkzjapp.ui.mine.activity.StuSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.contract.MySpaceClassContract;
import net.ixrito.wkzjapp.ui.mine.model.MySpaceClassModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MySpaceClassPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Func1;

/**
 * 我的空间班级页面
 */
public class ReMySpaceClassFragment extends LazyFragment<MySpaceClassPresenter, MySpaceClassModel> implements MySpaceClassContract.View {

    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    /**
     * Backing list handed to the SectionAdapter. It is changed in place and the adapter is then
     * notified, so it must stay the same instance.
     */
    private List<ISpaceInfo> list = new ArrayList<>();
    private SectionAdapter<ISpaceInfo> adapter;
    /**
     * Whose space is shown. It is read from the "userId" argument in initView, and it also decides
     * which image signature the class logos use.
     */
    private int userId;


    @Override
    protected void lazyLoad() {
        // Both flags must be set (isPrepared once the view exists, and isVisible), so views are
        // never touched before binding.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        loadData();
        // Clearing isPrepared lets this body run only once per inflation, so later visibility
        // changes do not rebuild the adapter or reload data.
        isPrepared = false;
    }

    /**
     * Must run after initView has read userId; before that the field is still 0.
     */
    private void loadData() {
        mPresenter.connectVM(userId);
    }

    @Override
    protected void finishInflate() {
        // Marks the view as ready and retries lazyLoad, which covers the case where the fragment
        // was already visible before inflation finished.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_re_my_space_class;
    }

    @Override
    public void initPresenter() {
        // Registers this fragment and the model with the presenter, so results come back through
        // the contract methods below.
        mPresenter.setVM(this, mModel);
    }


    private void initView() {
        // The loading state stays up until showSomeOneSpaceClass switches pl to its content.
        pl.showLoading();
        Bundle bundle = getArguments();
        // Requires arguments that carry an int "userId"; if the key is missing, getInt yields 0.
        userId = bundle.getInt("userId");
        initRecyclerView();
    }

    private void initRecyclerView(){
        SectionSupport<ISpaceInfo> sectionSupport = new SectionSupport<ISpaceInfo>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_my_space_class_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_title;
            }

            @Override
            public String getTitle(ISpaceInfo o) {
                // The item's type code picks the header text. 100 is classes, 101 is visitors and
                // 102 is the introduction, matching the casts in convert. Any other type gets an
                // empty title.
                int type = o.getType();
                String title = "";
                switch (type){
                    case 100:
                       title = getString(R.string.someone_class);
                        break;
                    case 101:
                        title = getString(R.string.current_visitor);
                        break;
                    case 102:
                        title = getString(R.string.personal_introduce);
                    default:
                        break;
                }
                return title;
            }
        };

        MultiItemTypeSupport<ISpaceInfo> membersMultiItemTypeSupport = new MultiItemTypeSupport<ISpaceInfo>() {
            @Override
            public int getLayoutId(int itemType) {
                // Unknown types fall back to item_default, so an unexpected item still inflates a
                // layout.
                int layout = R.layout.item_default;
                switch (itemType) {
                    case 100:
                        layout = R.layout.item_my_space_class;
                        break;
                    case 101:
                        layout = R.layout.item_my_space_visitor;
                        break;
                    case 102:
                        layout = R.layout.item_personal_introduce;
                    default:
                        break;
                }
                return layout;
            }

            @Override
            public int getItemViewType(int position, ISpaceInfo msg) {
                // The view type is the item's own type code, which is what getTitle, getLayoutId,
                // convert and the span lookup all switch on.
                return msg.getType();
            }
        };

        adapter = new SectionAdapter<ISpaceInfo>(getActivity(), membersMultiItemTypeSupport, list, sectionSupport) {
            @Override
            public void convert(ViewHolderHelper helper, ISpaceInfo item) {
                // Each branch casts to the bean class that carries that type code. An item whose
                // code and class disagree would throw ClassCastException here.
                switch (helper.getItemViewType()){
                    case 102:
                        Introduce introduce = (Introduce)item;
                        // An empty introduction shows the no_introuce placeholder instead of a
                        // blank line.
                        helper.setText(R.id.tv_introduce, TextUtils.isEmpty(introduce.getIntroduce())? getString(R.string.no_introuce) : introduce.getIntroduce());
                        break;
                    case 100:
                        ClassInfo classInfo = (ClassInfo) item;
                        ImageView iv_logo = helper.getView(R.id.iv_logo);
                        // Logos in the viewer's own space load with the "class_portrait" signature
                        // and others with "other_portrait", so the two cases use different
                        // signature keys.
                        if(MyUtils.isCurrentUser(userId)){
                            MyUtils.displayWithSignature(getActivity(), iv_logo, classInfo.getThumbsmall(), R.drawable.class_default_logo, R.drawable.class_default_logo, "class_portrait");
                        }else{
                            MyUtils.displayWithSignature(getActivity(), iv_logo, classInfo.getThumbsmall(), R.drawable.class_default_logo, R.drawable.class_default_logo, "other_portrait");
                        }
                        AppCompatTextView tv_class_name = helper.getView(R.id.tv_class_name);
                        // Shows the class name in text_color, then two spaces, then the member
                        // count in common_gray. For example, name A with 45 members reads "A
                        // 45人".
                        tv_class_name.setText(SpannableStringUtils.getBuilder(classInfo.getClassname())
                                .setForegroundColor(getActivity().getResources().getColor(R.color.text_color))
                                .append("  ")
                                .append(classInfo.getMemnum() + "人")
                                .setForegroundColor(getActivity().getResources().getColor(R.color.common_gray))
                                .create()
                        );
                        // Concatenating with "" turns the numeric class id into text for setText.
                        helper.setText(R.id.tv_class_order_num, classInfo.getClassid() + "");
                        break;
                    case 101:
                        final VisitorInfo visitorInfo = (VisitorInfo) item;
                        ImageView iv_logo2 = helper.getView(R.id.iv_logo);
                        // Here the signature depends on the visitor's own id, not on whose space
                        // is shown.
                        if(MyUtils.isCurrentUser(visitorInfo.getUserid())){
                            MyUtils.displayWithSignature(getActivity(), iv_logo2, visitorInfo.getUseravatar(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo, "class_portrait");
                        }else{
                            MyUtils.displayWithSignature(getActivity(), iv_logo2, visitorInfo.getUseravatar(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo, "other_portrait");
                        }
                        helper.setText(R.id.tv_name, visitorInfo.getUsername());
                        // visitorInfo is final, so each row's listener fetches the visitor bound
                        // to that row. The listener is replaced on every rebind.
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getUserInfo(visitorInfo.getUserid());
                            }
                        });
                    default:
                        break;
                }
            }
        };
        // The grid has five columns. Visitors (type 101) take one span each, so twelve visitors
        // lay out as rows of 5, 5 and 2. Every other view type spans all five columns and sits on
        // its own row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 5;
                int viewType = adapter.getItemViewType(position);
                switch (viewType) {
                    case 101:
                        spanSize = 1;
                        break;
                    default:
                        break;
                }
                return spanSize;
            }
        });
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(adapter);

    }

    /**
     * The userId parameter shadows the field: it is the tapped visitor's id, and it goes into both
     * the request and the "user_id" extra.
     */
    private void getUserInfo(final int userId){
        Map<String, Object> map = new HashMap<>();
        // The request body is the JSON object {"userid": id}, sent with a UTF-8 JSON media type.
        map.put("userid", userId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        Api.getDefault(1000).getSimpleUserInfo(body)
                .compose(RxSchedulers.<BaseRespose<SimpleUserInfo>>io_main())
                .map(new Func1<BaseRespose<SimpleUserInfo>, SimpleUserInfo>() {
                    @Override
                    public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                        return simpleUserInfoBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SimpleUserInfo>(getActivity()) {
                    @Override
                    protected void _onNext(SimpleUserInfo simpleUserInfo) {
                        String usertype = simpleUserInfo.getUsertype();
                        // User type "60" opens TeaSpaceActivity and "50" opens StuSpaceActivity;
                        // both receive the info object and the id. Any other value opens nothing.
                        switch (usertype){
                            case "60":
                                Intent intent1 = new Intent(getActivity(), TeaSpaceActivity.class);
                                intent1.putExtra("simple_user_info", simpleUserInfo);
                                intent1.putExtra("user_id", userId);
                                startActivity(intent1);
                                break;
                            case "50":
                                Intent intent2 = new Intent(getActivity(), StuSpaceActivity.class);
                                intent2.putExtra("simple_user_info", simpleUserInfo);
                                intent2.putExtra("user_id", userId);
                                startActivity(intent2);
                                break;
                        }

                    }

                });
    }

    /**
     * Progress is driven through pl in initView and showSomeOneSpaceClass; these contract
     * callbacks do nothing.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showSomeOneSpaceClass(MySpaceClass mySpaceClass) {
        // The order of appends sets the section order: introduction, then classes, then visitors.
        // The introduction is added unconditionally, even when its text is empty, so its section
        // and placeholder still show.
        pl.showContent();
        // 在这里添加介绍的数据
        list.add(new Introduce(mySpaceClass.getIntroduce()));
        list.addAll(mySpaceClass.getClassdata());
        list.addAll(mySpaceClass.getVisitor());
        adapter.notifyDataSetChanged();
    }
}
