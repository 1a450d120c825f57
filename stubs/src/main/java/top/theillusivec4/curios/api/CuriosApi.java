// Stand-in for Curios: players' curio inventories, whose changes are told to the curios on the wearer's tick.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemStackHandler;

import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/**
 * A player has the slots the mod's code names: one charm, two hands, two bracelets, one book. As Curios does, each tick
 * of the wearer compares every slot with the last tick's, and on a change calls onUnequip on the old ICurioItem and
 * onEquip on the new one. The tick handler is added when this class is first reached, before which no one wears a
 * curio.
 */
public final class CuriosApi {
	private static final Map<String, Integer> SLOTS = new LinkedHashMap<>();
	private static final Map<LivingEntity, Inventory> INVENTORIES = new WeakHashMap<>();

	static {
		SLOTS.put("charm", 1);
		SLOTS.put("hands", 2);
		SLOTS.put("bracelet", 2);
		SLOTS.put("book", 1);
		MinecraftForge.EVENT_BUS.addListener((LivingEvent.LivingTickEvent event) -> {
			Inventory inventory;
			synchronized (INVENTORIES) {
				inventory = INVENTORIES.get(event.getEntity());
			}
			if (inventory != null) inventory.tick();
		});
	}

	private CuriosApi() {
	}

	/** The curio inventory of a player; other entities have none. */
	public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
		if (!(entity instanceof Player)) return LazyOptional.empty();
		Inventory inventory;
		synchronized (INVENTORIES) {
			inventory = INVENTORIES.computeIfAbsent(entity, Inventory::new);
		}
		return LazyOptional.of(() -> inventory);
	}

	private static final class Inventory implements ICuriosItemHandler {
		private final LivingEntity wearer;
		private final ItemStackHandler stacks = new ItemStackHandler(SLOTS.values().stream().mapToInt(Integer::intValue).sum());
		private final ItemStack[] previous = new ItemStack[stacks.getSlots()];

		Inventory(LivingEntity wearer) {
			this.wearer = wearer;
			java.util.Arrays.fill(previous, ItemStack.f_41583_);
		}

		@Override
		public IItemHandlerModifiable getEquippedCurios() {
			return stacks;
		}

		@Override
		public void setEquippedCurio(String identifier, int index, ItemStack stack) {
			stacks.setStackInSlot(slot(identifier, index), stack);
		}

		@Override
		public Optional<SlotResult> findCurio(String identifier, int index) {
			ItemStack stack = stacks.getStackInSlot(slot(identifier, index));
			return stack.m_41619_() ? Optional.empty() : Optional.of(new SlotResult(new SlotContext(identifier, wearer, index, false, true), stack));
		}

		/** The place of slot index of the slot type among all slots. */
		private int slot(String identifier, int index) {
			int first = 0;
			for (Map.Entry<String, Integer> type : SLOTS.entrySet()) {
				if (type.getKey().equals(identifier)) {
					if (index < 0 || index >= type.getValue()) throw new IndexOutOfBoundsException(identifier + " has no slot " + index);
					return first + index;
				}
				first += type.getValue();
			}
			throw new IllegalArgumentException("No curio slot type " + identifier);
		}

		void tick() {
			int slot = 0;
			for (Map.Entry<String, Integer> type : SLOTS.entrySet()) {
				for (int index = 0; index < type.getValue(); index++, slot++) {
					ItemStack now = stacks.getStackInSlot(slot), before = previous[slot];
					if (ItemStack.m_150942_(now, before)) continue;
					SlotContext ctx = new SlotContext(type.getKey(), wearer, index, false, true);
					if (before.m_41720_() instanceof ICurioItem curio) curio.onUnequip(ctx, now, before);
					if (now.m_41720_() instanceof ICurioItem curio) curio.onEquip(ctx, before, now);
					previous[slot] = now.m_41777_();
				}
			}
		}
	}
}
