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
 * The cells of a wallpaper grid, shaped by the wallpaper type. A null entry is an ad slot, and a
 * loading footer follows the list until hideHeader() is called.
 */
public class AdapterWallpaper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_WALLPAPER = 0;
    private static final int VIEW_FOOTER = 1000;
    private static final int VIEW_AD = 1001;

    private Context context;
    private String type;
    private ArrayList<ItemWallpaper> arrayList;
    private RecyclerViewClickListener clickListener;
    private Methods methods;
    private boolean showFooter = true;

    public AdapterWallpaper(Context context, String type, ArrayList<ItemWallpaper> arrayList, RecyclerViewClickListener clickListener) {
        this.context = context;
        this.type = type;
        this.arrayList = arrayList;
        this.clickListener = clickListener;
        this.methods = new Methods(context, null);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_FOOTER ? R.layout.layout_footer : viewType == VIEW_AD ? R.layout.layout_ad_slot : R.layout.item_wallpaper;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != VIEW_WALLPAPER) {
            return;
        }
        ItemWallpaper wallpaper = arrayList.get(position);
        // "All" mixes the types, so each cell then takes the shape of its own wallpaper
        String shape = type.equals("") ? wallpaper.getType() : type;
        int height = shape.equals(context.getString(R.string.portrait)) ? 200 : shape.equals(context.getString(R.string.landscape)) ? 110 : 130;
        holder.itemView.getLayoutParams().height = (int) (height * context.getResources().getDisplayMetrics().density);
        Picasso.get()
                .load(methods.getImageThumbSize(wallpaper.getImageThumb(), shape))
                .placeholder(R.drawable.thumbnail12)
                .into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return VIEW_FOOTER;
        }
        return arrayList.get(position) == null ? VIEW_AD : VIEW_WALLPAPER;
    }

    public boolean isHeader(int position) {
        return showFooter && position == arrayList.size();
    }

    public void hideHeader() {
        showFooter = false;
        notifyDataSetChanged();
    }

    /**
     * The index in listWithoutNulls (the same wallpapers without the ad slots) of the wallpaper
     * shown at position.
     */
    public int getRealPos(int position, ArrayList<ItemWallpaper> listWithoutNulls) {
        return listWithoutNulls.indexOf(arrayList.get(position));
    }

    public void setType(String type) {
        this.type = type;
    }

    public void destroyNativeAds() {
        // The ad slots are plain placeholders (the ad service is not rebuilt): nothing to release.
    }
}
