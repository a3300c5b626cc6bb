/*
 * Hosts the app's four main tabs in a ViewPager kept in step with a RadioGroup, and on start
 * routes whatever the launching intent carries. initView builds the pages, links the pager and the
 * tabs in both directions, and picks the first tab. Only after that does it hand any attached
 * message to JumpManager. getLaunchIntent builds that intent, so its extra keys are the ones
 * initView reads.
 */
package net.ixrito.wkzjapp.newui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.base.BaseFragmentAdapter;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.main.fragment.HomeClassFragment;
import net.ixrito.wkzjapp.newui.main.fragment.HomeFragment;
import net.ixrito.wkzjapp.newui.main.fragment.LiveMainFragment;
import net.ixrito.wkzjapp.newui.main.fragment.PersonalSpaceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: four tabs, home, live, class and personal space.
 * A push message it is given (tag_bean) goes to JumpManager, which opens the matching page; a link
 * given by an ad or the like (url) goes to the home tab, which picks a tab by it; coming from the
 * class trends (from_where is trends) shows the class tab.
 */
public class MainActivity extends BaseActivity {

    /**
     * These positions must match both the fragment order in initView and the order of the
     * RadioButtons inside rg_tab.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_LIVE = 1;
    public static final int TAB_CLASS = 2;
    public static final int TAB_SPACE = 3;

    private ViewPager vp_main;
    private RadioGroup rg_tab;

    /**
     * Any argument may be null: initView falls back to tag_data when tag_url is empty, and treats
     * a missing tag_bean as no message to route.
     */
    public static Intent getLaunchIntent(Context context, IMessage extra, String from_where, String data, String url, String adid) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tag_bean", extra);
        intent.putExtra("from_where", from_where);
        intent.putExtra("tag_data", data);
        intent.putExtra("tag_url", url);
        intent.putExtra("tag_adid", adid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_act_main;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        vp_main = (ViewPager) findViewById(R.id.vp_main);
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);

        Intent intent = getIntent();
        // tag_url wins when it is non-empty; otherwise tag_data is tried, and when both are empty
        // HomeFragment gets a null Uri.
        String url = intent.getStringExtra("tag_url");
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("tag_data");
        }
        Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance(uri));
        fragments.add(LiveMainFragment.newInstance());
        fragments.add(HomeClassFragment.newInstance());
        fragments.add(PersonalSpaceFragment.newInstance());
        // A limit of three keeps all four pages alive, so switching tabs does not rebuild them.
        vp_main.setOffscreenPageLimit(fragments.size() - 1);
        vp_main.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments));
        vp_main.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Selecting a page checks the radio at the same index, which requires every child of
            // rg_tab to be a RadioButton in tab order.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) rg_tab.getChildAt(position)).setChecked(true);
            }
        });
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int position = group.indexOfChild(group.findViewById(checkedId));
                // indexOfChild gives -1 for an id that is not among the children. The current-item
                // check stops a loop between the two listeners, since the page listener checks the
                // very radio that triggered this one.
                if (position >= 0 && vp_main.getCurrentItem() != position) {
                    vp_main.setCurrentItem(position, false);
                }
            }
        });

        String from_where = intent.getStringExtra("from_where");
        // Only "trends" opens the class tab; any other value, null included, opens home.
        if ("trends".equals(from_where)) {
            toPosition(TAB_CLASS);
        } else {
            toPosition(TAB_HOME);
        }
        IMessage iMessage = intent.getParcelableExtra("tag_bean");
        if (iMessage != null) {
            // "jpush" selects the push handler; every other source, null included, goes to the
            // chat handler.
            if ("jpush".equals(from_where)) {
                JumpManager.getInstance().handleJPush(this, iMessage, false);
            } else {
                JumpManager.getInstance().handleChat(this, iMessage, false);
            }
        }
    }

    /**
     * Switches to the tab at position.
     */
    public void toPosition(int position) {
        // Out-of-range positions are ignored rather than throwing.
        if (position < 0 || position >= rg_tab.getChildCount()) {
            return;
        }
        ((RadioButton) rg_tab.getChildAt(position)).setChecked(true);
        // Checking an already checked radio fires no change event, so the pager is moved here as
        // well, which lands on the page in every case.
        vp_main.setCurrentItem(position, false);
    }
}
