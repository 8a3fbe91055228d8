// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package datastore;

import java.util.List;

public class MigrationTransform {
    public MigrationTransform(List<?> migrations, List<?> cleanUps, Object previous) {
    }
}
