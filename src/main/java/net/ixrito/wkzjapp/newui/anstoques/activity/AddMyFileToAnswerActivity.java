/*
 * Lets the user pick up to a given number of their own tiny-class files and hands the picks back
 * as an event. Three fragments stacked in one container form a drill-down browser. The activity
 * implements IParent so the fragments can switch the visible level, step back, forward data
 * changes and ask for the count to be refreshed. Picks live in the application-wide
 * GlobalVariableHolder, which is cleared on entry, on backing out from level one and after a
 * release event. The assign button converts the picks to MediaTinyCls objects, posts them and
 * closes.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.GlobalVariableHolder;
import net.ixrito.wkzjapp.bean.event.AddMyFileToAnswerEven;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.interf.IHomeWork;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.bean.interf.IQuestion;
import net.ixrito.wkzjapp.bean.interf.IResource;
import net.ixrito.wkzjapp.bean.interf.ITinyClass;
import net.ixrito.wkzjapp.bean.media.MediaTinyCls;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.base.sharemyfile.fragment.ShareMyFileLevelOneFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.fragment.ShareMyFileLevelThreeFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.fragment.ShareMyFileLevelTwoFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.ShareMode;

import rx.functions.Action1;

public class AddMyFileToAnswerActivity extends BaseActivity implements IParent {

    @Bind(R.id.tv_num_desc)
    TextView tv_num_desc;


    /**
     * Upper limit on picks, read from the tag_count extra. It stays 0 when the extra is absent, so
     * then any pick counts as too many.
     */
    private int maxChooseCount = 0;


    /**
     * The extra key must match the one getIntentData reads.
     */
    public static Intent getLaunchIntent(Context context, int count) {
        Intent intent = new Intent(context, AddMyFileToAnswerActivity.class);
        intent.putExtra("tag_count", count);
        return intent;
    }

    private IInnerFrg iInnerLevelOneFrg;
    private IOuterFrg outerLevelTwoFrg;
    private IOuterFrg outerLevelThreeFrg;

    @Override
    public void notifyChildDataChange(int dataChangeType, int position, IFileData data) {
        // Only codes 4 and 5 are forwarded, to the level-two and level-three fragments; any other
        // code is ignored. Calling this before initAllFrgment throws, because those fields are
        // still null.
        switch (position) {
            case 4:
                outerLevelTwoFrg.notifyDataChange(dataChangeType, data);
                break;
            case 5:
                outerLevelThreeFrg.notifyDataChange(dataChangeType, data);
                break;
        }
    }

    @Override
    public void showProperFrg(int position, boolean isBack) {
        FragmentTransaction transaction;
        // isBack picks the closing animations instead of the opening ones.
        if (isBack) {
            transaction = getExitFragmentTransaction();
        } else {
            transaction = getEnterFragmentTransaction();
        }
        // Each known code shows exactly one of the three fragments and hides the other two. An
        // unknown code commits a transaction with no changes.
        switch (position) {
            case 107:
                transaction.show((Fragment) iInnerLevelOneFrg);
                transaction.hide((Fragment) outerLevelTwoFrg);
                transaction.hide((Fragment) outerLevelThreeFrg);
                break;
            case 4:
                transaction.hide((Fragment) iInnerLevelOneFrg);
                transaction.show((Fragment) outerLevelTwoFrg);
                transaction.hide((Fragment) outerLevelThreeFrg);
                break;
            case 5:
                transaction.hide((Fragment) iInnerLevelOneFrg);
                transaction.hide((Fragment) outerLevelTwoFrg);
                transaction.show((Fragment) outerLevelThreeFrg);
                break;
        }
        // Allowing state loss means a switch made after the activity state was saved does not
        // throw, though that switch may be lost.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void back() {
        // Walks one level up: from level three to code 4, from level two to code 107, and from
        // level one the activity's own back handling runs.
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
        return ((AppApplication) getApplication()).getGlobalVariableHolder();
    }

    @Override
    public void updateNum() {
        updateNumByType();
    }

    @Override
    public void notifyCheck(int type, int tinyWrongPosition) {
        // Each fragment that has been created is passed the check change, so all three levels show
        // the same picks.
        if (iInnerLevelOneFrg != null)
            iInnerLevelOneFrg.notifyCheck(type, tinyWrongPosition);
        if (outerLevelTwoFrg != null)
            outerLevelTwoFrg.notifyCheck(type, tinyWrongPosition);
        if (outerLevelThreeFrg != null)
            outerLevelThreeFrg.notifyCheck(type, tinyWrongPosition);
    }

    @Override
    public void toSeeTinyClass(ITinyClass iTinyClass) {
        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(this, iTinyClass);

    }

    @Override
    public void toSeeQuestion(int resClsType, IQuestion iQuestion) {
        /*如果需要查看questionMaker的内容，请在这里添加
        * */
    }

    @Override
    public void toSeeResource(int resClsType, IResource iResource) {
        /*如果需要查看Resource的内容，在这里添加
        * */
    }


    @Override
    public int getLayoutId() {
        return R.layout.microlesson_act_share_my_tinyclass_to_microlesson;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        // Order matters. The limit is read before updateNum compares against it. The holder is
        // cleared before the fragments are created, so earlier picks are not shown. updateNum runs
        // last, so the label reflects the emptied holder.
        getIntentData();
        destoy();
        onMsg();
        initBottom();
        getGlobalVariableHolder();
        initAllFrgment();
        updateNum();
    }


    private void getIntentData() {
        maxChooseCount = getIntent().getIntExtra("tag_count", 0);
    }

    private void onMsg() {
        // After a successful release elsewhere, the holder is emptied and this screen closes.
        mRxManager.on("release_tiny_class_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven s) {
                destoy();
                finish();

            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }


    @Bind(R.id.tv_assign)
    TextView tv_assign;

    private void initBottom() {
        tv_assign.setText(getString(R.string.add));
    }


    @Override
    public void onBackPressed() {
        // While a deeper level is showing, back steps up one level instead of leaving. Only from
        // level one is the holder cleared before the activity closes.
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

    private void initAllFrgment() {
        // All three fragments go into the same container, and showProperFrg then hides levels two
        // and three, so level one appears first.
        iInnerLevelOneFrg = ShareMyFileLevelOneFragment.getInstance(12, getShareTitleByType(), "", ShareMode.MODE_MUTIL);
        outerLevelTwoFrg = new ShareMyFileLevelTwoFragment();
        outerLevelThreeFrg = new ShareMyFileLevelThreeFragment();
        FragmentTransaction transaction = getEnterFragmentTransaction();
        transaction.add(R.id.fl_frg, (Fragment) iInnerLevelOneFrg);
        transaction.add(R.id.fl_frg, (Fragment) outerLevelTwoFrg);
        transaction.add(R.id.fl_frg, (Fragment) outerLevelThreeFrg);
        transaction.commit();
        showProperFrg(107, false);
    }

    private FragmentTransaction getEnterFragmentTransaction() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(
                R.anim.act_open_enter, R.anim.act_open_exit
        );
        return fragmentTransaction;
    }

    private FragmentTransaction getExitFragmentTransaction() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(
                R.anim.act_close_enter, R.anim.act_close_exit
        );
        return fragmentTransaction;
    }


    @OnClick({R.id.tv_assign})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_assign:
                shareFileByType();
                break;

        }
    }

    private void shareFileByType() {

        // With nothing picked, a toast is shown and the method stops, so no empty event is posted.
        if (getGlobalVariableHolder().getTinyClassCount() <= 0) {
            ToastUitl.showShort(getString(R.string.please_choose_add_tiny_class));
            return;
        }
        shareMyFileToMicroLesson();
    }

    private void shareMyFileToMicroLesson() {
        // Every picked item is cast to MyTinyClass, so the holder must hold only that type here,
        // or a ClassCastException is thrown.
        List<IHomeWork> myTinyClasses = getGlobalVariableHolder().getAllHomeWork();

        List<MediaTinyCls> clses = new ArrayList<>();
        for (int i = 0; i < myTinyClasses.size(); i++) {
            MyTinyClass tinyClass = (MyTinyClass) myTinyClasses.get(i);
            MediaTinyCls mediaTinyCls = new MediaTinyCls();
            mediaTinyCls.setResid(tinyClass.getResid());
            mediaTinyCls.setUri(tinyClass.getUri());
            mediaTinyCls.setThumbsmall(tinyClass.getThumbsmall());
            mediaTinyCls.setType("30");
            clses.add(mediaTinyCls);

        }

        // Subscribers to this key receive the converted list. The holder is not cleared on this
        // path before the screen finishes.
        mRxManager.post("add_tiny_class_to_answer_success", new AddMyFileToAnswerEven(clses));
        finish();


    }


    /**
     * 展示文案
     */
    private void updateNumByType() {
        // Each call drops at most one item, the most recently added, from both the item list and
        // the id list, keeping the two in step. Example: with a limit of 3 and a fourth pick, the
        // count goes from 4 back to 3, every fragment is told to refresh its checks with -1 for
        // both arguments, and a toast names the limit of 3.
        if (getGlobalVariableHolder().getTinyClassCount() > maxChooseCount) {
            List<IHomeWork> homeWorkses = getGlobalVariableHolder().getAllHomeWork();
            List<Integer> homeWorkIds = getGlobalVariableHolder().getTinyClassIds();
            //超过选择个数
            homeWorkses.remove(homeWorkses.size() - 1);
            homeWorkIds.remove(homeWorkIds.size() - 1);
            notifyCheck(-1, -1);
            ToastUitl.showShort(String.format(getString(R.string.choose_max_count), maxChooseCount));
        }
        // The label always shows the count after any trimming.
        tv_num_desc.setText(String.format(getString(R.string.has_choose_file), getGlobalVariableHolder().getTinyClassCount()));
    }


    private String getShareTitleByType() {
        return getString(R.string.share_tinyclass_to_answer);
    }
}
