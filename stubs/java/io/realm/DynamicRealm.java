/*
 * Stand-in for Realm Java's io.realm.DynamicRealm (see Realm.java for why): the untyped Realm a
 * RealmMigration receives. The app's migration uses none of its members, so it has none.
 */
package io.realm;

public class DynamicRealm {
}
