// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package transcode;

import engine.Resource;
import options.Options;

public interface Transcoder {
    Resource transform(Resource toTranscode, Options options);
}
