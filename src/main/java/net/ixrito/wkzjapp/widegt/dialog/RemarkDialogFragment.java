/*
 * A dialog fragment with no title for remarking on a class member. It shows a header with the user
 * name, a CommonTabLayout kept in step with a two-page ViewPager, a link handling the class id and
 * a close icon. newInstance stores the class id and name as arguments, and onCreateView reads them
 * back. onViewCreated looks up the views and runs initView, which sets up tabs, fragments, pager
 * and listeners in that order.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberCreatorRemarkActivity;
import net.ixrito.wkzjapp.newui.classmember.fragment.ClassMemberImproveFragment;
import net.ixrito.wkzjapp.utils.ResArrayUtils;

/**
 * Description: 点评
 */
public class RemarkDialogFragment extends DialogFragment {
    private TextView tv_look_expre;
    private ImageView iv_close;
    private CommonTabLayout ctl;
    private String[] tabArray;

    private ViewPager vp;
    private TextView tv_edit_student;

    /**
     * Comes from the arguments, and is 0 if none was stored.
     */
    private int clsid;
    private List<Fragment> fragments;
    private String username;


    public static RemarkDialogFragment newInstance(int clsid,String username) {

        RemarkDialogFragment remarkDialogFragment = new RemarkDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("clsid", clsid);
        bundle.putString("name",username);
        remarkDialogFragment.setArguments(bundle);
        return remarkDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The feature request has to happen before the layout is inflated into the dialog; outside
        // touches are disabled, so only the close icon or the back key dismisses it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.remark_dialog_fragment, container);
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        clsid = arguments.getInt("clsid", 0);
        username=arguments.getString("name");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tv_remark_name = (TextView) view.findViewById(R.id.tv_remark_name);
        // Prefix concatenated with the name; a missing name argument leaves username null, and the
        // header then shows "null" after the prefix.
        tv_remark_name.setText("点评"+username);
        ctl = (CommonTabLayout) view.findViewById(R.id.ctl);
        vp = (ViewPager) view.findViewById(R.id.vp);
        tv_look_expre = (TextView) view.findViewById(R.id.tv_look_expre);
        tv_edit_student = (TextView) view.findViewById(R.id.tv_edit_student);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        initView();
    }

    private void initView() {

        // initFragment must run before initVp, because the pager adapter and offscreen limit read
        // the fragment list.
        initTab();
        initFragment();
        initVp();
        onClick();
    }

    private void onClick() {

        tv_look_expre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the class id read from the arguments along with a fixed 5.
                ClassMemberCreatorRemarkActivity.getLaunchIntent(getActivity(), clsid, 5);

            }
        });

        tv_edit_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon is the only on-screen way out, because touches outside were
                // disabled in onCreateView.
                dismiss();
            }
        });
    }

    private void initVp() {

        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page index equals list index: position 0 holds the fragment created with 2,
                // position 1 the one created with 1.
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
                // Swiping a page moves the tab indicator; onTabSelect handles the other direction.
                ctl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The limit equals the page count, so both page fragments stay alive while the other is
        // shown instead of being rebuilt.
        vp.setOffscreenPageLimit(fragments.size());
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        // This order fixes which fragment sits under each tab, since tab i selects page i.
        fragments.add(ClassMemberImproveFragment.newInstance(clsid, 2));
        fragments.add(ClassMemberImproveFragment.newInstance(clsid, 1));
    }

    private void initTab() {
        // Tab titles come from a resource array, one TabEntity per title with both icon ids set to
        // 0.
        tabArray = ResArrayUtils.getRemarkTabArray(getActivity());
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for (int i = 0; i < tabArray.length; i++) {
            TabEntity e = new TabEntity(tabArray[i], 0, 0);
            tabList.add(e);
        }

        ctl.setTabData(tabList);
        ctl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping tab i shows page i of the ViewPager.
                vp.setCurrentItem(position);
            }

            // Reselecting the current tab does nothing.
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

}
