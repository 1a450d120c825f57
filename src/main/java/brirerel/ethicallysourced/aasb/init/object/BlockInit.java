/*
 * Declares every block, block-entity type, fluid type and fluid of the aasb namespace and queues
 * them in four Forge DeferredRegisters, then attaches those registers to the mod event bus in
 * init. Field initializers call small reg* helpers that wrap BLOCKS.register or TES.register, and
 * the nested Props holder builds the Properties those helpers pass. The stored suppliers run only
 * when Forge fires the matching registry event, so the RegistryObject fields stay unresolved until
 * then. Each lab block's registry name is reused for its block-entity type, and regLabTE hands
 * both RegistryObjects to ModInit.regLab as it registers them.
 */
package brirerel.ethicallysourced.aasb.init.object;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.common.SoundActions;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.circle.Circle;
import brirerel.ethicallysourced.aasb.common.block.FaceSlabBlock;
import brirerel.ethicallysourced.aasb.common.block.TemporaryBlock;
import brirerel.ethicallysourced.aasb.common.block.TransmutationBlock;
import brirerel.ethicallysourced.aasb.common.block.fluid.AlkahestFluid;
import brirerel.ethicallysourced.aasb.common.block.fluid.SimpleFluidType;
import brirerel.ethicallysourced.aasb.common.block.fluid.TarFluid;
import brirerel.ethicallysourced.aasb.common.block.lab.LabBlock;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.block.lab.form.AmalgamationTE;
import brirerel.ethicallysourced.aasb.common.block.lab.form.FixationTE;
import brirerel.ethicallysourced.aasb.common.block.lab.form.HomogenizationTE;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.AspectExtractorTE;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.BottlerTE;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.CohobationTE;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.DistillationTE;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.MultiplicationTE;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.ProjectionTE;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.SolutionTE;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.UnbottlerTE;
import brirerel.ethicallysourced.aasb.common.block.lab.shape.CondemnationTE;
import brirerel.ethicallysourced.aasb.common.block.lab.shape.ExaltationTE;
import brirerel.ethicallysourced.aasb.common.block.lab.shape.ShapeChangerTE;
import brirerel.ethicallysourced.aasb.common.block.lab.special.AshMakerTE;
import brirerel.ethicallysourced.aasb.common.block.lab.special.DigestionTE;
import brirerel.ethicallysourced.aasb.common.block.lab.special.FermentationTE;
import brirerel.ethicallysourced.aasb.common.block.lab.way.CondensationTE;
import brirerel.ethicallysourced.aasb.common.block.lab.way.ConjunctionTE;
import brirerel.ethicallysourced.aasb.common.block.lab.way.FiltrationTE;
import brirerel.ethicallysourced.aasb.common.block.lab.way.SeparationTE;
import brirerel.ethicallysourced.aasb.common.block.lab.way.StagnationTE;
import brirerel.ethicallysourced.aasb.common.block.pipe.BentPipeBlock;
import brirerel.ethicallysourced.aasb.common.block.pipe.EssentiaPipeBlock;
import brirerel.ethicallysourced.aasb.common.block.pipe.FluidPipeBlock;
import brirerel.ethicallysourced.aasb.common.block.pipe.ItemPipeBlock;
import brirerel.ethicallysourced.aasb.common.item.ItemTraits;
import brirerel.ethicallysourced.aasb.data.tags.FluidTP;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.ModInit;

public class BlockInit {
	/**
	 * All four registers use the "aasb" namespace, so a registry name below such as "alembic"
	 * becomes aasb:alembic.
	 */
	private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "aasb");
	private static final DeferredRegister<BlockEntityType<?>> TES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES,
			"aasb");
	/**
	 * Unlike the other three registers, FLUID_TYPES is created from a registry key,
	 * ForgeRegistries.Keys.FLUID_TYPES, rather than a registry object.
	 */
	private static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES,
			"aasb");
	private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(ForgeRegistries.FLUIDS, "aasb");

	/**
	 * Must be given the mod event bus. Calling this static method first runs the class's static
	 * initializers in textual order, so every field below has already queued its entry before any
	 * register is attached. No entry is added anywhere in this class after this call.
	 */
	public static void init(IEventBus bus) {
		FLUIDS.register(bus);
		FLUID_TYPES.register(bus);
		BLOCKS.register(bus);
		TES.register(bus);
	}

	/**
	 * Every helper rebuilds its chain on each call instead of caching a shared instance, so
	 * callers never share a Properties object through this holder.
	 */
	private static class Props {
		private static Properties generic(){
			return Properties.m_284310_();
		}
		/**
		 * Starts straight from the factory call rather than from generic(), though the first call
		 * is the same. Its chain sets PushReaction.DESTROY, and LB_ALKAHEST follows it with
		 * PushReaction.BLOCK.
		 */
		private static Properties liquid() {
			return Properties.m_284310_().m_278788_().m_60910_().m_222994_().m_280170_()
					.m_278166_(PushReaction.DESTROY).m_60978_(100.0F);
		}
		private static Properties soil(){
			return generic().m_60978_(0.5F).m_60918_(SoundType.f_56739_);
		}
		private static Properties rock(){
			return generic().m_60913_(1.5F,6.0F);
		}
		private static Properties rockLabTemporary(){
			return generic().m_60913_(1.5F,6.0F);
		}
		private static Properties wood(){
			return generic().m_60913_(2.0F,3.0F).m_60918_(SoundType.f_56736_);
		}
		private static Properties metal() {
			return generic().m_60913_(5.0F, 6.0F).m_60918_(SoundType.f_56743_);
		}
		private static Properties glass(){
			return generic().m_60978_(0.3F).m_60918_(SoundType.f_56744_).m_60955_();
		}
		/**
		 * Builds from Blocks.f_50721_ instead of generic(), and transtab puts the size-5 tables on
		 * top of it.
		 */
		private static Properties hermetic(){
			return Properties.m_60926_(Blocks.f_50721_);
		}
		/**
		 * Size 5 gets hermetic(), PushReaction.BLOCK and sound f_222472_. Size 3 gets the generic
		 * chain with PushReaction.DESTROY and sound f_56747_. Any other size, such as 1, gets the
		 * same generic chain with f_154660_.
		 */
		private static Properties transtab(int size) {
			Properties props;
			if(size == 5) {
				props = hermetic().m_278166_(PushReaction.BLOCK).m_60918_(SoundType.f_222472_);
			} else {
				props = generic().m_60966_().m_222994_().m_278166_(PushReaction.DESTROY);
			}
			// Placed after the branch so that the size-5 path keeps the sound it chose above.
			if(size != 5) {
				props.m_60918_(size == 3 ? SoundType.f_56747_ : SoundType.f_154660_);
			}
			return props;
		}
		/**
		 * Shares its sound with the size-5 tables; in this class only coffer_of_the_eternal uses
		 * it.
		 */
		private static Properties impossible(){
			return generic().m_60978_(0.5F).m_60918_(SoundType.f_222472_);
		}
		private static Properties temp(){
			return generic().m_60977_().m_60966_().m_222994_();
		}
	}

	/**
	 * regBlock(name, Properties) evaluates Props.rock() here, during static initialization. The
	 * stored supplier reuses that one Properties object whenever the block is built.
	 */
	public static final RegistryObject<Block> BLOCK_ASHEN_STONE = regBlock("ashen_stone", Props.rock());
	public static final RegistryObject<Block> BLOCK_ASHEN_STONE_POLISHED = regBlock("polished_ashen_stone",
			Props.rock());
	public static final RegistryObject<Block> BLOCK_AETHERGLASS = regBlock("aetherglass", Props.glass());
	public static final RegistryObject<Block> BLOCK_LEAD = regBlock("lead_block",Props.metal());
	public static final RegistryObject<Block> BLOCK_TIN = regBlock("tin_block",Props.metal());
	public static final RegistryObject<Block> BLOCK_SILVER = regBlock("silver_block",Props.metal());
	public static final RegistryObject<Block> BLOCK_BRONZE = regBlock("bronze_block",Props.metal());
	public static final RegistryObject<Block> BLOCK_BRASS = regBlock("brass_block",Props.metal());
	public static final RegistryObject<Block> BLOCK_HERMETIC = regBlock("hermetic_block", Props.hermetic());
	public static final RegistryObject<Block> BLOCK_HERMETIC_SLAB = regFaceSlab("hermetic_slab",
			Props.hermetic());
	public static final RegistryObject<Block> BLOCK_ULTRASMOOTH_HERMETIC_SLAB = regFaceSlab("ultrasmooth_hermetic_slab",
			Props.hermetic());
	public static final RegistryObject<Block> BLOCK_PIPE_ITEM = regBlock("duct",
			() -> new ItemPipeBlock(Props.generic(), 16));
	/**
	 * The predicate tests the fluid against FluidTP.VOLATILE via m_205067_ and negates the result,
	 * so a tagged fluid is rejected. The aetherpipe below accepts every fluid and passes 16
	 * instead of 8.
	 */
	public static final RegistryObject<Block> BLOCK_PIPE_FLUID = regBlock("pipe",
			() -> new FluidPipeBlock(Props.glass(), 8, f -> !f.getFluid().m_205067_(FluidTP.VOLATILE)));
	public static final RegistryObject<Block> BLOCK_PIPE_FLUID_AETHER = regBlock("aetherpipe",
			() -> new FluidPipeBlock(Props.glass(), 16, f -> true));
	/**
	 * The third arguments are int shifts widened to long: 1 << 14 = 16384 here, 1 << 17 = 131072
	 * for hermetic_tube and 1 << 20 = 1048576 for wormhole_tube. All three stay below 2^31, so the
	 * int shift cannot overflow before the cast.
	 */
	public static final RegistryObject<Block> BLOCK_PIPE_ESSENTIA = regBlock("tube",
			() -> new EssentiaPipeBlock(Props.rock(), 2, ((long) (1 << 14))));
	public static final RegistryObject<Block> BLOCK_PIPE_ESSENTIA_HERMETIC = regBlock("hermetic_tube",
			() -> new EssentiaPipeBlock(Props.hermetic(), 4, ((long) (1 << 17))));
	public static final RegistryObject<Block> BLOCK_PIPE_ESSENTIA_IMPOSSIBLE = regBlock("wormhole_tube",
			() -> new EssentiaPipeBlock(Props.soil(), 16, ((long) (1 << 20))));
	public static final RegistryObject<Block> BLOCK_PIPE_AUTOMOVER = regBlock("automover",
			() -> new BentPipeBlock(Props.metal()));

	/**
	 * Registry names are built as "transtab_"+size+"_"+name, so these become transtab_1_basic
	 * through transtab_5_great. Repeated base names such as "basic" are kept apart by the size.
	 * Only the size-5 table passes slab = true.
	 */
	public static final RegistryObject<Block> BLOCK_TRANSTAB_1_BASIC = regTransTab("basic", 1, AlchInit.CIRC_1_BASIC,false);
	public static final RegistryObject<Block> BLOCK_TRANSTAB_1_SHAPE = regTransTab("shape", 1, AlchInit.CIRC_1_SHAPE,false);
	public static final RegistryObject<Block> BLOCK_TRANSTAB_1_FORM  = regTransTab("form" , 1, AlchInit.CIRC_1_FORM ,false);
	public static final RegistryObject<Block> BLOCK_TRANSTAB_3_BASIC = regTransTab("basic", 3, AlchInit.CIRC_3_BASIC,false);
	public static final RegistryObject<Block> BLOCK_TRANSTAB_3_SHAPE = regTransTab("shape", 3, AlchInit.CIRC_3_SHAPE,false);
	public static final RegistryObject<Block> BLOCK_TRANSTAB_3_FORM  = regTransTab("form" , 3, AlchInit.CIRC_3_FORM ,false);
	public static final RegistryObject<Block> BLOCK_TRANSTAB_3_MINIUM= regTransTab("minium",3, AlchInit.CIRC_3_MINIUM,false);
	public static final RegistryObject<Block> BLOCK_TRANSTAB_5_GREAT= regTransTab("great",5, AlchInit.CIRC_5_GREAT,true);

	/**
	 * The two temporary blocks differ only in the sound added to temp() and in the
	 * BlockStateProperties field that ageProp returns. Props.temp() is called inside the supplier,
	 * so it runs at registration rather than at field initialization.
	 */
	public static final RegistryObject<Block> BLOCK_CRUMBLING_STONE = regBlock("crumbling_stone", ()->new TemporaryBlock(Props.temp().m_60918_(SoundType.f_56720_)){
		@Override
		public IntegerProperty ageProp() {
			return BlockStateProperties.f_61407_;
		}
	});
	public static final RegistryObject<Block> BLOCK_FROZEN_AIR = regBlock("frozen_air", ()->new TemporaryBlock(Props.temp().m_60918_(SoundType.f_56744_)){
		@Override
		public IntegerProperty ageProp() {
			return BlockStateProperties.f_61405_;
		}
	});
	/**
	 * Every lab block is a plain LabBlock with wood properties unless given others. What each one
	 * does comes from the block-entity type registered under the same name in the TE_ fields
	 * below.
	 */
	public static final RegistryObject<LabBlock> BLOCK_EVAPORATION = regLab("alembic");
	public static final RegistryObject<LabBlock> BLOCK_DESICCATION = regLab("desiccator");
	public static final RegistryObject<LabBlock> BLOCK_SUBLIMATION = regLab("autolens");
	public static final RegistryObject<LabBlock> BLOCK_DISTILLATION = regLab("retort");
	public static final RegistryObject<LabBlock> BLOCK_COHOBATION = regLab("klein_retort");
	public static final RegistryObject<LabBlock> BLOCK_OXIDATION = regLab("phlogisticator");
	public static final RegistryObject<LabBlock> BLOCK_CONGELATION = regLab("icebox");
	public static final RegistryObject<LabBlock> BLOCK_CERATION = regLab("heating_mantle");
	public static final RegistryObject<LabBlock> BLOCK_DEHYDRATION = regLab("vacuum_chamber");
	public static final RegistryObject<LabBlock> BLOCK_EXALTATION = regLab("altar");
	public static final RegistryObject<LabBlock> BLOCK_CONDEMNATION = regLab("centrifuge");
	public static final RegistryObject<LabBlock> BLOCK_FIXATION = regLab("aperture");
	public static final RegistryObject<LabBlock> BLOCK_AMALGAMATION = regLab("crucible");
	public static final RegistryObject<LabBlock> BLOCK_HOMOGENIZATION = regLab("automortar");
	public static final RegistryObject<LabBlock> BLOCK_CONJUNCTION = regLab("pressure_chamber");
	public static final RegistryObject<LabBlock> BLOCK_STAGNATION = regLab("aspirator");
	public static final RegistryObject<LabBlock> BLOCK_SEPARATION = regLab("funnel");
	public static final RegistryObject<LabBlock> BLOCK_FILTRATION = regLab("prism");
	public static final RegistryObject<LabBlock> BLOCK_PROJECTION = regLab("magic_mirror");
	public static final RegistryObject<LabBlock> BLOCK_CONDENSATION = regLab("aludel");
	public static final RegistryObject<LabBlock> BLOCK_SOLUTION = regLab("automixer");
	public static final RegistryObject<LabBlock> BLOCK_DIGESTION = regLab("athanor");
	/**
	 * The only lab block with non-wood properties, through the two-argument regLab.
	 */
	public static final RegistryObject<LabBlock> BLOCK_MULTIPLICATION = regLab("coffer_of_the_eternal", Props.impossible());
	public static final RegistryObject<LabBlock> BLOCK_CALCINATION = regLab("brazier");
	public static final RegistryObject<LabBlock> BLOCK_INCINERATION = regLab("burner");
	public static final RegistryObject<LabBlock> BLOCK_FERMENTATION = regLab("cask");
	public static final RegistryObject<LabBlock> BLOCK_INSERTION = regLab("bottler");
	public static final RegistryObject<LabBlock> BLOCK_EXTRACTION = regLab("autosiphon");

	/**
	 * Alkahest has temperature Integer.MIN_VALUE and density and viscosity of 1. It cannot convert
	 * to a source, push entities or be swum in. Its rarity is read from
	 * ItemTraits.Rarity.NULLIFIED.get() when the supplier runs, not at class load.
	 */
	public static final RegistryObject<FluidType> FT_ALKAHEST = FLUID_TYPES.register("alkahest",
			() -> new SimpleFluidType("alkahest",
					FluidType.Properties.create().descriptionId("block.aasb.alkahest").rarity(ItemTraits.Rarity.NULLIFIED.get())
							.canConvertToSource(false).lightLevel(0).temperature(Integer.MIN_VALUE).motionScale(1.0D)
							.density(1).viscosity(1).fallDistanceModifier(1.0F).canPushEntity(false).canSwim(false)
							.pathType(BlockPathTypes.DAMAGE_OTHER).adjacentPathType(BlockPathTypes.DANGER_OTHER)
							.supportsBoating(false).canExtinguish(true).canDrown(true)
							.canHydrate(false)));
	/**
	 * Tar sets density 3000 and viscosity 6000, allows pushing and swimming, and attaches its own
	 * bucket-empty and bucket-fill sounds. Both fluid types also pass their registry name as
	 * SimpleFluidType's first argument.
	 */
	public static final RegistryObject<FluidType> FT_TAR = FLUID_TYPES.register("tar",
			() -> new SimpleFluidType("tar",
					FluidType.Properties.create().descriptionId("block.aasb.tar").density(3000).viscosity(6000)
							.canPushEntity(true).canSwim(true).supportsBoating(false).canExtinguish(true).canDrown(true)
							.canHydrate(false).sound(SoundActions.BUCKET_EMPTY, SoundEvents.f_11780_)
							.sound(SoundActions.BUCKET_FILL, SoundEvents.f_11783_)));

	/**
	 * "alkahest" and "tar" reappear as names in the fluid-type, fluid and block registers. This is
	 * allowed because each DeferredRegister targets a different registry. Source and flowing
	 * variants register as separate fluids, the latter with a "flowing_" prefix.
	 */
	public static final RegistryObject<FlowingFluid> FL_ALKAHEST = FLUIDS.register("alkahest",
			AlkahestFluid.Source::new);
	public static final RegistryObject<FlowingFluid> FL_ALKAHEST_FLOW = FLUIDS.register("flowing_alkahest",
			AlkahestFluid.Flowing::new);
	public static final RegistryObject<FlowingFluid> FL_TAR = FLUIDS.register("tar", TarFluid.Source::new);
	public static final RegistryObject<FlowingFluid> FL_TAR_FLOW = FLUIDS.register("flowing_tar", TarFluid.Flowing::new);

	/**
	 * LiquidBlock receives the fluid's RegistryObject as a supplier, not a resolved fluid.
	 * Props.liquid() runs inside the block supplier. The extra PushReaction.BLOCK call after
	 * liquid() is the only difference from the tar block.
	 */
	public static final RegistryObject<LiquidBlock> LB_ALKAHEST = BLOCKS.register("alkahest",
			() -> new LiquidBlock(FL_ALKAHEST, Props.liquid().m_278166_(PushReaction.BLOCK)));
	public static final RegistryObject<LiquidBlock> LB_TAR = BLOCKS.register("tar",
			() -> new LiquidBlock(FL_TAR, Props.liquid()));

	/**
	 * The other helpers all end here. The supplier is only stored; Forge invokes it during block
	 * registration.
	 */
	private static <B extends Block> RegistryObject<B> regBlock(String name, Supplier<B> sup) {
		return BLOCKS.register(name, sup);
	}

	/**
	 * The lambda captures props, so every Block this supplier creates shares the Properties
	 * instance built at the call site.
	 */
	private static RegistryObject<Block> regBlock(String name, Properties props) {
		return regBlock(name, () -> new Block(props));
	}
	private static RegistryObject<Block> regBlock(String name) {
		return regBlock(name, Props.generic());
	}
	/**
	 * Follows the same capture rule as regBlock(name, props), but constructs a FaceSlabBlock.
	 */
	private static RegistryObject<Block> regFaceSlab(String name, Properties props){
		return regBlock(name, ()->new FaceSlabBlock(props));
	}

	/**
	 * Wood is the default lab property set; the two-argument form lets one lab block replace it.
	 */
	private static RegistryObject<LabBlock> regLab(String name){
		return regLab(name,Props.wood());
	}
	private static RegistryObject<LabBlock> regLab(String name,Properties props){
		return regBlock(name, ()->new LabBlock(props));
	}

	/**
	 * The anonymous TransmutationBlock subclass captures size and slab and reports them through
	 * getSize and isSlab. Props.transtab(size) runs inside the supplier, so those Properties are
	 * built at registration. The circle is passed as its RegistryObject, so it need not be
	 * resolved when this helper is called.
	 */
	private static RegistryObject<Block> regTransTab(String name, int size, RegistryObject<Circle> circle, boolean slab) {
		return regBlock("transtab_"+size+"_"+name, ()->new TransmutationBlock(circle,Props.transtab(size)){
			@Override
			public int getSize() {
				return size;
			}

			@Override
			public boolean isSlab() {
				return slab;
			}
		});
	}

	/**
	 * A public, mutable HashMap keyed by LabBlock. The block RegistryObjects are unresolved at
	 * class load, so entries keyed by actual blocks can only exist after block registration has
	 * run.
	 */
	public static final Map<LabBlock, BlockEntityType<? extends LabTE>> LAB_MAP = new HashMap<>();
	/**
	 * The three extractors all use AspectExtractorTE and differ only in the aspect class they
	 * pass: FormAspect for alembic, ShapeAspect for desiccator and WayAspect for autolens.
	 */
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_EVAPORATION = regLabTE("alembic",
			BLOCK_EVAPORATION,
			(pos, state) -> new AspectExtractorTE<FormAspect>(pos, state, FormAspect.class));
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_DESICCATION = regLabTE("desiccator",
			BLOCK_DESICCATION,
			(pos, state) -> new AspectExtractorTE<ShapeAspect>(pos, state, ShapeAspect.class));
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_SUBLIMATION = regLabTE("autolens",
			BLOCK_SUBLIMATION,
			(pos, state) -> new AspectExtractorTE<WayAspect>(pos, state, WayAspect.class));
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_DISTILLATION = regLabTE("retort",
			BLOCK_DISTILLATION, DistillationTE::new);
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_COHOBATION = regLabTE("klein_retort",
			BLOCK_COHOBATION, CohobationTE::new);
	/**
	 * These four ShapeChangerTE entries differ only in their ShapeAspect constant: AIR for
	 * phlogisticator, FIRE for icebox, EARTH for heating_mantle and WATER for vacuum_chamber.
	 */
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_OXIDATION = regLabTE("phlogisticator",
			BLOCK_OXIDATION, (p, s) -> new ShapeChangerTE(p, s, ShapeAspect.AIR));
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_CONGELATION = regLabTE("icebox",
			BLOCK_CONGELATION, (p, s) -> new ShapeChangerTE(p, s, ShapeAspect.FIRE));
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_CERATION = regLabTE("heating_mantle",
			BLOCK_CERATION, (p, s) -> new ShapeChangerTE(p, s, ShapeAspect.EARTH));
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_DEHYDRATION = regLabTE("vacuum_chamber",
			BLOCK_DEHYDRATION, (p, s) -> new ShapeChangerTE(p, s, ShapeAspect.WATER));
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_EXALTATION = regLabTE("altar",
			BLOCK_EXALTATION, ExaltationTE::new);
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_CONDEMNATION = regLabTE("centrifuge",
			BLOCK_CONDEMNATION, CondemnationTE::new);
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_FIXATION = regLabTE("aperture",
			BLOCK_FIXATION, FixationTE::new);
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_AMALGAMATION = regLabTE("crucible",
			BLOCK_AMALGAMATION, AmalgamationTE::new);
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_HOMOGENIZATION = regLabTE("automortar",
			BLOCK_HOMOGENIZATION, HomogenizationTE::new);
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_CONJUNCTION = regLabTE("pressure_chamber",
			BLOCK_CONJUNCTION, ConjunctionTE::new);
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_STAGNATION = regLabTE("aspirator",
			BLOCK_STAGNATION, StagnationTE::new);
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_SEPARATION = regLabTE("funnel",
			BLOCK_SEPARATION, SeparationTE::new);
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_FILTRATION = regLabTE("prism",
			BLOCK_FILTRATION, FiltrationTE::new);
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_PROJECTION = regLabTE("magic_mirror",
			BLOCK_PROJECTION, ProjectionTE::new);
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_CONDENSATION = regLabTE("aludel",
			BLOCK_CONDENSATION, CondensationTE::new);
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_SOLUTION = regLabTE("automixer",
			BLOCK_SOLUTION, SolutionTE::new);
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_DIGESTION = regLabTE("athanor",
			BLOCK_DIGESTION, DigestionTE::new);
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_MULTIPLICATION = regLabTE("coffer_of_the_eternal",
			BLOCK_MULTIPLICATION, MultiplicationTE::new);
	/**
	 * brazier and burner both use AshMakerTE and differ only in its boolean: false for brazier,
	 * true for burner.
	 */
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_CALCINATION = regLabTE("brazier",
			BLOCK_CALCINATION, (pos, state) -> new AshMakerTE(pos, state, false));
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_INCINERATION = regLabTE("burner",
			BLOCK_INCINERATION, (pos, state) -> new AshMakerTE(pos, state, true));
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_FERMENTATION = regLabTE("cask",
			BLOCK_FERMENTATION, FermentationTE::new);
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_INSERTION = regLabTE("bottler",
			BLOCK_INSERTION, BottlerTE::new);
	public static final RegistryObject<BlockEntityType<? extends LabTE>> TE_EXTRACTION = regLabTE("autosiphon",
			BLOCK_EXTRACTION, UnbottlerTE::new);

	/**
	 * block.get() sits inside the supplier, so it is called only when Forge registers block-entity
	 * types, after blocks exist. Calling it at field initialization would fail because a
	 * RegistryObject has no value before its registry event. The type reuses the block's name, and
	 * ModInit.regLab receives both unresolved RegistryObjects immediately.
	 */
	private static RegistryObject<BlockEntityType<? extends LabTE>> regLabTE(String name,
																			 RegistryObject<LabBlock> block,
																			 BlockEntityType.BlockEntitySupplier<? extends LabTE> factory) {
		RegistryObject<BlockEntityType<? extends LabTE>> ro = TES.register(name, () -> BlockEntityType.Builder
				.m_155273_(factory, block.get()).m_58966_(null));
		ModInit.regLab(block, ro);
		return ro;
	}

}
