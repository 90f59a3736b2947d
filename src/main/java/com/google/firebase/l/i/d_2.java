package com.google.firebase.l.i;

import com.google.firebase.l.f_2;
import com.google.firebase.l.g_2;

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

public final class d_2 implements com.google.firebase.l.h.b_2 {
    private static final com.google.firebase.l.d_2<Object> e = a.b();
    private static final f_2<String> f = com.google.firebase.l.i.b_2.b();
    /**
     * String, Boolean and Date start with these value encoders; register another for the same type
     * to replace one.
     */
    private static final f_2<Boolean> g = c_2.b();
    private static final b_2 h = new b_2();
    private final Map<Class<?>, com.google.firebase.l.d_2<?>> a_4 = new HashMap();
    private final Map<Class<?>, f_2<?>> b = new HashMap();
    private com.google.firebase.l.d_2<Object> c = d_2.e;
    private boolean d = false;

    private static final class b_2 implements f_2<Date> {

        private static final DateFormat a;

        static {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            a = dateFormat;
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void a(Date date, g_2 context) throws IOException {
            context.c(a.format(date));
        }
    }

    public d_2() {
        m(String.class, f);
        m(Boolean.class, g);
        m(Date.class, h);
    }

    static void access$400(Object obj, com.google.firebase.l.e_2 context) {
        throw new com.google.firebase.l.b_2("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }

    static void access$500(String value, g_2 context) throws IOException {
        context.c(value);
    }

    static void access$600(Boolean value, g_2 context) throws IOException {
        context.d(value);
    }

    @Override
    public com.google.firebase.l.h.b_2 a(Class cls, com.google.firebase.l.d_2 encoder) {
        l(cls, encoder);
        return this;
    }

    public com.google.firebase.l.a f() {
        return new com.google.firebase.l.a() {
            @Override
            public String a(Object obj) {
                StringWriter stringWriter = new StringWriter();
                // An IOException is swallowed and the text written so far is returned, possibly
                // partial or empty.
                try {
                    b(obj, stringWriter);
                } catch (IOException ignored) {
                }
                return stringWriter.toString();
            }

            @Override
            public void b(Object obj, Writer writer) throws IOException {
                // Fields are read on every call, so encoders registered or options set after f()
                // still apply to later encodes.
                e_2 context = new e_2(writer, d_2.this.a_4, d_2.this.b, d_2.this.c, d_2.this.d);
                context.i(obj, false);
                context.q();
            }
        };
    }

    public d_2 g(com.google.firebase.l.h.a config) {
        config.a(this);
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
     * l and m keep a type in only one of the two maps, so the most recent registration for a type
     * wins.
     */
    public <T> d_2 l(Class<T> type, com.google.firebase.l.d_2<? super T> encoder) {
        this.a_4.put(type, encoder);
        this.b.remove(type);
        return this;
    }

    public <T> d_2 m(Class<T> type, f_2<? super T> encoder) {
        this.b.put(type, encoder);
        this.a_4.remove(type);
        return this;
    }
}
