// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package backend;

import transport.Priority;

public class BackendRecord {
    public BackendRecord(String backendName, byte[] extras, Priority priority) {
    }
}
