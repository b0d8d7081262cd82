// Stand-in for the TSL ASCII SDK's ObservableReaderList: the known readers, with added/updated/removed events (clearList(true) reports each removal).
package com.uk.tsl.rfid.asciiprotocol.device;

import com.uk.tsl.utils.Observable;

import java.util.ArrayList;

public class ObservableReaderList
{
    private final ArrayList<Reader> readers = new ArrayList<>();
    private final Observable<Reader> added = new Observable<>();
    private final Observable<Reader> updated = new Observable<>();
    private final Observable<Reader> removed = new Observable<>();

    public synchronized ArrayList<Reader> list()
    {
        return new ArrayList<>(readers);
    }

    public void add(Reader reader)
    {
        synchronized (this)
        {
            readers.add(reader);
        }
        added.notifyObservers(reader);
    }

    public void updated(Reader reader)
    {
        updated.notifyObservers(reader);
    }

    public void remove(Reader reader)
    {
        boolean wasListed;
        synchronized (this)
        {
            wasListed = readers.remove(reader);
        }
        if (wasListed)
            removed.notifyObservers(reader);
    }

    public void clearList(boolean notify)
    {
        ArrayList<Reader> old = list();
        synchronized (this)
        {
            readers.clear();
        }
        if (notify)
            for (Reader reader : old)
                removed.notifyObservers(reader);
    }

    public Observable<Reader> readerAddedEvent()
    {
        return added;
    }

    public Observable<Reader> readerUpdatedEvent()
    {
        return updated;
    }

    public Observable<Reader> readerRemovedEvent()
    {
        return removed;
    }
}
