/*
 * Game-wide constants shared through an interface: switches for compression and module loading,
 * level and bullet limits, script face and font codes, map-layer "no data" markers and map physics
 * codes. Fields of an interface are implicitly public static final. Since every one here is a
 * compile-time constant, its value is copied into each class that uses it, so those classes must
 * be recompiled after an edit.
 */
package com.sytetix.game;

public interface dGame
{
    public static final boolean useLZMA = false;
    public static final byte TRAILER_RATE_FZ = 100; // 0-100
    public static final byte TRAILER_RATE_FM = 100; // 0-100
    public static final byte GAME_VISION = 1;
    public static final boolean GAME_LOAD_ALL_ANIMATION_MODULE = false;
    public static final boolean GAME_LOAD_ALL_MAP_MODULE = false;//单元编辑器加载所有地图资源
//##DEF_ANI_NUM_OBJECT_HEAD
    public static final boolean IS_HEAD_IMAGE_IN_OBJ_ANI = false;        //true时 所有的头像 放到object里面
//##DEF_ANI_NUM_OBJECT_END

    public static final int GAME_START_LEVEL = 0; //游戏开始关别
    public static final int GAME_ALL_LEVEL   = 8; // 游戏总关数
    public static final byte MAX_LEVEL_HERO = 35; //这是定一下版本能升到的最高级别
    public static final byte BULLET_NUM_IN_SKY = 45;
    /** 最大子弹个数，决定数组大小，非虚拟化*/
    public static final int MAX_NUM_BULLET = 40;

    /** 系统回调－－＞脚本、引擎等接口得数据分析常量－－－！！！此不要动常量请直接添加！！！*/
    public static final byte PUB_AID_SYS_NO_RE         = -1;  //既不重复也不自动
    /**
     * All four PUB_AID_SYS codes share the value -1, so comparing a value against them cannot tell
     * them apart.
     */
    public static final byte PUB_AID_SYS_RE_NO_ACC     = -1;  //重复时无需约见
    public static final byte PUB_AID_SYS_HAVE_DLG      = -1;  //触发此函数有对话框
    public static final byte PUB_AID_SYS_ACC_NO_SUB    = -1;  //自动执行但不计算事件ID

    /** 脚本表情--*/
    public static final byte SCRIPT_FACE_NONE = -1;
    /**
     * Face codes count up from 0, and SCRIPT_FACE_NONE (-1) sits below them as the value for no
     * face.
     */
    public static final byte SCRIPT_FACE_SMILE = 0;
    public static final byte SCRIPT_FACE_CRY = 1;
    public static final byte SCRIPT_FACE_ANGER = 2;

    /** 脚本字体--*/
    public static final byte SCRIPT_SMALL_FONT = 0;
    /**
     * Font codes run from 0 to 5: three sizes, then the small font with italic (3), underline (4),
     * or both (5).
     */
    public static final byte SCRIPT_MIDDLE_FONT = 1;
    public static final byte SCRIPT_LARGE_FONT = 2;
    public static final byte SCRIPT_SMALL_FONT_ITALIC = 3;   //斜体
    public static final byte SCRIPT_SMALL_FONT_UNDERLINED = 4;//下划线
    public static final byte SCRIPT_SMALL_FONT_ITALIC_UNDERLINED = 5;

    public static final byte MAP_MAX_NUM_ACTOR_IN_CELL = 5;

    /**
     * 255 is outside Java's byte range of -128 to 127, so the ground marker is a short while the
     * other two markers fit in bytes.
     */
    public static final short MAP_LAYER_GROUND_NONE_DATA = 255;
    public static final byte MAP_LAYER_DATA_NONE_DATA   = 0;
    public static final byte MAP_LAYER_BUILD_NONE_DATA = -1;

//物理阻止常量
    public static final boolean MAP_USE_BUFFER = true;

    /**
     * Physics codes are not contiguous: 1 to 3 are blocked move, blocked jump and water, and
     * camera lock is 13.
     */
    public static final byte MAP_PHY_CANT_MOVE_ON = 1;
    public static final byte MAP_PHY_CANT_JUMP_ON = 2;
    public static final byte MAP_PHY_WATER = 3;
    public static final byte MAP_PHY_CAMERA_LOCK = 13;
//##DEF_ANI_NUM_OBJECT_AVATAR
    public static final boolean FACE_SHOW_ALWAYS  = true;//显示表情
//##DEF_ANI_NUM_OBJECT_AVATAR_END


}
