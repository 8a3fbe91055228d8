// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package loader;

import com.google.gson.internal.e_2;

public class Defaults {
    public static e_2 nameProvider;
    public static e_2 versionProvider;
}
