package com.jalrolix.mocha.listeners;

/** Told which item of a list was tapped. */
public interface SingleItemCallback<T> {
    void itemClick(T item);
}
