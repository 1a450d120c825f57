/*
 * A short-lived projectile that moves a fixed step each tick and, when it expires, sets off a fire
 * blast. It expires when f_19797_ passes 12, when the fluid at its block stops matching the WATER
 * flag set at spawn, when any accepted living entity within the assist box has f_20916_ at zero,
 * or on any hit. On the server, expire runs superCoolHugeFireExplosionOfUnlimitedCarnage: it burns
 * and damages living entities, destroys item entities, rewrites blocks by tag with random odds,
 * sets some blocks to f_50083_, and plays sounds and particles. When the culprit is a
 * ServerPlayer, block changes go through PlayerUtil.
 */
package brirerel.ethicallysourced.aasb.common.entity.projectile;

import java.util.Stack;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BucketPickup;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.data.tags.BlockTP;
import brirerel.ethicallysourced.aasb.init.FxInit;
import brirerel.ethicallysourced.aasb.init.NetInit;
import brirerel.ethicallysourced.aasb.init.object.EntityInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;
import brirerel.ethicallysourced.aasb.net.client.PresetParticlePacket;
import brirerel.ethicallysourced.aasb.util.EntUtil;
import brirerel.ethicallysourced.aasb.util.PlayerUtil;

public class MustangEntity extends Projectile {
	
	public MustangEntity(EntityType<? extends MustangEntity> type, Level level) { super(type, level); }
	
	private MustangEntity(Level level, double x, double y, double z, Vec3 vel) {
		super(EntityInit.ENT_MUSTANG.get(), level);
		// The medium is fixed once at spawn, from the block that holds the spawn point.
		if (level.m_6425_(BlockPos.m_274446_(new Vec3(x, y, z))).m_205070_(FluidTags.f_13131_) )f_19804_.m_135381_(WATER, true);
		m_6034_(x, y, z);
		m_20256_(vel);
	}
	public MustangEntity(Level level, Vec3 pos, Vec3 vel) { this(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, vel); }
	public MustangEntity(Level level, Entity shooter) {
		// Delegates with the shooter's x and z and m_20188_ lowered by 0.1. The velocity passed
		// here is replaced at the end of this constructor.
		this(level, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), shooter.m_20154_().m_82541_());
		m_5602_(shooter);
		// Yaw is turned 180 degrees and pitch negated, and the velocity below is derived from
		// these stored angles rather than the shooter's.
		m_19915_(shooter.m_146908_() + 180.0F, -shooter.m_146909_());
		float speedMult = 0.4F;
		// speedMult 0.4 halved gives a factor of 0.2 on every component, so no component exceeds
		// 0.2 in size.
		double mx = Mth.m_14031_(this.m_146908_() / 180.0F * (float) Math.PI) * Mth.m_14089_(this.m_146909_() / 180.0F * (float) Math.PI) * speedMult / 2.0;
		double mz = -(Mth.m_14089_(this.m_146908_() / 180.0F * (float) Math.PI) * Mth.m_14089_(this.m_146909_() / 180.0F * (float) Math.PI) * speedMult) / 2.0;
		double my = Mth.m_14031_(this.m_146909_() / 180.0F * (float) Math.PI) * speedMult / 2.0;
		m_20256_(new Vec3(mx, my, mz));
	}
	
	///////////////////////////////////////////////////
	//Entity Data
	
	private static final EntityDataAccessor<Integer> COLOR = SynchedEntityData.m_135353_(MustangEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Synced so that isWater gives the same answer to the fluid checks wherever the entity runs.
	 */
	private static final EntityDataAccessor<Boolean> WATER = SynchedEntityData.m_135353_(MustangEntity.class, EntityDataSerializers.f_135035_);
	
	@Override
	protected void m_8097_() {
		// COLOR starts at 0xff4400 and is never set elsewhere in this class, so getColor returns
		// that value.
		f_19804_.m_135372_(COLOR, 0xff4400);
		f_19804_.m_135372_(WATER, false);
	}
	
	/**
	 * Moves the projectile and expires it on timeout, in the wrong medium or on a hit.
	 */
	@Override
	public void m_8119_() {
		
		//Over lived
		if (f_19797_ > 12) {
			// Returning right after expire skips the movement and hit checks for an entity that is
			// already removed.
			expire();
			return;
		}
		
		//Right type of liquid
		@NotNull FluidState liquid = m_9236_().m_6425_(m_20183_());
		// && binds tighter than ||, so this reads (not f_76193_ and isWater) or (not f_76191_ and
		// not isWater).
		if (!liquid.m_192917_(Fluids.f_76193_) && isWater() || !liquid.m_192917_(Fluids.f_76191_) && !isWater()) {
			expire();
			return;
		}
		
		//Velocity and position
		Vec3 curVel = this.m_20184_();
		Vec3 nextVel = curVel;
		@NotNull Vec3 curPos = this.m_20182_();
		Vec3 nextPos = this.m_20182_().m_82546_(curVel);
		
		// Assist Hitbox
		{
			@NotNull AABB assistBox = AABB.m_165882_(m_20182_(), 4,4,4);
			// Uses the same filter as hits, so the shooter, blazes and entities that m_5603_
			// rejects never trigger this check.
			for (LivingEntity living : m_9236_().m_6443_(LivingEntity.class, assistBox, this::m_5603_)) {
				if (living.f_20916_ == 0) {
					expire();
					return;
				}
			}
		}
		
		//Find next position
		nextPos = curPos.m_82549_(nextVel);
		
		// Update rotation
		boolean updateVel = !nextVel.equals(curVel);
		if (updateVel) m_37283_();
		
		// Entity Hits & Block Hits
		HitResult hitRes = ProjectileUtil.m_278158_(this, this::m_5603_);
		// Any result other than MISS ends the flight here, before the position is advanced.
		if (hitRes != null && hitRes.m_6662_() != HitResult.Type.MISS) {
			expire();
			return;
		}
		
		liquid = m_9236_().m_6425_(BlockPos.m_274446_(nextPos));
		// Repeats the medium check against the block the projectile is about to enter, so it
		// bursts at the boundary.
		if (!liquid.m_192917_(Fluids.f_76193_) && isWater() || !liquid.m_192917_(Fluids.f_76191_) && !isWater()) expire();
		
		if (updateVel) m_20256_(nextVel);
		// The new position is always the current position plus the velocity, a fixed step with no
		// drag or gravity applied.
		m_146884_(curPos.m_82549_(nextVel));
		
		// The parent logic runs only after this class has moved the entity.
		super.m_8119_();
	}
	
	protected void m_37283_() {
		@NotNull Vec3 vel = this.m_20184_();
		double horizVel = vel.m_165924_();
		// Pitch comes from the vertical component against the horizontal length, and yaw from x
		// against z. The 180/π factor turns radians into degrees.
		this.m_146926_((float)(Mth.m_14136_(vel.f_82480_, horizVel) * (180D / Math.PI)));
		this.m_146922_((float)(Mth.m_14136_(vel.f_82479_, vel.f_82481_) * (180D / Math.PI)));
	}
	
	@Override
	protected boolean m_5603_(Entity entity) {
		// Each rule rejects a case in order, and super is consulted only when none applies. For
		// two players, the shooter's m_7099_ check must pass.
		if (!(entity instanceof LivingEntity ent)) return false;
		if (EntUtil.isInvincible(ent)) return false;
		if (ent.m_7306_(this.m_19749_())) return false;
		if (ent instanceof Player plrVictim && this.m_19749_() instanceof Player plrShooter && !plrShooter.m_7099_(plrVictim)) return false;
		if (ent.m_6128_() || ent instanceof Blaze) return false;
		return super.m_5603_(ent);
	}
	
	/**
	 *  @param result
	 *  Block hit, expires the projectile
	 */
	@Override
	protected void m_8060_(BlockHitResult result) {
		expire();
	}
	/**
	 * @param result
	 * Entity hit, expires the projectile
	 */
	@Override
	protected void m_5790_(EntityHitResult result) {
		expire();
	}
	
	
	
	///////////////////////////////////////////////////
	//Data accessors
	
	/**
	 * @return
	 * The color value for the projectile
	 */
	public int getColor() {
		return this.f_19804_.m_135370_(COLOR);
	}
	/**
	 * @return
	 * Whether the projectile was fired in water
	 */
	public boolean isWater() {
		return this.f_19804_.m_135370_(WATER);
	}
	
	
	
	///////////////////////////////////////////////////
	//The superCoolHugeFireExplosionOfUnlimitedCarnage
	
	/**
	 * Triggers the explosion on the server and removes the projectile
	 */
	private void expire() {
		
		// The blast runs only on a ServerLevel; removal happens on every side. The burn box is
		// built around the centre of the projectile's block with sizes 6, 6, 6.
		if (this.m_9236_() instanceof ServerLevel lvl) {
			@NotNull AABB burnArea = AABB.m_165882_(Vec3.m_82512_(m_20183_()),6,6,6);
			superCoolHugeFireExplosionOfUnlimitedCarnage(lvl, this.m_19749_(), burnArea);
		}
		
		m_146870_();
	}
	/**
	 * @param level The level
	 * @param culprit The entity that spawned the explosion
	 * @param box The total area to work inhumane careless chaos within
	 */
	public void superCoolHugeFireExplosionOfUnlimitedCarnage(@NotNull ServerLevel level, Entity culprit, AABB box) {
		RandomSource rand = level.m_213780_();
		Vec3 cent = box.m_82399_();
		BlockPos bCent = BlockPos.m_274446_(cent);
		
		/* ---------------------------------- ENTITY EFFECTS ----------------------------------
		 *
		 * Sets living entities on fire and damages them,
		 * scaled by distance to the center and exposure
		 *
		 */
		for (LivingEntity ent : level.m_45976_(LivingEntity.class, box)) {
			
			// Blazes take no burn and no damage from this blast.
			if (ent instanceof Blaze) continue; // Lava immunity
			
			//Get scale of efffect, Limit to explosion area here as that is most intuitive
			double distance = Math.sqrt(ent.m_20238_(cent)) / 8.0; // Normalize
			// The distance is scaled by 8, and only entities scoring at most 1 go on. An entity
			// exactly at the centre fails the nonzero check below and is skipped.
			if (distance <= 1) {
				
				//Distance and direction to center
				double xDiff = ent.m_20185_() - cent.m_7096_();
				double yDiff = ent.m_20186_() - cent.m_7098_();
				double   z   = ent.m_20189_() - cent.m_7094_();
				double sqrtXYZ = Math.sqrt((xDiff * xDiff) + (yDiff * yDiff) + (z * z));
				if (sqrtXYZ != 0.0D) {
					xDiff = xDiff / sqrtXYZ;
					yDiff = yDiff / sqrtXYZ;
					z = z / sqrtXYZ;
					double seenPercent = Explosion.m_46064_(cent, ent);
					
					// invDist falls to 0 at the edge and reaches 1 only at full exposure in the
					// centre.
					double invDist = (1.0D - distance) * seenPercent;
					
					ent.m_7311_(1200);
					DamageSource dmgSrc = EntityInit.dmg(EntityInit.DMG_MUSTANG, this.m_9236_(), this, this.m_19749_());
					
					// The value is cast to int and then squared. For invDist 0.5: (0.25 + 0.5) / 2
					// × 56 + 1 = 22, squared gives 484. invDist 1 gives 57, squared 3249, and
					// invDist 0 gives 1.
					float dmg = (int)((invDist * invDist + invDist) / 2.0D * 7.0D * 8.0D + 1.0D);
					dmg = (float) Math.pow(dmg, 2);
					
					//Reduce damage for fire immune or fire resistant mobs
					if (ent.m_5825_() || ent.m_21023_(MobEffects.f_19607_)){
						// The damage is divided by 10, so 484 becomes 48.4.
						dmg /= 10.0F;
					}
					
					ent.m_6469_(dmgSrc, dmg);
				}
			}
		}
		
		/* ---------------------------------- ITEM STUFF ----------------------------------
		 *
		 * Destroys item entities within range
		 *
		 */
		for (ItemEntity ent : level.m_45976_(ItemEntity.class, box)) {
			// Items skipped here survive the blast; every other item in range takes
			// Float.MAX_VALUE damage.
			if (ent.m_6128_() || ent.m_5825_()) continue;
			
			//Get scale of efffect, Limit to explosion area here as that is most intuitive
			double distance = Math.sqrt(ent.m_20238_(cent)) / 8.0; // Normalize
			if (distance <= 1) {
				
				//Distance and direction to center
				double xDiff = ent.m_20185_() - cent.m_7096_();
				double yDiff = ent.m_20186_() - cent.m_7098_();
				double   z   = ent.m_20189_() - cent.m_7094_();
				double sqrtXYZ = Math.sqrt((xDiff * xDiff) + (yDiff * yDiff) + (z * z));
				if (sqrtXYZ != 0.0D) {
					xDiff = xDiff / sqrtXYZ;
					yDiff = yDiff / sqrtXYZ;
					z = z / sqrtXYZ;
					
					DamageSource dmgSrc = EntityInit.dmg(EntityInit.DMG_MUSTANG, this.m_9236_(), this, this.m_19749_());
					ent.m_6469_(dmgSrc, Float.MAX_VALUE);
				}
			}
		}
		
		/* ---------------------------------- BLOCK ALTERATIONS ----------------------------------
		 *
		 * Calculations for the outcomes of blocks and their interactions with the explosion
		 *
		 */
		@NotNull Stack<BlockPos> vaporized = new Stack<>(); //Turned to steam water
		@NotNull Stack<BlockPos> incinerated = new Stack<>(); //Turned to ash or destroyed
		
		// The if-else chain is ordered, so each block takes only the first branch that matches. A
		// block tagged both MUSTANG_VAPORIZES and MUSTANG_MELTS never reaches the melts-only
		// branch.
		BlockPos.m_121921_(box).forEach((pos) -> {
			
			if (level.m_8055_(pos).m_204336_(BlockTags.f_273845_)) {
				if (culprit instanceof ServerPlayer plr) {
					PlayerUtil.checkedPlaceBlock(plr, pos, Blocks.f_50212_.m_49966_());
				} else level.m_46597_(pos, Blocks.f_50212_.m_49966_());
				
			} else if (level.m_6425_(pos) != Fluids.f_76191_.m_76145_()){
				FluidState fState = level.m_6425_(pos);
				
				// Water gets vapor'ed
				if (fState.m_205070_(FluidTags.f_13131_)) {
					@NotNull BlockState bState = level.m_8055_(pos);
					if (bState.m_204336_(BlockTP.MUSTANG_VAPORIZES)) {
						if (culprit instanceof ServerPlayer plr) {
							// A position is pushed only when the placement reports success, so the
							// effects below play only for blocks that actually changed.
							if (PlayerUtil.checkedPlaceBlock(plr, pos, Blocks.f_50016_.m_49966_())) vaporized.push(pos.m_7949_());
						} else if (level.m_46597_(pos, Blocks.f_50016_.m_49966_())) vaporized.push(pos.m_7949_());
						
					} else {
						Block blockType = bState.m_60734_();
						if (blockType instanceof BucketPickup block) {
							if (culprit instanceof ServerPlayer plr) {
								// A player culprit needs edit permission first. The position
								// counts as vaporized only if m_142598_ returns a non-empty stack.
								if (PlayerUtil.hasEditPermission(plr, pos) && !block.m_142598_(level,pos,bState).m_41619_()) vaporized.push(pos.m_7949_());
							} else if (!block.m_142598_(level,pos,bState).m_41619_()) vaporized.push(pos.m_7949_());
						}
					}
				}
				
				//Blocks that both melt and vaporize either melt or vanish
			} else if (level.m_8055_(pos).m_204336_(BlockTP.MUSTANG_VAPORIZES) && level.m_8055_(pos).m_204336_(BlockTP.MUSTANG_MELTS)){
				// A roll of 1 in 3 turns the block into f_49990_, unless it is f_50125_. Otherwise
				// the block becomes f_50016_ and is queued for vaporize effects.
				if (rand.m_188503_(3) == 0 && !level.m_8055_(pos).m_60713_(Blocks.f_50125_)) {
					if (culprit instanceof ServerPlayer plr) {
						PlayerUtil.checkedPlaceBlock(plr, pos, Blocks.f_49990_.m_49966_());
					} else level.m_46597_(pos, Blocks.f_49990_.m_49966_());
					
				} else if (culprit instanceof ServerPlayer plr) {
					if (PlayerUtil.checkedPlaceBlock(plr, pos, Blocks.f_50016_.m_49966_())) vaporized.push(pos.m_7949_());
				} else if (level.m_46597_(pos, Blocks.f_50016_.m_49966_())) vaporized.push(pos.m_7949_());
				
			} else if (level.m_8055_(pos).m_204336_(BlockTP.MUSTANG_MELTS)) {
				// Two rolls in three leave the block untouched; the remaining one becomes
				// f_49990_.
				if (rand.m_188503_(3) != 0) return;
				
				if (culprit instanceof ServerPlayer plr) {
					PlayerUtil.checkedPlaceBlock(plr, pos, Blocks.f_49990_.m_49966_());
				} else level.m_46597_(pos, Blocks.f_49990_.m_49966_());
				
			} else if (level.m_8055_(pos).m_204336_(BlockTP.MUSTANG_INCINERATES)){
				// Four rolls in five incinerate the block; a roll of 0 spares it.
				if (rand.m_188503_(5) == 0) return;
				boolean drop = false;
				
				if (culprit instanceof ServerPlayer plr) {
					if (PlayerUtil.checkedPlaceBlock(plr, pos, Blocks.f_50016_.m_49966_())) {
						incinerated.push(pos.m_7949_());
						drop = true;
					}
				} else if (level.m_46597_(pos, Blocks.f_50016_.m_49966_())) {
					incinerated.push(pos.m_7949_());
					drop = true;
				}
				
				//Drop ash
				if (drop) {
					ItemEntity ash = new ItemEntity(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), new ItemStack(ItemInit.ASH.get()));
					double spread = 0.4;
					// Horizontal spread is ±0.4. Vertical spread runs from 0.25 × −0.4 = −0.1 to
					// 1.5 × 0.4 = 0.6, so the ash mostly rises.
					ash.m_20334_(AASB.RNG.nextDouble(-spread, spread),AASB.RNG.nextDouble(0.25 * -spread, 1.5 * spread),AASB.RNG.nextDouble(-spread, spread) );
					level.m_7967_(ash);
				}
				
			} else if (level.m_8055_(pos).m_204336_(BlockTP.MUSTANG_LIQUEFIES)){
				// Only one roll in ten turns the block into f_49991_.
				if (rand.m_188503_(10) != 0) return;
				
				if (culprit instanceof ServerPlayer plr) {
					PlayerUtil.checkedPlaceBlock(plr, pos, Blocks.f_49991_.m_49966_());
				} else level.m_46597_(pos, Blocks.f_49991_.m_49966_());
			}
		});
		
		/* ---------------------------------- ABOVE ALTERATIONS ----------------------------------
		 *
		 * Sets fire to some of the empty blocks
		 *
		 */
		BlockPos.m_121921_(box).forEach((pos) -> {
			// This pass runs after the first, so it sees blocks as the first pass left them. A
			// quarter of the positions that pass m_46859_ get f_50083_.
			if (level.m_46859_(pos)) {
				if (rand.m_188503_(4) != 0) return;
				
				if (culprit instanceof ServerPlayer player) {
					PlayerUtil.checkedPlaceBlock(player, pos, Blocks.f_50083_.m_49966_());
				} else level.m_46597_(pos, Blocks.f_50083_.m_49966_());
			}
		});
		
		level.m_5594_(null, bCent, FxInit.SND_MUSTANG.get(), SoundSource.NEUTRAL, 3F, 1F);
		
		// The packet carries a fresh copy of the centre point.
		NetInit.toNearbyClients(new PresetParticlePacket(PresetParticlePacket.ParticlePreset.MUSTANG, new Vec3(cent.f_82479_, cent.f_82480_, cent.f_82481_)), level, cent, 256);
		
		// Sound and particle effects for the altered blocks
		while (!vaporized.empty()) {
			BlockPos bPos = vaporized.pop();
			// The difference of two equal random draws has zero mean, so the pitch varies around
			// 2.6 with a spread set by 0.8.
			level.m_5594_(null, bPos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.1F, 2.6F + (rand.m_188501_() - rand.m_188501_()) * 0.8F);
			level.m_8767_(ParticleTypes.f_123796_, bPos.m_123341_(),bPos.m_123342_(),bPos.m_123343_(), 4, 0D,0D,0D, 0.3D);
		}
		// Both stacks are emptied by popping, so the effects play in reverse order of the changes.
		while (!incinerated.empty()) {
			BlockPos bPos = incinerated.pop();
			
			level.m_5594_(null, bPos, SoundEvents.f_11874_, SoundSource.BLOCKS, 0.1F, 2.6F + (rand.m_188501_() - rand.m_188501_()) * 0.8F);
			level.m_8767_(ParticleTypes.f_123783_, bPos.m_123341_(),bPos.m_123342_(),bPos.m_123343_(), 15, 1D,1D,1D, 0D);
		}
	}
}
