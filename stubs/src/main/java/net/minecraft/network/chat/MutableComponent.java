// Stand-in for Minecraft 1.20.1: a text component; a translatable one resolves its key through the language files.
package net.minecraft.network.chat;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import com.google.gson.JsonParser;

public class MutableComponent implements Component {
	private static Map<String, String> language;

	private final String text;
	@Nullable
	private final Object[] args;
	private final java.util.List<Component> siblings = new java.util.ArrayList<>();
	private Style style = Style.f_131099_;

	MutableComponent(String text, @Nullable Object[] args) {
		this.text = text;
		this.args = args;
	}

	/** Reads every assets/<ns>/lang/en_us.json on the class path, once. */
	private static synchronized Map<String, String> language() {
		if (language == null) {
			language = new HashMap<>();
			try {
				var langs = MutableComponent.class.getClassLoader().getResources("assets");
				while (langs.hasMoreElements()) {
					var dir = langs.nextElement();
					// Only directories on the file system are searched; a lang file inside a jar
					// is not read.
					if (!"file".equals(dir.getProtocol())) continue;
					var namespaces = new java.io.File(dir.toURI()).listFiles();
					if (namespaces == null) continue;
					for (var ns : namespaces) {
						var file = new java.io.File(ns, "lang/en_us.json");
						if (!file.isFile()) continue;
						try (InputStream in = new java.io.FileInputStream(file)) {
							JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
									.entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
						}
					}
				}
			} catch (Exception e) {
				throw new IllegalStateException("Cannot read the language files", e);
			}
		}
		return language;
	}

	@Override
	public Style m_7383_() {
		return style;
	}

	/** setStyle */
	public MutableComponent m_130948_(Style style) {
		this.style = style;
		return this;
	}

	/** withStyle */
	public MutableComponent m_130940_(net.minecraft.ChatFormatting format) {
		// This replaces the whole style, while the game merges the format into the existing style.
		return m_130948_(new Style(format));
	}

	/** append */
	public MutableComponent m_7220_(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	@Override
	public MutableComponent m_6881_() {
		MutableComponent copy = new MutableComponent(text, args);
		copy.style = style;
		copy.siblings.addAll(siblings);
		return copy;
	}

	@Override
	public String getString() {
		StringBuilder sb = new StringBuilder(own());
		siblings.forEach(c -> sb.append(c.getString()));
		return sb.toString();
	}

	private String own() {
		if (args == null) return text;
		Object[] shown = new Object[args.length];
		for (int i = 0; i < args.length; i++)
			shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
		String format = language().getOrDefault(text, text);
		try {
			// String.format also accepts specifiers such as %d, which the game's translation
			// parser rejects, showing the raw format instead.
			return String.format(format, shown);
		} catch (java.util.IllegalFormatException e) {
			return format;
		}
	}

	@Override
	public String toString() {
		return getString();
	}
}
