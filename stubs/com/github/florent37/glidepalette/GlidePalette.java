// Stand-in for GlidePalette, which is not served here: a Glide listener that hands the palette of
// the loaded image, made by androidx.palette, to a callback. A failed load reaches no callback.
package com.github.florent37.glidepalette;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlidePalette implements RequestListener<Drawable> {
    private BitmapPalette.CallBack callBack;

    public static GlidePalette with(String url) {
        return new GlidePalette();
    }

    public GlidePalette intoCallBack(BitmapPalette.CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        callBack.onPaletteLoaded(resource instanceof BitmapDrawable
                ? Palette.from(((BitmapDrawable) resource).getBitmap()).generate() : null);
        return false;
    }
}
