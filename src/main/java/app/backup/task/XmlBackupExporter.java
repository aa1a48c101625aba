/*
 * Writes every row of a content-provider query to a UTF-8 XML file at
 * PhoneMemoryBackupActivity.backupDir. export reads its query and column settings from this object
 * cast to BackupTaskConfig. It writes a root element named elementName plus "s" that carries a
 * timestamp and a count, then one empty element per row, with one attribute per non-null column
 * value. The result is the row count, 0 when nothing was written, or -1 after a cancel, which also
 * deletes the file.
 */
package app.backup.task;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.CM.backuprestore.activity.PhoneMemoryBackupActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Vector;

public abstract class XmlBackupExporter
{

    /**
     * Checked before each row; once it is true, the row loop stops and export deletes the partial
     * file and returns -1.
     */
    public boolean cancelled;
    /**
     * Registry that BackupTask scans for a class whose static int ID matches the requested id.
     */
    public static Vector<Class<?>> exporterClasses;
    
    static {
        exporterClasses = new Vector<>();
        exporterClasses.add(BackupTaskConfig.class);        
    }
    /**
     * Holds the cursor index of each output column.
     */
    public static class ColumnMapping
    {
        public int[] columnIndexes;

        public ColumnMapping(int[] columnIndexes, String[] columns)
        {
            this.columnIndexes = columnIndexes;
        }
    }

    public int export() throws IOException
    {
        String xmlFile = PhoneMemoryBackupActivity.backupDir.toString();
        Cursor cursor = null;
        int recordCount = 0;
        try {
            Context context = null;
            String[] columns, wantedColumns;
            String sortOrder, elementName, selection;
            boolean filterColumns;
            Uri contentUri;

            // Every exporter must be a BackupTaskConfig, or this cast throws ClassCastException.
            BackupTaskConfig config = (BackupTaskConfig) this;
            context = config.context;
            columns = config.columns;
            wantedColumns = config.wantedColumns;
            sortOrder = config.sortOrder;
            elementName = config.elementName;
            filterColumns = config.filterColumns;
            contentUri = config.contentUri;
            selection = config.selection;

            // A null projection asks for every column; columns only decides which of them are
            // written.
            cursor = context.getContentResolver().query(contentUri, null, selection, null, sortOrder);
            if (filterColumns && columns != null && wantedColumns != null && wantedColumns.length > 0) {
                // wanted columns are appended only when the cursor really has them
                String[] actualColumns = cursor.getColumnNames();
                Vector<String> newColumns = new Vector<>();
                // Configured columns come first so their order in each element is fixed, for
                // example number and date before type.
                for (String column : columns)
                    newColumns.add(column);

                for (String column : wantedColumns) {
                    // A null column-name array counts as empty, so no wanted column is added.
                    int count = actualColumns != null ? actualColumns.length : 0;
                    int k = -1;
                    for (int i = 0; i < count; ++i) {
                        if (actualColumns[i] == null)
                            continue;
                        String actualColumn = actualColumns[i];
                        if (actualColumn.equals(column)) {
                            k = i;
                            break;
                        }
                    }

                    // Only the first match matters; k just records that the name exists.
                    if (k > -1)
                        newColumns.add(column);
                }

                columns = newColumns.toArray(new String[0]);
                // Storing the result back means a later export on the same object starts from the
                // already extended list.
                config.columns = columns;
            } else if (columns == null) {
                if (cursor != null) {
                    columns = cursor.getColumnNames();
                    config.columns = columns;
                } else
                    return 0;
            }

            // For example, 25 calls give recordCount 25, which also goes into the root's count
            // attribute before any row is written.
            recordCount = cursor.getCount();

            if (recordCount != 0) {
                final int columnCount = columns.length;
                int[] columnIndexes = new int[columnCount];
                for (int i = 0; i < columnCount; i++)
                    columnIndexes[i] = cursor.getColumnIndex(columns[i]);
          
                // The file is created only when there are rows, so an empty query leaves any
                // earlier file in place.
                BufferedWriter    writer = new BufferedWriter(new PrintWriter(xmlFile, "utf-8"));
                
                writeHeader(writer, elementName, recordCount);
                while (!cancelled && cursor.moveToNext()) {
                    writer.write('<');
                    writer.write(elementName);
                    for (int i = 0; i < columnCount; i++) {
                        int ci = columnIndexes[i];
                        try {
                            // A read that throws is ignored, so only that attribute is left off
                            // and the row is still written.
                            String value = cursor.getString(ci);
                            // The _id column is never written, even when it is selected, and null
                            // values produce no attribute at all.
                            if (value != null && !"_id".equals(columns[i])) {
                                writer.write(' ');
                                writer.write(columns[i]);
                                writer.write("=\"");
                                // htmlEncode escapes quotes, ampersands and angle brackets, so a
                                // value cannot break out of its attribute.
                                writer.write(TextUtils.htmlEncode(value));
                                writer.write('"');
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Each row becomes an empty element such as <call number="…" date="…"></call>,
                    // with its data only in attributes.
                    writer.write('>');
                    writer.write("</");
                    writer.write(elementName);
                    writer.write(">\n");
                }
                writeFooter(writer, elementName);
                // The writer is closed here, before the file is deleted on cancel, but it is not
                // closed if a write throws.
                writer.close();
            } else
                return 0;
        } finally {
            // This runs on every exit, including the early returns of 0, so the cursor is always
            // released.
            if (cursor != null)
                cursor.close();
        }
        if (!cancelled) {
            return recordCount;
        }
        // A cancelled export removes the partial file so it cannot be taken for a complete backup.
        new File(xmlFile).delete();
        return -1;
    }

    /**
     * Closes the root element named in writeHeader, for example </calls> for elementName call.
     */
    public static void writeFooter(Writer writer, String elementName) throws IOException
    {
        writer.write("</");
        writer.write(elementName);
        writer.write("s>\n");
    }

    /**
     * The date attribute is the time of writing in epoch milliseconds; count is the cursor's row
     * count, even if a cancel later writes fewer rows.
     */
    public static void writeHeader(Writer writer, String elementName, int recordCount) throws IOException
    {
        writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        writer.write('<');
        writer.write(elementName);
        writer.write("s date=\"");
        writer.write(Long.toString(System.currentTimeMillis()));
        writer.write("\" count=\"");
        writer.write(Integer.toString(recordCount));
        writer.write("\">\n");
    }

}
