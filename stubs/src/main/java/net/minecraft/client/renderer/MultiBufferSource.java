// Stand-in for Minecraft 1.20.1: vertex buffers by render type; they take vertices and draw nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
	/** getBuffer */
	VertexConsumer m_6299_(RenderType type);

	class BufferSource implements MultiBufferSource {
		private final VertexConsumer buffer = new VertexConsumer() {
		};

		@Override
		public VertexConsumer m_6299_(RenderType type) {
			return buffer;
		}

		/** endBatch */
		public void m_109911_() {
		}
	}
}
