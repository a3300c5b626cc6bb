package net.ixrito.wkzjapp.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter for the pages of one class. The pages come either as fragments or as the
 * fragments' IBottom interfaces, so each element is taken as a Fragment.
 */
public class ClassDetailAdapter extends FragmentPagerAdapter {

    /**
     * The list is kept by reference, not copied, so getCount and getItem read the caller's list as
     * it is at each call.
     */
    private List<?> fragments;

    public ClassDetailAdapter(FragmentManager fm, List<?> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A non-Fragment element throws ClassCastException here.
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
