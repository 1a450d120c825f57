// Stand-in for JEI: a texture-region drawable that keeps what it was made from and draws nothing.
package mezz.jei.library;

import mezz.jei.api.gui.drawable.IDrawableBuilder;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import net.minecraft.resources.ResourceLocation;

/** The region u, v, width, height of texture (textureWidth by textureHeight), with padding around it. */
public record StandInDrawable(ResourceLocation texture, int u, int v, int width, int height, int textureWidth, int textureHeight,
		int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) implements IDrawableStatic {
	/** JEI's default texture size. */
	static final int DEFAULT_TEXTURE_SIZE = 256;

	/** The width with padding. */
	public int paddedWidth() {
		return paddingLeft + width + paddingRight;
	}

	/** The height with padding. */
	public int paddedHeight() {
		return paddingTop + height + paddingBottom;
	}

	static final class Builder implements IDrawableBuilder {
		private final ResourceLocation texture;
		private final int u;
		private final int v;
		private final int width;
		private final int height;
		private int textureWidth = DEFAULT_TEXTURE_SIZE;
		private int textureHeight = DEFAULT_TEXTURE_SIZE;
		private int paddingTop;
		private int paddingBottom;
		private int paddingLeft;
		private int paddingRight;

		Builder(ResourceLocation texture, int u, int v, int width, int height) {
			this.texture = texture;
			this.u = u;
			this.v = v;
			this.width = width;
			this.height = height;
		}

		@Override
		public IDrawableBuilder setTextureSize(int width, int height) {
			textureWidth = width;
			textureHeight = height;
			return this;
		}

		@Override
		public IDrawableBuilder addPadding(int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
			this.paddingTop += paddingTop;
			this.paddingBottom += paddingBottom;
			this.paddingLeft += paddingLeft;
			this.paddingRight += paddingRight;
			return this;
		}

		@Override
		public IDrawableStatic build() {
			return new StandInDrawable(texture, u, v, width, height, textureWidth, textureHeight, paddingTop, paddingBottom, paddingLeft, paddingRight);
		}
	}
}
