// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): the screen that holds the conversation list fragment.
package com.alibaba.mobileim.kit.conversation;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.mobileim.YWIMKit;

public class ConversationActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(View.generateViewId());
        setContentView(root);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(root.getId(), ConversationListFragment.newInstance(
                            getIntent().getStringExtra(YWIMKit.EXTRA_USER_ID),
                            getIntent().getStringExtra(YWIMKit.EXTRA_APP_KEY)))
                    .commit();
        }
    }
}
