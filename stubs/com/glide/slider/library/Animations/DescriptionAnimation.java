// Stand-in for the slider library's DescriptionAnimation (the library is not served by any registry).
// A marker only: callers construct it and hand it to SliderLayout.setCustomAnimation; it animates nothing.
package com.glide.slider.library.Animations;

public class DescriptionAnimation {
}
