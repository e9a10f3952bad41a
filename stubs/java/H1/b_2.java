/*
 * Stand-in for the minified image loader's view target: kind 0 sets a Bitmap, kind 1 a Drawable.
 */
package H1;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public final class b_2 {
	public final ImageView view;
	public final int kind;

	public b_2(ImageView view, int kind) {
		this.view = view;
		this.kind = kind;
	}

	public void set(Bitmap bitmap) {
		if (kind == 0) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));
		}
	}
}
