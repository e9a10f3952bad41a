/*
 * The start: does the host's part of starting the app under Robolectric, and no more. It starts
 * the API stand-in on the address of the app's api_url, launches the launcher activity, lets the
 * UI thread and the background fetches finish, and prints what the screen shows: the category
 * tabs, then the title of each grid cell laid out. Run it by name: mvn -B test -Dtest=StartApp
 */
package vodapi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.videoapp.ApiReadManager;
import com.videoapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		VodApiServer server = new VodApiServer(RuntimeEnvironment.getApplication().getString(R.string.api_url)).start();
		try {
			ApiReadManager activity = Robolectric.buildActivity(ApiReadManager.class).setup().get();
			for (int i = 0; i < 200 && (activity.loadingView.getVisibility() == View.VISIBLE || activity.categoryBar.getChildCount() == 0); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			StringBuilder tabs = new StringBuilder("Tabs:");
			for (int i = 0; i < activity.categoryBar.getChildCount(); i++) {
				tabs.append(" [").append(((TextView) activity.categoryBar.getChildAt(i)).getText()).append(']');
			}
			System.out.println(tabs);
			ViewGroup grid = (ViewGroup) activity.findViewById(R.id.videoGrid);
			System.out.println("Grid (" + activity.adapter.items.size() + " videos loaded, " + grid.getChildCount() + " cells on screen):");
			for (int i = 0; i < grid.getChildCount(); i++) {
				System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.videoTitle)).getText());
			}
		} finally {
			server.stop();
		}
	}
}
