package app.backup.task;

import android.content.Context;
import android.net.Uri;

/**
 * Settings read by export(). A null columns value means all cursor columns, and export() writes
 * back the columns it used.
 */
public class BackupTaskConfig  extends XmlBackupExporter{

	public String[] columns;
	public String[] wantedColumns;
	public String sortOrder;
	public String elementName;
	public boolean filterColumns;
	public Uri contentUri;
	public String selection;
	public Context context;

}
