package com.calvolio.andr.external.agorastream.utils;

import java.util.LinkedList;

/**
 * A first-in first-out queue shared by the recording callback and the recognition thread.
 */
public class MyQueue {
    private final LinkedList<Object> mList = new LinkedList<>();

    public synchronized void enQueue(Object item) {
        mList.addLast(item);
    }

    /** The oldest item, or an empty string when the queue is empty (the reader checks isEmpty). */
    public synchronized Object deQueue() {
        return mList.isEmpty() ? "" : mList.removeFirst();
    }

    public synchronized void clear() {
        mList.clear();
    }
}
