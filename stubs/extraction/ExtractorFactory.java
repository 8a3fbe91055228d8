// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package extraction;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public interface ExtractorFactory {
    Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders);
}
