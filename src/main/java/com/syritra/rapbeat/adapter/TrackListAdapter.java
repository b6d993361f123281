/*
 * Generic list of tracks for any item type T: subclasses only say how to read a track's id, title
 * and artwork from T, and this class handles inflation, image loading and click routing. On each
 * bind it asks DatabaseManager whether the track id is stored as a favourite and shows the liked
 * or unliked icon, so the icon only changes when a row is bound again, for example after clear and
 * add. Row taps go to onItemClickListener and icon taps to onAddClickListener of the
 * ProductActionListener, each with the position and item.
 */
package com.syritra.rapbeat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.syritra.rapbeat.R;
import com.syritra.rapbeat.listener.AnimateFirstDisplayListener;
import com.syritra.rapbeat.listener.ProductActionListener;
import com.syritra.rapbeat.service.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of tracks: artwork, title and a favourite control that shows whether the track is stored.
 */
public abstract class TrackListAdapter<T> extends UltimateViewAdapter<TrackListAdapter.ViewHolder> {
    private final List<T> mList = new ArrayList<>();
    private final ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private ProductActionListener mListener;

    /**
     * The id passed to checkLike on every bind to choose the icon.
     */
    protected abstract int getMusicId(T item);

    protected abstract String getTitle(T item);

    protected abstract String getImage(T item);

    /**
     * Must be set before a row or icon is tapped, because both click handlers call it without a
     * null check.
     */
    public void setAdapterActionListener(ProductActionListener listener) {
        mListener = listener;
    }

    /**
     * Appends after existing items without filtering duplicates, then redraws every row, which
     * also re-runs the favourite check for each visible row.
     */
    public void add(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final T item = mList.get(position);
        holder.tvnTitle.setText(getTitle(item));
        ImageLoader.getInstance().displayImage(getImage(item), holder.imvImage, animateFirstListener);
        // This is a database lookup on every bind, so a row scrolled back into view picks up a
        // favourite added or removed in the meantime.
        boolean liked = DatabaseManager.getInstance(holder.itemView.getContext()).checkLike(getMusicId(item));
        holder.imvAdd.setImageResource(liked ? R.drawable.icon_like_play : R.drawable.icon_unlike_play);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and item are captured at bind time; both clicks hand the listener
                // the same pair.
                mListener.onItemClickListener(position, item);
            }
        });
        holder.imvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAddClickListener(position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the artwork, title and favourite icon views so a rebind needs no findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imvImage;
        final TextView tvnTitle;
        final ImageView imvAdd;

        ViewHolder(View itemView) {
            super(itemView);
            imvImage = (ImageView) itemView.findViewById(R.id.imvImage);
            tvnTitle = (TextView) itemView.findViewById(R.id.tvnTitle);
            imvAdd = (ImageView) itemView.findViewById(R.id.imvAdd);
        }
    }
}
