// Stand-in for Realm Java's io.realm.RealmSchema: the class names of a store and their fields.
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    void add(Class<?> clazz) {
        RealmObjectSchema objectSchema = new RealmObjectSchema(clazz.getSimpleName());
        for (Field field : Store.fields(clazz)) {
            objectSchema.fields.put(field.getName(), field.getType());
        }
        classes.put(objectSchema.getClassName(), objectSchema);
    }

    /** The class of that name, or null when the schema has none. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    /** Adds a class with no fields; a name already in the schema is an error. */
    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema objectSchema = new RealmObjectSchema(className);
        classes.put(className, objectSchema);
        return objectSchema;
    }
}
