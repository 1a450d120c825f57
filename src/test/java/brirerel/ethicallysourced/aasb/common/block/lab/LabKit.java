package brirerel.ethicallysourced.aasb.common.block.lab;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;
import brirerel.ethicallysourced.aasb.common.item.AspectFlaskItem;

/** What the lab tests' player and neighbours do. */
public final class LabKit {
	private LabKit() {
	}

	public static <T extends LabTE> T lab(Supplier<? extends ItemLike> item, BlockPos pos, Direction facing) {
		World.level();
		World.place(item.get(), pos, facing);
		return World.at(pos);
	}

	/** The lab at pos as the chunk holding it is saved, unloaded and loaded again. */
	public static <T extends LabTE> T reload(Supplier<? extends ItemLike> item, BlockPos pos) {
		LabTE old = World.at(pos);
		var tag = old.m_187482_();
		World.level().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
		T lab = lab(item, pos, old.getFacing());
		lab.m_142466_(tag);
		return lab;
	}

	public static <T> T cap(BlockEntity te, Capability<T> cap, Direction face) {
		return te.getCapability(cap, face).resolve().orElseThrow();
	}

	/** Offers the stack slot by slot through the face, as a pipe does; what is left. */
	public static ItemStack give(BlockEntity te, Direction face, ItemStack stack) {
		IItemHandler h = cap(te, ForgeCapabilities.ITEM_HANDLER, face);
		for (int i = 0; i < h.getSlots(); i++) stack = h.insertItem(i, stack, false);
		return stack;
	}

	public static <A extends IAspect<A>> int give(BlockEntity te, Direction face, A aspect, int count) {
		return cap(te, aspect.getCapability(), face).acceptFrom(units(aspect, count), face, true);
	}

	/** Offers n units on a world face of the lab, as a neighbour would; the leftover, or -1 with no handler there. */
	public static <A extends IAspect<A>> int feed(LabTE lab, Direction face, A aspect, int n) {
		Essentia<A> e = units(aspect, n);
		return lab.getCapability(Capabilities.essentiaCapability(e), face).map(h -> h.acceptFrom(e, face, true)).orElse(-1);
	}

	/** The player puts the item in the lab's focus slot. */
	public static void focus(BlockPos pos, Item item) {
		World.open(pos).m_38853_(0).m_5852_(new ItemStack(item));
		World.player().m_6915_();
	}

	public static <A extends IAspect<A>> Essentia<A> units(A aspect, int count) {
		return new Essentia<>(aspect, count);
	}

	public static ItemStack flask(ItemLike flask, ShapeAspect shape, FormAspect form, long filledAt) {
		ItemStack stack = new ItemStack(flask);
		((AspectFlaskItem) stack.m_41720_()).fill(stack, shape, form, filledAt);
		return stack;
	}

	public static boolean dirty(ItemStack flask) {
		return ((AspectFlaskItem) flask.m_41720_()).isDirty(flask);
	}

	public static long now() {
		return World.level().m_46467_();
	}
}
