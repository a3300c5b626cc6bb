/*
 * Shows one class member's name and avatar taken from launch extras, and offers two ways on: the
 * member's personal space, and a performance screen for members whose user type is "50".
 * getLaunchIntent packs nine values that getIntentData reads back under the same keys, and
 * initView then fills the header and the views. click passes either the user id to the space
 * screen or a ToRankingData built from the extras to the comment activity.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allen.library.SuperTextView;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.ToRankingData;
import net.ixrito.wkzjapp.manager.JumpManager;

public class UserDetailActivity extends BaseActivity {


    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.tv_name)
    SuperTextView tv_name;
    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.tv_performance)
    SuperTextView tv_performance;
    private String userName;
    private String useravater;
    private int userid;
    private String createFlag;
    /**
     * clsid and subjectdesc are used in the performance request; memberid, type and createFlag are
     * only read from the intent in this class.
     */
    private int clsid,memberid;
    private String subjectdesc;
    private int type;
    private String usertype;

    /**
     * The keys must match those in getIntentData. Missing int extras come back as 0 and missing
     * string extras as null.
     */
    public static Intent getLaunchIntent(Context context,int userid,
                                         String useravater,String userName,String createFlag,int clsid,int memberid,int type,String usertype,String subjectdesc){

        Intent intent = new Intent(context,UserDetailActivity.class);
        intent.putExtra("user_id",userid);
        intent.putExtra("tag_url",useravater);
        intent.putExtra("name",userName);
        intent.putExtra("tag_string",createFlag);
        intent.putExtra("clsid",clsid);
        intent.putExtra("tag_member_id",memberid);
        intent.putExtra("type",type);
        intent.putExtra("tag_user_type",usertype);
        intent.putExtra("tag_subject_basic",subjectdesc);

        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.classmember_user_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Extras must be read before showInfo, which uses userName, useravater and usertype.
        getIntentData();
        initHeader();
        showInfo();
    }

    private void showInfo() {
        tv_name.setRightString(userName);
        ImageLoaderUtils.display(this,iv_logo,useravater);

        // Calling equals on the literal means a null usertype hides the performance row instead of
        // throwing.
        if ("50".equals(usertype))
            tv_performance.setVisibility(View.VISIBLE);
        else
            tv_performance.setVisibility(View.GONE);
    }

    private void getIntentData(){

        Intent intent = getIntent();
        userName = intent.getStringExtra("name");
        useravater = intent.getStringExtra("tag_url");
        userid = intent.getIntExtra("user_id",0);
        createFlag = intent.getStringExtra("tag_string");
        clsid = intent.getIntExtra("clsid",0);
        memberid = intent.getIntExtra("tag_member_id",0);
        type = intent.getIntExtra("type",0);
        usertype = intent.getStringExtra("tag_user_type");
        subjectdesc = intent.getStringExtra("tag_subject_basic");
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText(getString(R.string.user_detail));
    }

    @OnClick({R.id.tv_to_space,R.id.tv_performance})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_to_space:
                // Only the user id goes to the personal space screen.
                JumpManager.getInstance().toPersonalSpace(this,userid);
                break;
            case R.id.tv_performance:
                ToRankingData toRankingData = new ToRankingData();
                // The id is sent as text, so 305 becomes "305".
                toRankingData.setUserid(userid + "");
                // The date label, selectdate 0 and type 1 are fixed here; the type extra read in
                // getIntentData plays no part in this request.
                toRankingData.setTvdate("今天");
                toRankingData.setClsid(clsid);
                toRankingData.setSelectdate(0);
                toRankingData.setSubjectdesc(subjectdesc);
                toRankingData.setType(1);
                toRankingData.setTitleName(userName);
                JumpManager.getInstance().toClassMemberCommentActivity(this, toRankingData);
                break;
        }

    }
}
