/*
 * Tests the HUD's skill and item buttons on level 0, with the tutorial's cheats turned off in
 * @Before so that MP, cooldowns and locks apply. Skill k is button B_caozuo_jineng1 + k, so those
 * blocks must stay consecutive. curCollTime[k] is skill k's remaining cooldown, which counts down
 * from at most skill_CD_time[k].
 */
package com.sytetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Skill and item buttons in play, with the tutorial's cheats off. */
public class SkillItemTest extends GameTestBase {

    @Before
    public void level() {
        startStory();
        CGame.fullHp = CGame.fullMp = CGame.skills_no_CD = false;
        CGame.skills_all_open = false;
    }

    private void tapSkill(int k) {
        hold(dFormID.B_caozuo_jineng1 + k, 60);
    }

    @Test
    public void skillCastsChargesMpAndCoolsDownOnItsOwnSlot() {
        XHero h = CGame.curHero;
        int mp = h.property[6];
        tapSkill(0);
        // The skill state may already be over, so preState counts too.
        assertTrue(h.baseInfo[3] == 11 || h.preState == 11);
        assertTrue(h.property[6] < mp);
        int cd = CGame.curCollTime[0];
        assertTrue(cd > 0 && cd <= CGame.skill_CD_time[0]);
        host.waitFor(() -> h.baseInfo[3] == 0, 4000);
        int left = CGame.curCollTime[0];
        tapSkill(0);                                   // during the cooldown: nothing
        assertNotEquals(11, h.baseInfo[3]);
        // The timer went on falling and was not restarted by the refused tap.
        assertTrue(CGame.curCollTime[0] < left);
    }

    @Test
    public void skillsThreeAndFourStayLockedUntilBought() {
        XHero h = CGame.curHero;
        tapSkill(2);
        assertNotEquals(12, h.baseInfo[3]);
        // While locked, skill 2 gives no state 12 and starts no cooldown.
        assertEquals(0, CGame.curCollTime[2]);
        CGame.skills_all_open = true;
        tapSkill(2);
        assertTrue(h.baseInfo[3] == 12 || h.preState == 12);
        assertTrue(CGame.curCollTime[2] > 0);
    }

    @Test
    public void tooLittleMpRefusesTheSkill() {
        XHero h = CGame.curHero;
        h.property[6] = 0;
        tapSkill(1);
        // With 0 MP skill 1 is refused: isMPEnough goes false and no cooldown starts.
        assertFalse(CGame.isMPEnough);
        assertNotEquals(13, h.baseInfo[3]);
        assertEquals(0, CGame.curCollTime[1]);
    }

    @Test
    public void itemsAreUsedOnlyWhileAnyIsLeft() {
        XHero h = CGame.curHero;
        CGame.itemsCount[0] = 1;
        CGame.itemsCount[2] = 1;
        CGame.itemsCount[3] = 0;
        h.property[4] = 10;
        hold(dFormID.B_caozuo_use_hp, 60);
        // One HP item fills hp up to property[5]; the second press, with none left, leaves hp low.
        assertEquals(h.property[5], h.property[4]);
        assertEquals(0, CGame.itemsCount[0]);
        h.property[4] = 10;
        hold(dFormID.B_caozuo_use_hp, 60);
        assertTrue(h.property[4] < 100);
        hold(dFormID.B_caozuo_use_invin, 60);
        // The invincible item raises curInvincableTime; the no-CD item, its count set to 0, leaves
        // skills_no_CD false.
        assertTrue(CGame.curInvincableTime > 100);
        hold(dFormID.B_caozuo_use_noCD, 60);
        assertFalse(CGame.skills_no_CD);
    }
}
