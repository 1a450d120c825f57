// Stand-in for Curios: an entity's curio inventory.
package top.theillusivec4.curios.api.type.capability;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.SlotResult;

public interface ICuriosItemHandler {
	/** Every slot, one handler over all slot types in turn. */
	IItemHandlerModifiable getEquippedCurios();

	/** Puts the stack into slot index of the slot type. */
	void setEquippedCurio(String identifier, int index, ItemStack stack);

	/** The curio in slot index of the slot type, if there is one. */
	Optional<SlotResult> findCurio(String identifier, int index);
}
