// Stand-in for PhotoView's com.github.chrisbanes.photoview.PhotoView: the ImageView that
// PhotoViewActivity loads its photo into (no zooming).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
