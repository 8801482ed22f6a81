package com.brataza.ui.igo.main_shop.bean;

/**
 * Answer type of an endpoint whose fields the app does not read.
 */
public class ShopSeckillBean {
}
