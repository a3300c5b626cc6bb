/*
 * Supplies the conversation list's look: a custom title bar, an empty-state view, fixed logo and
 * background resources, and white as the pinned-row color. On every resume it looks up the
 * conversation with the ADMIN account and pins it to the top of the list. Item views and item view
 * types are left to the base class.
 */
package net.ixrito.wkzjapp.alichat.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.helper.ConstantHelper;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;

/**
 * 会话列表可自定义的内容，比如可以自定义会话列表Title、空视图等
 */
public class ConversationListUICustom extends IMConversationListUI {


	/**
	 * Only its length is read, declaring two custom item view types.
	 */
	private final int[] viewTypeArray = {
			0,1};

	public ConversationListUICustom(Pointcut mPointcut) {
		super(mPointcut);
	}

	@Override
	public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) {
		// The throwaway RelativeLayout is passed as parent only so the root's layout params are
		// resolved; attachToRoot is false, so the title view is returned unattached.
		RelativeLayout titleLayout = (RelativeLayout) inflater.inflate(R.layout.custom_conversation_list_title, new RelativeLayout(context), false);
		return titleLayout;
	}

	@Override
	public int getCustomItemViewTypeCount() {
		return this.viewTypeArray.length;
	}

	@Override
	public View getCustomEmptyViewInConversationUI(Context context) {
		return View.inflate(context, R.layout.empty_conversation_view, null);
	}
	@Override
	public int getCustomItemViewType(YWConversation conversation) {
		return super.getCustomItemViewType(conversation);
	}

	@Override
	public int getTribeConversationHead(Fragment fragment, YWConversation conversation) {
		return R.drawable.class_default_logo;
	}

	@Override
	public View getCustomItemView(Fragment fragment, YWConversation ywConversation, View view, int i, YWContactHeadLoadHelper ywContactHeadLoadHelper, ViewGroup viewGroup) {
		return super.getCustomItemView(fragment,ywConversation,view,i,ywContactHeadLoadHelper,viewGroup);
	}

	@Override
	public void onResume(Fragment fragment) {
		super.onResume(fragment);
		// Pinning is repeated on each resume rather than done once, using the conversation service
		// of the IM kit held by the shared LoginSampleHelper instance.
		IYWConversationService conversationService = LoginSampleHelper.getInstance().getIMKit().getConversationService();
		YWConversation conversation = conversationService.getConversation(ConstantHelper.ADMIN);
		conversationService.setTopConversation(conversation);

	}

	@Override
	public String getCustomTopConversationColor() {
		return "#FFFFFF";
	}

	@Override
	public int getCustomBackgroundResId() {
		return R.color.theme_main_background;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState, final Fragment fragment) {
		super.onActivityCreated(savedInstanceState, fragment);
	}

}
