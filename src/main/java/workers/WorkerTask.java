/*
 * Does one fetch for the launcher, chosen by code. Code 2 loads page 1 of category index and posts
 * a ListUpdateTask (mode 1) that replaces the list; a failure posts VodFetchTask mode 3 to hide
 * the loading view. Code 1 fetches the detail of video index and posts itself as code 3 to open
 * the player on the first episode of the first play source. Code 3 starts that player.
 */
package workers;

import android.content.Intent;

import app.video.ListUpdateTask;
import app.video.VodFetchTask;
import app.video.VodItem;

import com.player.CloudInitExecutor;
import com.videoapp.ApiReadManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WorkerTask implements Runnable {
	public final int index;
	public final int code;
	public final ApiReadManager manager;
	public Intent intent;

	public WorkerTask(int index, int code, ApiReadManager manager) {
		this.index = index;
		this.code = code;
		this.manager = manager;
	}

	@Override
	public final void run() {
		ApiReadManager manager = this.manager;
		switch (code) {
			case 1:
				try {
					JSONObject vod = new JSONObject(manager.requestText(manager.apiUrl() + "?ac=detail&ids=" + index)).getJSONArray("list").getJSONObject(0);
					// sources are split by $$$, episodes by #, and each episode is name$url
					String episode = vod.optString("vod_play_url").split("\\$\\$\\$")[0].split("#")[0];
					String url = episode.substring(episode.indexOf('$') + 1);
					if (url.isEmpty()) {
						throw new IllegalStateException("no play url for video " + index);
					}
					WorkerTask open = new WorkerTask(index, 3, manager);
					open.intent = new Intent(manager, CloudInitExecutor.class);
					open.intent.putExtra("url", url);
					open.intent.putExtra("title", vod.optString("vod_name"));
					manager.runOnUiThread(open);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					String url = index == 0
							? manager.apiUrl() + "?ac=list&pg=1&limit=20"
							: manager.apiUrl() + "?ac=list&t=" + index + "&pg=1&limit=20";
					JSONArray jsonArray = new JSONObject(manager.requestText(url)).getJSONArray("list");
					ArrayList arrayList = new ArrayList();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						arrayList.add(new VodItem(String.valueOf(jsonObject.getInt("vod_id")), jsonObject.optString("vod_name", "未命名"), jsonObject.optString("vod_pic")));
					}
					manager.runOnUiThread(new ListUpdateTask(manager, arrayList, 1));
				} catch (Exception e) {
					e.printStackTrace();
					manager.runOnUiThread(new VodFetchTask(manager, 3));
				}
				break;
			default:
				manager.startActivity(intent);
				break;
		}
	}
}
