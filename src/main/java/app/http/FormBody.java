/*
 * Serializes already-encoded form names and values as name=value pairs joined by '&' under the
 * form-urlencoded content type. writeOrMeasure serves both callers. contentLength passes a null
 * sink with measuring on, so the pairs go into a scratch buffer and its size is returned. writeTo
 * appends straight to the sink's buffer and ignores the 0 result.
 */
package app.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSink;

import java.util.ArrayList;
import java.util.List;

public final class FormBody extends RequestBody {
    public static final MediaType CONTENT_TYPE = MediaType.get("application/x-www-form-urlencoded");
    public final List encodedNames;
    public final List encodedValues;

    public FormBody(ArrayList encodedNames, ArrayList encodedValues) {
        super();
        this.encodedNames = Util.toImmutableList(encodedNames);
        this.encodedValues = Util.toImmutableList(encodedValues);
    }

    // Writes the form to the sink, or only counts its bytes when countBytes is set.
    public final long writeOrMeasure(BufferedSink sink, boolean countBytes) {
        Buffer buffer;

        if (countBytes) {
            buffer = new Buffer();
        } else {
            buffer = sink.getBuffer();
        }

        // Values are read at each name's index, so encodedValues needs at least as many entries as
        // encodedNames; an empty form writes nothing and measures 0.
        for (int i = 0, size = encodedNames.size(); i < size; i++) {
            // Bytes 38 and 61 are ASCII '&' and '='. Names [a, b] with values [1, 2] give a=1&b=2,
            // which measures 7 bytes.
            if (i > 0) buffer.writeByte(38);

            String encname = (String) this.encodedNames.get(i);
            buffer.writeUtf8(encname, 0, encname.length());
            buffer.writeByte(61);

            String hsname = (String) this.encodedValues.get(i);
            buffer.writeUtf8(hsname, 0, hsname.length());
        }

        long result = 0L;
        if (countBytes) {
            result = buffer.size();
            buffer.clear();
        }

        return result;
    }

    @Override
    public long contentLength() {
        // The null sink is never touched here, because measuring writes only to a scratch buffer.
        return writeOrMeasure(null, true);
    }

    @Override
    public MediaType contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public void writeTo(BufferedSink out) {
        writeOrMeasure(out, false);
    }
}
