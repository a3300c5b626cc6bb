/*
 * Hosts three fragment levels in one container as their IParent, counting resources and adding a
 * confirm button. The confirm tap checks the holder's resource count and, when it is positive,
 * starts ReleaseClassShareActivity with the folder id this activity was launched with. A
 * "release_resource_success" event on mRxManager runs the holder's destroy and finishes this
 * screen. Back presses walk from level three to two to one before leaving, and leaving from level
 * one runs destroy.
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
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.ui.assign.fragment.OuterLevelThreeFragment;
import net.ixrito.wkzjapp.ui.assign.fragment.OuterLevelTwoFragment;
import net.ixrito.wkzjapp.ui.assign.fragment.ShareLevelOneFragment;
import net.ixrito.wkzjapp.ui.classes.activity.ReleaseClassShareActivity;

import rx.functions.Action1;

public class ShareMyResToClassActivity extends BaseActivity implements IParent {

    @Bind(R.id.fl_frg)
    FrameLayout fl_frg;
    @Bind(R.id.tv_num_desc)
    TextView tv_num_desc;
    @Bind(R.id.tv_edit)
    TextView tv_edit;

    /**
     * Confirm button: initBottom sets its text and click handles its taps.
     */
    @Bind(R.id.ll_assign)
    TextView ll_assign;
    /**
     * Typed by interface but cast to Fragment wherever they are shown, hidden or tested, so the
     * implementations must be support Fragments. They stay null until initAllFrgment runs.
     */
    private IInnerFrg iInnerLevelOneFrg;
    private IOuterFrg outerLevelTwoFrg;
    private IOuterFrg outerLevelThreeFrg;


    /**
     * Only id 4 (level two) and id 5 (level three) receive the change; other ids are dropped, and
     * there is no null check.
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
     * Shows exactly one fragment for id 107, 4 or 5 and hides the rest; any other id commits an
     * empty transaction. isBackEvent only chooses the close animations, and
     * commitAllowingStateLoss tolerates already-saved state.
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
     * A visible level three goes to id 4, a visible level two goes to id 107, and otherwise the
     * call defers to onBackPressed.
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
     * Draws the holder's resource count in basecolor before a common_black label. For a count of
     * 2, the text is "2", two spaces, then the label.
     */
    @Override
    public void updateNum() {
        Spanny spanny = new Spanny();
        spanny.append(getGlobalVariableHolder().getResCount() + "", new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                .append("  资源", new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
        tv_num_desc.setText(spanny);
    }

    /**
     * Relays the check to every fragment already created.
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

    /**
     * Passes the tapped resource to ItemClickManager to open its detail; index is not used.
     */
    @Override
    public void toSeeResource(int index, IResource res) {
        ItemClickManager.getInstance().getResourceDetail(this,res);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_new_assign_homework;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Order: destroy runs on the application-wide holder first, then the release listener is
     * registered and the bottom bar set up, and only then are the fragments created and the count
     * drawn.
     */
    @Override
    public void initView() {
        destoy();
        onMsg();
        initBottom();
        getGlobalVariableHolder();
        initAllFrgment();
        updateNum();
    }

    /**
     * When the share flow reports success, this screen runs the holder's destroy and closes,
     * rather than staying open behind the finished flow.
     */
    private void onMsg() {
        mRxManager.on("release_resource_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven res) {

                destoy();
                finish();
            }
        });
    }

    /**
     * tv_edit is set to GONE here, but showProperFrg sets it to INVISIBLE on every switch,
     * including the first one in initAllFrgment, so it ends up INVISIBLE.
     */
    private void initBottom() {
        tv_edit.setVisibility(View.GONE);
        ll_assign.setText(getString(R.string.ensure));
    }

    /**
     * While level one is hidden, a press only moves up a level through back(). From level one,
     * destroy runs before the normal finish.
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

    /**
     * setConcurrenceView from the base class receives the tapped view first. A resource count of 0
     * or less shows a toast and stays on this screen; a count of 2, for example, goes on to
     * share().
     */
    @OnClick({R.id.ll_assign})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.ll_assign:
                if (getGlobalVariableHolder().getResCount() <= 0) {
                    ToastUitl.showShort(getString(R.string.please_choose_share_question));
                } else {
                    share();
                }
                break;
        }
    }

    /**
     * 分享给班级
     */
    private void share() {
        // Passes type "assign_resource" and the folderid extra from this activity's own intent. If
        // the launcher set no folderid, getStringExtra returns null and null is forwarded.
        Intent intent = new Intent(ShareMyResToClassActivity.this, ReleaseClassShareActivity.class);
        intent.putExtra("type", "assign_resource");
        intent.putExtra("folderid", getIntent().getStringExtra("folderid"));
        startActivity(intent);

    }

    private void destoy() {
        getGlobalVariableHolder().destroy();
    }

    public boolean isHidden(Fragment fragment) {
        return fragment.isHidden();
    }

    /**
     * Level one is built with 14 and the share_tinyclass title. All three fragments are added in
     * one commit and start out visible, then showProperFrg(107) commits the hides for levels two
     * and three.
     */
    private void initAllFrgment() {
        iInnerLevelOneFrg = ShareLevelOneFragment.getInstance(14, getString(R.string.share_tinyclass));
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
     * Open-style animations for forward moves; the exit variant below uses the close-style pair
     * for back moves.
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
