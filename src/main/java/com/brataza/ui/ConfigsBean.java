package com.brataza.ui;

/**
 * A game route of findGameRoutes; the app reads none of its fields.
 */
public class ConfigsBean {
}
