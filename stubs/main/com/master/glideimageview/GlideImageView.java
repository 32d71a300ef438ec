// Stand-in for the GlideImageView view library, which no registry here serves: an ImageView that
// hands the loading of an image URL on to Glide.
package com.master.glideimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImageView extends ImageView {
    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImageUrl(String url) {
        Glide.with(getContext()).load(url).into(this);
    }
}
