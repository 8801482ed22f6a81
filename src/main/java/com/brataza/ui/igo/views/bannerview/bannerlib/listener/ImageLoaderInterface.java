/*
 * Generic over the source type T and the view type V, so one loader can pair, say, URL strings
 * with BannerImageView.
 */
package com.brataza.ui.igo.views.bannerview.bannerlib.listener;

import android.content.Context;
import android.view.View;

/** Makes, fills and releases the image views of a banner. */
public interface ImageLoaderInterface<T, V extends View> {

    V createImageView(Context context);

    void displayImageView(Context context, T path, V imageView);

    void recycleImageView(V imageView);
}
