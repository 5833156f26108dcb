// Stand-in for Realm Java's io.realm.Realm (its Android library cannot run on a plain JVM).
// A Realm is a handle on the in-memory Store of its configuration's name: every
// getDefaultInstance() of one configuration sees the same data and the same write transaction.
// Data lives as long as the process; nothing is written to disk. As a real Realm's file lives in the
// app's files folder, a store is kept per files folder and name.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.IdentityHashMap;

public class Realm implements Closeable {
    private static boolean initialized;
    static String directory = "";
    private static RealmConfiguration defaultConfiguration;

    final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        initialized = true;
        directory = context.getFilesDir().getPath();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            if (!initialized) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
        return new Realm(Store.open(defaultConfiguration));
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        store.checkClass(clazz);
        return new RealmQuery<>(store, clazz);
    }

    public boolean isInTransaction() {
        return store.inTransaction();
    }

    /** Runs transaction in a write transaction: committed if it returns, rolled back if it throws. */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        store.begin();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (store.inTransaction()) store.cancel();
            throw Realm.<RuntimeException>sneaky(e);
        }
        store.commit();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable e) throws T {
        throw (T) e;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        return store.copyOrUpdate(object, new IdentityHashMap<>());
    }

    public void insertOrUpdate(RealmObject object) {
        checkOpen();
        store.copyOrUpdate(object, new IdentityHashMap<>());
    }

    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
