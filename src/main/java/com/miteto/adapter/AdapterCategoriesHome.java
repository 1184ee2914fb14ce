/*
 * Binds a list of ItemCat to category tiles. Each tile shows the category name, and its image is
 * loaded by Picasso with a placeholder while it downloads. The adapter keeps the caller's list
 * itself, not a copy, so a caller that changes the list must also call a notify method. A tap
 * passes the holder's current adapter position to the listener, and the caller maps it back to its
 * own list.
 */
package com.miteto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miteto.animewallpaper4k.R;
import com.miteto.interfaces.RecyclerViewClickListener;
import com.miteto.items.ItemCat;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Category tiles, for the home page's row and the categories page; a tap reports the tile's position.
 */
public class AdapterCategoriesHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ItemCat> arrayList;
    private RecyclerViewClickListener clickListener;

    public AdapterCategoriesHome(ArrayList<ItemCat> arrayList, RecyclerViewClickListener clickListener) {
        this.arrayList = arrayList;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous ViewHolder is enough here because there is one view type and binding looks
        // the views up by id each time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_cat_name)).setText(arrayList.get(position).getName());
        Picasso.get()
                .load(arrayList.get(position).getImage())
                .placeholder(R.drawable.thumbnail12)
                .into((ImageView) holder.itemView.findViewById(R.id.iv_cat));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the view is bound, so it
                // stays right if items move. It is NO_POSITION (-1) while the holder is being
                // removed.
                clickListener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
