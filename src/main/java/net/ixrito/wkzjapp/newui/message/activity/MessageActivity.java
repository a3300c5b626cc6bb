/*
 * Shows the chat conversation list under a title bar: initView sets the title and a back button
 * that closes the screen, then adds the conversation fragment from the IM kit into the fl_frg
 * container. The tb field must be bound before initView runs, since initHeader uses it.
 */
package net.ixrito.wkzjapp.newui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.Bind;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class MessageActivity extends BaseActivity {
    @Bind(R.id.tb)
    TitleBar tb;

    /**
     * Callers start this screen with the returned intent; it carries no extras.
     */
    public static Intent getLaunchIntent(Context mContext) {
        return new Intent(mContext,MessageActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_act_message;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    /**
     * No presenter is set up; the screen only hosts the conversation fragment.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        initFrg();
    }

    private void initFrg() {
        // The fragment is taken from the IM kit held by the LoginSampleHelper singleton.
        Fragment conversationListFragment = LoginSampleHelper.getInstance().getIMKit().getConversationFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_frg,conversationListFragment);
        transaction.commit();
        transaction.show(conversationListFragment);
    }

    private void initHeader() {
        tb.setTitleText(getString(R.string.message));
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
