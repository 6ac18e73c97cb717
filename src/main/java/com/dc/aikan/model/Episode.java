/*
 * Holds two strings, play_url and prio, as public fields with matching getters and setters, and is
 * Serializable so instances can go through Java serialization.
 */
package com.dc.aikan.model;

import java.io.Serializable;

public class Episode implements Serializable {
    public String play_url;
    public String prio;

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public String getPrio() {
        return prio;
    }

    public void setPrio(String prio) {
        this.prio = prio;
    }
}
