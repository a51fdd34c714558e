/*
 * Shows a RecyclerView thumbnail for each file path, loading each image from disk with Glide, and
 * passes taps to a callback the caller sets. The list is kept by reference, not copied, so the
 * caller's changes to it show up on the next bind.
 */
package com.example.asp_win_7.makemeold.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.asp_win_7.makemeold.Listner.SingleCallback;
import com.wok.makemeold.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows a thumbnail for each file path in the list it is given (the caller keeps the list) and
 * reports a tap with the view and its position.
 */
public class CreationVideoAdapter extends RecyclerView.Adapter<CreationVideoAdapter.ViewHolder> {
    private static final String TAG = "CreationVideoAdapter";
    Context context;
    ArrayList<String> paths;
    SingleCallback<View, Integer> itemClickCallback;

    public CreationVideoAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    /**
     * The click listener reads this field when the tap happens, so setting it after binding still
     * works. While it is null, taps do nothing.
     */
    public void setItemClickCallback(SingleCallback<View, Integer> itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself. The parent is passed only so
        // the layout's params are resolved.
        View v = LayoutInflater.from(context).inflate(R.layout.creation_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Glide loads the file off the main thread and cancels any earlier load into this recycled
        // ImageView, so an old image does not show up in a reused row.
        Glide.with(context).load(new File(paths.get(position))).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickCallback != null) {
                    // getAdapterPosition is read at tap time rather than using the bound position,
                    // so the index stays right after items move. It is NO_POSITION (-1) while the
                    // row is being removed.
                    itemClickCallback.onSingleCallback(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }
}
