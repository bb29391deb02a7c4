// Stand-in for com.lzy.imagepicker (ImageLoader, not served by any registry): how the picker's
// screens load an image path into an ImageView; the app supplies it (GlideImageLoader).
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
