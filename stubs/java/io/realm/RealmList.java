/*
 * Stand-in for Realm Java's io.realm.RealmList (see Realm.java for why): a model's one-to-many
 * field. Unmanaged it is a plain list; once its owner is in a Realm, the objects it holds are
 * managed too.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E extends RealmModel> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    /** A query on the objects of this list. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(this);
    }
}
