/*
 * Holds a stack trace's frames, register values, snapshot flag and any extra keys, and converts it
 * to and from a JSON object. serialize writes only the fields that are set, then each extra entry
 * as its own top-level key. The nested Deserializer reads name/value pairs, fills the known fields
 * directly and gathers every other key into a map, so extra keys come back out at the same level
 * when the object is written again.
 */
package io.sentry.protocol;

import io.sentry.a2_2;
import io.sentry.h3_2;
import io.sentry.i3_2;
import io.sentry.q1_2;
import io.sentry.r0_2;
import io.sentry.vendor.gson.stream.JsonToken;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class SentryStackTrace implements a2_2 {
    private List<y_2> frames;

    private Map<String, String> registers;

    private Boolean snapshot;

    private Map<String, Object> unknown;

    public SentryStackTrace() {
    }

    public SentryStackTrace(List<y_2> frames) {
        this.frames = frames;
    }

    public List<y_2> getFrames() {
        return this.frames;
    }

    public void setSnapshot(Boolean snapshot) {
        this.snapshot = snapshot;
    }

    public void setUnknown(Map<String, Object> unknown) {
        this.unknown = unknown;
    }

    @Override
    public void serialize(i3_2 writer, r0_2 logger) throws IOException {
        // Each field is written only when non-null, so an empty instance produces an empty object.
        writer.beginObject();
        if (frames != null) {
            writer.e("frames").j(logger, frames);
        }
        if (registers != null) {
            writer.e("registers").j(logger, registers);
        }
        if (snapshot != null) {
            writer.e("snapshot").k(snapshot);
        }
        Map<String, Object> unknown = this.unknown;
        if (unknown != null) {
            // Extra entries come after the known fields and sit beside them rather than under a
            // separate key.
            for (String key : unknown.keySet()) {
                Object value = this.unknown.get(key);
                writer.e(key);
                writer.j(logger, value);
            }
        }
        writer.endObject();
    }

    public static final class Deserializer
    implements q1_2<SentryStackTrace> {
        @Override
        public SentryStackTrace a(h3_2 reader, r0_2 logger) throws Exception {
            SentryStackTrace stackTrace = new SentryStackTrace();
            reader.beginObject();
            ConcurrentHashMap<String, Object> unknown = null;
            // Reading stops at the first token that is not a field name, normally the object's
            // end, which endObject then consumes.
            while (reader.peek() == JsonToken.NAME) {
                String nextName = reader.nextName();
                switch (nextName) {
                    case "frames": {
                        stackTrace.frames = reader.S0(logger, new y_2.a_2());
                        break;
                    }
                    case "registers": {
                        stackTrace.registers = io.sentry.util.b_2.c((Map) reader.U1());
                        break;
                    }
                    case "snapshot": {
                        stackTrace.snapshot = reader.d0();
                        break;
                    }
                    default: {
                        // unrecognized keys are collected into the unknown map
                        if (unknown == null) {
                            // Created only when the first unrecognized key appears, so input
                            // without extra keys leaves unknown null.
                            unknown = new ConcurrentHashMap<>();
                        }
                        reader.L1(logger, unknown, nextName);
                        break;
                    }
                }
            }
            // Passes null when no extra key was seen, and serialize then writes no extra entries.
            stackTrace.setUnknown(unknown);
            reader.endObject();
            return stackTrace;
        }
    }
}
