// Stand-in for the TSL ASCII SDK's Observable: a typed observer list; notifyObservers calls every observer with the data, which must be of the observed type (setChanged is accepted and not needed).
package com.uk.tsl.utils;

import java.util.concurrent.CopyOnWriteArrayList;

public class Observable<T>
{
    public interface Observer<T>
    {
        void update(Observable<? extends T> observable, T data);
    }

    private final CopyOnWriteArrayList<Observer<? super T>> observers = new CopyOnWriteArrayList<>();

    public void addObserver(Observer<? super T> observer)
    {
        if (observer != null && !observers.contains(observer))
            observers.add(observer);
    }

    public void removeObserver(Observer<? super T> observer)
    {
        observers.remove(observer);
    }

    public int countObservers()
    {
        return observers.size();
    }

    public void setChanged()
    {
        // Notification does not depend on it: every notifyObservers call reaches the observers.
    }

    @SuppressWarnings("unchecked")
    public void notifyObservers(Object data)
    {
        for (Observer<? super T> observer : observers)
            observer.update(this, (T) data);
    }
}
