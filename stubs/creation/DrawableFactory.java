// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package creation;

import android.content.Context;

import decoder.ResourceDecoder;

public class DrawableFactory {
    public DrawableFactory(Context context, ResourceDecoder first, ResourceDecoder second) {
    }
}
