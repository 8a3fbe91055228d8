// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package joins;

import java.util.List;

public final class Joining {
    public static String joinToStringDefault(List<?> items, String separator, Object prefix, Object postfix,
            Object transform, int mask) {
        return null;
    }
}
