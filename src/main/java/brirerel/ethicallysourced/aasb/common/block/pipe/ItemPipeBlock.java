/*
 * Carries item stacks through the pipe network and also lets a player feed the pipe by using it
 * with an item in hand. The static push, change and count helpers are shared with BentPipeBlock,
 * and the instance overrides forward to them. push spreads the stack over the target's item
 * handler slots in order and reports what is left.
 */
package brirerel.ethicallysourced.aasb.common.block.pipe;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import org.jetbrains.annotations.NotNull;

public class ItemPipeBlock extends PipeBlock<ItemStack> {

	public ItemPipeBlock(BlockBehaviour.Properties props, int maxLength) {
		super(props, maxLength);
	}

	@NotNull
	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitRes) {
		// When level.f_46443_ is set, the method returns SUCCESS without touching the held stack;
		// the transfer runs only on the other branch.
		if(level.f_46443_) return InteractionResult.SUCCESS;
		ItemStack held = player.m_21120_(hand);
		if(!held.m_41619_()) {
			// held.m_41777_() is offered from the side given by hitRes.m_82434_(). The leftover
			// rem that acceptFrom returns is then passed to held.m_41764_.
			int rem = acceptFrom(held.m_41777_(), hitRes.m_82434_(), level, pos, true);
			held.m_41764_(rem);
		}
		return InteractionResult.CONSUME;
	}

	public static int push(ItemStack stuff, Direction fromDir, Level level, BlockPos pushPos, boolean execute) {
		BlockEntity te = level.m_7702_(pushPos);
		if(te != null) {
			AtomicInteger leftover = new AtomicInteger(stuff.m_41613_());
			te.getCapability(ForgeCapabilities.ITEM_HANDLER, fromDir).ifPresent(handler -> {
				IItemHandler cap = handler;

				ItemStack curStuff = stuff;
				// Each slot gets what the previous slot left, so 64 items with 40 taken by slot 0
				// reach slot 1 as 24. With execute false, the slots are only simulated.
				for(int i = 0; i < cap.getSlots(); i++) {
					curStuff = cap.insertItem(i, curStuff, !execute);
				}

				// The count of the final remainder is the leftover; it stays at the full count if
				// the capability is absent.
				leftover.set(curStuff.m_41613_());
			});
			return leftover.get();
		} else return stuff.m_41613_();
	}

	public static ItemStack change(ItemStack oldStuff, int newCount) {
		return oldStuff.m_255036_(newCount);
	}

	public static int count(ItemStack stuff) {
		return stuff.m_41613_();
	}

	@Override
	public int tryPush(ItemStack stuff, Direction fromDir, Level level, BlockPos pushPos, boolean execute) {
		return push(stuff, fromDir, level, pushPos, execute);
	}

	@Override
	public ItemStack changeStuff(ItemStack oldStuff, int newCount) {
		return change(oldStuff, newCount);
	}

	@Override
	public int getStuffCount(ItemStack stuff) {
		return count(stuff);
	}

}
