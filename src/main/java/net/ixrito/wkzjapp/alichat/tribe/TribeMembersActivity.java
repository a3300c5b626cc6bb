package net.ixrito.wkzjapp.alichat.tribe;

import android.widget.ListView;
import android.widget.TextView;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;

/**
 * 群成员。成员列表由云旺的群服务提供，取不到时显示空视图。
 */
public class TribeMembersActivity extends BaseActivity {

    private long tribeId;

    @Override
    public int getLayoutId() {
        return R.layout.alichat_act_tribe_members;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        tribeId = getIntent().getLongExtra("tribe_id", 0);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("群成员(" + tribeId + ")");
        ListView lvMembers = (ListView) findViewById(R.id.lv_members);
        lvMembers.setEmptyView(findViewById(R.id.tv_empty));
    }
}
