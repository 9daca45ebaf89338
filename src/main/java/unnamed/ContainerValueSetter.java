/*
 * Writes a child value into one slot of a container: a map entry under a fixed key, an appended
 * collection element, or a list position. Each constructor fills exactly one target and leaves the
 * others null, and setElement picks the target by testing map, then collection, then list.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ContainerValueSetter extends ValueSetterBase {
	public final int index;
	public final List list;
	public final Object key;
	public final Map map;
	public final Collection collection;
	public final ConversionContext context;

	/**
	 * Only this constructor stores a context, which the list branch needs when converting into a
	 * typed backing array.
	 */
	public ContainerValueSetter(ConversionContext context, List list, int index) {
		super(null, null);
		this.context = context;
		this.index = index;
		this.list = list;
		this.key = null;
		this.map = null;
		this.collection = null;
	}

	public ContainerValueSetter(Map map, Object key) {
		super(null, null);
		this.context = null;
		this.index = -1;
		this.list = null;
		this.key = key;
		this.map = map;
		this.collection = null;
	}

	public ContainerValueSetter(Collection collection) {
		super(null, null);
		this.context = null;
		this.index = -1;
		this.list = null;
		this.key = null;
		this.map = null;
		this.collection = collection;
	}

	/**
	 * The element argument is unused; only child is stored, replacing any existing map value or
	 * list entry.
	 */
	@Override
	public final void setElement(Object element, Object child) {
		if(map != null) {
			map.put(key, child);
		} else if(collection != null) {
			collection.add(child);
		} else {
			final List list = this.list;
			final int index = this.index;
			list.set(index, child);
			// keep the array backing the list in sync, converting to its component type if known
			if(list instanceof JsonArray2) {
				final JsonArray2 array2 = (JsonArray2)list;
				final Object backingArray = array2.array;
				// Past the array's end only the list is updated: index 3 on a length-3 array skips
				// the array write.
				if(backingArray != null && Array.getLength(backingArray) > index) {
					final Type componentType = array2.componentType;
					final Object value = componentType != null? TypeUtils.convertValue(child, componentType, context.options) : child;
					Array.set(backingArray, index, value);
				}
			}
		}
	}

	/**
	 * Intentionally empty; this setter writes only through setElement.
	 */
	@Override
	public final void bindValue(ConversionContext context, Object object, Type type, HashMap prototype) {}
}
