/*
 * Hosts the class tab. Once the fragment is both inflated and visible, lazyLoad builds the title
 * bar, subscribes through mRxManager to named events, embeds a ClassDetailFragment as iMiddle and
 * asks the presenter for the user's classes. Results arrive in showSimpleClass, which picks the
 * selected class, fills a drop-down for switching classes and tells iMiddle to refresh. As ITop,
 * the fragment gives iMiddle the selected class and subject list and forwards refresh and jump
 * commands to it. A pending IExtra makes the next load select the notified class instead of the
 * first.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.os.Handler;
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
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.interf.IExtra;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.main.contract.ClassMainContract;
import net.ixrito.wkzjapp.newui.main.model.ClassMainModel;
import net.ixrito.wkzjapp.newui.main.presenter.ClassMainPresenter;
import net.ixrito.wkzjapp.ui.main.fragment.classx.fragment.ClassDetailFragment;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.AppBarOffsetState;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IClassData;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IMiddle;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.ITop;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ClassMainFragment extends LazyFragment<ClassMainPresenter, ClassMainModel> implements ClassMainContract.View, ITop {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    /**
     * Class-switch drop-down, built on the first non-empty class list and reused after that; while
     * it is null, a title tap does nothing.
     */
    private PopupWindow popupWindow;
    /**
     * Backs the popup list and is read by getAllClass and the release-resource handler; it stays
     * null until a non-empty list has been shown, so getAllClass needs such a list first.
     */
    private CommonAblistViewAdapter<SimpleClassInfo> adapter;
    /**
     * True until the first lazy load has run; pushNotifyMembers uses it to choose between storing
     * the extra for that load and forcing a refetch.
     */
    private boolean isFirstViewCreated = true;
    /**
     * Selected class, handed to iMiddle through getIClassData; showSimpleClass sets it to the
     * entry at defIndex, and updateData replaces it on a switch.
     */
    private IClassData iClassData;
    private List<String> subjects;
    /**
     * Pending class-join notification; set by pushNotifyMembers and cleared once showSimpleClass
     * has found and selected its class.
     */
    private IExtra iExtra;
    private Handler handler = new Handler();

    @Bind(R.id.fl_content)
    FrameLayout fl_content;
    @Bind(R.id.loading)
    LoadingTip loading;
    @Bind(R.id.fake_status_bar)
    View fake_status_bar;
    @Bind(R.id.iv_empty)
    ImageView iv_empty;
    /**
     * Detail child fragment created in initAllFrg; each forward to it checks for null because
     * initHeader calls setTitle before initAllFrg runs.
     */
    private IMiddle iMiddle;


    public static Fragment newInstance() {
        ClassMainFragment classMainFragment = new ClassMainFragment();
        return classMainFragment;
    }

    /**
     * Both flags must be true: isPrepared comes from finishInflate and isVisible from the base
     * class. Clearing isPrepared afterwards means later visibility changes do not rebuild the
     * header, resubscribe to events or add a second child fragment.
     */
    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            initView();
            loadData();
            isFirstViewCreated = false;
            isPrepared = false;
        }
    }

    /**
     * Marks the fragment ready and tries lazyLoad straight away, which covers a fragment that
     * became visible before inflation finished.
     */
    @Override
    protected void finishInflate() {
        setStatusBar();
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Sizes the placeholder view to the device's status bar height and colours it, so the content
     * below starts under the status bar area.
     */
    private void setStatusBar() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(getActivity()));
        fake_status_bar.setBackgroundResource(R.color.basecolor);
        fake_status_bar.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.main_frg_main;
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

    /**
     * Any load error falls back to the empty state; msg itself is not displayed.
     */
    @Override
    public void showErrorTip(String msg) {
        showEmpty(msg);
    }


    /**
     * 被通知进班
     *
     * @param iExtra
     */
    public void pushNotifyMembers(IExtra iExtra) {
        // Before the first lazy load the extra is only stored, because loadData will fetch and
        // showSimpleClass will then look for its class. After that load, a refetch is forced so
        // the notified class can be selected.
        this.iExtra = iExtra;
        if (!isFirstViewCreated) {
            reLoad();
        }
    }

    /**
     * The class name shows only while iMiddle reports its app bar as BELOW_HALF. In any other
     * state, or while iMiddle is null, the fixed literal title is used and classname is ignored.
     */
    public void setTitle(String classname) {
        if (iMiddle != null && iMiddle.getAppBarOffsetState() == AppBarOffsetState.BELOW_HALF) {
            ntb.setTitleText(classname);
        } else {
            ntb.setTitleText("我的班级");
        }
    }

    public List<SimpleClassInfo> getAllClass() {
        return adapter.getAll();
    }

    private void initPopWindows(final List<SimpleClassInfo> classPreviewList) {
        // The popup and adapter are built once; later loads only swap the adapter's items, so the
        // same window and listeners keep working.
        if (popupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_main_frg, null);
            ListView lv = (ListView) view.findViewById(R.id.lv);
            View bg_view = view.findViewById(R.id.bg_view);
            bg_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            adapter = new CommonAblistViewAdapter<SimpleClassInfo>(getActivity(), R.layout.popwindow_main_frg_item,
                    classPreviewList) {
                @Override
                public void convert(ViewHolderHelper helper, final SimpleClassInfo simpleClassInfo) {
                    helper.setText(R.id.tv_cls_name, simpleClassInfo.getClassname());
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The index is read from the adapter's current list at tap time; for
                            // example, tapping the third class gives defIndex 2, and updateData
                            // then refreshes iMiddle.
                            defIndex = adapter.getAll().indexOf(simpleClassInfo);
                            updateData(simpleClassInfo);
                            popupWindow.dismiss();
                        }
                    });
                }
            };
            lv.setAdapter(adapter);
            // Full width under the title bar, with its height wrapping the list; the resize
            // soft-input mode lets the window shrink when a keyboard opens.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            adapter.replaceAll(classPreviewList);
        }


    }


    /**
     * All class switches go through here so iMiddle is refreshed after iClassData changes;
     * defIndex is not touched, so callers set it themselves.
     */
    private void updateData(SimpleClassInfo simpleClassInfo) {
        iClassData = simpleClassInfo;
        notifyDataChange();
    }

    /**
     * 初始化
     */
    private void initView() {
        // initHeader runs before initAllFrg, so iMiddle is still null while the header is being
        // set up.
        onMsg();
        initHeader();
        initAllFrg();
    }

    private void initAllFrg() {
        iMiddle = new ClassDetailFragment();
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // replace removes whatever is already in fl_content, and the casts require the IMiddle
        // implementation to be a Fragment. commitAllowingStateLoss runs even after the host has
        // saved its state, at the cost of the change possibly not being restored.
        fragmentTransaction.replace(R.id.fl_content, (Fragment) iMiddle);
        fragmentTransaction.show((Fragment) iMiddle).commitAllowingStateLoss();
    }


    /**
     * 消息监听
     */
    private void onMsg() {
        // These subscriptions are made inside lazyLoad, which then clears isPrepared, so a login
        // normally triggers a refetch; while isPrepared is true, a pending lazy load will fetch on
        // its own.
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
                // Only a true payload switches the screen to the empty state.
                if (aBoolean) {
                    showEmpty("");
                }
            }
        });
        // Adding or deleting a class refetches the list, which resets the selection to the first
        // class.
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
                // Switches to the class named by the event. If no class matches, first() signals
                // an error, which is ignored here. If the class list was never loaded, adapter is
                // null and the event is ignored.
                if (adapter == null) {
                    return;
                }
                Observable.from(adapter.getAll())
                        .first(new Func1<SimpleClassInfo, Boolean>() {
                            @Override
                            public Boolean call(SimpleClassInfo simpleClassInfo) {
                                return simpleClassInfo.getClsid() == releaseEven.getClsid();
                            }
                        })
                        .subscribe(new Subscriber<SimpleClassInfo>() {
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

    /**
     * With no presenter the fetch is skipped silently; reLoad, loadData and the event handlers all
     * come through here.
     */
    private void getData() {
        if (mPresenter != null) {
            mPresenter.connectVM();
        }
    }


    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.message_none);
        ntb.setBackVisibility(false);
        ntb.setRightImagSrc(R.drawable.ic_add);
        ntb.setRightVisibility(true);

        // iMiddle does not exist yet at this point, so setTitle shows the fixed title and this
        // string is never displayed.
        setTitle(getString(R.string.class_title));

        ntb.setTitleDrawableRight(R.drawable.icon_arrow_down);
        ntb.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the drop-down under the title bar; until a non-empty list exists there
                // is no popup, and the tap is ignored.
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
            public boolean onLongClick(View v) {
                reLoad();
                return true;
            }
        });
        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // Without a login the menu is not shown, and the user is sent to account input
                // instead.
                if (!isLogin()) {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                    return;
                }
                // The menu holds a single entry, so position 0 is the only case handled; the
                // dialog is dismissed after any tap.
                ArrayList<String> menuItems = new ArrayList<>();
                menuItems.add(getString(R.string.class_join));
                new NormalSelectionDialog.Builder(getActivity())
                        .setlTitleVisible(false)
                        .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {

                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                switch (position) {
                                    case 0:
                                        JumpManager.getInstance().toReJoinClass(getActivity());
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }).build().setDatas(menuItems)
                        .show();

            }
        });
    }


    /**
     * Logged-out users get the empty state with no fetch.
     */
    private void loadData() {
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
     * Also finishes the loading tip so it does not stay over the empty image; message is not
     * shown.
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

    //默认选中第一个
    private int defIndex = 0;

    /**
     * Example: with classes [A, B, C], picking C in the popup sets defIndex to 2. The next load,
     * for instance after add_class_success, resets it and selects A again; only a pending
     * notification can select another class.
     */
    @Override
    public void showSimpleClass(final HomeClassResponse<List<SimpleClassInfo>> baseRespose) {
        resetIndex();
        final List<SimpleClassInfo> data = baseRespose.getData();
        if (data != null && data.size() > 0) {
            List<String> subject = baseRespose.getSubject();
            // Prepends the localized "all" label, so subjects becomes [all, first subject, ...];
            // the response's own list is modified in place.
            subject.add(0, getString(R.string.all));
            subjects = subject;
            // defIndex was just reset, so this always takes the first class.
            iClassData = baseRespose.getData().get(defIndex);
            showContent();
            initPopWindows(data);
            if (iExtra != null) {  //通知进班,寻找对应班级
                // Searches off the main thread and delivers on the main thread, so the callbacks
                // below run after showSimpleClass has returned. Example: notification clsid 7 with
                // class ids [3, 7] gives index 1. That class is selected, iMiddle jumps with type
                // 3 and the extra is cleared.
                Observable.from(data)
                        .first(new Func1<SimpleClassInfo, Boolean>() {
                            @Override
                            public Boolean call(SimpleClassInfo simpleClassInfo) {
                                return simpleClassInfo.getClsid() == Integer.valueOf(iExtra.getClsid());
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
                                // first() found no class with that id and signalled an error; a
                                // toast is shown and iMiddle refreshes with the first class, which
                                // iClassData already holds.
                                ToastUitl.showShort("班级不存在");
                                notifyDataChange();
                            }

                            @Override
                            public void onNext(SimpleClassInfo simpleClassInfo) {
                                defIndex = data.indexOf(simpleClassInfo);
                                updateData(simpleClassInfo);
                                jumpToIndex(3);
                                iExtra = null;
                            }
                        });

            } else {
                // No notification: iMiddle refreshes at once with the first class.
                notifyDataChange();
            }
        } else {
            // Null or empty list: the popup's items are cleared so old classes cannot be picked,
            // and the empty state is shown; iClassData keeps its earlier value.
            if (adapter != null) {
                adapter.clear();
            }
            showEmpty("");
        }
    }


    private void resetIndex() {
        defIndex = 0;
    }

    /**
     * The ITop commands below forward to iMiddle and do nothing until initAllFrg has created it.
     */
    @Override
    public void notifyDataChange() {
        if (iMiddle != null) {
            iMiddle.notifyDataChange();
        }
    }

    @Override
    public void jumpToIndex(int type) {
        if (iMiddle != null) {
            iMiddle.jumpToIndex(type);
        }
    }

    @Override
    public IClassData getIClassData() {
        return iClassData;
    }

    /**
     * Null until the first non-empty load; after that the list starts with the "all" label.
     */
    @Override
    public List<String> getSubjects() {
        return subjects;
    }
}
