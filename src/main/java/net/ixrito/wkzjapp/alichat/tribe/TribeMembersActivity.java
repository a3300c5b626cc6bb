/*
 * Shows the user ids of a group's members. The group id comes from the intent, and the list is
 * asked for once from the signed-in IM kit's group service. The list keeps its empty view until a
 * successful reply installs an adapter.
 */
package net.ixrito.wkzjapp.alichat.tribe;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Group members. The member list comes from the Yunwang IM group service; when it cannot be
 * fetched, the empty view is shown.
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
        // A missing extra gives 0, which then appears in the title and is sent in the request.
        tribeId = getIntent().getLongExtra("tribe_id", 0);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("群成员(" + tribeId + ")");
        final ListView lvMembers = (ListView) findViewById(R.id.lv_members);
        // With no adapter the empty view stays visible. This covers loading, a failed fetch and a
        // user who has not signed in.
        lvMembers.setEmptyView(findViewById(R.id.tv_empty));
        // null means nobody has signed in, so nothing is fetched.
        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        if (imKit != null) {
            imKit.getTribeService().getMembers(new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    List<String> names = new ArrayList<>();
                    // result[0] is expected to be the member list; each member adds one row
                    // showing its user id.
                    for (YWTribeMember member : (List<YWTribeMember>) result[0]) {
                        names.add(member.getUserId());
                    }
                    lvMembers.setAdapter(new ArrayAdapter<>(TribeMembersActivity.this, android.R.layout.simple_list_item_1, names));
                }

                // Errors are ignored, leaving the empty view showing.
                @Override
                public void onError(int code, String info) {
                }

                @Override
                public void onProgress(int progress) {
                }
            }, tribeId);
        }
    }
}
