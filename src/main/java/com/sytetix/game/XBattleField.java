/*
 * Models one battle field: an object that holds the ids of up to 127 actors, starts them and
 * decides when the field ends. active() resets its timers, locks the camera box, sets which follow
 * directions stay open, wakes unconditional actors and makes itself CGame.curBF. Each action()
 * tick then wakes conditional actors, counts down the hero and field timers and tests isFieldOver.
 * Once the field is over, a pickup countdown runs; when it reaches zero the field suspends, gains
 * flag 8192 and action() returns true.
 */
package com.sytetix.game;

import com.sytetix.jme2droid.lcdui.Graphics;

public class XBattleField extends XObject
{
    //静态属性
    public static final byte INFO_LENGTH = 21;
    public static final byte ST_LENGHT = 12;
    /**
     * PRO_ values index property, whose length initProperty sets to PRO_LENGTH, 29.
     */
    public static final byte PRO_TYPE = 19;
    public static final byte PRO_CAN_BACK = 20;
    public static final byte PRO_ALL_OBJ_DIE_WHEN_DIE = 21;
    public static final byte PRO_HERO_TIME = 22;
    public static final byte PRO_LIVE_TIME = 23;
    public static final byte PRO_NEXT_FIELD = 24;
    public static final byte PRO_HERO_TIME_COUNT = 25;
    public static final byte PRO_LIVE_TIME_COUNT = 26;
    public static final byte PRO_PICKUP_TIME = 27;
    public static final byte PRO_PICKUP_TIME_COUNT = 28;
    public static final byte PRO_LENGTH = 29;
    public static final byte FL_LEGTH = 16;
    //类型
    public static final byte T_NORMAL = 0;
    public static final byte T_KEY = 1;
    public static final byte T_OTHER = 2;
    //布尔值参数
    public static final byte B_FALSE = 0;
    public static final byte B_TRUE = 1;
    //场次结束状态
    public static final byte FOT_PASS = 0;
    public static final byte FOT_HERO_DIE = 1;
    public static final byte FOT_FIELD_DIE = 2;
    //场次最大副本容量
    private static final byte CONTAINER_CAPACITY = 127;
    //属性
    private short[] actorInField = new short[CONTAINER_CAPACITY];
    //当前副本计数器
    private short pActor;
    //场次结束类型
    public byte fieldOverType;

    public void init(short[] base)
    {
        super.init(base);
    }

    //注册单位
    public void registerObject(XObject obj)
    {
        short actorID = obj.baseInfo[1];

        // Actors past the 127th are dropped without notice.
        if (pActor < CONTAINER_CAPACITY)
        {
            actorInField[pActor++] = actorID;
        }
    }

    //判断关键单位是否都已经死亡
    private boolean isKeyObjectOver()
    {
        // A field with no registered actors never passes through this test.
        if (pActor == 0)
        {
            return false;
        }

        boolean result = true;
        XObject o;

        for (int i = 0; i < pActor; i++)
        {
            o = CGame.getObject(actorInField[i]);
            // An actor holds the field open while it lacks flag 8192 and has flag 512; actors no
            // longer found are ignored.
            if (o != null && !o.checkFlag(8192)
                    && o.checkFlag(512))
            {
                result = false;
                break;
            }
        }
        return result;
    }

    //判断一个场次是否结束
    public boolean isFieldOver()
    {
        boolean result = true;

        fieldOverType = -1;

        // The checks run in this order, so clearing the key actors counts as a pass even on the
        // tick a timer runs out; a timer set to 0 is never tested.
        if (isKeyObjectOver())
        {
            //检测关键单位是否死亡
            fieldOverType = FOT_PASS;
        }
        else if (property[PRO_HERO_TIME] > 0 && property[PRO_HERO_TIME_COUNT] == 0)
        {
            //检测主角时间是否够用
            fieldOverType = FOT_HERO_DIE;
        }
        else if (property[PRO_LIVE_TIME] > 0 && property[PRO_LIVE_TIME_COUNT] == 0)
        {
            //检测场景时间是否够用
            fieldOverType = FOT_FIELD_DIE;
        }

        if (fieldOverType == -1)
        {
            result = false;
        }

        return result;
    }

    //复位时间
    public void reset()
    {
        // Restarts only the hero countdown; the field timer keeps running.
        property[PRO_HERO_TIME_COUNT] = property[PRO_HERO_TIME];
    }

    //启动场次
    public void active()
    {
        XObject o;

        // Does nothing when flag 8 or flag 8192 is already set, so a second call cannot restart
        // the timers.
        if (checkFlag(8) || checkFlag(8192))
        {
            return;
        }

        logicRunTime = 0x0000;
        property[PRO_HERO_TIME_COUNT] = property[PRO_HERO_TIME];
        property[PRO_LIVE_TIME_COUNT] = property[PRO_LIVE_TIME];

        //锁定方向设定
        int lockFlag = 0x0000;
        // Each edge-lock value of 1 adds one bit: baseInfo 23, 24, 25 and 26 give 8, 4, 1 and 2,
        // so setting 23 and 25 gives 9.
        if (baseInfo[23] == 1)
        {
            lockFlag |= 8;
        }
        if (baseInfo[24] == 1)
        {
            lockFlag |= 4;
        }
        if (baseInfo[25] == 1)
        {
            lockFlag |= 1;
        }
        if (baseInfo[26] == 1)
        {
            lockFlag |= 2;
        }
        CGame.setLockBox(getActivateBox(), lockFlag);

        //跟随方向设定
        int flag = 15;

        // Unless PRO_CAN_BACK is 1, one direction bit is cleared: baseInfo[22] of 2 gives 15 & ~4
        // = 11, and a value outside 0 to 3 keeps all four bits.
        if (property[PRO_CAN_BACK] != 1)
        {
            switch (baseInfo[22])
            {
            case 0:
                flag &= ~1;
                break;
            case 1:
                flag &= ~2;
                break;
            case 2:
                flag &= ~4;
                break;
            case 3:
                flag &= ~8;
                break;
            }
        }

        CGame.setFollowFlag(flag);

        //启动场中所有单位
        for (int i = 0; i < pActor; i++)
        {
            o = CGame.getObject(actorInField[i]);
            // Only actors with activation mode 0 start here; the other modes wait for
            // activeActors.
            if (o != null && !o.checkFlag(8192)
                    && o.baseInfo[17] == 0)
            {
                o.activeMyself();
            }
        }
        activeMyself();

        //当前场次更新
        CGame.curBF = this;
    }

    public void initProperty()
    {
        property = new short[PRO_LENGTH];
        property[PRO_TYPE] = baseInfo[15];
        property[PRO_CAN_BACK] = baseInfo[16];
        property[PRO_ALL_OBJ_DIE_WHEN_DIE] = baseInfo[17];
        // Times are scaled by 1000 / FPS_RATE into counts that action() lowers by one per call;
        // with an FPS_RATE of 50, a value of 3 becomes 60.
        property[PRO_HERO_TIME] = (short) (baseInfo[18]
                * 1000 / CGame.FPS_RATE);
        property[PRO_LIVE_TIME] = (short) (baseInfo[19]
                * 1000 / CGame.FPS_RATE);
        property[PRO_NEXT_FIELD] = baseInfo[20];
        property[PRO_PICKUP_TIME] = (short) (baseInfo[21]
                * 1000 / CGame.FPS_RATE);
    }

    public boolean canBeHurt()
    {
        return false;
    }

    public boolean canBeChucked()
    {
        return false;
    }

    public byte[][] getSaveInfo()
    {
        //暂时不保存
        return null;
    }

    /**
     * A field draws nothing.
     */
    public void paint(Graphics g, int x, int y)
    {
    }

    public void setAction()
    {
    }

    public boolean action()
    {
        boolean result = false;

        // Runs only while flag 8 is set and scanScript() returns false.
        if (checkFlag(8) && !scanScript())
        {
            logicRunTime++;
            //遍历场中单位判断激活
            activeActors(false);

            // Once the field is over, only the pickup countdown runs; the hero and field timers
            // and isFieldOver are no longer checked.
            if (property[PRO_PICKUP_TIME_COUNT] > 0)
            {
                //收获时间倒计时
                property[PRO_PICKUP_TIME_COUNT]--;
                if (property[PRO_PICKUP_TIME_COUNT] == 0)
                {
                    // With PRO_ALL_OBJ_DIE_WHEN_DIE set to 1, every registered actor still found
                    // is suspended along with the field.
                    if (property[PRO_ALL_OBJ_DIE_WHEN_DIE] == 1)
                    {
                        for (int i = 0; i < pActor; i++)
                        {
                            XObject o = CGame.getObject(actorInField[i]);
                            if (o != null)
                            {
                                o.suspend();
                            }
                        }
                    }
                    suspend();
                    setFlag(8192);
                    result = true;
                }
            }
            else
            {
                if (property[PRO_HERO_TIME_COUNT] > 0)
                {
                    property[PRO_HERO_TIME_COUNT]--;
                }

                if (property[PRO_LIVE_TIME_COUNT] > 0)
                {
                    property[PRO_LIVE_TIME_COUNT]--;
                }

                if (isFieldOver())
                {
                    //场次通过
                    if (property[PRO_ALL_OBJ_DIE_WHEN_DIE] == 1)
                    {
                        for (int i = 0; i < pActor; i++)
                        {
                            XObject o = CGame.getObject(actorInField[i]);
                            if (o != null && !o.checkFlag(8192))
                            {
                                // Remaining XEnemy actors go to ST_DIE and XDinosuar actors to
                                // ST_RECOVERY; actors of other types are left alone.
                                if (o instanceof XEnemy)
                                {
                                    o.setState(XEnemy.ST_DIE);
                                }
                                if (o instanceof XDinosuar)
                                {
                                    o.setState(XDinosuar.ST_RECOVERY);
                                }
                            }
                        }

                    }
                    // Set on every kind of ending; fieldOverType tells which one it was.
                    setFlag(16384);

                    if (property[PRO_PICKUP_TIME] > 0)
                    {
                        property[PRO_PICKUP_TIME_COUNT] = property[PRO_PICKUP_TIME];
                    }
                    else
                    {
                        //0时间立即切换场景
                        property[PRO_PICKUP_TIME_COUNT] = 1;
                    }
                }
            }
        }

        return result;
    }

    public void activeActors(boolean isActiveZone)
    {
        //遍历场中单位判断激活
        for (int i = 0; i < pActor; i++)
        {
            XObject o = CGame.getObject(actorInField[i]);
            // Skips actors not found or with flag 8192, 8 or 16; with isActiveZone true, only mode
            // 1 actors are tested.
            if (o != null && !o.checkFlag(8192)
                    && !o.checkFlag(8) && !o.checkFlag(16)
                    && (!isActiveZone
                    || (isActiveZone && o.baseInfo[17] == 1)))
            {
                short[] box = null;
                XObject l = null;
                switch (o.baseInfo[17])
                {
                // Mode 0 actors were started by active(), so nothing is done here.
                case 0:
                    //默认 无条件激活
                    break;
                case 1:
                    //活动区域内激活
                    box = o.getActivateBox();
                    if (Tools.isRectIntersect(CGame.cameraBox, box))
                    {
                        o.activeMyself();
                    }
                    break;
                case 2:
                    //关联单位死亡时激活
                    l = CGame.getObject(o.baseInfo[19]);

                    if (l != null && l.checkFlag(8192))
                    {
                        o.activeMyself();
                    }
                    break;
                case 3:
                    //延时出现
                    if (logicRunTime >= o.baseInfo[18] * 1000 / 50)
                    {
                        o.activeMyself();
                    }
                    break;
                case 4:
                    //关联单位生命低于设定值时激活
                    l = CGame.getObject(o.baseInfo[19]);

                    // Starts the actor when the linked actor's property[4] falls below
                    // baseInfo[18].
                    if (l != null && l.property[4] < o.baseInfo[18])
                    {
                        o.activeMyself();
                    }
                    break;
                }
            }
        }
    }
}
