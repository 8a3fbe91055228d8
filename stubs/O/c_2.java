// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package O;

import android.net.Uri;
import android.os.Bundle;

public abstract class c_2 {
    public void C(Uri linkUri) {
    }

    public void setExtras(Bundle extras) {
    }

    public Object build() {
        return null;
    }
}
