/*
 * Checks the argument check in JNItestscrabble.main through what it prints: the usage line appears
 * once for a single path and twice for no arguments.
 */
package org.apache.cordova.scrabble;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

// Plain JUnit: the native libraries can be loaded by one class loader only.
public class JNItestscrabbleTest {
    private static String run(String... args) {
        // Captures System.out for one call and puts the original back even if main throws, so
        // later output reaches the console again.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            JNItestscrabble.main(args);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void mainPrintsItsLineOnceForOnePathAndTwiceOtherwise() {
        String line = "Only need input/output path!" + System.lineSeparator();
        assertEquals(line, run("board.png"));
        assertEquals(line + line, run());
    }
}
