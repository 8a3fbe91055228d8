// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package compat;

import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class Recreator {
    public static Method requestRelaunch;
    public static Method performStopTwoArgs;
    public static Method performStopThreeArgs;
    public static Field tokenField;
    public static Field mainThreadField;
    public static Handler mainHandler;
}
