// Stand-in for the slider library's ViewPagerEx (the library is not served by any registry):
// a plain androidx ViewPager whose nested OnPageChangeListener is the ViewPager one under this name.
package com.glide.slider.library.Tricks;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerEx extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public ViewPagerEx(Context context) {
        super(context);
    }
}
