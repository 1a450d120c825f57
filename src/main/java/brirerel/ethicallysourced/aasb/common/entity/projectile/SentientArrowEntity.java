package brirerel.ethicallysourced.aasb.common.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * An arrow that whispers while it flies (client.ClientEvents). Nothing fires it yet, and it leaves
 * nothing to pick up.
 */
public class SentientArrowEntity extends AbstractArrow {
	public SentientArrowEntity(EntityType<? extends SentientArrowEntity> type, Level level) {
		super(type, level);
	}

	@Override
	protected ItemStack m_7941_() {
		return ItemStack.f_41583_;
	}
}
