// Stand-in for GlidePalette, which is not served here.
package com.github.florent37.glidepalette;

import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

public class BitmapPalette {
    public interface CallBack {
        void onPaletteLoaded(@Nullable Palette palette);
    }
}
