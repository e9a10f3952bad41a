/*
 * Holds the views of one grid cell, found by VodListAdapter.onCreateViewHolder.
 */
package app.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class VodViewHolder extends RecyclerView.ViewHolder {
	public ImageView thumb;
	public TextView title;
	public TextView meta;

	public VodViewHolder(View view) {
		super(view);
	}
}
