/*
 * Shared open, close and is-open lifecycle of the local cache stores; open takes a read-only flag.
 */
package com.fennenex.db.cachedatabase;

public interface CacheDatabase {

    void open(boolean isReadOnly);

    void close();

    boolean isOpen();
}
