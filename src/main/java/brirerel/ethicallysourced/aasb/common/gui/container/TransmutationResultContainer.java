package brirerel.ethicallysourced.aasb.common.gui.container;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * Result slots change in place with no menu callbacks at all.
 */
public class TransmutationResultContainer extends SimpleTransientContainer
{
	public TransmutationResultContainer(AbstractContainerMenu menu, int size)
	{
		super(menu, size);
	}
	
	// always takes the whole stack, regardless of the requested count
	@Override
	public @NotNull ItemStack m_7407_(int slot, int count)
	{
		// m_8016_ does not notify the menu, so taking a result is silent too.
		return m_8016_(slot);
	}
	
	// sets the slot without notifying the menu
	@Override
	public void m_6836_(int slot, ItemStack stack)
	{
		stacks.set(slot, stack);
	}
	
	@Override
	public void m_6596_()
	{
	
	}
}
