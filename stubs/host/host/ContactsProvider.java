/* Host stand-in for the phone's Contacts provider (authority com.android.contacts): a contacts
 * table, and each contact's vCard at contacts/as_vcard/<lookup key>, made from its row. */
package host;

import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public class ContactsProvider extends SqliteProvider {
    @Override
    public String schema() {
        return "CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, lookup TEXT,"
                + " display_name TEXT, number TEXT)";
    }

    /**
     * The vCard holds only FN and one untyped TEL, while the phone's provider writes a fuller card
     * from all of the contact's data rows.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor cursor = db.query("contacts", new String[]{"display_name", "number"}, "lookup=?",
                new String[]{uri.getLastPathSegment()}, null, null, null);
        try {
            if (!cursor.moveToFirst()) throw new FileNotFoundException(uri.toString());
            File vcard = File.createTempFile("contact", ".vcf");
            try (FileWriter writer = new FileWriter(vcard)) {
                writer.write("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:" + cursor.getString(0) + "\r\n");
                if (cursor.getString(1) != null) writer.write("TEL:" + cursor.getString(1) + "\r\n");
                writer.write("END:VCARD\r\n");
            }
            return ParcelFileDescriptor.open(vcard, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        } finally {
            cursor.close();
        }
    }
}
