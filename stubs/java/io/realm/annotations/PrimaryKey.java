// Stand-in for Realm Java's io.realm.annotations.PrimaryKey (Realm's Android library cannot run on a
// plain JVM). Marks the field the in-memory store (io.realm.Realm here) keys a model class by.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// FIELD only, so that Kotlin puts it on the backing field of a constructor property.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
