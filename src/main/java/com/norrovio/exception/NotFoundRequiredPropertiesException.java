package com.norrovio.exception;

/**
 * The application id, vendor id or endpoint is not configured.
 */
public class NotFoundRequiredPropertiesException extends Exception {

    public NotFoundRequiredPropertiesException(String message) {
        super(message);
    }
}
