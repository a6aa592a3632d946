/*
 * Stand-in for Realm Java's io.realm.RealmQuery (see Realm.java for why): conditions on the
 * objects of one class or one RealmList; field names are the model class's field names.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {
    private final List<E> matches;

    RealmQuery(Collection<E> objects) {
        this.matches = new ArrayList<>(objects);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        matches.removeIf(object -> !Objects.equals(Realm.fieldValue(object, fieldName), value));
        return this;
    }

    /** The first match, or null when nothing matches. */
    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(matches);
    }
}
