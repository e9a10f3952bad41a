/*
 * Applies fetched items to the video list adapter on the UI thread. Mode 0 appends a further page
 * to the adapter's existing list and clears the manager's loading flag so the next page can be
 * requested. Any other mode swaps in a new list and hides the loading view.
 */
package app.video;

import android.view.View;

import com.videoapp.ApiReadManager;

import java.util.ArrayList;
import java.util.List;

public final class ListUpdateTask implements Runnable {
    public final List items;
    public final int mode;
    public final ApiReadManager manager;

    public ListUpdateTask(ApiReadManager apiReadManager, ArrayList arrayList, int mode) {
        this.mode = mode;
        this.manager = apiReadManager;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // append a further page
                ApiReadManager apiReadManager = this.manager;
                VodListAdapter vodListAdapter = apiReadManager.adapter;
                // size is read before addAll, so it is the index of the first appended item. With
                // 20 shown and 20 fetched, the call gets 20 and 20.
                int size = vodListAdapter.items.size();
                vodListAdapter.items.addAll(this.items);
                vodListAdapter.notifyItemRangeInserted(size, this.items.size());
                apiReadManager.loading = false;
                break;
            default:
                // replace the whole list
                ApiReadManager apiReadManager2 = this.manager;
                VodListAdapter vodListAdapter2 = apiReadManager2.adapter;
                // The adapter now holds this list itself, so later mode 0 appends go into this
                // same list.
                vodListAdapter2.items = this.items;
                vodListAdapter2.notifyDataSetChanged();
                apiReadManager2.loadingView.setVisibility(View.GONE);
                break;
        }
    }
}
