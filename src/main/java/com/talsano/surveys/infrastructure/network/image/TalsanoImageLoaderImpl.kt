/*
 * Each call launches on a fresh IO-dispatcher scope and decodes the stream there, then switches to
 * Main, because views may only be changed on the UI thread.
 */
package com.talsano.surveys.infrastructure.network.image

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TalsanoImageLoaderImpl(private val context: Context?) : TalsanoImageLoader {
    override fun loadImage(url: String, imageView: ImageView) {
        CoroutineScope(Dispatchers.IO).launch {
            // Either a thrown exception or a null bitmap from decodeStream ends the coroutine
            // before the view is touched.
            val bitmap = runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
                ?: return@launch
            withContext(Dispatchers.Main) {
                imageView.setImageDrawable(BitmapDrawable(context?.resources, bitmap))
            }
        }
    }
}
