package com.fenlero.client.activity.intro;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The three pages of the registration intro; page 2 is the last one (ActRegistroIntro shows Finish
 * there).
 */
public class IntroAdapter extends FragmentPagerAdapter {
    private static final int PAGES = 3;

    public IntroAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return IntroFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return PAGES;
    }
}
