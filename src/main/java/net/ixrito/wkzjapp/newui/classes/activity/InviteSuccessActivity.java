/*
 * Confirmation screen that lets a teacher invite students to a class through a social share.
 * getLaunchIntent stores a class id and a type as extras, and initView reads them back before
 * filling the screen with a fixed image and texts. Tapping close finishes the screen. Tapping
 * invite reads the current class from the application's simple-class holder and, if one exists,
 * builds a share link and message from it. A completed share closes this screen and asks
 * JumpManager to reopen the create-success flow for the same class id with type 1.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.ShareManager;

public class InviteSuccessActivity extends BaseActivity {
    @Bind(R.id.tv_close)
    TextView tvClose;
    @Bind(R.id.tv_create_success)
    TextView tvCreateSuccess;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_student_id)
    TextView tvStudentId;
    @Bind(R.id.tv_add_student)
    TextView tvAddStudent;
    @Bind(R.id.tv_invite_student)
    TextView tvInviteStudent;
    /**
     * Read from the "clsid" extra and used only when a share completes; the share link itself
     * takes the class id from the application holder.
     */
    private String classid;
    private int type;

    public static Intent getLaunchIntent(Context context, String classid, int type) {
        Intent intent = new Intent(context, InviteSuccessActivity.class);
        intent.putExtra("clsid", classid);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_create_success;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        Intent data = getIntent();
        classid = data.getStringExtra("clsid");
        // The type defaults to 0 when the caller did not supply it.
        type = data.getIntExtra("type",0);
        initData(type);
    }

    private SimpleClassInfo getSimpleClassInfo() {
        AppApplication appli = (AppApplication) getApplication();
        return appli.getSimpleClassHolder().getSimpleClassInfo();
    }

    private void initData(int type) {
        ivImg.setImageResource(R.drawable.yqyfs_success_invite);
        tvCreateSuccess.setText(getString(R.string.create_class_str5));
        // The add-student line is blanked so that only the invite prompt shows.
        tvAddStudent.setText("");
        tvInviteStudent.setText(getString(R.string.create_class_str7));
    }

    @OnClick({R.id.tv_close, R.id.tv_invite_student})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_invite_student:
                // When the application holds no class info, the tap does nothing.
                if (getSimpleClassInfo() != null)
                    showInviteStu();
                break;
        }
    }

    private void showInviteStu() {
        // Each getter call fetches the class info from the application holder again; the link
        // carries that class id as a query parameter.
        String url = "https://www.classhub.example/mobile/html/classinvitestudent?classid=" + getSimpleClassInfo().getClassid();
        String title = "邀请加入班级";
        // The invitation text embeds the teacher's user name, the class name and the class id.
        String txt = "小伙伴们，老师（" + getSimpleClassInfo().getUsername() + "）在微课之家创建了班级(" + getSimpleClassInfo().getClassname() + " - " + getSimpleClassInfo().getClassid() + ")，学习互动有得玩儿，大家快来加入吧~";
        String imgUrl = getSimpleClassInfo().getThumbsmall();
        String comment = "赞！";
        String sitename = "微课之家";
        ShareManager manager = ShareManager.getInstance();
        // Only a completed share acts: the screen finishes and the jump reuses the id from the
        // launch intent. An error or a cancel leaves the screen open.
        manager.commonShare(this, url, title, txt, imgUrl, comment, sitename, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                InviteSuccessActivity.this.finish();
                JumpManager.getInstance().toCreateSuccess(InviteSuccessActivity.this,classid,1);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }
}
