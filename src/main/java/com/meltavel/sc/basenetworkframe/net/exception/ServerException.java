package com.meltavel.sc.basenetworkframe.net.exception;

/**
 * An error the server reported in a reply; ExceptionEngine turns it into an ApiException.
 */
public class ServerException extends RuntimeException {

    /**
     * Unchecked, so it can be thrown inside Rx functions without being declared.
     */
    public ServerException(String message) {
        super(message);
    }
}
