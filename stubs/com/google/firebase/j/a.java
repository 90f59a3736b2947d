package com.google.firebase.j;

/**
 * Stand-in for firebase-abt's exception (firebase-abt is not served): what c_2 throws when the
 * analytics connector is missing or an experiment info is not valid.
 */
public class a extends Exception {
    public a(String message) {
        super(message);
    }
}
