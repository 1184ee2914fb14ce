/*
 * An immutable category record whose id, name and image are filled from the cid, category_name and
 * category_image JSON fields or from DBHelper.
 */
package com.miteto.items;

public class ItemCat {

    private String id, name, image;

    public ItemCat(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
