/*
 * Updates the launcher's views on the UI thread, chosen by code. Code 9 rebuilds the category bar:
 * a tab for all videos (id 0), then one per entry of classes, with only the current category's
 * tab highlighted.
 */
package ui;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import app.video.CategoryClickListener;

import com.videoapp.ApiReadManager;
import com.videoapp.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UiTask implements Runnable {
	public final ApiReadManager manager;
	public final int code;
	public final JSONArray classes;

	public UiTask(ApiReadManager manager, int code, JSONArray classes) {
		this.manager = manager;
		this.code = code;
		this.classes = classes;
	}

	@Override
	public final void run() {
		switch (code) {
			case 9:
				manager.categoryBar.removeAllViews();
				addTab(0, manager.getString(R.string.category_all));
				for (int i = 0; i < classes.length(); i++) {
					JSONObject type = classes.optJSONObject(i);
					addTab(type.optInt("type_id"), type.optString("type_name"));
				}
				break;
			default:
				break;
		}
	}

	private void addTab(int typeId, String name) {
		TextView tab = new TextView(manager);
		tab.setText(name);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		int padding = (int) (12 * manager.getResources().getDisplayMetrics().density);
		tab.setPadding(padding, padding, padding, padding);
		// the same highlight colour that CategoryClickListener gives the tapped tab
		tab.setTextColor(typeId == manager.categoryId ? Color.rgb(102, 126, 234) : Color.WHITE);
		tab.setOnClickListener(new CategoryClickListener(manager, typeId, tab));
		manager.categoryBar.addView(tab);
	}
}
