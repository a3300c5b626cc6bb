/*
 * Screen for picking resources to assign. It shows one AssignResourceFragment inside a ViewPager
 * and a label with the number chosen, and it opens other screens to edit the choice or to release
 * it. The choice is held in two static lists that other classes can reach by name. onResume copies
 * the list size into the label, and the lists are emptied only when the screen is finishing. A
 * release-success event from mRxManager closes the screen.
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
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.ui.classes.fragment.AssignResourceFragment;

import rx.functions.Action1;

/**
 * @描述 布置课堂资源
 */
public class AssignResourceActivity extends BaseActivity {
    /**
     * This is static, so the chosen items outlive any one instance of the screen. onResume shows
     * this list's size.
     */
    public static ArrayList<Resource> chooseResourceList = new ArrayList<>();
    /**
     * The assign button checks this list, not chooseResourceList, to decide whether anything has
     * been chosen.
     */
    public static ArrayList<Integer> chooseResourceIdList = new ArrayList<>();
    @Bind(R.id.tv_resource_num)
    AppCompatTextView tv_resource_num;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.vp)
    ViewPager vp;

    private AssignResourceFragment assignResourceFragment;
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.act_assign_resource;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // onMsg runs first so the close handler is in place early. initFragment must run before
        // initViewPager because the adapter's getCount reads fragments, which gives a single page
        // here.
        onMsg();
        initHeader();
        initFragment();
        initViewPager();
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.release_resource_one_line));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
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

    private void initFragment() {
        // On the first call the field is null and the list is empty, so contains returns false and
        // the fragment is created. A repeat call finds it already present and adds nothing.
        if (!fragments.contains(assignResourceFragment)) {
            assignResourceFragment = new AssignResourceFragment();
            fragments.add(assignResourceFragment);
        }
    }

    private void onMsg() {
        // The handler finishes this screen whenever a ReleaseEven arrives under this tag, so a
        // successful release does not come back here.
        mRxManager.on("release_resource_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven releaseEven) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_assign, R.id.tv_edit})
    public void click(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            // With an empty id list, a short prompt asking the user to choose resources appears
            // and nothing opens. With, say, two ids, the release screen starts.
            case R.id.tv_assign:
                if (chooseResourceIdList.size() == 0) {
                    ToastUitl.showShort("请选择要共享的资源");
                } else {
                    assignResource();
                }
                break;
            case R.id.tv_edit:
                editResource();
                break;
        }
    }

    private void editResource() {
        Intent intent = new Intent(this, SelectedResourceActivity.class);
        startActivity(intent);
    }

    private void assignResource() {
        Intent intent = new Intent(this, ReleaseClassShareActivity.class);
        // The type extra marks this as a resource assignment. The tiny-class screen opens the same
        // activity with "assign_tiny_class".
        intent.putExtra("type", "assign_resource");
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return, such as coming back from SelectedResourceActivity, so edits
        // made there show up. The leading "" makes a String, because a bare int would select the
        // setText overload that reads a string resource id.
        tv_resource_num.setText("" + chooseResourceList.size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing when the screen finishes means a later visit starts with no selection, while a
        // recreate (such as a rotation) keeps it; any screen still reading the lists after the
        // finish sees them empty.
        if (isFinishing()) {
            clear();
        }
    }

    /**
     * 更新资源数量
     *
     * @param num
     */
    public void updateResourceNum(int num) {
        // The same conversion as in onResume: 5 becomes the text "5" rather than a resource id
        // lookup.
        tv_resource_num.setText("" + num);
    }

    /**
     * Empties both static lists. onDestroy calls this only when the screen is finishing.
     */
    public void clear() {
        chooseResourceList.clear();
        chooseResourceIdList.clear();
    }


}
