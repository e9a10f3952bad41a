/*
 * Stand-in for the androidx grid layout manager, built on the framework's hidden one.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends com.android.internal.widget.GridLayoutManager {
	public GridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}
}
