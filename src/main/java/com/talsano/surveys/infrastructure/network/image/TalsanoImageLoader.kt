/*
 * Fire-and-forget: callers get no result or callback when the loading ends.
 */
package com.talsano.surveys.infrastructure.network.image

import android.widget.ImageView

interface TalsanoImageLoader {
    /**
     * Fetches the image at [url] off the main thread and shows it in [imageView]; the view keeps
     * what it shows when the fetch fails.
     */
    fun loadImage(url: String, imageView: ImageView)
}
