/*
 * Keeps a map from names to Views, with each current View tagged with its own key. replaceElements
 * swaps the whole map: old Views lose their tag and transition name before the new entries are
 * copied in and tagged. Equality and the hash code follow the map's contents.
 */
package app.transition;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.text.StringUtils;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SharedElementHolder {
    public final Map<String, View> elements;

    /**
     * Bit 1 of defaultMask picks a new empty LinkedHashMap and ignores map. Otherwise map is used
     * directly, not copied, so the caller shares it, and a null map throws.
     */
    public SharedElementHolder(Map map, int defaultMask) {
        Map<String, View> initial;
        if ((defaultMask & 1) != 0) {
            initial = new LinkedHashMap<>();
        } else {
            initial = map;
        }
        Intrinsics.checkNotNullParameter(initial, "elements");
        this.elements = initial;
    }

    public SharedElementHolder() {
        this(null, 1);
    }

    /**
     * Returns a snapshot list in the map's iteration order, which is insertion order for the
     * default LinkedHashMap.
     */
    public final List<String> keys() {
        return CollectionsKt.toList(this.elements.keySet());
    }

    public final void replaceElements(Map<String, ? extends View> items) {
        // The null check runs before any View is touched, so a null argument leaves the map and
        // its Views unchanged.
        Intrinsics.checkNotNullParameter(items, "items");
        // Old Views are reset before the map is cleared. A View present in both the old and the
        // new map is reset and then tagged again with its new key.
        for (View view : this.elements.values()) {
            view.setTag(null);
            view.setTransitionName(null);
        }
        this.elements.clear();
        this.elements.putAll(items);
        // New Views get only a tag set to their key; their transition names are left as they were.
        for (Map.Entry<String, View> entry : this.elements.entrySet()) {
            String key = entry.getKey();
            entry.getValue().setTag(key);
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SharedElementHolder) {
                SharedElementHolder other = (SharedElementHolder) o;
                if (Intrinsics.areEqual(this.elements, other.elements)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        Map<String, View> elements = this.elements;
        return elements != null ? elements.hashCode() : 0;
    }

    @Override // java.lang.Object
    public String toString() {
        return StringUtils.newBuilderWith("SharedElementHolder(elements=").append(this.elements).append(")").toString();
    }
}
