/*
 * All fields have setters, so a tab can be built in code and its selection and sort state changed
 * in place; pxType starts at 0 and select at false.
 */
package com.brataza.zwyt.bean;

/**
 * A tab of a title bar: pxType is the sort state shown (0 none, 1 and 2 the two directions).
 */
public class NewsTitleBean {
    private int id;
    private int type;
    private String subject;
    private boolean select;
    private int pxType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getPxType() {
        return pxType;
    }

    public void setPxType(int pxType) {
        this.pxType = pxType;
    }
}
