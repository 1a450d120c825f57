package brirerel.ethicallysourced.aasb.util;

import net.minecraft.client.Minecraft;

/**
 * Client-side helpers. They name client classes, so only code that runs on the client may touch
 * this class.
 */
public class ClientUtil {
	public static Minecraft mc() {
		return Minecraft.m_91087_();
	}
}
