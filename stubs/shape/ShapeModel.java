// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package shape;

import android.content.Context;

public class ShapeModel {
    public static Builder builder(Context context, int appearanceResId, int overlayResId, FixedCornerSize defaultSize) {
        return new Builder();
    }

    public static class Builder {
        public ShapeModel build() {
            return null;
        }
    }
}
