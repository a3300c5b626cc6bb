/*
 * Installs the IM SDK's contact callbacks once the IM kit exists. Head clicks open a chat, show a
 * toast when the id is the current user's, or open the tribe member list, and a profile callback
 * supplies contact names and avatars. For accounts marked for special handling, that callback
 * serves from a static cache, inserts a placeholder, fetches the real profile asynchronously and
 * then notifies the contact service. isNeedSpecialHandleAccount returns false for every account,
 * so the callback returns null for all users. Nothing is installed when the local-profile switch
 * is off or no kit exists yet.
 */
package net.ixrito.wkzjapp.alichat.helper;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.utility.IMNotificationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.wkzjapp.alichat.tribe.TribeMembersActivity;
import net.ixrito.wkzjapp.alichat.util.AliCommonUtils;

/**
 * 获取用户数据信息类
 * 如果需要定制头像或用户昵称的点击事件，可以在initProfileCallback方法中设置
 */
public class UserProfileSampleHelper  {
    private static final String TAG=UserProfileSampleHelper.class.getSimpleName();
    /**
     * Maps user id to contact, static and shared by all callbacks; it holds either a placeholder
     * during a fetch or the fetched profile.
     */
    private static Map<String,IYWContact> mUserInfo= new HashMap<>();
    //如果采用本地化头像，修改这个开关
    private static boolean enableUseLocalUserProfile = true;

    /**
     * 数据接口设置接口，可以实现点击头像的动作，又可以获取用户数据信息接口
     */
    public static void initProfileCallback() {
        if (enableUseLocalUserProfile) {
            YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
            if (imKit != null) {
                final IYWContactService contactManager = imKit.getContactService();

                //设置聊天界面头像点击事件
                contactManager.setContactHeadClickListener(new IYWContactHeadClickListener() {

                    @Override
                    public void onUserHeadClick(Fragment fragment, YWConversation conversation, String userId, String appKey, boolean isSameTribeMember) {
                                                // 可自定义点击头像的动作
                        if (AliCommonUtils.isCurrentUser(userId)) {
                            // An id equal to the current user gets a toast instead of a chat with
                            // itself.
                            IMNotificationUtils.getInstance().showToast(fragment.getActivity(),"不支持和自己聊天");
                        } else {// 打开聊天页面
                            Intent chattingIntent;
                            // The intent is built from the clicked user's id and app key and is
                            // started from the fragment, not its activity.
                            chattingIntent = LoginSampleHelper.getInstance().getIMKit().getChattingActivityIntent(userId, appKey);
                            fragment.startActivity(chattingIntent);
                        }
                    }

                    @Override
                    public void onCustomHeadClick(Fragment fragment,
                                                  YWConversation conversation) {
                        
                    }

                    @Override
                    public void onTribeHeadClick(Fragment fragment,
                                                 YWConversation conversation, final long tribeId) {
                        //打开群成员界面
                        Intent intent = new Intent(fragment.getActivity(),TribeMembersActivity.class);
                        // The tribe id goes in as a long extra named tribe_id, so the receiving
                        // screen has to read it with getLongExtra to get the value back.
                        intent.putExtra("tribe_id",tribeId);
                        fragment.getActivity().startActivity(intent);
                    }
                });

                //头像和用户名异步获取
                contactManager.setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {

                    @Override
                    public IYWContact onFetchContactInfo(final String userid, final String appKey) {
                        // Stays null, and is returned as null, for any account not marked for
                        // special handling.
                        IYWContact iywContact = null;
                        //判断是否需要特殊处理
                        if (isNeedSpecialHandleAccount(userid, appKey)) {//需要头像异步加载
                            iywContact = mUserInfo.get(userid);
                            if (iywContact != null) {
                                YWLog.d(TAG+"@profile", "onFetchContactInfo Hit! "+iywContact.toString());
                            }else{
                                // The placeholder uses the user id as its display name and has no
                                // avatar; caching it before the fetch makes repeated calls during
                                // the fetch hit the cache instead of starting more fetches.
                                iywContact = new UserInfo(userid,null ,userid,appKey);
                                mUserInfo.put(userid, iywContact);
                                //获取用户昵称和用户头像
                                List<String> uids = new ArrayList<>();
                                uids.add(userid);
                                YWLog.d(TAG+"@profile", "onFetchContactInfo Not-Hit! fetchUserProfile "+userid);
                                contactManager.fetchUserProfile(uids, appKey, new IWxCallback() {
                                    @Override
                                    public void onSuccess(Object... result) {
                                        // Only the first profile of a non-empty result list is
                                        // used; an empty or missing result leaves the placeholder
                                        // in place.
                                        if (result != null && result.length > 0) {
                                            List<YWProfileInfo> wxContactProfiles = (List<YWProfileInfo>)result[0];
                                            if (wxContactProfiles.size() > 0) {
                                                YWProfileInfo wxContactProfile = wxContactProfiles.get(0);
                                                IYWContact userInfo = new UserInfo(wxContactProfile.nick, wxContactProfile.icon,userid,appKey);
                                                // The placeholder is removed under the requested id
                                                // and the profile is stored under the id the server
                                                // returned; when both are the same, e.g. u1
                                                // requested and u1 returned, this simply replaces
                                                // the entry.
                                                mUserInfo.remove(userid);
                                                mUserInfo.put(wxContactProfile.userId, userInfo);
                                                YWLog.d(TAG+"@profile","fetchUserProfile notifyContactProfileUpdate! "+userInfo.toString());
                                                // Lets the contact service refresh this user; a
                                                // later onFetchContactInfo for the same id then hits
                                                // the cache.
                                                contactManager.notifyContactProfileUpdate(userInfo.getUserId(),appKey);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(int errCode, String errMsg) {
                                        // Removing the placeholder on failure lets the next lookup
                                        // start a new fetch.
                                        mUserInfo.remove(userid);
                                    }

                                    @Override
                                    public void onProgress(int progress) {
                                    }
                                });
                            }
                        }
                        return iywContact;
                    }

                    @Override
                    public Intent onShowProfileActivity(String userid, String appKey) {
                        return null;
                    }

                    @Override
                    public void updateContactInfo(Contact a) {

                    }

                });
            }
        }

    }

    //目前没有需要特殊处理的账号
    private static boolean isNeedSpecialHandleAccount(String userid,String appkey) {
        // Returns false for every account, which keeps the cache-and-fetch branch above from
        // running.
        return false;
    }
    /**
     * Contact value handed to the SDK, whose nick, avatar path, user id and app key are set only
     * in the constructor. Arguments come in the order nick, avatar, user id, app key, and the
     * placeholder passes the user id as the nick.
     */
    private static class UserInfo implements IYWContact {
        private String mUserNick, mAvatarPath, mUserId, mAppKey;
        private int mLocalResId;
        public UserInfo(String nickName, String avatarPath, String userid, String appKey) {
            mUserNick = nickName;
            mAvatarPath = avatarPath;
            mUserId = userid;
            mAppKey = appKey;
        }

        @Override
        public String getAppKey() {
            return mAppKey;
        }

        @Override
        public String getAvatarPath() {
            // A non-zero mLocalResId would be returned as its decimal string, e.g. 42 as "42"; the
            // constructor leaves it at 0, so mAvatarPath is returned.
            return mLocalResId != 0 ? ("" + mLocalResId) : mAvatarPath;
        }

        @Override
        public String getShowName() {
            return mUserNick;
        }

        @Override
        public String getUserId() {
            return mUserId;
        }

        @Override
        public String toString() {
            return "UserInfo{" +
                    "mUserNick='" + mUserNick + '\'' +
                    ", mAvatarPath='" + mAvatarPath + '\'' +
                    ", mUserId='" + mUserId + '\'' +
                    ", mAppKey='" + mAppKey + '\'' +
                    ", mLocalResId=" + mLocalResId +
                    '}';
        }
    }
    
}
