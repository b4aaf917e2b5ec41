// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the footer, a line of text telling
// the load-more state; SmartRefreshLayout shows and hides it.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    /** How long (ms) "加载完成" / "加载失败" stays shown before the footer hides. */
    public int finishDuration = 500;

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText("上拉加载更多");
    }

    public ClassicsFooter setFinishDuration(int ms) {
        finishDuration = ms;
        return this;
    }
}
