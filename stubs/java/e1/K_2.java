/*
 * Stand-in for the minified list widget's scroll listener: b is called on each scroll.
 */
package e1;

import androidx.recyclerview.widget.RecyclerView;

public abstract class K_2 extends com.android.internal.widget.RecyclerView.OnScrollListener {
	public void b(RecyclerView recyclerView, int dx, int dy) {
	}

	@Override
	public final void onScrolled(com.android.internal.widget.RecyclerView recyclerView, int dx, int dy) {
		b((RecyclerView) recyclerView, dx, dy);
	}
}
