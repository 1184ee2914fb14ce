/*
 * An immutable record of one wallpaper, with every field a string set once in the constructor and
 * read through getters. In the screens shown, getImage gives the full picture for the details
 * screen. getImageThumb is combined with a shape through Methods.getImageThumbSize for grid cells.
 * getType sets a cell's shape when the adapter's own type is empty. Views and ratings stay strings
 * and are shown as given, never parsed.
 */
package com.miteto.items;

public class ItemWallpaper {

    private String id, featured, cId, cName, image, imageThumb, imageThumb2, totalViews, totalRate,
            averageRate, totalDownload, tags, type;

    /**
     * All thirteen parameters are strings, so swapping two still compiles; callers must pass them
     * in exactly this order.
     */
    public ItemWallpaper(String id, String featured, String cId, String cName, String image, String imageThumb,
                         String imageThumb2, String totalViews, String totalRate, String averageRate,
                         String totalDownload, String tags, String type) {
        this.id = id;
        this.featured = featured;
        this.cId = cId;
        this.cName = cName;
        this.image = image;
        this.imageThumb = imageThumb;
        this.imageThumb2 = imageThumb2;
        this.totalViews = totalViews;
        this.totalRate = totalRate;
        this.averageRate = averageRate;
        this.totalDownload = totalDownload;
        this.tags = tags;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getFeatured() {
        return featured;
    }

    public String getCId() {
        return cId;
    }

    public String getCName() {
        return cName;
    }

    public String getImage() {
        return image;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getImageThumb2() {
        return imageThumb2;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public String getAverageRate() {
        return averageRate;
    }

    public String getTotalDownload() {
        return totalDownload;
    }

    public String getTags() {
        return tags;
    }

    public String getType() {
        return type;
    }
}
