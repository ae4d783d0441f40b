/*
 * Exposes JDK constructors as static helpers: a StringJoiner built from delimiter, prefix and
 * suffix, and a CompletableFuture.
 */
package kotlin.streams.jdk8

import java.util.StringJoiner
import java.util.concurrent.CompletableFuture

object `StreamsKt$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(delimiter: CharSequence, prefix: CharSequence, suffix: CharSequence): StringJoiner = StringJoiner(delimiter, prefix, suffix)

    /**
     * The returned future starts incomplete.
     */
    @JvmStatic
    fun m(): CompletableFuture<Any> = CompletableFuture<Any>()
}
