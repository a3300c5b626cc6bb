/*
 * Shows the home screen's class detail, built lazily the first time the fragment is both inflated
 * and visible. finishInflate sizes the status bar placeholder and marks the fragment prepared.
 * lazyLoad then runs initView, which subscribes to app events, sets up the title bar and adds the
 * ClassDetailFragment child, and then loadData asks the presenter for the class list. The
 * presenter answers through showSimpleClass, which picks a current class, fills the title dropdown
 * and tells the child to refresh. The selected class and the subject list stay here and are read
 * through getIClassData and getSubjects.
 */
package net.ixrito.wkzjapp.ui.main.home.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.abslistview.CommonAblistViewAdapter;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.LoadingTip;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.common.commonwidget.StatusBarCompat;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.HomeClassResponse;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.event.QuitClassEven;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.interf.IExtra;
import net.ixrito.wkzjapp.ui.account.activity.LoginActivity;
import net.ixrito.wkzjapp.newui.classes.activity.ReJoinClassActivity;
import net.ixrito.wkzjapp.ui.main.contract.SimpleClassContract;
import net.ixrito.wkzjapp.ui.main.home.interf.AppBarOffsetState;
import net.ixrito.wkzjapp.ui.main.home.interf.IClassData;
import net.ixrito.wkzjapp.ui.main.home.interf.IMiddle;
import net.ixrito.wkzjapp.ui.main.home.interf.ITop;
import net.ixrito.wkzjapp.ui.main.model.SimpleClassModel;
import net.ixrito.wkzjapp.ui.main.presenter.SimpleClassPresenter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 首页的班级详情界面
 */
public class MainFragment extends LazyFragment<SimpleClassPresenter, SimpleClassModel>
        implements SimpleClassContract.View, ITop {

    /**
     * These views are filled by the generated ViewBinder and are null after unbind.
     */
    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    @Bind(R.id.fl_content)
    FrameLayout fl_content;
    @Bind(R.id.loading)
    LoadingTip loading;
    @Bind(R.id.fake_status_bar)
    View fake_status_bar;

    @Bind(R.id.iv_empty)
    ImageView iv_empty;

    /**
     * The popup and the adapter are created together on the first non-empty response in
     * initPopWindows, and both are reused after that.
     */
    private PopupWindow popupWindow;

    /**
     * Holds the classes listed in the dropdown; it stays null until a response with at least one
     * class arrives.
     */
    private CommonAblistViewAdapter<SimpleClassInfo> adapter;
    /**
     * This is the child ClassDetailFragment created in initAllFrg; notifyDataChange and
     * jumpToIndex only forward to it, and they do nothing before it exists.
     */
    private IMiddle iMiddle;
    /**
     * Holds the currently selected class, which getIClassData returns.
     */
    private IClassData iClassData;
    /**
     * Holds a pending request to open one class by id; showSimpleClass uses it once and then sets
     * it back to null.
     */
    private IExtra iExtra;
    /**
     * Holds the response's subject list with the "all" entry inserted at position 0.
     */
    private List<String> subjects;

    /**
     * Holds the position of the selected class in the dropdown list; each new response sets it
     * back to 0.
     */
    private int defIndex = 0;

    /**
     * Stays true until lazyLoad has done its work once; pushNotifyMembers uses it so it does not
     * reload before the views and child exist.
     */
    private boolean isFirstViewCreated = true;

    @Override
    protected void lazyLoad() {
        // Both flags must hold. Clearing isPrepared afterwards makes the block run only once per
        // inflate, so later visibility changes do not rebuild the child fragment or subscribe
        // again.
        if (isPrepared && isVisible) {
            initView();
            loadData();
            isFirstViewCreated = false;
            isPrepared = false;
        }
    }

    @Override
    protected void finishInflate() {
        // The status bar is sized before the flag is set. If the fragment is not yet visible, the
        // guard in lazyLoad skips the work and isPrepared stays true.
        setStatusBar();
        isPrepared = true;
        lazyLoad();
    }

    private void setStatusBar() {
        // The placeholder's height equals the system status bar height, so the content below it
        // starts under the status bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(getActivity()));
        fake_status_bar.setBackgroundResource(R.color.basecolor);
        fake_status_bar.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_main;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model, so results from connectVM come back through
        // showSimpleClass, showLoading and the other view methods.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showLoading(String title) {
        loading.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void stopLoading() {
        loading.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        // An error is shown the same way as an empty class list.
        showEmpty(msg);
    }

    /**
     * The request is stored first. Once the views exist, a reload lets showSimpleClass find and
     * open that class; before that, the first load picks it up.
     */
    public void pushNotifyMembers(IExtra extra) {
        iExtra = extra;
        if (!isFirstViewCreated) reLoad();
    }

    public void setTitle(String classname) {
        // The class name is shown only while the child's app bar is BELOW_HALF. initHeader runs
        // before initAllFrg, so iMiddle is still null then and the title falls back to 我的班级.
        if (iMiddle != null && iMiddle.getAppBarOffsetState() == AppBarOffsetState.BELOW_HALF) {
            ntb.setTitleText(classname);
        } else {
            ntb.setTitleText("我的班级");
        }
    }

    public List<SimpleClassInfo> getAllClass() {
        return adapter.getAll();
    }

    /**
     * The first call inflates the popup and binds the list; later calls only swap the adapter's
     * contents.
     */
    private void initPopWindows(List<SimpleClassInfo> classPreviewList) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_main_frg, null);
            ListView lv = (ListView) view.findViewById(R.id.lv);
            View bg_view = view.findViewById(R.id.bg_view);
            // Tapping the area around the list closes the popup.
            bg_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            adapter = new CommonAblistViewAdapter<SimpleClassInfo>(getActivity(),
                    R.layout.popwindow_main_frg_item, classPreviewList) {
                @Override
                public void convert(ViewHolderHelper helper, final SimpleClassInfo simpleClassInfo) {
                    helper.setText(R.id.tv_cls_name, simpleClassInfo.getClassname());
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Selecting a row records its index, makes that class current and
                            // refreshes the child.
                            defIndex = adapter.getAll().indexOf(simpleClassInfo);
                            updateData(simpleClassInfo);
                            popupWindow.dismiss();
                        }
                    });
                }
            };
            lv.setAdapter(adapter);
            // The popup spans the full width, and its height wraps the list.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            adapter.replaceAll(classPreviewList);
        }
    }

    private void updateData(SimpleClassInfo simpleClassInfo) {
        iClassData = simpleClassInfo;
        notifyDataChange();
    }

    private void initView() {
        onMsg();
        initHeader();
        initAllFrg();
    }

    /**
     * The child fragment replaces anything already in fl_content. commitAllowingStateLoss lets the
     * commit go ahead even after the activity's state has been saved.
     */
    private void initAllFrg() {
        iMiddle = new ClassDetailFragment();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_content, (Fragment) iMiddle);
        transaction.show((Fragment) iMiddle);
        transaction.commitAllowingStateLoss();
    }

    private void onMsg() {
        // isPrepared is false after the first lazyLoad, so a login refetches only once the initial
        // load has run; before that, loadData does the fetch.
        mRxManager.on("login", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (!isPrepared) {
                    getData();
                }
            }
        });

        mRxManager.on("logout", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // The list is cleared only when the event carries true.
                if (aBoolean) {
                    if (adapter != null) adapter.clear();
                    showEmpty("");
                }
            }
        });

        mRxManager.on("quit_class_success", new Action1<QuitClassEven>() {
            @Override
            public void call(QuitClassEven quitClassEven) {
                getData();
            }
        });

        mRxManager.on("delete_class_success", new Action1<String>() {
            @Override
            public void call(String s) {
                getData();
            }
        });

        mRxManager.on("add_class_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                getData();
            }
        });

        mRxManager.on("release_resource_success", new Action1<ReleaseEven>() {
            @Override
            public void call(final ReleaseEven releaseEven) {
                // first emits the first loaded class whose id matches the released one. With no
                // match, RxJava's first signals onError, which is ignored here, so the selection
                // stays as it is.
                Observable.from(adapter.getAll()).first(new Func1<SimpleClassInfo, Boolean>() {
                    @Override
                    public Boolean call(SimpleClassInfo simpleClassInfo) {
                        return simpleClassInfo.getClsid() == releaseEven.getClsid();
                    }
                }).subscribe(new Subscriber<SimpleClassInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SimpleClassInfo simpleClassInfo) {
                        updateData(simpleClassInfo);
                    }
                });
            }
        });
    }

    private void getData() {
        // This is a no-op until the base fragment has created the presenter.
        if (mPresenter != null) mPresenter.connectVM();
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.message_none);
        ntb.setBackVisibility(false);
        ntb.setRightImagSrc(R.drawable.ic_add);
        ntb.setRightVisibility(true);
        setTitle(getString(R.string.class_title));
        ntb.setTitleDrawableRight(R.drawable.icon_arrow_down);
        ntb.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the adapter exists but holds no classes, the popup is not opened. When the
                // adapter is null the popup is null too, so a tap does nothing.
                if (adapter != null && adapter.getAll().size() == 0)
                    return;//没有班级时不弹出popwindows
                if (popupWindow != null) {
                    if (!popupWindow.isShowing()) {
                        popupWindow.showAsDropDown(ntb);
                    } else {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        ntb.setOnTitleLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press on the title forces a refetch of the class list.
                reLoad();
                return true;
            }
        });

        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to the login screen instead of the menu.
                if (!isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                ArrayList<String> menuItems = new ArrayList<>();
                menuItems.add(getString(R.string.class_join));
                new NormalSelectionDialog.Builder(getActivity())
                        .setlTitleVisible(false)
                        .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                // The menu has a single entry, so position 0 opens the join-class
                                // screen with request code 1001.
                                switch (position) {
                                    case 0:
                                        Intent intent = new Intent(getActivity(), ReJoinClassActivity.class);
                                        startActivityForResult(intent, 1001);
                                        break;
                                    default:
                                }
                                dialog.dismiss();
                            }
                        }).build()
                        .setDatas(menuItems).show();
            }
        });
    }

    private void loadData() {
        // When logged out, the empty state is shown and nothing is requested.
        if (!isLogin()) {
            showEmpty("");
            return;
        }
        getData();
    }

    private boolean isLogin() {
        LoginInfo loginInfo = AppApplication.getLoginUserBean();
        return loginInfo.isLogin();
    }

    private void showEmpty(String message) {
        iv_empty.setVisibility(View.VISIBLE);
        fl_content.setVisibility(View.GONE);
        loading.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    private void showContent() {
        iv_empty.setVisibility(View.GONE);
        fl_content.setVisibility(View.VISIBLE);
    }

    public void reLoad() {
        getData();
    }

    @Override
    public void showSimpleClass(HomeClassResponse<List<SimpleClassInfo>> baseRespose) {
        // Each response starts the selection again from the first class.
        resetIndex();
        final List<SimpleClassInfo> data = baseRespose.getData();
        if (data != null && data.size() > 0) {
            List<String> subject = baseRespose.getSubject();
            // The "all" label is inserted into the response's own subject list, so [A, B] becomes
            // [all, A, B].
            subject.add(0, getString(R.string.all));
            subjects = subject;
            // The first class is the default selection until a pending request picks another.
            iClassData = baseRespose.getData().get(0);
            showContent();
            initPopWindows(data);
            // With no pending request, the child refreshes using the first class.
            if (iExtra == null) {
                notifyDataChange();
            } else {
                // This looks for the class whose id equals iExtra's clsid parsed as an integer.
                // The search runs on a new thread, and the results are delivered on the main
                // thread.
                Observable.from(data)
                        .first(new Func1<SimpleClassInfo, Boolean>() {
                            @Override
                            public Boolean call(SimpleClassInfo simpleClassInfo) {
                                return simpleClassInfo.getClsid() == Integer.valueOf(iExtra.getClsid());
                            }
                        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<SimpleClassInfo>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // With no matching class, first signals an error. A toast is
                                // shown, the request is dropped and the child shows the first
                                // class.
                                ToastUitl.showShort("班级不存在");
                                iExtra = null;
                                notifyDataChange();
                            }

                            @Override
                            public void onNext(SimpleClassInfo simpleClassInfo) {
                                // On a match, the index and the selection are updated, then the
                                // child is told to jump to index 3 before the request is cleared.
                                defIndex = data.indexOf(simpleClassInfo);
                                updateData(simpleClassInfo);
                                jumpToIndex(3);
                                iExtra = null;
                            }
                        });
            }
        } else {
            // An empty or missing list clears the dropdown and shows the empty image.
            if (adapter != null) adapter.clear();
            showEmpty("");
        }
    }

    private void resetIndex() {
        defIndex = 0;
    }

    @Override
    public void notifyDataChange() {
        // This forwards to the child and does nothing before initAllFrg has run.
        if (iMiddle != null) iMiddle.notifyDataChange();
    }

    @Override
    public void jumpToIndex(int index) {
        if (iMiddle != null) iMiddle.jumpToIndex(index);
    }

    @Override
    public IClassData getIClassData() {
        return iClassData;
    }

    @Override
    public List<String> getSubjects() {
        return subjects;
    }
}
