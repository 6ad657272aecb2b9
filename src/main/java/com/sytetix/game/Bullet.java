/*
 * Keeps a fixed pool of projectiles in the static bullets array, and holds each bullet's state in
 * an int property array indexed by the PRO_ constants. The add overloads claim the lowest free
 * slot, fill it from arguments or a BULLET_DEF row, and mark the bullet's cell in the map's bullet
 * layer; destroy frees the slot and clears that cell. Once per tick, action advances the animation
 * and explode timer and runs attack against heroes, enemies and goods according to the flags. If
 * nothing was hit, it moves the bullet through dropAction, which bounces it once on first landing.
 * A bullet that hits something, leaves the camera box or runs out its timer switches to its die
 * animation and is freed when that animation ends.
 */
package com.sytetix.game;

import com.sytetix.jme2droid.lcdui.Graphics;

/**
 * Pooled projectiles: moves, drops, collides and damages heroes, enemies and goods.
 */
public class Bullet {

	public static final int FLAG_IN_SKY = 1;// 在天空中
	public static final int FLAG_ON_GROUND = 2;// 在地面上
	public static final int FLAG_ATTACK_HERO = 4;// 攻击英雄
	public static final int FLAG_ATTACK_ENEMY = 8;// 范围内的敌人
	public static final int FLAG_ATTACK_GOODS = 16;// 攻击道具
	/**
	 * FLAG_MIRROR works out to 32; paint reads it to decide whether to flip the frame.
	 */
	public static final int FLAG_MIRROR = FLAG_ATTACK_ENEMY * 4;// 镜象

	public static final int TYPE_BULLET = FLAG_IN_SKY | FLAG_ATTACK_ENEMY | FLAG_ATTACK_GOODS;
	public static final int TYPE_BULLET_2 = FLAG_IN_SKY | FLAG_ATTACK_HERO | FLAG_ATTACK_GOODS;
	public static final int TYPE_BULLET_3 = FLAG_IN_SKY | FLAG_ATTACK_HERO
			| FLAG_ATTACK_ENEMY | FLAG_ATTACK_GOODS;

	/**
	 * property holds one int per PRO_ index, so this must stay one more than the largest PRO_
	 * constant (16).
	 */
	private static final byte PRO_LENGTH = 17;

	public static final byte PRO_SHELL_ID = 0;
	public static final byte PRO_STATE = 1;
	public static final byte PRO_FLAG = 2;
	public static final byte PRO_ANIMATION_ID = 3;
	public static final byte PRO_ACTION_ID = 4;
	public static final byte PRO_DIE_ACTION_ID = 5;
	public static final byte PRO_X = 6;
	public static final byte PRO_Y = 7;
	public static final byte PRO_Z = 8;
	public static final byte PRO_VX = 9;
	public static final byte PRO_VY = 10;
	public static final byte PRO_VZ = 11;
	public static final byte PRO_ANGLE_A = 12;
	public static final byte PRO_ANGLE_V = 13;
	public static final byte PRO_ATK = 14;
	public static final byte PRO_IS_PHY_ATK = 15;
	public static final byte PRO_EXPLODE_TIME = 16;

	public static final byte ST_MOVE = 0;
	public static final byte ST_DIE = 1;

	private static final int G = -8;

	/**
	 * Rows are picked by bID in add(name, bID, ...). An EXPLODE_TIME of -1 means no timer, and
	 * hurtId is added to the struck object's hurt state. For example, row 3 gives action 6, die
	 * action 7, speed 12, vz 4, explode time 0, attack 20 and hurt offset 6.
	 */
	public static final byte[][] BULLET_DEF = new byte[][] {
	/* ACTION_ID，DIE_ACTION_ID，VX，VY，VZ，EXPLODE_TIME，ATK，hurtId */
			{ 0, 1, 12, 0, 0, -1, 127, 2 },
			{ 2, 3, 12, 0, 0, -1, 100, 0 },
			{ 4, 5, 12, 0, 0, -1, 0, 0 },
			{ 6, 7, 12, 0, 4, 0, 20, 6 },
			{ 8, 9, 12, 0, 0, -1, 0, 2 },
			{ 10, 11, 12, 0, 0, -1, 0, 0 },
			{ 5, 6, 12, 12, 0, 4, 16, 2 },
			{ 7, 8, 12, 0, 0, 4, 16, 2 } };

	/**
	 * Shared by all live bullets: each bID-based add overwrites it, so attack always uses the
	 * value from the most recent such add.
	 */
	public static int hurtId = 0;

	public int count = 0;

	public int[] property = new int[PRO_LENGTH];

	public short[] actionSquenceController = new short[2];

	public static Bullet[] bullets = new Bullet[dGame.MAX_NUM_BULLET];

	/**
	 * Index of the slot the next add will take; every slot below it is in use, and a value of
	 * MAX_NUM_BULLET means the pool is full.
	 */
	private static int inactiveHead = 0;

	public static int bulletCount = 0;

	static {
		// While a bullet is live its slot index is stored as PRO_SHELL_ID; -1 marks a free slot,
		// which every pool scan tests for.
		for (int i = 0; i < dGame.MAX_NUM_BULLET; i++) {
			bullets[i] = new Bullet();
			bullets[i].property[PRO_SHELL_ID] = -1;
		}
	}

	public static void destroyAll() {
		for (int i = 0; i < dGame.MAX_NUM_BULLET; i++) {
			if (bullets[i].property[PRO_SHELL_ID] >= 0) {
				bullets[i].destroy();
			}
		}
	}

	public static Bullet add(String name,int bID, boolean mirror, int x, int y, int z,
			XObject objAttack) {
		int type = 0;
		// The target set follows the shooter: enemy shots hit heroes and goods, hero shots hit
		// enemies and goods, and anything else hits all three.
		if (objAttack instanceof XEnemy) {
			type = TYPE_BULLET_2;
		} else if (objAttack instanceof XHero) {
			type = TYPE_BULLET;
		} else {
			type = TYPE_BULLET_3;
		}
		
		hurtId=BULLET_DEF[bID][7];
		// With mirror true, the flag lacks FLAG_MIRROR and vx is negated (for example -12); with
		// mirror false, FLAG_MIRROR is set and vx stays positive.
		return add(name,mirror ? type : type | FLAG_MIRROR, CGame.systemFaceAniID, BULLET_DEF[bID][0], BULLET_DEF[bID][1], x, y, z, mirror ? -BULLET_DEF[bID][2]
				: BULLET_DEF[bID][2], BULLET_DEF[bID][3], BULLET_DEF[bID][4],
				BULLET_DEF[bID][5], objAttack,BULLET_DEF[bID][6]);
	}

	private String name;

	private XObject objAttack;
	private int explodeTimer;

	public static Bullet add(String name,int flag,int animationID, int actionID,
			int dieActionID, int x, int y, int z, int vx, int vy, int vz,
			int explodeTimer, XObject objAttack,int attack) {
		// Only this overload sets attack, the physical-attack mark, mass and isFirstOnGround. A
		// bullet named "grenade" gets mass 1, which keeps dropAction applying gravity while it is
		// above ground, even with vz 0.
		Bullet b = add(name,flag,animationID,actionID,dieActionID,x,y,z,vx,vy,vz,explodeTimer, objAttack);
		if (b != null){
			b.property[PRO_ATK] = attack;
			b.property[PRO_IS_PHY_ATK] = 1;
			b.mass = 0;
			b.isFirstOnGround = false;
			// name must be non-null here, because equals is called on it.
			if(name.equals("grenade")){
				b.mass=1;
			}
		}
		return b;
	}

	private int mass;
	private boolean isFirstOnGround;
	
	public static Bullet add(String name,int flag,int animationid, int actionID,
			int dieActionID, int x, int y, int z, int vx, int vy, int vz,
			int explodeTimer, XObject objAttack) {
		// Pool full: no free slot exists, so nothing is spawned.
		if (inactiveHead == dGame.MAX_NUM_BULLET) {
			return null;
		}
		// ground bullets cannot spawn on a barrier cell
		if ((flag & Bullet.FLAG_ON_GROUND) == Bullet.FLAG_ON_GROUND) {
			if (CGame.curMap.getLayerData(Map.MAP_LAYER_BUILD, x, y) > dGame.MAP_LAYER_BUILD_NONE_DATA) {
				return null;
			}
		}
		Bullet b = bullets[inactiveHead];
		b.name=name;
		b.property[PRO_SHELL_ID] = inactiveHead;
		b.property[PRO_STATE] = Bullet.ST_MOVE;
		b.property[PRO_FLAG] = flag;
		b.property[PRO_ANIMATION_ID] = animationid;
		b.property[PRO_ACTION_ID] = actionID;
		b.property[PRO_DIE_ACTION_ID] = dieActionID;
		b.property[PRO_X] = x;
		b.property[PRO_Y] = y;
		b.setDrop(z, vx, vy, vz);
		b.property[PRO_EXPLODE_TIME] = explodeTimer;
		b.actionSquenceController = new short[2];
		b.dropTimes = 0;
		b.objAttack = objAttack;
		b.explodeTimer = explodeTimer;

		// The bullet layer stores the slot index minus 127 as a byte, so slot 0 writes -127 and
		// slot 5 writes -122; this keeps marked cells apart from the 0 that destroy writes.
		CGame.curMap.setLayerData(Map.MAP_LAYER_BULLET, b.property[PRO_X],
				b.property[PRO_Y], (byte) (b.property[PRO_SHELL_ID] - 127));
		// Moves past the claimed slot and scans for the next free one; if none is found, the loop
		// leaves inactiveHead at MAX_NUM_BULLET.
		inactiveHead++;
		for (int i = inactiveHead; i < dGame.MAX_NUM_BULLET; i++) {
			if (bullets[i].property[PRO_SHELL_ID] < 0) {
				inactiveHead = i;
				break;
			}
			inactiveHead++;
		}
		bulletCount++;
		return b;
	}

	int dropTimes, time;
	public boolean isAttack;

	public void setToDie() {
		// With no die action the slot is freed at once. Otherwise the controller is reset to
		// {0,1}, so isActionOver stays false until the die animation has played.
		if (property[PRO_DIE_ACTION_ID] == -1) {
			destroy();
		} else {
			property[PRO_ACTION_ID] = property[PRO_DIE_ACTION_ID];
			actionSquenceController[0] = 0;
			actionSquenceController[1] = 1;
			property[PRO_STATE] = ST_DIE;
		}

	}

	private void destroy() {
		// Pulling inactiveHead down to the freed slot keeps the rule that all slots below it are
		// in use.
		if (property[PRO_SHELL_ID] < inactiveHead) {
			inactiveHead = property[PRO_SHELL_ID];
			if (property[PRO_SHELL_ID] < 0) {
				System.out.println("destroy(): error!");
			}
		}
		property[PRO_SHELL_ID] = -1;
		name=null;
		objAttack = null;
		bulletCount--;
		// Clears the cell at the last stored position, which is the cell add or action last
		// marked.
		CGame.curMap.setLayerData(Map.MAP_LAYER_BULLET, property[PRO_X],
				property[PRO_Y], (byte) 0);
	}

	private boolean isActionOver() {
		return actionSquenceController[0] == 0 && actionSquenceController[1] == 0;
	}

	private void updateAnimation() {
		Animation anim = CGame.animations[property[PRO_ANIMATION_ID]];
		anim.updateActionSquenceController((short) property[PRO_ACTION_ID],
				actionSquenceController);
	}

	public void paint(Graphics g, int _x, int _y) {
		Animation anim = CGame.animations[property[PRO_ANIMATION_ID]];
		System.out.println(this.actionSquenceController[0]+","+property[PRO_ACTION_ID]);
		// The frame is drawn raised by the bullet's height z.
		anim.drawFrame(g, property[PRO_ACTION_ID],
				this.actionSquenceController[0], _x, _y - property[PRO_Z],
				(property[PRO_FLAG] & FLAG_MIRROR) == FLAG_MIRROR);
	}

	/**
	 * Resetting time makes the next dropAction restart its per-tick displacement from step 1.
	 */
	private void setDrop(int z, int vx, int vy, int vz) {
		property[PRO_Z] = z;
		property[PRO_VX] = vx;
		property[PRO_VY] = vy;
		property[PRO_VZ] = vz;
		time = 0;
	}

	/**
	 * Computes the next position into newX and newY without storing it; action commits it later.
	 * Each call raises time, so horizontal steps grow linearly: with vx 12, successive ticks move
	 * 12, 24 and 36.
	 */
	private boolean dropAction() {
		boolean landed = false;
		newX = oldX = property[PRO_X];
		newY = property[PRO_Y];
		time++;
		if (property[PRO_VX] != 0) {
			oldX=newX;
			newX += property[PRO_VX] * time;
		}
		if (property[PRO_VY] != 0) {
			newY += property[PRO_VY] * time;
		}
		// && binds tighter than ||, so z changes when vz is non-zero, or when a bullet with mass
		// is above ground. Example with vz 4 and G -8: tick 1 adds 4 - 4 = 0, and tick 2 adds 8 -
		// 16 = -8.
		if (property[PRO_VZ] != 0 || property[PRO_Z] > 0 && this.mass>0) {
			property[PRO_Z] += property[PRO_VZ] * time + (G * time * time >> 1);
			// The bullet lands when z is at or below 0, or when one more step of the same size
			// would take it there; landing zeroes z and all velocities.
			if (property[PRO_Z] <= 0
					|| property[PRO_VZ] * time + (G * time * time >> 1)
							+ property[PRO_Z] <= 0) {
				setDrop(0, 0, 0, 0);
				landed=true;
			}
		}
		return landed;
	}

	/**
	 * Returns the smallest baseInfo[8] among hurtable on-screen objects that lie within a quarter
	 * cell of this bullet's row and have baseInfo[8] in [oX, nX). It returns -1 if none is found,
	 * using 0 to mean "none found yet".
	 */
	public int getNewX(int oX,int nX){
		int shellID=0, nowX = 0;
		for (shellID = 0; shellID < CGame.pActorInScreen; ++shellID) {
			final XObject obj = CGame.objList[CGame.actorInScreen[shellID]];
			if (obj != null && !obj.checkFlag(8192)
					&& obj.canBeHurt()
					&& Math.abs(obj.baseInfo[9]- property[PRO_Y])<(CGame.curMap.getCellWidth()>>2)
					&& obj.baseInfo[8] >= oX
					&& obj.baseInfo[8] < nX) {
				if(nowX==0){
					System.out.println("nowX = 0 : " + obj.baseInfo[1]);
					nowX=obj.baseInfo[8];
				}else if(nowX>0 && obj.baseInfo[8]<nowX){
					System.out.println("nowX > 0 : " + obj.baseInfo[1]);
					nowX=obj.baseInfo[8];
				}
			}
		}
		if(nowX==0){
			nowX=-1;
		}
		return nowX;
	}
	
	int oldX,newX,newY;
	
	public static void action() {
		// Walks the slots from the top down, skipping free slots by their -1 id.
		for (int i = dGame.MAX_NUM_BULLET - 1; i >= 0; --i) {
			if (bullets[i].property[PRO_SHELL_ID] >= 0) {
				Bullet bullet = bullets[i];
				bullet.updateAnimation();
				bullet.count++;
				// A timer at -1 is idle. A timer at n calls setToDie after n+1 ticks, so an
				// explode time of 0 dies on the next tick.
				if (bullet.explodeTimer >= 0) {
					bullet.explodeTimer--;
					if (bullet.explodeTimer == -1) {
						bullet.setToDie();
					}
				}
				// A dying bullet keeps dealing damage each tick and is freed once its die
				// animation ends.
				if (bullet.property[PRO_STATE] == Bullet.ST_DIE) {
					Bullet.attack(bullet);
					if (bullet.isActionOver()) {
						bullet.destroy();
					}
				} else if (!Bullet.attack(bullet)) {
					if (bullet.dropAction()) {
						if(!bullet.isFirstOnGround){
							// first landing: bounce once
							bullet.isFirstOnGround=true;
							// Relaunches the bullet at height 30 with small velocities;
							// isFirstOnGround stops this happening a second time.
							bullet.setDrop(30, 2, 2, 3);
						}else{
							if (bullet.property[PRO_EXPLODE_TIME] == -1) {
								bullet.setToDie();
								// Skips the move step for a bullet that has just started dying.
								continue;
							} else {
								// Arms the explode timer in ticks: an explode time of 4 gives
								// 4*1000/50 = 80 ticks.
								bullet.explodeTimer = bullet.property[PRO_EXPLODE_TIME]*1000/50;
							}
						}			
					}
					// Leaving the camera box kills the bullet. Inside it, sky bullets can move
					// anywhere, while ground bullets move only onto cells without map collision.
					if (Tools.isPointInRect(bullet.newX,bullet.newY, CGame.cameraNearScreenBox)) {
						if ((bullet.property[PRO_FLAG] & Bullet.FLAG_IN_SKY) == Bullet.FLAG_IN_SKY
								|| (((bullet.property[PRO_FLAG] & Bullet.FLAG_ON_GROUND) == Bullet.FLAG_ON_GROUND) && !CGame.curMap
										.isCollision(bullet.newX, bullet.newY))) {
							// The old cell is cleared before the new one is written, so the
							// bullet's mark in the layer follows it.
							CGame.curMap.setLayerData(Map.MAP_LAYER_BULLET,
									bullet.property[PRO_X],
									bullet.property[PRO_Y], (byte) 0);
							bullet.property[PRO_X] = bullet.newX;
							bullet.property[PRO_Y] = bullet.newY;
							CGame.curMap.setLayerData(Map.MAP_LAYER_BULLET,
									bullet.property[PRO_X],
									bullet.property[PRO_Y],
									(byte) (bullet.property[PRO_SHELL_ID] - 127));
						} else {
							bullet.setToDie();
						}
					} else {
						bullet.setToDie();
					}
				} else {
					bullet.setToDie();
				}
			}
		}
	}

	public static void updateDrawPosInfo() {
		for (int i = dGame.MAX_NUM_BULLET - 1; i >= 0; --i) {
			if (bullets[i].property[PRO_SHELL_ID] >= 0) {
				Bullet bullet = bullets[i];
				// The slot index is passed so the drawer can find this bullet again.
				ObjectDrawer.insertDrawObject((short) i,
						ObjectDrawer.TYPE_BULLET, (short) bullet.property[PRO_X],
						(short) bullet.property[PRO_Y], (short) 0);
			}
		}
	}

	/**
	 * Returns true when something was hit; action then sends a moving bullet into its die state.
	 */
	private static boolean attack(Bullet bullet) {
		boolean isDestroy = false;
		// Uses box type 2 of the current frame, moved into map space at the bullet's drawn point
		// (y minus z).
		short[] attackBound = CGame.animations[bullet.property[PRO_ANIMATION_ID]]
				.getBoxesInfo((byte) 2,
						bullet.property[PRO_ACTION_ID],
						bullet.actionSquenceController[0]);
		Tools.translate2MapCoordinate(
				attackBound,
				bullet.property[PRO_X],
				(bullet.property[PRO_Y] - bullet.property[PRO_Z]));
		// Every overlapping hero within one cell width of the bullet's row is hurt, not only the
		// first.
		if ((bullet.property[PRO_FLAG] & FLAG_ATTACK_HERO) == FLAG_ATTACK_HERO) {
			for (int ii = 0; ii < CGame.heros.length; ii++) {
				short[] collisionBound = CGame.heros[ii].getCollisionBox();
				if (Math.abs(CGame.heros[ii].baseInfo[9]-bullet.property[PRO_Y])<(CGame.curMap.getCellWidth())&& Tools.isRectIntersect(attackBound, collisionBound)
						&& CGame.heros[ii].canBeHurt()) {
					if (bullet.property[PRO_VX] > 0) {
						CGame.heros[ii].for_dir = CGame.heros[ii]
								.getDirWithFace((short) 0);
					} else {
						CGame.heros[ii].for_dir = CGame.heros[ii]
								.getDirWithFace((short) 1);
					}
					CGame.heros[ii].setState((short) (XHero.ST_OBJ_STAND_HURT1+hurtId)); // 被击中
					CGame.heros[ii].hurtBy(bullet.objAttack,bullet.property[PRO_ATK]);
					isDestroy=true;
				}
			}
		}
		XObject obj1;
		if ((bullet.property[PRO_FLAG] & FLAG_ATTACK_ENEMY) == FLAG_ATTACK_ENEMY) {
			for (int shellID = 0; shellID < CGame.pActorInScreen; ++shellID) {
				obj1 = CGame.objList[CGame.actorInScreen[shellID]];
				if(!(obj1 instanceof XEnemy)){
					continue;
				}
				// Enemies are checked within two cell widths of the bullet's row, and only the
				// first enemy hit takes damage.
				int dy=obj1.baseInfo[9]- bullet.property[PRO_Y];
				if (obj1 != null
						&& !obj1.checkFlag(8192)
						&& obj1.canBeHurt()
						&& Math.abs(dy)<(CGame.curMap.getCellWidth()<<1)) {
					final short[] collisionBound = obj1.getCollisionBox();
					if (Tools.isRectIntersect(attackBound, collisionBound)) {
						if (bullet.property[PRO_VX] > 0) {
							obj1.for_dir = obj1
									.getDirWithFace((short) 1);
						} else {
							obj1.for_dir = obj1
									.getDirWithFace((short) 0);
						}
						obj1.setState((short) (XEnemy.ST_HURT + hurtId));
						// Damage comes from the shooter rather than PRO_ATK: a shooter with
						// property[8] of 50 deals -50*2/5 = -20.
						obj1.hurtBy(bullet.objAttack,
								-bullet.objAttack.property[8]*2/5);
						isDestroy=true;
						break;
					}
				}
			}
		}
		// Goods use a half-cell row window. Only XDestructible and XDinosuar objects take PRO_ATK
		// damage, and the first one hit returns true at once.
		if ((bullet.property[PRO_FLAG] & FLAG_ATTACK_GOODS) == FLAG_ATTACK_GOODS) {
			for (int shellID = 0; shellID < CGame.pActorInScreen; ++shellID) {
				final XObject obj = CGame.objList[CGame.actorInScreen[shellID]];
				if (obj != null
						&& !obj.checkFlag(8192)
						&& obj.canBeHurt()
						&& Math.abs(obj.baseInfo[9]- bullet.property[PRO_Y])<(CGame.curMap.getCellWidth()>>1)) {
					final short[] collisionBound = obj.getCollisionBox();
					if (Tools.isRectIntersect(attackBound, collisionBound)) {
						if (obj instanceof XDestructible) {
							if (bullet.property[PRO_VX] > 0) {
								obj.for_dir = obj.getDirWithFace((short) 1);
							} else {
								obj.for_dir = obj.getDirWithFace((short) 0);
							}
							obj.hurtBy(bullet.objAttack, bullet.property[PRO_ATK]);
							return true;
						} else if (obj instanceof XDinosuar) {
							if (bullet.property[PRO_VX] > 0) {
								obj.for_dir = obj
										.getDirWithFace((short) 1);
							} else {
								obj.for_dir = obj.getDirWithFace((short) 0);
							}
							obj.hurtBy(bullet.objAttack,
									bullet.property[PRO_ATK]);
							return true;
						}
					}
				}
			}
		}
		return isDestroy;
	}

	public boolean isKeyFrame(int animationID, int acionID) {
		boolean isAF = CGame.animations[animationID].isAttackFrame(
				acionID, this.actionSquenceController[0]);
		// True only on an attack frame while controller slot 1 is 0.
		return actionSquenceController[1] == 0 && isAF;
	}
}
