// Stand-in for the infinite-cycle pager library's HorizontalInfiniteCycleViewPager (the library is
// not served by any registry): an androidx ViewPager that repeats its adapter's pages in both directions.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * setAdapter wraps the given adapter so the pager holds CYCLES copies of its pages and starts in
 * the middle copy; getAdapter() therefore returns the wrapper, and getCurrentItem() is a wrapped
 * position. getRealItem() is the index into the given adapter.
 */
public class HorizontalInfiniteCycleViewPager extends ViewPager {

    private static final int CYCLES = 1000;

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Accepted only: page scrolls use the ViewPager's own animation. */
    public void setInterpolator(Interpolator interpolator) {
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(new CycleAdapter(adapter));
        setCurrentItem(adapter.getCount() * (CYCLES / 2), false);
    }

    /** The index into the given adapter's pages of the page shown now (0 when it has none). */
    public int getRealItem() {
        int count = ((CycleAdapter) getAdapter()).inner.getCount();
        return count == 0 ? 0 : getCurrentItem() % count;
    }

    /** Shows the inner adapter's pages CYCLES times over, passing it the real positions. */
    private static class CycleAdapter extends PagerAdapter {
        final PagerAdapter inner;

        CycleAdapter(PagerAdapter inner) {
            this.inner = inner;
            // The inner adapter's notifyDataSetChanged reaches the pager through this wrapper.
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        private int real(int position) {
            int count = inner.getCount();
            return count == 0 ? position : position % count;
        }

        @Override
        public int getCount() {
            return inner.getCount() * CYCLES;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return inner.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return inner.instantiateItem(container, real(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            inner.destroyItem(container, real(position), object);
        }

        @Override
        public int getItemPosition(Object object) {
            // A real position cannot be mapped back to one copy, so only "rebuild" is passed on.
            return inner.getItemPosition(object) == POSITION_NONE ? POSITION_NONE : POSITION_UNCHANGED;
        }
    }
}
