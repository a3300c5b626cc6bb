// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): the chat screen. Messages go to the in-memory conversation only (the IM service
// can't be reached from here), so the screen shows what was sent on this device. A tribe's title
// opens its members through the app's head click listener, as the SDK's tribe head does.
package com.alibaba.mobileim.kit.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactServiceImpl;
import com.alibaba.mobileim.kit.conversation.YWConversationServiceImpl;

import java.util.ArrayList;

public class ChattingActivity extends FragmentActivity {
    private YWConversation conversation;
    private YWIMKit kit;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kit = YWAPI.getIMKitInstance(getIntent().getStringExtra(YWIMKit.EXTRA_USER_ID),
                getIntent().getStringExtra(YWIMKit.EXTRA_APP_KEY));
        conversation = kit.getConversationService()
                .getConversationByConversationId(getIntent().getStringExtra(YWIMKit.EXTRA_CONVERSATION_ID));
        if (conversation == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(conversation.getConversationId());
        title.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        if (conversation.getConversationBody() instanceof YWTribeConversationBody) {
            final long tribeId = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeId();
            title.setText("群聊 " + tribeId);
            final Fragment host = new Fragment();
            getSupportFragmentManager().beginTransaction().add(host, "chatting").commitNow();
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YWContactServiceImpl contacts = (YWContactServiceImpl) kit.getContactService();
                    if (contacts.getContactHeadClickListener() != null) {
                        contacts.getContactHeadClickListener().onTribeHeadClick(host, conversation, tribeId);
                    }
                }
            });
        }
        ListView list = new ListView(this);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        final EditText input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        bar.addView(send);
        root.addView(bar);
        setContentView(root);

        // Rows show only author id and text, and this screen never consults the chat page advice
        // (custom reply bar items, custom message views, hidden heads or names) that the SDK's
        // chat screen applies.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                ((YWConversationServiceImpl) kit.getConversationService()).send(conversation,
                        new YWMessage(conversation.getConversationId(), kit.getUserId(), YWMessage.SUB_TYPE_TEXT, text));
                input.setText("");
                refresh();
            }
        });
        refresh();
    }

    private void refresh() {
        adapter.clear();
        for (YWMessage m : conversation.getMessageLoader().getMessages()) {
            adapter.add(m.getAuthorUserId() + ": " + m.getMessageBody().getContent());
        }
    }
}
