/*
 * Casts an object to ImageDecoder.OnHeaderDecodedListener, throwing ClassCastException if it isn't
 * one.
 */
package androidx.core.graphics

import android.graphics.ImageDecoder

object `ColorKt$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(obj: Any): ImageDecoder.OnHeaderDecodedListener = obj as ImageDecoder.OnHeaderDecodedListener
}
