/*
 * Hosts three fragment levels that share one container and act through this activity as their
 * IParent. initView runs destroy on the application-wide holder, adds all three fragments at once
 * and then shows only level one. Later navigation only toggles show and hide, and never replaces
 * fragments. Back presses walk from level three to two to one, and leaving from level one runs
 * destroy again. Check and data-change events are relayed to the fragments, and updateNum draws
 * the holder's question count.
 */
package net.ixrito.wkzjapp.ui.assign.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.binaryfork.spanny.Spanny;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.GlobalVariableHolder;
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

public class ShareMyQuestionToClassActivity extends BaseActivity implements IParent {

    @Bind(R.id.fl_frg)
    FrameLayout fl_frg;
    @Bind(R.id.tv_num_desc)
    TextView tv_num_desc;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    /**
     * Fragment references are typed by interface, but every show, hide and isHidden call casts
     * them to Fragment, so the implementations must be support Fragments. They stay null until
     * initAllFrgment runs.
     */
    private IInnerFrg iInnerLevelOneFrg;
    private IOuterFrg outerLevelTwoFrg;
    private IOuterFrg outerLevelThreeFrg;


    /**
     * Forwards a data change to the level-two fragment for id 4 or the level-three fragment for id
     * 5, and drops any other id. There is no null check, so this relies on initAllFrgment having
     * run.
     */
    @Override
    public void notifyChildDataChange(int act, int id, IFileData iFileData) {
        switch (id) {
            case 4:
                outerLevelTwoFrg.notifyDataChange(act, iFileData);
                break;
            case 5:
                outerLevelThreeFrg.notifyDataChange(act, iFileData);
                break;
        }
    }

    /**
     * One transaction shows exactly one fragment for id 107, 4 or 5 and hides the other two; any
     * other id commits an empty transaction. The back flag only picks the close animations over
     * the open ones, and commitAllowingStateLoss lets the switch go through after state has been
     * saved.
     */
    @Override
    public void showProperFrg(int id, boolean isBackEvent) {
        FragmentTransaction ft;
        if (isBackEvent) {
            ft = getExitFragmentTransaction();
        } else {
            ft = getEnterFragmentTransaction();
        }
        switch (id) {
            case 107:
                ft.show((Fragment) iInnerLevelOneFrg);
                ft.hide((Fragment) outerLevelTwoFrg);
                ft.hide((Fragment) outerLevelThreeFrg);
                tv_edit.setVisibility(View.INVISIBLE);
                break;
            case 4:
                ft.hide((Fragment) iInnerLevelOneFrg);
                ft.show((Fragment) outerLevelTwoFrg);
                ft.hide((Fragment) outerLevelThreeFrg);
                tv_edit.setVisibility(View.INVISIBLE);
                break;
            case 5:
                ft.hide((Fragment) iInnerLevelOneFrg);
                ft.hide((Fragment) outerLevelTwoFrg);
                ft.show((Fragment) outerLevelThreeFrg);
                tv_edit.setVisibility(View.INVISIBLE);
                break;

        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Steps up one level: a visible level three switches to id 4, a visible level two switches to
     * id 107, and otherwise the call defers to onBackPressed.
     */
    @Override
    public void back() {
        if (!isHidden((Fragment) outerLevelThreeFrg)) {
            showProperFrg(4, true);
        } else if (!isHidden((Fragment) outerLevelTwoFrg)) {
            showProperFrg(107, true);
        } else {
            onBackPressed();
        }
    }

    @Override
    public GlobalVariableHolder getGlobalVariableHolder() {
        AppApplication application = (AppApplication) this.getApplication();
        return application.getGlobalVariableHolder();
    }

    /**
     * Draws the holder's question count in basecolor followed by a label in common_black. For a
     * count of 3, the text is "3", two spaces, then the label.
     */
    @Override
    public void updateNum() {
        Spanny spanny = new Spanny();
        spanny.append(getGlobalVariableHolder().getQuestionCount() + "", new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                .append("  试题", new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
        tv_num_desc.setText(spanny);
    }

    /**
     * Sends the check to every fragment that already exists, so the caller need not know which
     * level raised it.
     */
    @Override
    public void notifyCheck(int act, int id) {
        if (iInnerLevelOneFrg != null)
            iInnerLevelOneFrg.notifyCheck(act, id);
        if (outerLevelTwoFrg != null)
            outerLevelTwoFrg.notifyCheck(act, id);
        if (outerLevelThreeFrg != null)
            outerLevelThreeFrg.notifyCheck(act, id);
    }

    @Override
    public void toSeeTinyClass(ITinyClass tinyClass) {
        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(this,tinyClass);
    }

    @Override
    public void toSeeQuestion(int index, IQuestion question) {

    }

    @Override
    public void toSeeResource(int index, IResource res) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_new_assign_homework;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The holder lives on the Application and outlives this activity, so destroy runs on it before
     * the fragments are created and the count is drawn.
     */
    @Override
    public void initView() {
        destoy();
        initAllFrgment();
        updateNum();
    }

    /**
     * While level one is hidden, a press only moves up a level through back(). From level one, the
     * holder's destroy runs before the normal finish.
     */
    @Override
    public void onBackPressed() {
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

    public boolean isHidden(Fragment fragment) {
        return fragment.isHidden();
    }

    /**
     * Level one is built with 13 and the share_question title. All three fragments are added in
     * one commit, where each starts out visible. showProperFrg(107) then queues a second commit
     * that hides levels two and three, and the manager applies the two commits in order.
     */
    private void initAllFrgment() {
        iInnerLevelOneFrg = ShareLevelOneFragment.getInstance(13, getString(R.string.share_question));
        outerLevelTwoFrg = new OuterLevelTwoFragment();
        outerLevelThreeFrg = new OuterLevelThreeFragment();

        FragmentTransaction ft = getEnterFragmentTransaction();

        ft.add(R.id.fl_frg, (Fragment) iInnerLevelOneFrg);
        ft.add(R.id.fl_frg, (Fragment) outerLevelTwoFrg);
        ft.add(R.id.fl_frg, (Fragment) outerLevelThreeFrg);

        ft.commit();

        showProperFrg(107, false);
    }

    /**
     * Open-style animations for forward moves; getExitFragmentTransaction uses the close-style
     * pair for back moves.
     */
    private FragmentTransaction getEnterFragmentTransaction() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.act_open_enter, R.anim.act_open_exit);
        return ft;
    }

    private FragmentTransaction getExitFragmentTransaction() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.act_close_enter, R.anim.act_close_exit);
        return ft;
    }


}
