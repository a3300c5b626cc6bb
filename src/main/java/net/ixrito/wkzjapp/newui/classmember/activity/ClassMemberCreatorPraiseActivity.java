/*
 * Screen for creating a praise type, with a title bar, an icon area, a text input, five radio
 * buttons and a bottom button. getLayoutId names the layout whose views the binder assigns to the
 * annotated fields. initView configures the title bar. Clicks on the icon area and the bottom
 * button both arrive in onViewClicked.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bilibili.annotation.annotation.Explain;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.widegt.CircleImageView;

@Explain(creator = "LiMing", createtime = "18/8/22", desc = "创建表扬类型")
public class ClassMemberCreatorPraiseActivity extends BaseActivity {
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.iv_logo)
    CircleImageView ivLogo;
    @Bind(R.id.tv_click_edit)
    TextView tvClickEdit;
    @Bind(R.id.rl_icon)
    RelativeLayout rlIcon;
    @Bind(R.id.et_intput_text)
    EditText etIntputText;
    @Bind(R.id.rb_one)
    RadioButton rbOne;
    @Bind(R.id.rb_two)
    RadioButton rbTwo;
    @Bind(R.id.rb_three)
    RadioButton rbThree;
    @Bind(R.id.rb_four)
    RadioButton rbFour;
    @Bind(R.id.rb_five)
    RadioButton rbFive;
    @Bind(R.id.tv_btn_text)
    TextView tvBtnText;


    @Override
    public int getLayoutId() {
        return R.layout.act_creator_praise;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color ;
    }


    /**
     * Both ids are handled by one method, so the clicked view is first passed to
     * setConcurrenceView and then dispatched by its id.
     */
    @OnClick({R.id.rl_icon, R.id.tv_btn_text})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.rl_icon:
                break;
            case R.id.tv_btn_text:
                break;
            default:
                break;
        }
    }


    /**
     * The back control closes the screen, the right-side control is hidden, and the title comes
     * from a string resource, so no per-instance data is needed here.
     */
    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setRightVisibility(false);
        tb.setTitleText(getString(R.string.creator_praise_type));
    }


}
