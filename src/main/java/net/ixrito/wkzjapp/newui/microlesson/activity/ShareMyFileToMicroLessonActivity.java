/*
 * Lets the user pick one tiny class through three stacked fragment levels and publish it to a
 * micro-lesson task. The activity acts as IParent for those fragments. They call back into it to
 * switch the visible level, forward data changes to a deeper level and refresh the selected-count
 * label. The selection itself lives in the application-wide GlobalVariableHolder. Pressing the add
 * button sends the first selected id for the task, then posts a success event and closes.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.GlobalVariableHolder;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.bean.interf.IQuestion;
import net.ixrito.wkzjapp.bean.interf.IResource;
import net.ixrito.wkzjapp.bean.interf.ITinyClass;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.base.sharemyfile.fragment.ShareMyFileLevelOneFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.fragment.ShareMyFileLevelThreeFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.fragment.ShareMyFileLevelTwoFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.ShareMode;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * <pre>
 *     desc    : 分享文件至微课
 * </pre>
 */
public class ShareMyFileToMicroLessonActivity extends BaseActivity implements IParent {
    @Bind(R.id.tv_num_desc)
    TextView tv_num_desc;
    @Bind(R.id.tv_assign)
    TextView tv_assign;

    /**
     * Task the file is published to, read from the "tag_tagid" extra; it defaults to 0 when the
     * extra is missing and is sent as "taskid".
     */
    private int taskid;

    /**
     * The three levels are created in initAllFrgment. showProperFrg, back and onBackPressed cast
     * them without null checks, so those must run only after initAllFrgment.
     */
    private IInnerFrg iInnerLevelOneFrg;
    private IOuterFrg outerLevelTwoFrg;
    private IOuterFrg outerLevelThreeFrg;

    /**
     * The extra key here must match the one getIntentData reads.
     */
    public static Intent getLaunchIntent(Context from, int taskid) {
        Intent intent = new Intent(from, ShareMyFileToMicroLessonActivity.class);
        intent.putExtra("tag_tagid", taskid);
        return intent;
    }

    /**
     * A child code of 4 routes the change to level two and 5 routes it to level three. Any other
     * code is ignored, so level one never receives data this way.
     */
    @Override
    public void notifyChildDataChange(int type, int child, IFileData iFileData) {
        switch (child) {
            case 4:
                outerLevelTwoFrg.notifyDataChange(type, iFileData);
                break;
            case 5:
                outerLevelThreeFrg.notifyDataChange(type, iFileData);
                break;
        }
    }

    /**
     * Parent code 107 shows level one, 4 shows level two and 5 shows level three, hiding the other
     * two in each case. Any other code commits a transaction that only carries animations. isBack
     * picks the closing animations instead of the opening ones. commitAllowingStateLoss lets the
     * switch go through even after the activity state has been saved.
     */
    @Override
    public void showProperFrg(int parent, boolean isBack) {
        FragmentTransaction fragmentTransaction;
        if (isBack) {
            fragmentTransaction = getExitFragmentTransaction();
        } else {
            fragmentTransaction = getEnterFragmentTransaction();
        }
        switch (parent) {
            case 107:
                fragmentTransaction.show((Fragment) iInnerLevelOneFrg);
                fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                break;
            case 4:
                fragmentTransaction.hide((Fragment) iInnerLevelOneFrg);
                fragmentTransaction.show((Fragment) outerLevelTwoFrg);
                fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                break;
            case 5:
                fragmentTransaction.hide((Fragment) iInnerLevelOneFrg);
                fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                fragmentTransaction.show((Fragment) outerLevelThreeFrg);
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Steps back one level: from three to two, from two to one. With level one showing, it falls
     * through to onBackPressed, which then leaves the screen instead of calling back again.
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

    /**
     * Selection state and counts are shared through the application object, so the fragments and
     * this activity see the same holder.
     */
    @Override
    public GlobalVariableHolder getGlobalVariableHolder() {
        return ((AppApplication) getApplication()).getGlobalVariableHolder();
    }

    @Override
    public void updateNum() {
        updateNumByType();
    }

    /**
     * Broadcasts the check to every level already created. The null checks allow this to be called
     * before initAllFrgment has run.
     */
    @Override
    public void notifyCheck(int frgType, int resourceType) {
        if (iInnerLevelOneFrg != null)
            iInnerLevelOneFrg.notifyCheck(frgType, resourceType);
        if (outerLevelTwoFrg != null)
            outerLevelTwoFrg.notifyCheck(frgType, resourceType);
        if (outerLevelThreeFrg != null)
            outerLevelThreeFrg.notifyCheck(frgType, resourceType);
    }

    @Override
    public void toSeeTinyClass(ITinyClass iTinyClass) {
        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(this, iTinyClass);
    }

    @Override
    public void toSeeQuestion(int resourceType, IQuestion iQuestion) {

    }

    @Override
    public void toSeeResource(int resourceType, IResource iResource) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.microlesson_act_share_my_tinyclass_to_microlesson;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Order matters. The task id is read first. The holder is cleared so a selection left by an
     * earlier screen is gone before the fragments are built. updateNum runs last because it reads
     * the count from the holder.
     */
    @Override
    public void initView() {
        getIntentData();
        destoy();
        onMsg();
        initBottom();
        getGlobalVariableHolder();
        initAllFrgment();
        updateNum();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        taskid = intent.getIntExtra("tag_tagid", 0);
    }

    /**
     * When the "release_tiny_class_success" event arrives, the shared selection is cleared and the
     * screen closes.
     */
    private void onMsg() {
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

    private void initBottom() {
        tv_assign.setText(getString(R.string.add));
    }

    /**
     * While a deeper level is visible, the system back key only returns one level. From level one
     * it clears the shared selection and then leaves.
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
     * All three levels are added to the same fl_frg container in one transaction.
     * showProperFrg(107) then runs a second transaction that hides levels two and three, so only
     * level one stays visible.
     */
    private void initAllFrgment() {
        iInnerLevelOneFrg = ShareMyFileLevelOneFragment.getInstance(12, getShareTitleByType(), "", ShareMode.MODE_SINGLE);

        outerLevelTwoFrg = new ShareMyFileLevelTwoFragment();

        outerLevelThreeFrg = new ShareMyFileLevelThreeFragment();

        FragmentTransaction fragmentTransaction = getEnterFragmentTransaction();
        fragmentTransaction.add(R.id.fl_frg, (Fragment) iInnerLevelOneFrg);
        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelTwoFrg);
        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelThreeFrg);

        fragmentTransaction.commit();
        showProperFrg(107, false);

    }

    private FragmentTransaction getEnterFragmentTransaction() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.act_open_enter, R.anim.act_open_exit);
        return fragmentTransaction;
    }

    private FragmentTransaction getExitFragmentTransaction() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.act_close_enter, R.anim.act_close_exit);
        return fragmentTransaction;
    }

    /**
     * Only tv_assign is handled, and it starts the share.
     */
    @OnClick({R.id.tv_assign})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_assign:
                shareFileByType();
                break;
        }
    }


    /**
     * 资源操作结束
     */
    private void releaseResourceSuccess() {
        mRxManager.post("release_resource_success", new ReleaseEven());
        finish();
    }

    /**
     * Posts the success event on the "publish_tiny_class_to_micro_lesson_success" key for any
     * listener, then closes this screen.
     */
    private void publishTinyClassSuccess() {
        mRxManager.post("publish_tiny_class_to_micro_lesson_success", new ReleaseEven());
        finish();
    }

    /**
     * 选择文件分享至微课
     */
    private void shareFileByType() {
        // With nothing selected (count 0), the user gets a prompt and no request is sent.
        if (getGlobalVariableHolder().getTinyClassCount() <= 0) {
            ToastUitl.showShort(getString(R.string.please_choose_add_tiny_class));
        } else {
            shareMyFileToMicroLesson();
        }
    }

    /**
     * 分享微课至微课列表
     */
    private void shareMyFileToMicroLesson() {
        // Builds a JSON body such as {"taskid":42,"type":"2","resid":<first selected id>}. Only
        // the first selected id is sent. shareFileByType calls this only when the count is above
        // zero.
        Map<String, Object> map = new HashMap<>();
        map.put("taskid", taskid);
        map.put("type", "2");
        map.put("resid", getGlobalVariableHolder().getTinyClassIds().get(0));
        final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).publishMicroLesson(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose resp) {
                        ToastUitl.showShort(getString(R.string.publish_success));
                        publishTinyClassSuccess();
                    }
                });
    }

    /**
     * 更新已选文件数量
     */
    private void updateNumByType() {
        // The label is built by concatenation, so a count of 3 gives "已选3个文件".
        tv_num_desc.setText("已选" + getGlobalVariableHolder().getTinyClassCount() + "个文件");
    }

    private String getShareTitleByType() {
        return getString(R.string.share_tinyclass_micro_lesson);
    }


}
