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

    private Interpolator interpolator;

    public HorizontalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Only remembered; page scrolls use the ViewPager's own animation. */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        super.setAdapter(new CycleAdapter(adapter));
        setCurrentItem(adapter.getCount() * (CYCLES / 2), false);
    }

    /** The index into the given adapter's pages of the page shown now (0 when it has none). */
    public int getRealItem() {
        PagerAdapter adapter = getAdapter();
        if (!(adapter instanceof CycleAdapter)) {
            return getCurrentItem();
        }
        int count = ((CycleAdapter) adapter).inner.getCount();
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
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            inner.setPrimaryItem(container, real(position), object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            inner.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            inner.finishUpdate(container);
        }

        @Override
        public int getItemPosition(Object object) {
            // A real position cannot be mapped back to one copy, so only "rebuild" is passed on.
            return inner.getItemPosition(object) == POSITION_NONE ? POSITION_NONE : POSITION_UNCHANGED;
        }
    }
}
