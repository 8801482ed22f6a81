/*
 * Built in code through setters as well as parsed. desc and bgPic have setters but no getters
 * here, and go is false unless it is set.
 */
package com.brataza.ui.bean;

/**
 * A row of the community list; go marks an ad row.
 */
public class GameBean {
    private String title;
    private String name;
    private String desc;
    private String bgPic;
    private boolean go;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setBgPic(String bgPic) {
        this.bgPic = bgPic;
    }

    public boolean isGo() {
        return go;
    }

    public void setGo(boolean go) {
        this.go = go;
    }
}
