package brirerel.ethicallysourced.aasb.init;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.network.IContainerFactory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.circle.Circle;
import brirerel.ethicallysourced.aasb.api.recipe.ProjectionRecipe;
import brirerel.ethicallysourced.aasb.common.block.TransmutationBlock;
import brirerel.ethicallysourced.aasb.common.block.lab.LabBlock;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.CohobationTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.AmalgamationContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.AshMakerContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.AspectExtractorContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.BottlerContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.CohobationContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.CondemnationContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.CondensationContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.ConjunctionContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.DigestionContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.DistillationContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.ExaltationContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.FermentationContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.FiltrationContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.FixationContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.HomogenizationContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.LabContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.MultiplicationContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.ProjectionContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.SeparationContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.ShapeChangerContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.SolutionContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.StagnationContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.UnbottlerContainer;
import brirerel.ethicallysourced.aasb.common.gui.menu.TransmutationMenu;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.net.Cmds;

/**
 * Menus, the projection recipe, the lab block to block entity bookkeeping, and the commands.
 */
public class ModInit {
	/**
	 * These registers must stay declared above every field that registers through them, as in
	 * BlockInit.
	 */
	public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "aasb");
	private static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(ForgeRegistries.RECIPE_TYPES,
			"aasb");
	private static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(
			ForgeRegistries.RECIPE_SERIALIZERS, "aasb");

	/**
	 * The lab blocks and their block entity types as BlockInit hands them over, while BlockInit is
	 * still initializing: unresolved handles only. Nothing in this class's own initializer may read
	 * a BlockInit field, which could still be null then.
	 */
	private static final List<LabPair> LABS = new ArrayList<>();

	private record LabPair(RegistryObject<LabBlock> block, RegistryObject<BlockEntityType<? extends LabTE>> type) {
	}

	/**
	 * Attaches the registers and listeners. The lab map is filled once the block entity types are
	 * registered, after the blocks and before any lab block entity is made.
	 */
	public static void init(IEventBus bus) {
		MENUS.register(bus);
		RECIPE_TYPES.register(bus);
		RECIPE_SERIALIZERS.register(bus);
		bus.addListener(EventPriority.LOWEST, ModInit::fillLabMap);
		MinecraftForge.EVENT_BUS.addListener(ModInit::registerCommands);
	}

	public static void regLab(RegistryObject<LabBlock> block, RegistryObject<BlockEntityType<? extends LabTE>> type) {
		LABS.add(new LabPair(block, type));
	}

	/**
	 * At the lowest priority the block entity types of this mod are already registered, and the
	 * blocks were registered before them.
	 */
	private static void fillLabMap(RegisterEvent event) {
		if (event.getRegistryKey().equals(ForgeRegistries.Keys.BLOCK_ENTITY_TYPES)) {
			for (LabPair lab : LABS) {
				BlockInit.LAB_MAP.put(lab.block().get(), lab.type().get());
			}
		}
	}

	/**
	 * The menus take the same names as their labs. Every lab opens its menu with the lab's position
	 * in the extra data, and the client builds its menu with the same constructor as the server, so
	 * the synced entries line up. The klein retort opens a CohobationContainer through
	 * MENU_DISTILLATION.
	 */
	public static final RegistryObject<MenuType<AspectExtractorContainer<FormAspect>>> MENU_EVAPORATION = regLabMenu(
			"alembic", (id, player, pos) -> new AspectExtractorContainer<>(id, player, pos, FormAspect.class));
	public static final RegistryObject<MenuType<AspectExtractorContainer<ShapeAspect>>> MENU_DESICCATION = regLabMenu(
			"desiccator", (id, player, pos) -> new AspectExtractorContainer<>(id, player, pos, ShapeAspect.class));
	public static final RegistryObject<MenuType<AspectExtractorContainer<WayAspect>>> MENU_SUBLIMATION = regLabMenu(
			"autolens", (id, player, pos) -> new AspectExtractorContainer<>(id, player, pos, WayAspect.class));
	public static final RegistryObject<MenuType<DistillationContainer>> MENU_DISTILLATION = regLabMenu("retort",
			(id, player, pos) -> player.m_9236_().m_7702_(pos) instanceof CohobationTE
					? new CohobationContainer(id, player, pos) : new DistillationContainer(id, player, pos));
	public static final RegistryObject<MenuType<ShapeChangerContainer>> MENU_OXIDATION = regLabMenu("phlogisticator",
			(id, player, pos) -> new ShapeChangerContainer(id, player, pos, ShapeAspect.AIR));
	public static final RegistryObject<MenuType<ShapeChangerContainer>> MENU_CONGELATION = regLabMenu("icebox",
			(id, player, pos) -> new ShapeChangerContainer(id, player, pos, ShapeAspect.FIRE));
	public static final RegistryObject<MenuType<ShapeChangerContainer>> MENU_CERATION = regLabMenu("heating_mantle",
			(id, player, pos) -> new ShapeChangerContainer(id, player, pos, ShapeAspect.EARTH));
	public static final RegistryObject<MenuType<ShapeChangerContainer>> MENU_DEHYDRATION = regLabMenu("vacuum_chamber",
			(id, player, pos) -> new ShapeChangerContainer(id, player, pos, ShapeAspect.WATER));
	public static final RegistryObject<MenuType<ExaltationContainer>> MENU_EXALTATION = regLabMenu("altar",
			ExaltationContainer::new);
	public static final RegistryObject<MenuType<CondemnationContainer>> MENU_CONDEMNATION = regLabMenu("centrifuge",
			CondemnationContainer::new);
	public static final RegistryObject<MenuType<FixationContainer>> MENU_FIXATION = regLabMenu("aperture",
			FixationContainer::new);
	public static final RegistryObject<MenuType<AmalgamationContainer>> MENU_AMALGAMATION = regLabMenu("crucible",
			AmalgamationContainer::new);
	public static final RegistryObject<MenuType<HomogenizationContainer>> MENU_HOMOGENIZATION = regLabMenu("automortar",
			HomogenizationContainer::new);
	public static final RegistryObject<MenuType<ConjunctionContainer>> MENU_CONJUNCTION = regLabMenu("pressure_chamber",
			ConjunctionContainer::new);
	public static final RegistryObject<MenuType<StagnationContainer>> MENU_STAGNATION = regLabMenu("aspirator",
			StagnationContainer::new);
	public static final RegistryObject<MenuType<SeparationContainer>> MENU_SEPARATION = regLabMenu("funnel",
			SeparationContainer::new);
	public static final RegistryObject<MenuType<FiltrationContainer>> MENU_FILTRATION = regLabMenu("prism",
			FiltrationContainer::new);
	public static final RegistryObject<MenuType<ProjectionContainer>> MENU_PROJECTION = regLabMenu("magic_mirror",
			ProjectionContainer::new);
	public static final RegistryObject<MenuType<CondensationContainer>> MENU_CONDENSATION = regLabMenu("aludel",
			CondensationContainer::new);
	public static final RegistryObject<MenuType<SolutionContainer>> MENU_SOLUTION = regLabMenu("automixer",
			SolutionContainer::new);
	public static final RegistryObject<MenuType<DigestionContainer>> MENU_DIGESTION = regLabMenu("athanor",
			DigestionContainer::new);
	public static final RegistryObject<MenuType<MultiplicationContainer>> MENU_MULTIPLICATION = regLabMenu(
			"coffer_of_the_eternal", MultiplicationContainer::new);
	/**
	 * Brazier and burner share AshMakerContainer and differ only in the flag: false here, true for
	 * the burner.
	 */
	public static final RegistryObject<MenuType<AshMakerContainer>> MENU_CALCINATION = regLabMenu("brazier",
			(id, player, pos) -> new AshMakerContainer(id, player, pos, false));
	public static final RegistryObject<MenuType<AshMakerContainer>> MENU_INCINERATION = regLabMenu("burner",
			(id, player, pos) -> new AshMakerContainer(id, player, pos, true));
	public static final RegistryObject<MenuType<FermentationContainer>> MENU_FERMENTATION = regLabMenu("cask",
			FermentationContainer::new);
	public static final RegistryObject<MenuType<BottlerContainer>> MENU_INSERTION = regLabMenu("bottler",
			BottlerContainer::new);
	public static final RegistryObject<MenuType<UnbottlerContainer>> MENU_EXTRACTION = regLabMenu("autosiphon",
			UnbottlerContainer::new);

	/**
	 * A circle opens its menu with the used cell's position in the extra data; the client reads the
	 * circle from the block there.
	 */
	public static final RegistryObject<MenuType<TransmutationMenu>> MENU_TRANSMUTATION = regMenu("transmutation",
			ModInit::transmutationMenu);

	/**
	 * Registered as aasb:projection, the id JEI looks the type up by.
	 */
	public static final RegistryObject<RecipeType<ProjectionRecipe>> RTYPE_PROJECTION = RECIPE_TYPES.register("projection",
			() -> new RecipeType<ProjectionRecipe>() {
				@Override
				public String toString() {
					return AASB.rl("projection").toString();
				}
			});
	/**
	 * The one serializer instance, the same one the recipes name as theirs.
	 */
	public static final RegistryObject<RecipeSerializer<ProjectionRecipe>> RSERIALIZER_PROJECTION = RECIPE_SERIALIZERS
			.register("projection", () -> ProjectionRecipe.SERIALIZER);

	private static <M extends AbstractContainerMenu> RegistryObject<MenuType<M>> regMenu(String name,
																						  IContainerFactory<M> factory) {
		return MENUS.register(name, () -> IForgeMenuType.create(factory));
	}

	private static <M extends LabContainer> RegistryObject<MenuType<M>> regLabMenu(String name, LabMenuFactory<M> factory) {
		return regMenu(name, (id, inv, buf) -> factory.create(id, inv.f_35978_, buf.m_130135_()));
	}

	/**
	 * A lab container's constructor: menu id, the opening player and the lab's position.
	 */
	@FunctionalInterface
	private interface LabMenuFactory<M extends LabContainer> {
		M create(int id, Player player, BlockPos pos);
	}

	/**
	 * Throws IllegalStateException when the block at the position is no transmutation table, as
	 * the lab containers do for a missing lab.
	 */
	private static TransmutationMenu transmutationMenu(int id, Inventory inv, FriendlyByteBuf buf) {
		BlockPos pos = buf.m_130135_();
		Level level = inv.f_35978_.m_9236_();
		BlockState state = level.m_8055_(pos);
		if (!(state.m_60734_() instanceof TransmutationBlock table)) {
			throw new IllegalStateException("Circle @ " + pos + " isn't a TransmutationBlock!");
		}
		Circle circle = table.getCircle();
		return new TransmutationMenu(id, inv, ContainerLevelAccess.m_39289_(level, pos), circle.dims.size,
				circle.maxShapeVio, circle.maxFormVio, table);
	}

	/**
	 * Everything under "aasb": fingerprint, unmapped [give], roots [unmapped] [give], aspects [off] and flow, which
	 * reads from the main-hand item to the off-hand item.
	 */
	private static void registerCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("aasb")
				.then(Commands.m_82127_("fingerprint").executes(Cmds::fingerprint))
				.then(Commands.m_82127_("unmapped").executes(ctx -> Cmds.queryUnmapped(ctx, false))
						.then(Commands.m_82127_("give").executes(ctx -> Cmds.queryUnmapped(ctx, true))))
				.then(Commands.m_82127_("roots").executes(ctx -> Cmds.queryRoots(ctx, false, false))
						.then(Commands.m_82127_("give").executes(ctx -> Cmds.queryRoots(ctx, false, true)))
						.then(Commands.m_82127_("unmapped").executes(ctx -> Cmds.queryRoots(ctx, true, false))
								.then(Commands.m_82127_("give").executes(ctx -> Cmds.queryRoots(ctx, true, true)))))
				.then(Commands.m_82127_("aspects").executes(ctx -> Cmds.queryAspects(ctx, Cmds.heldItem(ctx, false)))
						.then(Commands.m_82127_("off").executes(ctx -> Cmds.queryAspects(ctx, Cmds.heldItem(ctx, true)))))
				.then(Commands.m_82127_("flow").executes(ctx -> Cmds.queryFlow(ctx, Cmds.heldItem(ctx, false), Cmds.heldItem(ctx, true)))));
	}
}
