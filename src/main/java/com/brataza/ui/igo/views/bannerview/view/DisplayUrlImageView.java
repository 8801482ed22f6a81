/*
 * Adapts Glide to the banner's image loader interface, with a String path as the image source and
 * BannerImageView as the view. A null path is rejected by AppUtil.checkNotNull before Glide loads
 * it into the view.
 */
package com.brataza.ui.igo.views.bannerview.view;

import android.content.Context;

import com.brataza.ui.igo.views.bannerview.bannerlib.listener.ImageLoaderInterface;
import com.brataza.ui.igo.views.bannerview.bannerlib.util.AppUtil;
import com.brataza.ui.igo.views.bannerview.bannerlib.view.BannerImageView;
import com.bumptech.glide.Glide;

public class DisplayUrlImageView implements ImageLoaderInterface<String, BannerImageView> {
    @Override
    public BannerImageView createImageView(Context context) {
        return new BannerImageView<>(context);
    }

    @Override
    public void displayImageView(Context context, String path, BannerImageView imageView) {
        AppUtil.checkNotNull(path, "displayImageView path is null error!");
        Glide.with(context)
                .load(path)
                .into(imageView);
    }

    @Override
    public void recycleImageView(BannerImageView imageView) {
        // Clears Glide's whole in-memory cache, not only this view's image. A null view does
        // nothing.
        if (imageView != null) Glide.get(imageView.getContext()).clearMemory();
    }
}
