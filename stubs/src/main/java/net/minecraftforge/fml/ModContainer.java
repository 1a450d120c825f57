// Stand-in for Forge: one loaded mod.
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModInfo;

public class ModContainer {
	private final IModInfo info;

	ModContainer(IModInfo info) {
		this.info = info;
	}

	public IModInfo getModInfo() {
		return info;
	}
}
