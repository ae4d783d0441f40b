/*
 * Checks under Robolectric that Provider is the class registered for AUTHORITY and that it serves
 * files from the app's files and cache folders. Each such file gets a content URI under files/ or
 * cache/ and reads back through the content resolver, while a file lying directly in the data
 * folder gets no URI at all.
 */
package de.talnevik.cordova.plugins.email;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
    private static final String AUTHORITY = "com.dorvarix.jhautot.emailcomposer.provider";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes the file's own name into it, so the text read back through the URI shows which file
     * the provider actually served.
     */
    private String attach(File file, String expectedUri) throws IOException {
        Files.write(file.toPath(), file.getName().getBytes(UTF_8));
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        assertEquals(expectedUri, uri.toString());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    // One test: FileProvider keeps each authority's folders for the life of its class.
    @Test
    public void filesAndCacheFilesAreReadBackThroughTheProviderAndOthersRefused() throws IOException {
        assertEquals(Provider.class.getName(), context.getPackageManager().resolveContentProvider(AUTHORITY, 0).name);
        assertEquals("a.txt", attach(new File(context.getFilesDir(), "a.txt"), "content://" + AUTHORITY + "/files/a.txt"));
        assertEquals("b.txt", attach(new File(context.getCacheDir(), "b.txt"), "content://" + AUTHORITY + "/cache/b.txt"));
        // The data folder contains files and cache but lies outside both itself, so no configured
        // path covers c.txt.
        File outside = new File(context.getDataDir(), "c.txt");
        assertThrows(IllegalArgumentException.class, () -> FileProvider.getUriForFile(context, AUTHORITY, outside));
    }
}
