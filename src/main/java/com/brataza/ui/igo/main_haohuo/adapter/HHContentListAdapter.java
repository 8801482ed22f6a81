/*
 * Adds nothing to ShopContentListAdapter, so rows, binding and click handling are exactly those of
 * the shop list.
 */
package com.brataza.ui.igo.main_haohuo.adapter;

import android.content.Context;

import com.brataza.ui.adapter.ShopContentListAdapter;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;

import java.util.List;

/**
 * The goods of a special: the same row as the shop goods.
 */
public class HHContentListAdapter extends ShopContentListAdapter {

    public HHContentListAdapter(List<MainShopKillListBean> list, Context context) {
        super(list, context);
    }
}
