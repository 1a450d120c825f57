/*
 * Keeps a fixed-size list of item stacks, filled with ItemStack.f_41583_ at construction, and
 * implements Container over it. Calls to m_6836_, and m_7407_ calls that return a non-empty stack,
 * pass this container to menu.m_6199_. m_8016_, m_6211_ and m_6596_ never call the menu, so
 * subclasses that override the first two change when the menu hears of edits.
 */
package brirerel.ethicallysourced.aasb.common.gui.container;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * Container backed by a plain list of item stacks that notifies its menu when its contents change.
 */
public class SimpleTransientContainer implements Container
{
	protected final AbstractContainerMenu menu;
	protected final List<ItemStack> stacks;
	
	public SimpleTransientContainer(AbstractContainerMenu menu, int size)
	{
		this.menu = menu;
		stacks = NonNullList.m_122780_(size, ItemStack.f_41583_);
	}
	
	@Override
	public int m_6643_()
	{
		return stacks.size();
	}
	
	@Override
	public boolean m_7983_()
	{
		// Returns false at the first stack whose m_41619_ is false, so a container of size zero
		// returns true.
		for (ItemStack stack : stacks)
		{
			if (!stack.m_41619_()) return false;
		}
		
		return true;
	}
	
	@Override
	public @NotNull ItemStack m_8020_(int slot)
	{
		// A slot at or past the end yields ItemStack.f_41583_ instead of throwing, but a negative
		// slot still reaches stacks.get and throws IndexOutOfBoundsException.
		return slot >= stacks.size() ? ItemStack.f_41583_ : stacks.get(slot);
	}
	
	@Override
	public @NotNull ItemStack m_7407_(int slot, int count)
	{
		ItemStack stack = ContainerHelper.m_18969_(stacks, slot, count);
		// The menu is called only when the returned stack fails the m_41619_ check.
		if (!stack.m_41619_()) menu.m_6199_(this);
		return stack;
	}
	
	@Override
	public @NotNull ItemStack m_8016_(int slot)
	{
		// Unlike m_7407_, this path never calls menu.m_6199_.
		return ContainerHelper.m_18966_(stacks, slot);
	}
	
	@Override
	public void m_6836_(int slot, ItemStack stack)
	{
		// The slot is set before the menu call so the menu sees the new stack.
		stacks.set(slot, stack);
		menu.m_6199_(this);
	}
	
	@Override
	public void m_6596_() { }
	
	@Override
	public boolean m_6542_(Player player)
	{
		return true;
	}
	
	@Override
	public void m_6211_()
	{
		stacks.clear();
	}
	
	public List<ItemStack> getStacks()
	{
		// List.copyOf gives an unmodifiable snapshot, so later slot changes do not show in it and
		// callers cannot write back through it.
		return List.copyOf(stacks);
	}
}
