/*
 * Shows the user's classes: a title bar with a dropdown class picker, a child ClassDetailFragment
 * for the selected class, and an empty state with an optional retry link. Loading is lazy:
 * finishInflate marks the view as prepared, and lazyLoad runs initView and loadData only once the
 * view is both prepared and visible. connectVM asks the presenter for the class list, and the
 * presenter answers through showSimpleClass. That method picks a class, either the one matching a
 * pushed IExtra class id or the one at defIndex, then builds or refreshes the popup list and hands
 * the class to the child. Bus events for login, logout, joining or quitting a class, and released
 * resources start new fetches or update the child.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.mobileim.YWIMKit;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.abslistview.CommonAblistViewAdapter;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.LoadingTip;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;
import net.ixrito.wkzjapp.alichat.helper.UserProfileSampleHelper;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.HomeClassResponse;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.event.QuitClassEven;
import net.ixrito.wkzjapp.bean.event.ReleaseResourceEven;
import net.ixrito.wkzjapp.bean.interf.IExtra;
import net.ixrito.wkzjapp.manager.login.LoginManager;
import net.ixrito.wkzjapp.ui.account.activity.LoginActivity;
import net.ixrito.wkzjapp.ui.classes.activity.JoinClassActivity;
import net.ixrito.wkzjapp.ui.main.contract.SimpleClassContract;
import net.ixrito.wkzjapp.ui.main.model.SimpleClassModel;
import net.ixrito.wkzjapp.ui.main.presenter.SimpleClassPresenter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MainFragment extends LazyFragment<SimpleClassPresenter,SimpleClassModel> implements SimpleClassContract.View {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    @Bind(R.id.fl_content)
    FrameLayout fl_content;

    @Bind(R.id.rl_empty)
    RelativeLayout rl_empty;
    @Bind(R.id.tv_tips)
    AppCompatTextView tv_tips;
    @Bind(R.id.tv_fresh)
    AppCompatTextView tv_fresh;

    @Bind(R.id.loading)
    LoadingTip loading;

    private ClassDetailFragment classDetailFragment;

    private CommonAblistViewAdapter<SimpleClassInfo> adapter;
    private PopupWindow popupWindow;
    /**
     * Position, in the current class list, of the class shown in the child. It is reset to 0 on
     * every list load and changed by popup taps or by a matching pushed class id.
     */
    private int defIndex = 0;
    private boolean isLoad=false;
    /**
     * Pending target class set by pushNotifyMembers. It is cleared only when a loaded list
     * contains its class id; otherwise it stays for the next load.
     */
    private IExtra iExtra;

    /**
     * True until the first lazy load has run; pushNotifyMembers checks it to decide whether it
     * must start a fetch itself.
     */
    private boolean isFirstViewCreated=true;
    @Override
    protected void lazyLoad() {
        // Both inherited flags must be true, so loading waits for the layout and for visibility,
        // whichever comes last.
        if (isPrepared && isVisible) {
            initView();
            loadData();
            isFirstViewCreated=false;
            // Clearing isPrepared turns later calls into no-ops until finishInflate sets it again,
            // so the bus subscriptions in initView are registered once per prepared view.
            isPrepared=false;
        }
    }

    @Override
    protected void finishInflate() {
        isPrepared=true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_main;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and model, and the presenter then reports back through
        // the SimpleClassContract.View methods below.
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void showLoading(String str) {
        // The message is ignored here; only the loading widget's visibility changes.
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void showErrorTip(String str) {
        // Errors reuse the empty state, and because the message is non-empty the refresh text is
        // shown so the user can retry.
        showEmpty(str);
    }

    public void notifyDataChanged(SimpleClassInfo simpleClassInfo){
        // classDetailFragment must already exist. Popup rows only exist after a non-empty load,
        // and that same load creates the child through DataChange.
        classDetailFragment.notifyDataChanged(simpleClassInfo);
    }

    public void pushNotifyMembers(IExtra iExtra){
        this.iExtra=iExtra;
        // Before the first lazy load, only the class id is stored and the first fetch will pick it
        // up. After that, a new fetch is started so showSimpleClass can select that class.
        if (!isFirstViewCreated){
            reLoad();
        }
    }

    public void setTitle(String classname) {
        // The class name is shown only while the child reports its app bar scrolled below half.
        // Otherwise, including while no child exists yet, the fixed 我的班级 title is used.
        if (classDetailFragment != null&&classDetailFragment.getAppBarOffsetState() == ClassDetailFragment.AppBarOffsetState.BELOW_HALF){
            ntb.setTitleText(classname);
        }else {
            ntb.setTitleText("我的班级");
        }
    }

    /**
     * 初始化PopWindows
     */
    private void initPopWindows(List<SimpleClassInfo> classPreviewList) {
        // The window and adapter are built once, and later loads only swap the list inside the
        // existing adapter.
        if (popupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_main_frg, null);
            ListView lv = (ListView) view.findViewById(R.id.lv);
            View bg_view = view.findViewById(R.id.bg_view);
            // Tapping the dimmed background outside the list closes the popup.
            bg_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            adapter = new CommonAblistViewAdapter<SimpleClassInfo>(getActivity(),R.layout.popwindow_main_frg_item,classPreviewList) {
                @Override
                public void convert(ViewHolderHelper helper, final SimpleClassInfo simpleClassInfo) {

                    helper.setText(R.id.tv_cls_name,simpleClassInfo.getClassname());

                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              // Positions are found with List.indexOf, which compares by equals. A
                              // tap on the class already shown only closes the popup. For example,
                              // with defIndex 0, a tap on the third row sets defIndex to 2 and
                              // pushes that class to the child.
                              if (defIndex != adapter.getAll().indexOf(simpleClassInfo)) {
                                  defIndex = adapter.getAll().indexOf(simpleClassInfo);
                                  notifyDataChanged(simpleClassInfo);
                              }
                              popupWindow.dismiss();
                          }
                      });
                }
            };
            lv.setAdapter(adapter);
            // The popup spans the full width and wraps its height; the title click listener shows
            // it just below the title bar.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            adapter.replaceAll(classPreviewList);
        }

    }

    //刷新
    public void reLoad() {
        // Starts a new fetch of the class list, and the result arrives in showSimpleClass, which
        // resets the selection.
        mPresenter.connectVM();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        initHeader();
        onMsg();
    }

    private void onMsg() {
        // Every handler here that calls connectVM reloads the whole list, which returns to the
        // first class unless a pushed class id is pending.
        mRxManager.on("login", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                mPresenter.connectVM();
            }
        });
        mRxManager.on("logout", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Only a true payload switches to the empty state, and the empty message leaves
                // the refresh text hidden.
                if (aBoolean){
                    showEmpty("");
                }
            }
        });
        mRxManager.on("add_class_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mPresenter.connectVM();
            }
        });
        mRxManager.on("quit_class_success", new Action1<QuitClassEven>() {
            @Override
            public void call(QuitClassEven quitClassEven) {
                mPresenter.connectVM();
            }
        });
        mRxManager.on("release_resource_success", new Action1<ReleaseResourceEven>() {
            @Override
            public void call(final ReleaseResourceEven releaseResourceEven) {
                // With no adapter, no list has loaded yet, so there is nothing to match against.
                if (adapter == null) {
                    return;
                }
                // first emits the first class whose id equals the event's id and then completes.
                // If no class matches, it signals an error, which is shown as a toast.
                Observable.from(adapter.getAll())
                        .first(new Func1<SimpleClassInfo, Boolean>() {
                            @Override
                            public Boolean call(SimpleClassInfo simpleClassInfo) {
                                return simpleClassInfo.getClsid()==releaseResourceEven.getClsid();
                            }
                        }).subscribe(new Subscriber<SimpleClassInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUitl.showShort(getString(R.string.class_not_exsit));
                    }

                    @Override
                    public void onNext(SimpleClassInfo simpleClassInfo) {
                        // The matching class is sent to the child again so it can refresh;
                        // defIndex is not changed.
                        classDetailFragment.notifyDataChanged(simpleClassInfo);
                    }
                });
            }
        });
    }

    private void initFragment(SimpleClassInfo simpleClassInfo) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // The child is created once, with the first class it receives; later classes reach it
        // through pushNotifyMembers instead of a new instance.
        if (classDetailFragment==null){
            classDetailFragment=ClassDetailFragment.newInstance(simpleClassInfo);
        }
        // replace runs only while the child is detached, so repeated loads do not add it again,
        // and show then makes it visible in either case.
        if (!classDetailFragment.isAdded()) {
            fragmentTransaction.replace(R.id.fl_content, classDetailFragment);
        }
        fragmentTransaction.show(classDetailFragment).commit();
    }

    /**
     * 初始化顶部导航
     */
    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.message_none);
        ntb.setBackVisibility(false);
        ntb.setRightImagSrc(R.drawable.ic_add);
        ntb.setRightVisibility(true);
        // This goes through setTitle's app bar check, so it shows the fixed title unless an
        // existing child reports its bar below half.
        setTitle(getString(R.string.class_title));
        ntb.setTitleDrawableRight(R.drawable.icon_arrow_down);
        // Before the first non-empty load there is no popup, so title taps do nothing.
        ntb.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    if (!popupWindow.isShowing()) {
                        popupWindow.showAsDropDown(ntb);
                    } else {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        // A long press on the title forces a reload of the class list.
        ntb.setOnTitleLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                reLoad();
                return true;
            }
        });
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A logged-out user is sent to login. Otherwise an IM kit is needed: if none
                // exists yet, the chat login runs first and the conversation list opens only on
                // success, and nothing happens on error.
                if (!isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    final YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
                    if (imKit == null){
                        LoginManager.getInstance().AliLogin(AppApplication.getLoginUserBean(), new LoginManager.LoginListener() {
                            @Override
                            public void onSuccess(Object... result) {
                                p2pChat();
                            }

                            @Override
                            public void onError(int errCode, final String description) {
                            }
                        });
                    }else {
                        p2pChat();
                    }
                }
            }
        });
        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // The menu has a single entry, so position 0 is the only handled case, and the
                    // dialog closes for any tap.
                    ArrayList<String> menuItems = new ArrayList<>();
                    menuItems.add(getString(R.string.class_join));
                    NormalSelectionDialog build = new NormalSelectionDialog.Builder(getActivity())
                            .setlTitleVisible(false) // 不显示标题栏  默认显示
                            .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                                @Override
                                public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                    switch (position) {
                                        case 0:
                                            Intent intent = new Intent(getActivity(), JoinClassActivity.class);
                                            // Request code 1001 marks the result returned by the
                                            // join-class screen.
                                            startActivityForResult(intent, 1001);
                                            break;
                                    }
                                    dialog.dismiss();

                                }
                            })
                            .build().setDatas(menuItems);
                    build.show();
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // A logged-out user gets the empty state with no refresh text, and no fetch is made.
        if (!isLogin()) {
            showEmpty("");
        }else {
            mPresenter.connectVM();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private boolean isAliInit(){
        return LoginSampleHelper.getInstance().getIMKit() != null;
    }

    private void p2pChat(){
        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        imKit.getIMCore().getLoginState();
        Intent conversationActivityIntent = LoginSampleHelper.getInstance().getIMKit().getConversationActivityIntent();
        // The profile callback is set up before the conversation activity starts.
        UserProfileSampleHelper.initProfileCallback();
        startActivity(conversationActivityIntent);
    }

    private boolean isLogin() {
        LoginInfo loginInfo = AppApplication.getLoginUserBean();
        return loginInfo.isLogin();
    }

    /**
     * A non-empty message sets the tip and offers the refresh text. An empty message only hides
     * the refresh text and leaves tv_tips with whatever it held before.
     */
    private void showEmpty(String str) {
        rl_empty.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        fl_content.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(str)){
            tv_fresh.setVisibility(View.VISIBLE);
            tv_tips.setText(str);
        }else {
            tv_fresh.setVisibility(View.GONE);
        }
    }

    private void showContent() {
        rl_empty.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        fl_content.setVisibility(View.VISIBLE);
        isLoad=true;
    }

    @Override
    public void showSimpleClass(HomeClassResponse<List<SimpleClassInfo>> simpleClassEntity) {
        // Every list load starts from the first class, unless a pushed class id matches below.
        resetIndex();
        final List<SimpleClassInfo> data = simpleClassEntity.getData();
        // A null or empty list shows the empty state without refresh.
        if (data != null&&data.size()>0) {
            showContent();
            // The popup is filled before the child is updated, so the popup rows and defIndex
            // refer to the same list.
            initPopWindows(data);
            if (iExtra!=null){
                Observable.from(data)
                        .first(new Func1<SimpleClassInfo, Boolean>() {
                            @Override
                            public Boolean call(SimpleClassInfo simpleClassInfo) {
                                // The pushed id goes through Integer.valueOf and is compared with
                                // each class id in list order until the first match.
                                return simpleClassInfo.getClsid()==Integer.valueOf(iExtra.getClsid());
                            }
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<SimpleClassInfo>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // When nothing matches, the class at defIndex is shown, which is 0
                                // after resetIndex, and iExtra is kept for a later load.
                                ToastUitl.showShort("班级不存在");
                                DataChange(data.get(defIndex) ,false);
                            }

                            @Override
                            public void onNext(SimpleClassInfo simpleClassInfo) {
                                // For a match, its position is stored so the popup treats it as
                                // current, it opens with isToMembers true, and the pending id is
                                // cleared. For example, an id matching the second class sets
                                // defIndex to 1.
                                defIndex=data.indexOf(simpleClassInfo);
                                DataChange(simpleClassInfo,true);
                                iExtra=null;
                            }
                        });
            }else {
                DataChange(data.get(defIndex) ,false);
            }
        }else {
            showEmpty("");
        }
    }

    private void DataChange(SimpleClassInfo simpleClassInfo,boolean isToMembers) {
        initFragment(simpleClassInfo);
        // initFragment runs first so that classDetailFragment exists; isToMembers is passed to the
        // child unchanged.
        classDetailFragment.pushNotifyMembers(simpleClassInfo,isToMembers);
    }

    private void resetIndex() {
        defIndex=0;
    }


    @OnClick({R.id.tv_fresh})
    public void click(View view){
        // Only tv_fresh is wired to this method, and it retries the class list fetch.
        switch (view.getId()){
            case R.id.tv_fresh:
                mPresenter.connectVM();
                break;
        }
    }
}
