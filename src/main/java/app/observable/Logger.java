/*
 * Logging contract with separate debug, informational and exception channels.
 */
package app.observable;

public interface Logger {
    void debug(String message);
    void exception(Throwable throwable);
    void log(String message);
}
