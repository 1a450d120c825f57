// Stand-in for Minecraft 1.20.1: a stack of one item with a count and an optional tag; its capabilities come from
// the item.
package net.minecraft.world.item;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack extends CapabilityProvider<ItemStack> {
	/** EMPTY */
	public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

	@Nullable
	private final Item item;
	private int count;
	@Nullable
	private CompoundTag tag;
	@Nullable
	private ICapabilityProvider capabilities;
	private boolean capabilitiesMade;

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.m_5456_();
		this.count = count;
	}

	/** isEmpty */
	public boolean m_41619_() {
		return item == null || item == Items.f_41852_ || count <= 0;
	}

	/** getItem */
	public Item m_41720_() {
		return m_41619_() ? Items.f_41852_ : item;
	}

	/** is(Item) */
	public boolean m_150930_(Item other) {
		return m_41720_() == other;
	}

	/** getCount */
	public int m_41613_() {
		return m_41619_() ? 0 : count;
	}

	/** setCount */
	public void m_41764_(int count) {
		this.count = count;
	}

	/** grow */
	public void m_41769_(int by) {
		m_41764_(count + by);
	}

	/** shrink */
	public void m_41774_(int by) {
		m_41769_(-by);
	}

	/** split: takes up to count off this stack */
	public ItemStack m_41620_(int count) {
		int taken = Math.min(count, m_41613_());
		ItemStack split = m_255036_(taken);
		m_41774_(taken);
		return split;
	}

	/** getMaxStackSize */
	public int m_41741_() {
		return m_41720_().getMaxStackSize(this);
	}

	/** getTag */
	@Nullable
	public CompoundTag m_41783_() {
		return tag;
	}

	/** setTag */
	public void m_41751_(@Nullable CompoundTag tag) {
		this.tag = tag;
	}

	/** getOrCreateTag */
	public CompoundTag m_41784_() {
		if (tag == null) tag = new CompoundTag();
		return tag;
	}

	/** copy */
	public ItemStack m_41777_() {
		if (m_41619_()) return f_41583_;
		// The copy makes fresh capabilities from its item, unlike Forge, which passes the stack's
		// serialized capability data to the copy.
		ItemStack copy = new ItemStack(item, count);
		copy.tag = tag == null ? null : tag.m_6426_();
		return copy;
	}

	/** copyWithCount */
	public ItemStack m_255036_(int count) {
		if (m_41619_()) return f_41583_;
		ItemStack copy = m_41777_();
		copy.m_41764_(count);
		return copy;
	}

	/** use */
	public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
		return m_41720_().m_7203_(level, player, hand);
	}

	/** getUseDuration */
	public int m_41779_() {
		return m_41720_().m_8105_(this);
	}

	/** finishUsingItem */
	public ItemStack m_41671_(Level level, LivingEntity entity) {
		return m_41720_().m_5922_(this, level, entity);
	}

	/** useOn */
	public InteractionResult m_41661_(UseOnContext ctx) {
		return m_41720_().m_6225_(ctx);
	}

	/** matches: same item, count and tag */
	public static boolean m_150942_(ItemStack a, ItemStack b) {
		return a.equals(b, false);
	}

	/** Forge: same item, count and tag */
	public boolean equals(ItemStack other, boolean limitTags) {
		if (m_41619_()) return other.m_41619_();
		return m_41613_() == other.m_41613_() && m_41720_() == other.m_41720_() && Objects.equals(tag, other.tag);
	}

	/** Forge: id, Count and tag */
	public CompoundTag serializeNBT() {
		// No ForgeCaps entry is written here or read back in m_41712_, unlike Forge, which saves
		// the stack's capability data beside its tag.
		CompoundTag nbt = new CompoundTag();
		nbt.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
		nbt.m_128344_("Count", (byte) m_41613_());
		if (tag != null) nbt.m_128365_("tag", tag.m_6426_());
		return nbt;
	}

	/** of(tag) */
	public static ItemStack m_41712_(CompoundTag nbt) {
		ResourceLocation id = ResourceLocation.m_135820_(nbt.m_128461_("id"));
		Item item = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
		if (item == null) return f_41583_;
		ItemStack stack = new ItemStack(item, nbt.m_128445_("Count"));
		if (nbt.m_128425_("tag", 10)) stack.tag = nbt.m_128469_("tag").m_6426_();
		return stack;
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
		// Capabilities are made on the first query, only from the item's initCapabilities, and
		// never for a stack that is empty at that moment, unlike Forge, which builds them when the
		// stack is constructed and also gathers attached ones.
		if (!capabilitiesMade) {
			capabilitiesMade = true;
			if (!m_41619_()) capabilities = item.initCapabilities(this, null);
		}
		return capabilities == null ? LazyOptional.empty() : capabilities.getCapability(cap, side);
	}

	@Override
	public String toString() {
		return m_41613_() + " " + m_41720_();
	}
}
