// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package app.runnables;

import java.util.Set;

public class MediaSourceOwner {
    public Set<MediaSourceHolder> holders;
}
