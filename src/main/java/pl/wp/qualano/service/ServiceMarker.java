/*
 * Declares an empty final class that has no fields or methods.
 */
package pl.wp.qualano.service;

public final class ServiceMarker {
}
