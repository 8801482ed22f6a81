/*
 * Avatar option for a picker; selected is the only mutable field, changed through setSelected.
 */
package com.brataza.zwyt.bean;

/**
 * An avatar choice: a drawable (src, -1 for none) or an image URL.
 */
public class HeadIteamBean {
    /**
     * Resource ids are positive, so -1 never collides with a drawable.
     */
    private int src = -1;
    private String headUrl;
    private boolean selected;

    public int getSrc() {
        return src;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
