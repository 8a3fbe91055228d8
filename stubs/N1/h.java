// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package N1;

import android.content.Context;

public class h implements M1.c_2 {
    public h(Context context, String name, Object callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
    }
}
