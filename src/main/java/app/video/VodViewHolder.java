/*
 * Holds the views of one grid cell, found by VodListAdapter.d.
 */
package app.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import e1.Y_2;

public final class VodViewHolder extends Y_2 {
	public ImageView thumb;
	public TextView title;
	public TextView meta;

	public VodViewHolder(View view) {
		super(view);
	}
}
