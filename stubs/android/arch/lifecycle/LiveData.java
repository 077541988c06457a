// Stand-in for android.arch.lifecycle 1.1.1 (Maven Central serves only 1.0.3, which lacks it): the members support 28.0.0 calls.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/** Holds a value and hands it to observers whose owner is at least STARTED; removes them when it is DESTROYED. */
public abstract class LiveData<T> {

    private final Map<Observer<? super T>, LifecycleOwner> observers = new LinkedHashMap<>();
    private T value;
    private int active;

    public void observe(final LifecycleOwner owner, final Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || observers.containsKey(observer)) {
            return;
        }
        observers.put(observer, owner);
        owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (source.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    removeObserver(observer);
                    source.getLifecycle().removeObserver(this);
                } else if (isActive(owner) && observers.containsKey(observer) && value != null) {
                    // Redelivers the value on every event while active; the library sends each
                    // value only once per observer.
                    observer.onChanged(value);
                }
                updateActive();
            }
        });
    }

    public void removeObserver(Observer<? super T> observer) {
        if (observers.remove(observer) != null) {
            updateActive();
        }
    }

    public boolean hasActiveObservers() {
        return active > 0;
    }

    public boolean hasObservers() {
        return !observers.isEmpty();
    }

    public T getValue() {
        return value;
    }

    protected void postValue(final T value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    /**
     * No main-thread check, unlike the library, which throws off it.
     */
    protected void setValue(T value) {
        this.value = value;
        for (Map.Entry<Observer<? super T>, LifecycleOwner> entry : new LinkedHashMap<>(observers).entrySet()) {
            if (isActive(entry.getValue())) {
                entry.getKey().onChanged(value);
            }
        }
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    private static boolean isActive(LifecycleOwner owner) {
        return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    private void updateActive() {
        int count = 0;
        for (LifecycleOwner owner : observers.values()) {
            if (isActive(owner)) {
                count++;
            }
        }
        boolean was = active > 0;
        active = count;
        if (!was && count > 0) {
            onActive();
        } else if (was && count == 0) {
            onInactive();
        }
    }
}
