/*
 * Plain holder for a production; AlbumActivity.start reads its id and name into intent extras to
 * list that production's albums.
 */
package com.kh.app.valrerel.model;

/**
 * A production (record label) of the server: id, name and logo image URL.
 */
public class Production {
    /**
     * Becomes the "Id" extra, which AlbumActivity sends as its request key.
     */
    private String id;
    private String productionName;
    private String productionImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductionName() {
        return productionName;
    }

    public void setProductionName(String productionName) {
        this.productionName = productionName;
    }

    public String getProductionImage() {
        return productionImage;
    }

    public void setProductionImage(String productionImage) {
        this.productionImage = productionImage;
    }
}
