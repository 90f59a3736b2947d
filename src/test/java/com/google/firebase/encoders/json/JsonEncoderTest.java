/*
 * Checks that the built JSON encoder writes a registered type's fields in the order its
 * ObjectEncoder adds them, drops or writes nulls according to ignoreNullValues, and fails for a
 * type with no encoder.
 */
package com.google.firebase.encoders.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

import java.util.Date;

import org.junit.Test;

public class JsonEncoderTest {
    static final class Paper {
        final String name;
        final Boolean major;
        final Date date;
        final String note;

        Paper(String name, Boolean major, Date date, String note) {
            this.name = name;
            this.major = major;
            this.date = date;
            this.note = note;
        }
    }

    /**
     * The order of these adds fixes the key order in the JSON.
     */
    private static final ObjectEncoder<Paper> PAPER = (paper, context) -> context
            .add("name", paper.name).add("major", paper.major).add("date", paper.date).add("note", paper.note);

    @Test
    public void encodesThroughItsEncodersAndLeavesNullsOut() {
        d_2 builder = new d_2().ignoreNullValues(true);
        DataEncoder encoder = builder.build();
        // Registered after the encoder was built: it still applies.
        builder.configureWith(config -> config.registerEncoder(Paper.class, PAPER));
        // 123456789 ms is one day plus 37056789 ms, which is 10:17:36.789, so the date reads
        // 1970-01-02T10:17:36.789Z; the null note is left out.
        assertEquals("{\"name\":\"Major Test 1\",\"major\":true,\"date\":\"1970-01-02T10:17:36.789Z\"}",
                encoder.encode(new Paper("Major Test 1", true, new Date(123456789L), null)));
        // Nulls are kept here, so the note appears as null; Date(0) is the epoch.
        assertEquals("{\"name\":\"x\",\"major\":false,\"date\":\"1970-01-01T00:00:00.000Z\",\"note\":null}",
                builder.ignoreNullValues(false).build().encode(new Paper("x", false, new Date(0), null)));
    }

    @Test
    public void aTypeWithNoEncoderFails() {
        // Nothing is registered for Paper on this fresh builder.
        EncodingException e = assertThrows(EncodingException.class, () -> new d_2().build().encode(new Paper("x", true, null, null)));
        assertEquals("Couldn't find encoder for type " + Paper.class.getCanonicalName(), e.getMessage());
    }
}
