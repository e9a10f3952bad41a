/*
 * Holds the activity that PlayerJsBridge starts the next player from.
 */
package web;

import android.app.Activity;

public final class WebHost {
	public Activity activity;
}
