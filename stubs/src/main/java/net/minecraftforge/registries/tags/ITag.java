// Stand-in for Forge: the members of one tag.
package net.minecraftforge.registries.tags;

import java.util.Iterator;
import java.util.Set;

public class ITag<V> implements Iterable<V> {
	private final Set<V> values;

	ITag(Set<V> values) {
		this.values = values;
	}

	public boolean contains(V value) {
		return values.contains(value);
	}

	@Override
	public Iterator<V> iterator() {
		return values.iterator();
	}
}
