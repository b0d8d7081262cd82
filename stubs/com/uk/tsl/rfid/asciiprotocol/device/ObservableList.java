// Stand-in for the TSL ASCII SDK's ObservableList: a list of transports with added/removed events (callers notify them; clearList(true) notifies each removal).
package com.uk.tsl.rfid.asciiprotocol.device;

import com.uk.tsl.utils.Observable;

import java.util.ArrayList;

class ObservableList<T>
{
    private final ArrayList<T> items = new ArrayList<>();
    private final Observable<T> added = new Observable<>();
    private final Observable<T> removed = new Observable<>();

    public synchronized ArrayList<T> list()
    {
        return new ArrayList<>(items);
    }

    public synchronized void add(T item)
    {
        items.add(item);
    }

    public synchronized void remove(T item)
    {
        items.remove(item);
    }

    public void clearList(boolean notify)
    {
        ArrayList<T> old = list();
        synchronized (this)
        {
            items.clear();
        }
        if (notify)
            for (T item : old)
                removed.notifyObservers(item);
    }

    public Observable<T> addedEvent()
    {
        return added;
    }

    public Observable<T> removedEvent()
    {
        return removed;
    }
}
