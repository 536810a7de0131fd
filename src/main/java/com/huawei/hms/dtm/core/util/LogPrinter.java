/*
 * Receives tagged log messages at five severity levels, from verbose to error.
 */
package com.huawei.hms.dtm.core.util;

public interface LogPrinter {
    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);
}
