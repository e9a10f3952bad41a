/*
 * Does one step of the video list's network and paging work, chosen by mode. Mode 0 builds a list
 * URL from categoryId and page, parses the "list" array into VodItems and posts a ListUpdateTask
 * (mode 0) to the UI thread to append them. If that fails, it posts itself in mode 2 to the UI
 * thread, which undoes the page increment and clears the loading flag. Mode 1 reads the "class"
 * array and hands it to a UiTask (code 9). Any other mode hides the loading view.
 */
package app.video;

import android.view.View;

import com.videoapp.ApiReadManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.UiTask;

public final class VodFetchTask implements Runnable {
    public final int mode;
    public final ApiReadManager owner;

    public VodFetchTask(ApiReadManager owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        ApiReadManager owner = this.owner;
        switch (mode) {
            case 0:
                try {
                    StringBuilder sb = new StringBuilder();
                    int i = owner.categoryId;
                    // A categoryId of 0 leaves out the t filter. For example, categoryId 5 and
                    // page 3 give apiUrl() + "?ac=list&t=5&pg=3&limit=20".
                    if (i == 0) {
                        sb.append(owner.apiUrl());
                        sb.append("?ac=list&pg=");
                        sb.append(owner.page);
                        sb.append("&limit=20");
                    } else {
                        sb.append(owner.apiUrl());
                        sb.append("?ac=list&t=");
                        sb.append(owner.categoryId);
                        sb.append("&pg=");
                        sb.append(owner.page);
                        sb.append("&limit=20");
                    }
                    JSONArray jsonArray = new JSONObject(owner.requestText(sb.toString())).getJSONArray("list");
                    ArrayList arrayList = new ArrayList();
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        // vod_id must be an integer or getInt throws, which fails the whole page.
                        // A missing vod_name falls back to the placeholder, and a missing vod_pic
                        // falls back to an empty string through optString.
                        arrayList.add(new VodItem(String.valueOf(jsonObject.getInt("vod_id")), jsonObject.optString("vod_name", "未命名"), jsonObject.optString("vod_pic")));
                    }
                    owner.runOnUiThread(new ListUpdateTask(owner, arrayList, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                    owner.runOnUiThread(new VodFetchTask(owner, 2));
                }
                break;
            case 1:
                try {
                    // limit=1 keeps the list part of the response small, since only the "class"
                    // array is used. A failure here is only logged, with no retry and no change to
                    // loading.
                    JSONArray classes = new JSONObject(owner.requestText(owner.apiUrl().concat("?ac=list&pg=1&limit=1"))).getJSONArray("class");
                    owner.runOnUiThread(new UiTask(owner, 9, classes));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // the page failed to load: step back so it can be requested again
                owner.page--;
                owner.loading = false;
                break;
            default:
                owner.loadingView.setVisibility(View.GONE);
                break;
        }
    }
}
