// Stand-in for Minecraft 1.20.1: something in a level, with a UUID, a position and a rotation.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
	private final UUID uuid = UUID.randomUUID();
	private final Level level;
	protected double x, y, z;
	protected float xRot, yRot;

	protected Entity(Level level) {
		this.level = level;
	}

	/** getUUID */
	public UUID m_20148_() {
		return uuid;
	}

	/** level */
	public Level m_9236_() {
		return level;
	}

	private boolean shiftKeyDown;

	/** isShiftKeyDown */
	public boolean m_6144_() {
		return shiftKeyDown;
	}

	/** setShiftKeyDown */
	public void m_20260_(boolean down) {
		shiftKeyDown = down;
	}

	/** setPos */
	public void m_6034_(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** getX */
	public double m_20185_() {
		return x;
	}

	/** getY */
	public double m_20186_() {
		return y;
	}

	/** getZ */
	public double m_20189_() {
		return z;
	}

	/** position */
	public Vec3 m_20182_() {
		return new Vec3(x, y, z);
	}

	/** blockPosition */
	public BlockPos m_20183_() {
		return BlockPos.m_274446_(m_20182_());
	}

	/** getEyeHeight */
	public float m_20192_() {
		return 0;
	}

	/** getEyePosition */
	public Vec3 m_146892_() {
		return new Vec3(x, y + m_20192_(), z);
	}

	/** getXRot: pitch, down positive */
	public float m_146909_() {
		return xRot;
	}

	/** getYRot: yaw, 0 looks south */
	public float m_146908_() {
		return yRot;
	}

	/** setXRot */
	public void m_146926_(float xRot) {
		this.xRot = xRot;
	}

	/** setYRot */
	public void m_146922_(float yRot) {
		this.yRot = yRot;
	}

	/** getLookAngle */
	public Vec3 m_20154_() {
		double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	/** getDirection: the horizontal direction looked in */
	public Direction m_6350_() {
		Vec3 look = m_20154_();
		return Math.abs(look.f_82479_) > Math.abs(look.f_82481_) ? (look.f_82479_ > 0 ? Direction.EAST : Direction.WEST)
				: (look.f_82481_ > 0 ? Direction.SOUTH : Direction.NORTH);
	}

	/** spawnAtLocation: drops the stack where this entity stands */
	public ItemEntity m_19983_(ItemStack stack) {
		if (stack.m_41619_() || level.f_46443_) return null;
		ItemEntity drop = new ItemEntity(level, x, y, z, stack);
		level.m_7967_(drop);
		return drop;
	}
}
