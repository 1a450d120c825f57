// Stand-in for Blaze3d: where vertices are written; nothing is drawn here, so every call just chains.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
	/** vertex */
	default VertexConsumer m_5483_(double x, double y, double z) {
		return this;
	}

	/** vertex(pose, x, y, z) */
	default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
		return this;
	}

	/** color */
	default VertexConsumer m_85950_(float r, float g, float b, float a) {
		return this;
	}

	/** color(r, g, b, a) */
	default VertexConsumer m_6122_(int r, int g, int b, int a) {
		return this;
	}

	/** uv */
	default VertexConsumer m_7421_(float u, float v) {
		return this;
	}

	/** uv2: packed light */
	default VertexConsumer m_85969_(int light) {
		return this;
	}

	/** normal */
	default VertexConsumer m_5601_(float x, float y, float z) {
		return this;
	}

	/** endVertex */
	default void m_5752_() {
	}
}
