/*
 * No constructor or setters: nothing shown sets id or name, so both start null.
 */
package com.brataza.ui.igo.main_haohuo.bean;

/**
 * A goods category or child category.
 */
public class HHTitleBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
