package br.com.dorvetia.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments. getItem returns the list's own instances; after a
 * rotation the pager shows the pages its fragment manager restored, which instantiateItem
 * returns. Each page's tab title is its "TITULO" argument.
 */
public class DefaultFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public DefaultFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getArguments().getString("TITULO");
    }
}
