// Stand-in for Minecraft 1.20.1: something in a level, with a UUID, a position, a motion, a rotation, synched data
// and fire; the level ticks it until it is discarded.
package net.minecraft.world.entity;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.fluids.FluidType;

public abstract class Entity extends CapabilityProvider<Entity> {
	private final UUID uuid = UUID.randomUUID();
	@Nullable
	private final EntityType<?> type;
	private final Level level;
	protected double x, y, z;
	protected float xRot, yRot;
	private Vec3 deltaMovement = Vec3.f_82478_;
	private int remainingFireTicks;
	private boolean removed;
	/** tickCount: raised by the level before each tick */
	public int f_19797_;
	/** entityData */
	protected final SynchedEntityData f_19804_;

	protected Entity(@Nullable EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.f_19804_ = new SynchedEntityData(this);
		m_8097_();
	}

	protected Entity(Level level) {
		this(null, level);
	}

	/** defineSynchedData */
	protected void m_8097_() {
	}

	/** tick: burning counts down */
	public void m_8119_() {
		if (remainingFireTicks > 0) remainingFireTicks--;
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

	/** setPos(Vec3) */
	public void m_146884_(Vec3 pos) {
		m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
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

	/** getDeltaMovement */
	public Vec3 m_20184_() {
		return deltaMovement;
	}

	/** setDeltaMovement */
	public void m_20256_(Vec3 motion) {
		deltaMovement = motion;
	}

	/** setDeltaMovement(x, y, z) */
	public void m_20334_(double x, double y, double z) {
		m_20256_(new Vec3(x, y, z));
	}

	/** getBoundingBox: the type's size, standing on the position; a point for an entity without a type */
	public AABB m_20191_() {
		double w = type == null ? 0 : type.m_20678_() / 2.0, h = type == null ? 0 : type.m_20679_();
		return new AABB(x - w, y, z - w, x + w, y + h, z + w);
	}

	/** distanceToSqr */
	public double m_20238_(Vec3 to) {
		double dx = x - to.f_82479_, dy = y - to.f_82480_, dz = z - to.f_82481_;
		return dx * dx + dy * dy + dz * dz;
	}

	/** onGround: standing on the top of a block that has a collision shape */
	public boolean m_20096_() {
		BlockPos below = BlockPos.m_274446_(new Vec3(x, y - 0.01, z));
		BlockState state = level.m_8055_(below);
		return y - Math.floor(y) < 1.0E-4 && !state.m_60812_(level, below).m_83281_();
	}

	/** Forge: whether the fluid in the block at the eyes is of the type */
	public boolean isEyeInFluidType(FluidType fluidType) {
		return level.m_6425_(BlockPos.m_274446_(m_146892_())).m_76152_().getFluidType() == fluidType;
	}

	/** getEyeHeight */
	public float m_20192_() {
		return 0;
	}

	/** getEyeY */
	public double m_20188_() {
		return y + m_20192_();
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

	/** setRot */
	protected void m_19915_(float yRot, float xRot) {
		m_146922_(yRot % 360.0F);
		m_146926_(xRot % 360.0F);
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

	/** getSoundSource */
	public SoundSource m_5720_() {
		return SoundSource.NEUTRAL;
	}

	/** gameEvent: no listeners here */
	public void m_146850_(GameEvent event) {
	}

	/** is: whether other is this same entity (a part answers for its parent; there are none here) */
	public boolean m_7306_(@Nullable Entity other) {
		return other == this;
	}

	/** hurt: a plain entity takes no damage */
	public boolean m_6469_(DamageSource source, float amount) {
		return false;
	}

	/** isOnFire */
	public boolean m_6060_() {
		return !m_5825_() && remainingFireTicks > 0;
	}

	/** setRemainingFireTicks */
	public void m_7311_(int ticks) {
		remainingFireTicks = ticks;
	}

	/** fireImmune: no fire-immune kind of entity is made here */
	public boolean m_5825_() {
		return false;
	}

	/** ignoreExplosion */
	public boolean m_6128_() {
		return false;
	}

	/** isSpectator */
	public boolean m_5833_() {
		return false;
	}

	/** isInvulnerable: nothing is made invulnerable here */
	public boolean m_20147_() {
		return false;
	}

	/** discard: the level drops it after this tick */
	public void m_146870_() {
		removed = true;
	}

	/** isRemoved */
	public boolean m_213877_() {
		return removed;
	}

	/** spawnAtLocation: drops the stack where this entity stands */
	public ItemEntity m_19983_(ItemStack stack) {
		if (stack.m_41619_() || level.f_46443_) return null;
		ItemEntity drop = new ItemEntity(level, x, y, z, stack);
		level.m_7967_(drop);
		return drop;
	}
}
