/*
 * Checked exception with only a message, thrown by operation execute methods when a GATT step
 * fails.
 */
package com.torbezo.core.operation;

public class GattOperationException extends Exception {

    public GattOperationException(String msg) {
        super(msg);
    }
}
