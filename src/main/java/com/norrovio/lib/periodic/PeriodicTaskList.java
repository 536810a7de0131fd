/*
 * Holds the fixed, immutable list of periodic tasks, with one entry, created once when the class
 * loads and shared by all callers.
 */
package com.norrovio.lib.periodic;

import java.util.Collections;
import java.util.List;

class PeriodicTaskList {

    private static final List<TaskWrapper> tasks = Collections.singletonList(new TaskWrapper("AfterStartTask"));

    static List<TaskWrapper> getPeriodicTaskList() {
        return tasks;
    }
}
