/*
 * Restores call-log rows from a SAX stream. startElement copies the attributes of each "call"
 * element into attributeValues, one slot per configured column name. endElement then turns that
 * row into a lookup against the call-log provider. A row that matches an existing call is counted
 * through incrementElementCount; a row with no match is inserted using only the attributes it had.
 * Both callbacks share attributeValues and the inRow flag, so elements nested inside a row are
 * ignored until that row closes.
 */
package app.calllog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import app.backup.task.BackupTaskConfig;

import java.util.Vector;

import org.xml.sax.Attributes;

public class CallLogRecordHandler extends CallLogXmlHandler {

    public Uri uri;
    public String[] columnNames;
    public int columnCount;
    public String rowElement;
    public String[] whereColumns;
    public String[] whereArgs;
    /**
     * Positions in columnNames and attributeValues that supply whereArgs, in the same order as
     * whereColumns; the constructor uses 0 and 1, so the first two CALL_COLUMNS entries fill the
     * number and date arguments.
     */
    public int[] valueIndexes;
    public String[] attributeValues;
    public boolean inRow;
    public boolean updateExisting;
    /**
     * Flat list of column/value pairs: an even index holds a column name and the next index holds
     * the value. While it is null, no row is skipped this way.
     */
    public String[] ignorePairs;

    /**
     * Reads the rows that the call-log backup writes; a call with the same number and date as one
     * already in the log is counted, not inserted again.
     */
    public CallLogRecordHandler(Context context, CallLogRestoreTask task) {
        this.context = context;
        uri = CallLog.Calls.CONTENT_URI;
        rowElement = "call";
        columnNames = BackupTaskConfig.CALL_COLUMNS;
        attributeValues = new String[columnNames.length];
        whereColumns = new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE};
        valueIndexes = new int[]{0, 1};
        columnCount = whereColumns.length;
        whereArgs = new String[columnCount];
        updateExisting = false;
    }

    /**
     * Runs only when a row element closes, and reads the attributeValues that startElement stored
     * for that row.
     */
    @Override
    public void endElement(String namespaceUri, String localName, String elementName) {
        if (!cancelled && inRow && rowElement.equals(localName)) {
            inRow = false;

            // Collect the indexes of the attributes present on this row
            int count = (attributeValues != null ? attributeValues.length : 0);
            // Maps each present value back to its column, so values[j] belongs to
            // columnNames[indexVector.get(j)].
            Vector<Integer> indexVector = new Vector<Integer>(count);
            for (int i = 0; i < count; i++) {
                if (attributeValues[i] != null) {
                    indexVector.add(i);
                }
            }
            final int numValues = indexVector.size();
            String[] values = new String[numValues];
            for (int i = 0; i < numValues; i++) {
                values[i] = attributeValues[indexVector.get(i)];
            }

            /*
             * Skip the row if any ignored column/value pair matches it
             */
            boolean skipMe = false;
            if (ignorePairs != null) {
                // Integer division drops an unpaired trailing entry, so five entries give two
                // pairs.
                int pairs = ignorePairs.length / 2;
                pairsLoop: for (int i = 0; i < pairs; i++) {
                    for (int j = 0; j < numValues; j++) {
                        // Both the column name and the value are compared without regard to case.
                        if (columnNames[indexVector.get(j)]
                                .equalsIgnoreCase(ignorePairs[i * 2]) &&
                                values[j].equalsIgnoreCase(ignorePairs[i * 2 + 1])) {
                            skipMe = true;
                            break pairsLoop;
                        }
                    }
                }
            }

            // Fill the selection arguments; a missing one skips the row
            if (!skipMe && whereColumns != null) {
                for (int i = 0; i < columnCount; i++) {
                    // A row without a number or date attribute cannot be looked up, so it is
                    // skipped and counted rather than inserted.
                    if (attributeValues[valueIndexes[i]] == null) {
                        skipMe = true;
                        break;
                    }
                    whereArgs[i] = attributeValues[valueIndexes[i]];
                }
            }

            // Skipped rows add to elementCount in the same way as rows that already exist.
            if (skipMe) {
                incrementElementCount();
            } else {
                String where;
                String whereVals[];
                if (whereColumns != null) {
                    where = buildWhereClause(whereColumns);
                    whereVals = whereArgs;
                } else {
                    // With no fixed key, the lookup matches on every present attribute; a row with
                    // only number and type gives "number=? and type=?".
                    String[] presentColumns = new String[numValues];
                    for (int i = 0; i < numValues; i++) {
                        presentColumns[i] = columnNames[indexVector.get(i)];
                    }
                    where = buildWhereClause(presentColumns);
                    whereVals = values;
                }
                // The projection is null because only whether a row exists is checked.
                Cursor cursor = context.getContentResolver().query(uri, null, where, whereVals,
                        null);
                ContentValues cv = new ContentValues();
                for (int i = 0; i < numValues; i++) {
                    cv.put(columnNames[indexVector.get(i)], values[i]);
                }

                // A non-empty result means the call is already logged; the constructor sets
                // updateExisting to false, so such rows are counted, not updated.
                if (cursor.moveToFirst()) {
                    if (updateExisting) {
                        context.getContentResolver().update(uri, cv, where, whereVals);
                    } else {
                        incrementElementCount();
                    }
                } else {
                    context.getContentResolver().insert(uri, cv);
                }
                cursor.close();
            }
        }
    }

    @Override
    public void startElement(String namespaceUri, String localName, String elementName, Attributes attrs) {
        if (!cancelled && !inRow) {
            if (rowElement.equals(localName)) {
                inRow = true;
                int len = attributeValues.length;
                for (int i = 0; i < len; i++) {
                    // Reads each attribute with an empty namespace URI; a missing attribute leaves
                    // null, which endElement treats as absent.
                    attributeValues[i] = attrs.getValue("", columnNames[i]);
                }
            } else {
                // On any non-row element, a count attribute is parsed and the result is discarded;
                // bad numbers are ignored.
                String countStr = attrs.getValue("", "count");
                if (countStr != null) {
                    try {
                        Integer.parseInt(countStr);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Joins each column as "col=?" with " and ", so {number, date} gives "number=? and date=?". An
     * empty array returns null, and a null selection makes the provider query match every row.
     */
    public static String buildWhereClause(String[] columns) {
        int len = columns.length;
        if (len <= 0) {
            return null;
        }

        StringBuilder whereBuilder = new StringBuilder(columns[0]);
        whereBuilder.append("=?");
        for (int i = 1; i < len; i++) {
            whereBuilder.append(" and ");
            whereBuilder.append(columns[i]);
            whereBuilder.append("=?");
        }
        return whereBuilder.toString();
    }

}
