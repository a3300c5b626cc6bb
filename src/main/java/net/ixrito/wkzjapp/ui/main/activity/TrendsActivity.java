/*
 * Activity that shows a ViewPager filled from a list of fragments built in code. initView fills
 * the list first and then sets an adapter that reads the same list on demand. At present the list
 * holds a single TrendsFragment page. getLaunchIntent gives callers an explicit intent for opening
 * this screen.
 */
package net.ixrito.wkzjapp.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.main.fragment.TrendsFragment;

public class TrendsActivity extends BaseActivity {

    @Bind(R.id.vp)
    ViewPager vp;

    /**
     * Shared with the adapter, which reads size and items from this same list rather than a copy.
     */
    private List<Fragment> fragments = new ArrayList<>();
    public static Intent getLaunchIntent(Context from){
        return new Intent(from,TrendsActivity.class);
    }
    @Override
    public int getLayoutId() {
        return R.layout.act_trends;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initFragment();
        initVp();
    }

    private void initVp() {
        // The adapter is built on the support fragment manager, so the pages are support-library
        // fragments.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

        });
    }

    private void initFragment() {
        fragments.add(TrendsFragment.newInstance());
    }


}
