package brirerel.ethicallysourced.aasb.api.mapping;

import java.util.Objects;

import brirerel.ethicallysourced.aasb.api.alchemy.AlchData;
import brirerel.ethicallysourced.aasb.api.alchemy.ItemData;

/**
 * An item with its aspects: one line of a mapping file.
 */
public class MappedItem {
	private final ItemData item;
	private final AlchData alch;

	public MappedItem(ItemData item, AlchData alch) {
		this.item = item;
		this.alch = alch;
	}

	public ItemData getItem() {
		return item;
	}

	public AlchData getAlch() {
		return alch;
	}

	/**
	 * The mapping-file line: "id,way,shape,form,complexity".
	 */
	@Override
	public String toString() {
		return item + "," + alch;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MappedItem other && item.equals(other.item) && alch.equals(other.alch);
	}

	/**
	 * Built from hashes that stay the same from run to run: the cache file is named after it.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(item, alch);
	}
}
