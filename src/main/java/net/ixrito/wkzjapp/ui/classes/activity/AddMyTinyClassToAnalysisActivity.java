/*
 * Hosts a three-level picker for tiny classes and returns the chosen ones to the caller. All three
 * fragments are added to one container at start and then shown one at a time by type key: 107 for
 * the first level, 4 and 5 for the deeper ones. Through IParent the fragments push folder data
 * down a level, switch the visible level, record ticks in the application-wide
 * GlobalVariableHolder and broadcast check changes. Confirming turns every held item into a
 * MediaTinyCls result and clears the holder.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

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

import java.util.ArrayList;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.GlobalVariableHolder;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.interf.IHomeWork;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.bean.interf.IQuestion;
import net.ixrito.wkzjapp.bean.interf.IResource;
import net.ixrito.wkzjapp.bean.interf.ITinyClass;
import net.ixrito.wkzjapp.bean.media.MediaTinyCls;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.ui.assign.fragment.OuterLevelThreeFragment;
import net.ixrito.wkzjapp.ui.assign.fragment.OuterLevelTwoFragment;
import net.ixrito.wkzjapp.ui.assign.fragment.ShareLevelOneFragment;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class AddMyTinyClassToAnalysisActivity extends BaseActivity implements IParent {


    @Bind(R.id.fl_frg)
    FrameLayout fl_frg;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.tv_num_desc)
    TextView tv_num_desc;
    @Bind(R.id.ll_assign)
    TextView ll_assign;

    private String tgid;
    private String folderid;

    private IInnerFrg iInnerLevelOneFrg;

    private IOuterFrg outerLevelTwoFrg;
    private IOuterFrg outerLevelThreeFrg;

    @Override
    public void notifyChildDataChange(int parentType, int childFragType, IFileData iFileData) {
        // Only keys 4 and 5 forward data; any other key is ignored.
        switch (childFragType){
            case 4:
                outerLevelTwoFrg.notifyDataChange(parentType,iFileData);
                break;
            case 5:
                outerLevelThreeFrg.notifyDataChange(parentType,iFileData);
                break;
        }
    }

    @Override
    public void showProperFrg(int type, boolean isBack) {
        // Going back uses the closing animations, going forward the opening ones.
        FragmentTransaction ft = isBack ? getExitFragmentTransaction() : getEnterFragmentTransaction();
        switch (type) {
            case 107:
                // Each case shows one fragment and hides the other two, so a single level is
                // visible after the commit.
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
        // commitAllowingStateLoss lets the switch run even after the activity's state is saved, at
        // the risk of that switch being lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void back() {
        // The deepest visible level is checked first: third goes to second, second goes to first,
        // and at the first level nothing happens.
        if (!isHidden((Fragment) outerLevelThreeFrg)) {
            showProperFrg(4, true);
        } else if (!isHidden((Fragment) outerLevelTwoFrg)) {
            showProperFrg(107, true);
        }
    }


    @Override
    public GlobalVariableHolder getGlobalVariableHolder() {
        // The holder belongs to the Application, not this activity, which is why destoy clears it
        // explicitly on leaving.
        return ((AppApplication) getApplication()).getGlobalVariableHolder();
    }

    @Override
    public void updateNum() {
        // The count is drawn in basecolor and followed by the label, so three selections read as 3
        // followed by two spaces and 微课, with only the 3 coloured.
        Spanny ns = new Spanny().append("" + getGlobalVariableHolder().getTinyClassCount(), new ForegroundColorSpan(getResources().getColor(R.color.basecolor)));
        ns.append("  微课");
        tv_num_desc.setText(ns);
    }


    @Override
    public void notifyCheck(int parentType, int childFragType) {
        // Each fragment is null-checked, so a broadcast arriving before initAllFrgment does
        // nothing for it.
        if(iInnerLevelOneFrg!=null){
            iInnerLevelOneFrg.notifyCheck(parentType,childFragType);
        }
        if(outerLevelTwoFrg!=null){
            outerLevelTwoFrg.notifyCheck(parentType,childFragType);
        }
        if(outerLevelThreeFrg!=null){
            outerLevelThreeFrg.notifyCheck(parentType,childFragType);
        }
    }

    @Override
    public void toSeeTinyClass(ITinyClass iTinyClass) {
        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(this, iTinyClass);
    }

    @Override
    public void toSeeQuestion(int type, IQuestion iQuestion) {

    }

    @Override
    public void toSeeResource(int type, IResource iResource) {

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
        // The bottom bar is set up before the fragments, and updateNum runs last to show whatever
        // count the holder already holds.
        onMsg();
        initBottom();
        getIntentData();
        getGlobalVariableHolder();
        initAllFrgment();
        updateNum();
    }

    private void getIntentData() {
        tgid = getIntent().getStringExtra("tag_tagid");
        folderid = getIntent().getStringExtra("folderid");
    }


    private void onMsg() {

    }

    private void initBottom() {
        // The edit view starts gone, and every showProperFrg case later sets it invisible, so it
        // never appears on this screen.
        tv_edit.setVisibility(View.GONE);
        ll_assign.setText(getString(R.string.ensure));
    }


    @Override
    public void onBackPressed() {
        // While a deeper level is showing, back steps up one level; only at the first level does
        // it clear the selections and close the screen.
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

    public boolean isHidden(Fragment frg) {
        return frg.isHidden();
    }

    private void initAllFrgment() {

        // 12 selects the tiny-class branch of the first level's getData.
        iInnerLevelOneFrg = ShareLevelOneFragment.getInstance(12, getString(R.string.share_tinyclass));
        outerLevelTwoFrg= new OuterLevelTwoFragment();
        outerLevelThreeFrg= new OuterLevelThreeFragment();
        FragmentTransaction ft = getEnterFragmentTransaction();
        ft.add(R.id.fl_frg, (Fragment) iInnerLevelOneFrg);
        ft.add(R.id.fl_frg, (Fragment) outerLevelTwoFrg);
        ft.add(R.id.fl_frg, (Fragment) outerLevelThreeFrg);
        // The show/hide transaction below is committed after this one, so it runs once the adds
        // are done and leaves only the first level visible.
        ft.commit();
        showProperFrg(107,false);


    }


    private FragmentTransaction getEnterFragmentTransaction() {
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.act_open_enter, R.anim.act_open_exit);
        return ft;
    }

    private FragmentTransaction getExitFragmentTransaction() {
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.act_close_enter, R.anim.act_close_exit);
        return ft;
    }


    @OnClick({R.id.ll_assign})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.ll_assign:
                share();
                break;
        }
    }

    private void share() {
        final ArrayList<MediaTinyCls> mediaTinyClses=new ArrayList<>();
        // The cast below requires every held item to be a MyTinyClass; each is copied into a
        // MediaTinyCls with its uri, small thumbnail and resource id.
        Observable.from(((AppApplication)getApplication()).getGlobalVariableHolder().getAllHomeWork()).map(new Func1<IHomeWork, MediaTinyCls>() {
            @Override
            public MediaTinyCls call(IHomeWork iHomeWork1) {
                MyTinyClass tiny=(MyTinyClass)iHomeWork1;
                MediaTinyCls file=new MediaTinyCls();
                file.setType("03");
                file.setUri(tiny.getUri());
                file.setThumbsmall(tiny.getThumbsmall());
                file.setResid(tiny.getResid());
                return file;
            }
        }).subscribe(new Subscriber<MediaTinyCls>() {
            @Override
            public void onCompleted() {
                // Observable.from emits synchronously here, so the list is complete when
                // onCompleted runs. The result is set before finish so the caller receives it, and
                // the holder is cleared so the selections do not carry over.
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("add_tiny_class", mediaTinyClses);
                destoy();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MediaTinyCls mediaTinyCls) {
                mediaTinyClses.add(mediaTinyCls);
            }
        });
    }
}
