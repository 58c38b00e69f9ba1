// Stand-in for the networking fork's ResponseBody: a response's stream, its type and length.
package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ResponseBody implements Closeable {
    private static final Pattern CHARSET = Pattern.compile(";\\s*charset=\"?([^\";\\s]+)\"?", Pattern.CASE_INSENSITIVE);

    public abstract String contentType();

    public abstract long contentLength();

    public abstract InputStream source();

    public final byte[] bytes() throws IOException {
        InputStream in = source();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            closeQuietly(in);
        }
    }

    public final String string() throws IOException {
        Charset charset = Charset.forName("UTF-8");
        String type = contentType();
        if (type != null) {
            Matcher m = CHARSET.matcher(type);
            if (m.find()) {
                try {
                    charset = Charset.forName(m.group(1));
                } catch (IllegalArgumentException ignore) {
                }
            }
        }
        return new String(bytes(), charset);
    }

    @Override
    public void close() {
        closeQuietly(source());
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignore) {
            }
        }
    }

    public static ResponseBody create(final String contentType, final long contentLength, final InputStream source) {
        return new ResponseBody() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return contentLength;
            }

            @Override
            public InputStream source() {
                return source;
            }
        };
    }

    public static final class Builder {
        private String contentType;
        private long contentLength;
        private InputStream source;

        public Builder() {
            contentLength = -1;
        }

        Builder(ResponseBody body) {
            contentType = body.contentType();
            contentLength = body.contentLength();
            source = body.source();
        }

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder contentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        /** Spelled as the callers spell it. */
        public Builder soure(InputStream source) {
            this.source = source;
            return this;
        }

        public ResponseBody build() {
            return create(contentType, contentLength, source);
        }
    }
}
