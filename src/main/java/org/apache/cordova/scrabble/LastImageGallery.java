/*
 * Finds the most recent image on the device and reports where it is. It looks in the MediaStore
 * tables and also in three fixed screenshot folders. getLastImageWithPermission takes the last
 * thumbnail row and maps it to its full image through uriToFullImage, then builds a JSON object
 * with the path, EXIF orientation and date. getLastImage takes the newest gallery image by
 * DATE_TAKEN and replaces it with the newest screenshot file when that file was modified later.
 * The context and plugin given to the constructor are kept for content queries, broadcasts and
 * permission checks.
 */
package org.apache.cordova.scrabble;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PermissionHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class LastImageGallery {
    /**
     * The pattern matches the colon-separated EXIF DateTime layout; only dateFromImagePath uses
     * it.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

    private Context context_ = null;
    private CordovaPlugin plugin_ = null;

    public LastImageGallery(Context context, CordovaPlugin plugin) {
        context_ = context;
        plugin_ = plugin;
    }

    public JSONObject getLastImageWithPermission() throws JSONException {
        final String[] imageColumns = {MediaStore.Images.Thumbnails.DATA, MediaStore.Images.Thumbnails.IMAGE_ID};

        // Without the permission, the request (code 1) is only started and null is returned at
        // once, so the caller has to call again later; null also means no thumbnail row was found.
        if(!PermissionHelper.hasPermission(plugin_, Manifest.permission.READ_EXTERNAL_STORAGE))
        {
          PermissionHelper.requestPermission(plugin_, 1, Manifest.permission.READ_EXTERNAL_STORAGE);
          return null;
        }

        Cursor imageCursor = context_.getContentResolver().query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                imageColumns,
                null,
                null,
                null);
        final int columnIndex = imageCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

        // The query has no sort order, so the row taken is simply the last one in the provider's
        // default order.
        if (imageCursor.moveToLast()) {
            String thumbnailPath = imageCursor.getString(columnIndex);
            // uriToFullImage reads IMAGE_ID from the cursor's current row, so it must run while
            // the cursor is still on that row and before close.
            String imagePath = uriToFullImage(imageCursor, context_);
            JSONObject parsedImage = new JSONObject();
            parsedImage.put("path", imagePath);
            parsedImage.put("thumbnailPath", thumbnailPath);
            parsedImage.put("orientation", getOrientation(imagePath));
            // The date is in milliseconds since the epoch; 0 means it could not be found.
            parsedImage.put("date", dateFromImagePath(imagePath));
            imageCursor.close();

            return parsedImage;
        } else {
            imageCursor.close();
            return null;
        }
    }

    public void refreshAndroidGallery(Uri imageUri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(imageUri);
        context_.sendBroadcast(mediaScanIntent);
    }
    /**
     * Walks the tree depth first and returns the newest non-directory entry by lastModified, or
     * the lastFile passed in if nothing is newer. Each directory is replaced by the result of its
     * own walk, so a directory itself is never returned. Example: a.jpg at time 100 and sub/b.jpg
     * at time 200 gives a first, then the walk of sub starts from a, finds b and returns it.
     */
    public static File getLastModifiedRecursive(String directoryFilePath, File lastFile)
    {
        File directory = new File(directoryFilePath);

        File[] files = directory.listFiles();

        // listFiles returns null when the path is not a readable directory; lastFile then comes
        // back unchanged.
        if (files != null)
        {
            for( File fileOrDirectory : files )
            {
                if ( fileOrDirectory.isDirectory( ) )
                    fileOrDirectory = getLastModifiedRecursive( fileOrDirectory.toString(), lastFile ) ;
            
                if (null != fileOrDirectory )
                {
                  // The comparison is strict, so on equal times the entry met first is kept.
                  if (  null == lastFile || fileOrDirectory.lastModified() >lastFile.lastModified() )
                  {
                      /// most recent file/directory so far
                      lastFile = fileOrDirectory;
                  }
                } 
            }
        }
        return lastFile;
    }
	
	public static File getLastModified(String directoryFilePath)
	{
		return getLastModifiedRecursive(directoryFilePath, null);
	}
	
	/**
	 * Folders that don't exist are skipped; the result is null when none holds a file.
	 */
	public static File getLastModifiedScreenshot() 
	{
		List <String> dirs = new ArrayList<String>();
		dirs.add(Environment.getExternalStorageDirectory().toString() + "/DCIM/Screenshots");
		dirs.add(Environment.getExternalStorageDirectory().toString() + "/Pictures/Screenshots");
		dirs.add(Environment.getExternalStorageDirectory().toString() + "/DCIM/Game media");
		
		File result = null;
		for (String dir : dirs) 
		{
			File d = new File(dir);
			if (!d.exists())
				continue;
			File f = getLastModified(d.toString());
			// A null result from an earlier, empty folder is also replaced here by the first later
			// folder's result.
			if (result == null) 
			{
				result = f;
				continue;
			}
			if (f != null && f.lastModified() > result.lastModified())
				result = f;
		}
		
		return result;
	}
	

    /**
     * Returns a pair of file URIs that always point to the same path. It returns null when the
     * query fails, or when there is neither a gallery image nor a screenshot.
     */
    public Uri[] getLastImage() throws JSONException {
        final String[] imageColumns = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.ORIENTATION};
        // Sorting descending by date taken puts the newest photo in the first row.
        final String imageOrderBy = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC";
        
        Cursor imageCursor = context_.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageColumns,
                null,
                null,
                imageOrderBy);
        if(imageCursor == null)
        {
            return null;
        }
        else
        {
            if (imageCursor.moveToFirst())
            {
                Uri resultUri = Uri.parse("file://" + imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                Uri fullImageUri = Uri.parse("file://" + imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                
                // A screenshot newer than the latest gallery image takes precedence
                File myLastImg = new File(imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                File lastMod = getLastModifiedScreenshot();
                // This compares file modification times, not DATE_TAKEN, so a screenshot wins only
                // if its file was changed after the gallery image's file.
                if (lastMod != null && lastMod.lastModified() > myLastImg.lastModified())
                {
                    resultUri = Uri.parse("file://" + lastMod.toString());
                    fullImageUri = resultUri;
                }
                
                imageCursor.close();
                return new Uri[] {resultUri, fullImageUri};
            }
            else
            {
                imageCursor.close();
				// With no gallery rows, the newest screenshot is the only candidate.
				File lastMod = getLastModifiedScreenshot();
                if (lastMod != null)
                {
                    Uri resultUri = Uri.parse("file://" + lastMod.toString());
					return new Uri[] {resultUri, resultUri};
                }
				else
					return null;
            }
        }
    }

    /**
     * Maps the EXIF orientation tag to degrees. An unreadable file, or any tag value other than
     * the three rotations (flips included), gives 0.
     */
    private static int getOrientation(String imagePath) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(imagePath);
        } catch (IOException e) {
            return 0;
        }
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        if( orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }

        return 0;
    }

    /**
     * Looks up the Media row whose _ID equals the thumbnail's IMAGE_ID. It returns "" when the
     * query returns null or finds no match.
     */
    private static String uriToFullImage(Cursor imageCursor, Context context) {
        final String imageId = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
        final String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                filePathColumn,
                MediaStore.Images.Media._ID + "=?",
                new String[]{ imageId },
                null);
        if(cursor != null && cursor.moveToFirst())
        {
          String filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
          cursor.close();
          return filePath;
        }
        if(cursor != null)
        {
          cursor.close();
        }
        return "";
    }

    /**
     * Prefers the EXIF DateTime parsed with formatter and falls back to the file's modification
     * time when the tag is missing. If EXIF can't be opened or the date fails to parse, the result
     * stays 0 with no fallback.
     */
    private long dateFromImagePath(String imagePath)
    {
        long date = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(exif != null)
        {
            String dateString = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if(dateString != null)
            {
                try {
                    date = formatter.parse(dateString).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                File file = new File(imagePath);
                if(file.exists())
                {
                    date = file.lastModified();
                }
            }
        }

        return date;
    }
}
