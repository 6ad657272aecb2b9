/*
 * Drives the player hero. Once per frame, action() reads key input into an order code, updates
 * facing, and dispatches on the state held in baseInfo[3] to a doXxx handler, which moves, attacks
 * or calls setState to switch state. setState is the single gate for transitions: it refuses to
 * leave an unfinished skill, charges MP through deleteMP, remaps states while the static jeep flag
 * is on, resets per-state fields, then picks the animation with setAction and the speed from that
 * action. Animation queries such as key frames, boxes and velocities go to the jeep animation
 * first, then the weapon's animation, then the inherited XObject logic. Damage goes out through
 * hurtEnemyS and hurtMidObject on attack frames and comes in through hurtBy and hurt, both scaled
 * by four buff timers. Several fields are static and so shared by every hero instance: the jeep
 * flag, score, lives, invincibility countdown and selection mode.
 */
package com.sytetix.game;

import com.sytetix.game.rms.Record;
import com.sytetix.jme2droid.lcdui.Graphics;

import java.util.Random;
import java.util.Vector;

/**
 * State lives in inherited arrays. baseInfo[3] is the state code, [6] the animation id, [7] the
 * action id, [8]/[9] the map x/y, [15] the move direction and [16] the facing (0 left, 1 right,
 * drawn mirrored when 1). property[2] is speed, [4]/[5] HP and max HP, [6]/[7] MP and max MP, and
 * [8] the attack value. Direction codes run 0 left, 1 right, 2 up, 3 down, 4 up-left, 5 up-right,
 * 6 down-left, 7 down-right, as updataFaceAndForDir assigns them.
 */
public class XHero extends XObject {
	/**
	 * Order codes that getActionType writes into order each frame and the doXxx handlers read.
	 * Codes 1 to 8 are walks and 9 to 16 are runs in the same eight directions.
	 */
	public static final int ORDER_STAND = 0;

	public static final int ORDER_MOVE_UP = 1;

	public static final int ORDER_MOVE_DOWN = 2;

	public static final int ORDER_MOVE_LEFT = 3;

	public static final int ORDER_MOVE_RIGHT = 4;

	public static final int ORDER_MOVE_UP_LEFT = 5;

	public static final int ORDER_MOVE_UP_RIGHT = 6;

	public static final int ORDER_MOVE_DOWN_LEFT = 7;

	public static final int ORDER_MOVE_DOWN_RIGHT = 8;

	public static final int ORDER_RUN_UP = 9;

	public static final int ORDER_RUN_DOWN = 10;

	public static final int ORDER_RUN_LEFT = 11;

	public static final int ORDER_RUN_RIGHT = 12;

	public static final int ORDER_RUN_UP_LEFT = 13;

	public static final int ORDER_RUN_UP_RIGHT = 14;

	public static final int ORDER_RUN_DOWN_LEFT = 15;

	public static final int ORDER_RUN_DOWN_RIGHT = 16;

	public static final int ORDER_JUMP = 17;

	public static final int ORDER_ATTACK = 18;

	public static final int ORDER_SKILL1 = 19;

	public static final int ORDER_SKILL2 = 20;

	public static final int ORDER_SKILL3 = 21;

	public static final int ORDER_SKILL4 = 22;

	public static final int ORDER_UP_ATTACK = 23;

	public static final int ORDER_DOWN_ATTACK = 24;

	public static final int ORDER_LEFT_ATTACK = 25;

	public static final int ORDER_RIGHT_ATTACK = 26;

	/**
	 * Handled by action() before the state switch: opens equipment selection mode.
	 */
	public static final int ORDER_CHANGE = 27;

	/**
	 * Handled by action() before the state switch: mounts or dismounts through the horse animation
	 * table.
	 */
	public static final int ORDER_UP_DOWN_HORSE = 28;

	public static final int ORDER_SKILL002 = 29;

	public static final int ORDER_SKILL003 = 30;

	/**
	 * State codes kept in baseInfo[3]. setAction uses each value as a row index into
	 * ACTION_ID_MAP, so adding a state needs a matching non-empty row there.
	 */
	public static final byte ST_OBJ_STAND = 0;

	public static final byte ST_OBJ_MOVE = 1;

	public static final byte ST_OBJ_RUN = 2;

	public static final byte ST_OBJ_JUMP = 3;

	public static final byte ST_OBJ_RUN_JUMP = 4;

	public static final byte ST_OBJ_STAND_ATTACK1 = 5;

	public static final byte ST_OBJ_STAND_ATTACK2 = 6;

	public static final byte ST_OBJ_STAND_ATTACK3 = 7;

	public static final byte ST_OBJ_STAND_JUMP_ATTACK = 8;

	public static final byte ST_OBJ_RUN_STAND_ATTACK = 9;

	public static final byte ST_OBJ_RUN_JUMP_ATTACK = 10;

	public static final byte ST_OBJ_SKILL1 = 11;

	public static final byte ST_OBJ_SKILL2 = 12;

	public static final byte ST_OBJ_SKILL3 = 13;

	public static final byte ST_OBJ_GRASP = 14;

	public static final byte ST_OBJ_GRASP_ATTACK1 = 15;

	public static final byte ST_OBJ_GRASP_ATTACK2 = 16;

	public static final byte ST_OBJ_GRASP_ATTACK3 = 17;

	public static final byte ST_OBJ_CHUCK = 18;

	public static final byte ST_OBJ_COLLECT = 19;

	public static final byte ST_OBJ_WIN = 20;

	public static final byte ST_OBJ_REST = 21;

	public static final byte ST_OBJ_RISE = 22;

	public static final byte ST_OBJ_STAND_HURT1 = 23;

	public static final byte ST_OBJ_STAND_HURT2 = 24;

	public static final byte ST_OBJ_ARI_HURT1 = 27;

	public static final byte ST_OBJ_ARI_HURT2 = 25;

	public static final byte ST_OBJ_STAND_HURT3 = 26;

	public static final byte ST_OBJ_FIRE_HURT = 29;

	public static final byte ST_OBJ_GRASPED = 28;

	public static final byte ST_OBJ_DIE1 = 33;

	public static final byte ST_OBJ_DIE2 = 34;

	public static final byte ST_OBJ_MIJI = 36;

	public static final byte ST_OBJ_DRIVE = 37;

	public static final byte ST_OBJ_FUHUO = 38;

	public static final byte ST_OBJ_CHANGE = 39;

	public static final byte ST_OBJ_UP_HORSE = 40;

	public static final byte ST_OBJ_DOWN_HORSE = 41;

	public static final byte ST_OBJ_SKILL4 = 42;

	public static final byte ST_OBJ_SKILL002 = 43;

	/**
	 * action() dispatches this state to doSkill4. deleteMP charges it like SKILL1 and uses
	 * cooldown slot 3 for it.
	 */
	public static final byte ST_OBJ_SKILL003 = 44;

	/**
	 * Static, so it applies to every hero. While true, every animation query goes to anim_jeep,
	 * setState forces the state into RUN, RUN_STAND_ATTACK or STAND_HURT1, and setFace pins the
	 * facing to 1.
	 */
	private static boolean bDriveJeep;

	private static Animation anim_jeep;

	private static boolean bRideHorse;

	private static Animation anim_horse;

	/**
	 * Chooses the jeep's fallback state in setState and doStandHurt: RUN_STAND_ATTACK when true,
	 * RUN when false.
	 */
	public static boolean bRunAndFire;

	/**
	 * Set by updataFaceAndForDir when the ordered direction is the exact opposite of the current
	 * move direction. doMove and doRun then drop to STAND for that frame instead of moving.
	 */
	private boolean haveAthwart;

	/**
	 * Combo step, 0 to 2, of the stand attack now playing. setState sets it from the chosen
	 * STAND_ATTACK state and clears it when the state being left is STAND; doStandAttack advances
	 * it.
	 */
	private int attackId;

	public static int time;

	// indexed by state, gives the animation action id
	public static final short[][] ACTION_ID_MAP = {
			{ 0 }, { 1 }, { 2 }, { 3 }, { 4 }, { 5 }, { 6 }, { 7 }, { 8 },
			{ 9 }, { 10 }, { 11 }, { 12 }, { 13 }, { 14 }, { 15 }, { 16 },
			{ 17 }, { 18 }, { 19 }, { 20 }, { 21 }, { 22 }, { 23 }, { 24 },
			{ 27 }, {}, {}, {}, { 31 }, {}, {}, {}, { 34 }, { 34 }, {},
			{ 20 }, { 36 }, { 37 }, { 38 }, { 39 }, { 40 }, { 64 }, { 64 },
			{ 65 } };

	/**
	 * Wall-clock milliseconds of the last hit that counted toward the combo. action() ends the
	 * combo once more than 1000 ms have passed since then.
	 */
	public long time_lastAttack;

	/**
	 * Combo counter, raised once per enemy hit in hurtEnemyS except while driving the jeep. Its
	 * best value is saved to the record when it resets.
	 */
	public int seriesAttack;

	/**
	 * When non-null, animation queries, painting and attack frames use the weapon's animation at
	 * action id baseInfo[7] plus weapon.getActionIDBase() instead of the hero's own.
	 */
	public Goods weapon;
	
	public static int dieNumber = 0;
	/**
	 * Count of MEEDBASE score thresholds already announced. action() posts message 1 when point
	 * reaches the next one; with MEEDBASE 60000 the second notice comes at 120000.
	 */
	public static int meedIndex = 0;
	/**
	 * Invincibility countdown, -1 when off. setState sets it to 40 on WIN, DIE1 and DIE2, and
	 * action() decrements it while it is at least 0, so it ends at -1. While it is positive
	 * canBeHurt is false, and paint draws the body only on even values, which makes the hero
	 * blink.
	 */
	public static int wudiTime=-1;
	/**
	 * True while the player is picking an equipment set. action() then routes left, right and
	 * attack to preChange, nextChange and upChange instead of the state handlers; any setState
	 * clears it.
	 */
	public static boolean isSele=false;
	public final int MEEDBASE=60000;
	/**
	 * Frames since the last hit, plus HURTBASETIME per hit. See action() and hurtEnemyS for how it
	 * becomes a hit streak.
	 */
	public int hurtNumber=0;
	/**
	 * A hit must land within 19 frames of the previous one to extend the streak kept in
	 * hurtNumber.
	 */
	public final int HURTBASETIME=20;
	public final int SHOW_HURTNUMBER_BASE=2;
	/**
	 * Static lives counter. doDie spends one per completed death animation and revives the hero
	 * while any remain.
	 */
	public static int myHeroLives = 1;
	
	/**
	 * Shared generator for skill bullet placement. Math.abs(r.nextInt() % m) below yields a value
	 * from 0 to m - 1.
	 */
	public static Random r = new Random();

	/**
	 * Order chosen for the current frame. getActionType rewrites it, but frames where action()
	 * skips that call keep the previous value.
	 */
	private int order;

	byte dirAuto;

	/**
	 * Cleared at the start of each skill handler call and set again only when the animation has
	 * finished. setState ignores every request made from a skill state while it is false.
	 */
	public boolean isOver = true;

	/** The two columns that waves 1 and 2 of doSkill2/doSkill3 picked; waves 3 and 4 fill the rest. */
	private int[] rValue1 = new int[] { 1, 2 }, rValue2 = new int[] { 1, 2 };
	

	public XHero() {
		this.haveAthwart = false;
		this.attackId = 0;
		hurtNumber=0;
	}

	/**
	 * Routed by mode: jeep animation, else the weapon animation at the offset action id, else
	 * XObject. In the first two cases it is true only when frame asc[0] is an attack frame and
	 * asc[1] is 0.
	 */
	public boolean isKeyFrame() {
		boolean result;
		if (XHero.bDriveJeep) {
			final boolean isAF = XHero.anim_jeep
					.isAttackFrame(this.baseInfo[7], this.asc[0]);
			result = this.asc[1] == 0 && isAF;
		} else if (this.weapon != null) {
			final boolean isAF = CGame.animations[this.weapon.baseInfo[6]].isAttackFrame(
					this.baseInfo[7] + this.weapon.getActionIDBase(),
					this.asc[0]);
			result = this.asc[1] == 0 && isAF;
		} else {
			result = super.isKeyFrame();
		}
		return result;
	}

	/**
	 * Reads the frame's reserve value from the same source as isKeyFrame and stores it with setRes
	 * even when it returns false, so doSkill2 and doSkill3 call it just for that side effect. True
	 * for reserves 1 to 7 with asc[1] at 0.
	 */
	public boolean isAttackFrame() {
		boolean result;
		if (XHero.bDriveJeep) {
			final int res = XHero.anim_jeep.getAttackFrameReserve(
					this.baseInfo[7], this.asc[0]);
			this.setRes(res);

			result = this.asc[1] == 0 && res > 0 && res < 8;
		} else if (this.weapon != null) {
			final int res2 = CGame.animations[this.weapon.baseInfo[6]]
					.getAttackFrameReserve(this.baseInfo[7]
							+ this.weapon.getActionIDBase(), this.asc[0]);
			this.setRes(res2);

			result = this.asc[1] == 0 && res2 > 0 && res2 < 8;
		} else {
			result = super.isAttackFrame();
		}
		return result;
	}

	/**
	 * Same three-way routing as isKeyFrame, passing the action id and current frame to the chosen
	 * source.
	 */
	public int getAttackFrameMoveDistance() {
		return XHero.bDriveJeep ? XHero.anim_jeep.getAttackFrameMoveDistance(
				this.baseInfo[7], this.asc[0])
				: this.weapon != null ? CGame.animations[this.weapon.baseInfo[6]]
						.getAttackFrameMoveDistance(this.baseInfo[7]
								+ this.weapon.getActionIDBase(), this.asc[0])
						: super.getAttackFrameMoveDistance();
	}

	/**
	 * Box type 2 is read from the jeep or weapon animation. When facing is 1, entries 0 and 2 are
	 * mirrored about the hero, so 10 and 40 become -40 and -10; only a box whose entries 0 and 2
	 * are both 0 skips this. The box is then moved into map coordinates at baseInfo[8],
	 * baseInfo[9].
	 */
	public short[] getAttackBox() {
		short[] boxesInfo;
		if (XHero.bDriveJeep) {
			boxesInfo = XHero.anim_jeep.getBoxesInfo((byte) 2,
					this.baseInfo[7], this.asc[0]);
			if ((boxesInfo[0] != 0 || boxesInfo[0] != boxesInfo[2])
					&& this.baseInfo[16] == 1) {
				final int temp = boxesInfo[0];
				boxesInfo[0] = (short) -boxesInfo[2];
				boxesInfo[2] = (short) -temp;
			}
			Tools.translate2MapCoordinate(boxesInfo, this.baseInfo[8],
					this.baseInfo[9]);
		} else if (this.weapon != null) {
			boxesInfo = CGame.animations[this.weapon.baseInfo[6]].getBoxesInfo(
					(byte) 2, this.baseInfo[7]
							+ this.weapon.getActionIDBase(), this.asc[0]);
			if ((boxesInfo[0] != 0 || boxesInfo[0] != boxesInfo[2])
					&& this.baseInfo[16] == 1) {
				final int temp = boxesInfo[0];
				boxesInfo[0] = (short) -boxesInfo[2];
				boxesInfo[2] = (short) -temp;
			}
			Tools.translate2MapCoordinate(boxesInfo, this.baseInfo[8],
					this.baseInfo[9]);
		} else {
			boxesInfo = super.getAttackBox();
		}
		return boxesInfo;
	}

	/**
	 * Same as getAttackBox but with box type 1. Attack code elsewhere intersects this box with the
	 * attacker's attack box.
	 */
	public short[] getCollisionBox() {
		short[] boxesInfo;
		if (XHero.bDriveJeep) {
			boxesInfo = XHero.anim_jeep.getBoxesInfo((byte) 1,
					this.baseInfo[7], this.asc[0]);
			if ((boxesInfo[0] != 0 || boxesInfo[0] != boxesInfo[2])
					&& this.baseInfo[16] == 1) {
				final int temp = boxesInfo[0];
				boxesInfo[0] = (short) -boxesInfo[2];
				boxesInfo[2] = (short) -temp;
			}
			Tools.translate2MapCoordinate(boxesInfo, this.baseInfo[8],
					this.baseInfo[9]);
		} else if (this.weapon != null) {
			boxesInfo = CGame.animations[this.weapon.baseInfo[6]].getBoxesInfo(
					(byte) 1, this.baseInfo[7]
							+ this.weapon.getActionIDBase(), this.asc[0]);
			if ((boxesInfo[0] != 0 || boxesInfo[0] != boxesInfo[2])
					&& this.baseInfo[16] == 1) {
				final int temp = boxesInfo[0];
				boxesInfo[0] = (short) -boxesInfo[2];
				boxesInfo[2] = (short) -temp;
			}
			Tools.translate2MapCoordinate(boxesInfo, this.baseInfo[8],
					this.baseInfo[9]);
		} else {
			boxesInfo = super.getCollisionBox();
		}
		return boxesInfo;
	}

	/**
	 * Advances the action sequence controller asc. The weapon branch skips the update when the
	 * animation id is not positive, the action id is negative or the animation slot is null; the
	 * jeep and inherited branches have no such check.
	 */
	public void updateAnimation() {
		if (XHero.bDriveJeep) {
			XHero.anim_jeep.updateActionSquenceController(this.baseInfo[7],
					this.asc);
		} else if (this.weapon != null) {
			final short animationID = this.weapon.baseInfo[6];
			final short actionID = (short) (this.baseInfo[7] + this.weapon
					.getActionIDBase());
			if (animationID > 0 && actionID >= 0) {
				final Animation anim = CGame.animations[animationID];
				if (anim != null) {
					anim.updateActionSquenceController(actionID, this.asc);
				}
			}
		} else {
			super.updateAnimation();
		}
	}

	/**
	 * Routed like the other queries. setState stores this value in property[2] as the hero's speed
	 * for the new state.
	 */
	public int getActionVX() {
		int actionVX;
		if (XHero.bDriveJeep) {
			actionVX = XHero.anim_jeep.getActionVX(this.baseInfo[7]);
		} else if (this.weapon != null) {
			actionVX = CGame.animations[this.weapon.baseInfo[6]]
					.getActionVX(this.baseInfo[7]
							+ this.weapon.getActionIDBase());
		} else {
			actionVX = super.getActionVX();
		}
		return actionVX;
	}

	public int getActionVY() {
		int actionVY;
		if (XHero.bDriveJeep) {
			actionVY = XHero.anim_jeep.getActionVY(this.baseInfo[7]);
		} else if (this.weapon != null) {
			actionVY = CGame.animations[this.weapon.baseInfo[6]]
					.getActionVY(this.baseInfo[7]
							+ this.weapon.getActionIDBase());
		} else {
			actionVY = super.getActionVY();
		}
		return actionVY;
	}

	/**
	 * Unlike getActionVX, the jeep and weapon values are negated when facing is 1, so 3 becomes
	 * -3. The inherited path's value is returned as is.
	 */
	public int getActionAX() {
		int actionAX;
		if (XHero.bDriveJeep) {
			actionAX = XHero.anim_jeep.getActionAX(this.baseInfo[7]);
			if (this.baseInfo[16] == 1) {
				actionAX = -actionAX;
			}
		} else if (this.weapon != null) {
			actionAX = CGame.animations[this.weapon.baseInfo[6]]
					.getActionAX(this.baseInfo[7]
							+ this.weapon.getActionIDBase());
			if (this.baseInfo[16] == 1) {
				actionAX = -actionAX;
			}
		} else {
			actionAX = super.getActionAX();
		}
		return actionAX;
	}

	public int getActionAY() {
		int actionAY;
		if (XHero.bDriveJeep) {
			actionAY = XHero.anim_jeep.getActionAY(this.baseInfo[7]);
		} else if (this.weapon != null) {
			actionAY = CGame.animations[this.weapon.baseInfo[6]]
					.getActionAY(this.baseInfo[7]
							+ this.weapon.getActionIDBase());
		} else {
			actionAY = super.getActionAY();
		}
		return actionAY;
	}

	/**
	 * Hurt id of the current attack frame. hurtEnemyS and doGraspAttack add 13 to it to pick the
	 * victim's state. On frames with id 10, doStandAttack, doRunStandAttack, doSkill1 and doSkill4
	 * skip their damage call. The plain branch reads the hero's own animation at baseInfo[6].
	 */
	public final int getAttackFrameHurtID() {
		int id;
		if (XHero.bDriveJeep) {
			id = XHero.anim_jeep.getAttackFrameHurtID(this.baseInfo[7],
					this.asc[0]);
		} else if (this.weapon != null) {
			id = CGame.animations[this.weapon.baseInfo[6]]
					.getAttackFrameHurtID(this.baseInfo[7]
							+ this.weapon.getActionIDBase(), this.asc[0]);
		} else {
			id = CGame.animations[this.baseInfo[6]].getAttackFrameHurtID(
					this.baseInfo[7], this.asc[0]);
		}
		return id;
	}

	/**
	 * Resets the hero for a new run: a fresh property array of PRO_LENGTH, facing and direction
	 * copied from baseInfo, attack from baseInfo[22], and HP, max HP, MP and max MP all set to
	 * 1000. It also resets the static score, invincibility and medal counter, which every hero
	 * shares.
	 */
	public void initProperty() {
		meedIndex=0;
		this.property = new short[PRO_LENGTH];
		this.for_dir = this.baseInfo[15];
		this.nextFace = this.baseInfo[16];
		this.property[8] = this.baseInfo[22];
		this.property[5] = 1000;
		this.property[4] = 1000;
		this.property[7] = 1000;
		this.property[6] = 1000;
		this.property[PRO_OBJ_ISDRIVE] = this.baseInfo[24];
        point=0;
        wudiTime=-1;
        seleIndex=0;
        changeIndex=0;
        isUp=false;
        // Nine identical cartoon slots are registered. action(), setState and paint address slot 8
        // for the water effect, so at least nine must exist.
        this.addCartoonControl(CGame.systemFaceAniID, (short)31, 770, 35, 0, 0, false, 0, 100);
		this.addCartoonControl(CGame.systemFaceAniID, (short)31, 770, 35, 0, 0, false, 0, 100);
		this.addCartoonControl(CGame.systemFaceAniID, (short)31, 770, 35, 0, 0, false, 0, 100);
		this.addCartoonControl(CGame.systemFaceAniID, (short)31, 770, 35, 0, 0, false, 0, 100);
		this.addCartoonControl(CGame.systemFaceAniID, (short)31, 770, 35, 0, 0, false, 0, 100);
		this.addCartoonControl(CGame.systemFaceAniID, (short)31, 770, 35, 0, 0, false, 0, 100);
		this.addCartoonControl(CGame.systemFaceAniID, (short)31, 770, 35, 0, 0, false, 0, 100);
		this.addCartoonControl(CGame.systemFaceAniID, (short)31, 770, 35, 0, 0, false, 0, 100);
		this.addCartoonControl(CGame.systemFaceAniID, (short)31, 770, 35, 0, 0, false, 0, 100);
		
		// A hero created while the jeep is on starts in RUN, the jeep's base state.
		if (XHero.bDriveJeep) {
			this.setState(XHero.ST_OBJ_RUN);
		}
	}

	/**
	 * Picks the animation action for the new state. In jeep mode only four states map to actions,
	 * and any other state keeps its current action.
	 */
	public void setAction() {
		if (XHero.bDriveJeep) {
			switch (this.baseInfo[3]) {
			case ST_OBJ_STAND:
				this.setAnimationAction((short) 1);
				break;
			case ST_OBJ_RUN:
				this.setAnimationAction((short) 1);
				break;
			case ST_OBJ_RUN_STAND_ATTACK:
				this.setAnimationAction((short) 2);
				break;
			case ST_OBJ_STAND_HURT1:
				this.setAnimationAction((short) 3);
				break;
			}
		} else if (this.baseInfo[3] != 100) {
			// ACTION_ID_MAP has rows for states 0 to 44. The rows for 26, 27, 28, 30, 31, 32 and
			// 35 are empty, so those states must not reach this line. State 100 keeps its current
			// action.
			super.setAnimationAction(XHero.ACTION_ID_MAP[this.baseInfo[3]][0]);
		}
	}

	/**
	 * Per-frame update, run in this order: MP regeneration, death check, cooldown and
	 * invincibility ticks, combo timeout, input and facing, hit-streak tracking, then either the
	 * medal notice or the change, horse and selection logic followed by the state handler. It
	 * always returns false.
	 */
	public boolean action() {		
		// MP 值的恢复
		if (CGame.curHero.baseInfo[3] != ST_OBJ_SKILL002
				&& CGame.curHero.baseInfo[3] != ST_OBJ_SKILL002
				&& CGame.curHero.baseInfo[3] != ST_OBJ_SKILL1
				&& CGame.curHero.baseInfo[3] != ST_OBJ_SKILL4) {
			this.recoverMP();
		}

		// HP值判断
		if (this.property[4] <= 0 && baseInfo[3] != ST_OBJ_DIE1) {
			this.setState(ST_OBJ_DIE1);
			this.setFlag(16384);
		}
		// Each skill cooldown set by deleteMP counts down by one per frame and stops at 0.
		for (int i = 0; i < CGame.curCollTime.length; ++i) {
			if (CGame.curCollTime[i] > 0) {
				--CGame.curCollTime[i];
			}
		}
		if (CGame.curInvincableTime > 0) {
			--CGame.curInvincableTime;
		}

		/** 连击超过1秒时间，清空连击 */
		if (seriesAttack > 0
				&& System.currentTimeMillis() - time_lastAttack > 1000) {
			if (CGame.combos_times_best < seriesAttack) {
				CGame.combos_times_best = seriesAttack;
				Record.saveGameRecord();
			}
			seriesAttack = 0;
			GameUI.showSeriesAttackNumber(seriesAttack);
		}

		CGame.isTouchSkill = false;
		if (!CGame.isTouchSkill) {
			// While key mask 2048 is held or pressed, getActionType is skipped. The order becomes
			// SKILL1 if the hero is already in SKILL1 and otherwise keeps last frame's value.
			if (Key.IsKeyHold(2048) || Key.IsKeyPressed(2048)) {
				if (baseInfo[3] == XHero.ST_OBJ_SKILL1) {
					order = ORDER_SKILL1;
				}
			} else {
				getActionType();
			}

			updataFaceAndForDir();
		}
		// hurtNumber counts frames, except in WIN or while SLEEP2_OPEN is set.
		if (baseInfo[3] != ST_OBJ_WIN && !SLEEP2_OPEN) {
			hurtNumber++;
		}
		// Fires when the counter reaches 19 past a multiple of 20, meaning 19 frames without a new
		// hit. hurtEnemyS rounds it to a multiple of 20 on each hit, so hurtNumber / 20 is the
		// streak. Three hits each under 19 frames apart give 60, which grows to 79 and records a
		// streak of 3 in levelLXNumber if that is higher; the counter then resets.
		if (hurtNumber % HURTBASETIME == HURTBASETIME - 1) {
			if (hurtNumber / HURTBASETIME > CGame.levelLXNumber) {
				CGame.levelLXNumber = hurtNumber / HURTBASETIME;
			}
			hurtNumber=0;
		}
		// Score milestone. When point reaches the next multiple of MEEDBASE and the current action
		// has finished, message 1 is posted and the rest of this frame's logic, including the
		// state handler, is skipped.
		if (point >= (meedIndex + 1) * MEEDBASE && isActionOver()) {
			meedIndex++;
			if(baseInfo[3]==ST_OBJ_DRIVE){
			}
			CGame.intGetMessage(1, ":" + 1, 0XFCFBBA, 0X613205);
		} else {
			// Key frames may shift the hero by the attack frame's move distance before the handler
			// runs.
			if (isKeyFrame()) {

				moveAttackDistance();
			}
			if(wudiTime>=0){
				wudiTime--;
			}
			// An equipment change needs more than one set for the level and full MP (property[6]
			// not below max). Without full MP, message 8 is shown; without enough sets, message 6.
			// On success, selection mode opens with the next set highlighted.
			if(order==ORDER_CHANGE){
				if(isCanChange()){
					if(this.property[6]<this.property[7]){
						CGame.intGetMessage(8,"",0XFCFBBA, 0X613205);
					}else{
					isSele=true;
					nextChange();
				}
				}else{
					CGame.intGetMessage(6, "", 0XFCFBBA, 0X613205);
				}
			}
			// Mounts or dismounts when the level has a horse table. A mounted hero enters
			// DOWN_HORSE, whose end calls downHorse; otherwise the hero swaps to the horse
			// animation at once and enters UP_HORSE. Both paths return early and skip the rest of
			// the frame. Levels without horses show message 5.
			if(!isSele&&order==ORDER_UP_DOWN_HORSE){
				if(isCanHorse()){
					if(isUp){
						setState(ST_OBJ_DOWN_HORSE);
						return false;
					}
					upHorse();
					setState(ST_OBJ_UP_HORSE);
					return false;
				}
				CGame.intGetMessage(5,"",0XFCFBBA, 0X613205);
			}
			// Selection mode replaces the state handler. Left and right cycle through the level's
			// equipment sets with wrap-around.
			if (isSele) {
				if(order==ORDER_MOVE_LEFT||order==ORDER_RUN_LEFT){
					preChange();
				}
				if(order==ORDER_MOVE_RIGHT||order==ORDER_RUN_RIGHT){
					nextChange();
				}
				// Attack confirms the choice. A different set swaps baseInfo[6] through upChange,
				// empties MP and plays CHANGE, which also counts as dismounted. Choosing the set
				// already applied just leaves selection mode.
				if(order==ORDER_ATTACK){
					if(upChange()){
						this.property[6]=0;
						setState(ST_OBJ_CHANGE);
						isUp=false;
					}else{
						isSele=false;
					}
				}
			}else{

				// State dispatch. ST_OBJ_SKILL003 runs doSkill4 and state 100 is the scripted
				// walk. The jump handlers and doGraspAttack are not reached from this switch.
				switch (this.baseInfo[3]) {
				case ST_OBJ_STAND: {
					recoverHP();
					this.doStand();
					break;
				}
				case ST_OBJ_MOVE: {
					this.doMove();
					break;
				}
				case ST_OBJ_RUN: {
					this.doRun();
					break;
				}
				case ST_OBJ_STAND_ATTACK1:
				case ST_OBJ_STAND_ATTACK2:
				case ST_OBJ_STAND_ATTACK3: {
					this.doStandAttack();
					break;
				}
				case ST_OBJ_RUN_STAND_ATTACK: {
					this.doRunStandAttack();
					break;
				}
				case ST_OBJ_SKILL1: {
					this.doSkill1();
					break;
				}
				case ST_OBJ_SKILL2: {
					this.doSkill2();
					break;
				}
				case ST_OBJ_SKILL3: {
					this.doSkill3();
					break;
				}
				case ST_OBJ_GRASP: {
					this.doGrasp();
					break;
				}
				case ST_OBJ_CHUCK: {
					this.doChuck();
					break;
				}
				case ST_OBJ_COLLECT: {
					this.doCollect();
					break;
				}
				case ST_OBJ_WIN: {
					this.doWin();
					break;
				}
				case ST_OBJ_REST: {
					this.doRest();
					break;
				}
				case ST_OBJ_RISE: {
					this.doRise();
					break;
				}
				case ST_OBJ_STAND_HURT1:
				case ST_OBJ_STAND_HURT2: {
					this.doStandHurt();
					break;
				}
				case ST_OBJ_ARI_HURT2: {
					this.doAriHurt();
					break;
				}
				case ST_OBJ_FIRE_HURT: {
					this.doFireHurt();
					break;
				}
				case ST_OBJ_DIE1:
				case ST_OBJ_DIE2: {
					this.doDie();
					break;
				}
				case ST_OBJ_MIJI: {
					this.doMiji();
					break;
				}
				case ST_OBJ_DRIVE: {
					this.doDrive();
					break;
				}
				case ST_OBJ_FUHUO: {
					this.doFH();
					break;
				}
				case ST_OBJ_CHANGE: {
					this.doChange();
					break;
				}
				case ST_OBJ_UP_HORSE: {
					this.doUphorse();
					break;
				}
				case ST_OBJ_DOWN_HORSE: {
					this.doDownhorse();
					break;
				}
				case ST_OBJ_SKILL003: {
					this.doSkill4();
					break;
				}case 100:{
					this.doAutoMove();
					break;
				}
				}

				// After the handler, a key frame on which no hit landed advances asc[1] by the
				// frame's skip count. ishurt is set by hurtEnemyS and hurtMidObject.
				if (isKeyFrame()&&!ishurt) {

					this.asc[1] += getAttackFrameSkipNum();

				}
				// Water effect in cartoon slot 8. The isShowWater guard starts it only on entering
				// a water tile, and leaving water hides it by setting its duration to 0.
				if(CGame.curMap.getLayerData(Map.MAP_LAYER_DATA, baseInfo[8],baseInfo[9])==dGame.MAP_PHY_WATER){
				if(!isShowWater){
					isWater=true;
					isShowWater=true;
					this.updataCartoonControl(8, CGame.systemFaceAniID, (short)6, baseInfo[8], baseInfo[9], false,CartoonControl.SHOW_FOREVER);
				}
				}else{
					isWater=false;
					isShowWater=false;
					this.updataCartoonControl(8, CGame.systemFaceAniID, (short)6, baseInfo[8], baseInfo[9], false,0);
				}
			}
		}
		return false;
	}

	/**
	 * Idle handler. In jeep mode only the up and down orders move the hero, with directions 2 and
	 * 3. On foot it turns and starts walking, running, jumping, attacking or a skill; with no
	 * order for more than 40 frames it enters REST.
	 */
	public void doStand() {
		if (XHero.bDriveJeep) {
			switch (this.order) {
			case ORDER_MOVE_UP: {
				this.moveAStepTowards(2, 0, 1);
				break;
			}
			case ORDER_MOVE_DOWN: {
				this.moveAStepTowards(3, 0, 1);
				break;
			}
			}
		} else {
			switch (this.order) {
			case ORDER_STAND: {
				this.logicRunTime++;
				if (this.logicRunTime > 40) {
					this.setState(XHero.ST_OBJ_REST);
				}
				break;
			}
			case ORDER_MOVE_UP:
			case ORDER_MOVE_DOWN:
			case ORDER_MOVE_LEFT:
			case ORDER_MOVE_RIGHT:
			case ORDER_MOVE_UP_LEFT:
			case ORDER_MOVE_UP_RIGHT:
			case ORDER_MOVE_DOWN_LEFT:
			case ORDER_MOVE_DOWN_RIGHT: {
				// A new move direction is applied with setFace and setDri first; either way the
				// hero ends in MOVE.
				if (this.baseInfo[15] != this.for_dir) {
					this.setFace();
					this.setDri();
					this.setState(XHero.ST_OBJ_MOVE);
				} else {
					this.setState(XHero.ST_OBJ_MOVE);
				}
				break;
			}
			case ORDER_RUN_UP:
			case ORDER_RUN_DOWN:
			case ORDER_RUN_LEFT:
			case ORDER_RUN_RIGHT:
			case ORDER_RUN_UP_LEFT:
			case ORDER_RUN_UP_RIGHT:
			case ORDER_RUN_DOWN_LEFT:
			case ORDER_RUN_DOWN_RIGHT: {
				this.setState(XHero.ST_OBJ_RUN);
				break;
			}
			case ORDER_JUMP: {
				this.setState(XHero.ST_OBJ_JUMP);
				break;
			}
			// The attack order first tries to pick up goods. The first item in goodsTable, up to
			// pGoods, that canBePickup accepts is picked up for CGame.curHero and the hero enters
			// COLLECT; the hero attacks only when no item qualifies.
			case ORDER_ATTACK: {
				boolean haveGoods = false;
				for (int i = 0; i < CGame.pGoods; i++) {
					final Goods goods = (Goods) CGame.getObject(CGame.goodsTable[i]);
					if (goods != null && goods.canBePickup(this)) {
						goods.pickup(CGame.curHero);
						haveGoods = true;
						break;
					}
				}
				if (!haveGoods) {
					this.setState(XHero.ST_OBJ_STAND_ATTACK1);
					break;
				}
				this.setState(XHero.ST_OBJ_COLLECT);
				break;
			}
			case ORDER_SKILL1: {
				this.setState(XHero.ST_OBJ_SKILL1);
				break;
			}
			case ORDER_SKILL2: {
				this.setState(XHero.ST_OBJ_SKILL2);
				break;
			}
			case ORDER_SKILL3: {
				this.setState(XHero.ST_OBJ_SKILL3);
				break;
			}
			
			case ORDER_SKILL4: {
				this.setState(XHero.ST_OBJ_SKILL4);
				break;
			}case ORDER_SKILL002:{
				this.setState(XHero.ST_OBJ_SKILL002);
				break;
			}case ORDER_SKILL003:{
				this.setState(XHero.ST_OBJ_SKILL003);
				break;
			}
			}
		}
	}

	/**
	 * Walk handler. On a key frame with no one held, the first hurtable enemy touching the attack
	 * box is grabbed. It is set to state 10, turned to face the hero and placed 1 unit in front of
	 * and 1 above the hero, and the hero enters GRASP.
	 */
	public void doMove() {

		if (this.isKeyFrame() && this.seleEnemyId == -1
				&& this.getCanHurtOneEnemy(0)) {
			CGame.objList[this.seleEnemyId].nextFace = getOppositeFace(this.baseInfo[16]);
			CGame.objList[this.seleEnemyId].setState((byte) 10);
			if (this.baseInfo[16] == 0) {
				CGame.objList[this.seleEnemyId].baseInfo[8] = (short) (this.baseInfo[8] - 1);
			} else {
				CGame.objList[this.seleEnemyId].baseInfo[8] = (short) (this.baseInfo[8] + 1);
			}
			CGame.objList[this.seleEnemyId].baseInfo[9] = (short) (this.baseInfo[9] - 1);
			this.setState(XHero.ST_OBJ_GRASP);
		} else if (this.haveAthwart) {
			this.setState(XHero.ST_OBJ_STAND);
		} else {
			switch (this.order) {
			case ORDER_STAND: {
				this.setState(XHero.ST_OBJ_STAND);
				break;
			}
			case ORDER_MOVE_UP:
			case ORDER_MOVE_DOWN:
			case ORDER_MOVE_LEFT:
			case ORDER_MOVE_RIGHT:
			case ORDER_MOVE_UP_LEFT:
			case ORDER_MOVE_UP_RIGHT:
			case ORDER_MOVE_DOWN_LEFT:
			case ORDER_MOVE_DOWN_RIGHT: {
				if (this.baseInfo[15] != this.for_dir) {
					this.setFace();
					this.setDri();
				}
				// Walks one step in the current direction at speed property[2] on both axes.
				this.moveAStepTowards(this.baseInfo[15], this.property[2],
						this.property[2]);
				break;
			}
			case ORDER_JUMP: {
				this.setState(XHero.ST_OBJ_JUMP);
				break;
			}
			case ORDER_ATTACK: {
				boolean haveGoods = false;
				for (int i = 0; i < CGame.pGoods; i++) {
					final Goods goods = (Goods) CGame.getObject(CGame.goodsTable[i]);
					if (goods != null && goods.canBePickup(this)) {
						goods.pickup(CGame.curHero);
						haveGoods = true;
						break;
					}
				}
				if (!haveGoods) {
					this.setState(XHero.ST_OBJ_STAND_ATTACK1);
					break;
				}
				this.setState(XHero.ST_OBJ_COLLECT);
				break;
			}
			case ORDER_SKILL1: {
				this.setState(XHero.ST_OBJ_SKILL1);
				break;
			}
			case ORDER_SKILL2: {
				this.setState(XHero.ST_OBJ_SKILL2);
				break;
			}
			case ORDER_SKILL3: {
				this.setState(XHero.ST_OBJ_SKILL3);
				break;
			}case ORDER_SKILL4: {
				this.setState(XHero.ST_OBJ_SKILL4);
				break;
			}case ORDER_SKILL002:{
				this.setState(XHero.ST_OBJ_SKILL002);
				break;
			}case ORDER_SKILL003:{
				this.setState(XHero.ST_OBJ_SKILL003);
				break;
			}
			}
		}
	}

	/**
	 * Run handler; it deals contact damage on attack frames through hurtEnemyS. In jeep mode each
	 * direction order adds a half-speed nudge (speed 12 gives 6, and odd speeds round toward
	 * zero), and then the jeep always moves in direction 1 at full speed.
	 */
	public void doRun() {
		this.hurtEnemyS();
		if (XHero.bDriveJeep) {
			switch (this.order) {
			case ORDER_MOVE_UP: {
				this.moveAStepTowards(-1, 0, -this.property[2] / 2);
				break;
			}
			case ORDER_MOVE_DOWN: {
				this.moveAStepTowards(-1, 0, this.property[2] / 2);
				break;
			}
			case ORDER_MOVE_LEFT: {
				this.moveAStepTowards(-1, -this.property[2] / 2, 0);
				break;
			}
			case ORDER_MOVE_RIGHT: {
				this.moveAStepTowards(-1, this.property[2] / 2, 0);
				break;
			}
			case ORDER_MOVE_UP_LEFT: {
				this.moveAStepTowards(-1, -this.property[2] / 2,
						-this.property[2] / 2);
				break;
			}
			case ORDER_MOVE_UP_RIGHT: {
				this.moveAStepTowards(-1, this.property[2] / 2,
						-this.property[2] / 2);
				break;
			}
			case ORDER_MOVE_DOWN_LEFT: {
				this.moveAStepTowards(-1, -this.property[2] / 2,
						this.property[2] / 2);
				break;
			}
			case ORDER_MOVE_DOWN_RIGHT: {
				this.moveAStepTowards(-1, this.property[2] / 2,
						this.property[2] / 2);
				break;
			}
			}
			this.moveAStepTowards(1, this.property[2], this.property[2]);
		} else if (this.haveAthwart) {
			this.setState(XHero.ST_OBJ_STAND);
		} else {
			switch (this.order) {
			// Coasting stop. logicRunTime, 0 after setState, is pushed negative and then falls by
			// one per frame. After six frames without input it reaches -6 and the hero stands;
			// until then the hero keeps moving.
			case ORDER_STAND: {
				if (this.logicRunTime > 0) {
					this.logicRunTime = -1;
				} else {
					--this.logicRunTime;
				}
				if (this.logicRunTime < -5) {
					this.setState(XHero.ST_OBJ_STAND);
				}
				this.moveAStepTowards(this.baseInfo[15], this.property[2],
						this.property[2]);
				break;
			}
			case ORDER_MOVE_UP:
			case ORDER_MOVE_DOWN:
			case ORDER_MOVE_LEFT:
			case ORDER_MOVE_RIGHT:
			case ORDER_MOVE_UP_LEFT:
			case ORDER_MOVE_UP_RIGHT:
			case ORDER_MOVE_DOWN_LEFT:
			case ORDER_MOVE_DOWN_RIGHT: {
				if (this.baseInfo[15] != this.for_dir) {
					this.setFace();
					this.setDri();
				}
				this.moveAStepTowards(this.baseInfo[15], this.property[2],
						this.property[2]);
				break;
			}
			case ORDER_RUN_UP:
			case ORDER_RUN_DOWN:
			case ORDER_RUN_LEFT:
			case ORDER_RUN_RIGHT:
			case ORDER_RUN_UP_LEFT:
			case ORDER_RUN_UP_RIGHT:
			case ORDER_RUN_DOWN_LEFT:
			case ORDER_RUN_DOWN_RIGHT: {
				if (this.baseInfo[15] != this.for_dir) {
					this.setFace();
					this.setDri();
				}
				this.moveAStepTowards(this.baseInfo[15], this.property[2],
						this.property[2]);
				break;
			}
			case ORDER_JUMP: {
				this.setState(XHero.ST_OBJ_RUN_JUMP);
				break;
			}
			// count is cleared here as well as in setState.
			case ORDER_ATTACK: {
				this.setState(XHero.ST_OBJ_RUN_STAND_ATTACK);
				this.count = 0;
				break;
			}
			case ORDER_SKILL1: {
				this.setState(XHero.ST_OBJ_SKILL1);
				break;
			}
			case ORDER_SKILL2: {
				this.setState(XHero.ST_OBJ_SKILL2);
				break;
			}
			case ORDER_SKILL3: {
				this.setState(XHero.ST_OBJ_SKILL3);
				break;
			}case ORDER_SKILL4: {
				this.setState(XHero.ST_OBJ_SKILL4);
				break;
			}
			case ORDER_SKILL002: {
				this.setState(XHero.ST_OBJ_SKILL002);
				break;
			}case ORDER_SKILL003: {
				this.setState(XHero.ST_OBJ_SKILL003);
				break;
			}
			}
		}
	}

	/**
	 * Jump handler, not dispatched by action(). Left or right on a key frame turns the hero that
	 * way and enters SKILL3. Attack on a key frame enters STAND_JUMP_ATTACK facing forward. Other
	 * orders return to stand, walk or run once the jump ends.
	 */
	public void doJump() {
		switch (this.order) {
		case XHero.ORDER_STAND: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			break;
		}
		case XHero.ORDER_MOVE_UP:
		case XHero.ORDER_MOVE_DOWN:
		case XHero.ORDER_MOVE_UP_LEFT:
		case XHero.ORDER_MOVE_UP_RIGHT:
		case XHero.ORDER_MOVE_DOWN_LEFT:
		case XHero.ORDER_MOVE_DOWN_RIGHT: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_MOVE);
			}
			if (this.baseInfo[15] != this.for_dir) {
				this.setFace();
				this.setDri();
			}
			this.moveAStepTowards(this.baseInfo[15], this.property[2],
					this.property[2]);
			break;
		}
		case XHero.ORDER_MOVE_LEFT:
		case XHero.ORDER_RUN_LEFT:
		case XHero.ORDER_LEFT_ATTACK: {
			if (this.isKeyFrame()) {
				this.nextFace = 0;
				this.for_dir = 0;
				this.setFace();
				this.setDri();
				this.setState(XHero.ST_OBJ_SKILL3);
			}
			break;
		}
		case XHero.ORDER_MOVE_RIGHT:
		case XHero.ORDER_RUN_RIGHT:
		case XHero.ORDER_RIGHT_ATTACK: {
			if (this.isKeyFrame()) {
				this.nextFace = 1;
				this.for_dir = 1;
				this.setFace();
				this.setDri();
				this.setState(XHero.ST_OBJ_SKILL3);
			}
			break;
		}
		case XHero.ORDER_RUN_UP:
		case XHero.ORDER_RUN_DOWN:
		case XHero.ORDER_RUN_UP_LEFT:
		case XHero.ORDER_RUN_UP_RIGHT:
		case XHero.ORDER_RUN_DOWN_LEFT:
		case XHero.ORDER_RUN_DOWN_RIGHT: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_RUN);
			}
			if (this.baseInfo[15] != this.for_dir) {
				this.setFace();
				this.setDri();
			}
			this.moveAStepTowards(this.baseInfo[15], this.property[2],
					this.property[2]);
			break;
		}
		case XHero.ORDER_JUMP: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			break;
		}
		case XHero.ORDER_ATTACK: {
			if (this.isKeyFrame()) {
				this.for_dir = getDirWithFace(this.baseInfo[16]);
				this.setDri();
				this.setState(XHero.ST_OBJ_STAND_JUMP_ATTACK);
			}
			break;
		}
		case XHero.ORDER_SKILL1: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			break;
		}
		case XHero.ORDER_SKILL2: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			break;
		}
		case XHero.ORDER_SKILL3: {
			this.setState(XHero.ST_OBJ_SKILL3);
			break;
		}
		}
	}

	/**
	 * Run-jump handler. For stand, walk and run orders it keeps moving at property[2] and lands in
	 * RUN or STAND. Attack on a key frame enters RUN_JUMP_ATTACK.
	 */
	public void doRunJump() {
		switch (this.order) {
		case XHero.ORDER_STAND: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			this.moveAStepTowards(this.baseInfo[15], this.property[2],
					this.property[2]);
			break;
		}
		case XHero.ORDER_MOVE_UP:
		case XHero.ORDER_MOVE_DOWN:
		case XHero.ORDER_MOVE_LEFT:
		case XHero.ORDER_MOVE_RIGHT:
		case XHero.ORDER_MOVE_UP_LEFT:
		case XHero.ORDER_MOVE_UP_RIGHT:
		case XHero.ORDER_MOVE_DOWN_LEFT:
		case XHero.ORDER_MOVE_DOWN_RIGHT: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_RUN);
			}
			this.moveAStepTowards(this.baseInfo[15], this.property[2],
					this.property[2]);
			break;
		}
		case XHero.ORDER_RUN_UP:
		case XHero.ORDER_RUN_DOWN:
		case XHero.ORDER_RUN_LEFT:
		case XHero.ORDER_RUN_RIGHT:
		case XHero.ORDER_RUN_UP_LEFT:
		case XHero.ORDER_RUN_UP_RIGHT:
		case XHero.ORDER_RUN_DOWN_LEFT:
		case XHero.ORDER_RUN_DOWN_RIGHT: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_RUN);
			}
			this.moveAStepTowards(this.baseInfo[15], this.property[2],
					this.property[2]);
			break;
		}
		case XHero.ORDER_JUMP: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			break;
		}
		case XHero.ORDER_ATTACK: {
			if (this.isKeyFrame()) {
				this.for_dir = getDirWithFace(this.baseInfo[16]);
				this.setDri();
				this.setState(XHero.ST_OBJ_RUN_JUMP_ATTACK);
			}
			break;
		}
		case XHero.ORDER_SKILL1: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			break;
		}
		case XHero.ORDER_SKILL2: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			break;
		}
		case XHero.ORDER_SKILL3: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			break;
		}
		}
	}

	/**
	 * Stand combo handler. Damage happens on key frames whose hurt id is not 10. With a weapon
	 * whose property[13] is non-negative, the weapon fires from the attack box's entry 0 x at the
	 * hero's y, passing the vertical distance to the box's entry 1; otherwise hurtEnemyS does
	 * melee damage. The direction is then locked to the facing.
	 */
	public void doStandAttack() {
		if (this.isKeyFrame()) {
			if (this.getAttackFrameHurtID() == 10) {
				CGame.animations[this.baseInfo[6]]
						.getAttackFrameReserve(this.baseInfo[7],this.asc[0]);
			} else {
				if (this.weapon != null && this.weapon.property[13] >= 0) {
					if (this.weapon != null && this.isAttackFrame()) {
						switch (this.weapon.baseInfo[37]) {
						default: {
							final int x = this.getAttackBox()[0];
							final int y = this.getAttackBox()[1];
							this.weapon.attack(this.baseInfo[16] == 1, x,
									this.baseInfo[9], Math.abs(y - this.baseInfo[9]));
							break;
						}
						}
					}
				} else {
					this.hurtEnemyS();
				}
				this.for_dir = getDirWithFace(this.baseInfo[16]);
				this.setDri();
			}
		}
		// attackNumber buffers attack presses: each frame with ORDER_ATTACK adds one, and when the
		// animation ends one buffered press moves the combo to the next step. From ATTACK1, a
		// press gives attackId 1 and setState(ATTACK2). Past step 2 the combo ends in STAND, and
		// setState zeroes attackNumber at every step.
		switch (this.order) {
		// Presses buffered earlier still carry the combo on after the key is released.
		case XHero.ORDER_STAND: {
			if (this.isActionOver()) {
				if (this.attackNumber > 0) {
					--this.attackNumber;
					++this.attackId;
					if (this.attackId <= 2) {
						this.setState((short) (this.attackId + ST_OBJ_STAND_ATTACK1));
						break;
					} else if (this.attackId > 2) {
						this.attackId = 0;
						this.setState(XHero.ST_OBJ_STAND);
						break;
					} else {
						break;
					}
				} else {
					this.setState(XHero.ST_OBJ_STAND);
				}
			}
			break;
		}
		case XHero.ORDER_MOVE_UP:
		case XHero.ORDER_MOVE_DOWN:
		case XHero.ORDER_MOVE_LEFT:
		case XHero.ORDER_MOVE_RIGHT:
		case XHero.ORDER_MOVE_UP_LEFT:
		case XHero.ORDER_MOVE_UP_RIGHT:
		case XHero.ORDER_MOVE_DOWN_LEFT:
		case XHero.ORDER_MOVE_DOWN_RIGHT: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_MOVE);
			}
			if (this.baseInfo[15] != this.for_dir) {
				this.setFace();
				this.setDri();
			}
			break;
		}
		case XHero.ORDER_RUN_UP:
		case XHero.ORDER_RUN_DOWN:
		case XHero.ORDER_RUN_LEFT:
		case XHero.ORDER_RUN_RIGHT:
		case XHero.ORDER_RUN_UP_LEFT:
		case XHero.ORDER_RUN_UP_RIGHT:
		case XHero.ORDER_RUN_DOWN_LEFT:
		case XHero.ORDER_RUN_DOWN_RIGHT: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_RUN);
			}
			if (this.baseInfo[15] != this.for_dir) {
				this.setFace();
				this.setDri();
			}
			break;
		}
		case XHero.ORDER_JUMP: {
			this.setState(XHero.ST_OBJ_JUMP);
			break;
		}
		case XHero.ORDER_ATTACK: {
			++this.attackNumber;
			if (this.isActionOver()) {
				if (this.attackNumber > 0) {
					--this.attackNumber;
					++this.attackId;
				} else {
					this.attackId = 0;
				}
				if (this.attackId > 2) {
					this.attackId = 0;
					this.setState(XHero.ST_OBJ_STAND);
				} else {
					this.setState((short) (this.attackId + ST_OBJ_STAND_ATTACK1));
				}
			}
			break;
		}
		case XHero.ORDER_SKILL1: {
			this.setState(XHero.ST_OBJ_SKILL1);
			break;
		}
		case XHero.ORDER_SKILL2: {
			this.setState(XHero.ST_OBJ_SKILL2);
			break;
		}
		case XHero.ORDER_SKILL3: {
			this.setState(XHero.ST_OBJ_SKILL3);
			break;
		}
		case XHero.ORDER_SKILL4: {
			this.setState(XHero.ST_OBJ_SKILL4);
			break;
		}
		case XHero.ORDER_SKILL002: {
			this.setState(XHero.ST_OBJ_SKILL002);
			break;
		}
		case XHero.ORDER_SKILL003: {
			this.setState(XHero.ST_OBJ_SKILL003);
			break;
		}
		}
	}

	/**
	 * Jump-attack handler, not dispatched by action(). It hits on attack frames and, when the
	 * animation ends, lands in STAND, MOVE or RUN according to the order.
	 */
	public void doStandJumpAttack() {
		this.hurtEnemyS();
		switch (this.order) {
		case XHero.ORDER_STAND: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			break;
		}
		case XHero.ORDER_MOVE_UP:
		case XHero.ORDER_MOVE_DOWN:
		case XHero.ORDER_MOVE_LEFT:
		case XHero.ORDER_MOVE_RIGHT:
		case XHero.ORDER_MOVE_UP_LEFT:
		case XHero.ORDER_MOVE_UP_RIGHT:
		case XHero.ORDER_MOVE_DOWN_LEFT:
		case XHero.ORDER_MOVE_DOWN_RIGHT: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_MOVE);
			}
			break;
		}
		case XHero.ORDER_RUN_UP:
		case XHero.ORDER_RUN_DOWN:
		case XHero.ORDER_RUN_LEFT:
		case XHero.ORDER_RUN_RIGHT:
		case XHero.ORDER_RUN_UP_LEFT:
		case XHero.ORDER_RUN_UP_RIGHT:
		case XHero.ORDER_RUN_DOWN_LEFT:
		case XHero.ORDER_RUN_DOWN_RIGHT: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_RUN);
			}
			break;
		}
		case XHero.ORDER_JUMP: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			break;
		}
		case XHero.ORDER_ATTACK: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			break;
		}
		case XHero.ORDER_SKILL1: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			break;
		}
		case XHero.ORDER_SKILL2: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			break;
		}
		case XHero.ORDER_SKILL3: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			break;
		}
		}
	}

	/**
	 * Attack while running. Damage is checked every frame except on hurt id 10 frames, and the
	 * hero keeps moving. Jeep movement matches doRun, including the full-speed move in direction 1
	 * every frame.
	 */
	public void doRunStandAttack() {

		if (this.getAttackFrameHurtID() == 10) {
			CGame.animations[this.baseInfo[6]]
					.getAttackFrameReserve(this.baseInfo[7],this.asc[0]);
		} else {
			this.hurtEnemyS();
		}
		if (XHero.bDriveJeep) {
			switch (this.order) {
			case ORDER_MOVE_UP: {
				this.moveAStepTowards(-1, 0, -this.property[2] / 2);
				break;
			}
			case ORDER_MOVE_DOWN: {
				this.moveAStepTowards(-1, 0, this.property[2] / 2);
				break;
			}
			case ORDER_MOVE_LEFT: {
				this.moveAStepTowards(-1, -this.property[2] / 2, 0);
				break;
			}
			case ORDER_MOVE_RIGHT: {
				this.moveAStepTowards(-1, this.property[2] / 2, 0);
				break;
			}
			case ORDER_MOVE_UP_LEFT: {
				this.moveAStepTowards(-1, -this.property[2] / 2,
						-this.property[2] / 2);
				break;
			}
			case ORDER_MOVE_UP_RIGHT: {
				this.moveAStepTowards(-1, this.property[2] / 2,
						-this.property[2] / 2);
				break;
			}
			case ORDER_MOVE_DOWN_LEFT: {
				this.moveAStepTowards(-1, -this.property[2] / 2,
						this.property[2] / 2);
				break;
			}
			case ORDER_MOVE_DOWN_RIGHT: {
				this.moveAStepTowards(-1, this.property[2] / 2,
						this.property[2] / 2);
				break;
			}
			}
			this.moveAStepTowards(1, this.property[2], this.property[2]);
		} else {
			switch (this.order) {
			case XHero.ORDER_STAND: {
				if (this.isActionOver()) {
					this.setState(XHero.ST_OBJ_STAND);
				}
				this.moveAStepTowards(this.baseInfo[15], this.property[2],
						this.property[2]);
				break;
			}
			case XHero.ORDER_MOVE_UP:
			case XHero.ORDER_MOVE_DOWN:
			case XHero.ORDER_MOVE_LEFT:
			case XHero.ORDER_MOVE_RIGHT:
			case XHero.ORDER_MOVE_UP_LEFT:
			case XHero.ORDER_MOVE_UP_RIGHT:
			case XHero.ORDER_MOVE_DOWN_LEFT:
			case XHero.ORDER_MOVE_DOWN_RIGHT: {
				if (this.isActionOver()) {
					this.setState(XHero.ST_OBJ_RUN);
				}
				if (this.baseInfo[15] != this.for_dir) {
					this.setFace();
					this.setDri();
				}
				this.moveAStepTowards(this.baseInfo[15], this.property[2],
						this.property[2]);
				break;
			}
			case XHero.ORDER_RUN_UP:
			case XHero.ORDER_RUN_DOWN:
			case XHero.ORDER_RUN_LEFT:
			case XHero.ORDER_RUN_RIGHT:
			case XHero.ORDER_RUN_UP_LEFT:
			case XHero.ORDER_RUN_UP_RIGHT:
			case XHero.ORDER_RUN_DOWN_LEFT:
			case XHero.ORDER_RUN_DOWN_RIGHT: {
				if (this.isActionOver()) {
					this.setState(XHero.ST_OBJ_RUN);
				}
				if (this.baseInfo[15] != this.for_dir) {
					this.setFace();
					this.setDri();
				}
				this.moveAStepTowards(this.baseInfo[15], this.property[2],
						this.property[2]);
				break;
			}
			case XHero.ORDER_JUMP: {
				if (this.isActionOver()) {
					this.setState(XHero.ST_OBJ_STAND);
				}
				break;
			}
			case XHero.ORDER_ATTACK: {
				if (this.isActionOver()) {
					this.setState(XHero.ST_OBJ_STAND);
				}
				break;
			}
			case XHero.ORDER_SKILL1: {
				if (this.isActionOver()) {
					this.setState(XHero.ST_OBJ_STAND);
				}
				break;
			}
			case XHero.ORDER_SKILL2: {
				if (this.isActionOver()) {
					this.setState(XHero.ST_OBJ_STAND);
				}
				break;
			}
			case XHero.ORDER_SKILL3: {
				if (this.isActionOver()) {
					this.setState(XHero.ST_OBJ_STAND);
				}
				break;
			}
			}
		}
	}

	/**
	 * Running jump attack, not dispatched by action(). It hits on attack frames, keeps moving for
	 * stand, walk and run orders, and lands in RUN or STAND.
	 */
	public void doRunJumpAttack() {
		this.hurtEnemyS();
		switch (this.order) {
		case XHero.ORDER_STAND: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			this.moveAStepTowards(this.baseInfo[15], this.property[2],
					this.property[2]);
			break;
		}
		case XHero.ORDER_MOVE_UP:
		case XHero.ORDER_MOVE_DOWN:
		case XHero.ORDER_MOVE_LEFT:
		case XHero.ORDER_MOVE_RIGHT:
		case XHero.ORDER_MOVE_UP_LEFT:
		case XHero.ORDER_MOVE_UP_RIGHT:
		case XHero.ORDER_MOVE_DOWN_LEFT:
		case XHero.ORDER_MOVE_DOWN_RIGHT: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_RUN);
			}
			this.moveAStepTowards(this.baseInfo[15], this.property[2],
					this.property[2]);
			break;
		}
		case XHero.ORDER_RUN_UP:
		case XHero.ORDER_RUN_DOWN:
		case XHero.ORDER_RUN_LEFT:
		case XHero.ORDER_RUN_RIGHT:
		case XHero.ORDER_RUN_UP_LEFT:
		case XHero.ORDER_RUN_UP_RIGHT:
		case XHero.ORDER_RUN_DOWN_LEFT:
		case XHero.ORDER_RUN_DOWN_RIGHT: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_RUN);
			}
			this.moveAStepTowards(this.baseInfo[15], this.property[2],
					this.property[2]);
			break;
		}
		case XHero.ORDER_JUMP: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			break;
		}
		case XHero.ORDER_ATTACK: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			break;
		}
		case XHero.ORDER_SKILL1: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			break;
		}
		case XHero.ORDER_SKILL2: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			break;
		}
		case XHero.ORDER_SKILL3: {
			if (this.isActionOver()) {
				this.setState(XHero.ST_OBJ_STAND);
			}
			break;
		}
		}
	}

	/**
	 * Skill 1. Straight move orders steer the hero a fixed 10 per step; any other order sets
	 * baseInfo[15] to -1. It hits on every attack frame except hurt id 10 and returns to STAND at
	 * the end.
	 */
	public void doSkill1() {
		// isOver is false on every frame of the skill except the last, which is what lets setState
		// leave it.
		if (isOver)
			isOver = false;
		if (isActionOver())
			isOver = true;
		logicRunTime++;
		switch (this.order) {
		case XHero.ORDER_MOVE_UP:
		case XHero.ORDER_MOVE_DOWN:
		case XHero.ORDER_MOVE_LEFT:
		case XHero.ORDER_MOVE_RIGHT: {
			if (this.baseInfo[15] != this.for_dir) {
				this.setFace();
				this.setDri();
			}
			this.moveAStepTowards(this.baseInfo[15], 10);
			break;
		}
		default:
			baseInfo[15] = -1;
		}
		if (this.getAttackFrameHurtID() == 10) {
			CGame.animations[this.baseInfo[6]]
					.getAttackFrameReserve(this.baseInfo[7],this.asc[0]);
		} else {
			this.hurtEnemyS();
		}
		if (isActionOver()) {
			this.setState(XHero.ST_OBJ_STAND);
		}
	}

	/**
	 * Skill 2 has no movement and drops bullets in waves. count runs 1, 2, 3, 4, 0, starting from
	 * the 0 set by setState, with the same column pattern as doSkill3, and the state ends with the
	 * animation.
	 */
	public void doSkill2() {
		if (isOver)
			isOver = false;
		if (isActionOver())
			isOver = true;
		logicRunTime++;
		switch (this.order) {
		case XHero.ORDER_STAND: {
			break;
		}
		case XHero.ORDER_MOVE_UP:
		case XHero.ORDER_MOVE_DOWN:
		case XHero.ORDER_MOVE_LEFT:
		case XHero.ORDER_MOVE_RIGHT: {
			if (this.baseInfo[15] != this.for_dir) {
				this.setFace();
				this.setDri();
			}
			break;
		}
		case XHero.ORDER_LEFT_ATTACK: {
			break;
		}
		case XHero.ORDER_RIGHT_ATTACK: {
			break;
		}
		}

		if (this.getAttackFrameHurtID() == 10) {
			CGame.animations[this.baseInfo[6]]
					.getAttackFrameReserve(this.baseInfo[7],this.asc[0]);
		}

		count ++;
		if(count%5==0){
			count = 0;
		}
		// Columns are 120 wide in screen space, starting 180 left of the hero's screen x for
		// either facing, and y lands at screen 270 to 419. For a hero at screen x 400, rx is 220,
		// so column 3 spans 460 to 519 before cameraTX converts it back to map x.
		final int ry = 270;
		int rx;
		if (this.baseInfo[16] == 0) {
			rx = this.baseInfo[8] - CGame.cameraTX - 180;
		} else {
			rx = this.baseInfo[8] - CGame.cameraTX - 180;
		}
		
		if(count == 1){
			rValue1 = getTwoRvalue(4);
			int x = (rValue1[0] - 1) * 120 + rx + Math.abs(r.nextInt() % 60) + CGame.cameraTX;
			int y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
			// Each wave-1 column gets two bullets at the same x but separate random y values.
			Bullet.add("飓风", 7, this.baseInfo[16] == 0, x, y, 0, this);
			y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
			Bullet.add("飓风", 7, this.baseInfo[16] == 0, x, y, 0, this);
			x = (rValue1[1] - 1) * 120 + rx + Math.abs(r.nextInt() % 60) + CGame.cameraTX;
			y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
			Bullet.add("飓风", 7, this.baseInfo[16] == 0, x, y, 0, this);
			y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
			Bullet.add("飓风", 7, this.baseInfo[16] == 0, x, y, 0, this);
		}else if(count == 2 ){
			rValue2 = getTwoRvalue(4);
			int x = (rValue2[0] - 1) * 120 + rx + Math.abs(r.nextInt() % 60) + CGame.cameraTX;
			int y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
			Bullet.add("飓风", 7, this.baseInfo[16] == 0, x, y, 0, this);
			y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
			Bullet.add("飓风", 7, this.baseInfo[16] == 0, x, y, 0, this);
			x = (rValue2[1] - 1) * 120 + rx + Math.abs(r.nextInt() % 60) + CGame.cameraTX;
			y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
			Bullet.add("飓风", 7, this.baseInfo[16] == 0, x, y, 0, this);
			y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
			Bullet.add("飓风", 7, this.baseInfo[16] == 0, x, y, 0, this);
		}else if(count == 3 ){
			for ( int i = 1; i <= 6; i ++ ){
				if( i != rValue1[0] && i != rValue1[1] ){
					final int x = (i - 1) * 120 + rx + Math.abs(r.nextInt() % 60) + CGame.cameraTX;
					final int y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
					Bullet.add("飓风", 7, this.baseInfo[16] == 0, x, y, 0, this);
				}
			}
		}else if(count == 4 ){
			for ( int i = 1; i <= 6; i ++ ){
				if( i != rValue2[0] && i != rValue2[1] ){
					final int x = (i - 1) * 120 + rx + Math.abs(r.nextInt() % 60) + CGame.cameraTX;
					final int y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
					Bullet.add("飓风", 7, this.baseInfo[16] == 0, x, y, 0, this);
				}
			}
		}
		
		this.isAttackFrame();
		if (isActionOver()) {
			this.setState(XHero.ST_OBJ_STAND);
		}
	}
	
	
	/**
	 * Returns two different values from 1 to m, redrawing the second until they differ; m must be
	 * at least 2 or the loop never ends. A new array is returned on each call, and its local name
	 * shadows the field.
	 */
	public static int[] getTwoRvalue(int m){
		int[] rValue1 = new int[]{Math.abs(r.nextInt() % m) + 1,Math.abs(r.nextInt() % m) + 1};
		while(rValue1[0] == rValue1[1]){
			rValue1[1] = Math.abs(r.nextInt() % m) + 1;
		}
		return rValue1;
	}
	
	
	/**
	 * Skill 3 uses the same wave pattern as doSkill2 with different bullets and placement. It
	 * never calls hurtEnemyS.
	 */
	public void doSkill3() {
		if (isOver)
			isOver = false;
		if (isActionOver())
			isOver = true;
		logicRunTime++;
		switch (this.order) {
		case XHero.ORDER_STAND: {
			break;
		}
		case XHero.ORDER_MOVE_UP:
		case XHero.ORDER_MOVE_DOWN:
		case XHero.ORDER_MOVE_LEFT:
		case XHero.ORDER_MOVE_RIGHT: {
			if (this.baseInfo[15] != this.for_dir) {
				this.setFace();
				this.setDri();
			}
			break;
		}
		case XHero.ORDER_LEFT_ATTACK: {
			break;
		}
		case XHero.ORDER_RIGHT_ATTACK: {
			break;
		}
		}

		if (this.getAttackFrameHurtID() == 10) {
			CGame.animations[this.baseInfo[6]]
					.getAttackFrameReserve(this.baseInfo[7],this.asc[0]);
		}

		// count cycles 1, 2, 3, 4, 0, and setState resets it to 0. Calls 1 and 2 each drop four
		// bullets into two distinct columns out of the first four. Call 3 drops one bullet into
		// each of the six columns but the two that call 1 picked (rValue1), call 4 into each but
		// call 2's two (rValue2).
		count = (count + 1) % 5;
		// The band starts at screen y 120. rx puts column 1 80 left of the hero when facing 0 and
		// 280 left when facing 1. For a hero at screen x 400 facing 1, rx is 120, so the six
		// columns start at 120, 240 and so on up to 720.
		final int ry = 120;
		int rx;
		if (this.baseInfo[16] == 0) {
			rx = this.baseInfo[8] - CGame.cameraTX - 80;
		} else {
			rx = this.baseInfo[8] - CGame.cameraTX - 280;

		}

		if (count == 1) {
			rValue1 = getTwoRvalue(4);
			int x = (rValue1[0] - 1) * 120 + rx + Math.abs(r.nextInt() % 60)
					+ CGame.cameraTX;
			int y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
			Bullet.add("剑雨", 6, this.baseInfo[16] == 0, x, y, 0, this);
			y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
			Bullet.add("剑雨", 6, this.baseInfo[16] == 0, x, y, 0, this);
			x = (rValue1[1] - 1) * 120 + rx + Math.abs(r.nextInt() % 60)
					+ CGame.cameraTX;
			y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
			Bullet.add("剑雨", 6, this.baseInfo[16] == 0, x, y, 0, this);
			y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
			Bullet.add("剑雨", 6, this.baseInfo[16] == 0, x, y, 0, this);

		} else if (count == 2) {
			rValue2 = getTwoRvalue(4);
			int x = (rValue2[0] - 1) * 120 + rx + Math.abs(r.nextInt() % 60)
					+ CGame.cameraTX;
			int y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
			Bullet.add("剑雨", 6, this.baseInfo[16] == 0, x, y, 0, this);
			y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
			Bullet.add("剑雨", 6, this.baseInfo[16] == 0, x, y, 0, this);
			x = (rValue2[1] - 1) * 120 + rx + Math.abs(r.nextInt() % 60)
					+ CGame.cameraTX;
			y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
			Bullet.add("剑雨", 6, this.baseInfo[16] == 0, x, y, 0, this);
			y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
			Bullet.add("剑雨", 6, this.baseInfo[16] == 0, x, y, 0, this);

		} else if (count == 3) {

			for (int i = 1; i <= 6; i++) {
				if (i != rValue1[0] && i != rValue1[1]) {
					final int x = (i - 1) * 120 + rx + Math.abs(r.nextInt() % 60)
							+ CGame.cameraTX;
					final int y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
					Bullet.add("剑雨", 6, this.baseInfo[16] == 0, x, y, 0,
							this);
				}

			}

		} else if (count == 4) {
			for (int i = 1; i <= 6; i++) {
				if (i != rValue2[0] && i != rValue2[1]) {
					final int x = (i - 1) * 120 + rx + Math.abs(r.nextInt() % 60)
							+ CGame.cameraTX;
					final int y = Math.abs(r.nextInt() % 150) + ry + CGame.cameraTY;
					Bullet.add("剑雨", 6, this.baseInfo[16] == 0, x, y, 0,
							this);
				}

			}
		}

		this.isAttackFrame();
		if (isActionOver()) {
			this.setState(XHero.ST_OBJ_STAND);
		}
	}

	/**
	 * Alternative rain pattern driven by swordRainTimer, which cycles 1, 2, 3, 4, 0. On ticks 1 to
	 * 4 it adds two bullets at random spots around the hero's screen position, with x from heroX -
	 * 180 to heroX + 179 and y from heroY - 75 to heroY + 74, then converts them back to map
	 * coordinates. Tick 0 adds none, so five calls give eight bullets.
	 */
	public void createSwordRain() {
		swordRainTimer = (swordRainTimer + 1) % 5;
		final int heroX = this.baseInfo[8] - CGame.cameraTX;
		final int heroY = this.baseInfo[9] - CGame.cameraTY;

		boolean heroFaceLeft;
		if (this.baseInfo[16] == 0) {
			heroFaceLeft = true;
		} else {
			heroFaceLeft = false;
		}

		if (swordRainTimer == 1) {
			int x = Math.abs(r.nextInt() % 360) + heroX - 180 + CGame.cameraTX;
			int y = Math.abs(r.nextInt() % 150) + heroY - 75 + CGame.cameraTY;
			Bullet.add("剑雨",
					6,
                    heroFaceLeft, x, y, 0, this);
			x = Math.abs(r.nextInt() % 360) + heroX - 180 + CGame.cameraTX;
			y = Math.abs(r.nextInt() % 150) + heroY - 75 + CGame.cameraTY;

			Bullet.add("剑雨",
					6,
                    heroFaceLeft, x, y, 0, this);
		} else if (swordRainTimer == 2) {
			int x = Math.abs(r.nextInt() % 360) + heroX - 180 + CGame.cameraTX;
			int y = Math.abs(r.nextInt() % 150) + heroY - 75 + CGame.cameraTY;
			Bullet.add("剑雨",
					6,
                    heroFaceLeft, x, y, 0, this);
			x = Math.abs(r.nextInt() % 360) + heroX - 180 + CGame.cameraTX;
			y = Math.abs(r.nextInt() % 150) + heroY - 75 + CGame.cameraTY;
			Bullet.add("剑雨",
					6,
                    heroFaceLeft, x, y, 0, this);
		} else if (swordRainTimer == 3) {
			int x = Math.abs(r.nextInt() % 360) + heroX - 180 + CGame.cameraTX;
			int y = Math.abs(r.nextInt() % 150) + heroY - 75 + CGame.cameraTY;
			Bullet.add("剑雨",
					6,
                    heroFaceLeft, x, y, 0, this);
			x = Math.abs(r.nextInt() % 360) + heroX - 180 + CGame.cameraTX;
			y = Math.abs(r.nextInt() % 150) + heroY - 75 + CGame.cameraTY;
			Bullet.add("剑雨",
					6,
                    heroFaceLeft, x, y, 0, this);
		} else if (swordRainTimer == 4) {
			int x = Math.abs(r.nextInt() % 360) + heroX - 180 + CGame.cameraTX;
			int y = Math.abs(r.nextInt() % 150) + heroY - 75 + CGame.cameraTY;
			Bullet.add("剑雨",
					6,
                    heroFaceLeft, x, y, 0, this);
			x = Math.abs(r.nextInt() % 360) + heroX - 180 + CGame.cameraTX;
			y = Math.abs(r.nextInt() % 150) + heroY - 75 + CGame.cameraTY;

			Bullet.add("剑雨",
					6,
                    heroFaceLeft, x, y, 0, this);
		}

	}
	
	/**
	 * Handler for state ST_OBJ_SKILL003. It hits on attack frames other than hurt id 10 and keeps
	 * moving at property[2] in direction baseInfo[15] until the animation ends.
	 */
	public void doSkill4() {

		if (isOver)
			isOver = false;
		if (isActionOver())
			isOver = true;
		logicRunTime++;
		switch (this.order) {
		case XHero.ORDER_STAND: {
			break;
		}
		case XHero.ORDER_MOVE_UP:
		case XHero.ORDER_MOVE_DOWN:
		case XHero.ORDER_MOVE_LEFT:
		case XHero.ORDER_MOVE_RIGHT: {
			if (this.baseInfo[15] != this.for_dir) {
				this.setFace();
				this.setDri();
			}
			break;
		}
		case XHero.ORDER_LEFT_ATTACK: {
			break;
		}
		case XHero.ORDER_RIGHT_ATTACK: {
			break;
		}
		}

		if (this.getAttackFrameHurtID() == 10) {
			CGame.animations[this.baseInfo[6]]
					.getAttackFrameReserve(this.baseInfo[7],this.asc[0]);
		} else {
			 this.hurtEnemyS();
		}
		if (isActionOver()) {
			this.setState(XHero.ST_OBJ_STAND);

		} else {
			this.moveAStepTowards(this.baseInfo[15], this.property[2], this.property[2]);
		}
	}

	/**
	 * Holding an enemy. Left or right after more than 3 frames turns that way and throws (CHUCK).
	 * Attack throws at once in the current facing, and the directional attack orders turn and
	 * throw at once.
	 */
	public void doGrasp() {
		++this.logicRunTime;
		switch (this.order) {
		case XHero.ORDER_MOVE_LEFT:
		case XHero.ORDER_RUN_LEFT: {
			if (this.logicRunTime > 3) {
				this.nextFace = 0;
				this.for_dir = 0;
				this.setFace();
				this.setDri();
				this.setState(XHero.ST_OBJ_CHUCK);
			}
			break;
		}
		case XHero.ORDER_MOVE_RIGHT:
		case XHero.ORDER_RUN_RIGHT: {
			if (this.logicRunTime > 3) {
				this.nextFace = 1;
				this.for_dir = 1;
				this.setFace();
				this.setDri();
				this.setState(XHero.ST_OBJ_CHUCK);
			}
			break;
		}
		case XHero.ORDER_ATTACK: {
			this.setState(XHero.ST_OBJ_CHUCK);
			break;
		}
		case XHero.ORDER_LEFT_ATTACK: {
			this.nextFace = 0;
			this.for_dir = 0;
			this.setFace();
			this.setDri();
			this.setState(XHero.ST_OBJ_CHUCK);
			break;
		}
		case XHero.ORDER_RIGHT_ATTACK: {
			this.nextFace = 1;
			this.for_dir = 1;
			this.setFace();
			this.setDri();
			this.setState(XHero.ST_OBJ_CHUCK);
			break;
		}
		}
	}

	/**
	 * Grab-attack handler, not dispatched by action(). On key frames the held enemy is turned, put
	 * into state hurt id + 13 and damaged with no bonus. Three finished hits end the sequence, and
	 * an enemy in state 12 is released.
	 */
	public void doGraspAttack() {
		this.for_dir = this.baseInfo[15];
		this.nextFace = this.baseInfo[16];
		if (this.isKeyFrame()) {
			if (this.seleEnemyId != -1) {
				CGame.objList[this.seleEnemyId].for_dir = getDirWithFace(this.baseInfo[16]);
				CGame.objList[this.seleEnemyId].nextFace = getOppositeFace(this.baseInfo[16]);
				CGame.objList[this.seleEnemyId].setState((byte) (this.getAttackFrameHurtID() + 13));
				CGame.objList[this.seleEnemyId].hurtBy(this, 0);
			}
		}
		if (this.isActionOver()) {
			++this.attackId;
			if (this.attackId > 2) {
				this.attackId = 0;
				this.setState(XHero.ST_OBJ_STAND);
			} else {
				this.setState(XHero.ST_OBJ_GRASP);
			}
			if (CGame.objList[this.seleEnemyId].baseInfo[3] == 12) {
				this.seleEnemyId = -1;
				this.setState(XHero.ST_OBJ_STAND);
			}
		}
	}

	public void doCollect() {
		if (this.isActionOver()) {
			this.setState(XHero.ST_OBJ_STAND);
		}
	}

	/**
	 * Throw. On the key frame the held enemy takes the hero's facing, is placed 1 unit in front of
	 * and 1 above the hero, set to state 20 and damaged with bonus (res - 1) * 20, so reserve 4
	 * adds 60. An ORDER_SKILL2 order cancels the throw into SKILL2 at once.
	 */
	public void doChuck() {
		if (this.isKeyFrame()) {
			if (this.seleEnemyId != -1) {
				CGame.objList[this.seleEnemyId].for_dir = getDirWithFace(this.baseInfo[16]);
				CGame.objList[this.seleEnemyId].nextFace = this.baseInfo[16];
				if (this.baseInfo[16] == 0) {
					CGame.objList[this.seleEnemyId].baseInfo[8] = (short) (this.baseInfo[8] - 1);
				} else {
					CGame.objList[this.seleEnemyId].baseInfo[8] = (short) (this.baseInfo[8] + 1);
				}
				CGame.objList[this.seleEnemyId].baseInfo[9] = (short) (this.baseInfo[9] - 1);
				CGame.objList[this.seleEnemyId].setState((short) 20);
				int res;
				if (this.weapon == null) {
					res = CGame.animations[this.baseInfo[6]]
							.getAttackFrameReserve(this.baseInfo[7],this.asc[0]);
				} else {
					res = CGame.animations[this.weapon.baseInfo[6]]
							.getAttackFrameReserve(this.baseInfo[7]
									+ this.weapon.getActionIDBase(),
									this.asc[0]);
				}
				CGame.objList[this.seleEnemyId].hurtBy(this,
						(res - 1) * 20);
			}
		}
		if (this.isActionOver()) {
			this.setState(XHero.ST_OBJ_STAND);
		}
		switch (this.order) {
		case XHero.ORDER_SKILL2: {
			this.setState(XHero.ST_OBJ_SKILL2);
			break;
		}
		}
	}

	/**
	 * Victory pose. setState gave it 40 frames of invincibility, and attack frames still hit.
	 */
	public void doWin() {
		this.hurtEnemyS();
		if (this.isActionOver()) {
			this.setState(XHero.ST_OBJ_STAND);
		}
	}

	/**
	 * Getting up. The hero hits on attack frames and keeps sliding at property[2] until the
	 * animation ends.
	 */
	public void doRise() {
		if (this.isActionOver()) {
			this.setState(XHero.ST_OBJ_STAND);
		}
		this.hurtEnemyS();
		this.moveAStepTowards(this.baseInfo[15], this.property[2], this.property[2]);
	}

	/**
	 * REST ends when its animation ends or on any order above 0.
	 */
	public void doRest() {
		if (this.isActionOver()) {
			this.setState(XHero.ST_OBJ_STAND);
		}
		if (this.order > 0) {
			this.setState(XHero.ST_OBJ_STAND);
		}
	}

	/**
	 * Knock-back. The hero slides while the hurt animation plays, then returns to STAND, or in
	 * jeep mode to the jeep's base state.
	 */
	public void doStandHurt() {
		if (this.isActionOver()) {
			if (XHero.bDriveJeep) {
				if (XHero.bRunAndFire) {
					this.setState(XHero.ST_OBJ_RUN_STAND_ATTACK);
				} else {
					this.setState(XHero.ST_OBJ_RUN);
				}
			} else {
				this.setState(XHero.ST_OBJ_STAND);
			}
		}
		this.moveAStepTowards(this.baseInfo[15], this.property[2], this.property[2]);
	}

	/**
	 * Both air hurt and fire hurt lead to RISE.
	 */
	public void doAriHurt() {
		if (this.isActionOver()) {
			this.setState(XHero.ST_OBJ_RISE);
		}
		this.moveAStepTowards(this.baseInfo[15], this.property[2], this.property[2]);
	}

	public void doFireHurt() {
		if (this.isActionOver()) {
			this.setState(XHero.ST_OBJ_RISE);
		}
		this.moveAStepTowards(this.baseInfo[15], this.property[2], this.property[2]);
	}

	/**
	 * When the death animation ends, a life is spent. With lives left, HP refills to max and FUHUO
	 * plays. With none left and a pay manager present, dialog 1 opens and the method returns
	 * before moving. Otherwise flag 8192 is set and flags 16 and 8 are cleared, which makes
	 * canBeHurt false and hides the HUD in paint.
	 */
	public void doDie() {
		if (this.isActionOver()) {
			myHeroLives--;
			if (myHeroLives <= 0) {
				if (CGame.mPayManager != null) {
					CGame.setDialog(true,(short) 1);
					return;
				} else {
					this.setFlag((short) 8192);
					this.clearFlag((short) 16);
					this.clearFlag((short) 8);
				}
			} else {
				this.property[4] = this.property[5];
				this.setState(XHero.ST_OBJ_FUHUO);
			}
		}
		this.moveAStepTowards(this.baseInfo[15], this.property[2], this.property[2]);
	}

	/**
	 * Applied on every frame of this state: attack becomes baseInfo[22] + 5000, truncated to
	 * short, and lives are set to 1.
	 */
	public void doMiji() {
		this.property[8] =(short) (this.baseInfo[22] +5000);
		myHeroLives = 1;
		hurtEnemyS();
		if (this.isActionOver()) {
			this.setState(XHero.ST_OBJ_STAND);
		}
	}

	/**
	 * Driving. Each frame it forces speed 12 and a right-pointing direction: 1 for stand, left and
	 * right orders, 5 for upward orders and 7 for downward ones. It damages on attack frames and
	 * moves by baseInfo[15].
	 */
	public void doDrive() {
		switch (this.order) {
		case ORDER_STAND: {
			this.property[2] = 12;
			this.for_dir = 1;
			this.setDri();
			break;
		}
		case ORDER_MOVE_UP:
		case ORDER_MOVE_UP_RIGHT:
		case XHero.ORDER_RUN_UP:
		case XHero.ORDER_RUN_UP_RIGHT: {
			this.property[2] = 12;
			this.for_dir = 5;
			this.setDri();
			break;
		}
		case ORDER_MOVE_DOWN:
		case ORDER_MOVE_DOWN_RIGHT:
		case XHero.ORDER_RUN_DOWN:
		case XHero.ORDER_RUN_DOWN_RIGHT: {
			this.property[2] = 12;
			this.for_dir = 7;
			this.setDri();
			break;
		}
		case ORDER_MOVE_LEFT:
		case XHero.ORDER_RUN_LEFT: {
			this.property[2] = 12;
			this.for_dir = 1;
			this.setDri();
			break;
		}
		case ORDER_MOVE_RIGHT:
		case XHero.ORDER_RUN_RIGHT: {
			this.property[2] = 12;
			this.for_dir = 1;
			this.setDri();
			break;
		}
		case ORDER_MOVE_UP_LEFT:
		case XHero.ORDER_RUN_UP_LEFT: {
			this.property[2] = 12;
			this.for_dir = 5;
			this.setDri();
			break;
		}
		case ORDER_MOVE_DOWN_LEFT:
		case XHero.ORDER_RUN_DOWN_LEFT: {
			this.property[2] = 12;
			this.for_dir = 7;
			this.setDri();
			break;
		}
		}
		this.hurtEnemyS();
		this.moveAStepTowards(this.baseInfo[15], this.property[2], this.property[2]);
	}

	/**
	 * Revival. MP refills each frame, and the hero is placed at camera x + 400 unless that tile is
	 * MAP_PHY_CANT_MOVE_ON. The hero stands when the animation ends.
	 */
	public void doFH() {
		this.property[6] = this.property[7];
		if (CGame.curMap.getLayerData(Map.MAP_LAYER_DATA, CGame.cameraTX + 400,this.baseInfo[9]) != dGame.MAP_PHY_CANT_MOVE_ON) {
			this.baseInfo[8] = (short) (CGame.cameraTX + 400);
		}
		if (this.isActionOver()) {
			this.setState(XHero.ST_OBJ_STAND);
		}
		this.hurtEnemyS();
	}

	public void doChange() {
		if (this.isActionOver()) {
			this.setState(XHero.ST_OBJ_STAND);
		}
	}

	public void doUphorse() {
		if (this.isActionOver()) {
			this.setState(XHero.ST_OBJ_STAND);
		}
	}

	/**
	 * The dismount finishes only when the animation ends; downHorse then restores the equipment
	 * animation.
	 */
	public void doDownhorse() {
		if (this.isActionOver()) {
			this.setState(XHero.ST_OBJ_STAND);
			downHorse();
		}
	}
	public void doAutoMove() {

		autoMove2();

	}
	/**
	 * Scripted walk toward (autoMoveEndX, autoMoveEndY). The x gap is closed first, then y, using
	 * direction 1 right, 0 left, 3 down and 2 up. When dstX or dstY lies past the target, the
	 * position snaps to the target on that axis. The walk ends after four blocked steps or on
	 * arrival: the hero stands and takes autoEndMoveDir, and if flag 2048 is set it is cleared and
	 * the script move counter is lowered.
	 */
	public final void autoMove2() {

		byte dir = 1;
		if (baseInfo[8] < autoMoveEndX) {
			dir = 1;
		} else if (baseInfo[8] > autoMoveEndX) {
			dir = 0;
		} else if (baseInfo[9] < autoMoveEndY) {
			dir = 3;
		} else if (baseInfo[9] > autoMoveEndY) {
			dir = 2;
		}

		// 改变方向或动画
		if (dir != baseInfo[15]) {
			setDirection(dir);
		}
		nextFace = getFaceWithDir(dir);
		setFace();

		// 位移
		if (!moveAStepTowards(baseInfo[15], 0, 0)) {
			++autoMoveDirChangeCounter;
		}
		switch (baseInfo[15]) {
		case 0:
			if (dstX < autoMoveEndX) {
				baseInfo[8] = autoMoveEndX;
			}
			break;
		case 1:
			if (dstX > autoMoveEndX) {
				baseInfo[8] = autoMoveEndX;
			}
			break;
		case 2:
			if (dstY < autoMoveEndY) {
				baseInfo[9] = autoMoveEndY;
			}
			break;
		case 3:
			if (dstY > autoMoveEndY) {
				baseInfo[9] = autoMoveEndY;
			}
			break;
		}

		if (autoMoveDirChangeCounter >= 4
				|| (baseInfo[8] == autoMoveEndX && baseInfo[9] == autoMoveEndY)) {
			setState(ST_OBJ_STAND);
			setDirection(autoEndMoveDir);
			nextFace = getFaceWithDir(autoEndMoveDir);
			setFace();

			if (checkFlag(2048)) {
				clearFlag(2048);
				--autoMoveNumInScript;

			}

		}
	}

	
	/**
	 * Without a weapon, the body is drawn with the hero's own animation, or the jeep's, using suit
	 * info when class flag 4 is set. With a weapon, the weapon animation draws the body at the
	 * offset action and then the weapon paints itself. While wudiTime is 0, or positive and odd,
	 * the body is skipped, which produces the blink.
	 */
	public void paint(final Graphics g, final int x, final int y) {
		if (this.weapon == null) {
			Animation anim = this.getAnimation();

			if (XHero.bDriveJeep) {
				anim = XHero.anim_jeep;
			}
			if (anim == null) {
				return;
			}
			if (this.checkClassFlag(4)) {
				if (wudiTime < 0 || (wudiTime > 0 && wudiTime % 2 == 0)) {
					anim.drawFrame(g, this.baseInfo[7], this.asc[0], x, y,
							this.baseInfo[16] == 1, this.suitInfo);
				}
			} else {
				if (wudiTime < 0 || (wudiTime > 0 && wudiTime % 2 == 0)) {
					anim.drawFrameWithNoSuit(g, this.baseInfo[7],
							this.asc[0], x, y, this.baseInfo[16] == 1);
				}
			}
		}
		if (this.weapon != null) {
			if (wudiTime < 0 || (wudiTime > 0 && wudiTime % 2 == 0)) {
				final Animation animation = this.weapon.getAnimation();
				animation.drawFrameWithNoSuit(g, this.baseInfo[7] + this.weapon.getActionIDBase(),
						this.asc[0], x, y, this.baseInfo[16] == 1);
			}
			this.weapon.paint(g, x, y);
		}
		// HUD elements are skipped once flag 8192 is set. The HP/MP bars also need class flag 8 or
		// 16 and are hidden during STAND_JUMP_ATTACK.
		if (!checkFlag(8192)) {
			showHintInfo(g, x, y);
		if (baseInfo[3] != ST_OBJ_STAND_JUMP_ATTACK
				&& (this.checkClassFlag(8) || this.checkClassFlag(16))) {
			this.showHPMPInfo(g, x, y);
		}
		showFaceInfo(g, x,y-50);
		showTaskInfo(g, x,y-55);
		}
		cartoonControl[8].paint(g,
				x,y,100);
		
		// The check methods count their buff down on each call. Every paint frame therefore uses
		// up one of the 150 ticks, as does each damage calculation that checks the same buff.
		if (CGame.curInvincableTime > 0) {
            drawBuff_DunPai(g);
        }
        if (checkDunpai()) {
            drawBuff_DunPai(g);
        }
        if (checkDajian()) {
            drawBuff_Dajian(g);
        }
        if (checkXiezi()) {
            drawBuff_Xiezi(g);
        }
        if (checkXuanfeng()) {
            drawBuff_Xuanfeng(g);
        }
	}

	public byte[][] getSaveInfo() {
		return null;
	}

	/**
	 * Every condition must hold: HP not at -1 (or no property array), no global invincibility,
	 * flags 16 and 8 set, flag 8192 clear, not in one of the listed states, wudiTime at most 0,
	 * and a collision box present.
	 */
	public boolean canBeHurt() {
		return (this.property == null || this.property[4] != -1)
				&& CGame.curInvincableTime <= 0
				&& this.checkFlag(16)
				&& this.checkFlag(8)
				&& !this.checkFlag(8192)
				&& this.baseInfo[3] != XHero.ST_OBJ_DIE1
				&& this.baseInfo[3] != XHero.ST_OBJ_WIN
				&& this.baseInfo[3] != XHero.ST_OBJ_DIE2
				&& this.baseInfo[3] != XHero.ST_OBJ_STAND_HURT1
				&& this.baseInfo[3] != XHero.ST_OBJ_ARI_HURT2
				&& this.baseInfo[3] != XHero.ST_OBJ_SKILL1
				&& this.baseInfo[3] != XHero.ST_OBJ_SKILL002
				&& this.baseInfo[3] != XHero.ST_OBJ_RISE
				&& this.baseInfo[3] != XHero.ST_OBJ_DRIVE
				&& this.baseInfo[3] != XHero.ST_OBJ_CHANGE
				&& this.baseInfo[3] != XHero.ST_OBJ_UP_HORSE
				&& this.baseInfo[3] != XHero.ST_OBJ_DOWN_HORSE
				&& this.baseInfo[3] != XHero.ST_OBJ_FUHUO
				&& wudiTime<=0
				&& this.getCollisionBox() != null;
	}

	/**
	 * The hero can be thrown in states below RISE (22) or above DIE2 (34). Invincibility and boxes
	 * are not checked here.
	 */
	public boolean canBeChucked() {
		return (this.property == null || this.property[4] != -1)
				&& this.checkFlag(16)
				&& this.checkFlag(8)
				&& !this.checkFlag(8192)
				&& (this.baseInfo[3] < XHero.ST_OBJ_RISE || this.baseInfo[3] > XHero.ST_OBJ_DIE2);
	}

	/**
	 * Derives nextFace and for_dir from the order; orders without a direction leave them
	 * unchanged. haveAthwart becomes true when for_dir is the opposite of the current direction in
	 * baseInfo[15]: 2 and 3, 0 and 1, 4 and 7, or 5 and 6.
	 */
	public void updataFaceAndForDir() {
		this.haveAthwart = false;
		switch (this.order) {
		case ORDER_MOVE_RIGHT:
		case ORDER_RUN_RIGHT: {
			this.nextFace = 1;
			break;
		}
		case ORDER_MOVE_LEFT:
		case ORDER_RUN_LEFT: {
			this.nextFace = 0;
			break;
		}
		}
		switch (this.order) {
		case ORDER_MOVE_UP:
		case ORDER_RUN_UP: {
			this.for_dir = 2;
			break;
		}
		case ORDER_MOVE_DOWN:
		case ORDER_RUN_DOWN: {
			this.for_dir = 3;
			break;
		}
		case ORDER_MOVE_LEFT:
		case ORDER_RUN_LEFT: {
			this.for_dir = 0;
			break;
		}
		case ORDER_MOVE_RIGHT:
		case ORDER_RUN_RIGHT: {
			this.for_dir = 1;
			break;
		}
		case ORDER_MOVE_UP_LEFT:
		case ORDER_RUN_UP_LEFT: {
			this.for_dir = 4;
			break;
		}
		case ORDER_MOVE_UP_RIGHT:
		case ORDER_RUN_UP_RIGHT: {
			this.for_dir = 5;
			break;
		}
		case ORDER_MOVE_DOWN_LEFT:
		case ORDER_RUN_DOWN_LEFT: {
			this.for_dir = 6;
			break;
		}
		case ORDER_MOVE_DOWN_RIGHT:
		case ORDER_RUN_DOWN_RIGHT: {
			this.for_dir = 7;
			break;
		}
		}
		if (this.for_dir == 2 && this.baseInfo[15] == 3) {
			this.haveAthwart = true;
		} else if (this.for_dir == 3 && this.baseInfo[15] == 2) {
			this.haveAthwart = true;
		} else if (this.for_dir == 0 && this.baseInfo[15] == 1) {
			this.haveAthwart = true;
		} else if (this.for_dir == 1 && this.baseInfo[15] == 0) {
			this.haveAthwart = true;
		} else if (this.for_dir == 4 && this.baseInfo[15] == 7) {
			this.haveAthwart = true;
		} else if (this.for_dir == 7 && this.baseInfo[15] == 4) {
			this.haveAthwart = true;
		} else if (this.for_dir == 5 && this.baseInfo[15] == 6) {
			this.haveAthwart = true;
		} else if (this.for_dir == 6 && this.baseInfo[15] == 5) {
			this.haveAthwart = true;
		}
	}

	/**
	 * Column indices into each ACTION_INFO row.
	 */
	public static int INDEX = 0;

	public static int LEVEL = 1;

	public static int TIME = 2;

	public static int IS_CONT = 3;

	public static int ORDER_ID = 4;

	public static int KEY_DELAY = 5;

	/**
	 * Frames left in which getActionType skips reading input; the order stays STAND while it
	 * counts down.
	 */
	public static int doubleDlay = 0;

	/**
	 * Set when an attack call hit something this frame. action() advances the animation skip count
	 * only when it is false.
	 */
	boolean ishurt;

	/**
	 * Attack presses buffered during a stand attack; see doStandAttack.
	 */
	int attackNumber;

	// key sequence of each combined order
	public int[][] ACTION_ORDER = new int[][] { {}, { 32 }, { 128 },
			{ 2048 }, { 8192 }, { 65, 65 }, { 4098, 4098 }, { 260, 260 },
			{ 1032, 1032 }, { 262656 }, { 16 } };

	// per order: INDEX, LEVEL, TIME, IS_CONT, ORDER_ID, KEY_DELAY
	public int[][] ACTION_INFO = new int[][] { { -2, -1, 0, 1, 0, 1 },
			{ 0, 2, 0, 1, 5, 1 }, { 0, 2, 0, 1, 6, 1 }, { 0, 2, 0, 1, 7, 1 },
			{ 0, 2, 0, 1, 8, 1 }, { 0, 1, 0, 0, 9, 6 }, { 0, 1, 0, 0, 10, 6 },
			{ 0, 1, 0, 0, 11, 6 }, { 0, 1, 0, 0, 12, 6 },
			{ 0, 2, 0, 0, 18, 1 }, { 0, 5, 0, 0, 19, 5 } };

	/**
	 * Builds this frame's order. Held masks 65, 4098, 260 and 1032 give up, down, left and right,
	 * and holding a vertical with a horizontal mask gives no order from this step. Each sequence
	 * marked complete (INDEX -1) then competes: the first one fills an empty order, and a later
	 * one replaces the order only with a higher LEVEL. Row 0 has LEVEL -1, so any completed
	 * sequence beats a plain walk: finishing row 7 while holding left turns MOVE_LEFT into order
	 * 11, RUN_LEFT.
	 */
	public void getActionType() {
		this.order = XHero.ORDER_STAND;

		int oldorderIndex = 0;

		if (doubleDlay > 0) {

			doubleDlay--;

		} else {

			if ((Key.IsKeyHold(65) && Key.IsKeyHold(260))
					|| (Key.IsKeyHold(65) && Key.IsKeyHold(1032))
					|| (Key.IsKeyHold(4098) && Key.IsKeyHold(260))
					|| (Key.IsKeyHold(4098) && Key.IsKeyHold(1032))) {

			} else {

				if (Key.IsKeyHold(65)) {

					this.order = ORDER_MOVE_UP;

				} else if (Key.IsKeyHold(4098)) {

					this.order = ORDER_MOVE_DOWN;

				} else if (Key.IsKeyHold(260)) {

					this.order = ORDER_MOVE_LEFT;

				} else if (Key.IsKeyHold(1032)) {

					this.order = ORDER_MOVE_RIGHT;

				}

			}

			for (int i = 0; i < ACTION_INFO.length; i++) {

				if (ACTION_INFO[i][INDEX] == -1) {

					if (this.order == ORDER_STAND) {

						this.order = ACTION_INFO[i][ORDER_ID];
						oldorderIndex = i;
						// A continuous sequence stays complete while its last key is held;
						// otherwise it is reset after being used once.
						if (ACTION_INFO[i][IS_CONT] == 1
								&& Key.IsKeyHold(ACTION_ORDER[i][ACTION_ORDER[i].length - 1])) {

						} else {

							initActionOreder(i);

						}

					} else if (ACTION_INFO[i][LEVEL] > ACTION_INFO[oldorderIndex][LEVEL]) {

						initActionOreder(oldorderIndex);

						this.order = ACTION_INFO[i][ORDER_ID];

						oldorderIndex = i;

						if ((ACTION_INFO[i][IS_CONT] == 1 && Key
								.IsKeyHold(ACTION_ORDER[i][ACTION_ORDER[i].length - 1]))
								|| Key.IsKeyDblPressed(ACTION_ORDER[i][ACTION_ORDER[i].length - 1])) {

						} else {

							initActionOreder(i);

						}

					}

				} else if (ACTION_INFO[i][INDEX] >= 0) {

					// A sequence still in progress ages one frame per call and is reset whenever
					// TIME reaches a multiple of KEY_DELAY, so the double-tap rows reset every 6
					// frames.
					ACTION_INFO[i][TIME]++;

					if (ACTION_INFO[i][TIME] % ACTION_INFO[i][KEY_DELAY] == 0) {

						initActionOreder(i);

					}

				}

			}

		}

	}

	/**
	 * Resets one row, or every row for index -1, to INDEX 0 and TIME 0. Rows whose INDEX is -2,
	 * like row 0, are never touched, so row 0 never joins the sequence logic.
	 */
	public void initActionOreder(int index) {

		if (index == -1) {

			for (int k = 0; k < ACTION_INFO.length; k++) {

				if (ACTION_INFO[k][INDEX] != -2) {

					ACTION_INFO[k][INDEX] = 0;

					ACTION_INFO[k][TIME] = 0;

				}

			}

			return;
		}

		if (ACTION_INFO[index][INDEX] != -2) {

			ACTION_INFO[index][INDEX] = 0;

			ACTION_INFO[index][TIME] = 0;

		}

	}

	/**
	 * Advances each active sequence by one when its next expected key is pressed, marking it
	 * complete (INDEX -1) after its last key. Any call in which the expected key is not pressed
	 * resets that row. Complete rows are left alone until getActionType consumes them.
	 */
	public void updataActionOreder() {

		for (int k = 0; k < ACTION_INFO.length; k++) {

			int keyIndex = ACTION_INFO[k][INDEX];

			if (keyIndex >= 0) {

				if (Key.IsKeyPressed(ACTION_ORDER[k][keyIndex])) {

					ACTION_INFO[k][INDEX]++;

					ACTION_INFO[k][TIME] = 0;

					if (ACTION_INFO[k][INDEX] >= ACTION_ORDER[k].length) {

						ACTION_INFO[k][INDEX] = -1;

					}

				} else {

					initActionOreder(k);

				}

			}

		}

	}

	/**
	 * Charges MP for skill states only. SKILL1 and SKILL003 cost max MP / 8 and SKILL2 and SKILL3
	 * cost max MP / 4, or nothing when fullMp is set; with max MP 1000 that is 125 or 250. On
	 * success, cooldown slot 0, 2, 1 or 3 respectively is set, or set to zero under skills_no_CD.
	 * On failure, isMPEnough is cleared and a message and the error sound play. Other states leave
	 * isMPEnough true.
	 */
	public void deleteMP(final short state) {
		int mpCost = 0;
		CGame.isMPEnough = true;

		switch (state) {
		case ST_OBJ_SKILL1: {
			if (CGame.fullMp) {
				mpCost = 0;
			} else {
				mpCost = this.property[7] / 8;
			}
			if (this.property[6] >= mpCost) {
				CGame.curCollTime[0] = CGame.skills_no_CD ? 0
						: CGame.skill_CD_time[0];
				addMP(-mpCost);
			} else {
				CGame.isMPEnough = false;
				CGame.intGetMessage(10,
						"魔法不足，无法释放此技能", 0XFCFBBA, 0X613205);
				CGame.soundInstance.PlaySound(SoundID.EF_ERROR);
			}
			break;
		}
		case ST_OBJ_SKILL2: {
			if (CGame.fullMp) {
				mpCost = 0;
			} else {
				mpCost = this.property[7] / 4;
			}
			if (this.property[6] >= mpCost) {
				CGame.curCollTime[2] = CGame.skills_no_CD ? 0
						: CGame.skill_CD_time[2];
				addMP(-mpCost);
			} else {
				CGame.isMPEnough = false;
				CGame.intGetMessage(10,
						"魔法不足，无法释放此技能", 0XFCFBBA, 0X613205);
				CGame.soundInstance.PlaySound(SoundID.EF_ERROR);
			}
			break;
		}
		case ST_OBJ_SKILL3: {
			if (CGame.fullMp) {
				mpCost = 0;
			} else {
				mpCost = this.property[7] / 4;
			}
			if (this.property[6] >= mpCost) {
				CGame.curCollTime[1] = CGame.skills_no_CD ? 0
						: CGame.skill_CD_time[1];
				addMP(-mpCost);
			} else {
				CGame.isMPEnough = false;
				CGame.intGetMessage(10,
						"魔法不足，无法释放此技能", 0XFCFBBA, 0X613205);
				CGame.soundInstance.PlaySound(SoundID.EF_ERROR);
			}
			break;
		}case ST_OBJ_SKILL003: {
			if (CGame.fullMp) {
				mpCost = 0;
			} else {
				mpCost = this.property[7] / 8;
			}
			if (this.property[6] >= mpCost) {
				CGame.curCollTime[3] = CGame.skills_no_CD ? 0
						: CGame.skill_CD_time[3];
				addMP(-mpCost);
			} else {
				CGame.isMPEnough = false;
				CGame.intGetMessage(10,
						"魔法不足，无法释放此技能", 0XFCFBBA, 0X613205);
				CGame.soundInstance.PlaySound(SoundID.EF_ERROR);
			}
			break;
		}
		}

	}

	/**
	 * Central state switch, in this order: the skill lock is checked first, count is zeroed even
	 * if the MP check then fails, and MP is charged for the requested state before any jeep
	 * remapping. Only then is the state written, the previous one saved in preState and
	 * logicRunTime zeroed. Every change also closes selection mode and restores changeIndex to the
	 * applied set.
	 */
	public void setState(short st) {
		// While a skill animation is unfinished, every request is dropped, including DIE1 from
		// hurtBy and action().
		if ((this.baseInfo[3] == ST_OBJ_SKILL1
				|| this.baseInfo[3] == ST_OBJ_SKILL2
				|| this.baseInfo[3] == ST_OBJ_SKILL3 || this.baseInfo[3] == ST_OBJ_SKILL4
				|| this.baseInfo[3] == ST_OBJ_SKILL002
				|| this.baseInfo[3] == ST_OBJ_SKILL003)
				&& isOver == false) {
			return;
		}
		this.count=0;
		deleteMP(st);
		if (!CGame.isMPEnough) {
			return;
		}
		// Jeep mode collapses all states into three: hurt states become STAND_HURT1, and
		// everything else becomes RUN, or RUN_STAND_ATTACK when bRunAndFire is set.
		if (XHero.bDriveJeep) {
			switch (st) {
			case ST_OBJ_MOVE:
			case ST_OBJ_STAND_ATTACK1:
			case ST_OBJ_STAND_ATTACK2:
			case ST_OBJ_STAND_ATTACK3:
			case ST_OBJ_SKILL1:
			case ST_OBJ_SKILL2:
			case ST_OBJ_SKILL3: {
				if (XHero.bRunAndFire) {
					st = ST_OBJ_RUN_STAND_ATTACK;
					break;
				}
				st = ST_OBJ_RUN;
				break;
			}
			case ST_OBJ_STAND_HURT1:
			case ST_OBJ_STAND_HURT2:
			case ST_OBJ_ARI_HURT2:
			case ST_OBJ_STAND_HURT3:
			case ST_OBJ_ARI_HURT1:
			case ST_OBJ_FIRE_HURT: {
				st = ST_OBJ_STAND_HURT1;
				break;
			}
			default: {
				if (XHero.bRunAndFire) {
					st = ST_OBJ_RUN_STAND_ATTACK;
					break;
				}
				st = ST_OBJ_RUN;
				break;
			}
			}
			if (st == ST_OBJ_STAND) {
				System.out.println("stand");
			}
		}
		this.closeAll();
		isSele=false;
		changeIndex=seleIndex;
		this.preState = this.baseInfo[3];
		this.baseInfo[3] = st;
		this.logicRunTime = 0;
		this.setFace();
		this.setDri();
		// Leaving STAND for any state resets the combo step.
		switch (this.preState) {
		case ST_OBJ_STAND: {
			this.attackId = 0;
			break;
		}
		}
		switch (this.baseInfo[3]) {
		case ST_OBJ_MOVE: {
			this.seleEnemyId = -1;
			break;
		}
		case ST_OBJ_RUN: {
			this.for_dir = getDirWithFace(this.baseInfo[16]);
			this.setDri();
			break;
		}
		case ST_OBJ_STAND_ATTACK1: {
			this.attackNumber = 0;
			this.attackId = 0;
			this.seleEnemyId = -1;
			CGame.soundInstance.PlaySound(SoundID.EF_H_ATTACK1);
			break;
		}
		case ST_OBJ_STAND_ATTACK2: {
			this.attackNumber = 0;
			this.attackId = 1;
			this.seleEnemyId = -1;
			CGame.soundInstance.PlaySound(SoundID.EF_H_ATTACK2);
			break;
		}
		case ST_OBJ_STAND_ATTACK3: {
			this.attackNumber = 0;
			this.attackId = 2;
			this.seleEnemyId = -1;
			CGame.soundInstance.PlaySound(SoundID.EF_H_ATTACK3);
			break;
		}
		case ST_OBJ_RUN_STAND_ATTACK: {
			this.for_dir = getDirWithFace(this.baseInfo[16]);
			this.setDri();
			break;
		}
		case ST_OBJ_SKILL1: {
			this.for_dir = getDirWithFace(this.baseInfo[16]);
			this.setDri();
			CGame.soundInstance.PlaySound(SoundID.EF_H_SKILL1);
			break;
		}
		case ST_OBJ_SKILL2: {
			this.for_dir = getDirWithFace(this.baseInfo[16]);
			this.setDri();
			CGame.soundInstance.PlaySound(SoundID.EF_H_SKILL2);
			break;
		}
		case ST_OBJ_SKILL3:
		{
			this.for_dir = getDirWithFace(this.baseInfo[16]);
			this.setDri();
			CGame.soundInstance.PlaySound(SoundID.EF_H_SKILL3);
			break;
		}
		case ST_OBJ_SKILL4:
		{
			this.for_dir = getDirWithFace(this.baseInfo[16]);
			this.setDri();
			CGame.soundInstance.PlaySound(SoundID.EF_H_SKILL4);
			break;
		}
		case ST_OBJ_WIN: {
			wudiTime=40;
			break;
		}
		case ST_OBJ_STAND_HURT1: {
			CGame.soundInstance.PlaySound(SoundID.EF_H_HURT);
			break;
		}
		case ST_OBJ_ARI_HURT2: {
			if (this.weapon != null) {
				this.weapon.hurt();
			}
			CGame.soundInstance.PlaySound(SoundID.EF_H_HURT);
			break;
		}
		case ST_OBJ_DIE1: {
			wudiTime=40;
			break;
		}
		case ST_OBJ_DIE2: {
			wudiTime=40;
			break;
		}
		case ST_OBJ_SKILL002:{
			this.for_dir = getDirWithFace(this.baseInfo[16]);
			this.setDri();
			CGame.soundInstance.PlaySound(SoundID.EF_H_SKILL4);
			break;
		}case ST_OBJ_SKILL003:{
			this.for_dir = getDirWithFace(this.baseInfo[16]);
			this.setDri();
			CGame.soundInstance.PlaySound(SoundID.EF_H_SKILL4);
			break;
		}
		}
		// The speed is read after setAction, so it comes from the new action's horizontal
		// velocity; doDrive overrides it with 12 each frame.
		this.setAction();
		this.property[2] = (short) getActionVX();
		// Inside water, the effect in slot 8 uses animation 6 for STAND and MOVE and animation 7
		// for all other states.
		if(isShowWater){
			
			boolean isStandState = false;
				switch (this.baseInfo[3]) {
				case ST_OBJ_STAND:
				case ST_OBJ_MOVE: {
					isStandState = true;
					break;
				}
				}
		
			if (isStandState) {
				this.updataCartoonControl(8, CGame.systemFaceAniID, (short)6, baseInfo[8], baseInfo[9], false,CartoonControl.SHOW_FOREVER);
			} else {
				this.updataCartoonControl(8, CGame.systemFaceAniID, (short)7, baseInfo[8], baseInfo[9], false,CartoonControl.SHOW_FOREVER);
			}
		}
	}

	/**
	 * Finds the first on-screen enemy on the same line whose collision box meets the attack box
	 * and which can be hurt (type 0) or thrown (type 1). It stores that object index in
	 * seleEnemyId and returns true; otherwise it returns false and seleEnemyId stays -1.
	 */
	public boolean getCanHurtOneEnemy(final int type) {
		boolean result = true;
		this.seleEnemyId = -1;
		switch (type) {
		case 0: {
			for (int i = 0; i < CGame.pActorInScreen; ++i) {
				if (CGame.objList[CGame.actorInScreen[i]] != null && isSameLine(CGame.objList[CGame.actorInScreen[i]])
						&& CGame.objList[CGame.actorInScreen[i]].isEnemyTeam()
						&& CGame.objList[CGame.actorInScreen[i]].canBeHurt()
						&& Tools.isRectIntersect(this.getAttackBox(),CGame.objList[CGame.actorInScreen[i]].getCollisionBox())) {
					this.seleEnemyId = CGame.actorInScreen[i];
					return result;
				}
			}
			break;
		}
		case 1: {
			for (int i = 0; i < CGame.pActorInScreen; ++i) {
				if (CGame.objList[CGame.actorInScreen[i]] != null && isSameLine(CGame.objList[CGame.actorInScreen[i]])
						&& CGame.objList[CGame.actorInScreen[i]].isEnemyTeam()
						&& CGame.objList[CGame.actorInScreen[i]].canBeChucked()
						&& Tools.isRectIntersect(this.getAttackBox(),CGame.objList[CGame.actorInScreen[i]].getCollisionBox())) {
					this.seleEnemyId = CGame.actorInScreen[i];
					return result;
				}
			}
			break;
		}
		}
		return false;
	}

	/**
	 * Melee damage pass, run only on a frame that is both a key frame and an attack frame. Each
	 * on-screen enemy that can be hurt and whose box meets the attack box is hit; ALL_SCREEN drops
	 * the same-line requirement.
	 */
	public void hurtEnemyS() {
		if (!this.isKeyFrame() || !this.isAttackFrame()) {
			return;
		}
		ishurt=false;

		for (int i = 0; i < CGame.pActorInScreen; ++i) {
              
			final XObject obj = CGame.objList[CGame.actorInScreen[i]];
			if (obj != null && (isSameLine(obj) && !ALL_SCREEN || ALL_SCREEN) && obj.isEnemyTeam() && obj.canBeHurt() && Tools.isRectIntersect(this.getAttackBox(), obj.getCollisionBox())) {
				// An enemy in state 1 goes to state 9 and takes no damage when
				// Tools.isHappened(property[18], 100) is true.
				if (obj.baseInfo[3] == 1
						&& Tools.isHappened(obj.property[18], 100)) {
					obj.setState((byte) 9);
				} else {
					obj.for_dir = getLeftOrRight(obj.baseInfo[8], this.baseInfo[8]);
					// Enemies in states 14, 17 or 18 are put in state 18; others get state hurt id
					// + 13.
					if (obj.baseInfo[3] != 14 && obj.baseInfo[3] != 18
							&& obj.baseInfo[3] != 17) {
						obj.setState((byte) (this.getAttackFrameHurtID() + 13));
					}else{
						   obj.setState((byte)18);
					}
					int res;
					if (this.weapon == null) {
						res = CGame.animations[this.baseInfo[6]]
								.getAttackFrameReserve(this.baseInfo[7],this.asc[0]);
					} else {
						res = CGame.animations[this.weapon.baseInfo[6]]
								.getAttackFrameReserve(this.baseInfo[7]
										+ this.weapon.getActionIDBase(),
										this.asc[0]);
					}
					// Bonus on top of the attacker value, where res is the frame reserve. With
					// attack 100 and res 3 the bonus is normally 40. Under Dajian it is attack
					// plus double the bonus, 100 + 80 = 180; under Xiezi it is (100 + 40) * 5 / 4
					// - 100 = 75. Each check also spends one tick of that buff.
					if(checkDajian()){
						obj.hurtBy(this,property[8]+(res-1)*20*2 );
					}else if(checkXiezi()){
						obj.hurtBy(this,(property[8]+(res-1)*20)*5/4-property[8] );
					}else{
					obj.hurtBy(this, (res - 1) * 20);
					}
					// Reserves above 3 also shake the screen.
					if (res > 3) {
						CGame.setSysShakeScreen(2, 400);
					}
					ishurt=true;
					if (!bDriveJeep) {
						this.seriesAttack++;
						this.time_lastAttack = System.currentTimeMillis();
						GameUI.showSeriesAttackNumber(this.seriesAttack);
                    }
					// Rounds hurtNumber up to the next multiple of HURTBASETIME: 37 becomes 40,
					// and 40 becomes 60.
					hurtNumber += HURTBASETIME;
					hurtNumber = hurtNumber / HURTBASETIME * HURTBASETIME;
					if (hurtNumber / HURTBASETIME / 10 > 0
							&& hurtNumber / HURTBASETIME % 10 == 0) {
						final int rand = hurtNumber % 10;
					}
                  
				}
			}
		}
		// Mid-team objects are hit in the same pass, with no team check.
		hurtMidObject();
		if (!bDriveJeep) {
			Tools.getRandomInt(2);
			if (this.weapon == null) {
				if (this.ishurt) {
				}
				return;
			} else if (!this.ishurt) {
			}
		}
	}

	/**
	 * Damage taken. When flag 8192 is set, nothing happens and the method returns false. Otherwise
	 * the damage is the attacker's attack plus addAtt, halved under Dunpai or cut to three
	 * quarters under Xuanfeng (100 becomes 50 or 75), and skipped entirely when fullHp is set.
	 * Reaching 0 HP starts DIE1, and any held enemy is released to state 1.
	 */
	public boolean hurtBy(final XObject attacker, final int addAtt) {
		boolean result = true;
		if (this.checkFlag(8192)) {
			result = false;
		} else {
			// In the jeep, a hit always turns the hero to face and move right.
			if (XHero.bDriveJeep) {
				this.for_dir = 1;
				this.nextFace = 1;
				this.setDirection((short) 1);
				this.setFace();
				this.setDri();
			}
			if (!CGame.fullHp) {
				if(checkDunpai()){
					this.property[4] -= (attacker.property[8]+addAtt)/2;
				}else if(checkXuanfeng()){
						this.property[4] -= (attacker.property[8]+addAtt)*3/4;
				}else{
			      	this.property[4] -= attacker.property[8]+addAtt;
				}
			}
			if (this.property[4] <= 0) {
				this.setState(XHero.ST_OBJ_DIE1);
				this.setFlag(16384);
			}
			if (this.seleEnemyId != -1) {
				CGame.objList[this.seleEnemyId]
						.setState((byte) 1);
				this.seleEnemyId = -1;
			}
		}
		return result;
	}

	/**
	 * Direct damage with no buff reduction; the weapon also receives its hurt call.
	 */
	public void hurt(final int attack) {
		if (!this.checkFlag(8192)) {
			if (this.weapon != null) {
				this.weapon.hurt();
			}
			if (!CGame.fullHp) {
				this.property[4] -= attack;
			}
			if (this.property[4] <= 0) {
				this.setState(XHero.ST_OBJ_DIE1);
				this.setFlag(16384);
			}
		}
	}

	/**
	 * Hits every mid-team object on the same line whose box meets the attack box, with bonus (res
	 * - 1) * 20.
	 */
	private void hurtMidObject() {
		for (int i = 0; i < CGame.pActorMidTeam; ++i) {
			final XObject obj = CGame.objList[CGame.actorMidTeam[i]];
			if (obj != null && isSameLine(obj) && obj.canBeHurt()
					&& Tools.isRectIntersect(this.getAttackBox(), obj.getCollisionBox())) {
				int res;
				if (this.weapon == null) {
					res = CGame.animations[this.baseInfo[6]]
							.getAttackFrameReserve(this.baseInfo[7],this.asc[0]);
				} else {
					res = CGame.animations[this.weapon.baseInfo[6]]
							.getAttackFrameReserve(this.baseInfo[7]
									+ this.weapon.getActionIDBase(),
									this.asc[0]);
				}
				obj.hurtBy(this, (res - 1) * 20);
				ishurt=true;
			}
		}
	}

	public void setSpeed(final short speed) {
		this.property[2] = speed;
	}

	/**
	 * point is static, so every hero adds to one shared score.
	 */
	public void addPoint(final int points) {
		XHero.point += points;
	}

	static boolean isZhan = false;

	static boolean isLian = false;
	/**
	 * Counter for createSwordRain's five-step cycle.
	 */
	public int swordRainTimer;
	public static int point = 0;
	/**
	 * Task ids stored as decimal strings; addTask skips ids already present.
	 */
	public static Vector vTask = new Vector();
	public int xieziTime;
	public int xuanfengTime;
	public int dajianTime;
	public int dunpaiTime;
	
	public static final void addTask(final int mid) {
		if (!vTask.contains(String.valueOf(mid))) {
			vTask.addElement(String.valueOf(mid));
		}
	}
	/**
	 * Moves the highlighted set forward, wrapping to 0: with three sets the index goes 0, 1, 2,
	 * then 0.
	 */
	public void nextChange() {
		if (this.changeIndex < this.equipChangeMap[CGame.curLevelID].length) {
			this.changeIndex++;
		}
		if (this.changeIndex >= this.equipChangeMap[CGame.curLevelID].length) {
			this.changeIndex = 0;
		}
	}

	/**
	 * Moves the highlighted set back, wrapping from 0 to the last set.
	 */
	public void preChange() {
		if (changeIndex > 0) {
			changeIndex--;
		} else {
			changeIndex = equipChangeMap[CGame.curLevelID].length - 1;
		}
	}

	/**
	 * Applies the highlighted set's animation id to baseInfo[6]. Returns false when that set is
	 * already the applied one.
	 */
	public boolean upChange() {
		if (this.seleIndex != this.changeIndex) {
			this.seleIndex = this.changeIndex;
			this.baseInfo[6] = this.equipChangeMap[CGame.curLevelID][changeIndex];
			return true;
		} else {
			return false;
		}
		
	}
	/**
	 * Frame counter for skill waves; setState zeroes it.
	 */
	public int count;
	public boolean isCanChange() {
    	return this.equipChangeMap[CGame.curLevelID].length>1;
    }
    /**
     * A level allows horses only when its horseChangeMap row is non-empty.
     */
    public boolean isCanHorse() {
    	return this.horseChangeMap[CGame.curLevelID].length!=0;
    }
    /**
     * Reads the horse row at changeIndex, so that row is indexed in step with the equipment row.
     */
    public void upHorse() {
        this.baseInfo[6] = this.horseChangeMap[CGame.curLevelID][changeIndex];
        isUp=true;
    }

    public void downHorse() {
        this.baseInfo[6] = this.equipChangeMap[CGame.curLevelID][changeIndex];
        isUp=false;
    }
    
    /**
     * Object index of the grabbed or targeted enemy, -1 when there is none.
     */
    int seleEnemyId=-1;
    
    /**
     * Rows indexed by CGame.curLevelID, holding animation ids. Both start with no rows, so they
     * must be filled for every level before the change or horse code runs.
     */
    short[][] equipChangeMap=new short[0][];
    short[][] horseChangeMap=new short[0][];
    /**
     * Highlighted set in selection mode; setState resets it to seleIndex, the set actually
     * applied.
     */
    int changeIndex=0;
    int seleIndex=0;
    boolean isUp=false;
    
    /**
     * Static, so it switches every hero to jeep mode with this animation.
     */
    public static void driveJeepOn(final Animation anim) {
		XHero.bDriveJeep = true;
		XHero.anim_jeep = anim;
	}

	/**
	 * Only the flag is cleared; anim_jeep keeps its value.
	 */
	public static void driveJeepOff() {
		XHero.bDriveJeep = false;
	}

	public static void rideHorseOn(final Animation anim) {
		XHero.bRideHorse = true;
		XHero.anim_horse = anim;
	}

	public static void rideHorseOff() {
		XHero.bRideHorse = false;
	}

	public static short getInitState() {
		return XHero.bDriveJeep ? ST_OBJ_RUN : ST_OBJ_STAND;
	}

	/**
	 * In jeep mode the facing is always 1, whatever nextFace says.
	 */
	public void setFace() {
		if (XHero.bDriveJeep) {
			this.baseInfo[16] = 1;
		} else {
			this.baseInfo[16] = this.nextFace;
		}
	}
	int recoverHpCount=0;
	int recoverMpCount=0;
	/**
	 * Adds upHpSpeed on every sixth call; action() calls it only in STAND.
	 */
	public void recoverHP(){
		recoverHpCount++;
		if(recoverHpCount>5){
			addHP(CGame.upHpSpeed);
			recoverHpCount=0;
		}
	}
	/**
	 * Adds upMpSpeed on every fifth call.
	 */
	public void recoverMP(){
		recoverMpCount++;
		if(recoverMpCount>4){
		addMP(CGame.upMpSpeed);
		recoverMpCount=0;
		}
	}
	
    //有关buff的
    public static int buffAniID = 69;
    /**
     * Action ids in animation buffAniID for the Dunpai, Dajian, Xiezi and Xuanfeng icons, in that
     * order.
     */
    public static int[] buffActionID = {0, 1, 2, 3};
	/**
	 * Size of the property array created in initProperty.
	 */
	public static final byte PRO_LENGTH = 22;
    public static final byte PRO_CARTRIDGE_CLIP = 19;
    public static final byte PRO_OBJ_LIFT = 20;
    public static final byte PRO_OBJ_ISDRIVE = 21;

    /**
     * Drawn at CGame.curHero's screen position, not this object's, with asc_dunpai holding the
     * animation's progress.
     */
    public void drawBuff_DunPai(Graphics g) {
        Animation buffani = CGame.animations[buffAniID];
        buffani.drawAction(g, buffActionID[0], asc_dunpai, CGame.curHero.baseInfo[8] - CGame.cameraTX, CGame.curHero.baseInfo[9] - CGame.cameraTY, false);
    }

    public void drawBuff_Dajian(Graphics g) {
        Animation buffani = CGame.animations[buffAniID];
        buffani.drawAction(g, buffActionID[1], asc_dajian, CGame.curHero.baseInfo[8] - CGame.cameraTX, CGame.curHero.baseInfo[9] - CGame.cameraTY, false);
    }
    public void drawBuff_Xiezi(Graphics g) {
        Animation buffani = CGame.animations[buffAniID];
        buffani.drawAction(g, buffActionID[2], asc_XieZi, CGame.curHero.baseInfo[8] - CGame.cameraTX, CGame.curHero.baseInfo[9] - CGame.cameraTY, false);
    }
    public void drawBuff_Xuanfeng(Graphics g) {
        Animation buffani = CGame.animations[buffAniID];
        buffani.drawAction(g, buffActionID[3], asc_Xuanfeng, CGame.curHero.baseInfo[8] - CGame.cameraTX, CGame.curHero.baseInfo[9] - CGame.cameraTY, false);
    }
    public short[] asc_dunpai = new short[2];
    public short[] asc_dajian = new short[2];
    public short[] asc_XieZi = new short[2];
    public short[] asc_Xuanfeng = new short[2];

    /**
     * Ends all four buffs at once.
     */
    public void clear() {
        this.dunpaiTime = 0;
        this.dajianTime = 0;
        this.xieziTime = 0;
        this.xuanfengTime = 0;
    }

    /**
     * Dunpai and Xuanfeng exclude each other, as do Dajian and Xiezi: starting one zeroes its
     * partner. Each buff lasts 150 calls of its check method.
     */
    public void setCheckDunpai() {
        this.dunpaiTime = 150;
        this.xuanfengTime = 0;
    }

    public void setCheckDajian() {
        this.dajianTime = 150;
        this.xieziTime = 0;
    }

    public void setCheckXiezi() {
        this.xieziTime = 150;
        this.dajianTime = 0;
    }

    public void setCheckXuanfeng() {
        this.xuanfengTime = 150;
        this.dunpaiTime = 0;
    }

    /**
     * Not a plain query: each call that finds the buff active spends one of its ticks.
     */
    public boolean checkDunpai() {
        if (dunpaiTime > 0) {
            dunpaiTime--;
            return true;
        }
        return false;
    }

    public boolean checkDajian() {
        if (dajianTime > 0) {
            dajianTime--;
            return true;
        }
        return false;
    }

    public boolean checkXiezi() {
        if (xieziTime > 0) {
            xieziTime--;
            return true;
        }
        return false;
    }

    public boolean checkXuanfeng() {
        if (xuanfengTime > 0) {
            xuanfengTime--;
            return true;
        }
        return false;
    }
}
