/*
 * Shows one class's header (name, code, member count, homework count, logo) and a sectioned list
 * of its teachers and students, fetched page by page through the presenter. The class arrives
 * either as a parcelable from the caller or, for push and notice launches, is fetched by id and
 * handed back to showClassDetail. Either way classPreview is set, the header is filled and the
 * first member page is requested. returnMembersListData builds the adapter from the first non-null
 * page and afterwards replaces or appends rows according to the page bean's refresh flag, which
 * onRefresh and onLoadMore set before each request. Row taps open a teacher or student space,
 * header buttons quit the class, open group chat or share an invite, and event-bus subscriptions
 * keep the header in step with edits made elsewhere.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.mobileim.YWIMKit;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionMixSupport;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.LoadingDialog;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;
import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.alichat.model.SystemNotice;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.MemberResponse;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.bean.event.QuitClassEven;
import net.ixrito.wkzjapp.bean.event.UpdateClassThumbEven;
import net.ixrito.wkzjapp.manager.LoginManager;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.ui.classes.contract.MembersListContract;
import net.ixrito.wkzjapp.ui.classes.model.MembersListModel;
import net.ixrito.wkzjapp.ui.classes.presenter.MembersListPresenter;
import net.ixrito.wkzjapp.ui.mine.activity.StuSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.functions.Func1;

//班级主界面

public class ClassMainActivity extends BaseActivity<MembersListPresenter, MembersListModel>
        implements MembersListContract.View, OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.clsdetail_header_mcount)
    TextView mMemberCountView;
    @Bind(R.id.clsdetail_header_cid)
    TextView mClassIdView;
    @Bind(R.id.clsdetail_header_cname)
    TextView mClassNameView;
    @Bind(R.id.clsdetail_header_logo)
    CircleImageView mClassLogoView;
    @Bind(R.id.clsdetail_header_hcount)
    TextView mHwkCountView;
    @Bind(R.id.clsdetail_header_leftbtn)
    ImageView mLeftBtn;
    @Bind(R.id.classdetail_members_icr)
    IRecyclerView irc;

    /**
     * Null until the first non-null member page arrives, so null also means "first load" to
     * returnMembersListData, showLoading and stopLoading.
     */
    private SectionAdapter<Members> membersAdapter;
    /**
     * Set by initView on the "main_frg" path or by showClassDetail; until then isInit is false and
     * the quit, chat and invite buttons do nothing.
     */
    private ClassPreview classPreview;
    /**
     * One-based number of the next page to request. It is incremented after every non-null
     * response and reset to 1 by onRefresh: after page 1 loads it is 2, so the next load-more asks
     * for page 2.
     */
    private int mStartPage = 1;
    private static int SIZE = 20;

    /**
     * These values serve both as adapter view types and, turned into the strings "50" and "60", as
     * the usertype values compared against server data.
     */
    public static final int TYPE_STUDENT = 50;
    public static final int TYPE_TEACHER = 60;

    /**
     * initView reads the "bean" extra only when from_where is "main_frg"; the "jpush" and "ali"
     * paths read an "extra" parcelable, which this method does not put.
     */
    public static void startAction(Context context, ClassPreview classPreview, String from_where) {
        Intent intent = new Intent(context, ClassMainActivity.class);
        intent.putExtra("bean", classPreview);
        intent.putExtra("from_where", from_where);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_class_main;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model it uses, which the presenter requests in
        // initView depend on.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Subscribes to the header-update events before any data is loaded.
        onMsg();

        Intent intent = getIntent();
        String from_where = intent.getStringExtra("from_where");
        // from_where must be present, because a switch on a null String throws
        // NullPointerException. An unknown value loads nothing and leaves classPreview null.
        switch (from_where) {
            case "main_frg":
                classPreview = intent.getParcelableExtra("bean");
                initHeader(classPreview);
                mPresenter.getMembersListDataRequest(classPreview.getClsid(), mStartPage, SIZE);
                break;
            case "jpush":
                // Push launch: the class id comes from the message's nested extra, and a null one
                // only shows a toast. parseInt throws NumberFormatException for a non-numeric id.
                IMessage extra = intent.getParcelableExtra("extra");
                if (extra.getExtra() != null) {
                    mPresenter.getClassDetail(Integer.parseInt(extra.getExtra().getClsid()));
                } else {
                    ToastUitl.showShort("无效的消息");
                }
                break;
            case "ali":
                // Notice launch, same flow as the push case; valueOf gives the same number boxed,
                // and it is unboxed for getClassDetail.
                SystemNotice systemNotice = intent.getParcelableExtra("extra");
                if (systemNotice.getExtra() != null) {
                    mPresenter.getClassDetail(Integer.valueOf(systemNotice.getExtra().getClsid()));
                } else {
                    ToastUitl.showShort("无效的消息");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Fills the header from a ClassPreview: a member count of 32 shows "32人", and a homework count
     * of 5 shows "共5题". The logo uses the class default drawable both as placeholder and on error,
     * and passes the "class_portrait" signature key.
     */
    private void initHeader(ClassPreview classPreview) {
        mClassNameView.setText(classPreview.getClassname());
        mClassIdView.setText(classPreview.getClassid());
        mMemberCountView.setText(classPreview.getMemcount() + "人");
        mHwkCountView.setText("共" + classPreview.getHomeworkcount() + "题");
        MyUtils.displayWithSignature(mContext, mClassLogoView, classPreview.getThumbsmall(), R.drawable.class_default_logo, R.drawable.class_default_logo, "class_portrait");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void onMsg() {
        // The payload is the new class name, written straight into the header.
        mRxManager.on("update_class_success", new Action1<String>() {
            @Override
            public void call(String s) {
                mClassNameView.setText(s);
            }
        });
        // The class no longer exists, so this screen closes.
        mRxManager.on("delete_class_success", new Action1<String>() {
            @Override
            public void call(String s) {
                ClassMainActivity.this.finish();
            }
        });

        // Reloads the logo from classPreview's stored thumbnail URL with the signature value kept
        // under "class_portrait"; the event object itself is not read. The placeholder here is
        // login_logo, unlike the class default used in initHeader.
        mRxManager.on("update_class_thumb_success", new Action1<UpdateClassThumbEven>() {
            @Override
            public void call(UpdateClassThumbEven updateClassThumbEven) {
                ImageLoaderUtils.displayWithSignature(mContext, mClassLogoView, classPreview.getThumbsmall(), R.drawable.login_logo, R.drawable.login_logo, AppApplication.get("class_portrait", ""));
            }
        });
    }

    /**
     * A null data list is ignored completely, and the page counter does not advance. The first
     * page builds the adapter without consulting the refresh flag. Later pages either replace the
     * list and stop the refresh spinner, or append: a non-empty page hides the footer and an empty
     * one shows THE_END.
     */
    @Override
    public void returnMembersListData(MemberResponse<List<Members>> memberses) {
        if (memberses.getData() != null) {
            // Advances even for an empty page: after pages 1 and 2 it is 3, and if page 3 comes
            // back empty it becomes 4 while the footer shows THE_END.
            mStartPage++;
            if (membersAdapter == null) {
                // The teacher and student totals are captured here, once. Later refreshes do not
                // change the numbers shown in the section headers.
                initRecyclerView(memberses.getData(),memberses.getTeachernum(),memberses.getStudentnum());
            } else {
                if (membersAdapter.getPageBean().isRefresh()) {
                    irc.setRefreshing(false);
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    membersAdapter.replaceAll(memberses.getData());
                } else {
                    if (memberses.getData().size() > 0) {
                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                        membersAdapter.addAll(memberses.getData());
                    } else {
                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }
            }
        }
    }

    /**
     * Continuation of the push and notice launch paths once the presenter has fetched the class by
     * id. It mirrors the "main_frg" branch of initView.
     */
    @Override
    public void showClassDetail(ClassPreview classPreview) {
        this.classPreview = classPreview;
        initHeader(classPreview);
        mPresenter.getMembersListDataRequest(classPreview.getClsid(), mStartPage, SIZE);
    }

    /**
     * Builds the sectioned adapter from three strategies: section header content, section titles,
     * and per-row layout type.
     */
    private void initRecyclerView(List<Members> list, final int teachernum, final int studentnum) {
        // Fills each section header by index. The view ids, sectionReference strings and
        // sectionTypeArray flags line up position for position, so the first string is a drawable
        // resource id written as text. Any usertype other than "50" or "60" gets the student
        // header.
        SectionMixSupport<Members> sectionMixSupport = new SectionMixSupport<Members>() {
            @Override
            public int[] sectionIdArray() {
                return new int[]{R.id.iv_logo, R.id.tv_type, R.id.tv_num};
            }

            @Override
            public String[] sectionReference(Members members) {
                String[] strings;
                switch (members.getUsertype()) {
                    case TYPE_STUDENT + "":
                        strings = new String[]{R.drawable.student_icon + "", "学生", studentnum + "人"};
                        break;
                    case TYPE_TEACHER + "":
                        strings = new String[]{R.drawable.teacher_icon + "", "老师", teachernum + "人"};
                        break;
                    default:
                        strings = new String[]{R.drawable.student_icon + "", "学生", studentnum + "人"};
                        break;
                }
                return strings;
            }

            @Override
            public int[] sectionTypeArray() {
                // 1: image resource, 0: text
                return new int[]{1, 0, 0};
            }
        };

        // Only usertype "60" gets the teacher title; every other value, including null, is titled
        // as a student.
        SectionSupport<Members> sectionSupport = new SectionSupport<Members>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_class_member_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_type;
            }

            @Override
            public String getTitle(Members members) {
                return (TYPE_TEACHER + "").equals(members.getUsertype()) ? "老师" : "学生";
            }
        };

        // Maps each member to a view type and each view type to a row layout; any usertype other
        // than "60" renders as a student row.
        MultiItemTypeSupport<Members> membersMultiItemTypeSupport = new MultiItemTypeSupport<Members>() {
            @Override
            public int getLayoutId(int itemType) {
                int layout;
                switch (itemType) {
                    case TYPE_TEACHER:
                        layout = R.layout.item_class_teacher;
                        break;
                    case TYPE_STUDENT:
                        layout = R.layout.item_class_student;
                        break;
                    default:
                        layout = R.layout.item_class_student;
                        break;
                }
                return layout;
            }

            @Override
            public int getItemViewType(int position, Members members) {
                return (TYPE_TEACHER + "").equals(members.getUsertype()) ? TYPE_TEACHER : TYPE_STUDENT;
            }
        };

        membersAdapter = new SectionAdapter<Members>(mContext, -1, membersMultiItemTypeSupport,
                list,
                sectionSupport, sectionMixSupport) {
            @Override
            public void convert(ViewHolderHelper helper, final Members members) {
                CircleImageView logoImageView = (CircleImageView) helper.getView(R.id.iv_logo);
                switch (helper.getItemViewType()) {
                    case TYPE_STUDENT:
                        TextView tv_sort = (TextView) helper.getView(R.id.tv_sort);
                        // The rank removes the non-member rows (item count minus list size) and
                        // the teachers, then adds one. This assumes teachers are listed first:
                        // with two teachers and two section headers, a student at position 4 gets
                        // 4 - 2 - 2 + 1 = 1.
                        int realPos = getPosition(helper) - (getItemCount() - getAll().size()) - teachernum + 1;
                        KLog.d(helper.getAdapterPosition() + "===" + getPosition(helper) + "==" + (getItemCount() - getAll().size()) + "==" + teachernum);
                        tv_sort.setText(realPos + "");
                        //排名第一使用单独的背景
                        if (realPos == 1) {
                            tv_sort.setBackgroundResource(R.drawable.stu_rang_background_small);
                        } else {
                            tv_sort.setBackgroundResource(R.drawable.stu_rang_background_big);
                        }


                        // The signed-in user's own avatar is loaded with the "user_portrait"
                        // signature; every other avatar is loaded plainly with the student default
                        // image.
                        if (MyUtils.isCurrentUser(members.getUserid())) {
                            MyUtils.displayWithSignature(mContext, logoImageView, members.getThumbsmall(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo, "user_portrait");
                        } else {
                            ImageLoaderUtils.display(mContext, logoImageView, members.getThumbsmall(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo);
                        }
                        // Each rate shows a gray label followed by the value in text colour, so a
                        // submit rate of 80 reads "提交率 : 80%".
                        TextView tv_assign_rate = (TextView) helper.getView(R.id.tv_assign_rate);
                        TextView tv_right_rate = (TextView) helper.getView(R.id.tv_right_rate);

                        //设置一句话中字体不同颜色
                        tv_assign_rate.setText(SpannableStringUtils.getBuilder("提交率 : ").with(mContext)
                                .setForegroundColor(getResources().getColor(R.color.common_gray))
                                .append(members.getSubmitrate() + "%").setForegroundColor(getResources().getColor(R.color.text_color))
                                .create());
                        tv_right_rate.setText(SpannableStringUtils.getBuilder("正确率 : ").with(mContext)
                                .setForegroundColor(getResources().getColor(R.color.common_gray))
                                .append(members.getCorrectrate()+"%").setForegroundColor(getResources().getColor(R.color.text_color))
                                .create());


                        break;
                    case TYPE_TEACHER:
                        CircleTextImageView subject = (CircleTextImageView) helper.getView(R.id.cti_subject);
                        //设置科目背景色和首字
                        subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(members.getSubjectdesc())));
                        // The fill colour is set before this check, but an empty subject hides the
                        // circle entirely. Otherwise it shows the first character of the subject
                        // description.
                        if (!TextUtils.isEmpty(members.getSubjectdesc())) {
                            subject.setText(members.getSubjectdesc().substring(0, 1));
                        } else {
                            subject.setVisibility(View.GONE);
                        }


                        // Same avatar rule as for students, with the teacher default image.
                        if (MyUtils.isCurrentUser(members.getUserid())) {
                            MyUtils.displayWithSignature(mContext, logoImageView, members.getThumbsmall(), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo, "user_portrait");
                        } else {
                            ImageLoaderUtils.display(mContext, logoImageView, members.getThumbsmall(), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo);
                        }
                        break;

                }

                // The listener is set again on every bind, so a recycled row always opens the
                // member it currently shows.
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getUserInfo(members.getUserid());
                    }
                });

                // The name is set after the type-specific binding and applies to both row types.
                helper.setText(R.id.tv_name, members.getUsername());
            }
        };


        // The refresh and load-more listeners are registered only here, after the first page
        // arrives. This is why onRefresh and onLoadMore can use membersAdapter without a null
        // check.
        irc.setAdapter(membersAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);


        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(mContext);
        irc.addItemDecoration(itemDecoration);
        // A one-column grid, so rows stack like a list while DividerGridItemDecoration draws the
        // separators.
        irc.setLayoutManager(new GridLayoutManager(mContext, 1));
    }

    /**
     * Posts {"userid": id} as JSON and unwraps the response data. It then opens the teacher space
     * for usertype "60" or the student space for "50", passing the summary and the id; any other
     * type opens nothing.
     */
    private void getUserInfo(final int userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000).getSimpleUserInfo(requestBody)
                .compose(RxSchedulers.<BaseRespose<SimpleUserInfo>>io_main())
                .map(new Func1<BaseRespose<SimpleUserInfo>, SimpleUserInfo>() {
                    @Override
                    public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                        return simpleUserInfoBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SimpleUserInfo>(mContext) {
                    @Override
                    protected void _onNext(SimpleUserInfo simpleUserInfo) {
                        switch (simpleUserInfo.getUsertype()) {
                            case TYPE_TEACHER + "":
                                Intent intentTea = new Intent(mContext, TeaSpaceActivity.class);
                                intentTea.putExtra("simple_user_info", simpleUserInfo);
                                intentTea.putExtra("user_id", userId);
                                startActivity(intentTea);
                                break;
                            case TYPE_STUDENT + "":
                                Intent intentStu = new Intent(mContext, StuSpaceActivity.class);
                                intentStu.putExtra("simple_user_info", simpleUserInfo);
                                intentStu.putExtra("user_id", userId);
                                startActivity(intentStu);
                                break;
                        }
                    }
                });
    }

    /**
     * Setting the refresh flag makes returnMembersListData replace the list instead of appending.
     * The page number restarts at 1.
     */
    @Override
    public void onRefresh() {
        membersAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        mPresenter.getMembersListDataRequest(classPreview.getClsid(), mStartPage, SIZE);
    }

    /**
     * Requests the page held in mStartPage and marks the result as an append. Nothing is requested
     * while the list reports that it cannot load more.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (irc.canLoadMore()) {
            membersAdapter.getPageBean().setRefresh(false);
            mPresenter.getMembersListDataRequest(classPreview.getClsid(), mStartPage, SIZE);
        }
    }

    /**
     * The blocking dialog appears only for the first load; later loads rely on the list's own
     * spinner and footer.
     */
    @Override
    public void showLoading(String title) {
        if (membersAdapter==null){
            LoadingDialog.showDialogForLoading(this);
        }
    }

    /**
     * Uses the same first-load condition as showLoading, so a dialog shown there is the one
     * cancelled here.
     */
    @Override
    public void stopLoading() {
        if (membersAdapter==null){
            LoadingDialog.cancelDialogForLoading();
        }
    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * One handler serves back, quit, group chat and invite. The last three require classPreview to
     * be loaded.
     */
    @OnClick({R.id.clsdetail_header_leftbtn, R.id.tv_group_quit, R.id.tv_group_chat, R.id.classdetail_invite_btn})
    public void doBack(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.clsdetail_header_leftbtn:
                finish();
                break;
            case R.id.tv_group_quit:
                quitClass();
                break;
            case R.id.tv_group_chat:
                // If the IM kit is not ready, the app logs in first and opens the chat from the
                // success callback. onError is empty, so a failed login leaves the tap without
                // visible effect.
                if (isInit()) {
                    YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
                    if (imKit==null){
                        LoginManager.getInstance().AliLogin(AppApplication.getLoginUserBean(), new LoginManager.LoginListener() {
                            @Override
                            public void onSuccess(Object... objects) {
                                tribeChat();
                            }

                            @Override
                            public void onError(int errCode, String description) {

                            }
                        });
                    }else {
                        tribeChat();
                    }
                }

                break;
            case R.id.classdetail_invite_btn:
                if (isInit()) {
                    showShare();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Quitting goes through a confirmation dialog, and only once the class is known.
     */
    private void quitClass() {
        if (isInit()) {
            showWaring();
        }
    }

    /**
     * Confirm dismisses the dialog and then sends the quit request; cancel only dismisses it.
     */
    private void showWaring() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("是否确认退出班级")
                .showContentText(false)
                .setCancelText("取消")
                .setConfirmText("确认")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        quit();
                    }
                })
                .show();
    }

    /**
     * Posts {"clsid": ...}. On success it broadcasts "quit_class_success" so subscribers elsewhere
     * can react, shows a toast and closes this screen.
     */
    private void quit() {
        Map<String, Object> params = new HashMap<>();
        params.put("clsid", classPreview.getClsid());
        String s = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);

        Api.getDefault(1000).quitClass(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mRxManager.post("quit_class_success", new QuitClassEven());
                        ToastUitl.showShort("退出班级成功");
                        finish();
                    }
                });
    }


    /**
     * True once classPreview has been set by either launch path.
     */
    private boolean isInit() {
        return classPreview != null;
    }

    //进群聊天
    private void tribeChat() {
        // Requires a non-null IM kit, which the chat button ensures by logging in first when
        // needed. The tribe id string must parse as a long.
        Intent intent = LoginSampleHelper.getInstance().getIMKit().getTribeChattingActivityIntent(Long.valueOf(classPreview.getTribeid()));
        startActivity(intent);
    }

    //分享
    private void showShare() {

        // The invite button already checks isInit; this toast covers any other caller.
        if (classPreview == null) {
            showShortToast("分享失败，原因：缺少班级信息");
            return;
        }

        // The invite link carries classid, the class code shown in the header, not the clsid used
        // for API requests.
        String url = "https://www.classroom.example/mobile/html/classinvite?classid=" + classPreview.getClassid();
        String title = "邀请加入班级";
        // The share text names the teacher, the class name and the class code, and the class
        // thumbnail is used as the share image.
        String txt = "小伙伴们，老师（" + classPreview.getUsername() + "）在学习乐园创建了班级(" + classPreview.getClassname() + " - " + classPreview.getClassid() +
                ")，学习互动有得玩儿，大家快来加入吧~";
        String imgUrl = classPreview.getThumbsmall();
        String comment = "赞！";
        String sitename = "学习乐园";
        ShareManager.getInstance().commonShare(this, url, title, txt, imgUrl, comment, sitename);
    }
}
