package com.google.firebase.n;

public interface f_2 {
    a a(String str);

    /**
     * Codes add up: SDK 1 plus GLOBAL 2 gives COMBINED 3.
     */
    public enum a {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        private final int e;

        private a(int value) {
            this.e = value;
        }

        public int c() {
            return this.e;
        }
    }
}
