/*
 * Stand-in for the minified list widget's view holder: a is its item view.
 */
package e1;

import android.view.View;

public abstract class Y_2 extends com.android.internal.widget.RecyclerView.ViewHolder {
	public final View a;

	public Y_2(View view) {
		super(view);
		this.a = view;
	}
}
