/*
 * A bitmap pool strategy that groups bitmaps by width, height and config in a grouped linked map.
 * The map is a circular doubly linked list of nodes behind a sentinel head, with a hash map from
 * key to node. Each node holds a stack of bitmaps for its key. get moves a group to the front, put
 * adds new groups at the back, and removal walks from the back, dropping empty groups until one
 * yields a bitmap.
 */
package com.hihonor.android.totemweather;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

final class LinkedBitmapCache implements BitmapCache {
    // kind 1: grouped linked map (head node and entry map); kind 0: attribute strategy (key pool and grouped map)
    public final int kind;
    /**
     * Sentinel of the circular list: head.next is the most recently requested group and head.prev
     * the first one removeLastEntry tries. entries maps each key to its node.
     */
    private final Object head;
    private final Object entries;

    public LinkedBitmapCache() {
        this.kind = 1;
        this.head = new CacheNode(null);
        this.entries = new HashMap();
    }

    static String dimensionKey(int width, int height, Bitmap.Config config) {
        // makeKey and getKeyFor both use this text, so a request and a bitmap of the same size and
        // config give identical strings.
        return LogUtils.newBuilderWithInts("[", width, "x", height, "], ").append(config).toString();
    }

    @Override
    public final String makeKey(int width, int height, Bitmap.Config config) {
        return LinkedBitmapCache.dimensionKey(width, height, config);
    }

    @Override  // com.hihonor.android.totemweather.BitmapCache
    public final void put(Bitmap bitmap) {
        // Keys are taken from a pool and initialised rather than created for each call.
        BitmapKey key = (BitmapKey)((BitmapPoolFactory)this.head).obtain();
        key.init(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        ((LinkedBitmapCache)this.entries).putEntry(key, bitmap);
    }

    @Override  // com.hihonor.android.totemweather.BitmapCache
    public final Bitmap get(int width, int height, Bitmap.Config config) {
        BitmapKey key = (BitmapKey)((BitmapPoolFactory)this.head).obtain();
        key.init(width, height, config);
        // May return null, since a group created or emptied by this lookup has no bitmap to pop.
        return (Bitmap)((LinkedBitmapCache)this.entries).getAndMoveToFront(key);
    }

    @Override  // com.hihonor.android.totemweather.BitmapCache
    public final int getSize(Bitmap bitmap) {
        return GlideSizeUtils.getBitmapByteSize(bitmap);
    }

    @Override
    public final String getKeyFor(Bitmap bitmap) {
        return LinkedBitmapCache.dimensionKey(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    /**
     * On a miss it creates an empty group, so the requested size still becomes most recent; on a
     * hit, run is called on the probe key, since the map already holds an equal key.
     */
    public final Object getAndMoveToFront(CacheKey cacheKey) {
        CacheNode node = (CacheNode)((Map)this.entries).get(cacheKey);
        if(node == null) {
            node = new CacheNode(cacheKey);
            ((Map)this.entries).put(cacheKey, node);
        }
        else {
            cacheKey.run();
        }
        // Unlinks the node and splices it right after head. These steps assume a freshly made node
        // points to itself. Example: head↔A↔B, get(B) gives head↔B↔A.
        CacheNode prev = node.prev;
        prev.next = node.next;
        node.next.prev = prev;
        node.prev = (CacheNode)this.head;
        node.next = ((CacheNode)this.head).next;
        node.prev.next = node;
        node.next.prev = node;
        return node.pop();
    }

    /**
     * A new group goes just before head, at the back, so sizes that are only put and never
     * requested are the first tried by removeLastEntry.
     */
    public final void putEntry(CacheKey cacheKey, Object object) {
        CacheNode node = (CacheNode)((Map)this.entries).get(cacheKey);
        if(node == null) {
            node = new CacheNode(cacheKey);
            CacheNode prev = node.prev;
            prev.next = node.next;
            node.next.prev = prev;
            node.prev = ((CacheNode)this.head).prev;
            node.next = (CacheNode)this.head;
            node.prev.next = node;
            node.next.prev = node;
            ((Map)this.entries).put(cacheKey, node);
        }
        else {
            cacheKey.run();
        }
        node.push(object);
    }

    public final Object removeLastEntry() {
        CacheNode node = ((CacheNode)this.head).prev;
        // Starts from the back; an empty group is unlinked, dropped from the map and has run
        // called on its key, and the walk goes on toward the front.
        while(!node.equals(this.head)) {
            Object value = node.pop();
            if(value != null) {
                return value;
            }
            node.prev.next = node.next;
            node.next.prev = node.prev;
            ((Map)this.entries).remove(node.value);
            ((CacheKey)node.value).run();
            // node.prev is still usable after unlinking, because only the neighbours' links were
            // changed.
            node = node.prev;
        }
        // Null when no group holds a bitmap.
        return null;
    }

    @Override
    public final Bitmap removeLast() {
        return (Bitmap)this.removeLastEntry();
    }

    @Override
    public final String toString() {
        switch(this.kind) {
            // Kind 0 prints the wrapped grouped map under an AttributeStrategy label.
            case 0: {
                return "AttributeStrategy:\n  " + ((LinkedBitmapCache)this.entries);
            }
            default: {
                StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
                CacheNode node = ((CacheNode)this.head).next;
                boolean z = false;
                while(!node.equals(this.head)) {
                    z = true;
                    builder.append('{');
                    builder.append(node.value);
                    builder.append(':');
                    builder.append(node.size());
                    builder.append("}, ");
                    node = node.next;
                }
                // Removes the trailing ", " only when at least one group was printed.
                if(z) {
                    builder.delete(builder.length() - 2, builder.length());
                }
                builder.append(" )");
                return builder.toString();
            }
        }
    }
}
