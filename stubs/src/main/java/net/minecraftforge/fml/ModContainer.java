// Stand-in for Forge: one loaded mod.
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModInfo;

public class ModContainer {
	private final String modId;
	private final IModInfo info;

	ModContainer(String modId, IModInfo info) {
		this.modId = modId;
		this.info = info;
	}

	public String getModId() {
		return modId;
	}

	public IModInfo getModInfo() {
		return info;
	}
}
