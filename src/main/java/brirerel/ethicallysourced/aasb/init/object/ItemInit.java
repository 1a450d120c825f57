package brirerel.ethicallysourced.aasb.init.object;

import java.util.function.Supplier;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import brirerel.ethicallysourced.aasb.common.item.AetherAspectFlaskItem;
import brirerel.ethicallysourced.aasb.common.item.AspectFlaskItem;
import brirerel.ethicallysourced.aasb.common.item.ElixirOfLifeItem;
import brirerel.ethicallysourced.aasb.common.item.FlaskItem;
import brirerel.ethicallysourced.aasb.common.item.equipment.AetherChalkItem;
import brirerel.ethicallysourced.aasb.common.item.equipment.AshChalkItem;
import brirerel.ethicallysourced.aasb.common.item.equipment.DigStabilizerItem;
import brirerel.ethicallysourced.aasb.common.item.equipment.GodChalkItem;
import brirerel.ethicallysourced.aasb.common.item.equipment.HermeticChalkItem;
import brirerel.ethicallysourced.aasb.common.item.equipment.KnowledgeBookItem;
import brirerel.ethicallysourced.aasb.common.item.equipment.WayGrenadeItem;
import brirerel.ethicallysourced.aasb.common.item.equipment.armor.jewellery.AmuletItem;
import brirerel.ethicallysourced.aasb.common.item.equipment.armor.jewellery.RuneableItem;
import brirerel.ethicallysourced.aasb.data.tags.FluidTP;

public class ItemInit {
	/**
	 * This register must stay declared above every field that registers through it, as in
	 * BlockInit.
	 */
	private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "aasb");

	/**
	 * Calling this first runs the static initializers, so every item below is queued before the
	 * register is attached. Attach it to the mod event bus before registry events fire.
	 */
	public static void init(IEventBus bus) {
		ITEMS.register(bus);
	}

	/**
	 * Every factory builds a fresh Properties on each call, since the builder calls mutate it.
	 */
	private static class Props {
		private static Item.Properties generic() {
			return new Item.Properties();
		}

		/**
		 * A flask that holds aspects is one flask with its own contents.
		 */
		private static Item.Properties single() {
			return generic().m_41487_(1);
		}

		/**
		 * Drunk like a potion, whenever the player likes: the food properties let it be used.
		 */
		private static Item.Properties drinkable() {
			return generic().m_41489_(new FoodProperties.Builder().m_38765_().m_38767_());
		}
	}

	/**
	 * The wastes of the aspect extractors (soot from form, salt from shape, sput from way) and of
	 * burning (ash); the athanor makes aether and the great circle breaks into quintessence.
	 */
	public static final RegistryObject<Item> SOOT = regItem("soot");
	public static final RegistryObject<Item> SALT = regItem("salt");
	public static final RegistryObject<Item> SPUT = regItem("sput");
	public static final RegistryObject<Item> ASH = regItem("ash");
	public static final RegistryObject<Item> AETHER = regItem("aether");
	public static final RegistryObject<Item> QUINTESSENCE = regItem("quintessence");

	/**
	 * Lifetimes in ticks: a day for an ordinary aspect flask and three for a gold one; an aether
	 * flask keeps forever.
	 */
	public static final RegistryObject<AspectFlaskItem> FLASK_ASPECT = regItem("aspect_flask",
			() -> new AspectFlaskItem(24000, false, Props.single()));
	public static final RegistryObject<AspectFlaskItem> FLASK_GOLD_ASPECT = regItem("gold_aspect_flask",
			() -> new AspectFlaskItem(72000, true, Props.single()));
	public static final RegistryObject<AetherAspectFlaskItem> FLASK_AETHER_ASPECT = regItem("aether_aspect_flask",
			() -> new AetherAspectFlaskItem(Props.single()));

	/**
	 * Empty flasks, each with the aspect flask it becomes. Ordinary and gold flasks hold what an
	 * ordinary pipe carries; an aether flask, like the aetherpipe, holds any fluid, alkahest
	 * included.
	 */
	public static final RegistryObject<FlaskItem> FLASK = regItem("flask",
			() -> new FlaskItem(f -> !f.getFluid().m_205067_(FluidTP.VOLATILE), FLASK_ASPECT, Props.generic()));
	public static final RegistryObject<FlaskItem> FLASK_GOLD = regItem("gold_flask",
			() -> new FlaskItem(f -> !f.getFluid().m_205067_(FluidTP.VOLATILE), FLASK_GOLD_ASPECT, Props.generic()));
	public static final RegistryObject<FlaskItem> FLASK_AETHER = regItem("aether_flask",
			() -> new FlaskItem(f -> true, FLASK_AETHER_ASPECT, Props.generic()));

	/**
	 * Chalks draw transmutation circles; the god chalk consecrates the great circle.
	 */
	public static final RegistryObject<AshChalkItem> ASH_CHALK = regItem("ash_chalk", () -> new AshChalkItem(Props.generic()));
	public static final RegistryObject<AetherChalkItem> AETHER_CHALK = regItem("aether_chalk", () -> new AetherChalkItem(Props.generic()));
	public static final RegistryObject<HermeticChalkItem> HERMETIC_CHALK = regItem("hermetic_chalk", () -> new HermeticChalkItem(Props.generic()));
	public static final RegistryObject<GodChalkItem> GOD_CHALK = regItem("god_chalk", () -> new GodChalkItem(Props.single()));

	/**
	 * Drinking the elixir of life grants immortality for a while, and one in hand saves its holder
	 * from death.
	 */
	public static final RegistryObject<ElixirOfLifeItem> ELIXIR_OF_LIFE = regItem("elixir_of_life", () -> new ElixirOfLifeItem(Props.drinkable()));

	/**
	 * Equipment: the way grenade is thrown; the amulet is worn on the chest; the Flamel tome, worn
	 * in the curio book slot, makes every item's aspects known, and a knowledge book what its
	 * knowledges hold; the trinkets carry runes; the dig stabilizer digs every block alike.
	 */
	public static final RegistryObject<WayGrenadeItem> WAY_GRENADE = regItem("way_grenade", () -> new WayGrenadeItem(Props.generic()));
	public static final RegistryObject<AmuletItem> AMULET = regItem("amulet", () -> new AmuletItem(Props.single()));
	public static final RegistryObject<Item> FLAMEL_TOME = regItem("flamel_tome", () -> new Item(Props.single()));
	public static final RegistryObject<KnowledgeBookItem> KNOWLEDGE_BOOK = regItem("knowledge_book", () -> new KnowledgeBookItem(Props.single()));
	/** Trinkets for runes, one for each curio slot the trinket HUD shows. */
	public static final RegistryObject<RuneableItem> CHARM = regItem("charm", () -> new RuneableItem(Props.single()));
	public static final RegistryObject<RuneableItem> GLOVE = regItem("glove", () -> new RuneableItem(Props.single()));
	public static final RegistryObject<RuneableItem> BRACELET = regItem("bracelet", () -> new RuneableItem(Props.single()));
	public static final RegistryObject<DigStabilizerItem> DIG_STABILIZER = regItem("dig_stabilizer", () -> new DigStabilizerItem(20, Props.single()));

	/**
	 * Items of the blocks that drop themselves, under the blocks' own names.
	 */
	public static final RegistryObject<BlockItem> ASHEN_STONE = regBlockItem(BlockInit.BLOCK_ASHEN_STONE);
	public static final RegistryObject<BlockItem> POLISHED_ASHEN_STONE = regBlockItem(BlockInit.BLOCK_ASHEN_STONE_POLISHED);
	public static final RegistryObject<BlockItem> HERMETIC_BLOCK = regBlockItem(BlockInit.BLOCK_HERMETIC);
	public static final RegistryObject<BlockItem> HERMETIC_SLAB = regBlockItem(BlockInit.BLOCK_HERMETIC_SLAB);

	public static final RegistryObject<BlockItem> DUCT = regBlockItem(BlockInit.BLOCK_PIPE_ITEM);
	public static final RegistryObject<BlockItem> PIPE = regBlockItem(BlockInit.BLOCK_PIPE_FLUID);
	public static final RegistryObject<BlockItem> AETHERPIPE = regBlockItem(BlockInit.BLOCK_PIPE_FLUID_AETHER);
	public static final RegistryObject<BlockItem> TUBE = regBlockItem(BlockInit.BLOCK_PIPE_ESSENTIA);
	public static final RegistryObject<BlockItem> HERMETIC_TUBE = regBlockItem(BlockInit.BLOCK_PIPE_ESSENTIA_HERMETIC);
	public static final RegistryObject<BlockItem> WORMHOLE_TUBE = regBlockItem(BlockInit.BLOCK_PIPE_ESSENTIA_IMPOSSIBLE);
	public static final RegistryObject<BlockItem> AUTOMOVER = regBlockItem(BlockInit.BLOCK_PIPE_AUTOMOVER);

	public static final RegistryObject<BlockItem> ALEMBIC = regBlockItem(BlockInit.BLOCK_EVAPORATION);
	public static final RegistryObject<BlockItem> DESICCATOR = regBlockItem(BlockInit.BLOCK_DESICCATION);
	public static final RegistryObject<BlockItem> AUTOLENS = regBlockItem(BlockInit.BLOCK_SUBLIMATION);
	public static final RegistryObject<BlockItem> RETORT = regBlockItem(BlockInit.BLOCK_DISTILLATION);
	public static final RegistryObject<BlockItem> KLEIN_RETORT = regBlockItem(BlockInit.BLOCK_COHOBATION);
	public static final RegistryObject<BlockItem> PHLOGISTICATOR = regBlockItem(BlockInit.BLOCK_OXIDATION);
	public static final RegistryObject<BlockItem> ICEBOX = regBlockItem(BlockInit.BLOCK_CONGELATION);
	public static final RegistryObject<BlockItem> HEATING_MANTLE = regBlockItem(BlockInit.BLOCK_CERATION);
	public static final RegistryObject<BlockItem> VACUUM_CHAMBER = regBlockItem(BlockInit.BLOCK_DEHYDRATION);
	public static final RegistryObject<BlockItem> ALTAR = regBlockItem(BlockInit.BLOCK_EXALTATION);
	public static final RegistryObject<BlockItem> CENTRIFUGE = regBlockItem(BlockInit.BLOCK_CONDEMNATION);
	public static final RegistryObject<BlockItem> APERTURE = regBlockItem(BlockInit.BLOCK_FIXATION);
	public static final RegistryObject<BlockItem> CRUCIBLE = regBlockItem(BlockInit.BLOCK_AMALGAMATION);
	public static final RegistryObject<BlockItem> AUTOMORTAR = regBlockItem(BlockInit.BLOCK_HOMOGENIZATION);
	public static final RegistryObject<BlockItem> PRESSURE_CHAMBER = regBlockItem(BlockInit.BLOCK_CONJUNCTION);
	public static final RegistryObject<BlockItem> ASPIRATOR = regBlockItem(BlockInit.BLOCK_STAGNATION);
	public static final RegistryObject<BlockItem> FUNNEL = regBlockItem(BlockInit.BLOCK_SEPARATION);
	public static final RegistryObject<BlockItem> PRISM = regBlockItem(BlockInit.BLOCK_FILTRATION);
	public static final RegistryObject<BlockItem> MAGIC_MIRROR = regBlockItem(BlockInit.BLOCK_PROJECTION);
	public static final RegistryObject<BlockItem> ALUDEL = regBlockItem(BlockInit.BLOCK_CONDENSATION);
	public static final RegistryObject<BlockItem> AUTOMIXER = regBlockItem(BlockInit.BLOCK_SOLUTION);
	public static final RegistryObject<BlockItem> ATHANOR = regBlockItem(BlockInit.BLOCK_DIGESTION);
	public static final RegistryObject<BlockItem> COFFER_OF_THE_ETERNAL = regBlockItem(BlockInit.BLOCK_MULTIPLICATION);
	public static final RegistryObject<BlockItem> BRAZIER = regBlockItem(BlockInit.BLOCK_CALCINATION);
	public static final RegistryObject<BlockItem> BURNER = regBlockItem(BlockInit.BLOCK_INCINERATION);
	public static final RegistryObject<BlockItem> CASK = regBlockItem(BlockInit.BLOCK_FERMENTATION);
	public static final RegistryObject<BlockItem> BOTTLER = regBlockItem(BlockInit.BLOCK_INSERTION);
	public static final RegistryObject<BlockItem> AUTOSIPHON = regBlockItem(BlockInit.BLOCK_EXTRACTION);

	private static <I extends Item> RegistryObject<I> regItem(String name, Supplier<I> sup) {
		return ITEMS.register(name, sup);
	}

	private static RegistryObject<Item> regItem(String name) {
		return regItem(name, () -> new Item(Props.generic()));
	}

	/**
	 * The item takes the block's registry name. Items register after blocks, so block.get()
	 * resolves inside the supplier.
	 */
	private static RegistryObject<BlockItem> regBlockItem(RegistryObject<? extends Block> block) {
		return regItem(block.getId().m_135815_(), () -> new BlockItem(block.get(), Props.generic()));
	}
}
