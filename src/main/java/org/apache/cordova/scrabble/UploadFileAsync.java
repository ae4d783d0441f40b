/*
 * Runs in the background and posts one image file as a multipart form upload to a fixed HTTP
 * endpoint, packing its metadata into the uploaded file name. The two-argument constructor always
 * sends the file. The full constructor stores four corner points with dictionary and board names,
 * and sends only on a random draw. doInBackground builds the name, then writes the file bytes
 * between the multipart boundaries. It returns "ok" when no exception occurs and "ko" otherwise;
 * the callbacks are empty, so nothing here consumes that result.
 */
package org.apache.cordova.scrabble;

import android.os.AsyncTask;
import android.os.Build;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadFileAsync extends AsyncTask<String, Void, String> {
	
	String imageFile_;
    String prefixImage_;
	
	float topLeftX_;
	float topLeftY_;
    
    float topRightX_;
	float topRightY_;
		
	float bottomRightX_;
	float bottomRightY_;
    
    float bottomLeftX_;
	float bottomLeftY_;
	
	/**
	 * This flag is true only through the two-argument constructor, and it keeps the coordinates
	 * out of the uploaded name.
	 */
	boolean sendBugImage_;
	boolean sendImage_;
    
    String dicoName_;
    String boardName_;

    /**
     * Defaults: all corners are 0, the names are empty and both flags are true, so the upload
     * always happens without coordinates.
     */
    public UploadFileAsync(String in, String prefixImage)
	{
	    super();
        imageFile_ = in;
        prefixImage_ = prefixImage;
		
		topLeftX_ = 0;
		topLeftY_ = 0;
		
		topRightX_ = 0;
		topRightY_ = 0;
		
		bottomRightX_ = 0;
		bottomRightY_ = 0;
		
		bottomLeftX_ = 0;
		bottomLeftY_ = 0;
		
		sendBugImage_ = true;
		sendImage_ = true;
        
        dicoName_ = "";
        boardName_ = "";
		
	}
	
	
	UploadFileAsync(String in, String prefixImage, float topLeftX, float topLeftY,
                    float topRightX, float topRightY,
                    float bottomRightX, float bottomRightY,
                    float bottomLeftX, float bottomLeftY,
                    String dicoName, String boardName)
	{
	    super();
	    imageFile_ = in;
        prefixImage_ = prefixImage;
		
		topLeftX_ = topLeftX;
		topLeftY_ = topLeftY;
		
		topRightX_ = topRightX;
		topRightY_ = topRightY;
		
		bottomRightX_ = bottomRightX;
		bottomRightY_ = bottomRightY;
        
        bottomLeftX_ = bottomLeftX;
		bottomLeftY_ = bottomLeftY;
        
		// Math.random()*5 lies in [0,5), so the cast gives 0 to 4 with equal chance, and only 0
		// sets sendImage_.
		sendBugImage_ = false;
        sendImage_ = false;
        dicoName_ = dicoName;
        boardName_ = boardName;
		// Only about one upload in five is actually sent
		if( (int)(Math.random()*5) == 0 )
		{
			sendImage_ = true;
		}
		
		
	}
	 
    @Override
    protected void onPreExecute() {
    }
 
    @Override
    protected void onProgressUpdate(Void... values) {
    }
 
    @Override
    protected void onPostExecute(String result) {

    }
 
    @Override
    protected String doInBackground(String... params) {
 
        // Any exception in the try below is swallowed, which leaves this "ko".
        String responseFromServer = "ko";
 
        String url_string = "http://uploads.example/scrabble_server/scrabble.php";
 
        try {
 
            // The same name serves as the form field name and as a custom request header carrying
            // the file name.
            String attachmentName = "bill";
 
            File sourceFile1 = new File(imageFile_);
            String assetAndroid;
            String separator = "_";
            if (!prefixImage_.equals("")) 
            {
                assetAndroid = prefixImage_+separator;
            }
            else
            {
                assetAndroid = "";
            }
            // Example: prefix "bug", SDK 30, board "classic", dictionary "fr" and file /x/img.jpg
            // give "bug_android_30_board_classic_dicoName_fr_img".
            assetAndroid += "android"+separator+Build.VERSION.SDK_INT;
            assetAndroid += separator+"board"+separator+boardName_;
            assetAndroid += separator+"dicoName"+separator+dicoName_;
            // With no '/', the start is 0. A path with no '.' makes substring throw, which is
            // caught, so the result is "ko".
            int positionFileName = imageFile_.lastIndexOf('/')+1;
            assetAndroid += separator + imageFile_.substring(positionFileName,imageFile_.lastIndexOf('.'));
            if(!sendBugImage_ && sendImage_)
            {
                assetAndroid += separator;
                // String.format uses the default locale, so the decimal mark may be a comma; 12.5
                // becomes "12.5000".
                assetAndroid += String.format("%.4f", topLeftX_);
                
                assetAndroid += separator;
                assetAndroid += String.format("%.4f", topLeftY_);
                
                assetAndroid += separator;
                assetAndroid += String.format("%.4f", topRightX_);
                
                assetAndroid += separator;
                assetAndroid += String.format("%.4f", topRightY_);
                
                assetAndroid += separator;
                assetAndroid += String.format("%.4f", bottomRightX_);
                
                assetAndroid += separator;
                assetAndroid += String.format("%.4f", bottomRightY_);
                
                assetAndroid += separator;
                assetAndroid += String.format("%.4f", bottomLeftX_);
                
                assetAndroid += separator;
                assetAndroid += String.format("%.4f", bottomLeftY_);
                
                
            }
            

            if(sendImage_){
                if(!sourceFile1.isFile()) 
                {
                    // The name still gets its extension, but the body below then carries no file
                    // bytes.
                    assetAndroid += separator+"not_a_file";
                }
                // Appends the extension including its dot, for example ".jpg".
                assetAndroid += imageFile_.substring(imageFile_.lastIndexOf('.'),imageFile_.length());
         
                HttpURLConnection conn1 = (HttpURLConnection) new URL(
                        url_string).openConnection();
                int timeOut = 3000;
                conn1.setConnectTimeout(timeOut);
                // The connect timeout is 3000 ms and the read timeout is 2000 ms.
                conn1.setReadTimeout(timeOut - 1000);
                conn1.setDoInput(true); // Allow Inputs
                conn1.setDoOutput(true); // Allow Outputs
                conn1.setUseCaches(false); // Don't use a Cached Copy
                conn1.setRequestMethod("POST");
                conn1.setRequestProperty("Connection", "Keep-Alive");
                conn1.setRequestProperty("ENCTYPE", "multipart/form-data");
                // The boundary "*****" must match the delimiter lines written when the body opens
                // and closes.
                conn1.setRequestProperty("Content-Type",
                        "multipart/form-data;boundary=" + "*****");
                conn1.setRequestProperty(attachmentName, assetAndroid);
         
                DataOutputStream dos1 = new DataOutputStream(conn1.getOutputStream());
         
                dos1.writeBytes("--" + "*****" + "\r\n");
                dos1.writeBytes("Content-Disposition: form-data; name=\"" + attachmentName
                        + "\";filename=\"" + assetAndroid + "\"" + "\r\n");
                dos1.writeBytes("\r\n");
         
                if(sourceFile1.isFile())
                {
                    FileInputStream fileInputStream = new FileInputStream(sourceFile1);
                    try {
                        int maxBufferSize = 5 * 1024 * 1024;
         
                        // Each chunk is sized by available(), capped at 5 MiB (5,242,880 bytes).
                        // The loop stops once read returns 0 or -1.
                        int bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
                        byte[] buffer = new byte[bufferSize];
         
                        int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
         
                        // read file and write it into form...
                        while (bytesRead > 0) {
                            dos1.write(buffer, 0, bufferSize);
                            bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
                            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                        }
                    } finally {
                        fileInputStream.close();
                    }
                }

                // The final CRLF and the boundary followed by "--" close the multipart body.
                dos1.writeBytes("\r\n");
                dos1.writeBytes("--" + "*****" + "--" + "\r\n");

                // Response code from the server
                conn1.getResponseCode();

                dos1.flush();
                dos1.close();
            }

            // This is reached whenever nothing threw, including when sendImage_ was false and
            // nothing was sent.
            responseFromServer = "ok";
        } catch (Exception ex) {

        }
 
        return responseFromServer;
    }
}
