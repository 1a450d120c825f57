/*
 * Registers the lab provider with Jade on both sides. The client half attaches the tooltip
 * renderer to lab blocks, and the common half attaches the server data hook to lab block entities,
 * so the tooltip reads what the server packed.
 */
package brirerel.ethicallysourced.aasb.integration.jade;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

import brirerel.ethicallysourced.aasb.common.block.lab.LabBlock;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;

@WailaPlugin
public class JadeAsAboveSoBelowPlugin implements IWailaPlugin {
    @OnlyIn(Dist.CLIENT)
    @Override
    public void registerClient(IWailaClientRegistration reg) {
        reg.registerBlockComponent(LabComponentProvider.INSTANCE, LabBlock.class);
    }

    @Override
    public void register(IWailaCommonRegistration reg) {
        reg.registerBlockDataProvider(LabComponentProvider.INSTANCE, LabTE.class);
    }
}
