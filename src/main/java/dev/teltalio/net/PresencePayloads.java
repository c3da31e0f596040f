/*
 * Declares two payload records with identifiers in the teltalio namespace. Hello carries a version
 * string of at most 32 characters, and Roster carries a JSON string of at most 65,536. Each record
 * has a hand-written codec over class_9129. method_56479 returns the record's static ID, which
 * ties a payload instance to its type.
 */
package dev.teltalio.net;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * These are custom payload types in the teltalio namespace. Each codec passes the same length limit
 * to decode and encode, so both sides agree.
 */
public final class PresencePayloads {
    public record Hello(String version) implements class_8710 {
        public static final class_8710.class_9154<Hello> ID = new class_8710.class_9154<>(class_2960.method_60655("teltalio", "hello"));
        /**
         * Decode builds a new record from the string it reads, and encode writes the record's
         * single field with the same limit.
         */
        public static final class_9139<class_9129, Hello> CODEC = new class_9139<>() {
            public Hello decode(class_9129 buf) { return new Hello(buf.method_10800(32)); }
            public void encode(class_9129 buf, Hello value) { buf.method_10788(value.version, 32); }
        };
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    public record Roster(String json) implements class_8710 {
        public static final class_8710.class_9154<Roster> ID = new class_8710.class_9154<>(class_2960.method_60655("teltalio", "roster"));
        public static final class_9139<class_9129, Roster> CODEC = new class_9139<>() {
            public Roster decode(class_9129 buf) { return new Roster(buf.method_10800(65_536)); }
            public void encode(class_9129 buf, Roster value) { buf.method_10788(value.json, 65_536); }
        };
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

}
