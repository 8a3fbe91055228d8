// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package transport;

import app.media.ResourceHelper;

public class TransportContext {
    public static ResourceHelper builder() {
        return new ResourceHelper();
    }
}
