// Stand-in for Realm Java's io.realm.RealmQuery: conditions on fields read by name (equalTo, in,
// not, beginGroup/or/endGroup: AND binds tighter than OR), a sort on two fields, and the finders.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class RealmQuery<E> {
    private interface Condition {
        boolean test(Object row);
    }

    /** OR of AND-lists. */
    private static final class Group {
        final List<List<Condition>> branches = new ArrayList<>();
        final boolean negated;

        Group(boolean negated) {
            this.negated = negated;
            branches.add(new ArrayList<>());
        }

        boolean test(Object row) {
            for (List<Condition> branch : branches) {
                boolean all = true;
                for (Condition c : branch) {
                    if (!c.test(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) return true;
            }
            return false;
        }
    }

    final Store store;
    private final Class<E> clazz;
    private final Deque<Group> groups = new ArrayDeque<>();
    private boolean negateNext;
    private Comparator<Object> comparator;

    RealmQuery(Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        groups.push(new Group(false));
    }

    private RealmQuery<E> add(Condition condition) {
        if (negateNext) {
            negateNext = false;
            Condition inner = condition;
            condition = row -> !inner.test(row);
        }
        List<List<Condition>> branches = groups.peek().branches;
        branches.get(branches.size() - 1).add(condition);
        return this;
    }

    private Field field(String name, Class<?>... types) {
        Field f = Store.field(clazz, name);
        if (!Arrays.asList(types).contains(f.getType())) {
            throw new IllegalArgumentException("Field '" + name + "' is of type " + f.getType().getSimpleName());
        }
        return f;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field f = field(fieldName, String.class);
        return add(row -> Objects.equals(Store.get(f, row), value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        Field f = field(fieldName, int.class, Integer.class, long.class, Long.class, short.class, Short.class, byte.class, Byte.class);
        return add(row -> {
            Object v = Store.get(f, row);
            return v == null ? value == null : value != null && ((Number) v).longValue() == value.longValue();
        });
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        Field f = field(fieldName, boolean.class, Boolean.class);
        return add(row -> Objects.equals(Store.get(f, row), value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        if (values == null || values.length == 0) {
            return add(row -> false); // no values: matches nothing (Realm 5.1 and later)
        }
        Field f = field(fieldName, String.class);
        Set<String> set = new HashSet<>(Arrays.asList(values));
        return add(row -> set.contains(Store.get(f, row)));
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group(negateNext));
        negateNext = false;
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().branches.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) throw new IllegalStateException("endGroup() without a matching beginGroup()");
        Group group = groups.pop();
        List<List<Condition>> branches = groups.peek().branches;
        branches.get(branches.size() - 1).add(row -> group.negated != group.test(row));
        return this;
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        comparator = order(Store.field(clazz, fieldName1), sortOrder1)
                .thenComparing(order(Store.field(clazz, fieldName2), sortOrder2));
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Comparator<Object> order(Field f, Sort sort) {
        Comparator<Object> c = (a, b) -> {
            Comparable x = (Comparable) Store.get(f, a);
            Comparable y = (Comparable) Store.get(f, b);
            if (x == null || y == null) return x == null ? (y == null ? 0 : -1) : 1;
            return x.compareTo(y);
        };
        return sort == Sort.DESCENDING ? c.reversed() : c;
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        if (groups.size() != 1) throw new IllegalStateException("beginGroup() without a matching endGroup()");
        Group root = groups.peek();
        List<E> rows = new ArrayList<>();
        for (RealmObject o : store.all(clazz)) {
            if (root.test(o)) rows.add((E) o);
        }
        if (comparator != null) rows.sort(comparator);
        return rows;
    }

    /**
     * No finder here checks whether the Realm that made the query is still open. The library
     * throws IllegalStateException once that Realm is closed, while this stub keeps answering from
     * the store.
     */
    public RealmResults<E> findAll() {
        evaluate();
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return evaluate().size();
    }
}
