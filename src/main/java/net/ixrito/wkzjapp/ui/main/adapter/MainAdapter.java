/*
 * Pager adapter that serves fragments from one list and takes tab titles from a parallel list of
 * ClassPreview items. Both lists are used by position, so index i of each must describe the same
 * page.
 */
package net.ixrito.wkzjapp.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import net.ixrito.wkzjapp.bean.ClassPreview;

public class MainAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<ClassPreview> classDetails;

    public MainAdapter(FragmentManager fm, List<Fragment> fragments, List<ClassPreview> classDetails) {
        super(fm);
        this.fragments = fragments;
        this.classDetails = classDetails;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Page count comes from fragments only, so classDetails needs at least as many entries.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return classDetails.get(position).getClassname().length() > 5 ? classDetails.get(position).getClassname().substring(0, 5) + "..." : classDetails.get(position).getClassname();
    }


}
