/*
 * Shows one record list chosen by a type string passed in the launch intent. getLaunchIntent
 * stores the type under the "type" extra, and initView reads it back before initTitle and
 * initFragment, which both branch on it. The values "10", "20", "30" and "40" each set a title and
 * place their matching fragment in fl_container. Any other value, or a missing extra, sets no
 * title and adds no fragment.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.Bind;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.newui.classes.fragment.ClassHomeWorkRecordFragment;
import net.ixrito.wkzjapp.newui.classes.fragment.ClassLiveRecordFragment;
import net.ixrito.wkzjapp.newui.classes.fragment.ClassMicroLessonRecordFragment;
import net.ixrito.wkzjapp.newui.classes.fragment.ClassQuestionAnswerRecordFragment;

public class RecordDetailActivity extends BaseActivity {
    @Bind(R.id.tb)
    TitleBar tb;
    private String type;

    public static Intent getLaunchIntent(Context context,String type){
        Intent intent = new Intent(context,RecordDetailActivity.class);
        // The key must match the one initView reads.
        intent.putExtra("type",type);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_home_work_record;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
      // A missing extra gives null. The checks call equals on the literals, so null matches no
      // branch instead of throwing.
      type = getIntent().getStringExtra("type");
      initTitle();
      initFragment();
    }

    private void initFragment() {
        if("10".equals(type)){
            ClassHomeWorkRecordFragment classHomeWorkRecordFragment = new ClassHomeWorkRecordFragment();
            replaceFragment(R.id.fl_container,classHomeWorkRecordFragment);
        }else if("20".equals(type)){
            ClassMicroLessonRecordFragment classMicroLessonRecordFragment = new ClassMicroLessonRecordFragment();
            replaceFragment(R.id.fl_container,classMicroLessonRecordFragment);
        }else if("30".equals(type)){
            ClassLiveRecordFragment classLiveRecordFragment = new ClassLiveRecordFragment();
            replaceFragment(R.id.fl_container,classLiveRecordFragment);
        }else if("40".equals(type)){
            ClassQuestionAnswerRecordFragment classQuestionAnswerRecordFragment = new ClassQuestionAnswerRecordFragment();
            replaceFragment(R.id.fl_container,classQuestionAnswerRecordFragment);
        }
    }

    private void initTitle() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if("10".equals(type)){
            tb.setTitleText("作业记录");
        }else if("20".equals(type)){
            tb.setTitleText("微讲记录");
        }else if("30".equals(type)){
            tb.setTitleText("直播记录");
        }else if("40".equals(type)){
            tb.setTitleText("问答记录");
        }
    }

    /**
     * A null fragment is ignored. commitAllowingStateLoss lets the commit go through even after
     * the activity state has been saved, and the change may then be missing when the activity is
     * restored from that state.
     */
    public void replaceFragment(int frameLayoutId, Fragment fragment) {
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(frameLayoutId, fragment);
            transaction.commitAllowingStateLoss();
        }
    }
}
