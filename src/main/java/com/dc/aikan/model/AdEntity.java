package com.dc.aikan.model;

/**
 * 广告: image, link opened in the web view, and its caption.
 */
public class AdEntity {
    public String pic;
    public String url;
    public String des;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getDes() {
        return des;
    }
}
