// Stand-in for Minecraft 1.20.1: runs the data providers mods add, into one output folder.
package net.minecraft.data;

import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
	private final PackOutput output;
	private final List<DataProvider> providers = new ArrayList<>();

	public DataGenerator(PackOutput output) {
		this.output = output;
	}

	public PackOutput getPackOutput() {
		return output;
	}

	public <T extends DataProvider> T addProvider(boolean run, T provider) {
		if (run) providers.add(provider);
		return provider;
	}

	/** run */
	public void m_123917_() {
		for (DataProvider p : providers) {
			p.m_213708_(CachedOutput.FILES).join();
			System.out.println("Generated " + p.m_6055_());
		}
	}
}
