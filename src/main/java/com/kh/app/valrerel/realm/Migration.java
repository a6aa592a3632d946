/*
 * A Realm migration that changes nothing; migrate leaves every schema as it is.
 */
package com.kh.app.valrerel.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class Migration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }


}
