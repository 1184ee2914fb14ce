/*
 * Binds one row of ItemWallpaper thumbnails that all share the type given at construction.
 * onCreateViewHolder sizes each cell from that type (portrait 100×175 dp, landscape 190×110 dp,
 * anything else 120×120 dp) and converts the size to pixels with the display density.
 * onBindViewHolder asks Methods.getImageThumbSize for a thumbnail URL suited to the same type and
 * has Picasso load it straight into the root view, so the item_wallpaper layout must have an
 * ImageView as its root. A tap passes the holder's current adapter position to the listener.
 */
package com.miteto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miteto.animewallpaper4k.R;
import com.miteto.interfaces.RecyclerViewClickListener;
import com.miteto.items.ItemWallpaper;
import com.miteto.utils.Methods;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The items of a horizontal row of the home page, all of one wallpaper type.
 */
public class AdapterImageHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private String type;
    private ArrayList<ItemWallpaper> arrayList;
    private RecyclerViewClickListener clickListener;
    private Methods methods;

    public AdapterImageHome(Context context, String type, ArrayList<ItemWallpaper> arrayList, RecyclerViewClickListener clickListener) {
        this.context = context;
        this.type = type;
        this.arrayList = arrayList;
        this.clickListener = clickListener;
        // Only getImageThumbSize is called on this helper.
        this.methods = new Methods(context, null);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false);
        // width and height in dp: portrait tall, landscape wide, square even
        int width = 120, height = 120;
        // The type must equal one of these string resources exactly; any other value, the empty
        // string included, gets the square size.
        if (type.equals(context.getString(R.string.portrait))) {
            width = 100;
            height = 175;
        } else if (type.equals(context.getString(R.string.landscape))) {
            width = 190;
            height = 110;
        }
        // For example, at density 2.0 a portrait cell is 200×350 px. At 1.5 the cast truncates, so
        // 1.5 × 175 = 262.5 becomes 262.
        float density = context.getResources().getDisplayMetrics().density;
        view.getLayoutParams().width = (int) (width * density);
        view.getLayoutParams().height = (int) (height * density);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        Picasso.get()
                .load(methods.getImageThumbSize(arrayList.get(position).getImageThumb(), type))
                .placeholder(R.drawable.thumbnail12)
                .into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time so it still matches the list if items have
                // moved since binding.
                clickListener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
