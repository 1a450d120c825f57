// Stand-in for Forge's loader: finds the @JeiPlugin and @WailaPlugin classes and starts the JEI and Jade stand-ins with them.
package net.minecraftforge.fml.loading;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.library.StandInJei;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.impl.StandInJade;

public final class ModPlugins {
	private ModPlugins() {
	}

	/**
	 * Instantiates every class annotated @JeiPlugin or @WailaPlugin, in the given order, and hands them to one JEI
	 * (StandInJei.instances()) and one Jade (StandInJade.instances()), each started only when it has a plugin. As JEI
	 * and Jade do, a class that is no plugin of its kind or cannot be made is logged and skipped.
	 */
	public static void load(List<Class<?>> modClasses) {
		List<IModPlugin> jei = new ArrayList<>();
		List<IWailaPlugin> jade = new ArrayList<>();
		for (Class<?> type : modClasses) {
			if (type.isAnnotationPresent(JeiPlugin.class)) {
				IModPlugin plugin = create(type, IModPlugin.class);
				if (plugin != null) jei.add(plugin);
			}
			if (type.isAnnotationPresent(WailaPlugin.class)) {
				IWailaPlugin plugin = create(type, IWailaPlugin.class);
				if (plugin != null) jade.add(plugin);
			}
		}
		if (!jei.isEmpty()) StandInJei.load(jei);
		if (!jade.isEmpty()) StandInJade.load(jade);
	}

	@Nullable
	private static <P> P create(Class<?> type, Class<P> kind) {
		if (!kind.isAssignableFrom(type)) {
			System.err.println("[ModPlugins] " + type.getName() + " is annotated as a plugin but is no " + kind.getName());
			return null;
		}
		try {
			return kind.cast(type.getDeclaredConstructor().newInstance());
		} catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
			System.err.println("[ModPlugins] cannot create plugin " + type.getName() + ": " + e);
			e.printStackTrace();
			return null;
		}
	}
}
