/*
 * Stand-in for the androidx pull-to-refresh layout: a downward pull
 * while its child is at the top shows the refreshing state and calls the listener.
 */
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
	public interface OnRefreshListener {
		void onRefresh();
	}

	private final ProgressBar spinner;
	private OnRefreshListener listener;
	private float downY = -1;

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		spinner = new ProgressBar(context);
		spinner.setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				android.view.Gravity.CENTER_HORIZONTAL));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		spinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}

	public boolean isRefreshing() {
		return spinner.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = getChildAt(0).canScrollVertically(-1) ? -1 : event.getY();
		}
		return event.getActionMasked() == MotionEvent.ACTION_MOVE && pulled(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled(event) && !isRefreshing()) {
			setRefreshing(true);
			if (listener != null) {
				// This stub calls the listener on release. The androidx layout calls it only when
				// the spinner's animation ends.
				listener.onRefresh();
			}
		}
		return true;
	}

	private boolean pulled(MotionEvent event) {
		return downY >= 0 && event.getY() - downY > getResources().getDisplayMetrics().density * 64;
	}
}
