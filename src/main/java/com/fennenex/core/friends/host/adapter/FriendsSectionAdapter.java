/*
 * Supplies the two pages of the friends pager. Position 1 builds the helps fragment and every
 * other position builds the your-friends fragment. Each fragment is created once and then served
 * from a per-position cache. Page titles follow the same position split, read through Lang and
 * upper-cased.
 */
package com.fennenex.core.friends.host.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.friends.sections.helps.Helps;
import com.fennenex.core.friends.sections.yourfriends.YourFriends;
import com.fennenex.data.Lang;

/**
 * Esta clase funciona como adaptador del {@link ViewPager} que contiene las distintas pestañas
 * function de amigos
 * @see Fragment
 * @see CommonFragment
 * @see SparseArray<>
 */
public class FriendsSectionAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds the fragments built by getItem, keyed by pager position. No entry is ever removed, so
     * a position keeps returning the same instance for the life of this adapter.
     */
    private SparseArray<CommonFragment> cache = new SparseArray<>();

    public FriendsSectionAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        if(cache.get(position) != null)
        {
            return cache.get(position);
        }

        CommonFragment fragment;

        // Since getCount is 2, only positions 0 and 1 arrive here, and 0 falls to the default
        // branch.
        switch(position)
        {
            case 1:
                fragment = Helps.newInstance();
                break;
            default:
                fragment = YourFriends.newInstance();
                break;
        }

        cache.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;

        switch (position)
        {
            case 1:
                title = Lang.get("socios", "ayudas");
                break;
            default:
                title = Lang.get("socios", "tus_amigos");
                break;
        }

        // Upper-casing uses the device's default locale.
        return title.toUpperCase();
    }
}
