/*
 * Declares a lookup from a heartbeat tag to a HeartBeat level; the levels carry the fixed integer
 * codes 0 to 3 in declaration order.
 */
package com.google.firebase.heartbeatinfo;

public interface f_2 {
    HeartBeat getHeartBeatCode(String heartBeatTag);

    public enum HeartBeat {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        private final int code;

        private HeartBeat(int value) {
            this.code = value;
        }

        public int getCode() {
            return this.code;
        }
    }
}
