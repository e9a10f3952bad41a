/*
 * Receives the VodItem of a tapped grid cell. ApiReadManager implements it to open the item's
 * player.
 */
package callbacks;

import app.video.VodItem;

public interface ItemCallback {
	void onItemClick(VodItem item);
}
