/*
 * Draws an aspect in JEI as its symbol texture tinted with the aspect's color, and gives its
 * tooltip as the single fLoc component.
 */
package brirerel.ethicallysourced.aasb.integration.jei.ingredient;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import mezz.jei.api.ingredients.IIngredientRenderer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.TooltipFlag;

import org.jetbrains.annotations.NotNull;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.util.Colors;

public class AspectIngredientRenderer<A extends IAspect<A>> implements IIngredientRenderer<A> {

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, @NotNull A ingredient) {
        ingredient.symbolTexture();
        int col = ingredient.getColor();
        // Each channel from Colors is divided by 255 to reach the shader's float scale; for
        // example, a channel of 255 gives 1.0 and 128 gives about 0.502, while alpha stays at 1.
        RenderSystem.setShaderColor(Colors.redFromInt(col) / 255.0f, Colors.greenFromInt(col) / 255.0f, Colors.blueFromInt(col) / 255.0f, 1.0f);
        guiGraphics.m_280163_(ingredient.symbolTexture(), 0, 0, 0.0f, 0.0f, 16, 16, 16, 16);
        // Resets the tint to white so later draws in the same frame are not colored like this
        // aspect.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    @Override
    public @NotNull List<Component> getTooltip(@NotNull A ingredient, @NotNull TooltipFlag tooltipFlag) {
        return List.of(ingredient.fLoc());
    }
}
