// Stand-in for Minecraft 1.20.1: Minecraft's maths helpers, computed exactly (no lookup tables).
package net.minecraft.util;

public class Mth {
	/** hsvToRgb: hue, saturation and value in 0..1 to 0xRRGGBB */
	public static int m_14169_(float hue, float saturation, float value) {
		int sector = (int) (hue * 6.0F) % 6;
		float f = hue * 6.0F - (float) Math.floor(hue * 6.0F);
		float p = value * (1.0F - saturation), q = value * (1.0F - f * saturation), t = value * (1.0F - (1.0F - f) * saturation);
		float r, g, b;
		switch (sector) {
			case 0 -> { r = value; g = t; b = p; }
			case 1 -> { r = q; g = value; b = p; }
			case 2 -> { r = p; g = value; b = t; }
			case 3 -> { r = p; g = q; b = value; }
			case 4 -> { r = t; g = p; b = value; }
			// Sector 5 and any other, such as -1 from hue -0.2, land here, where Minecraft throws
			// for sectors outside 0 to 5.
			default -> { r = value; g = p; b = q; }
		}
		return channel(r) << 16 | channel(g) << 8 | channel(b);
	}

	private static int channel(float value) {
		return Math.max(0, Math.min(255, (int) (value * 255.0F)));
	}

	/** clamp */
	public static float m_14036_(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}

	/** sin */
	public static float m_14031_(float radians) {
		return (float) Math.sin(radians);
	}

	/** cos */
	public static float m_14089_(float radians) {
		return (float) Math.cos(radians);
	}

	/** atan2 */
	public static double m_14136_(double y, double x) {
		return Math.atan2(y, x);
	}
}
