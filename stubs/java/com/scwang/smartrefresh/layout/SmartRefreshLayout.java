// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): holds, in XML order, a ClassicsHeader,
// one content view and a ClassicsFooter, stacked vertically; header and footer stay hidden except while
// they tell a state. Pulling down past a threshold at the top refreshes; reaching the end of a
// RecyclerView by scrolling, or pulling up at the bottom, loads more (when enabled and not marked
// no-more-data). The finish calls end those states.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loading, noMoreData;
    private boolean enableLoadMore = true, enableAutoLoadMore = true, loadMoreWhenContentNotFull = true, footerFollow;
    private final int touchSlop, threshold;
    private float downY;
    private int pull; // 1 while the header is pulled down, -1 while the footer is pulled up

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The trigger distance here is a fixed 60dp, unlike the library, which takes it from the
        // header's height times a trigger rate.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) header = (ClassicsHeader) child;
            else if (child instanceof ClassicsFooter) footer = (ClassicsFooter) child;
            else if (content == null) content = child;
        }
        // Header and footer are only made GONE or VISIBLE, and the content shrinks to make room
        // for them. The library instead moves the content with the finger and slides the header
        // and footer in from off-screen.
        setShown(header, false);
        setShown(footer, false);
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && enableAutoLoadMore && !recyclerView.canScrollVertically(1) && canLoadMore()) startLoadMore();
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        int used = 0;
        for (View v : new View[]{header, footer}) {
            if (v == null || v.getVisibility() == GONE) continue;
            v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            used += v.getMeasuredHeight();
        }
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - used), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = 0;
        for (View v : new View[]{header, content, footer}) {
            if (v == null || v.getVisibility() == GONE) continue;
            v.layout(0, y, r - l, y + v.getMeasuredHeight());
            y += v.getMeasuredHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return track(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        track(e);
        return true;
    }

    /** Follows a drag; answers whether this layout is taking it over from the content. */
    private boolean track(MotionEvent e) {
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0 && dy > touchSlop && canRefresh() && !canScroll(-1)) pull = 1;
                else if (pull == 0 && dy < -touchSlop && canLoadMore() && !canScroll(1)) pull = -1;
                if (pull == 1) show(header, dy > threshold ? "释放立即刷新" : "下拉可以刷新");
                if (pull == -1) show(footer, -dy > threshold ? "释放立即加载" : "上拉加载更多");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = e.getActionMasked() == MotionEvent.ACTION_UP;
                if (pull == 1) {
                    if (release && dy > threshold) startRefresh();
                    else setShown(header, false);
                } else if (pull == -1) {
                    if (release && -dy > threshold) startLoadMore();
                    else setShown(footer, false);
                }
                boolean taken = pull != 0;
                pull = 0;
                return taken;
        }
        return pull != 0;
    }

    private boolean canScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    private boolean canRefresh() {
        return refreshListener != null && !refreshing && !loading;
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null && !loading && !refreshing && !noMoreData
                && (loadMoreWhenContentNotFull || canScroll(-1) || canScroll(1));
    }

    private void startRefresh() {
        refreshing = true;
        noMoreData = false; // a refresh starts the list over, so later pages may load again
        setShown(footer, false);
        show(header, "正在刷新...");
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        loading = true;
        show(footer, "正在加载...");
        loadMoreListener.onLoadMore(this);
    }

    private void show(TextView view, String text) {
        if (view == null) return;
        view.setText(text);
        setShown(view, true);
    }

    private void setShown(View view, boolean shown) {
        if (view != null) view.setVisibility(shown ? VISIBLE : GONE);
    }

    private void later(int delayed, Runnable r) {
        if (delayed > 0) postDelayed(r, delayed);
        else r.run();
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Whether reaching the end of the list by scrolling starts a load-more by itself. */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /** false: no load-more while the content is too short to scroll. */
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
        return this;
    }

    /** true: once there is no more data, the footer stays shown telling so. */
    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        footerFollow = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // In this stub, finishRefresh() with no delay ends the state at once, and so does
        // finishLoadMore(). The library keeps the state up until a minimum time has passed since
        // it began.
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    private RefreshLayout finishRefresh(int delayed, final boolean success) {
        later(delayed, () -> {
            if (!refreshing) return;
            refreshing = false;
            show(header, success ? "刷新完成" : "刷新失败");
            later(header == null ? 0 : header.finishDuration, () -> {
                if (!refreshing) setShown(header, false);
            });
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMore) {
        later(delayed, () -> {
            boolean wasLoading = loading;
            loading = false;
            if (noMore) {
                noMoreData = true;
                show(footer, "没有更多数据了");
                setShown(footer, footerFollow);
            } else if (wasLoading) {
                show(footer, success ? "加载完成" : "加载失败");
                later(footer == null ? 0 : footer.finishDuration, () -> {
                    if (!loading && !(noMoreData && footerFollow)) setShown(footer, false);
                });
            }
        });
        return this;
    }
}
