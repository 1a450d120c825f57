// Stand-in for Minecraft 1.20.1: a player, with an inventory, armour, abilities and an open menu; digging posts
// Forge's BreakSpeed event.
package net.minecraft.world.entity.player;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fluids.FluidType;

public abstract class Player extends LivingEntity {
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	/** containerMenu: the open menu, or null */
	public AbstractContainerMenu f_36096_;

	protected Player(Level level) {
		super(EntityType.f_20532_, level);
	}

	/** getInventory */
	public Inventory m_150109_() {
		return inventory;
	}

	/** getAbilities */
	public Abilities m_150110_() {
		return abilities;
	}

	/** displayClientMessage: shown to the player, in the action bar when actionBar */
	public void m_5661_(Component message, boolean actionBar) {
	}

	/** isCreative */
	public boolean m_7500_() {
		return abilities.f_35937_;
	}

	/** mayBuild */
	public boolean m_36326_() {
		return abilities.f_35938_;
	}

	/** awardStat: statistics are not kept here */
	public void m_36246_(Stat<?> stat) {
	}

	/** canHarmPlayer: there are no teams here, and the server allows PvP */
	public boolean m_7099_(Player other) {
		return true;
	}

	/** canEat: a player here is never hungry, so only what can always be eaten is eaten, or anything in creative */
	public boolean m_36391_(boolean canAlwaysEat) {
		return canAlwaysEat || abilities.f_35937_;
	}

	/**
	 * Forge: the speed of digging the block with the held item (every item digs at 1 here), a fifth of it with the
	 * eyes in water without Aqua Affinity and again a fifth off the ground, as the BreakSpeed event leaves it; -1 when
	 * the event is cancelled.
	 */
	public float getDigSpeed(BlockState state, @Nullable BlockPos pos) {
		float speed = 1.0F;
		if (isEyeInFluidType(FluidType.WATER) && !EnchantmentHelper.m_44934_(this)) speed /= 5.0F;
		if (!m_20096_()) speed /= 5.0F;
		PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, state, speed, pos);
		return MinecraftForge.EVENT_BUS.post(event) ? -1 : event.getNewSpeed();
	}

	@Override
	public float m_20192_() {
		return 1.62f;
	}

	@Override
	public ItemStack m_21205_() {
		return inventory.m_36056_();
	}

	@Override
	public ItemStack m_21206_() {
		return inventory.offhand[0];
	}

	@Override
	public void m_21008_(InteractionHand hand, ItemStack stack) {
		if (hand == InteractionHand.MAIN_HAND) inventory.items[inventory.selected] = stack;
		else inventory.offhand[0] = stack;
	}

	@Override
	public ItemStack m_6844_(EquipmentSlot slot) {
		return inventory.armor[slot.m_20749_()];
	}

	@Override
	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		inventory.armor[slot.m_20749_()] = stack;
	}
}
