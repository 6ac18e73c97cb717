package com.dc.aikan.model;

import java.io.Serializable;

/**
 * A place from the map service: nearby results carry addr, distance (metres) and point {x: lng,
 * y: lat}; search results carry address and location {lat, lng}.
 */
public class Poi implements Serializable {
    public String name;
    public String addr;
    public String address;
    public String distance;
    public Location location;
    public Point point;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public Location getLocation() {
        return location;
    }

    public Point getPoint() {
        return point;
    }

    public static class Location implements Serializable {
        public double lat;
        public double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    public static class Point implements Serializable {
        public double x;
        public double y;

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }
    }
}
