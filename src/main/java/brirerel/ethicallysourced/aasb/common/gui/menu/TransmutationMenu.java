package brirerel.ethicallysourced.aasb.common.gui.menu;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import brirerel.ethicallysourced.aasb.api.alchemy.AlchData;
import brirerel.ethicallysourced.aasb.api.alchemy.ItemData;
import brirerel.ethicallysourced.aasb.api.alchemy.Phil;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ComplexityAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.common.gui.container.SimpleTransientContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.TransmutationResultContainer;
import brirerel.ethicallysourced.aasb.common.gui.slot.TransmutationResultSlot;
import brirerel.ethicallysourced.aasb.init.ModInit;

/**
 * The menu of a transmutation circle: a row of one input slot per unit of circle size, and a grid
 * of what the inputs can become, within the circle's shape and form violation limits. Taking one
 * result uses up every input. The server works out the results; the client gets them with the
 * slots.
 */
public class TransmutationMenu extends AbstractContainerMenu {
	private static final int RESULT_COLUMNS = 5;
	private static final int RESULT_ROWS = 4;

	/**
	 * 1, 3 or 5: the circle's size, which is also the number of input slots.
	 */
	public final int size;
	private final float maxShapeVio;
	private final float maxFormVio;
	private final ContainerLevelAccess access;
	private final Block block;
	private final Player player;
	private final SimpleTransientContainer inputs;
	private final TransmutationResultContainer results;
	/**
	 * Menu slot indexes: inputs from 0, then the results, the three inventory rows and the hotbar.
	 */
	private final int resultStart;
	private final int invStart;
	private final int hotbarStart;
	private final int invEnd;

	/**
	 * The panel is 230 by 193 with the result arrow at 104..125, 44..60: the inputs sit in one row
	 * centred in the left part at the arrow's height, the results in a grid centred in the right
	 * part, and the player's inventory under the label at 35, 99.
	 */
	public TransmutationMenu(int id, Inventory inv, ContainerLevelAccess access, int size, float maxShapeVio,
							 float maxFormVio, Block block) {
		super(ModInit.MENU_TRANSMUTATION.get(), id);
		this.size = size;
		this.maxShapeVio = maxShapeVio;
		this.maxFormVio = maxFormVio;
		this.access = access;
		this.block = block;
		this.player = inv.f_35978_;
		this.inputs = new SimpleTransientContainer(this, size);
		this.results = new TransmutationResultContainer(this, RESULT_COLUMNS * RESULT_ROWS);

		int inputX = 53 - 9 * size;
		for (int i = 0; i < size; i++) {
			this.m_38897_(new Slot(inputs, i, inputX + 18 * i, 44));
		}

		resultStart = size;
		for (int row = 0; row < RESULT_ROWS; row++) {
			for (int column = 0; column < RESULT_COLUMNS; column++) {
				this.m_38897_(new TransmutationResultSlot(results, inputs, row * RESULT_COLUMNS + column, 134 + 18 * column,
						17 + 18 * row));
			}
		}

		invStart = resultStart + RESULT_COLUMNS * RESULT_ROWS;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 9; column++) {
				this.m_38897_(new Slot(inv, 9 + row * 9 + column, 35 + 18 * column, 111 + 18 * row));
			}
		}
		hotbarStart = invStart + 27;
		for (int column = 0; column < 9; column++) {
			this.m_38897_(new Slot(inv, column, 35 + 18 * column, 169));
		}
		invEnd = hotbarStart + 9;
	}

	public boolean hasOutputs() {
		return !results.m_7983_();
	}

	/**
	 * What the inputs are together. Every input must have a shape and a form, and all must share
	 * the same ones; the ways add up item by item, and the whole is complex if any input is.
	 * Otherwise, and with no inputs, it is AlchData.UNMAPPED.
	 */
	public AlchData resolveInputs() {
		ShapeAspect shape = null;
		FormAspect form = null;
		ComplexityAspect complexity = ComplexityAspect.SIMPLE;
		long way = 0;

		for (ItemStack stack : inputs.getStacks()) {
			if (stack.m_41619_()) continue;
			AlchData data = Phil.getAspects(stack);
			if (data.complexity().allowsNull() || data.shape() == null || data.form() == null
					|| shape != null && (data.shape() != shape || data.form() != form)) {
				return AlchData.UNMAPPED;
			}
			shape = data.shape();
			form = data.form();
			if (data.way() != null) way += data.way().value() * stack.m_41613_();
			if (data.complexity() == ComplexityAspect.COMPLEX) complexity = ComplexityAspect.COMPLEX;
		}

		return shape == null ? AlchData.UNMAPPED : new AlchData(way, shape, form, complexity);
	}

	@Override
	public void m_6199_(Container container) {
		if (container == inputs) updateResults();
		super.m_6199_(container);
	}

	/**
	 * Server side only. Every mapped item other than the inputs themselves whose shape and form lie
	 * within the limits is offered, nearest first, then by id. A result holds as many items as went
	 * in, so an item that cannot stack that high is left out.
	 */
	private void updateResults() {
		if (player.m_9236_().m_5776_()) return;
		results.m_6211_();

		AlchData in = resolveInputs();
		if (in.complexity().allowsNull()) return;

		int count = 0;
		Set<ItemData> inputItems = new HashSet<>();
		for (ItemStack stack : inputs.getStacks()) {
			if (stack.m_41619_()) continue;
			count += stack.m_41613_();
			inputItems.add(ItemData.fromStack(stack));
		}

		List<Candidate> candidates = new ArrayList<>();
		for (ItemData item : Phil.getMapped()) {
			if (inputItems.contains(item)) continue;
			AlchData out = Phil.getAspects(item);
			if (out.complexity().allowsNull() || out.shape() == null || out.form() == null) continue;

			float shapeVio = in.shape().violationTo(out.shape());
			float formVio = in.form().violationTo(out.form());
			if (shapeVio > maxShapeVio || formVio > maxFormVio) continue;

			ItemStack stack = item.createStack();
			if (stack.m_41741_() < count) continue;
			stack.m_41764_(count);
			candidates.add(new Candidate(stack, shapeVio + formVio, item.toString()));
		}

		candidates.sort(Comparator.comparingDouble(Candidate::violation).thenComparing(Candidate::id));
		for (int i = 0; i < candidates.size() && i < results.m_6643_(); i++) {
			results.m_6836_(i, candidates.get(i).stack());
		}
	}

	private record Candidate(ItemStack stack, float violation, String id) {
	}

	@Override
	public boolean m_6875_(Player player) {
		return m_38889_(access, player, block);
	}

	/**
	 * The inputs go back to the player; the results are only what the inputs could become.
	 */
	@Override
	public void m_6877_(Player player) {
		super.m_6877_(player);
		if (!player.m_9236_().m_5776_()) this.m_150411_(player, inputs);
	}

	/**
	 * Collecting by double click leaves the results alone, since taking one uses up the inputs.
	 */
	@Override
	public boolean m_5882_(ItemStack stack, Slot slot) {
		return slot.f_40218_ != results && super.m_5882_(stack, slot);
	}

	/**
	 * A result goes whole into the inventory, and what does not fit is dropped, so nothing taken is
	 * lost; taking it uses up the inputs as a click does. Inputs go to the inventory; inventory
	 * items go to the inputs, else between the inventory rows and the hotbar.
	 */
	@Override
	public ItemStack m_7648_(Player player, int index) {
		Slot slot = this.m_38853_(index);
		if (!slot.m_6657_()) return ItemStack.f_41583_;
		ItemStack stack = slot.m_7993_();
		ItemStack moved = stack.m_41777_();

		if (index >= resultStart && index < invStart) {
			slot.m_142406_(player, moved);
			player.m_150109_().m_150079_(moved);
			return ItemStack.f_41583_;
		}

		if (index < resultStart) {
			if (!this.m_38903_(stack, invStart, invEnd, true)) return ItemStack.f_41583_;
		} else if (!this.m_38903_(stack, 0, resultStart, false)) {
			if (index < hotbarStart) {
				if (!this.m_38903_(stack, hotbarStart, invEnd, false)) return ItemStack.f_41583_;
			} else if (!this.m_38903_(stack, invStart, hotbarStart, false)) {
				return ItemStack.f_41583_;
			}
		}

		if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
		else slot.m_6654_();
		// Stacks merged or shrunk in place do not tell the input container, so the results are
		// worked out again here.
		this.m_6199_(inputs);
		return moved;
	}
}
