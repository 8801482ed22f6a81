// Stand-in for the short-drama (DJX) SDK, written from the app's calls; not the vendor's code.
package com.bytedance.sdk.djx.model;

/**
 * A drama: total episodes, and index, the episode it is at (from 1).
 */
public class DJXDrama {
    public long id;
    public String title;
    public int total;
    public int index = 1;

    public DJXDrama(long id, String title, int total) {
        this.id = id;
        this.title = title;
        this.total = total;
    }

    public DJXDrama copy() {
        DJXDrama d = new DJXDrama(id, title, total);
        d.index = index;
        return d;
    }

    @Override
    public String toString() {
        return "DJXDrama{id=" + id + ", title=" + title + ", total=" + total + ", index=" + index + "}";
    }
}
