// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): one user's IM kit (com.alibaba.mobileim.YWIMKit): conversation list and chat
// screens of the stand-in, over conversations kept in memory in this process.
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.kit.chat.ChattingActivity;
import com.alibaba.mobileim.kit.contact.YWContactServiceImpl;
import com.alibaba.mobileim.kit.conversation.ConversationActivity;
import com.alibaba.mobileim.kit.conversation.ConversationListFragment;
import com.alibaba.mobileim.kit.conversation.YWConversationServiceImpl;
import com.alibaba.mobileim.kit.tribe.YWTribeServiceImpl;
import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.tribe.IYWTribeService;

public class YWIMKit {
    public static final String EXTRA_USER_ID = "yw_user_id";
    public static final String EXTRA_APP_KEY = "yw_app_key";
    public static final String EXTRA_CONVERSATION_ID = "yw_conversation_id";

    private final String userId;
    private final String appKey;
    private final YWConversationServiceImpl conversationService;
    private final YWContactServiceImpl contactService = new YWContactServiceImpl();
    private final YWIMCore imCore;
    private boolean enableNotification;
    private int shortcutBadger;

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
        this.conversationService = new YWConversationServiceImpl(appKey);
        this.imCore = new YWIMCore(userId);
    }

    public YWIMCore getIMCore() {
        return imCore;
    }

    public IYWLoginService getLoginService() {
        return imCore;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public IYWTribeService getTribeService() {
        return new YWTribeServiceImpl(conversationService);
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    /**
     * Only stores the flag; nothing in this stub reads it, so no message notifications are shown
     * either way, whereas the SDK's switch turns them on or off.
     */
    public void setEnableNotification(boolean enable) {
        enableNotification = enable;
    }

    public int getUnreadCount() {
        return conversationService.getAllUnreadCount();
    }

    /** The count for the launcher icon's badge; no launcher badge is drawn here. */
    public void setShortcutBadger(int count) {
        shortcutBadger = count;
    }

    public Intent getChattingActivityIntent(String targetUserId, String targetAppKey) {
        YWConversation conversation = conversationService.getOrCreateP2P(targetUserId, targetAppKey);
        return chatIntent(conversation);
    }

    public Intent getTribeChattingActivityIntent(long tribeId) {
        YWConversation conversation = conversationService.getOrCreateTribe(tribeId);
        return chatIntent(conversation);
    }

    public Intent getConversationActivityIntent() {
        Intent intent = new Intent(context(), ConversationActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_APP_KEY, appKey);
        return intent;
    }

    public Fragment getConversationFragment() {
        return ConversationListFragment.newInstance(userId, appKey);
    }

    private Intent chatIntent(YWConversation conversation) {
        Intent intent = new Intent(context(), ChattingActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_APP_KEY, appKey);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversation.getConversationId());
        return intent;
    }

    private static Context context() {
        return YWChannel.getApplication();
    }
}
