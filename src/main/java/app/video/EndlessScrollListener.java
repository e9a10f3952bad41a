/*
 * Drives endless paging for the video grid. On each scroll callback, if no load is running and the
 * layout manager's last visible position is near the end of the adapter's items, it marks loading, advances
 * page and starts VodFetchTask mode 0 on a new thread.
 */
package app.video;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.videoapp.ApiReadManager;

public final class EndlessScrollListener extends RecyclerView.OnScrollListener {
	public final ApiReadManager manager;
	public final GridLayoutManager layoutManager;

	public EndlessScrollListener(ApiReadManager apiReadManager, GridLayoutManager layoutManager) {
		this.manager = apiReadManager;
		this.layoutManager = layoutManager;
	}

	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		ApiReadManager manager = this.manager;
		// load the next page once the end of the list comes within four items
		if (!manager.loading && this.layoutManager.findLastVisibleItemPosition() >= manager.adapter.items.size() - 4) {
			if (!manager.loading) {
				manager.loading = true;
				// page is raised before the fetch, and VodFetchTask mode 2 lowers it again if the
				// fetch fails.
				manager.page++;
				new Thread(new VodFetchTask(manager, 0)).start();
			}
		}
	}
}
