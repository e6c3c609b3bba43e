// Stand-in for the LikeButton library (not served): LikeButton. A tap toggles the liked state and
// tells the listener; liked shows solid red, unliked solid light grey.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import d.g.d_2;

public class LikeButton extends View {
    /** The liked state. */
    public boolean w;
    private d_2 listener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLiked(false);
        setOnClickListener(v -> {
            setLiked(!w);
            if (listener != null) {
                if (w) {
                    listener.a(this);
                } else {
                    listener.b(this);
                }
            }
        });
    }

    public void setOnLikeListener(d_2 listener) {
        this.listener = listener;
    }

    public Boolean isLiked() {
        return w;
    }

    public void setLiked(Boolean liked) {
        w = liked;
        setBackgroundColor(liked ? Color.RED : Color.LTGRAY);
    }
}
