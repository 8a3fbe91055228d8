// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package metadata;

public class RecordData {
    public String scheme;
    public String value;
    public long duration;
    public long id;
    public byte[] data;
}
