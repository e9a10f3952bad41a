/*
 * Handles a tap on one category tab. It resets paging to page 1 for the tapped category's index
 * and shows the loading view. It then starts a WorkerTask (index, code 2) on a new thread and
 * recolors every tab in the category bar so that only the tapped one is highlighted.
 */
package app.video;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.videoapp.ApiReadManager;

import workers.WorkerTask;

public final class CategoryClickListener implements View.OnClickListener {
	public final ApiReadManager manager;
	public final int index;
	public final TextView tab;

	public CategoryClickListener(ApiReadManager apiReadManager, int index, TextView textView) {
		this.manager = apiReadManager;
		this.index = index;
		this.tab = textView;
	}

	@Override
	public final void onClick(View view) {
        ApiReadManager manager = this.manager;
        manager.page = 1;
        manager.categoryId = index;
        manager.loadingView.setVisibility(View.VISIBLE);
        new Thread(new WorkerTask(index, 2, manager)).start();
        int i = 0;
        // Each child of categoryBar is cast to TextView, so any other kind of child view would
        // throw ClassCastException here.
        while (i < manager.categoryBar.getChildCount()) {
            TextView textView = (TextView) manager.categoryBar.getChildAt(i);
            // highlight the selected tab, reset the others
            textView.setTextColor(textView == tab ? Color.rgb(102, 126, 234) : Color.WHITE);
            i++;
        }
    }
}
