/*
 * Pairs a backup name and date with its file list, replacing the field's empty default list with
 * the list passed in.
 */
package app.backup.model;

import java.util.ArrayList;
import java.util.Date;

public class BackupItem {

    public String name;
    public Date date;
    public ArrayList<String> files = new ArrayList<>();

    public BackupItem(String name, Date date, ArrayList<String> files) {
        this.name = name;
        this.date = date;
        this.files = files;
    }
}
