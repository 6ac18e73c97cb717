/*
 * Extends a tab entity so that one class backs both the episode tabs and the play-link rows; the
 * constructor used decides which fields hold data.
 */
package com.dc.aikan.model;

import widget.tab.ids.entity.TabEntity;

/**
 * One play link (play_url, prio from the server), an episode number, a range tab "start-end", or
 * a named tab.
 */
public class Selections extends TabEntity {
    public String play_url;
    public String prio;
    public boolean selected;
    public int start;
    public int end;

    public Selections(String title) {
        super(title);
    }

    /**
     * prio mirrors the number as text, so episode 3 gets the title "3" and the prio "3".
     */
    public Selections(int num) {
        super(String.valueOf(num));
        this.prio = String.valueOf(num);
    }

    /**
     * start and end stay 0 in the other constructors; (1, 30) gives the title "1-30".
     */
    public Selections(int start, int end) {
        super(start + "-" + end);
        this.start = start;
        this.end = end;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getPrio() {
        return prio;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
