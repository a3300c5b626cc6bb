/*
 * Loads the class list, puts a synthetic "全部班级" entry with clsid 0 at the front, picks a default
 * selection and sends that entry to the view. The list and the selected position defIndex are
 * state shared by every method: getClassInfo fills them, checkClassExist moves defIndex to a
 * matching class, and the getters read them or mark the selected entry. The other methods expect
 * getClassInfo to have delivered a list first; until then the list is null.
 */
package net.ixrito.wkzjapp.newui.main.presenter;

import java.util.Iterator;
import java.util.List;

import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.HomeClassResponse;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.newui.main.contract.HomeClassContract;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeClassPresenter extends HomeClassContract.Presenter {

    /**
     * Holds the fetched list after the "all" entry has been prepended, so index 0 is that entry
     * after any non-empty load; null until the first successful response.
     */
    private List<SimpleClassInfo> simpleClassInfoList;
    /**
     * Position of the selected entry in simpleClassInfoList; 0 selects the "all" entry.
     */
    private int defIndex = 0;

    @Override
    public void getClassInfo() {
        mRxManage.add(mModel.getClassInfo().subscribe(new RxSubscriber<HomeClassResponse<List<SimpleClassInfo>>>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("加载中");
            }

            @Override
            protected void _onNext(HomeClassResponse<List<SimpleClassInfo>> baseRespose) {
                // The response's own list is kept and modified in place by the insert below.
                simpleClassInfoList = baseRespose.getData();
                mView.stopLoading();
                if (simpleClassInfoList == null || simpleClassInfoList.size() == 0) {
                    mView.showEmpty();
                } else {
                    SimpleClassInfo simpleClassInfo = new SimpleClassInfo();
                    simpleClassInfo.setClsid(0);
                    simpleClassInfo.setClassname("全部班级");
                    // After this insert the size is the class count plus one, e.g. two classes
                    // give size 3.
                    simpleClassInfoList.add(0, simpleClassInfo);
                    // With more than two entries (the "all" entry plus at least two classes), the
                    // default is the stored "simpleClass" id, or 0, which matches "all", when none
                    // is stored. If no entry matches, defIndex stays 0, the "all" entry.
                    defIndex = 0;
                    if (getClassNumTwo()) {
                        int clsid = AppApplication.get("simpleClass", 0);
                        for (int i = 0; i < simpleClassInfoList.size(); i++) {
                            SimpleClassInfo simpleClassInfo2 = simpleClassInfoList.get(i);
                            // There is no break, so if several entries share the stored id, the
                            // last one wins.
                            if (simpleClassInfo2.getClsid() == clsid) {
                                defIndex = i;
                            }
                        }
                    } else {
                        // Here the list holds "all" plus one class, e.g. [all(0), A(17)], so the
                        // loop ends with defIndex 1 and the single class is selected instead of
                        // "all".
                        for (int i = 0; i < simpleClassInfoList.size(); i++) {
                            SimpleClassInfo simpleClassInfo3 = simpleClassInfoList.get(i);
                            if (simpleClassInfo3.getClsid() != 0) {
                                defIndex = i;
                            }
                        }
                    }
                    // defIndex is reset before the search above, so it is always in range.
                    mView.showSimpleClass(simpleClassInfoList.get(defIndex));
                }
            }
            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void checkClassExist(final int classId) {
        // Searches the loaded list for the first entry whose clsid equals classId on a new thread
        // and delivers the outcome on the Android main thread.
        Observable.from(simpleClassInfoList)
                .first(new Func1<SimpleClassInfo, Boolean>() {
                    @Override
                    public Boolean call(SimpleClassInfo simpleClassInfo) {
                        return simpleClassInfo.getClsid() == classId;
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SimpleClassInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // first() signals an error when no entry matches, so the view receives
                        // null for an unknown id.
                        mView.checkClassExistFinish(null);
                    }

                    @Override
                    public void onNext(SimpleClassInfo simpleClassInfo) {
                        // Moving defIndex here makes the found class the selection seen by
                        // getSimpleClassInfoList and getCurrentClassInfo.
                        defIndex = simpleClassInfoList.indexOf(simpleClassInfo);
                        mView.checkClassExistFinish(simpleClassInfo);
                    }
                });
    }

    /**
     * Sets the choose flag on each entry so only the one at defIndex is true, then returns the
     * same list object, so callers share those flags.
     */
    public List<SimpleClassInfo> getSimpleClassInfoList() {
        if (simpleClassInfoList != null && simpleClassInfoList.size() > 0) {
            for (int i = 0; i < simpleClassInfoList.size(); i++) {
                SimpleClassInfo simpleClassInfo = simpleClassInfoList.get(i);
                if (i == defIndex) {
                    simpleClassInfo.setChoose(true);
                } else {
                    simpleClassInfo.setChoose(false);
                }
            }
        }
        return simpleClassInfoList;
    }

    public boolean getClassNumTwo() {
        // A size above 2 means at least two real classes besides the "all" entry.
        return simpleClassInfoList != null && simpleClassInfoList.size() > 2;
    }

    //班级数量为2时，获取“全部班级”以外的那个班级
    public SimpleClassInfo getOneClassInfo() {
        // A size of exactly 2 is "all" plus one class; the entry with a nonzero clsid is returned,
        // or null if none has one.
        if (simpleClassInfoList != null && simpleClassInfoList.size() == 2) {
            Iterator<SimpleClassInfo> iterator = simpleClassInfoList.iterator();
            while (iterator.hasNext()) {
                SimpleClassInfo simpleClassInfo = iterator.next();
                if (simpleClassInfo.getClsid() != 0) {
                    return simpleClassInfo;
                }
            }
        }
        return null;
    }

    public List<SimpleClassInfo> getAllClassInfo() {
        return simpleClassInfoList;
    }

    public int getDefIndex() {
        return defIndex;
    }

    public void resetDefIndex() {
        // Selects the "all" entry again without touching the list.
        defIndex = 0;
    }

    /**
     * Null until a non-empty class list has loaded.
     */
    public SimpleClassInfo getCurrentClassInfo() {
        return simpleClassInfoList == null || simpleClassInfoList.isEmpty() ? null : simpleClassInfoList.get(defIndex);
    }
}
