// Stand-in for the marqueen library (com.gongwen.marqueen): a ViewFlipper showing the factory's
// TextViews one after another (startFlipping / stopFlipping are the ViewFlipper's own).
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class SimpleMarqueeView<E extends CharSequence> extends ViewFlipper {
    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarqueeFactory(SimpleMF<E> factory) {
        removeAllViews();
        for (TextView view : factory.views) addView(view);
    }
}
