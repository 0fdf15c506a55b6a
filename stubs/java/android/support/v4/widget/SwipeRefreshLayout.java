// Stand-in for the support library's SwipeRefreshLayout (support-v4 r7, the one served, lacks it): a ViewGroup
// whose one child fills it; a downward drag that starts with the child scrolled to its top sets it refreshing and
// calls OnRefreshListener.onRefresh() once the drag passes 64dp (not while disabled or already refreshing).
// While refreshing it draws a thin bar in the first scheme colour across its top.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final int touchSlop;
    private final float refreshDistance;
    private final Paint paint = new Paint();
    private OnRefreshListener listener;
    private boolean refreshing;
    private int[] colors = new int[0];
    private float startY;
    private boolean canStart;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = 64 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Only colors[0] is ever drawn, while the library's indicator cycles through all the scheme
     * colours.
     */
    public void setColorSchemeColors(int... colors) {
        this.colors = colors;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            getChildAt(0).measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            getChildAt(0).layout(getPaddingLeft(), getPaddingTop(),
                    r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            View child = getChildAt(0);
            canStart = isEnabled() && !refreshing && child != null && !child.canScrollVertically(-1);
        }
        return canStart && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - startY > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canStart && isEnabled() && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ev.getY() - startY > refreshDistance) {
            canStart = false;
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh();
            }
        }
        return canStart;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (refreshing && colors.length > 0) {
            paint.setColor(colors[0]);
            canvas.drawRect(0, 0, getWidth(), 4 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
