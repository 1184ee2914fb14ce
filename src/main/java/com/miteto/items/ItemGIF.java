package com.miteto.items;

public class ItemGIF {

    private String id, image, totalViews, totalRate, averageRate, tags;

    // totalDownload is accepted to match the loader's call but not kept; nothing reads it.
    public ItemGIF(String id, String image, String totalViews, String totalRate, String averageRate,
                   String totalDownload, String tags) {
        this.id = id;
        this.image = image;
        this.totalViews = totalViews;
        this.totalRate = totalRate;
        this.averageRate = averageRate;
        this.tags = tags;
    }

    public String getImage() {
        return image;
    }
}
