/*
 * Checked exception that carries only a message string to its caller.
 */
package com.torbezo.core.operation;

public class GattFinalOperationException extends Exception {

    public GattFinalOperationException(String msg) {
        super(msg);
    }
}
