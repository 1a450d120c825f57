// Stand-in for Minecraft 1.20.1: vertex buffers by render type; a batch ends without being drawn, and the last batch
// of each type is kept to be looked at.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
	/** getBuffer */
	VertexConsumer m_6299_(RenderType type);

	class BufferSource implements MultiBufferSource {
		private final Map<RenderType, List<Vertex>> batch = new HashMap<>();
		private final Map<RenderType, List<Vertex>> ended = new HashMap<>();

		@Override
		public VertexConsumer m_6299_(RenderType type) {
			List<Vertex> vertices = batch.computeIfAbsent(type, t -> new ArrayList<>());
			return new VertexConsumer() {
				private double x, y, z;
				private int r = 255, g = 255, b = 255, a = 255;
				private float u, v;

				@Override
				public VertexConsumer m_5483_(double x, double y, double z) {
					this.x = x;
					this.y = y;
					this.z = z;
					return this;
				}

				@Override
				public VertexConsumer m_6122_(int r, int g, int b, int a) {
					this.r = r;
					this.g = g;
					this.b = b;
					this.a = a;
					return this;
				}

				@Override
				public VertexConsumer m_85950_(float r, float g, float b, float a) {
					return m_6122_((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255));
				}

				@Override
				public VertexConsumer m_7421_(float u, float v) {
					this.u = u;
					this.v = v;
					return this;
				}

				@Override
				public void m_5752_() {
					vertices.add(new Vertex(x, y, z, a << 24 | r << 16 | g << 8 | b, u, v));
				}
			};
		}

		/** endBatch */
		public void m_109911_() {
			ended.putAll(batch);
			batch.clear();
		}

		/** The vertices of the last ended batch of the type. */
		public List<Vertex> ended(RenderType type) {
			return ended.getOrDefault(type, List.of());
		}
	}

	record Vertex(double x, double y, double z, int argb, float u, float v) {
	}
}
