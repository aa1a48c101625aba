/*
 * Base for SAX handlers that restore backup records, plus a factory that picks one by file name.
 * createHandler looks at the name after the last slash and, if it starts with "calllog",
 * reflectively builds a registered class. It returns null if the name does not match or
 * construction fails. Subclasses share the cancelled flag, the context and elementCount.
 */
package app.calllog;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Base SAX handler for restoring records from a backup XML file.
 * Concrete handlers are registered in handlerClasses.
 */
public abstract class CallLogXmlHandler extends DefaultHandler {

    /**
     * Each registered class needs a public (Context, CallLogRestoreTask) constructor for
     * getConstructor to find it.
     */
    public static Vector<Class<?>> handlerClasses;

    static {
        handlerClasses = new Vector<Class<?>>();
        handlerClasses.add(CallLogRecordHandler.class);
    }

    public boolean cancelled;
    public Context context;
    /**
     * Counts rows that were skipped or already present.
     */
    public int elementCount;

    public static CallLogXmlHandler createHandler(String file, Context context,
            CallLogRestoreTask restoreTask) {
        // "/sdcard/backup/calllog.xml" becomes "calllog.xml"; with no slash, lastIndexOf returns
        // -1 and the whole string is kept.
        int index = file.lastIndexOf('/');
        String filename = file.substring(index + 1);
        Iterator<Class<?>> iter = handlerClasses.iterator();
        while (iter.hasNext()) {
            Class<?> handlerClass = iter.next();
            try {
                // The test does not depend on handlerClass, so the first registered class is
                // always used when the name matches.
                if (filename.startsWith("calllog")) {
                    Constructor<?> handlerConstructor = handlerClass.getConstructor(Context.class,
                            CallLogRestoreTask.class);
                    return (CallLogXmlHandler) handlerConstructor.newInstance(context,
                            restoreTask);
                }
            } catch (Exception e) {
                // A reflection failure ends the search with null instead of trying the next class.
                return null;
            }
        }
        return null;
    }

    public void incrementElementCount() {
        elementCount++;
    }

}
