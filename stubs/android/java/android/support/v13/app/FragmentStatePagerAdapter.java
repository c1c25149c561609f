/*
 * Stand-in for android.support.v13.app.FragmentStatePagerAdapter of com.android.support:support-v13,
 * which no registry serves: the pager of FragmentPagerAdapter, but a page's fragment is removed when
 * the page leaves and made anew by getItem when it comes back.
 */
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends FragmentPagerAdapter {

    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    Fragment findPage(String tag) {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mCurTransaction.remove((Fragment) object);
    }
}
