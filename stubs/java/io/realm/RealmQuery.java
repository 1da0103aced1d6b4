// Stand-in for Realm's RealmQuery: conditions on fields, matched by field name through reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public final class RealmQuery<E> {

    final Realm realm;
    final Class<E> clazz;
    final List<Predicate<Object>> conditions = new ArrayList<>();
    /** The sort order of the results, null for insertion order. */
    Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return addEqualTo(field, value);
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return addEqualTo(field, value);
    }

    /**
     * Conditions here accept a field of any type and compare its text form. An unknown field
     * throws only when the query runs, from value. Realm throws IllegalArgumentException as soon
     * as equalTo names an unknown field or a field of another type.
     */
    private RealmQuery<E> addEqualTo(String field, Object value) {
        conditions.add(new Predicate<Object>() {
            @Override
            public boolean test(Object row) {
                return same(value(row, field), value);
            }
        });
        return this;
    }

    /** The field equals one of the values; no values match nothing. */
    public RealmQuery<E> in(String field, String[] values) {
        List<String> list = Arrays.asList(values);
        conditions.add(new Predicate<Object>() {
            @Override
            public boolean test(Object row) {
                return list.stream().anyMatch(new Predicate<String>() {
                    @Override
                    public boolean test(String v) {
                        return same(value(row, field), v);
                    }
                });
            }
        });
        return this;
    }

    /** The field's text contains value, ignoring case; "" matches every row. */
    public RealmQuery<E> contains(String field, String value) {
        String wanted = value.toLowerCase();
        conditions.add(new Predicate<Object>() {
            @Override
            public boolean test(Object row) {
                Object fieldValue = value(row, field);
                return wanted.isEmpty() || fieldValue != null && String.valueOf(fieldValue).toLowerCase().contains(wanted);
            }
        });
        return this;
    }

    /** Orders the results by the field: numbers by value, text ignoring case, nulls last. */
    public RealmQuery<E> sort(String field, boolean ascending) {
        Comparator<Object> byValue = new Comparator<Object>() {
            @Override
            public int compare(Object x, Object y) {
                return x instanceof Number && y instanceof Number
                        ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
                        : String.valueOf(x).compareToIgnoreCase(String.valueOf(y));
            }
        };
        Comparator<Object> values = Comparator.nullsLast(ascending ? byValue : byValue.reversed());
        order = new Comparator<Object>() {
            @Override
            public int compare(Object row1, Object row2) {
                return values.compare(value(row1, field), value(row2, field));
            }
        };
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /** The first match in the results' order, or null. */
    public E findFirst() {
        List<E> found = run(conditions, order);
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    List<E> run(List<Predicate<Object>> conditions, Comparator<Object> order) {
        List<E> found = new ArrayList<>();
        for (Object row : realm.rows(clazz)) {
            if (conditions.stream().allMatch(new Predicate<Predicate<Object>>() {
                @Override
                public boolean test(Predicate<Object> c) {
                    return c.test(row);
                }
            })) {
                found.add((E) row);
            }
        }
        if (order != null) {
            found.sort(order);
        }
        return found;
    }

    /** Values compare by their text, so a numeric field also matches its string form. */
    private static boolean same(Object fieldValue, Object value) {
        return fieldValue == null ? value == null : value != null && String.valueOf(fieldValue).equals(String.valueOf(value));
    }

    private static Object value(Object row, String name) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist on " + row.getClass().getSimpleName());
    }
}
