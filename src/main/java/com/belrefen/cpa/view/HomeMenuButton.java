package com.belrefen.cpa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A bottom-tab button of the main screen: a LinearLayout holding the tab's icon and label. */
public class HomeMenuButton extends LinearLayout {

    public HomeMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
