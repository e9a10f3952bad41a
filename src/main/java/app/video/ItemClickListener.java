/*
 * Handles a tap on one grid cell by handing its item to the adapter's callback.
 */
package app.video;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
	public final VodListAdapter adapter;
	public final int code;
	public final VodItem item;

	public ItemClickListener(VodListAdapter adapter, int code, VodItem item) {
		this.adapter = adapter;
		this.code = code;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.callback.onItemClick(this.item);
	}
}
