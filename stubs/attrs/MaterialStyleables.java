// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package attrs;

public final class MaterialStyleables {
    public static final int[] calendarItem = new int[0];
}
