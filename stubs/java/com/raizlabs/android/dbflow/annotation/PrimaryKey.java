/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PrimaryKey {
    boolean autoincrement() default false;
}
