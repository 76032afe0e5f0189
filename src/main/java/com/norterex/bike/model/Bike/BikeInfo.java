/*
 * Holds one bike's number, coordinates and price for placing it on the map.
 */
package com.norterex.bike.model.Bike;

/**
 * A bike on the map: its number, position and price per use.
 */
public class BikeInfo {
    private String no;
    private double lat;
    private double lng;
    /**
     * Price has a getter but no setter, unlike the other fields here.
     */
    private double price;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getPrice() {
        return price;
    }
}
