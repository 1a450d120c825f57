/*
 * A slot over a result container that is linked to a separate input container. It returns false
 * from m_5857_ for every stack, and m_142406_ calls m_6211_ on the input container first and then
 * on the result container the slot was built over.
 */
package brirerel.ethicallysourced.aasb.common.gui.slot;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import brirerel.ethicallysourced.aasb.common.gui.container.SimpleTransientContainer;

public class TransmutationResultSlot extends Slot {

    private final SimpleTransientContainer inputContainer;

    public TransmutationResultSlot(Container result, SimpleTransientContainer source, int slot, int x, int y) {
        super(result, slot, x, y);
        this.inputContainer = source;
    }

    @Override
    public boolean m_5857_(ItemStack pStack) {
        return false;
    }

    @Override
    public void m_142406_(Player pPlayer, ItemStack pStack) {
        this.inputContainer.m_6211_();
        this.f_40218_.m_6211_();
    }
}
