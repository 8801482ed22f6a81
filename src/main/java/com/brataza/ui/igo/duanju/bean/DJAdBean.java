/*
 * Immutable: both values are fixed in the constructor, which DefaultDramaListener fills from the
 * player's completion map.
 */
package com.brataza.ui.igo.duanju.bean;

/**
 * Payload of the "短剧观看完毕" message: the drama and the episode watched.
 */
public class DJAdBean {
    private String drama_id;
    private int index;

    public DJAdBean(String drama_id, int index) {
        this.drama_id = drama_id;
        this.index = index;
    }

    public String getDrama_id() {
        return drama_id;
    }

    public int getIndex() {
        return index;
    }
}
