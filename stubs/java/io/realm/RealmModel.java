/*
 * Stand-in for Realm Java's io.realm.RealmModel (see Realm.java for why): what every class kept in
 * a Realm implements.
 */
package io.realm;

public interface RealmModel {
}
