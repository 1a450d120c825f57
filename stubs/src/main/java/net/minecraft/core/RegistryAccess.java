// Stand-in for Minecraft 1.20.1: access to the game's registries, handed to recipes; the data-driven damage types
// are read from data/<ns>/damage_type/<name>.json on the class path when first asked for.
package net.minecraft.core;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public class RegistryAccess {
	public static final RegistryAccess INSTANCE = new RegistryAccess();

	/**
	 * Only message_id and exhaustion are read; the scaling, effects and death message fields of
	 * vanilla damage types are dropped.
	 */
	private final DataRegistry<DamageType> damageTypes = new DataRegistry<>(
			json -> new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));

	/** registryOrThrow: only the damage types are data-driven here */
	@SuppressWarnings("unchecked")
	public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
		// Any other key throws, where the game's access also holds the built-in registries.
		if (key.equals(Registries.f_268580_)) return (Registry<E>) damageTypes;
		throw new IllegalStateException("Missing registry: " + key);
	}

	private static final class DataRegistry<T> implements Registry<T> {
		private final Function<JsonObject, T> reader;
		private final Map<ResourceKey<T>, Holder.Reference<T>> holders = new HashMap<>();

		DataRegistry(Function<JsonObject, T> reader) {
			this.reader = reader;
		}

		@Override
		public synchronized Holder.Reference<T> m_246971_(ResourceKey<T> key) {
			return holders.computeIfAbsent(key, k -> {
				String path = "data/" + k.m_135782_().m_135827_() + "/" + k.registry().m_135815_() + "/" + k.m_135782_().m_135815_() + ".json";
				try (var in = RegistryAccess.class.getClassLoader().getResourceAsStream(path)) {
					if (in == null) throw new IllegalStateException("Missing key in registry: " + k);
					return new Holder.Reference<>(k, reader.apply(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()));
				} catch (java.io.IOException e) {
					throw new IllegalStateException("Cannot read " + path, e);
				}
			});
		}
	}
}
