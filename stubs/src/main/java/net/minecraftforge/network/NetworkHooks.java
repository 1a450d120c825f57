// Stand-in for Forge: opens a menu on the server and then, as the client would on the open-screen packet, builds
// the client's menu from the extra data and opens its screen.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

public class NetworkHooks {
	public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
		openScreen(player, provider, buf -> buf.m_130064_(pos));
	}

	public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
		player.m_6915_();
		int id = player.m_9217_();
		AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
		if (menu == null) return;
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		extraData.accept(buf);
		LocalPlayer local = Minecraft.m_91087_().f_91074_;
		if (local != null) {
			local.f_36096_ = menu.m_6772_().create(id, local.m_150109_(), buf);
			menu.setRemote(local.f_36096_);
			openClientScreen(menu.m_6772_(), local.f_36096_, provider);
		}
		player.f_36096_ = menu;
		MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(player, menu));
	}

	/** The client's part of the open-screen packet: the screen registered for the menu type. */
	@SuppressWarnings("unchecked")
	private static <T extends AbstractContainerMenu> void openClientScreen(MenuType<T> type, AbstractContainerMenu menu, MenuProvider provider) {
		MenuScreens.m_96201_(type, Minecraft.m_91087_(), (T) menu, provider.m_5446_());
	}
}
