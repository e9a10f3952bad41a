/*
 * Stand-in for the minified list widget's adapter: a() is the item count, c binds a holder, d
 * creates one, and the field a tells the list of data changes.
 */
package e1;

import android.view.ViewGroup;

public abstract class z_2 extends com.android.internal.widget.RecyclerView.Adapter<Y_2> {
	public final Changes a = new Changes();

	public abstract int a();

	public abstract void c(Y_2 holder, int position);

	public abstract Y_2 d(ViewGroup parent);

	@Override
	public final int getItemCount() {
		return a();
	}

	@Override
	public final void onBindViewHolder(Y_2 holder, int position) {
		c(holder, position);
	}

	@Override
	public final Y_2 onCreateViewHolder(ViewGroup parent, int viewType) {
		return d(parent);
	}

	/** Tells the list what changed in this adapter's data. */
	public final class Changes {
		/** All data changed. */
		public void b() {
			notifyDataSetChanged();
		}

		/** count items were inserted at start. */
		public void c(int start, int count) {
			notifyItemRangeInserted(start, count);
		}
	}
}
