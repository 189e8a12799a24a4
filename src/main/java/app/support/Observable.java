/*
 * Minimal publish-subscribe holder; LocaleProvider uses it to hand out locale changes.
 */
package app.support;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each emitted value, null included, to every subscriber on the emitting thread.
 */
public class Observable<T> {
    public interface Observer<T> {
        void onChanged(T value);
    }

    /**
     * Iteration runs over a snapshot, so an observer may subscribe during emit and receives values
     * from the next one on.
     */
    private final List<Observer<T>> observers = new CopyOnWriteArrayList<>();

    public void subscribe(Observer<T> observer) {
        // Subscribing the same observer twice delivers each value to it twice.
        observers.add(observer);
    }

    public void emit(T value) {
        for (Observer<T> observer : observers) {
            observer.onChanged(value);
        }
    }
}
