/*
 * Drives the class tab's group chat end to end, starting from the main activity that ClassTabTest
 * provides. A signed-in user picks a class, opens the chat, sends a message and opens the tribe's
 * members. The test then opens the conversation list and the tribe system notice. Each screen is
 * opened by a click in the one before it, so the steps must run in this order. The helper finds
 * views by type where they carry no text to look them up by.
 */
package net.ixrito.wkzjapp.alichat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.kit.chat.ChattingActivity;

import org.junit.Test;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.tribe.TribeMembersActivity;
import net.ixrito.wkzjapp.alichat.tribe.TribeSystemMessageActivity;
import net.ixrito.wkzjapp.newui.main.fragment.ClassTabTest;
import net.ixrito.wkzjapp.newui.message.activity.MessageActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The class's group chat from the class tab, over the IM stand-in: the IM sign-in, a message sent
 * and kept, the tribe's members, the conversation list under 消息 and the tribe system messages.
 */
public class GroupChatTest extends ClassTabTest {

    @Test
    public void messageSentInTheGroupChatShowsEverywhere() throws Exception {
        openSignedIn();
        chooseClass(1, "三年级二班");
        tapTab(R.id.tv_group_chat);
        // The chat is taken as the activity that the tab click started from main.
        ChattingActivity chat = startNext(main, ChattingActivity.class);
        View chatRoot = chat.getWindow().getDecorView();
        ((EditText) first(chatRoot, EditText.class)).setText("大家好");
        withText(chatRoot, "发送").performClick();
        idle();
        // The sent line is shown prefixed with the sender's user id, 1001 for the signed-in user.
        assertNotNull(withText(chatRoot, "1001: 大家好"));

        withText(chatRoot, "群聊 7001").performClick();
        TribeMembersActivity members = startNext(chat, TribeMembersActivity.class);
        until(() -> withText(members.getWindow().getDecorView(), "1001") != null);

        tapTab(R.id.fl_sys_msg);
        MessageActivity messages = startNext(main, MessageActivity.class);
        ListView list = (ListView) first(messages.getWindow().getDecorView(), ListView.class);
        // Rows are matched on their whole text, title and last message joined by a newline, so
        // this passes only once the sent message has reached the conversation list.
        until(() -> withText(list, "群聊 7001\n大家好") != null);
        View system = withText(list, "群系统消息\n1001 加入了群 7001");
        // performItemClick needs the row's adapter position, which getPositionForView maps back
        // from the row view.
        list.performItemClick(system, list.getPositionForView(system), 0);
        TribeSystemMessageActivity notices = startNext(messages, TribeSystemMessageActivity.class);
        assertTrue(withText(notices.getWindow().getDecorView(), "1001 加入了群 7001").isShown());
    }

    /**
     * Searches depth-first in child order, checking the root itself first, so the first match in
     * drawing order wins; returns null when no view in the tree is of the class.
     */
    private static View first(View root, Class<?> cls) {
        if (cls.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
