/*
 * Tests LastImageGallery under Robolectric, with MediaStoreStub as the media provider and
 * CordovaStub as the plugin's host. Real files are written under the emulated external storage
 * with chosen modification times, pictures go into the stub's media table with a date taken, and
 * thumbnails go into its thumbnails table pointing at a picture's row id. The tests check which
 * file is picked as last image, its JSON, the permission request, the scan broadcast and the
 * recursive newest-file search.
 */
package org.apache.cordova.scrabble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.apache.cordova.CordovaPlugin;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LastImageGalleryTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final CordovaPlugin plugin = new CordovaPlugin();
    private final CordovaStub cordova = new CordovaStub(context);
    private final LastImageGallery gallery = new LastImageGallery(context, plugin);

    @Before
    public void setUp() {
        // Registers the stub under the authority of every MediaStore URI, so the gallery's queries
        // and this test's inserts reach its SQLite tables.
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");
        plugin.cordova = cordova;
    }

    /**
     * Modification times are set in milliseconds and decide which file counts as newest in several
     * tests.
     */
    private static File file(String path, byte[] bytes, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        file.setLastModified(modified);
        return file;
    }

    private long insert(Uri table, ContentValues values) {
        return ContentUris.parseId(context.getContentResolver().insert(table, values));
    }

    /**
     * Returns the row id that addThumbnail stores as IMAGE_ID; the images URI ends in "media" and
     * the thumbnails URI in "thumbnails", the stub's two table names.
     */
    private long addPicture(File file, long dateTaken) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        return insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private void addThumbnail(String path, long imageId) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Thumbnails.DATA, path);
        values.put(MediaStore.Images.Thumbnails.IMAGE_ID, imageId);
        insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void lastImageIsThePictureTakenLastUnlessAScreenshotIsNewer() throws Exception {
        assertNull(gallery.getLastImage());

        File taken = file("DCIM/Camera/b.jpg", new byte[] {1}, 1_000_000L);
        addPicture(taken, 3000);
        addPicture(file("DCIM/Camera/a.jpg", new byte[] {1}, 1_000_000L), 2000);
        // b.jpg wins on date taken, 3000 against 2000, though it was inserted first and shares
        // a.jpg's modification time.
        Uri[] last = gallery.getLastImage();
        assertEquals("file://" + taken, last[0].toString());
        assertEquals(last[0], last[1]);

        // Its modification time 2_000_000 is later than anything above, so this screenshot
        // replaces b.jpg although no media row names it.
        File screenshot = file("DCIM/Screenshots/s.png", new byte[] {1}, 2_000_000L);
        last = gallery.getLastImage();
        assertEquals("file://" + screenshot, last[0].toString());
        assertEquals(last[0], last[1]);
    }

    @Test
    public void lastImageWithPermissionAsksForItAndDescribesTheLastThumbnailsPicture() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertNull(gallery.getLastImageWithPermission());
        // requestCode still -1: with the permission held and nothing stored, no request is made.
        assertEquals(-1, cordova.requestCode);

        File plain = file("DCIM/Camera/plain.jpg", new byte[] {1}, 1_234_000L);
        addThumbnail("1/plain.jpg", addPicture(plain, 1));
        shadowOf(context).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertNull(gallery.getLastImageWithPermission());
        // Denied, the gallery returns null and asks for READ_EXTERNAL_STORAGE alone, with code 1.
        assertEquals(1, cordova.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE), cordova.requestedPermissions);

        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        JSONObject json = gallery.getLastImageWithPermission();
        assertEquals("1/plain.jpg", json.getString("thumbnailPath"));
        assertEquals(plain.getPath(), json.getString("path"));
        // plain.jpg has no EXIF tags: orientation is 0 and date is its modification time
        // 1_234_000, not its date taken 1.
        assertEquals(0, json.getInt("orientation"));
        assertEquals(1_234_000L, json.getLong("date"));

        // Date taken 2 makes this the last picture; modification time 0 shows that the expected
        // date comes from the EXIF DATETIME written below.
        File rotated = file("DCIM/Camera/rotated.jpg", new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}, 0);
        ExifInterface exif = new ExifInterface(rotated.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.setAttribute(ExifInterface.TAG_DATETIME, "2024:05:06 07:08:09");
        exif.saveAttributes();
        addThumbnail("2/rotated.jpg", addPicture(rotated, 2));
        json = gallery.getLastImageWithPermission();
        assertEquals("2/rotated.jpg", json.getString("thumbnailPath"));
        assertEquals(rotated.getPath(), json.getString("path"));
        assertEquals(90, json.getInt("orientation"));
        // Same pattern, parsed in the JVM's default time zone into epoch milliseconds.
        assertEquals(new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse("2024:05:06 07:08:09").getTime(), json.getLong("date"));
    }

    @Test
    public void refreshBroadcastsAMediaScanOfTheUri() {
        Uri uri = Uri.parse("file:///sdcard/DCIM/board.jpg");
        gallery.refreshAndroidGallery(uri);
        // Index 0 holds because each Robolectric test starts with no broadcasts recorded.
        Intent sent = shadowOf(context).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.getAction());
        assertEquals(uri, sent.getData());
    }

    @Test
    public void lastModifiedIsTheNewestFileOfTheNestedFolders() throws Exception {
        file("boards/a.png", new byte[] {1}, 1_000_000L);
        File newest = file("boards/x/y/b.png", new byte[] {1}, 3_000_000L);
        file("boards/x/c.png", new byte[] {1}, 2_000_000L);
        // Times of 1, 3 and 2 million ms put the newest file two folders down, so the search must
        // reach every nested folder.
        assertEquals(newest, LastImageGallery.getLastModified(new File(Environment.getExternalStorageDirectory(), "boards").getPath()));
    }
}
