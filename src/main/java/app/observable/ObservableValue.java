/*
 * Observable that remembers the last value it published and replays it, if it is non-null, to each
 * newly added observer.
 */
package app.observable;

public class ObservableValue<T> extends Observable<T> {

    public volatile T value;

    @Override
    public void addObserver(Observer<? super T> observer) {
        super.addObserver(observer);
        synchronized (this) {
            if (value != null) {
                observer.update(value);
            }
        }
    }

    @Override
    public synchronized void notifyObservers(T value) {
        super.notifyObservers(value);
        this.value = value;
    }

    public T getValue() {
        return this.value;
    }
}
