/*
 * A screen made of a title bar, a progress layout and a list, built from act_select_icon. initView
 * only configures the title bar, so the list and the progress layout keep whatever state the
 * layout gives them.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.XRecyclerView;
import com.bilibili.annotation.annotation.Explain;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

@Explain(createtime = "18/8/22",creator = "LinTao",desc = "选择图标")
public class ClassMemberSelectIconActivity extends BaseActivity {


    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;
    @Bind(R.id.xr)
    XRecyclerView xr;

    @Override
    public int getLayoutId() {
        return R.layout.act_select_icon;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        initHeader();

    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setRightVisibility(false);
        // Back closes the screen, and the right icon is hidden in favour of a right-side text
        // button labelled with the confirm string.
        tb.setTitleText(getString(R.string.edit_remark));
        tb.setRightTitleVisibility(true);
        tb.setRightTitle(getString(R.string.ensure));
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
