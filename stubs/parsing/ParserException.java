// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package parsing;

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
    }
}
