// Stand-in for Minecraft 1.20.1: an item type, with Forge's per-stack hooks; food is used over its use duration.
package net.minecraft.world.item;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
	private final int maxStackSize;
	@Nullable
	private final FoodProperties food;

	public Item(Properties properties) {
		this.maxStackSize = properties.maxStackSize;
		this.food = properties.food;
	}


	@Override
	public Item m_5456_() {
		return this;
	}

	/** getMaxStackSize */
	public int m_41459_() {
		return maxStackSize;
	}

	/** Forge: the stack's own limit */
	public int getMaxStackSize(ItemStack stack) {
		return m_41459_();
	}

	/** Forge: the capabilities of a new stack of this item */
	@Nullable
	public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
		return null;
	}

	/** use: food the player can eat starts being used */
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack held = player.m_21120_(hand);
		if (food == null) return InteractionResultHolder.m_19098_(held);
		if (!player.m_36391_(food.m_38747_())) return InteractionResultHolder.m_19100_(held);
		player.m_6672_(hand);
		return InteractionResultHolder.m_19096_(held);
	}

	/** getUseDuration */
	public int m_8105_(ItemStack stack) {
		return food != null ? 32 : 0;
	}

	/** getUseAnimation */
	public UseAnim m_6164_(ItemStack stack) {
		return food != null ? UseAnim.EAT : UseAnim.NONE;
	}

	/** finishUsingItem: eating is not modelled, so the stack stays as it is */
	public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
		return stack;
	}

	/** getDrinkingSound: no sound is played here */
	public SoundEvent m_6023_() {
		return null;
	}

	/** getEatingSound: no sound is played here */
	public SoundEvent m_6061_() {
		return null;
	}

	/** useOn */
	public InteractionResult m_6225_(UseOnContext ctx) {
		return InteractionResult.PASS;
	}

	/** getDescriptionId */
	public String m_5524_() {
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
		return "item." + id.m_135827_() + "." + id.m_135815_();
	}

	/** getName */
	public Component m_7626_(ItemStack stack) {
		return Component.m_237115_(m_5524_());
	}

	/** appendHoverText */
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
	}

	/**
	 * getPlayerPOVHitResult: the first block, or with SOURCE_ONLY the first fluid source, along the player's look
	 * within 5 blocks, stepping a twentieth of a block at a time.
	 */
	protected static BlockHitResult m_41435_(Level level, Player player, ClipContext.Fluid fluidMode) {
		Vec3 eye = player.m_146892_();
		Vec3 look = player.m_20154_();
		BlockPos last = BlockPos.m_274446_(eye);
		for (double d = 0; d <= 5; d += 0.05) {
			Vec3 at = eye.m_82549_(look.m_82490_(d));
			BlockPos pos = BlockPos.m_274446_(at);
			if (pos.equals(last) && d > 0) continue;
			Direction face = faceBetween(last, pos);
			last = pos;
			BlockState state = level.m_8055_(pos);
			FluidState fluid = level.m_6425_(pos);
			if (fluidMode == ClipContext.Fluid.SOURCE_ONLY && fluid.m_76170_()) return new BlockHitResult(at, face, pos, false);
			if (!state.m_60795_() && fluid.m_76178_()) return new BlockHitResult(at, face, pos, false);
		}
		Vec3 end = eye.m_82549_(look.m_82490_(5));
		return BlockHitResult.m_82426_(end, Direction.UP, BlockPos.m_274446_(end));
	}

	/** The face of to that faces from. */
	private static Direction faceBetween(BlockPos from, BlockPos to) {
		for (Direction d : Direction.values())
			if (to.m_121945_(d).equals(from)) return d;
		return Direction.UP;
	}

	@Override
	public String toString() {
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
		return id == null ? super.toString() : id.m_135815_();
	}

	public static class Properties {
		int maxStackSize = 64;
		FoodProperties food;

		/** food */
		public Item.Properties m_41489_(FoodProperties food) {
			this.food = food;
			return this;
		}

		/** stacksTo */
		public Item.Properties m_41487_(int size) {
			maxStackSize = size;
			return this;
		}
	}
}
