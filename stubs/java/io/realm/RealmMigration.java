/*
 * Stand-in for Realm Java's io.realm.RealmMigration (see Realm.java for why): moves stored data
 * from one schema version to the next. The in-memory stand-in never holds an older schema, so
 * migrate is never called.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
