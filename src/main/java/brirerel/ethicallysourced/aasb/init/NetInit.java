/*
 * Messages go out through three helpers that pick a PacketDistributor target: one player, every
 * player near a point in a level, or the server. init must have run before any of them is used.
 */
package brirerel.ethicallysourced.aasb.init;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.net.client.BulkBoxParticlePacket;
import brirerel.ethicallysourced.aasb.net.client.KnowledgePacket;
import brirerel.ethicallysourced.aasb.net.client.PresetParticlePacket;
import brirerel.ethicallysourced.aasb.net.client.SyncContainerDataPacket;
import brirerel.ethicallysourced.aasb.net.server.DistillationSwapPacket;

/**
 * The mod's one network channel. Messages are known by their index, so both sides must register
 * them in the same order; each is bound to the side it goes to, so client-only handlers never run
 * on a server.
 */
public class NetInit {
	/**
	 * Both predicates compare with equals, so a client and server whose version strings differ are
	 * rejected by the channel.
	 */
	private static final String PROTOCOL = "1";
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(AASB.rl("main"), () -> PROTOCOL,
			PROTOCOL::equals, PROTOCOL::equals);

	/**
	 * Call once, while the mod is constructed.
	 */
	public static void init() {
		// Ids follow statement order, 0 to 4; inserting a message above another shifts every later
		// id, e.g. DistillationSwapPacket is 4 only while four messages precede it.
		int id = 0;
		// The handler is called on the network thread, not the game thread.
		CHANNEL.messageBuilder(SyncContainerDataPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(SyncContainerDataPacket::enc)
				.decoder(SyncContainerDataPacket::dec)
				.consumerNetworkThread(SyncContainerDataPacket::handle)
				.add();
		CHANNEL.messageBuilder(KnowledgePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(KnowledgePacket::enc)
				.decoder(KnowledgePacket::dec)
				.consumerNetworkThread(KnowledgePacket::handle)
				.add();
		CHANNEL.messageBuilder(PresetParticlePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(PresetParticlePacket::enc)
				.decoder(PresetParticlePacket::dec)
				.consumerNetworkThread(PresetParticlePacket::handle)
				.add();
		CHANNEL.messageBuilder(BulkBoxParticlePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(BulkBoxParticlePacket::enc)
				.decoder(BulkBoxParticlePacket::dec)
				.consumerNetworkThread(BulkBoxParticlePacket::handle)
				.add();
		// The only message that travels from client to server.
		CHANNEL.messageBuilder(DistillationSwapPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
				.encoder(DistillationSwapPacket::enc)
				.decoder(DistillationSwapPacket::dec)
				.consumerNetworkThread(DistillationSwapPacket::handle)
				.add();
	}

	public static <MSG> void toClient(MSG packet, ServerPlayer player) {
		// Reaches just this one player's connection.
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
	}

	/**
	 * To every player in the level within radius of the centre.
	 */
	public static <MSG> void toNearbyClients(MSG packet, ServerLevel level, Vec3 centre, double radius) {
		// The level's dimension key is part of the target, so players within the radius but in
		// another dimension are skipped.
		CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(centre.m_7096_(), centre.m_7098_(),
				centre.m_7094_(), radius, level.m_46472_())), packet);
	}

	public static <MSG> void toServer(MSG packet) {
		// Goes through the local client's connection, so this is only meaningful on the client
		// side.
		CHANNEL.sendToServer(packet);
	}
}
