/*
 * Client-side event handlers. When a sentient arrow joins a level, and a client check passes, it
 * starts a whisper sound built from that arrow and the number 392. The tooltip handler rebuilds
 * the tooltip list into an aspect view. The view starts with a header made from the original first
 * line. Then it shows one of three things: the item's own override, an unmapped notice, or aspects
 * that only show if the player's book curio reveals the item.
 */
package brirerel.ethicallysourced.aasb.client;

import com.mojang.datafixers.util.Either;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import brirerel.ethicallysourced.aasb.api.alchemy.AlchData;
import brirerel.ethicallysourced.aasb.api.alchemy.ItemData;
import brirerel.ethicallysourced.aasb.api.alchemy.KnowledgeData;
import brirerel.ethicallysourced.aasb.api.alchemy.Phil;
import brirerel.ethicallysourced.aasb.api.item.IKnowledgeHolder;
import brirerel.ethicallysourced.aasb.api.item.IOverrideAspectTooltip;
import brirerel.ethicallysourced.aasb.client.sound.SentientWhispersAmbient;
import brirerel.ethicallysourced.aasb.common.entity.projectile.SentientArrowEntity;
import brirerel.ethicallysourced.aasb.data.LangData;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;
import brirerel.ethicallysourced.aasb.util.ClientUtil;
import brirerel.ethicallysourced.aasb.util.PlayerUtil;

@Mod.EventBusSubscriber(modid = "aasb", value = Dist.CLIENT )
public class ClientEvents {

	@SubscribeEvent
	public static void onEntityJoinWorld( EntityJoinLevelEvent event )
	{
		// The pattern binding hands this exact arrow to the sound, so each arriving arrow gets its
		// own sound instance.
		if( event.getEntity() instanceof SentientArrowEntity projectile  )
		{
			if( ClientUtil.mc().f_91067_.m_91600_() )
				ClientUtil.mc().m_91106_().m_120367_( new SentientWhispersAmbient( projectile, 392 ) );
		}
	}

	public static void onDisplayTooltip( RenderTooltipEvent.GatherComponents event )
	{
		if( Screen.m_96639_() )
		{
			final ItemStack stack = event.getItemStack();
			if( stack.m_41619_() )
				return;

			AlchData aspects = Phil.getAspects( stack );
			
			List<Either<FormattedText, TooltipComponent>> tips = event.getTooltipElements();
			// get(0) needs a non-empty list. ifLeft rebuilds only when the first element is text;
			// a leading tooltip component leaves the list untouched.
			tips.get( 0 ).ifLeft( txt ->
			{
				// Clearing is safe here because txt was captured beforehand and still feeds the
				// header line below.
				tips.clear();
				
				// give item full custom control of tooltip if they hold alt but not shift
				if( !Screen.m_96638_() )
				{
					if( stack.m_41720_() instanceof IOverrideAspectTooltip<?> item && item.shouldOverride( stack ) )
					{
						tips.add( Either.left( LangData.tc( item.getTitleLang( stack ), txt ) ) );
						tips.add( Either.right( item.getTooltip( stack ) ) );
						// This return leaves only the lambda, skipping the standard aspect header
						// and body.
						return;
					}
				}

				tips.add( Either.left( LangData.tc( LangData.TIP_ASPECTS, txt ) ) );
			
				tips.add( Either.left( Component.m_237119_() ) );
				// This is an identity check, so only the shared UNMAPPED instance counts as
				// unmapped.
				if( aspects == AlchData.UNMAPPED )
				{
					tips.add( Either.left( LangData.tc( LangData.TIP_ASPECTS_UNMAPPED_1 ) ) );
					tips.add( Either.left( LangData.tc( LangData.TIP_ASPECTS_UNMAPPED_2 ) ) );
				}
				else
				{
					// player knows this item if the book curio is the Flamel tome,
					// or a knowledge holder that contains it
					final LocalPlayer player = ClientUtil.mc().f_91074_;
					// With no player, the tooltip ends after the header and blank line.
					if( player != null )
					{
						// Knowledge defaults to false: no curio, an empty book, or a non-holder
						// book all leave it unknown.
						boolean knows = false;
							
						final var curio = PlayerUtil.getCurio( player, "book", 0 );
						if( curio != null )
						{
							final ItemStack sBook = curio.m_14418_();
							if( sBook != null && !sBook.m_41619_() )
							{
								if( sBook.m_41720_().equals( ItemInit.FLAMEL_TOME.get() ) )
									knows = true;
								else
								{
									if( sBook.m_41720_() instanceof IKnowledgeHolder book )
									{
										// The item's ID is computed once, then checked against
										// each knowledge entry; null entries are skipped and the
										// first match stops the loop.
										final Long query = ItemData.fromStack( stack ).getID();
										for( KnowledgeData dat : book.getKnowledges( sBook, true ) )
										{
											if( dat != null && dat.contains( query ) )
											{
												knows = true;
												break;
											}
										}
									}
								}
							}
						}
						
						// Creative players see the real aspects plus a line saying whether they
						// know the item. Otherwise unknown items are drawn as UNMAPPED, hiding
						// their aspects.
						if( player.m_7500_() ) // is creative
						{
							// show aspects but notify player of result
							tips.add( Either.right( new LangData.AspectTooltip( aspects ) ) );
							tips.add( Either.left( LangData.tc( knows ? LangData.TIP_ASPECTS_CREATIVE_KNOWN : LangData.TIP_ASPECTS_CREATIVE_UNKNOWN ) ) );
						}
						else
							tips.add( Either.right( new LangData.AspectTooltip( ( knows ) ? aspects : AlchData.UNMAPPED ) ) );
					}
				}
			});
		}
	}
}
