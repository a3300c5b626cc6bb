// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): the conversation list screen, built from the app's bound list customisations
// (title, empty view, names, clicks) over the in-memory conversations, each with its last message.
package com.alibaba.mobileim.kit.conversation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private YWIMKit kit;
    private IMConversationListUI ui;
    private IMConversationListOperation operation;
    private ArrayAdapter<YWConversation> adapter;

    public static ConversationListFragment newInstance(String userId, String appKey) {
        ConversationListFragment fragment = new ConversationListFragment();
        Bundle args = new Bundle();
        args.putString(YWIMKit.EXTRA_USER_ID, userId);
        args.putString(YWIMKit.EXTRA_APP_KEY, appKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        kit = YWAPI.getIMKitInstance(args.getString(YWIMKit.EXTRA_USER_ID), args.getString(YWIMKit.EXTRA_APP_KEY));
        ui = AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, IMConversationListUI.class);
        operation = AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, IMConversationListOperation.class);
        Context context = inflater.getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (ui != null && ui.getCustomBackgroundResId() != 0) {
            root.setBackgroundResource(ui.getCustomBackgroundResId());
        }
        View title = ui == null ? null : ui.getCustomConversationListTitle(this, context, inflater);
        if (title != null) {
            root.addView(title);
        }
        FrameLayout body = new FrameLayout(context);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ListView listView = new ListView(context);
        body.addView(listView);
        View empty = ui == null ? null : ui.getCustomEmptyViewInConversationUI(context);
        if (empty == null) {
            TextView text = new TextView(context);
            text.setText("暂无会话");
            empty = text;
        }
        body.addView(empty);
        listView.setEmptyView(empty);

        adapter = new ArrayAdapter<YWConversation>(context, android.R.layout.simple_list_item_1,
                new ArrayList<YWConversation>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is a plain text line of name and last message; the stub never asks
                // getCustomItemViewType, getCustomItemView, getConversationHeadPath or
                // getConversationDefaultHead, while the SDK uses these hooks to let the app draw
                // its own rows and avatars.
                TextView view = (TextView) super.getView(position, convertView, parent);
                List<YWMessage> messages = getItem(position).getMessageLoader().getMessages();
                view.setText(messages.isEmpty() ? nameOf(getItem(position))
                        : nameOf(getItem(position)) + "\n" + messages.get(messages.size() - 1).getMessageBody().getContent());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YWConversation conversation = adapter.getItem(position);
                if (operation == null || !operation.onItemClick(ConversationListFragment.this, conversation)) {
                    startActivity(chatIntent(conversation));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return operation != null
                        && operation.onConversationItemLongClick(ConversationListFragment.this, adapter.getItem(position));
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (ui != null) {
            ui.onActivityCreated(savedInstanceState, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ui != null) {
            ui.onResume(this);
        }
        adapter.clear();
        adapter.addAll(kit.getConversationService().getConversationList());
    }

    private android.content.Intent chatIntent(YWConversation conversation) {
        android.content.Intent intent = new android.content.Intent(getActivity(), com.alibaba.mobileim.kit.chat.ChattingActivity.class);
        intent.putExtra(YWIMKit.EXTRA_USER_ID, kit.getUserId());
        intent.putExtra(YWIMKit.EXTRA_APP_KEY, kit.getAppKey());
        intent.putExtra(YWIMKit.EXTRA_CONVERSATION_ID, conversation.getConversationId());
        return intent;
    }

    private String nameOf(YWConversation conversation) {
        String name = operation == null ? null : operation.getConversationName(this, conversation);
        if (name != null) {
            return name;
        }
        if (conversation.getConversationBody() instanceof YWP2PConversationBody) {
            return ((YWP2PConversationBody) conversation.getConversationBody()).getContact().getShowName();
        }
        if (conversation.getConversationBody() instanceof YWTribeConversationBody) {
            return "群聊 " + ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeId();
        }
        if (conversation.getConversationBody() instanceof YWCustomConversationBody) {
            return ((YWCustomConversationBody) conversation.getConversationBody()).getIdentity();
        }
        return conversation.getConversationId();
    }
}
