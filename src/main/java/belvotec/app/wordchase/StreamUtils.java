/*
 * Copies an input stream to an output stream in 1024-byte chunks and then closes both, rethrowing
 * any IOException unchecked so callers need no throws clause.
 */
package belvotec.app.wordchase;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Functions dealing with java streaming.
 */
public class StreamUtils {

    /**
     * Writes input stream to specified output stream, then closes both streams.
     *
     * @param input  input stream.
     * @param output output stream.
     */
    public static void copyStream(InputStream input, OutputStream output) {
        try {
            // read input stream in chunks.
            byte[] buffer = new byte[1024];
            int bytesRead;
            // The inner finally closes both streams whether the copy ends normally or fails
            // partway through.
            try {
                // read input stream and write it in output stream.
                while ((bytesRead = input.read(buffer)) > 0) {
                    output.write(buffer, 0, bytesRead);
                }
            } finally {

                try {
                    if (output != null) {
                        // Close runs even if flush throws, and the input closes even if closing
                        // the output throws; when more than one step throws, the later exception
                        // replaces the earlier one.
                        try {
                            // flush output buffer, just in case.
                            output.flush();
                        } finally {
                            // close output stream.
                            output.close();
                        }
                    }
                } finally {
                    // close input stream.
                    if (input != null) {
                        input.close();
                    }
                }
            }
        } catch (final IOException e) {

            // rethrow without declaring the checked exception.
            throw StreamUtils.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * The caller fixes T as RuntimeException, but the cast is erased at runtime, so the original
     * checked IOException propagates unchanged; the method never returns, and its return type only
     * lets the caller write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
