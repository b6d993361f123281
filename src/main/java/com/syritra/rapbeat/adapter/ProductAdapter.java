/*
 * Shows playlists (TrackModel) as grid cells, each with a thumbnail loaded through Universal Image
 * Loader and the playlist name. Tapping a cell reports its position and model to the listener
 * given to setAdapterActionListener. add appends a batch and clear empties the list, and both
 * redraw every cell with notifyDataSetChanged, so repeated add calls extend the grid and a fresh
 * set starts with clear.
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
import com.syritra.rapbeat.listener.AdapterActionListener;
import com.syritra.rapbeat.listener.AnimateFirstDisplayListener;
import com.syritra.rapbeat.model.TrackModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of playlists: thumbnail and name.
 */
public class ProductAdapter extends UltimateViewAdapter<ProductAdapter.ViewHolder> {
    private final List<TrackModel> mList = new ArrayList<>();
    /**
     * One listener for every displayImage call this adapter makes, rather than a new one per bind.
     */
    private final ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Must be set before any cell is tapped, because the click handler calls it without a null
     * check.
     */
    private AdapterActionListener mListener;

    public void setAdapterActionListener(AdapterActionListener listener) {
        mListener = listener;
    }

    /**
     * Appends after the existing items and does not filter duplicates, so adding the same list
     * twice shows each playlist twice.
     */
    public void add(List<TrackModel> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so the cell's layout params apply, but with attachToParent
        // false because RecyclerView attaches the view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TrackModel model = mList.get(position);
        holder.tvnName.setText(model.name);
        ImageLoader.getInstance().displayImage(model.thumbnail, holder.imvThumbnail, animateFirstListener);
        // The position and model are captured at bind time, and the listener receives them as they
        // were then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClickListener(position, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the two child views so a rebind needs no findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imvThumbnail;
        final TextView tvnName;

        ViewHolder(View itemView) {
            super(itemView);
            imvThumbnail = (ImageView) itemView.findViewById(R.id.imvThumbnail);
            tvnName = (TextView) itemView.findViewById(R.id.tvnName);
        }
    }
}
