package com.google.firebase.abt;

/**
 * Stand-in for firebase-abt's exception (firebase-abt is not served): what FirebaseABTesting
 * throws when the analytics connector is missing or an experiment info is not valid.
 */
public class AbtException extends Exception {
    public AbtException(String message) {
        super(message);
    }
}
