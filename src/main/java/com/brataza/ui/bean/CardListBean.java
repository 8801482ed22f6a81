package com.brataza.ui.bean;

/**
 * Answer type of an endpoint whose fields the app does not read.
 */
public class CardListBean {
}
