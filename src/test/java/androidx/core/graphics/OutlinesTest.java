/*
 * Checks the static m helpers by behaviour: the color one hands back the very header listener it
 * is given and rejects a String with ClassCastException, while the streams ones build a delimited
 * joiner and a future that starts unfinished.
 */
package androidx.core.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.ImageDecoder;

import kotlin.streams.jdk8.StreamsKt$$ExternalSyntheticApiModelOutline0;

import org.junit.Test;

public class OutlinesTest {
    @Test
    public void colorOutlineHandsBackAHeaderListenerAndRefusesOtherObjects() {
        ImageDecoder.OnHeaderDecodedListener listener = (decoder, info, source) -> { };
        assertSame(listener, ColorKt$$ExternalSyntheticApiModelOutline0.m(listener));
        assertThrows(ClassCastException.class, () -> ColorKt$$ExternalSyntheticApiModelOutline0.m("listener"));
    }

    @Test
    public void streamsOutlinesJoinWithTheirDelimiterAndGiveAPendingFuture() {
        // Arguments are delimiter, prefix and suffix, so adding a then b gives "[a, b]".
        assertEquals("[a, b]", StreamsKt$$ExternalSyntheticApiModelOutline0.m(", ", "[", "]").add("a").add("b").toString());
        assertFalse(StreamsKt$$ExternalSyntheticApiModelOutline0.m().isDone());
    }
}
