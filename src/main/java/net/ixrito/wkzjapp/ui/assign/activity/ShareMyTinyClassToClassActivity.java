/*
 * Walks the user through three levels of fragments, stacked in one container with only one shown
 * at a time, and keeps a count of chosen tiny classes in the header. Fragments call back through
 * IParent to switch level, refresh data or update checked items, and the activity relays each call
 * to the matching fragment. The count lives in the application-wide GlobalVariableHolder;
 * updateNum displays it and the confirm button checks it before opening ReleaseClassShareActivity.
 * The holder is cleared on start, on a release-success bus message and when leaving from the first
 * level.
 */
package net.ixrito.wkzjapp.ui.assign.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.GlobalVariableHolder;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.bean.interf.IQuestion;
import net.ixrito.wkzjapp.bean.interf.IResource;
import net.ixrito.wkzjapp.bean.interf.ITinyClass;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.ui.assign.fragment.OuterLevelThreeFragment;
import net.ixrito.wkzjapp.ui.assign.fragment.OuterLevelTwoFragment;
import net.ixrito.wkzjapp.ui.assign.fragment.ShareLevelOneFragment;
import net.ixrito.wkzjapp.ui.classes.activity.ReleaseClassShareActivity;

import rx.functions.Action1;

public class ShareMyTinyClassToClassActivity extends BaseActivity implements IParent{


    @Bind(R.id.fl_frg)
    FrameLayout fl_frg;
    @Bind(R.id.tv_num_desc)
    TextView tv_num_desc;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.ll_assign)
    TextView ll_assign;


    private IInnerFrg iInnerLevelOneFrg;
    private IOuterFrg outerLevelTwoFrg;
    private IOuterFrg outerLevelThreeFrg;


    /**
     * These three codes are the frgType values that showProperFrg, notifyChildDataChange and back
     * switch on; 107 selects the first level.
     */
    public static final int FRG_TYPE_SHOW_MY_COLLECT_FILE = 107;//默认

    public static final int FRG_TYPE_LOOK_MY_COLLECTION = 4;//我的收藏

    public static final int FRG_TYPE_LOOK_MY_COLLECT_TINY_CLASS = 5;//查看我的收藏 微课

    /**
     * Routes a data change to the fragment for frgType: 4 goes to the second level and 5 to the
     * third; any other frgType, including 107, is ignored.
     */
    @Override
    public void notifyChildDataChange(int type, int frgType, IFileData iFileData) {
        switch (frgType) {
            case FRG_TYPE_LOOK_MY_COLLECTION://我的收藏
                outerLevelTwoFrg.notifyDataChange(type, iFileData);
                break;
            case FRG_TYPE_LOOK_MY_COLLECT_TINY_CLASS://我的收藏 微课
                outerLevelThreeFrg.notifyDataChange(type, iFileData);
                break;
        }
    }

    //用于返回时候及点击条目的时候显示对于的frg
    @Override
    public void showProperFrg(int frgType, boolean isBack) {
        // isBack picks the closing animations, otherwise the opening ones. Each known case shows
        // one fragment and hides the other two, because all three sit in fl_frg and would
        // otherwise overlap; frgType 5, for example, shows only the third level. An unknown
        // frgType commits an empty transaction.
        FragmentTransaction transaction;
        if (isBack) {
            transaction = getExitFragmentTransaction();
        } else {
            transaction = getEnterFragmentTransaction();
        }
        switch (frgType) {

            case FRG_TYPE_SHOW_MY_COLLECT_FILE:
                transaction.show((Fragment) iInnerLevelOneFrg);
                transaction.hide((Fragment) outerLevelTwoFrg);
                transaction.hide((Fragment) outerLevelThreeFrg);
                // INVISIBLE keeps tv_edit's layout space, whereas initBottom first set it GONE.
                tv_edit.setVisibility(View.INVISIBLE);
                break;
            case FRG_TYPE_LOOK_MY_COLLECTION: //查看我的收藏文件
                transaction.hide((Fragment) iInnerLevelOneFrg);
                transaction.show((Fragment) outerLevelTwoFrg);
                transaction.hide((Fragment) outerLevelThreeFrg);
                tv_edit.setVisibility(View.INVISIBLE);
                break;
            case FRG_TYPE_LOOK_MY_COLLECT_TINY_CLASS:
                transaction.hide((Fragment) iInnerLevelOneFrg);
                transaction.hide((Fragment) outerLevelTwoFrg);
                transaction.show((Fragment) outerLevelThreeFrg);
                tv_edit.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets this run even after the activity's state is saved, at the
        // cost of the change possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void back() {
        // Steps back one level: from the third level to the second, from the second to the first,
        // and from the first into the activity's own back handling.
        if (!isHidden((Fragment) outerLevelThreeFrg)) {
            showProperFrg(FRG_TYPE_LOOK_MY_COLLECTION, true);
        } else if (!isHidden((Fragment) outerLevelTwoFrg)) {
            showProperFrg(FRG_TYPE_SHOW_MY_COLLECT_FILE, true);
        } else {
            onBackPressed();
        }
    }

    @Override
    public GlobalVariableHolder getGlobalVariableHolder() {
        // The holder is read from the application object on each call, so it is shared
        // application-wide rather than owned by this activity.
        return ((AppApplication) getApplication()).getGlobalVariableHolder();
    }


    @Override
    public void updateNum() {
        //设置微课个数
        Spanny spanny = new Spanny();
        // With a count of 3 the header reads "3  微课", with the number in basecolor and the label
        // in common_black.
        spanny.append(getGlobalVariableHolder().getTinyClassCount() + "",
                new ForegroundColorSpan(getResources().getColor(R.color.basecolor)));
        spanny.append("  微课", new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
        tv_num_desc.setText(spanny);
    }


    @Override
    public void notifyCheck(int frgType, int position) {
        // The null checks cover calls that arrive before initAllFrgment has created the fragments;
        // each non-null fragment gets the same frgType and position.
        if (iInnerLevelOneFrg != null) {
            iInnerLevelOneFrg.notifyCheck(frgType, position);
        }
        if (outerLevelTwoFrg != null) {
            outerLevelTwoFrg.notifyCheck(frgType, position);
        }
        if (outerLevelThreeFrg != null) {
            outerLevelThreeFrg.notifyCheck(frgType, position);
        }
    }


    @Override
    public void toSeeTinyClass(ITinyClass resource) {
        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(this, resource);
    }

    @Override
    public void toSeeQuestion(int position, IQuestion iQuestion) {

    }

    @Override
    public void toSeeResource(int position, IResource iResource) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_new_assign_homework;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // destroy on the shared holder runs before the fragments are built and before updateNum
        // reads the tiny class count.
        destoy();
        onMsg();
        initBottom();
        getGlobalVariableHolder();
        initAllFrgment();
        updateNum();
    }

    private void onMsg() {
        // When a "release_tiny_class_success" message arrives on mRxManager, the holder is cleared
        // and this activity finishes.
        mRxManager.on("release_tiny_class_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven releaseEven) {
                destoy();
                finish();
            }
        });
    }

    private void initBottom() {
        tv_edit.setVisibility(View.GONE);
        // The ll_assign button is relabelled with the ensure string for this screen.
        ll_assign.setText(getString(R.string.ensure));
    }

    @Override
    public void onBackPressed() {
        // While a deeper level is shown, back steps up one level instead of closing; only from the
        // first level is the holder cleared before the activity closes.
        if (isHidden((Fragment) iInnerLevelOneFrg)) {
            back();
        } else {
            destoy();
            super.onBackPressed();
        }
    }

    private void destoy() {
        getGlobalVariableHolder().destroy();
    }

    /**
     * Hidden state here comes from FragmentTransaction show and hide calls, not from the fragment
     * view's visibility.
     */
    public boolean isHidden(Fragment fragment) {
        return fragment.isHidden();
    }

    private void initAllFrgment() {
        // All three fragments are added to fl_frg in one transaction, then a second transaction
        // leaves only the first level visible.
        iInnerLevelOneFrg = ShareLevelOneFragment.getInstance(12, getString(R.string.share_res));
        outerLevelTwoFrg = new OuterLevelTwoFragment();
        outerLevelThreeFrg = new OuterLevelThreeFragment();
        FragmentTransaction transaction = getEnterFragmentTransaction();
        transaction.add(R.id.fl_frg, (Fragment) iInnerLevelOneFrg);
        transaction.add(R.id.fl_frg, (Fragment) outerLevelTwoFrg);
        transaction.add(R.id.fl_frg, (Fragment) outerLevelThreeFrg);
        // commit schedules the adds, and the show and hide transaction from showProperFrg is
        // queued after it, so the hides apply to fragments that are already added.
        transaction.commit();
        showProperFrg(FRG_TYPE_SHOW_MY_COLLECT_FILE, false);
    }

    //进入Frg动画
    private FragmentTransaction getEnterFragmentTransaction() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.act_open_enter, R.anim.act_open_exit);
        return ft;
    }

    //退出Frg动画
    private FragmentTransaction getExitFragmentTransaction() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.act_close_enter, R.anim.act_close_exit);
        return ft;
    }

    @OnClick({R.id.ll_assign})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.ll_assign:
                // A count of zero or less shows a toast and stops; any positive count moves on to
                // share.
                if (getGlobalVariableHolder().getTinyClassCount() <= 0) {
                    ToastUitl.showShort(getString(R.string.please_choose_share_tiny_class));
                    return;
                }
                share();
                break;
        }
    }

    private void share() {
        // Only a "type" extra of "assign_tiny_class" goes into the intent; the selection itself is
        // not passed here.
        Intent intent = new Intent(this, ReleaseClassShareActivity.class);
        intent.putExtra("type", "assign_tiny_class");
        startActivity(intent);
    }

}
