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

import K1.q_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.ItemCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.videoapp.R;

import java.util.List;

import y1.u_2;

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
            K1.h_2.c(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            final RequestManager requestManager = Glide.a(context).j.b(context);
            requestManager.getClass();
            G1.a_2 baseRequest = (RequestBuilder) ((RequestBuilder) new RequestBuilder(requestManager.f, requestManager, Drawable.class, requestManager.g).y(str).j()).e();
            y1.m_2 cropStrategy = y1.m_2.d;
            RequestBuilder request = (RequestBuilder) baseRequest.r(new y1.g_2());
            ImageView imageView = vodHolder.thumb;
            request.getClass();
            q_2.a();
            K1.h_2.b(imageView);
            // derive an optional transform from the ImageView's scale type
            G1.a_2 options = request;
            // A scale-type transform is chosen only when bit 2048 of request.f is clear, request.s
            // is true and a scale type is set. Otherwise options stays as request itself.
            if (!G1.a_2.g(request.f, 2048) && request.s && imageView.getScaleType() != null) {
                switch (imageView.getScaleType()) {
                    case CENTER_CROP:
                        // Each case works on a clone of request, so request itself keeps its own
                        // options.
                        options = request.clone().h(cropStrategy, new y1.g_2());
                        break;
                    case CENTER_INSIDE:
                        options = request.clone().h(y1.m_2.c, new y1.h_2());
                        options.D = true;
                        break;
                    case FIT_CENTER:
                    case FIT_START:
                    case FIT_END:
                        options = request.clone().h(y1.m_2.b, new u_2());
                        options.D = true;
                        break;
                    case FIT_XY:
                        options = request.clone().h(y1.m_2.c, new y1.h_2());
                        options.D = true;
                        break;
                    // The remaining scale types, CENTER and MATRIX, keep options as request.
                    default:
                        break;
                }
            }
            request.I.c.getClass();
            H1.b_2 target;
            // The target kind follows the transcode class. The request was built for
            // Drawable.class, so the Drawable branch with kind 1 is the one taken here.
            if (Bitmap.class.equals(request.H)) {
                target = new H1.b_2(imageView, 0);
            } else if (Drawable.class.isAssignableFrom(request.H)) {
                target = new H1.b_2(imageView, 1);
            } else {
                // Only reachable if the request's resource class is neither Bitmap nor a Drawable
                // type.
                throw new IllegalArgumentException("Unhandled class: " + request.H + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            request.x(target, options);
        } else {
            // Drops the picture of the item this cell showed before, and its load if still running.
            Glide.a(vodHolder.itemView.getContext()).j.b(vodHolder.itemView.getContext()).clear(vodHolder.thumb);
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
        vodViewHolder.thumb = (ImageView) inflate.findViewById(R.id.videoThumb);
        vodViewHolder.title = (TextView) inflate.findViewById(R.id.videoTitle);
        vodViewHolder.meta = (TextView) inflate.findViewById(R.id.videoMeta);
        return vodViewHolder;
    }
}
