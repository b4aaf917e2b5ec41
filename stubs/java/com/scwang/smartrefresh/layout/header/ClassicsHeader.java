// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the header, a line of text telling
// the refresh state; SmartRefreshLayout shows and hides it.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    /** How long (ms) "刷新完成" / "刷新失败" stays shown before the header hides. */
    public int finishDuration = 500;

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText("下拉可以刷新");
    }

    public ClassicsHeader setFinishDuration(int ms) {
        finishDuration = ms;
        return this;
    }
}
