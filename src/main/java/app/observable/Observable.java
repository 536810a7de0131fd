/*
 * Keeps a lock-guarded list of observers and calls each one synchronously, in registration order,
 * with every value passed to notifyObservers.
 */
package app.observable;

import java.util.ArrayList;
import java.util.Collection;

public class Observable<T> {

    public final Collection<Observer<? super T>> observers = new ArrayList<>();

    public void addObserver(Observer<? super T> observer) {
        synchronized (observers) {
            // Duplicates, judged by equals, are ignored, so an observer is called once per value.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public void notifyObservers(T value) {
        Collection<Observer<? super T>> observersCopy;
        // The list is copied under the lock and the copy is called outside it, so an observer may
        // add or remove observers during update without a ConcurrentModificationException and
        // without holding the lock.
        synchronized (observers) {
            observersCopy = new ArrayList<>(observers);
        }
        for (Observer<? super T> observer : observersCopy) {
            observer.update(value);
        }
    }

    public void removeObserver(Observer<? super T> observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    public interface Observer<T> {
        void update(T value);
    }
}
