// Stand-in for com.lzy.imagepicker (CropImageView, not served by any registry): only the crop
// frame Style that ImagePicker.setStyle takes; this stand-in does no cropping.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
