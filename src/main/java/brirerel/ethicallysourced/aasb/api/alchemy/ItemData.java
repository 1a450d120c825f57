package brirerel.ethicallysourced.aasb.api.alchemy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.util.MathUtil;
import brirerel.ethicallysourced.aasb.util.NBTUtil;

/**
 * An item plus optional NBT. Equality and hashing both go through getID.
 */
public class ItemData {
    private final Item item;
    @Nullable
    private final CompoundTag nbt;
    /**
     * Computed on first use by getID, then reused; item and nbt never change after construction.
     */
    private Long id;

    private ItemData(ItemLike item, @Nullable CompoundTag nbt) {
        this.item = item.m_5456_();
        // Null tags and tags for which m_128456_ holds are both stored as null, so hasNBT, getID
        // and toString treat them alike.
        this.nbt = (nbt == null || nbt.m_128456_()) ? null : nbt;
    }

    /**
     * Create an ItemData, with an optional piece of NBT.
     *
     * @param item The item the ItemData represents
     * @param nbt  An NBTTagCompound describing the tag appended to the item
     * @return The new ItemData
     */
    @NotNull
    public static ItemData fromItem(ItemLike item, @Nullable CompoundTag nbt) {
        return new ItemData(item, nbt);
    }

    /**
     * Create an ItemData without an NBT
     *
     * @param item The item the ItemData represents
     * @return The new ItemData
     */
    public static ItemData fromItem(ItemLike item) {
        return new ItemData(item, null);
    }

    /**
     * Create an ItemData from a stack, including any NBT data attached to it
     *
     * @param stack The stack the ItemData represents
     * @return The new ItemData
     */
    @NotNull
    public static ItemData fromStack(ItemStack stack) {
        return fromItem(stack.m_41720_(), stack.m_41783_());
    }

    /**
     * Gets the item contained in this ItemData.
     *
     * @return The Item contained. Never null.
     */
    @NotNull
    public Item getItem() {
        return item;
    }

    /**
     * Gets the NBT data included with the ItemData
     *
     * @return A deep copy of the NBT, or null if there is no NBT included
     */
    @Nullable
    public CompoundTag getNBT() {
        return nbt == null ? null : nbt.m_6426_();
    }

    /**
     * Does this ItemData have NBT data attached to it?
     *
     * @return true if NBT data is included
     */
    public boolean hasNBT() {
        return nbt != null;
    }

    /**
     * Is this item included in a registry tag?
     *
     * @param tag The tag to check
     * @return true if the item is in the given tag
     */
    public boolean is(TagKey<Item> tag) {
        return ForgeRegistries.ITEMS.tags().getTag(tag).contains(getItem());
    }

    /**
     * Reconstruct an ItemStack from this ItemData. Reverses the item->ItemData process.
     *
     * @return The new ItemStack
     */
    public ItemStack createStack() {
        @NotNull ItemStack s = new ItemStack(item);
        CompoundTag tag = getNBT();
        if (tag != null) {
            // Uses the getter rather than the field, so the stored tag itself is not handed to the
            // stack.
            s.m_41751_(tag);
        }
        return s;
    }

    /**
     * Write this ItemData to NBT
     *
     * @param nbt The NBTTagCompound to write to
     * @return The combined NBTTagCompound
     */
    @NotNull
    public CompoundTag write(CompoundTag nbt) {
        nbt.m_128359_("item", ForgeRegistries.ITEMS.getKey(item).toString());
        if (this.nbt != null) {
            nbt.m_128365_("nbt", this.nbt);
        }
        return nbt;
    }

    @Override
    public int hashCode() {
        // Derived from getID, which keeps it consistent with equals.
        return Long.hashCode(getID());
    }

    /**
     * Return a numerical ID for the ItemData. ItemData with the same ID represent the same item.
     *
     * @return The ID.
     */
    public long getID() {
        // The item key's hash and the NBT hash are combined into one long. With no NBT, the second
        // part is 0.
        if (id == null) {
            ResourceLocation rl = ForgeRegistries.ITEMS.getKey(item);
            // Only checked when assertions are enabled.
            assert rl != null;
            int i = rl.hashCode();
            int t = 0;
            if (nbt != null) {
                // Sorting first keeps the ID the same when the same tags appear in a different
                // order.
                t = NBTUtil.sortNBT(nbt).toString().hashCode();
            }
            id = MathUtil.compositeLong(i, t);
        }
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof ItemData other) {
            // Two ItemData are equal whenever their IDs match.
            return getID() == other.getID();
        }

        return false;
    }

    @Override
    public String toString() {
        // Gives "namespace:path" followed by the tag text, if any. This is the form AspectFile
        // writes, and readText splits it on '{'.
        @NotNull String str = "";
        str += getResourceLocation().toString();
        if (nbt != null) {
            str += nbt.toString();
        }
        return str;
    }

    public ResourceLocation getResourceLocation() {
        return ForgeRegistries.ITEMS.getKey(item);
    }
}
