/*
 * Takes gold aspect flasks and splits each clean one into one unit of its stored shape and one of
 * its stored form. Those units go into the shape and form chambers inherited from DistillationTE,
 * and an empty gold flask is handed back. process handles one flask per call, either as a check
 * that returns a hash or for real. Both chambers are exposed as outputs.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.misc;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.AspectChamber;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.IChamber;
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveChambers;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.CohobationContainer;
import brirerel.ethicallysourced.aasb.common.item.AspectFlaskItem;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

public class CohobationTE extends DistillationTE implements IHaveChambers {
    public CohobationTE(BlockPos pWorldPosition, BlockState pBlockState) {
        super(BlockInit.TE_COHOBATION.get(), pWorldPosition, pBlockState, 20);
    }

    @Override
    protected ItemStackHandler makeInv(boolean input) {
        // The input slot accepts only gold aspect flasks that also pass the expiring input's own
        // check; the output inventory is the inherited one.
        return input? new ExpiringItemInput(1) {
            @Override
            public boolean isItemValid(int slot, @NotNull ItemStack stack) {
                return stack.m_41720_() instanceof AspectFlaskItem f && (f.gold && super.isItemValid(slot, stack));
            }
        } : super.makeInv(false);
    }

    @Override
    public ProcessResult process(boolean execute) {
        boolean success = false;
        int hash = 0;
        ItemStack stack = in.getStackInSlot(0);
        ItemStack output = new ItemStack(ItemInit.FLASK_GOLD.get());
        // The empty gold flask must fit whole into output slot 0 in a simulated insert before the
        // input is examined.
        if (!stack.m_41619_() && out.insertItem(0, output, true).m_41619_()) {
            AspectFlaskItem f = (AspectFlaskItem)stack.m_41720_();
            // A dirty flask makes the call fail and stays in its slot.
            if (!f.isDirty(stack)) {
                Essentia<ShapeAspect> ss = new Essentia<>(f.getStoredShape(stack).get(), 1);
                Essentia<FormAspect> sf = new Essentia<>(f.getStoredForm(stack).get(), 1);
                // Both units must fit, or neither chamber changes.
                if (shape.canFit(ss) && form.canFit(sf)) {
                    success = true;
                    if (execute) {
                        // Real run: place the empty flask, add one shape unit and one form unit,
                        // then take the input flask.
                        out.insertItem(0, output, false);
                        shape.insert(ss, IChamber.AspectAction.EXECUTE);
                        form.insert(sf, IChamber.AspectAction.EXECUTE);
                        in.extractItem(0, 1, false);
                    } else {
                        // Check run hashes the expiry together with both aspects.
                        hash = (f.getExpiry(stack) + "~" + ss.getAspect() + "," + sf.getAspect()).hashCode();
                    }
                }
            }
        }
        return res(success, hash);
    }

    @Override
    public @Nullable AbstractContainerMenu openContainer(int id, Inventory plrInv, Player player) {
        return new CohobationContainer(id, player, this.m_58899_());
    }

    @Override
    public Component getContainerName() {
        return Component.m_237113_("Klein Retort: Cohobation");
    }

    @Override
    public List<AspectChamber<ShapeAspect>> shapeOutputs() { return List.of(shape); }
    @Override
    public List<AspectChamber<FormAspect>> formOutputs() { return List.of(form); }
}
