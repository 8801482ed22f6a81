package com.brataza.ui.igo.main_zjf.bean;

/**
 * Answer type of gameList; the app reads none of its fields.
 */
public class ZJFGameBean {
}
