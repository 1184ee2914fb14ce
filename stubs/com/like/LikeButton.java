// Stand-in for the like-button library's LikeButton (the library is not served by any registry):
// a tap-to-toggle image showing a solid red circle when liked and a grey ring when not.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class LikeButton extends AppCompatImageView {

    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        showState();
    }

    /** A tap toggles the state, tells the OnLikeListener, then runs any plain click listener. */
    @Override
    public boolean performClick() {
        liked = !liked;
        showState();
        if (liked) {
            onLikeListener.liked(this);
        } else {
            onLikeListener.unLiked(this);
        }
        return super.performClick();
    }

    /** Sets the state without calling the OnLikeListener. */
    public void setLiked(boolean liked) {
        this.liked = liked;
        showState();
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.onLikeListener = listener;
    }

    private void showState() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setSize((int) (24 * density), (int) (24 * density));
        if (liked) {
            circle.setColor(Color.rgb(229, 57, 53));
        } else {
            circle.setColor(Color.TRANSPARENT);
            circle.setStroke((int) (2 * density), Color.rgb(189, 189, 189));
        }
        setImageDrawable(circle);
    }
}
