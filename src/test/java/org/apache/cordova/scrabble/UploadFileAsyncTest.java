/*
 * Runs UploadFileAsync against UploadServerStub, which saves the part it receives under the file
 * name the request carries. The JVM's HTTP proxy is pointed at that server so the task's requests
 * reach it, and each test checks the "ok" or "ko" result and the files left in the stored folder.
 */
package org.apache.cordova.scrabble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadFileAsyncTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File stored;
    private File board;
    private UploadServerStub server;

    @Before
    public void startServer() throws Exception {
        stored = folder.newFolder("stored");
        board = folder.newFile("board1.png");
        Files.write(board.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, 42});
        server = new UploadServerStub(stored);
        // Set once the server has its port and cleared after each test, so the proxy never
        // outlives its server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void uploadStoresThePictureUnderItsPrefixedName() throws Exception {
        // The stored name shows the parts the task joins: prefix "bug", then "android_35_board",
        // then empty slots where the later test's "classic" and "fr" go, then the picture's own
        // name.
        assertEquals("ok", new UploadFileAsync(board.getPath(), "bug").execute().get());
        assertArrayEquals(Files.readAllBytes(board.toPath()),
                Files.readAllBytes(new File(stored, "bug_android_35_board__dicoName__board1.png").toPath()));
    }

    @Test
    public void cornersBoardAndDictionaryAreSentOnlyWhenDrawn() throws Exception {
        UploadFileAsync skipped = new UploadFileAsync(board.getPath(), "", 1, 2, 3, 4, 5, 6, 7, 8.5f, "fr", "classic");
        // With sendImage_ false the task still answers "ok" but uploads nothing.
        skipped.sendImage_ = false;
        assertEquals("ok", skipped.execute().get());
        assertEquals(0, stored.list().length);

        UploadFileAsync drawn = new UploadFileAsync(board.getPath(), "", 1, 2, 3, 4, 5, 6, 7, 8.5f, "fr", "classic");
        drawn.sendImage_ = true;
        assertEquals("ok", drawn.execute().get());
        // Each corner is written with %.4f, so 8.5f appears as 8.5000; with an empty prefix the
        // name starts at "android" with no leading underscore.
        String corners = String.format("%.4f_%.4f_%.4f_%.4f_%.4f_%.4f_%.4f_%.4f", 1f, 2f, 3f, 4f, 5f, 6f, 7f, 8.5f);
        assertArrayEquals(new String[] {"android_35_board_classic_dicoName_fr_board1_" + corners + ".png"}, stored.list());
    }

    @Test
    public void unreachableServerGivesKo() throws Exception {
        // Stopped first, so the connection fails and the task answers "ko".
        server.stop();
        assertEquals("ko", new UploadFileAsync(board.getPath(), "bug").execute().get());
    }
}
