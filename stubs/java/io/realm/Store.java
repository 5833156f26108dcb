// Part of the Realm stand-in (io.realm): the in-memory store behind every Realm handle of one
// RealmConfiguration name. It keeps the managed model objects per class, keyed by their
// @PrimaryKey, runs write transactions (rolled back on error), and after each commit tells the
// change listeners of live RealmResults what changed. Model fields are read and written by name
// through reflection (private Kotlin vars included). Nothing is written to disk.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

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

final class Store {
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private final Set<Class<?>> classes;
    private long schemaVersion;
    final RealmSchema schema = new RealmSchema();
    private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
    /** Bumped by every write and every commit, so that live results know when to re-run. */
    volatile long version;
    /** The thread in a write transaction; others wait for it to end before they begin theirs. */
    private Thread writer;
    private Map<Class<?>, LinkedHashMap<Object, RealmObject>> undoTables;
    private IdentityHashMap<RealmObject, Object[]> undoValues;
    private final List<Listener> listeners = new ArrayList<>();

    private Store(RealmConfiguration config) {
        classes = config.classes;
        schemaVersion = config.schemaVersion;
        for (Class<?> c : classes) schema.add(c);
    }

    /** The store of this configuration's name; a higher schemaVersion than the store's migrates it. */
    static synchronized Store open(RealmConfiguration config) {
        String key = Realm.directory + "/" + config.name;
        Store store = STORES.get(key);
        if (store == null) {
            store = new Store(config);
            STORES.put(key, store);
        } else if (config.schemaVersion < store.schemaVersion) {
            throw new IllegalArgumentException("Provided schema version " + config.schemaVersion
                    + " is less than last set version " + store.schemaVersion);
        } else if (config.schemaVersion > store.schemaVersion) {
            if (config.migration != null) {
                config.migration.migrate(new DynamicRealm(store.schema), store.schemaVersion, config.schemaVersion);
                store.schemaVersion = config.schemaVersion;
            } else if (config.deleteRealmIfMigrationNeeded) {
                store = new Store(config);
                STORES.put(key, store);
            } else {
                throw new IllegalStateException("Migration is required: schema version " + store.schemaVersion
                        + " to " + config.schemaVersion);
            }
        }
        return store;
    }

    // ---- reflection ----

    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> list = FIELDS.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            FIELDS.put(clazz, list);
        }
        return list;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        throw new IllegalArgumentException(clazz.getSimpleName() + " has no @PrimaryKey, so it cannot be updated");
    }

    private static Object[] values(Object o) {
        List<Field> fs = fields(o.getClass());
        Object[] v = new Object[fs.size()];
        for (int i = 0; i < v.length; i++) v[i] = get(fs.get(i), o);
        return v;
    }

    // ---- data ----

    void checkClass(Class<?> clazz) {
        if (!classes.isEmpty() && !classes.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }

    boolean inTransaction() {
        return writer == Thread.currentThread();
    }

    void checkTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private LinkedHashMap<Object, RealmObject> table(Class<?> clazz) {
        checkClass(clazz);
        LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(clazz, table);
        }
        return table;
    }

    List<RealmObject> all(Class<?> clazz) {
        return new ArrayList<>(table(clazz).values());
    }

    /** Upserts obj (and the objects it links to) by primary key; returns the managed object. */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> E copyOrUpdate(E obj, IdentityHashMap<RealmObject, RealmObject> done) {
        checkTransaction();
        if (obj.store == this) {
            if (obj.deleted) throw new IllegalArgumentException("The object was deleted from this Realm");
            return obj;
        }
        RealmObject copied = done.get(obj);
        if (copied != null) return (E) copied;
        Class<?> clazz = obj.getClass();
        LinkedHashMap<Object, RealmObject> table = table(clazz);
        Object key = get(primaryKey(clazz), obj);
        RealmObject target = table.get(key);
        if (target == null) {
            try {
                target = (RealmObject) clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(clazz.getSimpleName() + " needs a no-argument constructor", e);
            }
            target.store = this;
            table.put(key, target);
        }
        done.put(obj, target);
        for (Field f : fields(clazz)) {
            Object value = get(f, obj);
            if (value instanceof RealmObject) value = copyOrUpdate((RealmObject) value, done);
            set(f, target, value);
        }
        version++;
        return (E) target;
    }

    /** Removes obj; links to it from other objects become null. */
    void delete(RealmObject obj) {
        checkTransaction();
        table(obj.getClass()).values().remove(obj);
        obj.deleted = true;
        for (LinkedHashMap<Object, RealmObject> table : tables.values()) {
            for (RealmObject o : table.values()) {
                for (Field f : fields(o.getClass())) {
                    if (get(f, o) == obj) set(f, o, null);
                }
            }
        }
        version++;
    }

    // ---- transactions ----

    synchronized void begin() {
        if (inTransaction()) throw new IllegalStateException("The Realm is already in a write transaction");
        while (writer != null) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
        undoTables = new HashMap<>();
        undoValues = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> e : tables.entrySet()) {
            undoTables.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
            for (RealmObject o : e.getValue().values()) undoValues.put(o, values(o));
        }
        writer = Thread.currentThread();
    }

    void commit() {
        synchronized (this) {
            writer = null;
            undoTables = null;
            undoValues = null;
            version++;
            notifyAll();
        }
        notifyListeners();
    }

    /** Puts back every object, field and row as they were when the transaction began. */
    synchronized void cancel() {
        for (LinkedHashMap<Object, RealmObject> table : tables.values()) {
            for (RealmObject o : table.values()) {
                if (!undoValues.containsKey(o)) o.deleted = true;
            }
        }
        for (Map.Entry<RealmObject, Object[]> e : undoValues.entrySet()) {
            RealmObject o = e.getKey();
            List<Field> fs = fields(o.getClass());
            for (int i = 0; i < fs.size(); i++) set(fs.get(i), o, e.getValue()[i]);
            o.deleted = false;
        }
        tables.clear();
        tables.putAll(undoTables);
        writer = null;
        undoTables = null;
        undoValues = null;
        version++;
        notifyAll();
    }

    // ---- change listeners of live results ----

    private static final class Listener {
        final RealmResults<?> results;
        final OrderedRealmCollectionChangeListener<?> listener;
        final Looper looper = Looper.myLooper();
        List<?> rows;
        List<Object[]> values;

        Listener(RealmResults<?> results, OrderedRealmCollectionChangeListener<?> listener) {
            this.results = results;
            this.listener = listener;
        }
    }

    void addListener(RealmResults<?> results, OrderedRealmCollectionChangeListener<?> listener) {
        Listener l = new Listener(results, listener);
        l.rows = new ArrayList<>(results.rows());
        l.values = snapshot(l.rows);
        listeners.add(l);
    }

    void removeListener(RealmResults<?> results, OrderedRealmCollectionChangeListener<?> listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            Listener l = listeners.get(i);
            if (l.results == results && l.listener == listener) listeners.remove(i);
        }
    }

    private static List<Object[]> snapshot(List<?> rows) {
        List<Object[]> list = new ArrayList<>(rows.size());
        for (Object o : rows) list.add(values(o));
        return list;
    }

    private static boolean sameRows(List<?> a, List<?> b) {
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) if (a.get(i) != b.get(i)) return false;
        return true;
    }

    private static boolean sameValues(List<Object[]> a, List<Object[]> b) {
        for (int i = 0; i < a.size(); i++) {
            Object[] x = a.get(i), y = b.get(i);
            for (int j = 0; j < x.length; j++) {
                boolean same = x[j] instanceof RealmObject ? x[j] == y[j] : java.util.Objects.equals(x[j], y[j]);
                if (!same) return false;
            }
        }
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notifyListeners() {
        for (Listener l : new ArrayList<>(listeners)) {
            List<?> rows = new ArrayList<>(l.results.rows());
            List<Object[]> values = snapshot(rows);
            if (sameRows(rows, l.rows) && sameValues(values, l.values)) continue;
            Set<Object> old = Collections.newSetFromMap(new IdentityHashMap<>());
            old.addAll(l.rows);
            List<OrderedCollectionChangeSet.Range> ranges = new ArrayList<>();
            int start = -1;
            for (int i = 0; i <= rows.size(); i++) {
                boolean inserted = i < rows.size() && !old.contains(rows.get(i));
                if (inserted && start < 0) start = i;
                if (!inserted && start >= 0) {
                    ranges.add(new OrderedCollectionChangeSet.Range(start, i - start));
                    start = -1;
                }
            }
            l.rows = rows;
            l.values = values;
            final OrderedCollectionChangeSet.Range[] insertions = ranges.toArray(new OrderedCollectionChangeSet.Range[0]);
            // The change set holds insertion ranges only. Realm's change sets also report deleted
            // and changed rows. Here, a commit that only removes or edits rows still calls the
            // listener, but with no range for those rows.
            final OrderedCollectionChangeSet changeSet = () -> insertions;
            final OrderedRealmCollectionChangeListener listener = l.listener;
            final RealmResults<?> results = l.results;
            Runnable call = () -> {
                if (listeners.contains(l)) listener.onChange(results, changeSet);
            };
            // A listener added on a thread with no Looper is called at once on the committing
            // thread. Realm itself refuses to add change listeners on threads without a Looper.
            if (l.looper == null || l.looper == Looper.myLooper()) call.run();
            else new Handler(l.looper).post(call);
        }
    }

}
