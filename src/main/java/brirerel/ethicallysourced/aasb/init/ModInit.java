package brirerel.ethicallysourced.aasb.init;

import net.minecraft.commands.Commands;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;

import brirerel.ethicallysourced.aasb.net.Cmds;

/**
 * Commands.
 */
public class ModInit {
	public static void init(IEventBus bus) {
		MinecraftForge.EVENT_BUS.addListener(ModInit::registerCommands);
	}

	/**
	 * Everything under "aasb": fingerprint, unmapped [give], roots [unmapped] [give], aspects [off] and flow, which
	 * reads from the main-hand item to the off-hand item.
	 */
	private static void registerCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("aasb")
				.then(Commands.m_82127_("fingerprint").executes(Cmds::fingerprint))
				.then(Commands.m_82127_("unmapped").executes(ctx -> Cmds.queryUnmapped(ctx, false))
						.then(Commands.m_82127_("give").executes(ctx -> Cmds.queryUnmapped(ctx, true))))
				.then(Commands.m_82127_("roots").executes(ctx -> Cmds.queryRoots(ctx, false, false))
						.then(Commands.m_82127_("give").executes(ctx -> Cmds.queryRoots(ctx, false, true)))
						.then(Commands.m_82127_("unmapped").executes(ctx -> Cmds.queryRoots(ctx, true, false))
								.then(Commands.m_82127_("give").executes(ctx -> Cmds.queryRoots(ctx, true, true)))))
				.then(Commands.m_82127_("aspects").executes(ctx -> Cmds.queryAspects(ctx, Cmds.heldItem(ctx, false)))
						.then(Commands.m_82127_("off").executes(ctx -> Cmds.queryAspects(ctx, Cmds.heldItem(ctx, true)))))
				.then(Commands.m_82127_("flow").executes(ctx -> Cmds.queryFlow(ctx, Cmds.heldItem(ctx, false), Cmds.heldItem(ctx, true)))));
	}
}
