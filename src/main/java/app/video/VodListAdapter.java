/*
 * Binds VodItems to grid cells. onCreateViewHolder inflates layout_item_cell and finds its
 * thumbnail, title and meta views. getItemCount reports the item count. onBindViewHolder fills a
 * cell: it sets the title, empties meta and sets a
 * click listener. When the item has a picture URL, it builds a Glide request for it, picks extra
 * options from the ImageView's scale type and a target from the request's resource class, then
 * starts the load. Without a URL it clears the thumbnail and paints it a flat color. items must be
 * set before getItemCount or onBindViewHolder is called.
 */
package app.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.ItemCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;
import com.videoapp.R;

import java.util.List;

public final class VodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ItemCallback callback;
    public List items;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder was created by onCreateViewHolder.
        VodViewHolder vodHolder = (VodViewHolder) holder;
        VodItem item = (VodItem) this.items.get(position);
        vodHolder.title.setText(item.name);
        vodHolder.meta.setText("");

        String str = item.pic;
        // A null or empty pic skips image loading entirely and falls through to the solid
        // background.
        if (str != null && !str.isEmpty()) {
            final View view = vodHolder.itemView;
            Context context = view.getContext();
            Preconditions.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            final RequestManager requestManager = Glide.get(context).getRequestManagerRetriever().get(context);
            RequestBuilder baseRequest = new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context).load(str).skipMemoryCache(true).dontAnimate();
            RequestBuilder request = baseRequest.transform(new CenterCrop());
            ImageView imageView = vodHolder.thumb;
            Util.assertMainThread();
            Preconditions.checkNotNull(imageView);
            // derive an optional transform from the ImageView's scale type
            BaseRequestOptions<?> options = request;
            // A scale-type transform is chosen only when no transformation is set yet,
            // request.isTransformationAllowed is true and a scale type is set. Otherwise options
            // stays as request itself.
            if (!BaseRequestOptions.isSet(request.fields, BaseRequestOptions.TRANSFORMATION) && request.isTransformationAllowed && imageView.getScaleType() != null) {
                switch (imageView.getScaleType()) {
                    case CENTER_CROP:
                        // Each case works on a clone of request, so request itself keeps its own
                        // options.
                        options = request.clone().optionalTransform(DownsampleStrategy.CENTER_OUTSIDE, new CenterCrop());
                        break;
                    case CENTER_INSIDE:
                        options = request.clone().optionalTransform(DownsampleStrategy.CENTER_INSIDE, new CenterInside());
                        options.isScaleOnlyOrNoTransform = true;
                        break;
                    case FIT_CENTER:
                    case FIT_START:
                    case FIT_END:
                        options = request.clone().optionalTransform(DownsampleStrategy.FIT_CENTER, new FitCenter());
                        options.isScaleOnlyOrNoTransform = true;
                        break;
                    case FIT_XY:
                        options = request.clone().optionalTransform(DownsampleStrategy.CENTER_INSIDE, new CenterInside());
                        options.isScaleOnlyOrNoTransform = true;
                        break;
                    // The remaining scale types, CENTER and MATRIX, keep options as request.
                    default:
                        break;
                }
            }
            ImageViewTarget target;
            // The target follows the transcode class. The request was built for Drawable.class,
            // so the DrawableImageViewTarget branch is the one taken here.
            if (Bitmap.class.equals(request.transcodeClass)) {
                target = new BitmapImageViewTarget(imageView);
            } else if (Drawable.class.isAssignableFrom(request.transcodeClass)) {
                target = new DrawableImageViewTarget(imageView);
            } else {
                // Only reachable if the request's resource class is neither Bitmap nor a Drawable
                // type.
                throw new IllegalArgumentException("Unhandled class: " + request.transcodeClass + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            request.into(target, options);
        } else {
            // Drops the picture of the item this cell showed before, and its load if still running.
            Glide.get(vodHolder.itemView.getContext()).getRequestManagerRetriever().get(vodHolder.itemView.getContext()).clear(vodHolder.thumb);
            // -13421773 is 0xFF333333, an opaque dark gray.
            vodHolder.thumb.setBackgroundColor(-13421773);
        }


// The listener is set on every bind so the cell opens the item it currently shows.
vodHolder.itemView.setOnClickListener(new ItemClickListener(this, 2, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the parent adds the cell itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_cell, viewGroup, false);
        VodViewHolder vodViewHolder = new VodViewHolder(inflate);
        vodViewHolder.thumb = inflate.findViewById(R.id.videoThumb);
        vodViewHolder.title = inflate.findViewById(R.id.videoTitle);
        vodViewHolder.meta = inflate.findViewById(R.id.videoMeta);
        return vodViewHolder;
    }
}
