/*
 * Screen for picking tiny classes to assign, built the same way as the resource screen. A single
 * AssignTinyClassFragment sits in a ViewPager, a label shows how many are chosen, and the assign
 * button opens the release screen. The choice lives in two static lists. onResume shows their
 * count, and clear empties them on every destroy. A tiny-class release event from mRxManager
 * closes the screen.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.classes.fragment.AssignTinyClassFragment;

import rx.functions.Action1;

/**
 * @描述 布置微课资源
 */
public class AssignTinyClassActivity extends BaseActivity {
    /**
     * This is static, so other classes can reach the selection by name. onResume displays this
     * list's size.
     */
    public static ArrayList<MyTinyClass> chooseTinyClassList = new ArrayList<>();
    /**
     * The assign button checks this list's emptiness, not the tiny-class list's.
     */
    public static ArrayList<Integer> chooseTinyClassIdList = new ArrayList<>();
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.tv_resource_num)
    AppCompatTextView tv_resource_num;
    private AssignTinyClassFragment assignTinyClassFragment;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_assign_tiny_class;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The handler is registered first. fragments must be filled before initViewPager, since
        // getCount reads its size, which is one page.
        onMsg();
        initHeader();
        initFragment();
        initViewPager();
    }

    private void onMsg() {
        // Finishes this screen each time a ReleaseEven arrives under this tag.
        mRxManager.on("release_tiny_class_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven releaseEven) {
                finish();
            }
        });
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.release_tinyclass_one_line));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initFragment() {
        // The first call sees a null field and an empty list, so it creates the fragment. Later
        // calls add nothing.
        if (!fragments.contains(assignTinyClassFragment)) {
            assignTinyClassFragment = new AssignTinyClassFragment();
            fragments.add(assignTinyClassFragment);
        }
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
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the count on each return. The "" prefix passes text instead of an int resource
        // id, so 3 chosen shows "3".
        tv_resource_num.setText("" + chooseTinyClassList.size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike the resource screen, this clears on any destroy, including one followed by a
        // recreate, so the selection starts empty afterwards.
        clear();
    }

    @OnClick({R.id.tv_assign, R.id.tv_edit})
    public void click(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.tv_assign:
                // Zero ids shows a short prompt asking the user to choose, and nothing opens. Any
                // ids start the release screen.
                if (chooseTinyClassIdList.size() == 0) {
                    ToastUitl.showShort("请选择要共享的资源");
                } else {
                    assignTinyClass();
                }
                break;
            case R.id.tv_edit:
                break;
        }
    }

    private void assignTinyClass() {
        Intent intent = new Intent(this, ReleaseClassShareActivity.class);
        // Marks the request as a tiny-class assignment for ReleaseClassShareActivity.
        intent.putExtra("type", "assign_tiny_class");
        startActivity(intent);
    }

    /**
     * 更新资源数量
     *
     * @param num
     */
    public void updateTinyClassNum(int num) {
        // The "" + num conversion makes 4 display as "4".
        tv_resource_num.setText("" + num);
    }

    /**
     * Empties both static selection lists together.
     */
    public void clear() {
        chooseTinyClassIdList.clear();
        chooseTinyClassList.clear();
    }

}
