/*
 * Shows two tabbed pages, a MyTFragment list and a MyTSortFragment category page, with an edit
 * mode on the list page in which a select-all bar replaces the title bar and tabs. initView runs
 * the header, then the tabs with fragments, then the pager, in that order, because the adapter
 * reads the fragment list. Each page change re-points the title bar's right icon, either to the
 * edit toggle on page 0 or to CreateSortActivity on page 1. The edit state itself is owned by
 * myTFragment.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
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
import net.ixrito.wkzjapp.ui.mine.fragment.MyTFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.MyTSortFragment;
import net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager;

public class ReMyTinyClassActivity extends BaseActivity {

    @Bind(R.id.vp)
    NoScrollViewPager vp;
    @Bind(R.id.tl)
    CommonTabLayout tl;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_complete)
    AppCompatTextView tv_complete;
    @Bind(R.id.cb_choose_all)
    CheckBox cb_choose_all;
    @Bind(R.id.rl_edit_top)
    RelativeLayout rl_edit_top;

    /**
     * Tab labels; the two entries match the two fragments added in initTabFrag, in the same order.
     */
    private String[] titles = {"全部", "我的分类"};
    /**
     * These fields point at the instances the pager has attached and are refreshed by
     * instantiateItem, so click and changeMode act on the visible list.
     */
    private MyTFragment myTFragment;
    private MyTSortFragment myTSortFragment;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_re_my_tiny_class;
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
                // The superclass reuses a fragment the FragmentManager already holds, such as one
                // restored after recreation, and only otherwise calls getItem. Writing it back
                // into the list and fields keeps them pointing at the attached instance.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                // With exactly two pages, any position but 0 is the sort page; a third page would
                // fail this cast.
                if (position == 0) {
                    myTFragment = (MyTFragment) fragment;
                } else {
                    myTSortFragment = (MyTSortFragment) fragment;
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
                // The right icon follows the page: the edit toggle on the list, and an add button
                // on the categories.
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
                            Intent intent = new Intent(ReMyTinyClassActivity.this, CreateSortActivity.class);
                            intent.putExtra("content", "");
                            intent.putExtra("type", 503);//小课我的分类
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Swiping starts locked, so pages change through the tab strip; changeMode sets this flag
        // again on each edit toggle.
        vp.setNoScroll( true);
    }

    private void initTabFrag() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            CustomTabEntity tabEntity = new TabEntity(titles[i], 0, 0);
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

        // The fields are null on first run, so fresh fragments are created here; instantiateItem
        // can later swap in attached ones.
        if (myTFragment == null) {
            myTFragment = new MyTFragment();
        }
        if (myTSortFragment == null) {
            myTSortFragment = new MyTSortFragment();
        }
        fragments.add(myTFragment);
        fragments.add(myTSortFragment);
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.my_tiny_class));
        // The first page is already selected before any listener runs, so the header installs page
        // 0's edit icon and action directly; onPageSelected fires only on later changes.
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
                myTFragment.chooseAll(cb_choose_all.isChecked());
                break;
        }
    }

    private void changeMode() {
        // The branch follows the mode being left, read before myTFragment.changeMode flips it.
        // From NORMAL the title bar turns invisible while keeping its space, the edit bar appears,
        // the tabs go GONE and swipes lock. From any other mode each step is reversed.
        if (myTFragment.getMode() == Mode.NORMAL) {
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

        myTFragment.changeMode();
    }

    /**
     * Lets other code mirror selection into the select-all box; setChecked does not fire the click
     * listener, so chooseAll is not called again.
     */
    public void setAllCheck(boolean isCheck) {
        cb_choose_all.setChecked(isCheck);
    }

}
