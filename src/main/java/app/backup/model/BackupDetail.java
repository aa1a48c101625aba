/*
 * Holds one backup's location, name, size text and file list; the constructor keeps the caller's
 * list object rather than copying it.
 */
package app.backup.model;

import java.util.ArrayList;

public class BackupDetail {

    public String location, name, size;
    public ArrayList<String> files = new ArrayList<>();

    public BackupDetail(String location, String size, String name, boolean selectAll, ArrayList<String> files) {
        this.location = location;
        this.size = size;
        this.name = name;
        this.files = files;
    }
}
