// Stand-in for Realm Java's io.realm.annotations.RealmModule: names the model classes a
// RealmConfiguration's schema holds (read by RealmConfiguration.Builder.modules).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
    Class<?>[] classes() default {};
}
