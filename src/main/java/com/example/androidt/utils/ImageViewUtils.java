/*
 * Builds Picasso Transformations that resize a bitmap to sizes derived from the screen width,
 * which is read from the activity's default display each time a transform runs. Each transform
 * recycles the source when it produces a different bitmap. The cache keys tell the variants apart,
 * and the small variant's key includes its two divisors.
 */
package com.example.androidt.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.squareup.picasso.Transformation;

public class ImageViewUtils {
    private Activity context;
    /**
     * Divisors of the screen width used only by tranSmall; the one-argument constructor leaves
     * them at zero.
     */
    private int widthNumber;
    private int heightNumber;

    public ImageViewUtils(Activity cont) {
        this.context = cont;
    }

    public ImageViewUtils(Activity cont, int widthNumber, int heightNumber) {
        this.context = cont;
        this.widthNumber = widthNumber;
        this.heightNumber = heightNumber;
    }

    public Transformation tran() {
        Transformation trans = new Transformation() {
            private Bitmap bitm;

            @Override
            public String key() {
                return "trans";
            }

            @Override
            public Bitmap transform(Bitmap source) {
                DisplayMetrics dm = new DisplayMetrics();
                ImageViewUtils.this.context.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenHeight = dm.heightPixels;
                int screenWidth = dm.widthPixels;
                double scaleWidth = (double) source.getWidth() / ((screenWidth - 15) / 2);
                // Rescaling happens only for a non-zero source width; otherwise bitm keeps
                // whatever it last held.
                if (scaleWidth != 0) {
                    // The target is a square of half the screen width minus 15, so a
                    // 1080-pixel-wide screen gives (1080-15)/2 = 532 by 532.
                    bitm = Bitmap.createScaledBitmap(source, (screenWidth - 15) / 2,
                            (screenWidth - 15) / 2, false);
                    // createScaledBitmap can return the source itself when the size already
                    // matches, so the source is recycled only when a new bitmap was made.
                    if (source != bitm) {
                        source.recycle();
                    }
                }
                return bitm;
            }
        };
        return trans;
    }

    public Transformation tranSmall() {
        Transformation transmall = new Transformation() {
            private Bitmap bitm;

            @Override
            public String key() {
                // The key includes both divisors so Picasso caches the different sizes separately.
                return "transmall" + widthNumber + "x" + heightNumber;
            }

            @Override
            public Bitmap transform(Bitmap source) {
                DisplayMetrics dm = new DisplayMetrics();
                ImageViewUtils.this.context.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenHeight = dm.heightPixels;
                int screenWidth = dm.widthPixels;

                // Width and height are the screen width divided by the two divisors, so 1080 with
                // 3 and 4 gives 360 by 270; a zero divisor throws ArithmeticException.
                bitm = Bitmap.createScaledBitmap(source, (screenWidth) / widthNumber,
                        (screenWidth) / heightNumber, false);
                if (source != bitm) {
                    source.recycle();
                }
                return bitm;
            }
        };
        return transmall;
    }

    public Transformation tranMax() {
        Transformation trans = new Transformation() {
            private Bitmap bitm;

            @Override
            public String key() {
                return "transmax";
            }

            @Override
            public Bitmap transform(Bitmap source) {
                DisplayMetrics dm = new DisplayMetrics();
                ImageViewUtils.this.context.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenHeight = dm.heightPixels;
                int screenWidth = dm.widthPixels;

                // A square of (screen width minus 120) halved, so 1080 gives 480 by 480.
                bitm = Bitmap.createScaledBitmap(source, (screenWidth - 120) / 2,
                        (screenWidth - 120) / 2, false);
                if (source != bitm) {
                    source.recycle();
                }
                return bitm;
            }
        };
        return trans;
    }
}
