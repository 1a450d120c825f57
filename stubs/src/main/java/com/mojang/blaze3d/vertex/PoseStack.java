// Stand-in for Blaze3d: the stack of transforms drawing goes through; nothing is drawn here.
package com.mojang.blaze3d.vertex;

public class PoseStack {
	/** pushPose */
	public void m_85836_() {
	}

	/** popPose */
	public void m_85849_() {
	}

	/** translate */
	public void m_252880_(float x, float y, float z) {
	}
}
