/*
 * Observable base class that carries an immutable key supplied at construction.
 */
package app.rx.observable;

import xk.Observable;

public abstract class KeyedObservable<K, T> extends Observable<T> {
    public final K key;

    public KeyedObservable(K key) {
        this.key = key;
    }
}
