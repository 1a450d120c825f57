// Stand-in for Forge: a packet channel; a sent message is encoded, decoded and handed to its handler in the same
// process, on the side it is sent to.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Keeps one builder per message class and ignores index and direction; a send encodes, decodes and
 * runs the handler at once in this process, where Forge goes over the network, and registering a
 * class twice keeps the last builder.
 */
public class SimpleChannel {
	private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();
	private ServerPlayer serverPlayer;

	/** The player on whose behalf the client sends to the server. */
	public void setServerPlayer(ServerPlayer player) {
		this.serverPlayer = player;
	}

	public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index) {
		return new MessageBuilder<>(this, type);
	}

	public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
		return messageBuilder(type, index);
	}

	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		if (target.reachesClient().get()) deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
	}

	public <M> void sendToServer(M message) {
		deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, serverPlayer));
	}

	@SuppressWarnings("unchecked")
	private <M> void deliver(M message, NetworkEvent.Context context) {
		MessageBuilder<M> builder = (MessageBuilder<M>) messages.get(message.getClass());
		if (builder == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		builder.encoder.accept(message, buf);
		M received = builder.decoder.apply(buf);
		builder.consumer.accept(received, () -> context);
	}

	public static class MessageBuilder<M> {
		private final SimpleChannel channel;
		private final Class<M> type;
		private BiConsumer<M, FriendlyByteBuf> encoder;
		private Function<FriendlyByteBuf, M> decoder;
		private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

		MessageBuilder(SimpleChannel channel, Class<M> type) {
			this.channel = channel;
			this.type = type;
		}

		public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
			this.encoder = encoder;
			return this;
		}

		public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
			this.decoder = decoder;
			return this;
		}

		public MessageBuilder<M> consumerNetworkThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
			this.consumer = consumer;
			return this;
		}

		public void add() {
			channel.messages.put(type, this);
		}
	}
}
