// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package app.database;

import android.content.Context;

public class CreateParams {
    public Context context;
    public String name;
    public Object callback;
    public boolean useNoBackupDirectory;
    public boolean allowDataLossOnRecovery;
}
