/*
 * One video of the list: its vod_id, vod_name and vod_pic as VodFetchTask and WorkerTask read them.
 */
package app.video;

public final class VodItem {
	public final String id;
	public final String name;
	public final String pic;

	public VodItem(String id, String name, String pic) {
		this.id = id;
		this.name = name;
		this.pic = pic;
	}
}
