/*
 * A base menu for lab block entities: it checks that the block entity at the given position is a
 * LabTE, lays out the focus slot and the player inventory, and keeps an ordered list of SyncedData
 * entries that mirror server values on the client. Subclass constructors call items, fluid, way,
 * shape and form in a fixed order, and each call after the first three appends to the synced list.
 * The Forge open event sends a full snapshot to the opening ServerPlayer and records that player.
 * Each later tick sends only the entries that changed, and receiveSync applies them on the client
 * by list index.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import static brirerel.ethicallysourced.aasb.common.gui.container.sync.SyncedDataSerializers.ESSENTIA;
import static brirerel.ethicallysourced.aasb.common.gui.container.sync.SyncedDataSerializers.FLUID_STACK;
import static brirerel.ethicallysourced.aasb.common.gui.container.sync.SyncedDataSerializers.INT;
import static brirerel.ethicallysourced.aasb.init.NetInit.toClient;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Tuple;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.AspectChamber;
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveFoci;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.sync.SyncedData;
import brirerel.ethicallysourced.aasb.common.gui.container.sync.SyncedDataSerializers.DataPair;
import brirerel.ethicallysourced.aasb.net.client.SyncContainerDataPacket;

/**
 * The static event handlers below are registered on the Forge bus, so they see the open and close
 * events of every menu and act only when the menu is a LabContainer.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, modid = "aasb")
public abstract class LabContainer extends AbstractContainerMenu {
	private final BlockPos pos;
	private final Supplier<? extends Block> blockGetter;
	/**
	 * A synced entry's position in this list is its id in packets, so both sides must add the
	 * entries in the same order for receiveSync to update the right value.
	 */
	private final List<SyncedData<?>> genericData = new ArrayList<>();
	/**
	 * Filled by onContainerOpened and emptied by onContainerClosed, this list holds the players
	 * who receive the per-tick change packets.
	 */
	private final List<ServerPlayer> usingPlayers = new ArrayList<>();
	/**
	 * This is true when the subclass asks for it or when the block entity has a focus slot, and it
	 * decides whether the player inventory slots are added.
	 */
	public final boolean interactable;
	protected final LabTE te;
	public LabTE getTE() {
		return this.te;
	}

	/**
	 * The block entity is looked up at pos in the player's level; anything that is not a LabTE
	 * throws, and that is also what lets the final fields always be assigned.
	 */
	protected LabContainer(MenuType<?> type, int id, Player player, BlockPos pos, Supplier<? extends Block> blockGetter, boolean interactable) {
		super(type, id);
		this.pos = pos;
		this.blockGetter = blockGetter;
		boolean isInteractable = interactable;

		var te = te(player, pos);
		if (te instanceof LabTE lab) {
			this.te = lab;
			// A lab with a focus slot gets that slot at x 80, y 142 and is forced interactable,
			// whatever flag the subclass passed.
			if (te instanceof IHaveFoci<?> flab) {
				this.m_38897_(new SlotItemHandler(flab.getFocusSlot(), 0, 80, 142));
				isInteractable = true;
			}
			this.interactable = isInteractable;
		}
		else {
			throw new IllegalStateException("Lab @ " + pos + " isn't a LabTE!");
		}

		if (this.interactable) {
			this.setupPlayerInv(player.m_150109_(), 8, 173);
		}

		// Registered before any subclass entries, the work value always has sync index 0.
		this.addGenericData(new SyncedData<>(INT, this.te::getWork, this.te::setWorkThisIsMeantForClientSyncingForGUIDoNotUseThisToSetWorkServersidePlease));
	}

	/**
	 * The entry's index is the list size at the moment it is added, so calling order fixes the
	 * wire ids.
	 */
	public void addGenericData(SyncedData<?> newData) {
		this.genericData.add(newData);
	}

	/**
	 * After the superclass version runs, this gathers every entry whose needsUpdate is true,
	 * paired with its index, and sends them in one packet to each tracked player; if nothing
	 * changed, no packet is sent.
	 */
	@Override
	public void m_38946_() {
		super.m_38946_();
		var toSync = new ArrayList<Tuple<Integer, DataPair<?>>>();

		for (int i = 0; i < this.genericData.size(); ++i) {
			var data = this.genericData.get(i);
			if (data.needsUpdate()) {
				toSync.add(new Tuple<>(i, data.dataPair()));
			}
		}

		if (!toSync.isEmpty()) {
			var pkt = new SyncContainerDataPacket(toSync);
			for (var player : this.usingPlayers) {
				toClient(pkt, player);
			}
		}
	}

	/**
	 * Each element pairs an index into genericData with a value, and that entry's processSync
	 * applies the value; an index past the list end throws.
	 */
	public void receiveSync(List<Tuple<Integer, DataPair<?>>> synced) {
		for (var syncElement : synced) {
			this.genericData.get(syncElement.m_14418_()).processSync(syncElement.m_14419_().data());
		}
	}

	/**
	 * A newly opened menu gets every entry, not just changed ones, so the client starts with
	 * complete values before the per-tick deltas arrive.
	 */
	@SubscribeEvent
	public static void onContainerOpened(PlayerContainerEvent.Open event) {
		if (event.getContainer() instanceof LabContainer container && event.getEntity() instanceof ServerPlayer plr) {
			container.usingPlayers.add(plr);

			var list = new ArrayList<Tuple<Integer, DataPair<?>>>();
			for (int i = 0; i < container.genericData.size(); ++i) {
				list.add(new Tuple<>(i, container.genericData.get(i).dataPair()));
			}

			toClient(new SyncContainerDataPacket(list), plr);
		}
	}

	@SubscribeEvent
	public static void onContainerClosed(PlayerContainerEvent.Close event) {
		if (event.getContainer() instanceof LabContainer container && event.getEntity() instanceof ServerPlayer plr) {
			container.usingPlayers.remove(plr);
		}
	}

	/**
	 * With leftCol 8 and topRow 173, the inventory slots 9 to 35 fill three rows at y 173, 191 and
	 * 209, and the hotbar slots 0 to 8 sit 58 pixels below the top row, at y 231.
	 */
	private void setupPlayerInv(Container playerInventory, int leftCol, int topRow) {
		// Player inventory
		this.addSlotBox(playerInventory, 9, leftCol, topRow, 9, 18, 3, 18);

		// Hotbar
		topRow += 58;
		this.addSlotRange(playerInventory, 0, leftCol, topRow, 9, 18);
	}

	/**
	 * Adds amount slots in a row, each dx pixels right of the last, starting at container index
	 * index, and returns the next unused index.
	 */
	private int addSlotRange(Container playerInventory, int index, int x, int y, int amount, int dx) {
		for (int i = 0 ; i < amount ; i++) {
			this.m_38897_(new Slot(playerInventory, index, x, y));
			x += dx;
			index++;
		}
		return index;
	}

	/**
	 * Each row's returned index starts the next row, so starting at 9 with three rows of nine
	 * gives indices 9 to 35 and returns 36.
	 */
	private int addSlotBox(Container playerInventory, int index, int x, int y, int horAmount, int dx, int verAmount, int dy) {
		for (int j = 0 ; j < verAmount ; j++) {
			index = this.addSlotRange(playerInventory, index, x, y, horAmount, dx);
			y += dy;
		}
		return index;
	}

	@Override
	public boolean m_6875_(Player player) {
		// The block is fetched from blockGetter on every check, not when the menu is built.
		return m_38889_(ContainerLevelAccess.m_39289_(player.m_9236_(), this.pos), player, this.blockGetter.get());
	}

	@Override
	public ItemStack m_7648_(Player pPlayer, int pIndex)
	{
		return ItemStack.f_41583_;
	}

	/**
	 * The fill width is work over maxWork scaled to 22 pixels; the float cast keeps the division
	 * from truncating to 0, so work 50 of maxWork 100 gives 11 pixels drawn from texture
	 * coordinates 234, 240.
	 */
	@OnlyIn(Dist.CLIENT)
	public void renderExtras(ResourceLocation guiTex, GuiGraphics gfx, int relX, int relY) {
		float percent = (float) this.te.getWork() / this.te.maxWork;
		int arrowWidth = (int) (percent * 22);
		gfx.m_280218_(guiTex, relX + 77, relY + 124, 234, 240, arrowWidth, 16);
	}

	/**
	 * Slots run left to right at y 106 with an 18 pixel pitch, and outputs start 108 pixels
	 * further right, so output slot 1 sits at x 134.
	 */
	protected void items(IItemHandler inv, boolean output) {
		int o = output ? 108 : 0;
		for (int i = 0; i < inv.getSlots(); ++i) {
			this.m_38897_(new SlotItemHandler(inv, i, o + 8 + 18 * i, 106));
		}
	}

	/**
	 * These lists hold suppliers rather than stacks, so the screen reads the tank's current
	 * contents each time; the tank is also registered for sync, and its position in genericData
	 * depends on call order.
	 */
	public List<Supplier<FluidStack>> fluidIn = new ArrayList<>();
	public List<Supplier<FluidStack>> fluidOut = new ArrayList<>();
	protected void fluid(FluidTank tank, boolean output) {
		var slots = output ? this.fluidOut : this.fluidIn;
		slots.add(tank::getFluid);
		this.addGenericData(new SyncedData<>(FLUID_STACK, tank::getFluid, tank::setFluid));
	}

	/**
	 * The way, shape and form helpers all work alike: each adds a live reader of the chamber to
	 * the in or out list and registers a synced entry whose setter writes client-side contents
	 * into the chamber.
	 */
	public List<Supplier<Essentia<WayAspect>>> wayIn = new ArrayList<>();
	public List<Supplier<Essentia<WayAspect>>> wayOut = new ArrayList<>();
	protected void way(AspectChamber<WayAspect> chamber, boolean output) {
		var slots = output ? this.wayOut : this.wayIn;
		slots.add(() -> chamber.getContents());
		this.addGenericData(new SyncedData<>(ESSENTIA, chamber::getContents, (Consumer<Essentia<WayAspect>>) e -> chamber.setEssentiaThisIsMeantForClientSyncingForGUIDoNotUseThisToSetWorkServersidePlease(e)));
	}

	public List<Supplier<Essentia<ShapeAspect>>> shapeIn = new ArrayList<>();
	public List<Supplier<Essentia<ShapeAspect>>> shapeOut = new ArrayList<>();
	protected void shape(AspectChamber<ShapeAspect> chamber, boolean output) {
		var slots = output ? this.shapeOut : this.shapeIn;
		slots.add(() -> chamber.getContents());
		this.addGenericData(new SyncedData<>(ESSENTIA, chamber::getContents, (Consumer<Essentia<ShapeAspect>>) e -> chamber.setEssentiaThisIsMeantForClientSyncingForGUIDoNotUseThisToSetWorkServersidePlease(e)));
	}

	public List<Supplier<Essentia<FormAspect>>> formIn = new ArrayList<>();
	public List<Supplier<Essentia<FormAspect>>> formOut = new ArrayList<>();
	protected void form(AspectChamber<FormAspect> chamber, boolean output) {
		var slots = output ? this.formOut : this.formIn;
		slots.add(() -> chamber.getContents());
		this.addGenericData(new SyncedData<>(ESSENTIA, chamber::getContents, (Consumer<Essentia<FormAspect>>) e -> chamber.setEssentiaThisIsMeantForClientSyncingForGUIDoNotUseThisToSetWorkServersidePlease(e)));
	}

	/**
	 * This returns whatever block entity is at labPos in the player's level, which may be null;
	 * the constructor's instanceof check handles that case by throwing.
	 */
	@Nullable
	protected static BlockEntity te(Player player, BlockPos labPos) {
		return player.m_9236_().m_7702_(labPos);
	}
}
