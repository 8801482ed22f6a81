// Stand-in for the short-drama (DJX) SDK, written from the app's calls; not the vendor's code.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();

    void setCurrentDramaIndex(int index);

    void seekTo(long millis);

    void openDramaGallery();
}
