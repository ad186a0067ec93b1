/*
 * Immutable pair of a display title and an arbitrary payload. Nothing here compares or sorts, so
 * ordering is left to the caller.
 */
package com.almerel.weichat.sortlist;

/**
 * 按标题排序的列表项
 */
public class SortableItem<T> {

    private final String title;
    private final T data;

    public SortableItem(String title, T data) {
        this.title = title;
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public T getData() {
        return data;
    }
}
