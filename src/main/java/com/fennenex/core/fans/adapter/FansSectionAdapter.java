/*
 * Serves a two-page fragment pager: position 1 is a prizes section, any other position a fans
 * section, each titled with an uppercased localized string. Instances are cached by position, so
 * getItem and instantiateItem hand out the same fragment.
 */
package com.fennenex.core.fans.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.fans.sections.fansprizesection.FansPrizesSection;
import com.fennenex.core.fans.sections.fanssection.FansSection;
import com.fennenex.data.Lang;

public class FansSectionAdapter extends FragmentStatePagerAdapter
{
    /**
     * Holds one fragment per page position; the shown code only adds or overwrites entries and
     * never removes them.
     */
    private SparseArray<CommonFragment> cache = new SparseArray<>();

    public FansSectionAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {
        if (cache.get(position) != null)
            return cache.get(position);

        CommonFragment section;
        switch (position)
        {
            case 1:
                section = FansPrizesSection.newInstance();
                break;
            default:
                section = FansSection.newInstance();
                break;
        }
        cache.put(position, section);
        return section;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The superclass may return a fragment restored from saved state without calling getItem,
        // so caching it here keeps the cache on the live instance.
        Fragment section = (Fragment) super.instantiateItem(container, position);
        cache.put(position, (CommonFragment) section);
        return section;
    }

    @Override
    public int getCount()
    {
        // Must match the cases in getItem and getPageTitle: position 0 is fans and position 1 is
        // prizes.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        switch (position)
        {
            case 1:
                return Lang.get("comun", "premios").toUpperCase();
            default:
                return Lang.get("socios", "tus_socios").toUpperCase();
        }
    }
}
