/*
 * Stand-in for Realm Java's io.realm.RealmObject (see Realm.java for why): base of the app's
 * model classes kept in a Realm.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
    /** Deletes this object from its Realm (and from every RealmList that holds it); only inside a
     * write transaction, and only for a managed object. */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
