/*
 * Stand-in for Realm Java's io.realm.RealmResults (see Realm.java for why): the objects a query
 * found, in order. Unlike the real (live) results, they are the matches at the time of the query.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = new ArrayList<>(objects);
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** Deletes every object found from the Realm (inside a write transaction). */
    public boolean deleteAllFromRealm() {
        if (objects.isEmpty()) {
            return false;
        }
        for (E object : objects) {
            Realm.delete(object);
        }
        objects.clear();
        return true;
    }
}
