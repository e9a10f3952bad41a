/*
 * Stand-in for the androidx list widget: the framework's own hidden RecyclerView does the layout,
 * recycling and scrolling, and its Adapter and ViewHolder serve as this widget's.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends com.android.internal.widget.RecyclerView {
	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Told of each scroll of the list it is added to. */
	public abstract static class OnScrollListener extends com.android.internal.widget.RecyclerView.OnScrollListener {
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		}

		@Override
		public final void onScrolled(com.android.internal.widget.RecyclerView recyclerView, int dx, int dy) {
			onScrolled((RecyclerView) recyclerView, dx, dy);
		}
	}
}
