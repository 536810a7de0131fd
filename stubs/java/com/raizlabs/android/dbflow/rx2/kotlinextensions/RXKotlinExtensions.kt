/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.rx2.kotlinextensions

import com.raizlabs.android.dbflow.rx2.language.RXModelQueriable
import com.raizlabs.android.dbflow.rx2.language.RXSQLite
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable

fun <T : Any> ModelQueriable<T>.rx(): RXModelQueriable<T> = RXSQLite.rx(this)
