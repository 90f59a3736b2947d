/*
 * Builder for a JSON DataEncoder. It maps classes to object or value encoders, starts with String,
 * Boolean and Date, and falls back to an encoder that throws for any other type. build returns an
 * encoder that hands these maps and the null option to a JsonValueObjectEncoderContext for each
 * object it writes, so the builder stays live behind every encoder it made.
 */
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class d_2 implements EncoderConfig<d_2> {
    /**
     * Used for any type with no registered encoder; EncodingException is thrown without a throws
     * clause, so it is unchecked and passes through the encoders' IOException handling.
     */
    private static final ObjectEncoder<Object> DEFAULT_FALLBACK_ENCODER = d_2::failWithoutEncoder;
    private static final ValueEncoder<String> STRING_VALUE_ENCODER = d_2::encodeString;
    private static final ValueEncoder<Boolean> BOOLEAN_VALUE_ENCODER = d_2::encodeBoolean;
    private static final TimestampEncoder TIMESTAMP_ENCODER = new TimestampEncoder();
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
    private ObjectEncoder<Object> fallbackEncoder = d_2.DEFAULT_FALLBACK_ENCODER;
    private boolean ignoreNullValues = false;

    private static final class TimestampEncoder implements ValueEncoder<Date> {

        /**
         * Writes UTC times with millisecond precision and a literal Z, so the epoch is written as
         * 1970-01-01T00:00:00.000Z.
         */
        private static final DateFormat rfc3339;

        static {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            rfc3339 = dateFormat;
            // Needed because the Z in the pattern is quoted text, not a zone; without UTC the
            // local time would be printed with a Z after it.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void encode(Date date, ValueEncoderContext context) throws IOException {
            context.add(rfc3339.format(date));
        }
    }

    public d_2() {
        // Defaults go through the same registerEncoder calls, so a later registration for String,
        // Boolean or Date replaces them, even one made with an ObjectEncoder.
        registerEncoder(String.class, STRING_VALUE_ENCODER);
        registerEncoder(Boolean.class, BOOLEAN_VALUE_ENCODER);
        registerEncoder(Date.class, TIMESTAMP_ENCODER);
    }

    static void failWithoutEncoder(Object obj, ObjectEncoderContext context) {
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }

    static void encodeString(String value, ValueEncoderContext context) throws IOException {
        context.add(value);
    }

    static void encodeBoolean(Boolean value, ValueEncoderContext context) throws IOException {
        context.add(value);
    }

    public DataEncoder build() {
        return new DataEncoder() {
            @Override
            public String encode(Object obj) {
                // The text form writes into a StringWriter through the Writer overload below and
                // returns what it holds.
                StringWriter stringWriter = new StringWriter();
                try {
                    encode(obj, stringWriter);
                } catch (IOException ignored) {
                }
                return stringWriter.toString();
            }

            @Override
            public void encode(Object obj, Writer writer) throws IOException {
                // Fields are read on every call, so encoders registered or options set after build()
                // still apply to later encodes.
                JsonValueObjectEncoderContext context = new JsonValueObjectEncoderContext(writer,
                        d_2.this.objectEncoders, d_2.this.valueEncoders, d_2.this.fallbackEncoder, d_2.this.ignoreNullValues);
                context.add(obj, false);
                context.close();
            }
        };
    }

    public d_2 configureWith(Configurator config) {
        // The Configurator gets this builder and may register encoders on it; returning this
        // allows chaining.
        config.configure(this);
        return this;
    }

    /**
     * Read at each encode, not fixed when build() is called.
     */
    public d_2 ignoreNullValues(boolean ignoreNullValues) {
        this.ignoreNullValues = ignoreNullValues;
        return this;
    }

    /**
     * The two registerEncoder overloads keep a type in only one of the two maps, so the most recent registration for a type
     * wins.
     */
    @Override
    public <T> d_2 registerEncoder(Class<T> type, ObjectEncoder<? super T> encoder) {
        this.objectEncoders.put(type, encoder);
        this.valueEncoders.remove(type);
        return this;
    }

    @Override
    public <T> d_2 registerEncoder(Class<T> type, ValueEncoder<? super T> encoder) {
        this.valueEncoders.put(type, encoder);
        this.objectEncoders.remove(type);
        return this;
    }
}
