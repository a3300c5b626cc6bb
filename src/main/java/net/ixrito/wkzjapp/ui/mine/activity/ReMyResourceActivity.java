/*
 * Shows the user's resources on two tabs, a full list and a category list, and runs an edit mode
 * on the first tab in which a select-all bar replaces the title bar and tabs. initView sets up the
 * header, then the tabs and fragment list, then the pager. On every page change the title bar's
 * right icon is re-pointed: on page 0 it toggles edit mode, and on page 1 it opens
 * CreateSortActivity. The edit state itself lives in myResourceFragment, which changeMode asks for
 * its mode before telling it to switch.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Mode;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.ui.mine.fragment.MyResourceFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.MyResourceSortFragment;
import net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager;

public class ReMyResourceActivity extends BaseActivity {

    /**
     * Two titles for two pages; their order must match the order in which initTabFrag adds the
     * fragments.
     */
    private static final String[] TITLES = {"全部", "我的分类"};
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tl)
    CommonTabLayout tl;
    @Bind(R.id.vp)
    NoScrollViewPager vp;
    @Bind(R.id.rl_edit_top)
    RelativeLayout rl_edit_top;
    @Bind(R.id.cb_choose_all)
    CheckBox cb_choose_all;

    /**
     * These fields hold whichever instances the pager actually shows, because instantiateItem
     * overwrites them, so calls like chooseAll reach the attached fragment.
     */
    private MyResourceFragment myResourceFragment;
    private MyResourceSortFragment myResourceSortFragment;

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_re_my_resource;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        initHeader();

        initTabFrag();
        initViewPager();
    }

    private void initViewPager() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter may hand back a fragment the FragmentManager already holds,
                // such as one restored after recreation, instead of calling getItem. Storing that
                // instance in the list and fields keeps later calls off a detached copy.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                // Only two pages exist, so any position other than 0 is the sort fragment; adding
                // a page would break this cast.
                if (position == 0) {
                    myResourceFragment = (MyResourceFragment) fragment;
                } else {
                    myResourceSortFragment = (MyResourceSortFragment) fragment;
                }
                return fragment;
            }

        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tl.setCurrentTab(position);
                // The header icon and its action follow the page: the edit toggle on the list
                // page, and an add button on the category page.
                if (position == 0) {
                    ntb.setRightImagSrc(R.drawable.modify_all);
                    ntb.setOnRightImagListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setConcurrenceView(view);
                            changeMode();
                        }
                    });

                } else {
                    ntb.setRightImagSrc(R.drawable.ic_add);

                    ntb.setOnRightImagListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setConcurrenceView(v);
                            Intent intent = new Intent(ReMyResourceActivity.this, CreateSortActivity.class);
                            intent.putExtra("content", "");
                            intent.putExtra("type", 515);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void initTabFrag() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            CustomTabEntity tabEntity = new TabEntity(TITLES[i], 0, 0);
            tabEntities.add(tabEntity);
        }

        tl.setTabData(tabEntities);
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The fields are null on first run, so both fragments are created here; instantiateItem
        // may later replace them.
        if (myResourceFragment == null) {
            myResourceFragment = new MyResourceFragment();
        }
        if (myResourceSortFragment == null) {
            myResourceSortFragment = new MyResourceSortFragment();
        }

        fragments.add(myResourceFragment);
        fragments.add(myResourceSortFragment);
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.my_resource));

        // Page 0 shows first and onPageSelected fires only on a change, so the header installs
        // page 0's edit icon and action itself.
        ntb.setRightImagSrc(R.drawable.modify_all);

        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                changeMode();
            }
        });
    }


    @OnClick({R.id.tv_complete, R.id.cb_choose_all})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_complete:
                changeMode();
                break;
            case R.id.cb_choose_all:
                // Hands the box's checked state, as it stands after the click, to the list
                // fragment.
                myResourceFragment.chooseAll(cb_choose_all.isChecked());
                break;
        }
    }

    private void changeMode() {
        // The branch is chosen by the mode being left. From NORMAL the screen enters editing: the
        // edit bar replaces the title bar, the tabs are removed and swipes are locked. From any
        // other mode it restores them. The fragment is switched only afterwards, so this check
        // reads its old mode.
        if (myResourceFragment.getMode() == Mode.NORMAL) {
            // INVISIBLE keeps the title bar's space in the layout, whereas GONE on the tabs frees
            // theirs.
            ntb.setVisibility(View.INVISIBLE);
            rl_edit_top.setVisibility(View.VISIBLE);
            tl.setVisibility(View.GONE);
            vp.setNoScroll(true);
        } else {
            ntb.setVisibility(View.VISIBLE);
            rl_edit_top.setVisibility(View.INVISIBLE);
            tl.setVisibility(View.VISIBLE);
            vp.setNoScroll(false);
        }

        myResourceFragment.changeMode();
    }

    /**
     * Lets other code mirror selection into the select-all box; setChecked does not fire the click
     * listener, so this does not call chooseAll again.
     */
    public void setAllCheck(boolean isCheck) {
        cb_choose_all.setChecked(isCheck);
    }


}
