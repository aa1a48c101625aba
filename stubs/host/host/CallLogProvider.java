/* Host stand-in for the phone's Call Log provider (authority call_log): the calls table with the
 * columns the app reads and writes. */
package host;

public class CallLogProvider extends SqliteProvider {
    @Override
    public String schema() {
        // Fewer columns than Android's real calls table.
        return "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
                + " type INTEGER, duration INTEGER, name TEXT)";
    }
}
