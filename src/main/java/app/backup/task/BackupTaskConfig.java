package app.backup.task;

import android.content.Context;
import android.net.Uri;
import android.provider.CallLog;

/**
 * Settings read by export(). A null columns value means all cursor columns, and export() writes
 * back the columns it used.
 */
public class BackupTaskConfig  extends XmlBackupExporter{

	/** The id BackupTask is started with to export the call log. */
	public static int ID = 1;

	/** The call columns written to calllog.xml; number and date come first, as restore matches on them. */
	public static final String[] CALL_COLUMNS = {CallLog.Calls.NUMBER, CallLog.Calls.DATE,
			CallLog.Calls.TYPE, CallLog.Calls.DURATION, CallLog.Calls.CACHED_NAME};

	public String[] columns;
	public String[] wantedColumns;
	public String sortOrder;
	public String elementName;
	public boolean filterColumns;
	public Uri contentUri;
	public String selection;
	public Context context;

	public BackupTaskConfig(BackupTask task) {
		context = task.dialog.getContext();
		contentUri = CallLog.Calls.CONTENT_URI;
		elementName = "call";
		columns = CALL_COLUMNS;
	}

}
