package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Collection helpers in the manner of Kotlin's collection functions, for Java code: first and
 * last elements, copies, index ranges, primitive arrays, joining and zipping. Raw types, as the
 * callers use them.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The first element; throws NoSuchElementException when the list is empty. */
    public static Object first(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    /** The first element; throws NoSuchElementException when there is none. */
    public static Object first(Iterable iterable) {
        if (iterable instanceof List) {
            return first((List) iterable);
        }
        Iterator iterator = iterable.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return iterator.next();
    }

    public static Object firstOf(List list) {
        return first(list);
    }

    public static Object firstElement(List list) {
        return first(list);
    }

    /** The last element; throws NoSuchElementException when the list is empty. */
    public static Object last(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    public static Object lastOf(List list) {
        return last(list);
    }

    /** The first element, or null when the list is empty. */
    public static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /** The last element, or null when the list is empty. */
    public static Object lastOrNull(List list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The element at index, or null when index is outside the list. */
    public static Object getOrNull(int index, List list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static Object getItemAt(int index, List list) {
        return getOrNull(index, list);
    }

    /** Index of the last element: size - 1, so -1 for an empty list. */
    public static int lastIndex(List list) {
        return list.size() - 1;
    }

    public static int lastIndex(Object[] array) {
        return array.length - 1;
    }

    public static int getLastIndex(List list) {
        return lastIndex(list);
    }

    /** The valid indices of the collection, 0 to size - 1. */
    public static IntRange indices(Collection collection) {
        return new IntRange(0, collection.size() - 1);
    }

    public static IntRange indices(Object[] array) {
        return new IntRange(0, array.length - 1);
    }

    public static IntRange getIndices(Collection collection) {
        return indices(collection);
    }

    public static IntRange indicesOf(Collection collection) {
        return indices(collection);
    }

    /** The size of a collection, or 10 for any other iterable (a capacity for a new list). */
    public static int collectionSizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }

    public static int sizeOrDefault(Iterable iterable) {
        return collectionSizeOrDefault(iterable);
    }

    public static int sizeOf(Iterable iterable) {
        return collectionSizeOrDefault(iterable);
    }

    public static int size(Iterable iterable) {
        return collectionSizeOrDefault(iterable);
    }

    public static int countOf(Iterable iterable) {
        return collectionSizeOrDefault(iterable);
    }

    public static int listCapacity(Iterable iterable) {
        return collectionSizeOrDefault(iterable);
    }

    public static int asCollection(Iterable iterable) {
        return collectionSizeOrDefault(iterable);
    }

    /** A new ArrayList with the elements. */
    public static ArrayList toArrayList(Collection collection) {
        return new ArrayList(collection);
    }

    public static ArrayList toArrayList(Object[] array) {
        return new ArrayList(Arrays.asList(array));
    }

    public static ArrayList toMutableList(Iterable iterable) {
        ArrayList list = new ArrayList(collectionSizeOrDefault(iterable));
        for (Object item : iterable) {
            list.add(item);
        }
        return list;
    }

    public static ArrayList copyOf(Collection collection) {
        return new ArrayList(collection);
    }

    public static ArrayList copyList(Collection collection) {
        return new ArrayList(collection);
    }

    public static List copyToList(Collection collection) {
        return new ArrayList(collection);
    }

    public static List copyToList(Object[] array) {
        return new ArrayList(Arrays.asList(array));
    }

    /** A read-only list of the elements. */
    public static List toList(Iterable iterable) {
        return Collections.unmodifiableList(toMutableList(iterable));
    }

    public static List toList(Object[] array) {
        return Collections.unmodifiableList(new ArrayList(Arrays.asList(array)));
    }

    public static Collection toCollection(Iterable iterable) {
        return toMutableList(iterable);
    }

    /** Adds every element to destination and returns it. */
    public static Collection toCollection(Iterable iterable, Collection destination) {
        for (Object item : iterable) {
            destination.add(item);
        }
        return destination;
    }

    public static Collection copyTo(Iterable iterable, Collection destination) {
        return toCollection(iterable, destination);
    }

    /** A fixed-size list backed by the array. */
    public static List asList(Object[] array) {
        return Arrays.asList(array);
    }

    public static List listOf(Object... elements) {
        return Collections.unmodifiableList(Arrays.asList(elements));
    }

    public static List registerKeys(Object[] keys) {
        return listOf(keys);
    }

    /** The non-null elements, in order. */
    public static List listOfNotNull(Object[] elements) {
        ArrayList list = new ArrayList();
        for (Object item : elements) {
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    public static List filterNotNull(Iterable iterable) {
        ArrayList list = new ArrayList();
        for (Object item : iterable) {
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    public static List filterNonNull(Iterable iterable) {
        return filterNotNull(iterable);
    }

    public static Set setOf(Object[] elements) {
        return new LinkedHashSet(Arrays.asList(elements));
    }

    public static Set toSet(Iterable iterable) {
        return new LinkedHashSet(toMutableList(iterable));
    }

    /** The elements without repeats, in first-seen order. */
    public static List distinct(Iterable iterable) {
        return new ArrayList(toSet(iterable));
    }

    /** A sorted copy; the input is not changed. */
    public static List sortedWith(Iterable iterable, Comparator comparator) {
        ArrayList list = toMutableList(iterable);
        Collections.sort(list, comparator);
        return list;
    }

    /** The first n elements (all of them when there are fewer). */
    public static List take(Iterable iterable, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        }
        ArrayList list = new ArrayList();
        for (Object item : iterable) {
            if (list.size() >= n) {
                break;
            }
            list.add(item);
        }
        return list;
    }

    public static List takeFirst(Iterable iterable, int n) {
        return take(iterable, n);
    }

    /** The elements paired with their indices (the app's IndexedValue), read afresh on each iteration. */
    public static Iterable withIndex(Iterable iterable) {
        return new LazyIterable(new IteratorSupplier(iterable, 1));
    }

    /** A list of first with everything in second appended. */
    public static List join(Collection first, Iterable second) {
        ArrayList list = new ArrayList(first);
        for (Object item : second) {
            list.add(item);
        }
        return list;
    }

    /** Pairs of elements at the same index, as long as the shorter list. */
    public static List merge(Iterable first, Iterable second) {
        return CollectionsKt.zip(first, second);
    }

    public static boolean contains(Iterable iterable, Object element) {
        for (Object item : iterable) {
            if (item == null ? element == null : item.equals(element)) {
                return true;
            }
        }
        return false;
    }

    public static int indexOf(Object[] array, Object element) {
        return Arrays.asList(array).indexOf(element);
    }

    public static int indexOf(List list, Object element) {
        return list.indexOf(element);
    }

    /** Position of the life index id in the list (-1 when absent), boxed for comparing. */
    public static Integer indexOfLifeId(List lifeIds, Object lifeId) {
        return Integer.valueOf(lifeIds.indexOf(lifeId));
    }

    public static Integer indexOfLifeId(Object[] lifeIds, Object lifeId) {
        return Integer.valueOf(Arrays.asList(lifeIds).indexOf(lifeId));
    }

    /** Removes the elements the predicate returns true for; true when any was removed. */
    public static boolean removeIf(List list, Function1 predicate) {
        boolean removed = false;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            if (Boolean.TRUE.equals(predicate.invoke(iterator.next()))) {
                iterator.remove();
                removed = true;
            }
        }
        return removed;
    }

    /** A new list to fill and then hand out. */
    public static List createListBuilder() {
        return new ArrayList();
    }

    public static int[] toIntArray(Collection collection) {
        int[] result = new int[collection.size()];
        int i = 0;
        for (Object item : collection) {
            result[i++] = ((Number) item).intValue();
        }
        return result;
    }

    public static int[] toIntList(Collection collection) {
        return toIntArray(collection);
    }

    public static int[] immutableCopy(Collection collection) {
        return toIntArray(collection);
    }

    public static float[] toFloatArray(Collection collection) {
        float[] result = new float[collection.size()];
        int i = 0;
        for (Object item : collection) {
            result[i++] = ((Number) item).floatValue();
        }
        return result;
    }

    /**
     * Joins the elements' strings with separator. mask marks the parameters left at their
     * defaults (bit 1 prefix, bit 2 postfix, bit 5 transform), as Kotlin passes them.
     */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        CharSequence sep = separator == null ? ", " : separator;
        CharSequence pre = (mask & 2) != 0 || prefix == null ? "" : prefix;
        CharSequence post = (mask & 4) != 0 || postfix == null ? "" : postfix;
        Function1 fn = (mask & 32) != 0 ? null : transform;
        StringBuilder sb = new StringBuilder(pre);
        boolean firstItem = true;
        for (Object item : iterable) {
            if (!firstItem) {
                sb.append(sep);
            }
            firstItem = false;
            sb.append(fn != null ? String.valueOf(fn.invoke(item)) : String.valueOf(item));
        }
        return sb.append(post).toString();
    }

    /** Appends the elements to sb, one per line, and returns sb. */
    public static StringBuilder joinTo(Iterable iterable, StringBuilder sb) {
        boolean firstItem = true;
        for (Object item : iterable) {
            if (!firstItem) {
                sb.append('\n');
            }
            firstItem = false;
            sb.append(item);
        }
        return sb;
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }
}
