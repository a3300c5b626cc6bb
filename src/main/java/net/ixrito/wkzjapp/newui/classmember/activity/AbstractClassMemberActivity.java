/*
 * Base screen for a class's members, with a tab bar, a pager of student, group and teacher
 * fragments, a search box and a header with back, edit and QR code actions. Subclasses read the
 * intent in getIntentData, which initView calls, and must set simpleClassInfo before calling
 * initAll. initAll registers the event handlers and builds the header, search box, tabs, fragments
 * and pager in that order. The pager page, selected tab, search hint and keyword are kept in step,
 * and the fragment list, whose order fixes each page index, is shared by the pager adapter and the
 * search handlers.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bilibili.annotation.annotation.Explain;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.SearchView;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.classes.activity.EditClassActivity;
import net.ixrito.wkzjapp.newui.classmember.fragment.ClassMemberGroupFragment;
import net.ixrito.wkzjapp.newui.classmember.fragment.ClassMemberStuFragment;
import net.ixrito.wkzjapp.newui.classmember.fragment.ClassMemberTeaFragment;
import net.ixrito.wkzjapp.newui.classmember.interf.ITabFrg;
import net.ixrito.wkzjapp.utils.ResArrayUtils;

import rx.functions.Action1;

@Explain(createtime = "18/9/19", creator = "Kestrel", desc = "班级成员基类")
public abstract class AbstractClassMemberActivity extends BaseActivity {
    @Bind(R.id.iv_classes_qr_code)
    ImageView iv_classes_qr_code;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_class_id)
    AppCompatTextView tv_class_id;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.image_right)
    ImageView image_right;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.ctl)
    CommonTabLayout ctl;
    @Bind(R.id.search_view)
    SearchView searchView;
    /**
     * Tab titles from the resource array; tab i selects pager page i.
     */
    private String[] tabArray;
    /**
     * Page fragments in pager order: students at 0, groups at 1, teachers at 2. Built in
     * initFragment and null until then.
     */
    private List<ITabFrg> fragments;
    /**
     * Class shown on this screen; initHeader reads its class id without a null check, so it must
     * be set before initAll.
     */
    protected SimpleClassInfo simpleClassInfo;

    @Override
    public int getLayoutId() {
        return R.layout.classes_class_member;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Only reads the intent here; the rest of the setup runs when the subclass calls initAll.
     */
    @Override
    public void initView() {
        getIntentData();
    }

    private void onMsg() {
        // When a member search succeeds, its keyword is echoed into the search box, and deleting
        // the class closes this screen.
        mRxManager.on("search_class_member_success", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven searchEven) {
                searchView.setKeyWord(searchEven.getKeyword());
            }
        });
        mRxManager.on("delete_class_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    protected void initSearchView() {
        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing broadcasts an empty search for the current page's type, which the
                // handler in onMsg also receives, emptying the search box.
                mRxManager.post("search_class_member_success",
                        new SearchEven("", "", fragments.get(vp.getCurrentItem()).getType()));
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 1 is the group list, which has no search screen, so only a toast is shown.
                if (vp.getCurrentItem() == 1) {
                    ToastUitl.showShort(getString(R.string.group_search_not_support));
                } else {
                    JumpManager.getInstance().toClassMemberSearch(AbstractClassMemberActivity.this,
                            fragments.get(vp.getCurrentItem()).getType());
                }

            }
        });
        // The pager opens on page 0, so the student hint is the starting one; onPageSelected
        // changes it later.
        searchView.setHint(getString(R.string.search_stu));
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    protected abstract void getIntentData();

    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(ClassMemberStuFragment.newInstance(simpleClassInfo));
        fragments.add(ClassMemberGroupFragment.newInstance(simpleClassInfo));
        fragments.add(ClassMemberTeaFragment.newInstance(simpleClassInfo));
    }

    private void initTab() {
        tabArray = ResArrayUtils.getClassMemberTabArray(this);
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        // The tab count comes from the resource array, not from fragments, and both must hold
        // three entries for tab and page indexes to line up.
        for (int i = 0; i < tabArray.length; i++) {
            TabEntity tabEntity = new TabEntity(tabArray[i], 0, 0);
            tabList.add(tabEntity);
        }
        ctl.setTabData(tabList);
        ctl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initVp() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each ITabFrg in fragments must also be a Fragment, or this cast fails.
                return (Fragment) fragments.get(position);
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
                // Changing page updates the tab highlight and shows the keyword the new page
                // keeps, so each page keeps its own search term.
                ctl.setCurrentTab(position);
                searchView.setKeyWord(fragments.get(position).getKeyword());
                // Hints follow the fragment order, and the default branch covers any index beyond
                // 2.
                switch (position) {
                    case 0:
                        searchView.setHint(getString(R.string.search_stu));
                        break;
                    case 1:
                        searchView.setHint(getString(R.string.search_class_group));
                        break;
                    case 2:
                        searchView.setHint(getString(R.string.search_tea));
                        break;
                    default:
                        searchView.setHint(getString(R.string.search_member));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With a limit equal to the page count of 3, none of the fragments is destroyed while off
        // screen.
        vp.setOffscreenPageLimit(fragments.size());
    }

    private void initHeader() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title.setText(getString(R.string.class_member));
        image_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the class edit screen only when class info exists.
                setConcurrenceView(view);
                if (isInit()) {
                    EditClassActivity.startAction(AbstractClassMemberActivity.this, simpleClassInfo);
                }

            }
        });
        iv_classes_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != simpleClassInfo) {
                    JumpManager.getInstance().
                            toClassMemberQrCode(AbstractClassMemberActivity.this, 1, simpleClassInfo);
                }
            }
        });
        // An empty or null class id hides the id text instead of showing a blank.
        if (TextUtils.isEmpty(simpleClassInfo.getClassid())) {
            tv_class_id.setVisibility(View.GONE);
        } else {
            tv_class_id.setVisibility(View.VISIBLE);
            tv_class_id.setText(simpleClassInfo.getClassid());
        }
    }

    private boolean isInit() {
        if (null == simpleClassInfo) {
            return false;
        }
        return true;
    }

    /**
     * Order matters: initFragment must run before initVp, which sizes the adapter and the
     * offscreen limit from fragments. The search listeners read fragments only on click, so they
     * can be set before it is built.
     */
    protected void initAll() {
        onMsg();
        initHeader();
        initSearchView();
        initTab();
        initFragment();
        initVp();
    }
}
