/*
 * Stand-in for the androidx list widget, which no registry here serves: the framework's own
 * hidden RecyclerView does the layout, recycling and scrolling.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends com.android.internal.widget.RecyclerView {
	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
