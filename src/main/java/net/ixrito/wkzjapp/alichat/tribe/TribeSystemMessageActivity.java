/*
 * Lists the body content of every message in the group system conversations. The messages are
 * gathered once, when the view is built, from the signed-in IM kit's conversation list. Nothing
 * refreshes the list afterwards.
 */
package net.ixrito.wkzjapp.alichat.tribe;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.helper.ConstantHelper;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Group system messages: the content of the messages in the group system conversation.
 */
public class TribeSystemMessageActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.alichat_act_tribe_system_message;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        ListView lvMessages = (ListView) findViewById(R.id.lv_messages);
        lvMessages.setEmptyView(findViewById(R.id.tv_empty));
        List<String> contents = new ArrayList<>();
        // When nobody has signed in, the list stays empty and the empty view shows.
        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        if (imKit != null) {
            for (YWConversation conversation : imKit.getConversationService().getConversationList()) {
                // This is a prefix match, so every conversation whose id starts with the constant
                // contributes. Their messages are appended in conversation-list order.
                if (conversation.getConversationId().startsWith(ConstantHelper.SYSTEM_TRIBE_CONVERSATION)) {
                    for (YWMessage message : conversation.getMessageLoader().getMessages()) {
                        contents.add(message.getMessageBody().getContent());
                    }
                }
            }
        }
        // The adapter is set even when the list is empty, so the empty view is shown.
        lvMessages.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, contents));
    }
}
