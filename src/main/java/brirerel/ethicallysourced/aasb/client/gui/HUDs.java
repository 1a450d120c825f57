package brirerel.ethicallysourced.aasb.client.gui;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.client.gui.overlay.ForgeGui;

import brirerel.ethicallysourced.aasb.api.alchemy.rune.Rune;
import brirerel.ethicallysourced.aasb.api.item.IRuneable;
import brirerel.ethicallysourced.aasb.init.ClientInit;
import brirerel.ethicallysourced.aasb.util.Colors;
import brirerel.ethicallysourced.aasb.util.PlayerUtil;
import brirerel.ethicallysourced.aasb.util.RenderUtil;

public class HUDs
{
	/**
	 * IW and IH are the icon size in pixels. XOFF is the distance from the screen centre to the
	 * left trinket column.
	 */
	private static final int IW = 24,
		IH = 24,
		XOFF = 115,
		OFF_COLOR = Colors.AETHER.C.I;
		
	public static void renderTrinkets( ForgeGui gui, GuiGraphics gfx, float subtick, int w, int h )
	{
		final LocalPlayer player = gui.getMinecraft().f_91074_;
		if( player == null )
			return;
		
		final InteractionHand activeHand = ClientInit.TRINKET_HAND;
		// Left-handed players swap the slot indices, so each column shows the trinket of the hand
		// on that side.
		final boolean lefty = player.m_5737_().equals( HumanoidArm.LEFT );
		
		// gather rune data for the charm, both gloves and both bracelets
		final TrinketData charm = dataFor( player, "charm", false ),
						lGlove = dataFor( player, "hands", !lefty ),
						rGlove = dataFor( player, "hands", lefty ),
						lBand = dataFor( player, "bracelet", !lefty ),
						rBand = dataFor( player, "bracelet", lefty );

		// Worked example at 480x270: xC=240 and the charm sits at (228,197), centred. Bracelets
		// then go at y=224, since the charm is 24 plus a 3px gap. Gloves sit at y=200, directly
		// above the bracelets.
		int xC = w / 2; // center x
		int x = xC - 12, // charm x
			y = h - 73; // charm y; everything is relative to this

		renderCharm( gfx, charm, x, y );
		y += IH+3;
		
		// band's x offset
		x = xC - XOFF;
		
		// render hand items
		// figure out what color icons should be
		boolean handMatch = activeHand == ( ( lefty ) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND );
		
		// left bracelet
		renderTrinket( gfx, lBand, !lefty, handMatch, x, y );
		y -= IH;
		
		// left glove
		renderTrinket( gfx, lGlove, !lefty, handMatch, x, y );
		
		// update x for right hand
		x = xC + XOFF - IW;
		
		// flip whether this hand is "active"
		handMatch = !handMatch;
		
		// right glove
		renderTrinket( gfx, rGlove, lefty, handMatch, x, y );
		y += IH;
		
		// right bracelet
		renderTrinket( gfx, rBand, lefty, handMatch, x, y );
	}
	
	/**
	 * Draws nothing when there are no runes. Unlike the hand trinkets, the charm dims only when it
	 * is passive and disabled.
	 */
	private static void renderCharm( GuiGraphics gfx, TrinketData td, int x, int y )
	{
		int color1, color2;
		
		if( td.runes.length > 0 )
		{
			// are we colorblending?
			boolean duo = td.runes.length > 1;
			
			// what colors should be used?
			color2 = ( duo ) ? td.runes[1].color() : 0;
			// An enhancer as the second rune is not drawn. It only lends its colour to the
			// first rune.
			color1 = ( duo ) ? td.runes[1].isEnhancerRune() ? color2 : td.runes[0].color() : td.runes[0].color();
			
			if( td.passive && !td.enabled )
				color1 = color2 = OFF_COLOR;
			
			// render aspect image if present; we pass texture instead of vec4f aspect
			// because we inscribe runes
			if( duo && !td.runes[1].isEnhancerRune() )
			{
				// Shifts left by half an icon so the pair stays centred. For example, x=228
				// puts the icons at 216 and 240.
				x -= IW / 2;
				
				RenderUtil.drawAspectSymbol( gfx.m_280168_(), gfx.m_280091_(),  
					td.runes[1].texture(), color2, x + IW, y, 0.0F,
					IW, IH, 
					0.0F, 0.0F, 1.0F, 1.0F );
			}
			
			// render aspect symbol
			RenderUtil.drawAspectSymbol( gfx.m_280168_(), gfx.m_280091_(),  
				td.runes[0].texture(), color1, x, y, 0.0F,
				IW, IH, 
				0.0F, 0.0F, 1.0F, 1.0F );
		}
	}
	
	private static void renderTrinket( GuiGraphics gfx, TrinketData td, boolean lefty, boolean handMatch, int x, int y )
	{
		int color1, color2;
		
		if( td.runes.length > 0 )
		{
			// are we colorblending?
			boolean duo = td.runes.length > 1;
			
			// what colors should be used?
			color2 = ( duo ) ? td.runes[1].color() : 0;
			color1 = ( duo ) ? td.runes[1].isEnhancerRune() ? color2 : td.runes[0].color() : td.runes[0].color();
			
			// dim if passive but disabled, or active but not on the trinket hand
			if( ( td.passive && !td.enabled ) || ( !td.passive && !handMatch ) )
				color1 = color2 = OFF_COLOR;
			
			// render aspect image if present; we pass texture instead of vec4f aspect
			// because we inscribe runes
			if( duo && !td.runes[1].isEnhancerRune() )
			{
				// A true flag puts the second rune one icon to the left; false puts it to the
				// right. Callers pass !lefty for the left column.
				RenderUtil.drawAspectSymbol( gfx.m_280168_(), gfx.m_280091_(),  
					td.runes[1].texture(), color2, ( lefty )? x - IW : x + IW, y, 0.0F,
					IW, IH, 
					0.0F, 0.0F, 1.0F, 1.0F );
			}
			
			// render aspect symbol
			RenderUtil.drawAspectSymbol( gfx.m_280168_(), gfx.m_280091_(),  
				td.runes[0].texture(), color1, x, y, 0.0F,
				IW, IH, 
				0.0F, 0.0F, 1.0F, 1.0F );
		}
	}
	
	private static final Rune[] EMPTY_RUNES = new Rune[0];
	
	/**
	 * offHand picks curio slot index 1, otherwise index 0. Anything that is not an inscribed
	 * IRuneable yields NO_DATA.
	 */
	private static TrinketData dataFor( LocalPlayer player, String slot, boolean offHand )
	{
		final int idx = offHand ? 1 : 0;
		final var curio = PlayerUtil.getCurio( player, slot, idx );
		if( curio != null && curio.m_14418_() != null && curio.m_14418_().m_41720_() instanceof IRuneable trinket &&
			trinket.isInscribed( curio.m_14418_() ) )
		{
			final List<Rune> runes = trinket.getInscribedRunes( curio.m_14418_() );
			assert( !runes.isEmpty() ): "trinket.isInscribed() is lying";
			
			// Enabled is read only for passive abilities, and only from the first rune.
			final boolean passive = trinket.getAbility( curio.m_14418_() ) == IRuneable.ItemAbility.PASSIVE;
			return new TrinketData( passive, 
				( passive ) ? runes.get( 0 ).passiveEnabled( curio.m_14418_() ) : false,
				runes.toArray( Rune[]::new ) );
		}
		return TrinketData.NO_DATA;
	}
	
	private record TrinketData( boolean passive, boolean enabled, Rune[] runes )
	{
		static final TrinketData NO_DATA = new TrinketData( false, false, new Rune[0] );
	}
	
	/**
	 * Hue is faded between the two runes, while saturation and value come from the second. Degrees
	 * become 0..1, so 180 gives 0.5, and percentages are divided by 100.
	 */
	private static int colorFadeRunesHSV( Rune one, Rune two, int offset )
	{
		return Mth.m_14169_( 
			Colors.loopFade(  System.currentTimeMillis(), 6304, offset, 
				Colors.hueFromInt( one.color() ) / 360.0F, // loopFade takes 0.0 to 1.0
				Colors.hueFromInt( two.color() ) / 360.0F ), 
			
			Colors.satFromInt( two.color()) / 100.0F, // 0.0 to 100.0
			Colors.valFromInt( two.color()) / 100.0F ); //0.0 to 100.0
	}
	
	/**
	 * Each channel is faded on its own. The cast truncates, so 0.999 times 255 gives 254.
	 */
	private static int colorFadeRunesRGB( Rune one, Rune two, int offset )
	{
		return Colors.rgbCompose( 
			(int)( Colors.loopFade(  System.currentTimeMillis(), 6304, offset, 
				(float)Colors.redFromInt( one.color() ) / 255.0F, // loopFade takes 0.0 to 1.0
				(float)Colors.redFromInt( two.color() ) / 255.0F ) * 255.0F ), 			               // 0..255
			(int)( Colors.loopFade(  System.currentTimeMillis(), 6304, offset, 
				(float)Colors.greenFromInt( one.color() ) / 255.0F, // loopFade takes 0.0 to 1.0
				(float)Colors.greenFromInt( two.color() ) / 255.0F ) * 255.0F ),  // 0..255
			(int)( Colors.loopFade(  System.currentTimeMillis(), 6304, offset, 
				(float)Colors.blueFromInt( one.color() ) / 255.0F, // loopFade takes 0.0 to 1.0
				(float)Colors.blueFromInt( two.color() ) / 255.0F ) * 255.0F )   // 0..255
			 );
	}
}
