// Stand-in for Forge: the loaded mods: minecraft, forge and the mod the loader started (named in its mods.toml).
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {
	private static final ModList INSTANCE = new ModList();
	private final Map<String, ModContainer> mods = new LinkedHashMap<>();

	private ModList() {
		add("minecraft", "Minecraft");
		add("forge", "Forge");
	}

	public static ModList get() {
		return INSTANCE;
	}

	public void add(String modId, String displayName) {
		mods.put(modId, new ModContainer(() -> displayName));
	}

	public Optional<? extends ModContainer> getModContainerById(String modId) {
		return Optional.ofNullable(mods.get(modId));
	}
}
