/*
 * Customizes the IM SDK's conversation list: it picks default and remote avatars, names the two
 * custom system conversations, sends clicks on the tribe system conversation to its own screen and
 * blocks long-press on the chat with the ADMIN account. Tribe avatars come from a server call
 * whose result is kept in a static per-tribe cache. The first request for a tribe returns null;
 * the async response fills the cache and asks the contact service to refresh, so a later request
 * gets the cached path. Other conversation types fall back to the base class.
 */
package net.ixrito.wkzjapp.alichat.custom;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.lib.presenter.conversation.P2PConversation;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.helper.ConstantHelper;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;
import net.ixrito.wkzjapp.alichat.tribe.TribeSystemMessageActivity;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.TribeClassThumb;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 会话列表的定制操作：默认头像、群头像、会话名称、点击与长按
 */
public class ConversationListOperationCustom extends IMConversationListOperation {
    /**
     * Maps tribe id to small thumbnail path, and is static so it outlives any one list instance. A
     * stored null reads the same as a missing entry, so a null thumbnail is fetched again on the
     * next call, while an empty string stays cached and is returned as is.
     */
    private static Map<Long,String> headPaths = new HashMap<Long, String>();

    public ConversationListOperationCustom(Pointcut mPointcut) {
        super(mPointcut);
    }


    @Override
    public int getConversationDefaultHead(Fragment fragment, YWConversation conversation) {
        // Tribe conversations get the class logo; every other type, including P2P and custom ones,
        // gets the student logo.
        if (conversation.getConversationType() == YWConversationType.Tribe) {
            return R.drawable.class_default_logo;
        }
        return R.drawable.class_default_stu_logo;
    }

    @Override
    public String getConversationHeadPath(Fragment fragment, YWConversation conversation) {
        String realPath = null;
        if (conversation.getConversationType() == YWConversationType.Tribe) {
            YWTribeConversationBody conversationBody = (YWTribeConversationBody)conversation.getConversationBody();
            final long tribeId = conversationBody.getTribe().getTribeId();
            // A cache hit returns at once; on a miss realPath stays null for this call and the
            // request below fills the cache for later calls.
            if (headPaths.get(tribeId)!= null) {
                realPath = headPaths.get(tribeId);
            } else {
                Map<String, Object> map = new HashMap<>();
                // The request body is a JSON object with the single key tribeid, e.g.
                // {"tribeid":12345} for tribe 12345.
                map.put("tribeid", tribeId);
                String json = new Gson().toJson(map);
                RequestBody rb = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
                Api.getDefault(1000)
                        .getClassThumb(rb)
                        .compose(RxSchedulers.<BaseRespose<TribeClassThumb>>io_main())
                        .subscribe(new RxSubscriber<BaseRespose<TribeClassThumb>>(fragment.getActivity(), false) {
                            @Override
                            protected void _onNext(BaseRespose<TribeClassThumb> tribeClassThumbBaseRespose) {
                                headPaths.put(tribeId, tribeClassThumbBaseRespose.getData().getThumbsmall());
                                // Only a non-empty thumbnail triggers a profile refresh, so the
                                // list is not asked to redraw for tribes that have no image.
                                if(!TextUtils.isEmpty(tribeClassThumbBaseRespose.getData().getThumbsmall())) {
                                    LoginSampleHelper.getInstance().getIMKit().getContactService().notifyContactProfileUpdate();
                                }
                            }

                            @Override
                            protected void _onError(String message) {

                            }
                        });
            }
        } else {
            realPath = super.getConversationHeadPath(fragment, conversation);
        }
        return realPath;
    }

    @Override
    public String getConversationName(Fragment fragment, YWConversation conversation) {
        if (conversation.getConversationBody() instanceof YWCustomConversationBody) {
            YWCustomConversationBody conversationBody = (YWCustomConversationBody) conversation.getConversationBody();
            // Identity must match exactly here, while onItemClick uses a prefix match.
            if (conversationBody.getIdentity().equals(ConstantHelper.SYSTEM_TRIBE_CONVERSATION)) {
                return "群系统消息";
            } else if (conversationBody.getIdentity().equals(ConstantHelper.SYSTEM_FRIEND_REQ_CONVERSATION)) {
                return "联系人系统消息";
            }
        }
        // Null for all other conversations, including custom ones with another identity.
        return null;

    }

    @Override
    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        if (conversation.getConversationType() == YWConversationType.Custom) {
            YWCustomConversationBody conversationBody = (YWCustomConversationBody) conversation.getConversationBody();
            // Returning true marks the click as handled; the friend-request conversation and other
            // custom ones return false.
            if (conversationBody.getIdentity().startsWith(ConstantHelper.SYSTEM_TRIBE_CONVERSATION)) {
                Intent tribeSystemMessageintent = new Intent(fragment.getActivity(), TribeSystemMessageActivity.class);
                fragment.getActivity().startActivity(tribeSystemMessageintent);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) {
        if (conversation instanceof P2PConversation) {
            P2PConversation p2PConversation = (P2PConversation)conversation;
            YWP2PConversationBody  body = (YWP2PConversationBody) p2PConversation.getConversationBody();
            // A long-press on the chat with the ADMIN account is consumed without calling the base
            // implementation, so no default long-press action runs for it.
            if (body.getContact().getUserId().equals(ConstantHelper.ADMIN)) {
                return true;
            }
        }
        return super.onConversationItemLongClick(fragment, conversation);
    }
}
