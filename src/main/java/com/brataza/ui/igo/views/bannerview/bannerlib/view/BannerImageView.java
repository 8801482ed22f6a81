/*
 * Adds only a type parameter to AppCompatImageView, so banner code can tie each view to its source
 * type at compile time.
 */
package com.brataza.ui.igo.views.bannerview.bannerlib.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/** The image view of one banner page; T is the type of the page's image source. */
public class BannerImageView<T> extends AppCompatImageView {

    public BannerImageView(Context context) {
        super(context);
    }
}
