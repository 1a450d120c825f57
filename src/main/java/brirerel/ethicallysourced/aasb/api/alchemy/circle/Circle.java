/*
 * Describes one alchemy circle: its identifying resource location, block texture, GUI texture,
 * size and two maximum violation limits. Each constructor chains to the next one and ends at the
 * constructor that takes a CircleSize. An integer size is turned into a CircleSize there, so any
 * size other than 1, 3 or 5 fails construction. getMenuProvider opens a TransmutationMenu with
 * this circle's size and limits, using the lazily built localized name as its title. canExistOn
 * checks block states against a support tag picked by size.
 */
package brirerel.ethicallysourced.aasb.api.alchemy.circle;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.common.gui.menu.TransmutationMenu;
import brirerel.ethicallysourced.aasb.data.LangData;
import brirerel.ethicallysourced.aasb.data.tags.BlockTP;

public class Circle {

    public final ResourceLocation name;
    public final ResourceLocation texture;
    public final ResourceLocation guiTex;
    private final String lang;
    private Component loc;
    private Component fLoc;
    // for contextual gui stuff
    public final CircleSize dims;

    public final float maxShapeVio;
    public final float maxFormVio;

    /**
     * The GUI texture is chosen per size, for example size 3 gives
     * AASB.rl("textures/gui/transmutation/3.png").
     */
    public Circle(String name, int size, float maxShapeVio, float maxFormVio) {
        this(AASB.rl(name), AASB.rl("textures/gui/transmutation/" + size + ".png"), size, maxShapeVio, maxFormVio);
    }

    public Circle(ResourceLocation name, ResourceLocation guiTex, int size, float maxShapeVio, float maxFormVio) {
        // The block texture sits under "block/circle/<size>/" followed by name.m_135815_(), so
        // circles of different sizes with the same name get separate textures.
        this(name, new ResourceLocation(name.m_135827_(), "block/circle/" + size + "/" + name.m_135815_()),
                guiTex, size, maxShapeVio, maxFormVio);
    }

    public Circle(ResourceLocation name, ResourceLocation texture, ResourceLocation guiTex, int size,
                  float maxShapeVio, float maxFormVio) {
        // dimFromInt throws IllegalArgumentException here for an unsupported size, before any
        // field is set.
        this(name, texture, guiTex, dimFromInt(size), maxShapeVio, maxFormVio);
    }

    public Circle(ResourceLocation name, ResourceLocation texture, ResourceLocation guiTex, CircleSize dims,
                  float maxShapeVio, float maxFormVio) {
        this.name = name;
        // Only the key is computed now; the Component itself is built on first getLoc call.
        this.lang = LangData.circleLoc(name);
        this.texture = texture;
        this.guiTex = guiTex;
        this.dims = dims;
        this.maxShapeVio = maxShapeVio;
        this.maxFormVio = maxFormVio;
    }

    public enum CircleSize {
        x1(1),
        x3(3),
        x5(5);

        public final int size;

        CircleSize(int size){
            this.size = size;
        }
    }

    /**
     * Linear match on the enum's size value, for example 5 returns x5, while 2 or 0 matches
     * nothing and throws.
     */
    private static CircleSize dimFromInt(int size){
        for(CircleSize cs : CircleSize.values()){
            if(cs.size == size){
                return cs;
            }
        }
        throw new IllegalArgumentException("Invalid circle size " + size);
    }

    public MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos){
        // The lambda runs each time the menu is opened and reuses the state, level and pos
        // captured from this call; the title is resolved once, when the provider is built.
        return new SimpleMenuProvider((id, inv, plr) -> new TransmutationMenu(id, inv,
                ContainerLevelAccess.m_39289_(level, pos), this.dims.size, this.maxShapeVio, this.maxFormVio,
                state.m_60734_()), this.getLoc());
    }

    /**
     * With no states given the loop does not run and the result is true.
     */
    public boolean canExistOn(BlockState... states){

        // The switch covers every enum constant, so adding a CircleSize requires a matching tag
        // case here.
        TagKey<Block> tag = switch (this.dims){
            case x1 -> BlockTP.SUPPORTS_CHALK_1;
            case x3 -> BlockTP.SUPPORTS_CHALK_3;
            case x5 -> BlockTP.SUPPORTS_CHALK_5;
        };

        for(BlockState state : states){
            // Returns false at the first state missing the tag, without checking the rest.
            if(!state.m_204336_(tag)){
                return false;
            }
        }

        return true;
    }

    public Component getLoc() {
        // The Component is cached after the first call, and lang is final, so later calls return
        // the same object.
        if(this.loc == null){
            this.loc = LangData.tc(this.lang);
        }

        return this.loc;
    }

}
