/*
 * Supplies the pages of the main fragment pager, mapping positions 0 to 3 to the bike, health,
 * find and account screens, with each page built as a new fragment when the pager asks for one.
 * The listener passed to the constructor is only stored in a field.
 */
package com.norterex.bike.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norterex.bike.RxBaseFragment;
import com.norterex.bike.fragments.BikeFragment;
import com.norterex.bike.fragments.FindFragment;
import com.norterex.bike.fragments.UserFragment;
import com.norterex.bike.fragments.health.HealthFragmentV2;
import com.norterex.bike.utils.interactive.IStatusListener;

public class NormalFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Position constants that getItem switches on, so each value must match the slot the page
     * should take in the pager.
     */
    public static final int BIKE_OF_FRAGMENT = 0;
    public static final int HEALTH_OF_FRAGMENT = 1;
    public static final int FIND_OF_FRAGMENT = 2;
    public static final int ACCOUNT_OF_FRAGMENT = 3;
    public static final int QRCODE_OF_FRAGMENT = 4;

    private IStatusListener callback;

    public NormalFragmentAdapter(FragmentManager fm,IStatusListener callback) {
        super(fm);
        this.callback = callback;
    }

    /**
     * Builds a new fragment on every call, and any position without its own case falls back to the
     * bike page; for example, position 4 also yields a BikeFragment.
     */
    @Override public Fragment getItem(int position) {
        RxBaseFragment frag;
        switch (position){
            case BIKE_OF_FRAGMENT:
                frag = new BikeFragment();
                break;
            case HEALTH_OF_FRAGMENT:
                frag = new HealthFragmentV2();
                break;
            case FIND_OF_FRAGMENT:
                frag = new FindFragment();
                break;
            case ACCOUNT_OF_FRAGMENT:
                frag = new UserFragment();
                break;
            default:
                frag = new BikeFragment();
                break;
        }
        return frag;
    }

    /**
     * Fixed at four pages, so the pager only asks for positions 0 to 3.
     */
    @Override public int getCount() {
        return 4;
    }

}
