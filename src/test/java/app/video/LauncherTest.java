/*
 * Runs the launcher under Robolectric against a VodApiServer started at the app's api_url, and
 * checks what the user sees: the tabs and first page, switching category, paging on scroll, cell
 * pictures and opening the player. Fetches run on real threads and post their results to the main
 * looper, which Robolectric runs only when idled, so every wait sleeps, idles the looper and polls
 * a condition. Each test starts once setup has seen 20 items and 4 tabs, and stop shuts the server
 * down after each test.
 */
package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.CloudInitExecutor;
import com.videoapp.ApiReadManager;
import com.videoapp.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vodapi.VodApiServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	/**
	 * UiTask.addTab gives this colour to the current category's tab and white to every other tab.
	 */
	private static final int HIGHLIGHT = Color.rgb(102, 126, 234);
	private String apiUrl;
	private VodApiServer server;
	private ApiReadManager activity;
	private RecyclerView grid;

	@Before
	public void start() throws Exception {
		apiUrl = RuntimeEnvironment.getApplication().getString(R.string.api_url);
		// The server has to be up before the activity is built, because onCreate starts both
		// fetches at once.
		server = new VodApiServer(apiUrl).start();
		activity = Robolectric.buildActivity(ApiReadManager.class).setup().get();
		grid = (RecyclerView) activity.findViewById(R.id.videoGrid);
		// 20 items is one page at the limit of 20 used by WorkerTask code 2. 4 tabs is the "all"
		// tab plus one per category the server lists.
		waitFor(() -> activity.adapter.items.size() == 20 && activity.categoryBar.getChildCount() == 4);
	}

	@After
	public void stop() {
		server.stop();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 100 rounds 50 ms apart, about five seconds in all. Each round idles the main
		// looper so that the worker threads' runOnUiThread posts get run.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The condition is checked once more after the loop, so one met on the last idle still
		// passes and a timeout fails here with a message.
		assertTrue("timed out", done.getAsBoolean());
	}

	private TextView tab(int i) {
		return (TextView) activity.categoryBar.getChildAt(i);
	}

	private VodItem item(int i) {
		// adapter.items is a raw ArrayList, hence the cast.
		return (VodItem) activity.adapter.items.get(i);
	}

	@Test
	public void startShowsTabsAndFirstPage() {
		assertEquals("全部", tab(0).getText().toString());
		assertEquals("电影", tab(1).getText().toString());
		assertEquals("动漫", tab(3).getText().toString());
		// categoryId starts at 0, so the "all" tab (id 0) is the highlighted one.
		assertEquals(HIGHLIGHT, tab(0).getCurrentTextColor());
		assertEquals(Color.WHITE, tab(1).getCurrentTextColor());
		assertEquals("星河", item(0).name);
		assertEquals(View.GONE, activity.loadingView.getVisibility());
		assertTrue(grid.getChildCount() > 0);
	}

	@Test
	public void tappingTabReplacesGridWithThatCategory() throws Exception {
		tab(2).performClick();
		// The loading view shows at once on the tap, before any fetch returns. Category 2 then
		// brings 12 items, fewer than the limit of 20.
		assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
		waitFor(() -> activity.adapter.items.size() == 12);
		assertEquals("家有儿女", item(0).name);
		assertEquals(View.GONE, activity.loadingView.getVisibility());
		// The list is replaced, not appended, and the highlight moves to the tapped tab alone.
		assertEquals(2, activity.categoryId);
		for (int i = 0; i < 4; i++) {
			assertEquals(i == 2 ? HIGHLIGHT : Color.WHITE, tab(i).getCurrentTextColor());
		}
	}

	@Test
	public void failedCategoryFetchHidesLoadingAndKeepsGrid() throws Exception {
		// With the server down, the fetch for the tapped category fails. The loading view must
		// still be hidden and the old 20 items kept.
		server.stop();
		tab(1).performClick();
		waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
		assertEquals(20, activity.adapter.items.size());
	}

	@Test
	public void scrollingToEndAppendsNextPageAndFailedPageStepsBack() throws Exception {
		// Scrolling far past the end makes the scroll listener fetch page 2 and append it after
		// the first 20.
		grid.scrollBy(0, 100000);
		waitFor(() -> activity.adapter.items.size() == 40 && !activity.loading);
		assertEquals(2, activity.page);
		assertEquals("光年", item(20).name);

		server.stop();
		grid.scrollBy(0, 100000);
		waitFor(() -> !activity.loading);
		// A failed page fetch leaves page at 2, not 3, so the next scroll asks for page 3 again.
		// The 40 items stay.
		assertEquals(2, activity.page);
		assertEquals(40, activity.adapter.items.size());

		server = new VodApiServer(apiUrl).start();
		// Once loading is false, a small scroll starts the retry. Page 3 adds five items, making
		// 45.
		grid.scrollBy(0, -50);
		waitFor(() -> activity.adapter.items.size() == 45);
		assertEquals("忍者传说", item(44).name);
	}

	@Test
	public void cellShowsTitleAndPictureOrGrayBox() throws Exception {
		ImageView withPicture = (ImageView) grid.getChildAt(0).findViewById(R.id.videoThumb);
		// The picture is downloaded and decoded on the image loader's own thread, so the test
		// waits until a bitmap is set.
		waitFor(() -> withPicture.getDrawable() instanceof BitmapDrawable);
		assertEquals("星河", ((TextView) grid.getChildAt(0).findViewById(R.id.videoTitle)).getText().toString());
		// the fifth video has no picture
		ImageView gray = (ImageView) grid.getChildAt(4).findViewById(R.id.videoThumb);
		assertNull(gray.getDrawable());
		assertEquals(0xFF333333, ((ColorDrawable) gray.getBackground()).getColor());
		// a cell rebound to a video without a picture drops its picture and the load still running
		VodViewHolder cell = (VodViewHolder) grid.getChildViewHolder(grid.getChildAt(0));
		// Binding position 0 starts a picture load; rebinding the same cell to position 4 at once
		// must clear it. The loop gives that stale load time to finish, and its bitmap must not
		// reach the cell.
		activity.adapter.onBindViewHolder(cell, 0);
		activity.adapter.onBindViewHolder(cell, 4);
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(cell.thumb.getDrawable());
	}

	@Test
	public void tappingVideoOpensPlayerWithDetail() throws Exception {
		// Tapping the second cell runs WorkerTask code 1, which reads the detail and posts code 3
		// to start the player.
		grid.getChildAt(1).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CloudInitExecutor.class.getName(), intent.getComponent().getClassName());
		assertEquals("远航", intent.getStringExtra("title"));
		// The url is the part after "$" in the first episode of the first source. requestText
		// throws on any status but 200, so this proves the server serves it.
		assertTrue(intent.getStringExtra("url").endsWith("/play/2/1.html"));
		assertNotNull(activity.requestText(intent.getStringExtra("url")));
	}

	@Test
	public void videoWithoutPlayUrlOpensNothing() throws Exception {
		// the seventh video has no episodes
		activity.onItemClick(item(6));
		// WorkerTask code 1 throws on an empty url and only logs it, so nothing is posted. There
		// is no condition to poll, so it just idles for about a second.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The exception is caught on the worker thread, so the launcher stays open.
		assertFalse(activity.isFinishing());
	}
}
