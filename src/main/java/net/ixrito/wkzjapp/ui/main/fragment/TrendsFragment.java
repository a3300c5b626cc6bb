/*
 * Shows a two-tab screen. A logged-in user switches between a TrendsDetailFragment and a
 * conversation fragment from the IM kit, both stacked in fl_trends. Otherwise the screen shows an
 * empty view whose tips link opens account input. initView subscribes to "login" and "logout"
 * events on mRxManager, then picks the content or empty state. The radio group's listener drives
 * the show/hide transactions. initFragment must run before showTrends or showTrendsMsg, because
 * those use both child fragments.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.manager.JumpManager;

import rx.functions.Action1;

public class TrendsFragment extends BaseFragment {
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.fl_trends)
    FrameLayout fl_trends;
    @Bind(R.id.fake_status_bar)
    View fake_status_bar;

    /**
     * Null until initFragment runs, and replaced on every later initFragment call.
     */
    private TrendsDetailFragment trendsDetailFragment;
    private Fragment conversationFragment;

    public static Fragment newInstance() {
        return new TrendsFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_trends;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        setStatusBar();

        // Subscribing first means a later login or logout is handled whichever state is shown at
        // first.
        onMsg();

        if (isLogin()){
            showData();
        }else{
            showEmpty();
        }

    }

    private void setStatusBar() {

        fake_status_bar.setVisibility(View.GONE);
    }

    private void showContent() {
        ll_empty.setVisibility(View.GONE);
        fl_trends.setVisibility(View.VISIBLE);

    }

    private void showEmpty() {
        ll_empty.setVisibility(View.VISIBLE);
        fl_trends.setVisibility(View.GONE);
        // The listener is removed before the check so that this programmatic check cannot trigger
        // the listener's redirect to account input for a logged-out user.
        rg.setOnCheckedChangeListener(null);
        rg.check(R.id.rb_trends);

    }

    @OnClick({R.id.tv_tips,R.id.iv_back})
    public void click(View view) {
        super.setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_tips:
                JumpManager.getInstance().toAccountInput(getActivity(),"");
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
        }
    }

    private void onMsg(){
        mRxManager.on("login", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // If rb_trends is already checked, as showEmpty leaves it, the rg.check in initRg
                // changes nothing and fires no listener. showTrends is therefore called here to
                // hide the freshly added conversation fragment.
                showContent();
                showData();
                showTrends();
            }
        });

        mRxManager.on("logout", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Only a true payload switches to the empty state; false is ignored.
                if (aBoolean){
                    showEmpty();
                }
            }
        });
    }

    private void showData() {

        showContent();
        initFragment();
        initRg();
    }

    private void initRg() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // Login state is read again on each change. A logged-out user is sent to account
                // input and the visible fragment stays as it was.
                if (!AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                } else {

                    switch (checkedId) {
                        case R.id.rb_trends:
                            showTrends();
                            break;
                        case R.id.rb_trends_msg:
                            showTrendsMsg();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // On the first call from initView, when nothing is checked yet, this fires the listener
        // and so runs showTrends.
        rg.check(R.id.rb_trends);

    }

    private boolean isLogin() {
        LoginInfo loginInfo = AppApplication.getLoginUserBean();
        return loginInfo.isLogin();
    }

    private void showTrendsMsg() {
        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        // Both fragments sit in the same container, so hiding one and showing the other swaps the
        // tab without recreating either.
        fragmentTransaction.hide(trendsDetailFragment);
        fragmentTransaction.show(conversationFragment);
        // commitAllowingStateLoss does not throw after the state has been saved, but the change
        // may then be lost when the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showTrends() {
        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        fragmentTransaction.show(trendsDetailFragment);
        fragmentTransaction.hide(conversationFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Both fragments are created fresh on each call; any pair from an earlier call is removed from
     * fl_trends in the same transaction before the new pair is added.
     */
    private void initFragment() {
        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        if (trendsDetailFragment != null) {
            fragmentTransaction.remove(trendsDetailFragment);
        }
        Fragment oldConversationFragment = conversationFragment;
        trendsDetailFragment = new TrendsDetailFragment();
        conversationFragment = LoginSampleHelper.getInstance().getIMKit()
                .getConversationFragment();
        // The IM kit may return the same instance as before. It must not be removed then, because
        // the isAdded check below would skip re-adding it and leave it detached.
        if (oldConversationFragment != null && oldConversationFragment != conversationFragment) {
            fragmentTransaction.remove(oldConversationFragment);
        }

        // A freshly created TrendsDetailFragment is not yet added, so this check only matters in
        // principle; the conversation check below can be false for a reused instance.
        if (!trendsDetailFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_trends, trendsDetailFragment);
        }
        if (!conversationFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_trends, conversationFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Using the child fragment manager ties both tab fragments to this fragment's lifecycle.
     */
    private FragmentTransaction getFragmentTransaction() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        return childFragmentManager.beginTransaction();
    }

}
