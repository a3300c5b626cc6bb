/*
 * Runs the class home screen. Once the layout is inflated and the fragment is visible, it builds
 * the title bar, places a ClassDetailFragment as the middle child in fl_content, subscribes to bus
 * events and asks the presenter for the user's classes. The presenter answers through
 * showSimpleClass, which stores the subject list and the selected class, fills a drop-down popup
 * of classes and tells the child to refresh; the child can read them back through getIClassData
 * and getSubjects. defIndex and iClassData hold the shared selection, changed by popup taps,
 * release events and a pending IExtra pushed in from outside.
 */
package net.ixrito.wkzjapp.ui.main.fragment.classx.fragment;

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
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.classes.activity.ReJoinClassActivity;
import net.ixrito.wkzjapp.ui.main.contract.SimpleClassContract;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.AppBarOffsetState;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IClassData;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IMiddle;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.ITop;
import net.ixrito.wkzjapp.ui.main.model.SimpleClassModel;
import net.ixrito.wkzjapp.ui.main.presenter.SimpleClassPresenter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements ITop by forwarding notifyDataChange and jumpToIndex to the middle child and by
 * exposing the current class and subject list.
 */
public class MainFragment extends LazyFragment<SimpleClassPresenter,SimpleClassModel> implements SimpleClassContract.View ,ITop{
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.fl_content)
    FrameLayout fl_content;

    private PopupWindow popupWindow;

    /**
     * Pending target set by pushNotifyMembers; when present, the next class list selects the class
     * whose clsid matches it, and it is then cleared.
     */
    private IExtra iExtra;
    /**
     * Position of the selected class in the latest list; reset to 0 for each new list and used to
     * pick iClassData.
     */
    private int defIndex = 0;
    /**
     * Created with the popup on the first non-empty list and refilled later through replaceAll;
     * release events and getAllClass read its list.
     */
    private CommonAblistViewAdapter<SimpleClassInfo> adapter;

    @Bind(R.id.loading)
    LoadingTip loading;
    @Bind(R.id.fake_status_bar)
    View fake_status_bar;
    @Bind(R.id.iv_empty)
    ImageView iv_empty;
    /**
     * Middle child fragment created in initAllFrg; it stays null until the first lazy load, so the
     * forwarding methods check it.
     */
    private IMiddle iMiddle;
    private IClassData iClassData;
    /**
     * Subjects from the last response, with the all-subjects label at position 0.
     */
    private List<String> subjects;

    /**
     * True until the first lazyLoad finishes; while it is true, pushNotifyMembers only stores its
     * extra and leaves the pending first load to use it.
     */
    private boolean isFirstViewCreated = true;


    @Override
    protected void lazyLoad() {
        // Both the layout must be ready and the fragment visible. Clearing isPrepared afterwards
        // makes setup and the first fetch happen once, and it also tells the login handler that
        // the first load is done.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        loadData();
        isFirstViewCreated = false;
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        // The view is marked ready before lazyLoad is tried, so the load runs now if the fragment
        // is already visible and otherwise waits.
        setStatusBar();
        isPrepared = true;
        lazyLoad();
    }

    private void setStatusBar() {

        // Gives the placeholder view the system status bar height and the base color, so it takes
        // the space of the status bar.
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
        // Errors go to the same empty state as an empty list; showEmpty does not display the
        // message.
        showEmpty(msg);
    }

    public void pushNotifyMembers(IExtra iExtra) {
        this.iExtra = iExtra;
        // After the first load, a fresh fetch is started so showSimpleClass can select the stored
        // class; before that, the first load picks it up.
        if (!isFirstViewCreated) {
            reLoad();
        }
    }

    public void setTitle(String classname) {
        if (iMiddle != null) {
            // The class name is shown only when the middle child reports its app bar offset as
            // below half; otherwise, or before the child exists, the fixed title is shown.
            if (iMiddle.getAppBarOffsetState() == AppBarOffsetState.BELOW_HALF) {
                ntb.setTitleText(classname);
            } else {
                ntb.setTitleText("我的班级");
            }
        } else {
            ntb.setTitleText("我的班级");
        }
    }

    public List<SimpleClassInfo> getAllClass() {
        return adapter.getAll();
    }

    private void initPopWindows(List<SimpleClassInfo> classPreviewList) {

        // The popup and its adapter are built on the first call and reused afterwards, with only
        // the list swapped; the popup is full width and as tall as its content.
        if (popupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_main_frg, null);
            ListView lv = (ListView) view.findViewById(R.id.lv);
            View bg_view = view.findViewById(R.id.bg_view);
            // The background area inside the popup layout closes the popup when tapped.
            bg_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            adapter = new CommonAblistViewAdapter<SimpleClassInfo>(getActivity(), R.layout.popwindow_main_frg_item, classPreviewList) {
                @Override
                public void convert(ViewHolderHelper helper, final SimpleClassInfo simpleClassInfo) {
                    helper.setText(R.id.tv_cls_name, simpleClassInfo.getClassname());

                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Records the tapped class's position so the selection index matches
                            // it before the child is notified.
                            defIndex = adapter.getAll().indexOf(simpleClassInfo);
                            updateData(simpleClassInfo);
                            popupWindow.dismiss();
                        }
                    });
                }
            };
            lv.setAdapter(adapter);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        } else {
            adapter.replaceAll(classPreviewList);
        }
    }

    private void updateData(SimpleClassInfo simpleClassInfo) {
        // Changes the selection and has the middle child refresh; callers update defIndex
        // themselves.
        iClassData = simpleClassInfo;
        notifyDataChange();
    }

    private void initView() {
        // Called once from lazyLoad before loadData, so the title bar and child fragment exist
        // before any response reaches showSimpleClass.
        onMsg();
        initHeader();
        initAllFrg();
    }

    private void initAllFrg() {
        iMiddle = new ClassDetailFragment();
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_content, (Fragment) iMiddle);
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, at the cost of the change possibly being lost on restore.
        fragmentTransaction.show((Fragment) iMiddle).commitAllowingStateLoss();
    }


    private void onMsg() {

        mRxManager.on("login", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // isPrepared is false only after the first lazy load, so a login event fetches
                // only once the screen is set up; before that, loadData does the fetch.
                if (!isPrepared) {
                    getData();
                }

            }
        });

        mRxManager.on("logout", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Only a true payload switches the screen to the empty state.
                if (aBoolean) {
                    showEmpty("");
                }
            }
        });


        //退出班级成功通知
        mRxManager.on("quit_class_success", new Action1<QuitClassEven>() {
            // Quitting, deleting and joining a class each refetch the whole list, which moves the
            // selection back to the first class or to the pending extra.
            @Override
            public void call(QuitClassEven s) {
                getData();
            }
        });


        //删除班级成功通知
        mRxManager.on("delete_class_success", new Action1<String>() {
            @Override
            public void call(String clsid) {
                getData();
            }
        });

        //加入班级成功通知
        mRxManager.on("add_class_success", new Action1<Object>() {
            @Override
            public void call(Object clsid) {
                getData();
            }
        });


        //资源发布成功，更新最新动态
        mRxManager.on("release_resource_success", new Action1<ReleaseEven>() {
            @Override
            public void call(final ReleaseEven releaseEven) {
                // Selects the first class in the popup list whose clsid equals the released one.
                // If none matches, first signals an error that the empty onError ignores, so the
                // selection stays.
                rx.Observable.from(adapter.getAll())
                        .first(new Func1<SimpleClassInfo, Boolean>() {
                            @Override
                            public Boolean call(SimpleClassInfo simpleClassInfo) {
                                return simpleClassInfo.getClsid() == (releaseEven.getClsid());
                            }
                        }).subscribe(new Subscriber<SimpleClassInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SimpleClassInfo SimpleClassInfo) {
                        updateData(SimpleClassInfo);
                    }
                });
            }
        });
    }

    private void getData() {
        // Fetching is skipped when no presenter is attached; results arrive through view callbacks
        // such as showSimpleClass.
        if (mPresenter != null) {
            mPresenter.connectVM();
        }

    }


    private void initHeader() {

        ntb.setLeftImagSrc(R.drawable.message_none);//占位
        ntb.setBackVisibility(false);
        ntb.setRightImagSrc(R.drawable.ic_add);
        ntb.setRightVisibility(true);
        // iMiddle is still null while the header is built, so setTitle shows the fixed title here
        // and the passed string is not used.
        setTitle(getString(R.string.class_title));
        ntb.setTitleDrawableRight(R.drawable.icon_arrow_down);
        ntb.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty known list does nothing. With no adapter yet the popup is also null, so
                // the tap is ignored below.
                if (adapter != null && adapter.getAll().size() == 0) {
                    return;
                }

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
                // A long press on the title refetches the class list.
                reLoad();
                return true;
            }
        });
        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                setConcurrenceView(v);

                // Logged-out users go to account input. Logged-in users get a one-item menu whose
                // entry opens the rejoin-class screen with request code 1001.
                if (!isLogin()) {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                } else {
                    final ArrayList<String> menuItems = new ArrayList<>();
                    menuItems.add(getString(R.string.class_join));

                    new NormalSelectionDialog.Builder(getActivity())
                            .setlTitleVisible(false).setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                        @Override
                        public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                            switch (position) {
                                case 0:
                                    Intent intent = new Intent(getActivity(), ReJoinClassActivity.class);
                                    startActivityForResult(intent, 1001);
                                    break;
                            }
                            dialog.dismiss();
                        }
                    }).build().setDatas(menuItems).show();
                }

            }
        });

    }


    private void loadData() {

        // Logged-out users see the empty image and no request is made.
        if (!isLogin()) {
            showEmpty("");
        } else {
            getData();
        }
    }

    private boolean isLogin() {
        LoginInfo loginInfo = AppApplication.getLoginUserBean();
        return loginInfo.isLogin();
    }

    /**
     * Hides the content child, shows the empty image and ends the loading tip; the message
     * argument is not used.
     */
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
        // Each response starts again from the first class, unless a pending extra picks another.
        resetIndex();
        final List<SimpleClassInfo> data = baseRespose.getData();
        if (data != null && data.size() > 0) {
            List<String> subject = baseRespose.getSubject();
            // Puts the all-subjects label in front of the response's subjects, so index 0 of
            // getSubjects is that label and the real subjects start at 1.
            subject.add(0, getString(R.string.all));
            subjects = subject;
            // defIndex is 0 here after resetIndex, so for a three-class list data.get(0) becomes
            // the default selection.
            iClassData = baseRespose.getData().get(defIndex);

            showContent();
            initPopWindows(data);
            if (iExtra != null) {
                // Looks for the class whose clsid equals the extra's parsed id. The search runs on
                // a new thread and the result comes back on the main thread, where views may be
                // touched.
                Observable.from(data)
                        .first(new Func1<SimpleClassInfo, Boolean>() {
                            @Override
                            public Boolean call(SimpleClassInfo simpleClassInfo) {
                                return simpleClassInfo.getClsid() == Integer.valueOf(iExtra.getClsid());
                            }
                        }).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<SimpleClassInfo>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // With no match, first emits an error, so the user gets a short
                                // toast and the child refreshes with the default first class.
                                ToastUitl.showShort("班级不存在");
                                notifyDataChange();
                            }

                            @Override
                            public void onNext(SimpleClassInfo simpleClassInfo) {
                                // On a match the selection moves to that class and the child is
                                // told to jump to index 3. The extra is cleared so later fetches
                                // do not repeat the jump.
                                defIndex = data.indexOf(simpleClassInfo);
                                updateData(simpleClassInfo);
                                jumpToIndex(3);
                                iExtra = null;
                            }
                        });
            } else {
                notifyDataChange();
            }

        } else {
            // the adapter only exists once a non-empty class list has been shown
            if (adapter != null) {
                adapter.clear();
            }
            showEmpty("");
        }
    }

    private void resetIndex() {
        defIndex = 0;
    }

    @Override
    public void notifyDataChange() {
        // Calls made before the middle child exists are dropped.
        if (iMiddle != null) {
            iMiddle.notifyDataChange();
        }
    }

    @Override
    public void jumpToIndex(int index) {
        if (iMiddle != null) {
            iMiddle.jumpToIndex(index);
        }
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
