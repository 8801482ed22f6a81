package com.brataza.zwyt.bean;

/**
 * Answer type of the ad-visit reports; the app reads none of its fields.
 */
public class MainOpenAdBean {
}
