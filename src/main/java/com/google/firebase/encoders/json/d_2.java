package com.google.firebase.encoders.json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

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

public final class d_2 implements com.google.firebase.encoders.config.EncoderConfig<d_2> {
    private static final com.google.firebase.encoders.ObjectEncoder<Object> e = d_2::access$400;
    private static final ValueEncoder<String> f = d_2::access$500;
    /**
     * String, Boolean and Date start with these value encoders; register another for the same type
     * to replace one.
     */
    private static final ValueEncoder<Boolean> g = d_2::access$600;
    private static final b_2 h = new b_2();
    private final Map<Class<?>, com.google.firebase.encoders.ObjectEncoder<?>> a_4 = new HashMap();
    private final Map<Class<?>, ValueEncoder<?>> b = new HashMap();
    private com.google.firebase.encoders.ObjectEncoder<Object> c = d_2.e;
    private boolean d = false;

    private static final class b_2 implements ValueEncoder<Date> {

        private static final DateFormat a;

        static {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            a = dateFormat;
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void encode(Date date, ValueEncoderContext context) throws IOException {
            context.add(a.format(date));
        }
    }

    public d_2() {
        registerEncoder(String.class, f);
        registerEncoder(Boolean.class, g);
        registerEncoder(Date.class, h);
    }

    static void access$400(Object obj, com.google.firebase.encoders.ObjectEncoderContext context) {
        throw new com.google.firebase.encoders.EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }

    static void access$500(String value, ValueEncoderContext context) throws IOException {
        context.add(value);
    }

    static void access$600(Boolean value, ValueEncoderContext context) throws IOException {
        context.add(value);
    }

    public com.google.firebase.encoders.DataEncoder f() {
        return new com.google.firebase.encoders.DataEncoder() {
            @Override
            public String encode(Object obj) {
                StringWriter stringWriter = new StringWriter();
                // An IOException is swallowed and the text written so far is returned, possibly
                // partial or empty.
                try {
                    encode(obj, stringWriter);
                } catch (IOException ignored) {
                }
                return stringWriter.toString();
            }

            @Override
            public void encode(Object obj, Writer writer) throws IOException {
                // Fields are read on every call, so encoders registered or options set after f()
                // still apply to later encodes.
                JsonValueObjectEncoderContext context = new JsonValueObjectEncoderContext(writer, d_2.this.a_4, d_2.this.b, d_2.this.c, d_2.this.d);
                context.add(obj, false);
                context.close();
            }
        };
    }

    public d_2 g(com.google.firebase.encoders.config.Configurator config) {
        config.configure(this);
        return this;
    }

    /**
     * Read at each encode, not fixed when f() is called.
     */
    public d_2 h(boolean ignoreNullValues) {
        this.d = ignoreNullValues;
        return this;
    }

    /**
     * The two registerEncoder overloads keep a type in only one of the two maps, so the most recent registration for a type
     * wins.
     */
    @Override
    public <T> d_2 registerEncoder(Class<T> type, com.google.firebase.encoders.ObjectEncoder<? super T> encoder) {
        this.a_4.put(type, encoder);
        this.b.remove(type);
        return this;
    }

    @Override
    public <T> d_2 registerEncoder(Class<T> type, ValueEncoder<? super T> encoder) {
        this.b.put(type, encoder);
        this.a_4.remove(type);
        return this;
    }
}
