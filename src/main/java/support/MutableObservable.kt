/*
 * Adds a remembered value to Observable, so that late subscribers catch up at once.
 */
package support

import app.support.Observable

/**
 * An [Observable] that keeps its last value: null until set, emitted on each set and handed to
 * a new subscriber once it is there.
 */
class MutableObservable<T> : Observable<T>() {
    var value: T? = null
        set(newValue) {
            field = newValue
            emit(newValue)
        }

    override fun subscribe(observer: Observer<T>) {
        super.subscribe(observer)
        // Setting null emits null to current observers, but a later subscriber receives nothing
        // until the next non-null value.
        value?.let { observer.onChanged(it) }
    }
}
