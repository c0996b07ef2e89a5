/*
 * Extracts three muted accent colours from an image URL for JavaScript, as the React Native module
 * "RNPalette". getImageColor hands the URL to Glide. Glide's GlidePalette listener reads the
 * light-muted, dark-muted and muted swatches and resolves the promise with them as a JSON array of
 * hex strings. The drawable target rejects the promise if loading fails. The instance and context
 * are static: the package registers the instance, and each constructor replaces the context used
 * for loading.
 */
package cn.lanvobex.shell;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lanvobex.shell.app.ui.MainActivity;
import cn.lanvobex.shell.framework.utils.log.L;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.github.florent37.glidepalette.BitmapPalette;
import com.github.florent37.glidepalette.GlidePalette;
import com.google.gson.Gson;

public class Palette  extends ReactContextBaseJavaModule {

    /**
     * Set by SocialBridgePackage when modules are created, so getInstance returns null before
     * that.
     */
    private static Palette instance;

    public static void setInstance(Palette mInstance) {
        Palette.instance = mInstance;
    }

    public static Palette getInstance() {
        return instance;
    }

    public Palette(ReactApplicationContext reactContext) {
        super(reactContext);
        // Static field: the most recently constructed module's context is used by every
        // getImageColor call.
        this.reactContext = reactContext;
    }

    /**
     * Only the latest request's promise is held. Each palette callback settles its own request's
     * promise.
     */
    private Promise colorCallback ;

    @ReactMethod
    public void getImageColor(String imageUrl,Promise promise){
        colorCallback = promise;
        // The URL is logged only while the context exists; otherwise an empty string is logged.
        L.d("接口（ getImageColor )请求参数 : " + (reactContext == null ? "" : imageUrl));
        // Glide loads the image and the GlidePalette listener computes the colours. The drawable
        // target below only logs, and rejects the promise when the image fails to load.
        Glide.with(reactContext)
                .load(imageUrl)
                .listener(GlidePalette.with(imageUrl)
                                .intoCallBack(new BitmapPalette.CallBack() {
                                    @Override
                                    public void onPaletteLoaded(@Nullable androidx.palette.graphics.Palette palette) {
                                        // Slots keep a fixed order (0 light muted, 1 dark muted, 2
                                        // muted), and a slot whose swatch is missing stays null.
                                        String[] colorList =new String[3];
                                        if(palette != null){
                                            androidx.palette.graphics.Palette.Swatch swatch = palette.getLightMutedSwatch();
                                            if (swatch != null) {

                                                int color = swatch.getRgb();
                                                // toHexString of an opaque colour gives eight digits
                                                // with alpha first, so dropping two leaves RRGGBB:
                                                // 0xFF336699 becomes "ff336699" and then "#336699".
                                                colorList[0] = "#"+Integer.toHexString(color).substring(2);
                                            }
                                            swatch = palette.getDarkMutedSwatch();
                                            if (swatch != null) {
                                                int color = swatch.getRgb();
                                                colorList[1] = "#"+Integer.toHexString(color).substring(2);
                                            }
                                            swatch = palette.getMutedSwatch();
                                            if (swatch != null) {
                                                int color = swatch.getRgb();
                                                colorList[2] = "#"+Integer.toHexString(color).substring(2);
                                            }
                                            L.d("colorlist is "+colorList[0]+"+"+colorList[1]+"+"+colorList[2]);
                                        }

                                        // Gson writes null slots as JSON null, so a null palette
                                        // resolves "[null,null,null]" and one missing swatch
                                        // gives, for example, ["#eeddcc",null,"#887766"].
                                        String jsonColorList = new Gson().toJson(colorList);
                                        L.d("json string is "+jsonColorList);
                                        promise.resolve(jsonColorList);

                                    }
                                })

                )
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        L.d("onResourceReady");
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        L.d("onLoadCleared");
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        L.d("onLoadFailed");
                        // JavaScript receives error code "-1" with this message when Glide cannot
                        // load the image.
                        promise.reject("-1", "RNBridgeError: ImageLoadFailed");
                    }
                });
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.RNPalette, not by the Java class name.
        return "RNPalette";
    }


    public static MainActivity mainActivity;
    private static ReactApplicationContext reactContext;
}
