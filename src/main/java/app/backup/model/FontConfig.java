/*
 * Process-wide static state: two string lists created once at class load and shared by all
 * callers, plus asset paths of three font weights.
 */
package app.backup.model;

import java.util.ArrayList;

public class FontConfig {

    public static ArrayList<String> backupFolders, fileNames;

    public static String regularFontPath = "fonts/Lato-Regular.ttf";
    public static String semiboldFontPath = "fonts/Lato-Semibold.ttf";
    public static String boldFontPath = "fonts/Lato-Bold.ttf";
    
    static {
        fileNames = new ArrayList<>();
        backupFolders = new ArrayList<>();
    }
}
