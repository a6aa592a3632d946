/*
 * Stand-in for Realm Java's io.realm.Realm (realm.io). The real library needs Android native code
 * (librealm-jni.so) and a bytecode enhancer run by its Gradle plugin; neither exists in this Maven
 * build on Robolectric. Only the members the app calls exist, under the library's real names.
 * Objects are kept in memory for the life of the process, one store per configuration name, shared
 * by every instance opened on it. Where the real library differs: a managed object is the very
 * instance handed to copyToRealm (no proxy copy), query results are a snapshot (not live), and
 * nothing is written to disk. The real rules kept: writes only inside a write transaction, one
 * write transaction at a time, cancelTransaction (and a failing executeTransaction) rolls back,
 * query field names are the model classes' field names, objects in a managed object's RealmList
 * are managed too, and a deleted object leaves every RealmList that held it.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Realm {
    static Context applicationContext;
    private static final Map<String, Store> stores = new HashMap<>();

    private final Store store;

    public interface Transaction {
        void execute(Realm realm);
    }

    /** The objects of one Realm file: the objects copied in, by class, and the open write state. */
    private static final class Store {
        final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
        boolean inTransaction;
        Map<Class<?>, List<RealmModel>> savedTables;
        Map<Object, Object[]> savedFields;
        Map<RealmList<?>, List<Object>> savedLists;
    }

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Store store = stores.get(configuration.name);
        if (store == null) {
            store = new Store();
            stores.put(configuration.name, store);
        }
        return new Realm(store);
    }

    /** Deletes the Realm of this configuration with all its objects. */
    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        return stores.remove(configuration.name) != null;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        // Results here are read when asked for, so there is nothing to refresh.
    }

    public void beginTransaction() {
        if (store.inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.inTransaction = true;
        store.savedTables = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<RealmModel>> table : store.tables.entrySet()) {
            store.savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
        }
        store.savedFields = new IdentityHashMap<>();
        store.savedLists = new IdentityHashMap<>();
        for (RealmModel object : managedObjects(store)) {
            List<Field> fields = fields(object.getClass());
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = read(object, fields.get(i));
                if (values[i] instanceof RealmList) {
                    store.savedLists.put((RealmList<?>) values[i], new ArrayList<>((RealmList<?>) values[i]));
                }
            }
            store.savedFields.put(object, values);
        }
    }

    public void commitTransaction() {
        checkInTransaction(store);
        store.inTransaction = false;
        store.savedTables = null;
        store.savedFields = null;
        store.savedLists = null;
    }

    /** Undoes every change made since beginTransaction. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void cancelTransaction() {
        checkInTransaction(store);
        store.tables.clear();
        store.tables.putAll(store.savedTables);
        for (Map.Entry<Object, Object[]> saved : store.savedFields.entrySet()) {
            List<Field> fields = fields(saved.getKey().getClass());
            for (int i = 0; i < fields.size(); i++) {
                write(saved.getKey(), fields.get(i), saved.getValue()[i]);
            }
        }
        for (Map.Entry<RealmList<?>, List<Object>> saved : store.savedLists.entrySet()) {
            RealmList list = saved.getKey();
            list.clear();
            list.addAll(saved.getValue());
        }
        commitTransaction();
    }

    /** Runs transaction in a write transaction; if it throws, every change is undone and the
     * exception is rethrown. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (store.inTransaction) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        List<E> objects = new ArrayList<>();
        for (RealmModel object : managedObjects(store)) {
            if (object.getClass() == clazz) {
                objects.add(clazz.cast(object));
            }
        }
        return new RealmQuery<>(objects);
    }

    /** Makes object, and the objects in its RealmLists, managed by this Realm. An empty RealmList
     * stands in for a list field left null, as a managed object's list is never null. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction(store);
        List<RealmModel> table = store.tables.get(object.getClass());
        if (table == null) {
            table = new ArrayList<>();
            store.tables.put(object.getClass(), table);
        }
        if (!containsSame(table, object)) {
            table.add(object);
        }
        for (Field field : fields(object.getClass())) {
            if (field.getType() == RealmList.class && read(object, field) == null) {
                write(object, field, new RealmList<>());
            }
        }
        return object;
    }

    /** Removes a managed object from its Realm and from every RealmList that holds it. */
    static synchronized void delete(RealmModel object) {
        for (Store store : stores.values()) {
            List<RealmModel> managed = managedObjects(store);
            if (!containsSame(managed, object)) {
                continue;
            }
            checkInTransaction(store);
            List<RealmModel> table = store.tables.get(object.getClass());
            if (table != null) {
                removeSame(table, object);
            }
            for (RealmModel holder : managed) {
                for (Field field : fields(holder.getClass())) {
                    Object value = read(holder, field);
                    if (value instanceof RealmList) {
                        removeSame((RealmList<?>) value, object);
                    }
                }
            }
            return;
        }
        throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
    }

    /** Value of the model field named fieldName, as Realm queries name fields. */
    static Object fieldValue(RealmModel object, String fieldName) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(fieldName)) {
                return read(object, field);
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                + object.getClass().getSimpleName() + "'.");
    }

    private static void checkInTransaction(Store store) {
        if (!store.inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** The objects copied in and, through their RealmLists, every object they hold, in the order
     * they were added. */
    private static List<RealmModel> managedObjects(Store store) {
        Set<RealmModel> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        List<RealmModel> managed = new ArrayList<>();
        List<RealmModel> pending = new ArrayList<>();
        for (List<RealmModel> table : store.tables.values()) {
            pending.addAll(table);
        }
        while (!pending.isEmpty()) {
            RealmModel object = pending.remove(0);
            if (!seen.add(object)) {
                continue;
            }
            managed.add(object);
            for (Field field : fields(object.getClass())) {
                Object value = read(object, field);
                if (value instanceof RealmList) {
                    for (Object element : (RealmList<?>) value) {
                        pending.add((RealmModel) element);
                    }
                }
            }
        }
        return managed;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean containsSame(List<?> list, Object object) {
        for (Object element : list) {
            if (element == object) {
                return true;
            }
        }
        return false;
    }

    private static void removeSame(List<?> list, Object object) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) == object) {
                list.remove(i);
            }
        }
    }
}
