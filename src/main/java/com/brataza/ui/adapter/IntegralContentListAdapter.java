/*
 * Passes only the constructor through, so binding and click behaviour are those of
 * ShopContentListAdapter.
 */
package com.brataza.ui.adapter;

import android.content.Context;

import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;

import java.util.List;

/**
 * The points goods rows: the same row as the shop goods.
 */
public class IntegralContentListAdapter extends ShopContentListAdapter {

    public IntegralContentListAdapter(List<MainShopKillListBean> list, Context context) {
        super(list, context);
    }
}
