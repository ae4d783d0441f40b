/*
 * Declares the Java entry points into native code that locate a board's corners in a photo, read
 * its letters and compute or save solutions. The static initializer loads both native libraries
 * when the class is first initialized, before any native method can run. main does nothing with
 * its argument and only prints the usage text.
 */
package org.apache.cordova.scrabble;

class JNItestscrabble {
    public static void main(String[] args) {
        System.out.println("Only need input/output path!");
        if(args.length != 1)
            System.out.println("Only need input/output path!");
    }
	static {
        // Native libraries backing the methods below
        System.loadLibrary("scrabble");
        // If either library can't be found, loadLibrary throws UnsatisfiedLinkError and the class
        // fails to initialize, so no method here can be used.
        System.loadLibrary("JNItestscrabble");
    }
    public native int saveBoard(String username, String boardsFolder, String inputImagePath, String pathToDico, String pathToDefaultTiles, int index_x, int index_y);
    public native int[] getCornersCoordinatesFromImage(String inputImagePath, int width, String scrabbleTemplateJson, String dicoName);
    public native void testPrint(String str);
    public native String getOcredImageFromBoardLetters(String username, int width, String inputImagePath, String dicoName, String inputLetters, String boardName, String scrabbleTemplateJson);
    public native String[] loadScrabbleSolutionAndSaveImage(String inputLetters, String pathToDico, int index_x);
    public native String[] loadScrabbleSolutionAndAddNthWord(String inputLetters, String pathToDico, int index_x);
    
    public native String[] getDirectSolutionFromInputImage(String inputImagePath, int width, String inputLetters, String dicoName, String boardName); 
    public native String[] getOcrFromRedressedImage(String inputImagePath, int width, String pathToDico, String inputLetters, String boardName); 
    /**
     * The eight floats give the four board corners as x/y pairs, in clockwise order from top-left:
     * top-left, top-right, bottom-right, bottom-left.
     */
    public native String[] getOcrFromCoordinates(String inputImagePath, int width, String dicoName, String scrabbleTemplateJson, String boardName,
            float topLeftX_, float topLeftY_,
            float topRightX_, float topRightY_,
            float bottomRightX_, float bottomRightY_,
            float bottomLeftX_, float bottomLeftY_
            );
            
    public native String[] runFromOcr(String username, int topLeftX, int topLeftY, String inputImagePath, String pathToDico, String inputLetters, String boardName, String dicoName, String scrabbleTemplateJson, int index_x);
}
