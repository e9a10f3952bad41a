/*
 * Stand-in for the image loader's centre-inside transformation; the ImageView's own scale type
 * does the scaling.
 */
package com.bumptech.glide.load.resource.bitmap;

public final class CenterInside {
}
