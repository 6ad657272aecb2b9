package com.sytetix.game;

import com.sytetix.game.ui.GameMenu;
import com.sytetix.jme2droid.lcdui.Graphics;
import com.sytetix.jme2droid.lcdui.Image;

import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

/**********************************************************************

* 游戏UI管理类

***********************************************************************/

public class GameUI {
	
	/**数据文件路径*/
	public static final String FN_DATA = "ud";
	/**图片文件路径*/
	public static final String FN_IMAGE = "ur";
	
	/**脚本帧索引名*/
	//===游戏菜单===
	public static final int GAME_MENU_RESUME = 0;
	public static final int GAME_MENU_SOUND = 1;
	public static final int GAME_MENU_HELP = 2;
	public static final int GAME_MENU_RETURN_TO_MAIN_MENU = 3;
	//==============
	
	public static boolean bRole1To2 = false;
	/**
	 * Together with bRole1To2, marks that a role-switch animation is playing. do_roleSelect sets
	 * one of them and ignores input while either is true; draw_roleSelect clears it once the last
	 * frame of that action has been shown.
	 */
	public static boolean bRole2To1 = false;
	
	
	
	//===对话框中的块类型===
	public static final int DLG_NAME_BLOCK = 0;
	/**
	 * getDialogBlock maps these block types to rows of its fixed table: name to row 2, content to
	 * row 1, head image to row 3. Any other value gives null.
	 */
	public static final int DLG_CONTENT_BLOCK = 1;
	public static final int DLG_HEAD_IMAGE_BLOCK = 2;
	//==================
	
	//===对话框的类型===
	public static final int DLG_TYPE_LEFT = 0x40000;
	/**
	 * Dialog types double as frame positions, because showDialogBoard passes them straight to
	 * showFrameInScreenCenter. 0x40000 is 4<<16, so DLG_TYPE_LEFT unpacks to object 4, action 0,
	 * frame 0; RIGHT and PROMPT are frames 1 and 2 of that same action.
	 */
	public static final int DLG_TYPE_RIGHT = DLG_TYPE_LEFT + 1;
	public static final int DLG_TYPE_PROMPT = DLG_TYPE_LEFT + 2;
	//==================
	
	public static final int FN_TITLE_CG = 0;
	/**
	 * Frame names used as case labels in initFrame, exitFrame, doFrame and show. They must stay
	 * distinct from each other and from GameMenu.FN_MAIN_MENU, because a duplicate case label
	 * would not compile.
	 */
	public static final int FN_GAME_MENU = 2;
	public static final int FN_GAME_LOADING = 3;
	public static final int FN_GAME_RUNNING = 4;
	public static final int FN_ROLE_SELECT = 5;
	
	/**
	 * doMenu reads LEFT/RIGHT keys for a horizontal menu (0) and UP/DOWN keys for a vertical one
	 * (1).
	 */
	private static final byte MENU_TYPE_H = 0;
	private static final byte MENU_TYPE_V = MENU_TYPE_H+1;
	
	/**
	 * Layout of a menu byte array: slot 0 is the cursor, slot 1 the item count and slot 2 the menu
	 * type. The array needs MENU_PROPERTIES_LENGTH (3) slots.
	 */
	private static final byte MENU_PARA_CUR_INDEX = 0;
	private static final byte MENU_PARA_NUM_ITEMS = MENU_PARA_CUR_INDEX+1;
	private static final byte MENU_PARA_TYPE = MENU_PARA_NUM_ITEMS+1;
	private static final byte MENU_PROPERTIES_LENGTH = MENU_PARA_TYPE+1;
	/**
	 * Layout of a list byte array. The absolute item index is PAGE_INDEX * PAGE_CAPACITY +
	 * PAGE_START + SCREEN_INDEX. SCREEN_INDEX is the highlighted row inside the visible window (0
	 * to capacity-1), and PAGE_START is a scroll offset from the page boundary that ranges from
	 * -(capacity-1) to 0.
	 */
	private static final byte LIST_PARA_SCREEN_INDEX = 0;
	private static final byte LIST_PARA_PAGE_INDEX = LIST_PARA_SCREEN_INDEX+1;
	private static final byte LIST_PARA_NUM_PAGES = LIST_PARA_PAGE_INDEX+1;
	private static final byte LIST_PARA_PAGE_CAPACITY = LIST_PARA_NUM_PAGES+1;
	private static final byte LIST_PARA_NUM_ITEMS_LAST_PAGE = LIST_PARA_PAGE_CAPACITY+1;
	/**
	 * HEAD_ID and NUM_COLUMNS are stored by initList and carried over by updateList; no list
	 * method in this class reads them to draw anything.
	 */
	private static final byte LIST_PARA_HEAD_ID = LIST_PARA_NUM_ITEMS_LAST_PAGE+1;
	private static final byte LIST_PARA_NUM_COLUMNS = LIST_PARA_HEAD_ID+1;
	private static final byte LIST_PARA_LOG_NUM_COL = LIST_PARA_NUM_COLUMNS+1;
	private static final byte LIST_PARA_PAGE_START = LIST_PARA_LOG_NUM_COL+1;
	
	/**
	 * Slot count a list array needs: nine, indices 0 to 8.
	 */
	private static final byte LIST_PRO_LENGTH = LIST_PARA_PAGE_START+1;
	
	// 复选框状态（九宫格）
	public static final byte BASKET_ACTION_SELECT = 0;
	/**
	 * Initial action value that initBasket stores in BASKET_PARA_ACTION.
	 */
	public static final byte BASKET_ACTION_EXCU = BASKET_ACTION_SELECT+1;
	
	/**
	 * Layout of a basket (item grid) int array. CAPACITY is the total item count, SHOW_ITEM the
	 * number of cells on screen (rows * cols), and START_INDEX the item shown in the first cell.
	 * START_INDEX moves one row (COL_NUM items) at a time. SELECT_INDEX starts at -1, meaning
	 * nothing is selected.
	 */
	public static final byte BASKET_PARA_CUR_INDEX = 0;
	public static final byte BASKET_PARA_CAPACITY = BASKET_PARA_CUR_INDEX+1;
	public static final byte BASKET_PARA_SHOW_ITEM = BASKET_PARA_CAPACITY+1;
	public static final byte BASKET_PARA_ROW_NUM = BASKET_PARA_SHOW_ITEM+1;
	public static final byte BASKET_PARA_COL_NUM = BASKET_PARA_ROW_NUM+1;
	public static final byte BASKET_PARA_START_INDEX = BASKET_PARA_COL_NUM+1;
	public static final byte BASKET_PARA_ACTION = BASKET_PARA_START_INDEX+1;
	public static final byte BASKET_PARA_SELECT_INDEX = BASKET_PARA_ACTION+1;	
	/**
	 * Slot count a basket array needs: eight, indices 0 to 7.
	 */
	public static final byte BASKET_PRO_LENGTH = BASKET_PARA_SELECT_INDEX+1;
	
	/**
	 * Column meaning of each blood_bar row: portrait frame, current HP, total HP and remaining
	 * display time. BLOOD_BAR_PRO_LENGTH (4) matches the row width of blood_bar.
	 */
	private static final byte BLOOD_BAR_HEAD		= 0;
	private static final byte BLOOD_BAR_CUR_HP		= BLOOD_BAR_HEAD+1;
	private static final byte BLOOD_BAR_TOTAL_HP 	= BLOOD_BAR_CUR_HP+1;
	public  static final byte BLOOD_BAR_TIMER 		= BLOOD_BAR_TOTAL_HP+1;
	private static final byte BLOOD_BAR_PRO_LENGTH 	= BLOOD_BAR_TIMER+1;
	/**
	 * Fade modes. FADE_IN raises alpha toward 255 so the overlay becomes opaque, and FADE_OUT
	 * lowers it to 0. FADE_NONE (-1) matches neither branch in drawBack or drawForward, so alpha
	 * holds still and isFadeOverForward never reports it finished.
	 */
	private static final byte	FADE_IN = 0;
	private static final byte	FADE_OUT = FADE_IN+1;
	private static final byte	FADE_NONE = -1;
	
	private static final byte IMG_IDX_NUM0 = 1;
	private static final byte IMG_IDX_NUM1 = 2;
	
	/**
	 * Returned by doList, doMenu and doBasket when confirm or soft-right is pressed; 0 means no
	 * decision this call.
	 */
	private static final int REACTION_OK = -1;
	private static final int REACTION_CANCEL = -2;
	
	public static final int FONT_COLOR_MENU_UNSELECTED = 0xA0A0A0;
	
	/**字体颜色：白色*/
	public static final int FONT_COLOR = 0xFFFFFF;
	
	//===游戏中角色颜色===
	public static final int DANDER_COLOR = 0x000000;
	public static final int XUE_COLOR = 0xE11D1D;
	public static final int QI_COLOR = 0x005AFF;
	//===================
	
	
	public static final int COLOR_TRANSPARENT=0xE0094244;
	/**滚动条（竖条）的宽度：6*/
	private static final int SB_WIDTH = 6;
	/**滚动条（竖条）的左边的空白区域的宽度：3*/
	private static final int SB_WIDTH_GAP = 3;
	
	private static final String STR_NONE = "";
	private static final String STR_SLASH = "/";
	private static final String STR_COLON = "：";
	private static final String STR_COMMA = "，";
	private static final String STR_ETC = "..";
	/**
	 * Separator for readID and readName: the text before the first space is the numeric id, and
	 * the text after it is the name.
	 */
	private static final String BLANK = " ";
	
	private static String[][] STR_LIST_HEAD;
	
	
	public static final int COLOR_LIST_SELECTED 	= 0x1D4D5B;
	/**武器图鉴项中未拥有相关属性字体颜色*/
	public static final int COLOR_EQUIP_HAS_NO_PRO = 0xFFFFFF;
	/**武器图鉴项中拥有相关属性字体颜色*/
	public static final int COLOR_EQUIP_HAS_PRO = 	0x788DF9;
	/**物品栏中，根据详情遍历物品的背景色*/
	public static final int BLOCK_A_ITEM_BACK_COLOR = 0x1D4D5B;
	/** 物品栏中，根据详情遍历物品的选项板字体颜色 */
	public static final int FONT_COLOR_A_ITEM_BOARD =0x0C2F38;
	/** 物品栏中，根据详情遍历物品的内容字体颜色 */
	public static final int FONT_COLOR_A_ITEM_CONTENT = 15832078;
	/** 物品栏中，根据详情遍历物品的选中字体颜色 */
	public static final int FONT_COLOR_A_ITEM_SELECTED =0x57A5FB;
	
	
	public static final int FONT_COLOR_MENU_TEXT_SELECTED = 0xFFFFFF;
	
	
	private static final int COLUMN_WIDTH = dConfig.SF_WIDTH*3;
	/**
	 * These five-int scratch arrays follow the block layout used throughout the class: index 0 is
	 * the block type, then x, y, width and height.
	 */
	private static int[] blockTempList = new int[5];
	private static int[] tlib = new int[5];
	private static final int[] blockTempSB = new int[5];
	
	
	/**光标闪烁效果当前颜色*/
	private static int cursor_cur_color=0xFFFFFF;
	/**光标闪烁效果目标颜色*/
	private static int cursor_dest_color=0xFF0000;
	/**
	 * Shared scratch block for showFrameIn(g, pos, x, y). Width and height are set to 0 so that
	 * the computed centre is exactly (x, y). Because it is shared, nested use would overwrite it.
	 */
	private static int[] BLOCK_POINT = new int[5];

	
	/**
	 * Whole-screen block: type 0, origin (0,0), size 800x480. showFrameIn centres frames on it at
	 * (400,240).
	 */
	public static final int[] BLOCK_SCREEN = {
		0,0,0,800,480};
	
	
	/**
	 * Stack of screen frame names, bottom at index 0. fmPointer is the index of the top entry and
	 * -1 when empty. paint draws entries 0 to fmPointer in order, so screens lower in the stack
	 * stay visible under the top one.
	 */
	private static int[] frameManager = new int[15];
	private static int fmPointer = -1;
	/**当前帧编号*/
	private static int curFrame;
	/**前一帧编号*/
	private static int preFrame;
	/**下一帧编号*/
	private static int nextFrame;
	
	/**
	 * Shared scratch references that draw_titleCG, draw_roleSelect and drawGameRunUI reassign on
	 * every call; none of them keeps a value between calls.
	 */
	private static int[] tempBlock = new int[5];
	private static int[][] blocks ;
	
	/**当前Block*/
	private static int[][] curBlock ;
	
	private static int[] cur_select_block;
	
	/**引用当前英雄*/
	private static XHero curHero;
	
	/**UI动画数据<SubImageID,origX,origY,regionWidth,regionHeight,transform>*/
	public static short[][] nDrawPos;
	
	/**动画数据ids[objID][state][frame][][]*/
	public static short[][][][] frameItems;
	
	/**保存图片*/
	private static Image[] drawImg;
		
	/**保存各张UI用块标记的hash表*/
	private static Hashtable htSignPos;
	
	/**控制用*/
	private static int cgStep;
	
	/**
	 * Background fade layer, drawn first by drawBack. Alpha (0 to 255) is shifted into the top
	 * byte of the ARGB colour passed to Tools.fillPolygon.
	 */
	private static int alphaBack;
	private static int alphaForward;
	private static int colorBack;
	
	/**
	 * Foreground fade layer, drawn last by drawForward so that it covers the whole frame. Its
	 * speed is the alpha step per call.
	 */
	private static int colorForward;
	/**
	 * Only setFadeBack assigns fadeBack. Its default 0 equals FADE_IN, so drawBack keeps raising
	 * alphaBack by fadeSpeedBack, which also defaults to 0.
	 */
	private static byte fadeBack;
	
	private static byte fadeForward;
	private static int fadeSpeedBack;
	private static int fadeSpeedForward;
	
	
	/**
	 * Pixel offsets for the title sequence, advanced once per draw_titleCG call to slide pictures
	 * or open black bars. init_titleCG does not reset them.
	 */
	private static int buf_pos;
	private static int buf_x1;
	private static int buf_x2;
	private static int buf_y1;
	private static int buf_y2;
	
	/**
	 * Counts draw_titleCG calls within one step. It also serves as the number of characters
	 * revealed by the typewriter text and as the frame step in step 13.
	 */
	private static int frameCounter;
	
	
	/**
	 * Frame positions pack object, action and frame into one int (see generateFramePos). A "+1"
	 * constant such as FP_CHARACTER_1_SHADOW is frame 1 of the same action:
	 * generateFramePos(0,2,0) is 0x200 (512), so the shadow is 0x201.
	 */
	private static final int FP_PHOTO_1 = generateFramePos(0,0,0);
	private static final int FP_PHOTO_2 = generateFramePos(0,1,0);
	private static final int FP_CHARACTER_1 = generateFramePos(0,2,0);
	private static final int FP_CHARACTER_1_SHADOW = FP_CHARACTER_1+1;
	private static final int FP_CHARACTER_2 = generateFramePos(0,3,0);
	private static final int FP_CHARACTER_2_SHADOW = FP_CHARACTER_2+1;
	private static final int FP_CHARACTER_3 = generateFramePos(0,4,0);
	private static final int FP_CHARACTER_3_SHADOW = FP_CHARACTER_3+1;
	private static final int FP_CHARACTER_4 = generateFramePos(0,5,0);
	private static final int FP_CHARACTER_5 = generateFramePos(0,6,0);
	
	/**
	 * Actions 0 to 4 of object 1 carry the marked blocks (via getBlocks) and the centred artwork
	 * for each part of the title sequence.
	 */
	private static final int FP_CG_PART_1 = generateFramePos(1,0,0);
	private static final int FP_CG_PART_2 = generateFramePos(1,1,0);
	private static final int FP_CG_PART_3 = generateFramePos(1,2,0);
	private static final int FP_CG_PART_4 = generateFramePos(1,3,0);
	private static final int FP_CG_PART_5 = generateFramePos(1,4,0);
	
	//===The Game Menu Frame Position===
	public static final int FP_GAME_MENU = generateFramePos(3,0,0);
	/**
	 * FP_GAME_MENU is 3<<16 = 196608, so each "+n" below is frame n of object 3, action 0. The
	 * frame byte must stay under 256 or it would carry into the action byte.
	 */
	public static final int FP_SELECT_BAR = FP_GAME_MENU+1;
	
	//===主菜单各个素材的FramePos===
	public static final int FP_NEW_GAME = FP_GAME_MENU+2;
	/**
	 * Main menu artwork comes in pairs: an even frame for the normal state and the next odd frame
	 * for the selected state, frames 2 to 19.
	 */
	public static final int FP_NEW_GAME_SELECT = FP_GAME_MENU+3;
	public static final int FP_CONTINUE_GAME = FP_GAME_MENU+4;
	public static final int FP_CONTINUE_GAME_SELECT = FP_GAME_MENU+5;
	public static final int FP_SAVE_GAME = FP_GAME_MENU+6;
	public static final int FP_SAVE_GAME_SELECT = FP_GAME_MENU+7;
	public static final int FP_SOUND_ON = FP_GAME_MENU+8;
	public static final int FP_SOUND_ON_SELECT = FP_GAME_MENU+9;
	public static final int FP_SOUND_OFF = FP_GAME_MENU+10;
	public static final int FP_SOUND_OFF_SELECT = FP_GAME_MENU+11;
	public static final int FP_ABOUT = FP_GAME_MENU+12;
	public static final int FP_ABOUT_SELECT = FP_GAME_MENU+13;
	public static final int FP_HELP = FP_GAME_MENU+14;
	public static final int FP_HELP_SELECT = FP_GAME_MENU+15;
	public static final int FP_EXIT_GAME = FP_GAME_MENU+16;
	public static final int FP_EXIT_GAME_SELECT = FP_GAME_MENU+17;
	public static final int FP_RETURN_TO_MAIN_MENU = FP_GAME_MENU+18;
	public static final int FP_RETURN_TO_MAIN_MENU_SELECT = FP_GAME_MENU+19;
	//===================================
	
	//Loading游戏载入环节的图片
	private static Image loading_bg = null;
	
	public static final int FP_GAME_RUNNING = generateFramePos(5,0,0);
	/**
	 * Object 5, action 0 holds the running-game HUD artwork as consecutive frames 0 to 9.
	 */
	public static final int FP_HERO_BLOOD_RED = FP_GAME_RUNNING + 1;
	//-------敌人血条底色---
	public static final int FP_ENEMY_BLOOD_BASE = FP_GAME_RUNNING + 2;
	public static final int FP_ENEMY_BLOOD_1 = FP_GAME_RUNNING + 3;
	public static final int FP_ENEMY_BLOOD_2 = FP_GAME_RUNNING + 4;
	public static final int FP_ENEMY_BLOOD_3 = FP_GAME_RUNNING + 5;
	public static final int FP_ENEMY_BLOOD_4 = FP_GAME_RUNNING + 6;
	public static final int FP_ENEMY_BLOOD_5 = FP_GAME_RUNNING + 7;
	
	//-------敌人头像的Framepos----
	public static final int FP_ENEMY_HEAD = generateFramePos(5,1,0);
	
	//-----------英雄血条--------
	public static final int FP_HERO_BLOOD_1 = FP_GAME_RUNNING + 8;
	public static final int FP_HERO_BLOOD_2 = FP_GAME_RUNNING + 9;
	
	/**
	 * Enemy bar frames in the order base, then 5 down to 1.
	 */
	public static final int[] bloods = {
		FP_ENEMY_BLOOD_BASE,FP_ENEMY_BLOOD_5,FP_ENEMY_BLOOD_4,
		FP_ENEMY_BLOOD_3,FP_ENEMY_BLOOD_2,FP_ENEMY_BLOOD_1
	};
	
	public static int countHp = 0;
	static int countMp = 0;
	
	/**人物血条 0表示头像，1表示血量 2表示总的血量 3表示计时*/
	public static int[][] blood_bar = new int[1][4];
	
	//===The Role Select Frame Position===
	public static final int FP_ROLE_SELECT = generateFramePos(7, 0, 0);
	/**
	 * Role select uses object 7: action 1 loops role 1, action 2 animates from role 1 to role 2,
	 * action 3 loops role 2 and action 4 animates back. draw_roleSelect adds frameIndex to these
	 * positions to step through frames.
	 */
	public static final int FP_ROLE_1 = generateFramePos(7, 1, 0);
	public static final int FP_ROLE_1_TO_2 = generateFramePos(7, 2, 0);
	public static final int FP_ROLE_2 = generateFramePos(7, 3, 0);
	public static final int FP_ROLE_2_TO_1 = generateFramePos(7, 4, 0);
	
	public static Image shop_bgImg = null;
	/**
	 * Touched shop button: -1 none, 0 to 4 the item buttons in shop_buttonArea, 5 the back button.
	 * A press sets it, dragging off the button clears it, and a release acts on it and clears it.
	 */
	public static short shop_selectedButtonId = -1; 
	 /** 商店按钮的区域 */
    public static short[][] shop_buttonArea = new short[5][];
    /**
     * UIdata blocks are four shorts (x, y, width, height), unlike the five-int blocks of this
     * class, which keep a type at index 0.
     */
    public static short[] shop_buttonBack = null;
 
    public static Image img_setting_bg= null;
    
    /**
     * Set by showSeriesAttackNumber. drawGameRunUI draws the combo digits only while this is
     * positive, and reads the digits themselves from CGame.curHero.seriesAttack.
     */
    public static int seriesAttackNum;
    
    /**文本框中分行后的文字*/
    public static String[] breakStr;
    /**文本框区域*/
    public static short[] textArea;
    
    /**
     * Centre of the skill area currently being masked, recomputed inside drawCaoZuoUI's cooldown
     * loop.
     */
    static int skillAreaCW;
    static int skillAreaCH;
    
    /**
     * Runs the five-argument initList first, which sets LOG_NUM_COL to 1, and only then stores
     * logicColNum. In the other order the value would be overwritten.
     */
    private static void initList(byte[] list ,int numTotalItems, int pageCapacity,byte headStringID,byte numColumns,int logicColNum){
    	initList(list, numTotalItems, pageCapacity, headStringID, numColumns);
		list[LIST_PARA_LOG_NUM_COL] = (byte)logicColNum;
	}
    
    private static void initList(byte[] list ,int numTotalItems, int pageCapacity,byte headStringID,byte numColumns){
    	list[LIST_PARA_SCREEN_INDEX] = 0;
    	list[LIST_PARA_PAGE_START] = 0;
		list[LIST_PARA_PAGE_INDEX] = 0;
		byte num_pages = (byte) (numTotalItems / pageCapacity);
		if (numTotalItems % pageCapacity != 0) {
			num_pages++;
		}
		list[LIST_PARA_NUM_PAGES] = num_pages;
		list[LIST_PARA_PAGE_CAPACITY] = (byte) pageCapacity;
		byte last_page_items = (byte) (numTotalItems % pageCapacity);
		// An exact multiple leaves remainder 0, so the last page is full rather than empty. This
		// must not apply to 0 items, which keep 0 on the last page.
		if (numTotalItems != 0 && numTotalItems % pageCapacity == 0) {
			last_page_items = list[LIST_PARA_PAGE_CAPACITY];
		}
		list[LIST_PARA_NUM_ITEMS_LAST_PAGE] = last_page_items;
		list[LIST_PARA_HEAD_ID] = headStringID;
		list[LIST_PARA_NUM_COLUMNS] = numColumns;
		list[LIST_PARA_LOG_NUM_COL] = 1;
    }
    
    /**
     * Rebuilds the item count from the page fields: 3 pages of capacity 3 with 1 on the last give
     * (3-1)*3+1 = 7. Zero pages means an empty list.
     */
    private static int getListTotalItemNum(byte[] list ){
		return ( list[LIST_PARA_NUM_PAGES] == 0 ?  0 
        		 :  (list[LIST_PARA_NUM_PAGES] - 1) * list[LIST_PARA_PAGE_CAPACITY] + list[LIST_PARA_NUM_ITEMS_LAST_PAGE]);
	}
    
    /**
     * Re-initialises the page fields for a new item count, keeping capacity, head id and column
     * count, then replays moves down from item 0 to return to the old absolute index. LOG_NUM_COL
     * goes back to 1 because the five-argument initList is used.
     */
    private static void updateList(byte[] list ,int numTotalItems){
		byte oldCur = list[LIST_PARA_SCREEN_INDEX];
		byte oldPage = list[LIST_PARA_PAGE_INDEX];
		byte oldOffset= list[LIST_PARA_PAGE_START];
		int oldIndex = getListCurrentIndex(list);
		initList(list,numTotalItems,list[LIST_PARA_PAGE_CAPACITY],list[LIST_PARA_HEAD_ID],list[LIST_PARA_NUM_COLUMNS]);
		// The bound clamps the restored position to the new last item: an old index of 5 with 4
		// items left stops after 3 moves, at index 3.
		for (int i=0;i<oldIndex && i < getListTotalItemNum(list) -1;i++) {
			listActionMoveDown(list);
		}
	}
     
    /**
     * Handles one key per call in priority order DOWN, UP, CONFIRM, SOFT_RIGHT. Unlike doBasket it
     * does not call Key.InitKey, so a key still reported as pressed is handled again on the next
     * call.
     */
    private static int doList(byte[] list) {
		if (Key.IsKeyPressed(Key.DOWN)) {//下
			listActionMoveDown(list);
		} else if (Key.IsKeyPressed(Key.UP)) {//上
			listActionMoveUp(list);
		} else if (Key.IsKeyPressed(Key.CONFIRM)) {//确定
			return REACTION_OK;
		} else if (Key.IsKeyPressed(Key.SOFT_RIGHT)) {//返回
			return REACTION_CANCEL;
		}
		return 0;
	}
	
	/** *****************************
	/* Up 
	/*********************************/
	private static final int listActionMoveUp(byte[] list) {
		// Empty lists (0 pages) are left untouched.
		if (list[LIST_PARA_NUM_PAGES] > 0) {
			list[LIST_PARA_SCREEN_INDEX]--;
			int index = getListCurrentIndex(list);
			// Moving up from item 0 wraps to the last item. Example: 7 items, capacity 3, 3 pages:
			// page becomes 2, screen row 2, and the offset is 7-1-3*2-2 = -2, so the index is
			// 6-2+2 = 6.
			if ( index < 0) {
				list[LIST_PARA_PAGE_INDEX] = (byte) (list[LIST_PARA_NUM_PAGES]-1);
				// With a single page there is nothing to scroll, so the cursor goes to the last
				// row actually filled on that page.
				if ( list[LIST_PARA_NUM_PAGES]==1) {
					list[LIST_PARA_SCREEN_INDEX] = (byte) (getItemsOfCurPage(list) - 1);
					list[LIST_PARA_PAGE_START] = 0;
				} else {
					list[LIST_PARA_SCREEN_INDEX] = (byte) (list[LIST_PARA_PAGE_CAPACITY] - 1);
					int pageOffset = getListTotalItemNum(list) - 1 - list[LIST_PARA_PAGE_CAPACITY] * list[LIST_PARA_PAGE_INDEX] - list[LIST_PARA_SCREEN_INDEX];
					list[LIST_PARA_PAGE_START] = (byte) pageOffset;
				}
			}else if (list[LIST_PARA_SCREEN_INDEX] < 0) {
				list[LIST_PARA_SCREEN_INDEX] ++;
				list[LIST_PARA_PAGE_START] -= 1;
				if (list[LIST_PARA_PAGE_START]<=-list[LIST_PARA_PAGE_CAPACITY]){
					list[LIST_PARA_PAGE_INDEX] -=1;
					list[LIST_PARA_PAGE_START] = 0;
					
				}
			}
		}
		return 0;
	}
	
	/** *****************************
	/* down 
	/*********************************/
	private static final int listActionMoveDown(byte[] list) {
		if (list[LIST_PARA_NUM_PAGES] > 0) {	
			list[LIST_PARA_SCREEN_INDEX] ++;
			int index = getListCurrentIndex(list);
			// Moving down past the last item wraps to item 0 with all cursor fields zeroed.
			if (index > getListTotalItemNum(list) - 1) {
				list[LIST_PARA_SCREEN_INDEX] = 0;
				list[LIST_PARA_PAGE_INDEX] = 0;
				list[LIST_PARA_PAGE_START] = 0;
			} else if (list[LIST_PARA_SCREEN_INDEX] > list[LIST_PARA_PAGE_CAPACITY] - 1) {
				list[LIST_PARA_SCREEN_INDEX] = (byte) (list[LIST_PARA_PAGE_CAPACITY] - 1);
				list[LIST_PARA_PAGE_START] ++;
				if(list[LIST_PARA_PAGE_START]>0){
					list[LIST_PARA_PAGE_INDEX] +=1;
					list[LIST_PARA_PAGE_START] = (byte)(-list[LIST_PARA_PAGE_CAPACITY]+1);
				}
			}
			
		}
		return 0;
	}
	
	/**
	 * Only the last page can be partly filled; every other page holds PAGE_CAPACITY items.
	 */
	private static byte getItemsOfCurPage(byte[] list) {
		return list[LIST_PARA_PAGE_INDEX] == list[LIST_PARA_NUM_PAGES]-1 ?
				list[LIST_PARA_NUM_ITEMS_LAST_PAGE] : list[LIST_PARA_PAGE_CAPACITY];
	}

	/**
	 * Example: page 1, capacity 3, offset -1, row 2 gives 3 - 1 + 2 = 4.
	 */
	private static int getListCurrentIndex(byte[] list) {
		return list[LIST_PARA_PAGE_INDEX] * list[LIST_PARA_PAGE_CAPACITY]
				+ list[LIST_PARA_SCREEN_INDEX]  + list[LIST_PARA_PAGE_START];
	}

	/**
	 * Moves the cursor back to item 0 but keeps the page count and capacity, so it does not
	 * reflect a changed item count; updateList does that.
	 */
	private static void resetList(byte[] list) {
		list[LIST_PARA_PAGE_INDEX] = 0;
		list[LIST_PARA_PAGE_START] = 0;
		list[LIST_PARA_SCREEN_INDEX] = 0;
	}
	
	/** ********************************
	/* sel_pos : select position
	/* unsel_pos : unselect position
	/***********************************/
	private static void drawList(Graphics g, byte[] list, String[] items, int[][] blocks,
			int sel_pos, int unsel_pos, int sel_color, int unsel_color,
			int sel_font_color, int unsel_font_color, int anchor, int type,boolean showSelect) {
		// Draws the visible window row by row. Row i shows item PAGE_INDEX*capacity + PAGE_START +
		// i in blocks[i], so blocks needs at least capacity rows in [type,x,y,w,h] form. An
		// argument of -1 for a colour or frame skips that fill, frame or font colour. Text is
		// drawn only when type is 0.
		if (list[LIST_PARA_NUM_PAGES] > 0) {
			byte list_page_index = list[LIST_PARA_PAGE_INDEX];
			byte list_page_item_num = list[LIST_PARA_PAGE_CAPACITY];
			g.setFont(dConfig.F_SMALL_DEFAULT);
			for (int i = 0; i < list[LIST_PARA_PAGE_CAPACITY]; i++) {
				int[] itemBlock = blocks[i];
				int index = list_page_item_num * list_page_index
						+ list[LIST_PARA_PAGE_START] + i;
				// Rows are filled in order, so the first row past the end ends the whole draw.
				if (index >= getListTotalItemNum(list) ) {
					return;
				}
				// The highlighted row is the screen index. With showSelect false every row is
				// drawn in the unselected style.
				if (i == list[LIST_PARA_SCREEN_INDEX] && showSelect) {
					if (sel_color!=-1) fillBlock(g,blocks[i],sel_color);
					if (sel_pos!=-1) showFrameIn(g, sel_pos, blocks[i]);
					if(sel_font_color != -1) CGame.setColor(sel_font_color);
				} else {
					if (unsel_color!=-1) fillBlock(g,blocks[i],unsel_color);
					if (unsel_pos!=-1) showFrameIn(g, unsel_pos, blocks[i]);
					if (unsel_font_color!=-1) CGame.setColor(unsel_font_color);
				}

				
				if (type == 0) {
					// Centres one line of text vertically in the row: with y 100, height 30 and
					// font height 20 it draws at 105.
					int draw_y = blocks[i][2]+(blocks[i][4]-g.getFont().getHeight())/2;
					// Anchor 0 centres the text, 1 left-aligns it 1 px inside the row and 2
					// right-aligns it 1 px inside; any other anchor draws no text.
					switch( anchor ) {
						case 0:
							int draw_x = blocks[i][1] + (blocks[i][3]/2); CGame.drawString(items[index],draw_x,draw_y,Graphics.HCENTER | Graphics.TOP)	;
							break;
						case 1:
							draw_x = blocks[i][1] + (1); CGame.drawString(items[index],draw_x,draw_y,Graphics.LEFT | Graphics.TOP)	;
							break;
						case 2:
							draw_x = blocks[i][1] + (blocks[i][3]-1); CGame.drawString(items[index],draw_x,draw_y,Graphics.RIGHT | Graphics.TOP); 
							break;
					}
				}
			} 
		}
	}
	
	/** *****************************
	/* draw scroll bar background
	/* total : total
	/* cur : current 
	/* block : the area 
	/*********************************/
	private static final void drawScrollBar(Graphics g ,int total , int cur,int[] block){	
		// Fills the block and draws two nested borders, then a knob whose height follows
		// cur/(total-1). Example: y 100, height 60, total 4, cur 2 gives 100 + 60*2/3 = 140. A
		// single item keeps the knob at the top, and total 0 draws no knob. The knob is three
		// centred squares of 8, 6 and 4 px.
		fillBlock( g, block , 0xFAC74D);
		drawBlock( g, block , 0xA6DEFB);
		drawBlock( g, block[1] + 1 , block[2] + 1,
				   block[3] - 2, block[4] - 2,
				   0xA6DEFB);
		if(total >0){
			int pos_x = block[1] + (block[3]/2);
			int pos_y = block[2];
			if(total == 1 ){
				pos_y += 0;
			}else{
				pos_y += block[4] * cur / (total-1);
			}
			
			CGame.setColor(0xFAC74D);
			g.fillRect(pos_x -4 ,  pos_y -4  ,8 ,8 );
			CGame.setColor(0);
			g.fillRect(pos_x -3 ,  pos_y -3  ,6 ,6 );
			CGame.setColor(0xFAC74D);
			g.fillRect(pos_x -2 ,  pos_y -2  ,4 ,4 );
		
		}
	}
	
	/**
	 绘制在白色与红色之间闪烁的光标边框
	 --------------------------------------*/
	
	public final static void drawAnimCursor(Graphics g,int[] block) {
		// Each call steps the green and blue channels together by 0x4F. From white, three steps
		// reach 0xFF1212 and the fourth goes below 0xFF0000, so it clamps to red and reverses; the
		// way back also takes four calls, so one blink cycle is eight calls.
		drawBlock( g , block , cursor_cur_color);
		if (cursor_dest_color == 0xFF0000) {
			cursor_cur_color -= 0x004F4F;
			if (cursor_cur_color <= 0xFF0000) {
				cursor_cur_color = 0xFF0000;
				cursor_dest_color = 0xFFFFFF;
			}
		} else {
			cursor_cur_color += 0x004F4F;
			if (cursor_cur_color >= 0xFFFFFF) {
				cursor_cur_color = 0xFFFFFF;
				cursor_dest_color = 0xFF0000;
			}
		}
	}


	/*******************************************
	菜单相关
	******************************************/

	/*******************************************
	/* initialize the menu
	/* @param menu the byte type integer array
	/* @param numItems the number of entries
	/* @param the type of menu 
	********************************************/
	private static void initMenu(byte[] menu , int numItems, int type){
		// Counts are stored as bytes, so more than 127 items would wrap.
		menu[MENU_PARA_CUR_INDEX] = 0;
		menu[MENU_PARA_NUM_ITEMS] = (byte)numItems;
		menu[MENU_PARA_TYPE] = (byte)type;
	}
	
	/**
	 * Handles both the previous and the next key in the same call, wrapping at each end. Confirm
	 * and cancel are checked even when the menu is empty. Keys are not cleared here.
	 */
	private static int doMenu(byte[] menu){
		int reValue = 0;
		if( menu[MENU_PARA_NUM_ITEMS] > 0){
			// 横向菜单用左键，纵向菜单用上键
			if( menu[MENU_PARA_TYPE] == MENU_TYPE_H && Key.IsKeyPressed(Key.LEFT)
				|| menu[MENU_PARA_TYPE] == MENU_TYPE_V && Key.IsKeyPressed(Key.UP)
			){
				// Example with 4 items: index 0 goes to -1 and wraps to 3; on the other side 3
				// goes to 4 and wraps to 0.
				-- menu[MENU_PARA_CUR_INDEX];
				menu[MENU_PARA_CUR_INDEX] = (
					menu[MENU_PARA_CUR_INDEX] < 0 ? 
					(byte)(menu[MENU_PARA_NUM_ITEMS]-1) : menu[MENU_PARA_CUR_INDEX]
				);
			}
			// 横向菜单用右键，纵向菜单用下键
			if( menu[MENU_PARA_TYPE] == MENU_TYPE_H && Key.IsKeyPressed(Key.RIGHT)
				|| menu[MENU_PARA_TYPE] == MENU_TYPE_V && Key.IsKeyPressed(Key.DOWN) 
			){
				++ menu[MENU_PARA_CUR_INDEX];
				menu[MENU_PARA_CUR_INDEX] = (
					menu[MENU_PARA_CUR_INDEX] > menu[MENU_PARA_NUM_ITEMS] - 1 ?
					0 : menu[MENU_PARA_CUR_INDEX]
				);
			}
		}
		if( Key.IsKeyPressed(Key.CONFIRM) ){
			reValue = REACTION_OK;
		}else if( Key.IsKeyPressed(Key.SOFT_RIGHT) ){
			reValue = REACTION_CANCEL;
		}
		return reValue;
	}
	
	/*******************************************
	背包相关
	******************************************/

	/*******************************************
	/* initialize the basket
	/* @param basket 背包参数，整数型
	/* @param total_item 物品总数
	/* @param row 背包行数
	/* @param col 背包列数
	********************************************/
	private static final void initBasket( int[] basket , int total_item,int row,int col ){
		// The view starts at item 0 with no selection; SHOW_ITEM is the number of cells shown at
		// once (rows * cols).
		basket[BASKET_PARA_CUR_INDEX] = 0;
		basket[BASKET_PARA_CAPACITY] = total_item;
		basket[BASKET_PARA_ROW_NUM] = row;
		basket[BASKET_PARA_COL_NUM] = col;
		basket[BASKET_PARA_SHOW_ITEM] = row * col;
		basket[BASKET_PARA_START_INDEX] = 0;
		basket[BASKET_PARA_ACTION] = BASKET_ACTION_SELECT;
		basket[BASKET_PARA_SELECT_INDEX] = -1;
	}
	
	/**
	 * Cell i of blocks shows item START_INDEX + i, and the cell holding the cursor item gets a
	 * three-colour outline. Index checks against frames and info let those arrays be shorter than
	 * the number of cells.
	 */
	private static final void drawBasket(Graphics g , int[] basket,
			int[][] blocks, short[] frames,String[] info){
		int start_index = basket[BASKET_PARA_START_INDEX];
		for ( int i=0 ;i<blocks.length;i++ ) {
			
			if ( i+start_index == basket[BASKET_PARA_CUR_INDEX] ) {
				drawShadowBlock( g, blocks[i], 0xA2E52C, 0x2B8CD9, 0xA2E52C );
			}
			
			if ( i + start_index < frames.length ) {
				short frame = frames[i + start_index];
			}
			
			if ( info != null && i + start_index < info.length ) {
				String text = info[i + start_index];
			}
		}
	}
	
	/**
	 * UP and DOWN move the cursor by one row (COL_NUM), LEFT and RIGHT by one item, and each
	 * consumes its key with Key.InitKey. The view then scrolls one row when the cursor leaves it,
	 * and a move past either end of the item list is undone.
	 */
	private static final int doBasket(int[] basket){
		int result = 0;
		int buf_index = basket[BASKET_PARA_CUR_INDEX];
		if(Key.IsKeyPressed(Key.UP)){//上
			buf_index -= basket[BASKET_PARA_COL_NUM];
			Key.InitKey();
		}
		else if( Key.IsKeyPressed(Key.DOWN) ){//下
			buf_index += basket[BASKET_PARA_COL_NUM];
			Key.InitKey();
		}
		else if( Key.IsKeyPressed(Key.LEFT) ){//左
			buf_index --;
			Key.InitKey();
		}
		else if( Key.IsKeyPressed(Key.RIGHT) ){//右
			buf_index ++;
			Key.InitKey();
		}
		
		// Example with 3 columns and the view starting at 3: LEFT from item 3 gives 2, which is
		// before the view, so the view moves back to 0. From item 0 the result -1 is undone
		// instead.
		if ( buf_index < basket[BASKET_PARA_START_INDEX] ) {
			//起始头序号向前移动（上移）
			if ( buf_index < 0 ) {
				buf_index = basket[BASKET_PARA_CUR_INDEX];
			}
			else {
				basket[BASKET_PARA_START_INDEX] -= basket[BASKET_PARA_COL_NUM];
			}
		}
		else if(  buf_index > basket[BASKET_PARA_START_INDEX] + basket[BASKET_PARA_SHOW_ITEM]-1 ) {
			//起始头序号向后移动（下移）
			if ( buf_index > basket[BASKET_PARA_CAPACITY]-1 ) {
				buf_index = basket[BASKET_PARA_CUR_INDEX];
			}
			else {
				basket[BASKET_PARA_START_INDEX] += basket[BASKET_PARA_COL_NUM];
			}
		}
		
		basket[BASKET_PARA_CUR_INDEX] = buf_index;
		
		// Confirm or cancel can be reported in the same call as a move.
		if (Key.IsKeyPressed(Key.CONFIRM)) {
			result = REACTION_OK;
			Key.InitKey();
		}
		else if (Key.IsKeyPressed(Key.SOFT_RIGHT)) {
			result = REACTION_CANCEL;
			Key.InitKey();
		}
		
		return result;
	}
	
	/** ********************************
	/*功能: 设置背包大小
	/************************************/
	public static final void setBasketCapacity( int[] basket , int capacity ){
		basket[BASKET_PARA_CAPACITY] = capacity;
	}
	
	private static final void updataBasket( int[] basket ){
	}

	public static void initData(){
		// Must run before getAllSignPos, which walks nDrawPos and frameItems. The frame stack is
		// then emptied by filling it with -1.
		readDataInfo();
		// With all three names at -1 and the stack empty, doLogic dispatches -1, which matches no
		// case, so it returns -1.
		nextFrame = -1;
        curFrame = -1;
        preFrame = -1;
        for(int i=frameManager.length-1;i>=0;i--){
        	frameManager[i]=-1;
        }
        getAllSignPos();
	}
	
	/**
	 * -1 at every level means every image referenced by any frame is loaded.
	 */
	public static void loadAllResource(){
		loadResource( -1, -1, -1);
	}
	
	/**
	 * Drops the whole image table rather than single slots, so loadResource, releaseResource and
	 * showFrameAt need drawImg to be created again, which readDataInfo (through initData) does.
	 */
	public static void releaseAllResource(){
		drawImg = null;
	}
	
	/**********************************************
	读取数据文件：
	1. 动画数据（帧项）
	2. 对应的UI图片

	***********************************************/
	private static void readDataInfo() {
		// "ud" is read as big-endian shorts. First comes the module count, then for each module
		// its length followed by its values. Modules are used as [imageIndex, srcX, srcY, width,
		// height, optional transform], and a negative imageIndex marks a layout block rather than
		// an image. Next come nested counts for objects, actions and frames, each frame being a
		// flat run of (moduleIndex, xOffset, yOffset) triples.
		try {
			DataInputStream dis = CGame.getFileStream( FN_DATA );
			/*读取动画数据*/
			nDrawPos = new short[dis.readShort()][];
			for(int i=0;i<nDrawPos.length;i++){
				nDrawPos[i] = new short[dis.readShort()];
				for(int j=0;j<nDrawPos[i].length;j++)
					nDrawPos[i][j] = dis.readShort();
			}
			
			frameItems = new short[dis.readShort()][][][];
			for(int i=0;i<frameItems.length;i++){
	        	frameItems[i] = new short[dis.readShort()][][];
	        	for(int j=0;j<frameItems[i].length;j++){
	    			frameItems[i][j] = new short[dis.readShort()][];
	    			for(int k=0;k<frameItems[i][j].length;k++){
	    				frameItems[i][j][k] = new short[dis.readShort()];
	    				for(int n=0;n<frameItems[i][j][k].length;n++)
		    				frameItems[i][j][k][n] = dis.readShort();
	    				}
	        		}
	        	}	
			dis.close();
			// Only the image count is read from "ur" here; it sizes drawImg, and the images
			// themselves are loaded later by readPicInfo.
			dis = CGame.getFileStream( FN_IMAGE );
			drawImg = new Image[dis.readShort()];
			dis.close();
		} catch (Exception e) {
			System.out.println("readDataInfo()");
		}
	}
	
	/**********************************************
	图片读取方法：
	

	***********************************************/
	private static void readPicInfo(String file, int[] ids){
		// Scans the image pack once: a total count (skipped), an entry count, then per entry a
		// short id, an int byte length and the encoded bytes. An entry is decoded when its id is
		// listed in ids, or when ids is null, and its slot is still empty; otherwise its bytes are
		// skipped to reach the next header. An empty ids array therefore loads nothing.
		try{
			DataInputStream dis = CGame.getFileStream( file );
			dis.readShort();//读取图片总数
			short loop = dis.readShort();
			for(int i=0;i<loop;i++){
				int id = dis.readShort();
				int fileLen = dis.readInt();
				boolean bLoad = false;
				if(ids != null){
					for(int j=0;j<ids.length;j++){
						if(ids[j] == id){
							bLoad = true;
							break;
						}
					}
				}else{
					bLoad = true;
				}
				// The second operand reduces to drawImg[id] == null whenever bLoad is true, so an
				// image already in memory is never decoded a second time.
				if( bLoad && (!bLoad||drawImg[id] == null)){
					byte[] data = new byte[fileLen];
					dis.readFully(data);
					drawImg[id] = Image.createImage(data, 0, data.length);
				}else{
					dis.skip(fileLen);
				}

			}
			dis.close();
		}catch(Exception e){
			System.out.println("readPicInfo()");
		}

		
	}
	
	/**********************************************************************
	载入指定对象、状态、帧用到的图片，-1表示全部

	***********************************************************************/
	public static void loadResource( int objID, int state, int frameID ) {
		// Walks the chosen objects, actions and frames (-1 selects all at that level), takes each
		// triple's module, and collects every non-negative image index that is not yet loaded. The
		// same id may be collected more than once; readPicInfo only needs a match. All wanted
		// images are then read in one pass over the pack.
		Vector v_img = new Vector();
		for ( int o=0; o < frameItems.length; o++ )
            if ( o == objID || objID == -1 ){
                short[][][] objData = frameItems[o];
                for ( int s=0; s < objData.length; s++ )
                    if ( s == state || state == -1 ) {
                        short[][] stateData = objData[s];
                        for ( int f=0; f < stateData.length; f++ )
                            if ( f == frameID || frameID == -1 ){
                                short[] frameData = stateData[f];
                                // Frame data holds triples, so only every third value is a module
                                // index.
                                for ( int i=0; i < frameData.length; i += 3 ){
                                	int moduleIndex = frameData[i];
                                	int img_index = nDrawPos[moduleIndex][0];
                                	if(img_index >=0 && drawImg[img_index] == null){
                                		v_img.addElement(new int[]{img_index});
                                	}
                                	                                	
                                }               
                            }
                    }
            }
		int[] ids = new int[v_img.size()];
		for(int i=0;i<ids.length;i++){
        	int[] a = (int[])v_img.elementAt(i);
        	ids[i] = a[0];
        }
		readPicInfo(FN_IMAGE, ids);
	}
	
	/**********************************************************************
	释放指定对象、状态、帧用到的图片，-1表示全部

	***********************************************************************/
	public static void releaseResource( int objID, int state, int frameID ) {
		// Uses the same walk as loadResource but empties the slots. An image also referenced by
		// another object's frames is released as well, so that object needs loadResource again
		// before it is drawn.
		for ( int o=0; o < frameItems.length; o++ )
            if ( o == objID || objID == -1 ){
                short[][][] objData = frameItems[o];
                for ( int s=0; s < objData.length; s++ )
                    if ( s == state || state == -1 ) {
                        short[][] stateData = objData[s];
                        for ( int f=0; f < stateData.length; f++ )
                            if ( f == frameID || frameID == -1 ){
                                short[] frameData = stateData[f];
                                for ( int i=0; i < frameData.length; i += 3 ){
                                	int moduleIndex = frameData[i];
                                	int img_index = nDrawPos[moduleIndex][0];
                                	if(img_index >=0 && drawImg[img_index] != null){
                                		drawImg[img_index] = null;
                                	}
                                }                                                                     
                            }
                    }
            }
	}
	
	/**
	 * Number of frames in one action, used to loop or end the role-select animations.
	 */
	private static int getFrameCount(int objID, int actionID){
		return frameItems[objID][actionID].length;
	}
	
	/**
	 * Unpacks the fields written by generateFramePos: FP_ROLE_1_TO_2 = 0x070200 gives object 7
	 * from bits 16-23, action 2 from bits 8-15 and frame 0 from bits 0-7.
	 */
	private static int getObjID(int framePos){
		return (framePos>>16) & 0xff;
	}
	
	private static int getActionID(int framePos){
		return (framePos>>8) & 0xff;
	}
	
	private static int getFrameID(int framePos){
		return (framePos>>0) & 0xff;
	}
	
	/**
	 * 根据ID获取标记数据
	 * @param pos
	 * @return
	 */
	public static int[][] getBlocks(int pos) {
		// Keys are the decimal text of the frame position, so FP_CG_PART_1 (1<<16) is looked up as
		// "65536". The result is null for a frame with no marked blocks.
		return (int[][])htSignPos.get(String.valueOf(pos));
	}
	
	/**
	 * 获取所有标记点
	 *
	 */
	private static void getAllSignPos() {
		// Builds the block table from frame data. Modules with a negative image index are markers;
		// for each frame, every triple that uses a marker becomes a block {markerValue, left, top,
		// width, height} in screen coordinates, assuming the frame is drawn centred on the 800x480
		// screen. Rows keep the order of the triples in the frame, and frames without markers get
		// no entry.
		htSignPos = new Hashtable();//<framePos, 块数组>
		Hashtable htIndexTemp = new Hashtable();//<key:sub_id,value:nDrawPos[]>
		for (int i=0;i<nDrawPos.length ;i++ ) {
			if (nDrawPos[i][0]<0) {
				htIndexTemp.put(String.valueOf(i),nDrawPos[i]);
			}
		}
		// Without any markers the table stays empty and every getBlocks call returns null.
		if (htIndexTemp.size() == 0) return;
		
		
			for (int id=0;id<frameItems.length;id++) {
				for (int s=0;s<frameItems[id].length ;s++ ) {
					for (int f=0;f<frameItems[id][s].length ;f++ ) {
						Vector vInfoTemp = new Vector();
						int subImgNum = frameItems[id][s][f].length/3;
						// A frame holding one or two values still counts as one triple here.
						if (subImgNum==0 && frameItems[id][s][f].length > 0) {
							subImgNum = 1;
						}
						for(int k=0;k<subImgNum;k++){
							String strKey = String.valueOf(frameItems[id][s][f][k*3]);//sub_id
							if (htIndexTemp.containsKey(strKey)) {
								short[] nDrawPosTemp = (short[])htIndexTemp.get(strKey);
								int blockType = nDrawPosTemp[0];
								int w = nDrawPosTemp[4];
								int h = nDrawPosTemp[5];
								
								int xOff = frameItems[id][s][f][k*3+1];
								int yOff = frameItems[id][s][f][k*3+2];
								
								// Converts the centre offset to a top-left corner on an 800x480
								// screen: a 100x40 marker at offset (-50,20) gives left -50-50+400
								// = 300 and top 20-20+240 = 240.
								int sx = xOff-(w>>1)+400;
								int sy = yOff-(h>>1)+240;
								vInfoTemp.addElement(new int[]{blockType,sx,sy,w,h});
							}
						}
						if (vInfoTemp.size() != 0) {
							
							int[][] aAryTemp = new int[vInfoTemp.size()][5];
							for (int i=0,elementIndex = 0 ;i<aAryTemp.length;i++,elementIndex++ ) {
								aAryTemp[i] = (int[])vInfoTemp.elementAt(elementIndex);
							}
							// Same packing as generateFramePos, so getBlocks can be called with
							// the FP_ constants.
							htSignPos.put(String.valueOf(id<<16|s<<8|f),aAryTemp);
						}
					}
				}
			} 

	}
	
	/**********************************************
	显示当前帧方法： 中点对齐
	1. 读取数据文件（必须先行调用）
	2. 图片资源的处理（调用显示当前帧函数时，一块处理）
	3. 显示当前帧

	***********************************************/
	public static void showFrameAt(Graphics g, int framePos, int x, int y) {
		// The frame position is unpacked inline into object, action and frame, using the same
		// masks as getObjID, getActionID and getFrameID.
		int objID = (framePos>>16) & 0xff;
        int state = (framePos>>8) & 0xff;
        int frameID = (framePos>>0) & 0xff;
        int xMid = x;
        int yMid = y;
        
        short[] frameData = frameItems[objID][state][frameID];//[frameID]
        int len = frameData.length;
        int pos = 0;
        // Each pass handles one triple; marker modules are skipped by advancing pos by 3 without
        // drawing.
        while(pos<len){
        	int xPos = pos + 1;
        	int subImgID = frameData[pos];
        	short[] moduleData = nDrawPos[subImgID];
        	if(moduleData[0]<0){
        		pos = ++xPos+1;
        		continue;
        	}
        	
        	int subImgTurnInfo;
        	// Only modules with a sixth value carry a transform; the rest draw untransformed.
        	if(moduleData.length>5){        		
        		subImgTurnInfo = moduleData[5];
        	}else{
        		subImgTurnInfo = 0;
        	}
        	int yPos = xPos + 1;
        	int xOff = frameData[xPos];
        	pos = yPos + 1;
        	int yOff = frameData[yPos];
        	// A missing image only prints the frame coordinates; the draw call below still runs
        	// with it.
        	if(drawImg[moduleData[0]] == null){
        		System.out.println("UI image=null! subImgID="+subImgID);
        		System.out.println("\tid="+objID+"  state="+state+"  frameID="+frameID);
        	}
        	// Places the module's centre at (x + xOff, y + yOff): a 60 px wide module at x 400
        	// with xOff -10 starts at 400-10-30 = 360.
        	CGame.drawImage(g, drawImg[moduleData[0]], moduleData[1], moduleData[2], 
        			moduleData[3], moduleData[4], xMid+xOff-(moduleData[3]>>1), yMid+yOff-(moduleData[4]>>1),
        			Graphics.LEFT | Graphics.TOP, subImgTurnInfo);
        }
	}
	
	/**********************************************
	显示当前帧方法： 以(x,y)为中点

	***********************************************/
	private static void showFrameIn(Graphics g, int framePos, int x, int y){
		// Zero width and height make the block centre equal to (x, y), so the frame is centred on
		// that point.
		BLOCK_POINT[1] = x;
		BLOCK_POINT[2] = y;
		BLOCK_POINT[3] = 0;
		BLOCK_POINT[4] = 0;
		showFrameIn(g, framePos, BLOCK_POINT);
	}
	
	/**********************************************
	显示当前帧块方法：
	1. 读取数据文件（必须先行调用）
	2. 图片资源的处理（调用显示当前帧函数时，一块处理）
	3. 对此方法的封装
	4. 显示当前帧在块中
	5. 将图在块中居中显示, block在此方法将转化为块的中点，再调用showFrameAt()

	***********************************************/
	public static void showFrameIn(Graphics g, int framePos, int[] block) {
		// Centres the frame on the block: BLOCK_SCREEN gives 0 + 800/2 = 400 and 0 + 480/2 = 240.
		showFrameAt(g, framePos, block[1]+(block[3]>>1),
				block[2]+(block[4]>>1));
	}
	
	public static void showFrameInScreenCenter(Graphics g, int pos) {
		showFrameIn(g, pos, BLOCK_SCREEN);
	}
	
	/**
	 * Outlines each block of curBlock in a random colour and labels it "B" plus its index, then
	 * restores the previous colour; it does nothing while curBlock is null.
	 */
	private static void drawRectSigned(Graphics g){
		if(curBlock != null){
			int preColor = g.getColor();
			Random r = new Random();
			for(int i=0;i<curBlock.length;i++){
				CGame.setColor(r.nextInt());
				g.drawRect(curBlock[i][1], curBlock[i][2], curBlock[i][3], curBlock[i][4]);
				CGame.drawString("B"+i,curBlock[i][1]+2,curBlock[i][2]+2,Graphics.LEFT | Graphics.TOP);
			}
			CGame.setColor(preColor);
		}
		
	}
	
	/**
	 * Converts a block and an anchor into the matching reference point, so text or images drawn
	 * with that same anchor align to the block's edge or centre. Anchors not listed return (0,0).
	 * The baseline case adds dConfig.SF_DELTA_BASELINE to the vertical centre.
	 */
	private static int[] getXY(int[] block,int anchor){
		int[] point = new int[2];
		switch(anchor){


		case Graphics.HCENTER | Graphics.VCENTER:
			point[0] = block[1] + (block[3]>>1);
			point[1] = block[2] + (block[4]>>1);
			break;
		case Graphics.LEFT | Graphics.VCENTER:
			point[0] = block[1];
			point[1] = block[2] + (block[4]>>1);
			break;
		case Graphics.RIGHT | Graphics.VCENTER:
			point[0] = block[1] + block[3];
			point[1] = block[2] + (block[4]>>1);
			break;
		case Graphics.HCENTER | Graphics.TOP:
			point[0] = block[1] + (block[3]>>1);
			point[1] = block[2];
			break;
		case Graphics.LEFT | Graphics.TOP:
			point[0] = block[1];
			point[1] = block[2];
			break;
		case Graphics.RIGHT | Graphics.TOP:
			point[0] = block[1] + block[3];
			point[1] = block[2];
			break;
		case Graphics.HCENTER | Graphics.BOTTOM:
			point[0] = block[1] + (block[3]>>1);
			point[1] = block[2] + block[4];
			break;
		case Graphics.LEFT | Graphics.BOTTOM:
			point[0] = block[1];
			point[1] = block[2] + block[4];
			break;
		case Graphics.RIGHT | Graphics.BOTTOM:
			point[0] = block[1] + block[3];
			point[1] = block[2] + block[4];
			break;
		case Graphics.HCENTER | Graphics.BASELINE:
			point[0] = block[1] + (block[3]>>1);
			point[1] = block[2] + (block[4]>>1)+dConfig.SF_DELTA_BASELINE;
			break;
		}
		return point;
	}
	
	/**
	 * 显示文字函数
	 * @param g 画笔
	 * @param s 需要显示的文字
	 * @param block 显示的块
	 * @param anchor 对齐方式
	 */
	public static void drawStringIn(Graphics g , String s , int[] block , int anchor){
		// A null string draws nothing; the anchor is used both to choose the point and to align
		// the text on it.
		if(s != null){
			int[] p = getXY(block,anchor);
			CGame.drawString(s, p[0], p[1], anchor);
		}
	}
	
	public static void drawImageIn(Graphics g , Image img , int[] block , int anchor){
		int[] p = getXY(block,anchor);
		g.drawImage(img, p[0],p[1],anchor);
	}
	
	/**
	 * Wraps str by pixel width into lines inside the box, using CGame.custonFont, and draws them.
	 * '&' forces a break and is not drawn. counter shifts every line down (negative values scroll
	 * up), and charNum cuts the text for a typewriter effect. The result is the height used, one
	 * font height plus 1 px per line: three lines of a 20 px font return 63.
	 */
	public static int drawScrollString(Graphics g,String str,int counter,
			int x,int y,int w,int h,int anchor,int charNum){

		char lineBreak = '&';
		
		String line_buf = null;
		int cur_width=0,
			sx = x,
			sy = y,
			max_width = w,
			total_height=0,
			space=1,
			ps=0;
		// charNum from 0 up to one less than the length truncates; -1 or any value at least the
		// length keeps the whole text.
		if ( charNum>=0 && charNum<str.length() ) {
			str = str.substring(0,charNum);
		}
		for( int i = 0 ; i < str.length() ; i ++ ) {
			cur_width += CGame.custonFont.stringWidth(
					String.valueOf(str.charAt(i)));
			if ( str.charAt(i)==lineBreak  ) {
				line_buf = str.substring(ps,i-1+1);
				ps = i+1;
				cur_width = 0;
			} else if( cur_width > max_width ){
				i--;
				line_buf = str.substring(ps,i+1);
				cur_width = 0;
				ps = i+1;
			}
			else if (i==str.length()-1){
				line_buf = str.substring(ps,i+1);
				cur_width = 0;
			}
			if ( line_buf != null ) {
				// Each line is clipped to the box, and the clip goes back to the full 800x480
				// screen afterwards.
				g.setClip(x,y,w,h);
				// Only HCENTER|TOP and LEFT|TOP draw; with other anchors lines are still counted
				// but not drawn.
				switch (anchor) {
					case Graphics.HCENTER | Graphics.TOP:
						sx = x+w/2;
						CGame.drawString( line_buf , sx , sy+counter , anchor ); break;
					case Graphics.LEFT | Graphics.TOP:
						CGame.drawString( line_buf , sx , sy+counter , anchor ); break;
				}
				sy += CGame.custonFont.getHeight() + space;
				total_height = sy;
				line_buf = null;
				g.setClip(0,0,800,480);
			}
		}		
		// When no line is produced total_height stays 0, so the result is -y.
		return total_height - y;
	}
	
	public static int drawScrollString(Graphics g,String str,int counter,
									int x,int y,int w,int h,int anchor){
		// charNum -1 draws the full text.
		return drawScrollString(g,str,counter,x,y,w,h,anchor,-1);
	
	}

	public static int drawScrollString(Graphics g,String str,int counter,
									int[] block,int anchor) {
		// Unpacks a [type,x,y,w,h] block into the box arguments.
		return drawScrollString(g,str,counter,block[1],block[2],
			block[3],block[4],anchor);
	}
	
	public static int drawScrollString(Graphics g,String str,int counter,
	  int[] block,int anchor,int charNum) {
	return drawScrollString(g,str,counter,block[1],block[2],
			block[3],block[4],anchor,charNum);
	}

	
	/**
	 * Draws text in vertical columns from the block's right edge leftwards, top to bottom within
	 * each column. Each column is one 'W' width plus space wide; '&' starts a new column, and a
	 * character that would pass the bottom starts a new column and is retried. counter shifts all
	 * characters sideways. It returns the width of the completed columns, or -1 when nothing can
	 * be drawn.
	 */
	public static int drawScrollStringH(Graphics g,String str,int counter,
			int[] block,int space,int fs,int c1,int c2) {
		/*
		counter水平滚动偏移
		block区域块
		space文字之间的侧间距
		fs:字体样式 
	*/

		int total_w = -1;
		// At least one line must fit, otherwise a character that overflows an empty column would
		// be retried forever.
		if( block[4] < g.getFont().getHeight() ){
			return total_w;
		}
		if(str ==null || str.length()==0)
			return total_w;
		int cur_h = 0;
		total_w = 0;
		int drawX = block[1] + block[3];
		int drawY = block[2];
		for ( int i=0 ; i<str.length() ; i++ ) {
			int buf_h = cur_h + g.getFont().getHeight();
			// Example with a 20 px font and a 50 px block: characters go at 0 and 20, and the
			// third would end at 60, so it moves to the next column.
			if ( buf_h > block[4] && str.charAt(i)!='&' ) {
				drawY = block[2];
				drawX = drawX - space - g.getFont().charWidth('W');
				total_w += g.getFont().charWidth('W') + space;
				cur_h = 0;
				i--;
			}
			else if( str.charAt(i)=='&') {
				drawY = block[2];
				drawX = drawX - space - g.getFont().charWidth('W');
				total_w += g.getFont().charWidth('W') + space;
				cur_h = 0;
			}
			else {
				g.setClip(block[1],block[2],block[3],block[4]);
				// Style 0 draws in c1 only, style 1 draws a c2 copy 2 px down and right under the
				// c1 character, and style 2 passes both colours to Tools.drawArtFont.
				switch (fs) {
				case 0://only one color
					CGame.setColor(c1);
					g.drawChar(str.charAt(i),
						drawX+counter,drawY+cur_h,Graphics.RIGHT | Graphics.TOP);
						break;
				case 1://double color
					CGame.setColor(c2);
					g.drawChar(str.charAt(i),
						drawX+2+counter,drawY+2+cur_h,Graphics.RIGHT | Graphics.TOP);
					CGame.setColor(c1);
					g.drawChar(str.charAt(i),
						drawX+counter,drawY+cur_h,Graphics.RIGHT | Graphics.TOP);
						break;
				case 2:
					Tools.drawArtFont(g, str.charAt(i) + "",
						drawX+counter,drawY+cur_h,Graphics.RIGHT | Graphics.TOP,c1, c2);
						break;
				}
				g.setClip(0, 0, 800, 480);
				cur_h = buf_h;
			}
		}
		return total_w;
	}

	
	
	/**********************************************
	帧框架方法

	***********************************************/
	
	public static void setCurrentHero(XHero h){
		curHero = h;
	}

	/**
	 * Runs the logic of the screen on top of the stack and returns its result, or -1 when the
	 * stack is empty.
	 */
	public static int doLogic(){
		return doFrame(curFrame);
	}
	
	/**
	 * Lower screens are drawn first, so overlays such as the game menu appear over the screen
	 * beneath them.
	 */
	public static void paint(Graphics g) {
		for(int i=0;i<=fmPointer;i++){
			show(g, frameManager[i]);
    	}
	}
	
	/**
	 * A name already in the stack becomes the top: entries above it are dropped by moving the
	 * pointer, without exitFrame being called for them. A new name is pushed; the stack holds at
	 * most 15 entries. Either way initFrame runs, so returning to a screen re-initialises it.
	 */
	public static void setCurrent(int frameName){
		boolean exist=false;
		for(int i=0;i<=fmPointer;i++){
			if(frameManager[i]==frameName){
				exist = true;
				fmPointer=i;
				curFrame = frameManager[fmPointer];
				if(fmPointer>0){
					preFrame = frameManager[fmPointer-1];
				}else{
					preFrame = -1;
				}
				break;
			}
		}
		
		if(!exist){
			preFrame = curFrame;
			curFrame = frameName ;
			fmPointer++;
			frameManager[fmPointer] = curFrame;
		}
        
		initFrame(curFrame);
	}
	
	/**
	 * Goes back to the screen recorded as previous; if that was -1, -1 is pushed, and it matches
	 * no dispatch case.
	 */
	public static void setPreFrame(){
		setCurrent(preFrame);
	}
	
	/**
	 * Pops the top screen and runs exitFrame on it. preFrame becomes the popped screen, not the
	 * one now exposed.
	 */
	public static void hideCurrent(){
		preFrame = curFrame;
		fmPointer--;
		if(fmPointer>=0){
			curFrame = frameManager[fmPointer];
		}else{
			curFrame = -1;
			if(fmPointer<-1)
				fmPointer = -1;
		}
		exitFrame(preFrame);
	}
	
	/**
	 * The colour in use beforehand is restored after the fill, so callers keep their drawing
	 * colour.
	 */
	public final static void fillBlock( Graphics g , int[] block , int color ) {
		fillBlock( g , block[1] , block[2] , block[3] , block[4] , color );
	}
	
	public final static void fillBlock( Graphics g , int x , int y , int w , int h , int color ) {
		int old_color = g.getColor();
		CGame.setColor(color);
		g.fillRect( x , y , w , h );
		CGame.setColor(old_color);
	}

	/**
	 块工具方法

	 1. 绘制标题框
	 2. 绘制块边框	 
	 3. 绘制阴影块（由外向内依次绘制不同颜色的边框）

	***********************************************/
	public final static void drawShadowBlock( Graphics g , int []tempBlock ,int type){
		// Type 0 draws white top and left edges with black right and bottom edges; type 1 swaps
		// the two colours. Other types draw nothing. Edges are drawn at x+w and y+h, one pixel
		// further out than drawBlock's outline.
		if (type == 0) {
			CGame.setColor( 0xFFFFFF );
	       	g.drawLine(tempBlock[1],tempBlock[2],tempBlock[1],tempBlock[2]+tempBlock[4] );
	       	g.drawLine(tempBlock[1],tempBlock[2],tempBlock[1]+tempBlock[3],tempBlock[2] );
			
			CGame.setColor( 0x000000 );
	        g.drawLine(tempBlock[1] + tempBlock[3],
	            tempBlock[2],tempBlock[1] + tempBlock[3],tempBlock[2] + tempBlock[4]);
	        g.drawLine(tempBlock[1], tempBlock[2] + tempBlock[4],
	        tempBlock[1] + tempBlock[3],tempBlock[2] + tempBlock[4]);
		}
		else if (type == 1) {
			CGame.setColor( 0x000000 );
	       	g.drawLine(tempBlock[1],tempBlock[2],tempBlock[1],tempBlock[2]+tempBlock[4] );
	       	g.drawLine(tempBlock[1],tempBlock[2],tempBlock[1]+tempBlock[3],tempBlock[2] );
							       
			CGame.setColor( 0xFFFFFF );
	        g.drawLine(tempBlock[1] + tempBlock[3],
	            tempBlock[2],tempBlock[1] + tempBlock[3],tempBlock[2] + tempBlock[4]);
	        g.drawLine(tempBlock[1], tempBlock[2] + tempBlock[4],
	        tempBlock[1] + tempBlock[3],tempBlock[2] + tempBlock[4]);
		}
	}
	
	public final static void drawBlock( Graphics g , int[] tempBlock , int color) {
		drawBlock( g , tempBlock[1] , tempBlock[2] , tempBlock[3] , tempBlock[4] , color );
	}
	
	/**
	 * Subtracting 1 keeps the outline within w by h, since an lcdui-style drawRect covers width+1
	 * by height+1 pixels.
	 */
	public final static void drawBlock( Graphics g , int x , int y , int w , int h , int color ) {
		int old_color = g.getColor();
		CGame.setColor(color);
		g.drawRect( x , y , w -1 , h -1 );
		CGame.setColor(old_color);
	}

	public final static void drawShadowBlock( Graphics g , int []block ) {
		drawShadowBlock( g , block , 0xA9E2FF , 0x6CA8D4 , 0x05275D );		
	}
	
	/**
	 * Three outlines, each 1 px inside the previous one and 2 px smaller in width and height.
	 */
	public final static void drawShadowBlock( Graphics g , int []block ,int c1,int c2,int c3 ) {
		drawBlock( g , block , c1 );
		drawBlock( g , block[1] + 1 , block[2] + 1, block[3] - 2, block[4] - 2,c2);
		drawBlock( g , block[1] + 2 , block[2] + 2, block[3] - 4, block[4] - 4,c3);
	}
	
	/**
	 * Each element must be a String, or the cast throws ClassCastException.
	 */
	protected final static String[] getStringAry( Vector v  ){
		String[] sTemp = new String[v.size()];
		for(int i=0;i<sTemp.length;i++){
			sTemp[i] = (String)v.elementAt(i);
		}
		return sTemp;
	}
	
	/**
	 * Each element must itself be a Vector of Strings. The outer vector is emptied after copying;
	 * the inner vectors are not.
	 */
	protected final static String[][] getStringAryTwo(Vector v){
		String[][] sTemp = new String[v.size()][];
		for(int i=0;i<sTemp.length;i++){
			sTemp[i] = getStringAry((Vector)v.elementAt(i));
		}
		v.removeAllElements();
		return sTemp;
	}
	
	/*************************************************************
	private methods allow specific frame generating, initializing, 
	executing, showing, and destroyer.

	**************************************************************/
	private static int readID(String s){
		// Parses the digits before the first space: "12 Sword" gives 12. A non-numeric prefix
		// prints a stack trace and gives 0. A string with no space throws
		// StringIndexOutOfBoundsException, which is not caught here.
		int i=0;
		try {
			i = Integer.parseInt( s.substring(0,s.indexOf(BLANK)) , 10);
		}
		catch(  NumberFormatException ex  ){
			ex.printStackTrace();
		}
		return i;
	}
	
	/**
	 * Returns the text after the first space: "12 Sword" gives "Sword". With no space indexOf
	 * returns -1, so the whole string is returned.
	 */
	private static String readName(String s) {
		String s1 = null;
		try {
			s1 = s.substring( s.indexOf(BLANK)+1);
		}
		catch(  Exception ex  ){
			ex.printStackTrace();
			s1 = "无名称";
		}
		return s1;
	}
	
	public static void initFrame( int frameName ){
        // Frame name GameMenu.FN_MAIN_MENU is the main menu handled by GameMenu. initFrame,
        // exitFrame, doFrame and show must list the same names. Unknown names are ignored here.
        switch( frameName ){
            case FN_TITLE_CG:
                init_titleCG();
                break;
            case GameMenu.FN_MAIN_MENU:
                GameMenu.init_mainMenu();
                break;
            case FN_GAME_MENU:
                GameMenu.init_gameMenu();
                break;
            case FN_GAME_LOADING:
            	init_gameLoading();
            	break;
            case FN_GAME_RUNNING:
            	init_gameRunning();
            	break;
            case FN_ROLE_SELECT:
                init_roleSelect();
                break;
        }
    }
    
    /**
     * Called by hideCurrent for the screen being popped; unknown names do nothing.
     */
    public static void exitFrame( int frameName ){
        switch( frameName ){
            case FN_TITLE_CG:
                destroy_titleCG();
                break;
            case GameMenu.FN_MAIN_MENU:
                GameMenu.destroy_mainMenu();
                break;
            case FN_GAME_MENU:
                GameMenu.destroy_gameMenu();
                break;
            case FN_GAME_LOADING:
            	destroy_gameLoading();
            	break;
            case FN_GAME_RUNNING:
            	destroy_gameRunning();
            	break;
            case FN_ROLE_SELECT:
                destroy_roleSelect();
                break;
        }
    }
    
    /**
     * Unknown names, including -1 for an empty stack, return -1.
     */
    private static int doFrame( int frameName ){
        int re_value = -1;
        switch( frameName ){
            case FN_TITLE_CG:
                re_value = do_titleCG();
                break;
            case GameMenu.FN_MAIN_MENU:
                re_value = GameMenu.do_mainMenu();
                break;
            case FN_GAME_MENU:
                re_value = GameMenu.do_gameMenu();
                break;
            case FN_GAME_LOADING:
            	re_value = do_gameLoading();
            	break;
            case FN_GAME_RUNNING:
            	re_value = do_gameRunning();
            	break;
            case FN_ROLE_SELECT:
            	re_value = do_roleSelect();
                break;
        }
        return re_value;
    }
    
    private static void show(Graphics g,int frameName ){
        switch( frameName ){
            case FN_TITLE_CG:
                draw_titleCG(g);
                break;
            case GameMenu.FN_MAIN_MENU:
                GameMenu.draw_mainMenu(g);
                break;
            case FN_GAME_MENU:
                GameMenu.draw_gameMenu(g);
                break;
            case FN_GAME_LOADING:
            	draw_gameLoading(g);
            	break;
            case FN_GAME_RUNNING:
            	draw_gameRunning(g);
            	break;
            case FN_ROLE_SELECT:
            	draw_roleSelect(g);
            	break;
        }
    }
    
    /**
     * Packs object into bits 16-23, action into bits 8-15 and frame into bits 0-7. Each index must
     * be 0 to 255, because the fields are combined with OR and read back with 0xff masks: (5,1,0)
     * gives 0x050100.
     */
    public static int generateFramePos(int objIndex,int actionIndex,int frameIndex){
    	return objIndex<<16|actionIndex<<8|frameIndex;
    }
 
	/**
	FN_TITLE_CG
	**/
	public static void init_titleCG(){
		// The front overlay starts as opaque black and fades out, while the back layer is opaque
		// black, so the first picture appears out of darkness.
		cgStep=0;
		frameCounter=0;
		setFadeForward(FADE_OUT,1000,0x000000);
		alphaBack = 255;
		colorBack = 0x000000;
	}
	
	public static void destroy_titleCG(){}
	
	/**
	 * Reports 1 once the sequence reaches its final step 15, else 0; the steps advance inside
	 * draw_titleCG.
	 */
	public static int do_titleCG(){
		return cgStep==15?1:0;
	}
	
	/**
	 * A step machine that advances during drawing: steps 0 to 2 show the first picture with
	 * typewriter text and fade to black, steps 3 to 5 do the same with the second picture, steps 6
	 * to 8 brighten the background and slide two figures apart, steps 9 to 11 open black bars on a
	 * third figure, steps 12 to 14 play three frames of a last figure, and step 15 ends.
	 */
	public static void draw_titleCG(Graphics g){
		drawBack(g);
		switch(cgStep){
		case 0:
			blocks = getBlocks(FP_CG_PART_1);
			tempBlock = blocks[2];
			showFrameAt(g,FP_PHOTO_1,
					tempBlock[1]+tempBlock[3]/2-buf_pos,
					tempBlock[2]+tempBlock[4]/2);
			// The photo slides left one pixel per call until its centre reaches x 400: a block
			// centred at 500 stops with buf_pos at 100.
			buf_pos ++;
			if(buf_pos>tempBlock[1]+tempBlock[3]/2-400){
				buf_pos = tempBlock[1]+tempBlock[3]/2-400;
			}
			
			showFrameInScreenCenter(g, FP_CG_PART_1 );
			if(isFadeOverForward()){
				cgStep = 1;
			}
			break;
		case 1:
			blocks = getBlocks(FP_CG_PART_1);
			tempBlock = blocks[2];
			showFrameAt(g,FP_PHOTO_1,
					tempBlock[1]+tempBlock[3]/2-buf_pos,
					tempBlock[2]+tempBlock[4]/2);
			buf_pos ++;
			if(buf_pos>tempBlock[1]+tempBlock[3]/2-400){
				buf_pos = tempBlock[1]+tempBlock[3]/2-400;
			}
			showFrameInScreenCenter(g, FP_CG_PART_1 );
			CGame.setColor(FONT_COLOR);
			// Passing frameCounter as charNum reveals one more character per call.
			drawScrollString(g,"\u5f20\u5b81\u53d7\u96c7\u67aa\u6740\u4e86\u4e00\u9999\u6e2f\u7537\u5b50\u9003\u5f80\u5185\u5730\uff0c\u56db\u4f4d\u540d\u6355\u5728\u7ecf\u5386\u4e86\u6f2b\u957f\u7684\u8ffd\u8e2a\u7ec8\u4e8e\u5728\u8352\u6f20\u53d1\u73b0\u4e86\u9003\u4ea1\u7684\u5f20\u5b81\u548c\u5b59\u9759\u2026\u2026",0,blocks[1],Graphics.LEFT | Graphics.TOP,frameCounter);
			frameCounter++;
			// The step ends 11 calls after the last character appears: frameCounter must exceed
			// the text length by more than 10.
			if(frameCounter-"\u5f20\u5b81\u53d7\u96c7\u67aa\u6740\u4e86\u4e00\u9999\u6e2f\u7537\u5b50\u9003\u5f80\u5185\u5730\uff0c\u56db\u4f4d\u540d\u6355\u5728\u7ecf\u5386\u4e86\u6f2b\u957f\u7684\u8ffd\u8e2a\u7ec8\u4e8e\u5728\u8352\u6f20\u53d1\u73b0\u4e86\u9003\u4ea1\u7684\u5f20\u5b81\u548c\u5b59\u9759\u2026\u2026".length()>10){
				cgStep = 2;
				// With 1000 ms the speed is 255*50/1000 = 12 alpha per call, so the overlay turns
				// opaque black after 22 calls.
				setFadeForward(FADE_IN,1000,0x000000);
				frameCounter = 0;
			}
			break;
		case 2:
			blocks = getBlocks(FP_CG_PART_1);
			tempBlock = blocks[2];
			showFrameAt(g,FP_PHOTO_1,
					tempBlock[1]+tempBlock[3]/2-buf_pos,
					tempBlock[2]+tempBlock[4]/2);
			buf_pos ++;
			if(buf_pos>tempBlock[1]+tempBlock[3]/2-400){
				buf_pos = tempBlock[1]+tempBlock[3]/2-400;
			}
			showFrameInScreenCenter(g, FP_CG_PART_1 );
			CGame.setColor(FONT_COLOR);
			drawScrollString(g,"\u5f20\u5b81\u53d7\u96c7\u67aa\u6740\u4e86\u4e00\u9999\u6e2f\u7537\u5b50\u9003\u5f80\u5185\u5730\uff0c\u56db\u4f4d\u540d\u6355\u5728\u7ecf\u5386\u4e86\u6f2b\u957f\u7684\u8ffd\u8e2a\u7ec8\u4e8e\u5728\u8352\u6f20\u53d1\u73b0\u4e86\u9003\u4ea1\u7684\u5f20\u5b81\u548c\u5b59\u9759\u2026\u2026",0,blocks[1],Graphics.LEFT | Graphics.TOP,-1);
			if(isFadeOverForward()){
				cgStep = 3;
				setFadeForward(FADE_OUT,1000,0x000000);
			}
			break;
		case 3:
			blocks = getBlocks(FP_CG_PART_2);
			tempBlock = blocks[2];
			// This photo slides up one pixel per call with no stop, unlike the first one.
			showFrameAt(g,FP_PHOTO_2,
					tempBlock[1]+tempBlock[3]/2,
					tempBlock[2]+tempBlock[4]/2-buf_pos);
			tempBlock = blocks[3];
			buf_pos ++;
			showFrameInScreenCenter(g, FP_CG_PART_2 );
			if(isFadeOverForward()){
				cgStep = 4;
			}
			break;
		case 4:
			blocks = getBlocks(FP_CG_PART_2);
			tempBlock = blocks[2];
			showFrameAt(g,FP_PHOTO_2,
					tempBlock[1]+tempBlock[3]/2,
					tempBlock[2]+tempBlock[4]/2-buf_pos);
			buf_pos ++;
			showFrameInScreenCenter(g, FP_CG_PART_2 );
			CGame.setColor(FONT_COLOR);
			drawScrollString(g,"\u4e00\u573a\u4e09\u65b9\u52bf\u529b\u7684\u8f83\u91cf\uff0c\u5728\u897f\u90e8\u7684\u8352\u6f20\u4e0a\u5c55\u5f00\uff0c\u6b63\u4e49\u4e0e\u90aa\u6076\uff0c\u5728\u6e05\u51b7\u7684\u6708\u5149\u4e4b\u4e0b\u5448\u73b0\u51fa\u5f02\u6837\u7684\u5f62\u6001\u2026\u2026",0,blocks[1],Graphics.LEFT | Graphics.TOP,frameCounter);
			frameCounter++;
			if(frameCounter-"\u4e00\u573a\u4e09\u65b9\u52bf\u529b\u7684\u8f83\u91cf\uff0c\u5728\u897f\u90e8\u7684\u8352\u6f20\u4e0a\u5c55\u5f00\uff0c\u6b63\u4e49\u4e0e\u90aa\u6076\uff0c\u5728\u6e05\u51b7\u7684\u6708\u5149\u4e4b\u4e0b\u5448\u73b0\u51fa\u5f02\u6837\u7684\u5f62\u6001\u2026\u2026".length()>10){
				cgStep = 5;
				setFadeForward(FADE_IN,1000,0x000000);
				frameCounter = 0;
			}
			break;
		case 5:
			blocks = getBlocks(FP_CG_PART_2);
			tempBlock = blocks[2];
			showFrameAt(g,FP_PHOTO_2,
					tempBlock[1]+tempBlock[3]/2,
					tempBlock[2]+tempBlock[4]/2-buf_pos);
			buf_pos ++;
			showFrameInScreenCenter(g, FP_CG_PART_2 );
			CGame.setColor(FONT_COLOR);
			drawScrollString(g,"\u4e00\u573a\u4e09\u65b9\u52bf\u529b\u7684\u8f83\u91cf\uff0c\u5728\u897f\u90e8\u7684\u8352\u6f20\u4e0a\u5c55\u5f00\uff0c\u6b63\u4e49\u4e0e\u90aa\u6076\uff0c\u5728\u6e05\u51b7\u7684\u6708\u5149\u4e4b\u4e0b\u5448\u73b0\u51fa\u5f02\u6837\u7684\u5f62\u6001\u2026\u2026",0,blocks[1],Graphics.LEFT | Graphics.TOP,-1);
			if(isFadeOverForward()){
				cgStep = 6;
				setFadeForward(FADE_OUT,1000,0x000000);
				// The back layer switches to light grey for step 6, which brightens it to white.
				colorBack = 0xe5e5e5;
			}
			break;
		case 6:
			blocks = getBlocks(FP_CG_PART_3);
			tempBlock = blocks[2];
			// The figures move apart by up to 40 px each: the right one moves right by buf_x1, the
			// left one moves left by buf_x2.
			showFrameAt(g,FP_CHARACTER_2_SHADOW,
					tempBlock[1]+tempBlock[3]/2+buf_x1,
					tempBlock[2]+tempBlock[4]/2);
			tempBlock = blocks[1];
			showFrameIn(g,FP_CHARACTER_1_SHADOW,
					tempBlock[1]+tempBlock[3]/2-buf_x2,
					tempBlock[2]+tempBlock[4]/2);
			buf_x1++;
			buf_x2++;
			if(buf_x1>40) buf_x1 = 40;
			if(buf_x2>40) buf_x2 = 40;
			// Adds 1 to each colour channel per call; from 0xE5 to 0xFF takes 26 calls, after
			// which step 7 starts.
			colorBack += 0x010101;
			if(colorBack>=0xffffff)
				colorBack=0xffffff;
			if(colorBack==0xffffff){
				cgStep = 7;
			}
			break;
		case 7:
			blocks = getBlocks(FP_CG_PART_3);
			tempBlock = blocks[2];
			showFrameAt(g,FP_CHARACTER_2,
					tempBlock[1]+tempBlock[3]/2+buf_x1,
					tempBlock[2]+tempBlock[4]/2);
			tempBlock = blocks[1];
			showFrameIn(g,FP_CHARACTER_1,
					tempBlock[1]+tempBlock[3]/2-buf_x2,
					tempBlock[2]+tempBlock[4]/2);
			// Black band from the bottom of block 1 to the bottom of the screen.
			fillBlock(g,0,
					tempBlock[2]+tempBlock[4],
					800,
					480-(tempBlock[2]+tempBlock[4]),
					0);
			buf_x1++;
			buf_x2++;
			if(buf_x1>40) buf_x1 = 40;
			if(buf_x2>40) buf_x2 = 40;
			frameCounter++;
			// Holds until both figures reach their 40 px offsets and more than 20 calls have
			// passed.
			if(buf_x1==40&&buf_x2==40&&frameCounter>20){
				cgStep = 8;
				setFadeForward(FADE_IN,1000,0x000000);
				frameCounter = 0;
			}
			break;
		case 8:
			blocks = getBlocks(FP_CG_PART_3);
			tempBlock = blocks[2];
			showFrameAt(g,FP_CHARACTER_2,
					tempBlock[1]+tempBlock[3]/2+buf_x1,
					tempBlock[2]+tempBlock[4]/2);
			tempBlock = blocks[1];
			showFrameIn(g,FP_CHARACTER_1,
					tempBlock[1]+tempBlock[3]/2-buf_x2,
					tempBlock[2]+tempBlock[4]/2);
			fillBlock(g,0,0,800,buf_y1,0x000000);
			fillBlock(g,0,
					tempBlock[2]+tempBlock[4],
					800,
					480-(tempBlock[2]+tempBlock[4]),
					0);
			if(isFadeOverForward()){
				cgStep = 9;
				// Both bars start at the screen's middle, so step 9 begins fully covered and opens
				// 4 px up and down per call.
				buf_y1 = buf_y2= 240;
				setFadeForward(FADE_OUT,1000,0x000000);
			}
			break;
		case 9:
			blocks = getBlocks(FP_CG_PART_4);
			tempBlock = blocks[1];
			showFrameIn(g,FP_CHARACTER_3_SHADOW,tempBlock);
			fillBlock(g,0,0,
					800,buf_y1,0x000000);
			fillBlock(g,0,buf_y2,800,480-buf_y2,0x000000);
			buf_y1-=4;
			buf_y2+=4;
			// Also waits for the top bar's edge to reach the bottom of block 3 and the bottom
			// bar's edge to reach the top of block 2: with block 3 ending at 100, that is
			// (240-100)/4 = 35 calls.
			if(isFadeOverForward()&&buf_y1<=blocks[3][2]+blocks[3][4]&&buf_y2>=blocks[2][2]){
				cgStep = 10;
			}
			break;
		case 10:
			blocks = getBlocks(FP_CG_PART_4);
			tempBlock = blocks[1];
			showFrameIn(g,FP_CHARACTER_3,tempBlock);
			fillBlock(g,0,0,
					800,buf_y1,0x000000);
			
			fillBlock(g,0,tempBlock[2]+tempBlock[4],
					800,480-(tempBlock[2]+tempBlock[4]),0x000000);
			
			frameCounter++;
			// Holds the third figure for 21 calls before fading to black.
			if(frameCounter>20){
				frameCounter = 0;
				setFadeForward(FADE_IN,1000,0x000000);
				cgStep = 11;
			}
			break;
		case 11:
			// Only the back layer and the overlay are drawn until the fade ends.
			if(isFadeOverForward()){
				cgStep = 12;
				setFadeForward(FADE_OUT,1000,0x000000);
			}
			break;
		case 12:
			blocks = getBlocks(FP_CG_PART_5);
			tempBlock = blocks[0];
			fillBlock(g,0,0,
					800,buf_y1,0x000000);
			fillBlock(g,0,blocks[2][2],800,480-blocks[2][2],0x000000);
			showFrameIn(g,FP_CHARACTER_5,tempBlock);
			if(isFadeOverForward()){
				cgStep = 13;
			}
			break;
		case 13:
			blocks = getBlocks(FP_CG_PART_5);
			tempBlock = blocks[0];
			// frameCounter starts at 0 here (step 10 reset it), so calls 0 to 14 show frames 0, 1
			// and 2 for five calls each.
			showFrameIn(g,FP_CHARACTER_5+frameCounter/5,tempBlock);
			fillBlock(g,0,0,
					800,buf_y1,0x000000);
			fillBlock(g,0,blocks[2][2],800,480-blocks[2][2],0x000000);
			frameCounter++;
			if(frameCounter>=15){
				cgStep = 14;
				setFadeForward(FADE_IN,1000,0x000000);
			}
			break;
		case 14:
			if(isFadeOverForward()){
				cgStep = 15;
			}
			break;
		}
		// The overlay is drawn last so the fade covers everything drawn in the step.
		drawForward(g);
	}
	
	private static void drawBack(Graphics g) {
		// Alpha goes in the top byte of the colour: alpha 255 on black gives 0xFF000000. Alpha is
		// updated after drawing, so each call shows the previous value.
		Tools.fillPolygon(g,0,0,800,480,(alphaBack<<24)+colorBack);
		if(fadeBack==FADE_IN){
			alphaBack+=fadeSpeedBack;
			if(alphaBack>255){
				alphaBack = 255;
			}
		}else if(fadeBack==FADE_OUT){
			alphaBack-=fadeSpeedBack;
			if(alphaBack<0){
				alphaBack = 0;
			}
		}
	}
	
	private static void drawForward(Graphics g) {
		Tools.fillPolygon(g,0,0,800,480,(alphaForward<<24)+colorForward);
		if(fadeForward==FADE_IN){
			alphaForward+=fadeSpeedForward;
			if(alphaForward>255){
				alphaForward = 255;
			}
		}else if(fadeForward==FADE_OUT){
			alphaForward-=fadeSpeedForward;
			if(alphaForward<0){
				alphaForward = 0;
			}
		}
	}
	
	private static void setFadeForward(byte type,int ms,int color) {
		if(type==FADE_IN){
			alphaForward = 0;
		}else if(type==FADE_OUT){
			alphaForward = 255;
		}
		colorForward = color;
		fadeForward = type;
		// Alpha step per call, using integer division: 1000 ms gives 12 and 500 ms gives 25. ms is
		// a real duration only if calls come 50 ms apart, and it must not be 0.
		fadeSpeedForward = 255*50/ms;
	}
	
	/**
	 * The fade is finished once alpha is clamped at its end value; FADE_NONE never finishes.
	 */
	private static boolean isFadeOverForward(){
		return (fadeForward==FADE_IN&&alphaForward==255)||(fadeForward==FADE_OUT&&alphaForward==0);
	}
	
	
	private static void setFadeBack(byte type,int ms,int color) {
		if(type==FADE_IN){
			alphaBack = 0;
		}else if(type==FADE_OUT){
			alphaBack = 255;
		}
		colorBack = color;
		fadeBack = type;
		fadeSpeedBack = 255*50/ms;
	}
	
	private static boolean isFadeOverBack(){
		return (fadeBack==FADE_IN&&alphaBack==255)||(fadeBack==FADE_OUT&&alphaBack==0);
	}
	
	
	 //游戏载入函数-----------------------start
   private static void init_gameLoading() {   	
    	// The background is loaded once and kept until destroy_gameLoading releases it.
    	if(loading_bg==null)  loading_bg = Tools.loadImageJPG("guipic/bg_loading",false);
    }
    
    private static void destroy_gameLoading() {
    	if (loading_bg != null) {
			loading_bg.destroy();
			loading_bg = null;
		}
    }
    
    private static int do_gameLoading() {
    	
    	return 0;
    }
    
    /**
     * Draws the background and decorations, then the percentage text centred in the
     * B_loading_precent block, read as [x,y,w,h]. loading_bg must have been loaded by
     * init_gameLoading.
     */
    private static void draw_gameLoading(Graphics g) { 	
    	//绘制载入界面背景图
    	g.drawImage(loading_bg, 0, 0, Graphics.LEFT | Graphics.TOP);
    	
    	//绘制载入进度
    	UIdata.drawBlock(g,dFormID.Form_loading,dFormID.B_loading_bg,Graphics.HCENTER | Graphics.VCENTER,-1);
    	
    	UIdata.drawBlock(g,dFormID.Form_loading,dFormID.B_loading_deco1,Graphics.HCENTER | Graphics.VCENTER,-1);
    	
    	UIdata.drawBlock(g,dFormID.Form_loading,dFormID.B_loading_deco2,Graphics.HCENTER | Graphics.VCENTER,-1);
    	
    	
    	UIdata.drawBlock(g,dFormID.Form_loading,dFormID.B_loading_deco2,Graphics.HCENTER | Graphics.VCENTER,-1);
    	
    	short[] precent = UIdata.getBlock(dFormID.Form_loading,dFormID.B_loading_precent);
    	
    	
    	CGame.setColor(0xffffff);
    	CGame.drawString(CGame.loadShowProcess + "%", precent[0] + precent[2]/2, 
    			precent[1] + precent[3]/2, Graphics.HCENTER | Graphics.VCENTER);
    }
    //游戏载入函数------------------------end
    
    /** ****************************************
    /* 在屏幕中央显示对话框
    /* @param type 对话框类型
    /*******************************************/
	public static final void showDialogBoard( Graphics g , int type, XObject o, int haid, boolean showNext) {
		// type is used as the frame position: DLG_TYPE_LEFT draws object 4, action 0, frame 0
		// centred on the screen.
		showFrameInScreenCenter(g,type);
	}
	
	/**
	 * Returns a fixed rectangle in [type,x,y,w,h] form: the left dialog's content block is x 50, y
	 * 420, 500x50. Row 0 is an empty placeholder. A new table is built on every call, so callers
	 * may change the returned array. Any type other than LEFT or RIGHT uses the prompt table,
	 * whose name and head blocks have zero size.
	 */
	public static final int[] getDialogBlock(int type,int blockType){		
		int[][] dialogBlocks=null;
		
		int[] block;
		if(type == DLG_TYPE_LEFT){
			dialogBlocks = new int[][]{
					{},
					{0,50,420,500,50},
					{0,50,394,500,24},
					{0,0,267,103,115}
				};
			
		}else if(type == DLG_TYPE_RIGHT){
			dialogBlocks = new int[][]{
					{},
					{0,250,420,500,50},
					{0,250,394,500,24},
					{0,697,267,103,115}
				};
		}else{
			dialogBlocks = new int[][]{
					{},
					{0,296,215,220,60},
					new int[5],
					new int[5],
					};
		}

		switch(blockType){
			case DLG_NAME_BLOCK:
				block = dialogBlocks[2];
				break;
			case DLG_CONTENT_BLOCK:
				block = dialogBlocks[1];
				break;
			case DLG_HEAD_IMAGE_BLOCK:
				block = dialogBlocks[3];
				break;
			default:
				block = null;
				break;
		}
		
		return block;
	}

	private static void init_gameRunning() {
		
	}
	private static void destroy_gameRunning() {

	}
	private static int do_gameRunning() {
		return 0;
	}
	private static void draw_gameRunning(Graphics g) {
	}
	
	/**
	 * 0 while the combo digits use public frames from base 12; it becomes 1, switching to base 22,
	 * once drawing the ones digit reports that its frame has finished.
	 */
	public static byte showSeriesAttackStep;
	
	/**
	 * Resets the step, so each new combo count restarts its digit frames from base 12.
	 */
	public static void showSeriesAttackNumber(int num){
		showSeriesAttackStep=0;
		seriesAttackNum = num;
	}
    /**
     * 画游戏界面里面的UI
     * @param g
     */
	public static void drawGameRunUI(Graphics g) {
		// For each bar row with a nonzero timer, draws the enemy HP bar in a 73 px slot at
		// (366,93). Up to 2500 total HP the bar has one layer, up to 5000 two layers and above
		// that three; a full lower layer is drawn under a partial upper one clipped to the
		// remaining width. totalHP must be positive.
		g.setClip(0,0,800,480);
		//画敌人血条以及连击数
		for(int i=0;i<blood_bar.length;i++){
			int[] blood = blood_bar[i];
			if(blood[3]!=0){
				int totalHP = blood[2];
				int curHP = blood[1];
				tempBlock = new int[]{0,366,93,73,10};
				int maxW=tempBlock[3];
				if(totalHP<=2500){
					// Example: 500 of 2000 HP gives 73*500/2000 = 18 px of fill over the empty bar
					// image.
					int hpW = maxW*curHP/totalHP;
					if(hpW<0)hpW =0;
					
					g.setClip(0,0,800,480);
					g.drawImage(CGame.bloodBar[1],tempBlock[1],tempBlock[2],Graphics.LEFT | Graphics.TOP);
					g.setClip(tempBlock[1],tempBlock[2],hpW,tempBlock[4]);
					g.drawImage(CGame.bloodBar[0],tempBlock[1],tempBlock[2],Graphics.LEFT | Graphics.TOP);
				}else{
					if(totalHP<=5000){
						// Example: 3000 of 4000 HP gives 73*3000*2/4000 = 109 px, more than one 73
						// px layer, so layer 0 is drawn full and layer 2 over it for 36 px.
						int hpW = maxW*curHP*2/totalHP;
						if(hpW<0)hpW =0;
						
						if(hpW>maxW){
							g.setClip(0,0,800,480);
							g.drawImage(CGame.bloodBar[0],tempBlock[1],tempBlock[2],Graphics.LEFT | Graphics.TOP);
							g.setClip(tempBlock[1],tempBlock[2],hpW-maxW,tempBlock[4]);
							g.drawImage(CGame.bloodBar[2],tempBlock[1],tempBlock[2],Graphics.LEFT | Graphics.TOP);
						}else{
							g.setClip(0,0,800,480);
							g.drawImage(CGame.bloodBar[1],tempBlock[1],tempBlock[2],Graphics.LEFT | Graphics.TOP);
							g.setClip(tempBlock[1],tempBlock[2],hpW,tempBlock[4]);
							g.drawImage(CGame.bloodBar[0],tempBlock[1],tempBlock[2],Graphics.LEFT | Graphics.TOP);
						}
					}else{
						int hpW = maxW*curHP*3/totalHP;
					
						if(hpW<0)hpW =0;
						if(hpW>maxW*2){
							g.setClip(0,0,800,480);
							g.drawImage(CGame.bloodBar[2],tempBlock[1],tempBlock[2],Graphics.LEFT | Graphics.TOP);
							g.setClip(tempBlock[1],tempBlock[2],hpW-2*maxW,tempBlock[4]);
							g.drawImage(CGame.bloodBar[3],tempBlock[1],tempBlock[2],Graphics.LEFT | Graphics.TOP);
						}else if(hpW>maxW){
							g.setClip(0,0,800,480);
							g.drawImage(CGame.bloodBar[0],tempBlock[1],tempBlock[2],Graphics.LEFT | Graphics.TOP);
							g.setClip(tempBlock[1],tempBlock[2],hpW-maxW,tempBlock[4]);
							g.drawImage(CGame.bloodBar[2],tempBlock[1],tempBlock[2],Graphics.LEFT | Graphics.TOP);
						}else{
							g.setClip(0,0,800,480);
							g.drawImage(CGame.bloodBar[1],tempBlock[1],tempBlock[2],Graphics.LEFT | Graphics.TOP);
							g.setClip(tempBlock[1],tempBlock[2],hpW,tempBlock[4]);
							g.drawImage(CGame.bloodBar[0],tempBlock[1],tempBlock[2],Graphics.LEFT | Graphics.TOP);
						}
					}
				}
				// The portrait is clipped to a 50x50 box at (326,80) and drawn centred in it,
				// using blood[0] as the frame.
				tempBlock = new int[]{0,326,80,50,50};
				g.setClip(tempBlock[1],tempBlock[2],tempBlock[3],tempBlock[4]);
				if(CGame.animID_bloodBarHead>=0){
					CGame.animations[CGame.animID_bloodBarHead].drawFrameWithNoSuit(g,blood[0],0,
						tempBlock[1]+tempBlock[3]/2,
						tempBlock[2]+tempBlock[4]/2,
						false);
				}
				// Counts down once per draw; the bar disappears when it reaches 0.
				blood[3]--;
			}
		}
		g.setClip(0,0,800,480);
		if(seriesAttackNum>0){
			int base = showSeriesAttackStep==0?12:22;
			tempBlock = new int[]{-1,380,126,20};
			// The hundreds digit is drawn only when nonzero, while tens and ones always are. A
			// combo of 123 puts digits at x 350, 380 and 410 and frame 33 at 440; a combo of 7
			// shows "07".
			int num = CGame.curHero.seriesAttack/100%10;
			if(num>0)
				CGame.drawPublicFrame(g,(byte)3,base+num,
						tempBlock[1]-30,
						tempBlock[2]);
			num = CGame.curHero.seriesAttack/10%10;
			CGame.drawPublicFrame(g,(byte)3,base+num,
					tempBlock[1],
					tempBlock[2]);
			num = CGame.curHero.seriesAttack%10;
			boolean showOver = CGame.drawPublicFrame(g,(byte)3,base+num,
					tempBlock[1]+30,
					tempBlock[2]);
			CGame.drawPublicFrame(g,(byte)3,33,
					tempBlock[1]+60,
					tempBlock[2]);
			if(showOver&&showSeriesAttackStep==0) showSeriesAttackStep = 1;
		}
	}
	
	/**
	 * Only the first row is used. Negative headIDs are ignored. validTime is the number of
	 * drawGameRunUI calls the bar stays visible.
	 */
	public static void showEnemyBloodBar(int headID,int curHP,int totalHP,int validTime){
		if(headID>=0){
			int[] blood = blood_bar[0];
			blood[0] = headID;
			blood[1] = curHP;
			blood[2] = totalHP;
			blood[3] = validTime;
		}
	}
	
	public static void showGoodBar(int headID,int number){
		
	}
	
	/**
	 * Frame offset within the action being played, added to the frame position.
	 */
	private static int frameIndex; 
	public static byte role_index;
	private static void init_roleSelect() {
		role_index = 0;
		frameIndex = 0;
	}
	private static void destroy_roleSelect() {

	}
	/**
	 * Ignores input while a switch animation plays. Either of the two key codes toggles the role
	 * and starts the matching animation. Confirm stores the role in CGame.role_index and returns
	 * 6, soft-right returns 5, and otherwise it returns 0. Each handled key is consumed with
	 * Key.InitKey.
	 */
	private static int do_roleSelect() {
		int re_value = 0;
		if (bRole1To2 || bRole2To1)
			return re_value;
			
		// 左右键切换角色
		if (Key.IsKeyPressed(260) ||
			Key.IsKeyPressed(1032)){
			Key.InitKey();
			if (role_index == 1){
				role_index = 0;
				bRole2To1 = true;
				frameIndex = 0;
			} else{
				role_index = 1;
				bRole1To2 = true;
				frameIndex = 0;
			}
		}
			
		if (Key.IsKeyPressed(Key.CONFIRM)){
			Key.InitKey();
			CGame.role_index = role_index;
			re_value = 6;
		} else if(Key.IsKeyPressed(Key.SOFT_RIGHT)){
			Key.InitKey();
			re_value = 5;
		}
		
		return re_value;
	}
	private static void draw_roleSelect(Graphics g){
		// A switch animation plays once and then falls back to the idle loop of the chosen role.
		// frameIndex is added to the frame byte of the position, and frame counts come from
		// frameItems.
		if(bRole1To2) {
			showFrameInScreenCenter(g,FP_ROLE_1_TO_2+frameIndex);
			frameIndex++;
			// The frame count comes from object 7, action 2, so the animation ends exactly after
			// its last frame.
			if (frameIndex >= getFrameCount(getObjID(FP_ROLE_1_TO_2),getActionID(FP_ROLE_1_TO_2))) {
				frameIndex = 0;
				bRole1To2 = false;
			}
		}
		else if(bRole2To1) {
			showFrameInScreenCenter(g,FP_ROLE_2_TO_1+frameIndex);
			frameIndex++;
			if (frameIndex >= getFrameCount(getObjID(FP_ROLE_2_TO_1),getActionID(FP_ROLE_2_TO_1))) {
				frameIndex = 0;
				bRole2To1 = false;
			}
		}
		else {
			blocks = getBlocks(FP_ROLE_SELECT);
			int framePos;
			if (role_index == 0)
				framePos = FP_ROLE_1;
			else
				framePos = FP_ROLE_2;
			// The chosen role's idle action loops: frameIndex wraps to 0 after its last frame.
			showFrameInScreenCenter(g,frameIndex+framePos);
			frameIndex++;
			if (frameIndex >= getFrameCount(getObjID(framePos),getActionID(framePos))) {
				frameIndex = 0;
			}
		}
	}
	
	
	/**
	 * Objects 0 and 1 are the photo/character art and the CG part layouts used by the title
	 * sequence.
	 */
	public static void loadResWithCG(){
		loadResource(0,-1,-1);
		loadResource(1,-1,-1);
	}
	
	public static void releaseResWithCG(){
		releaseResource(0,-1,-1);
		releaseResource(1,-1,-1);
	}
	
	/**
	 * Loads objects 2 and 7; object 7 holds the role-select art.
	 */
	public static void loadResWithMainMenu(){
		loadResource(2,-1,-1);
		loadResource(7,-1,-1);
	}
	
	public static void releaseResWithMainMenu(){
		releaseResource(2,-1,-1);
		releaseResource(7,-1,-1);
	}
	
	/**
	 * Loads objects 3 to 6, which include the game menu (3), the dialog boards (4) and the
	 * running-game HUD art (5).
	 */
	public static void loadResWithGameRun(){
		loadResource(3,-1,-1);
		loadResource(4,-1,-1);
		loadResource(5,-1,-1);
		loadResource(6,-1,-1);
	}
	
	public static void releaseResWithGameRun(){
		releaseResource(3,-1,-1);
		releaseResource(4,-1,-1);
		releaseResource(5,-1,-1);
		releaseResource(6,-1,-1);
	}
	
	/**
	 * 画文本框中的文字
	 * @param g
	 */
	public static void drawTextBoxStr(Graphics g) {
		if (textArea != null) {
			// Draws breakStr centred on the horizontal middle of textArea, read as [x,y,w,h],
			// starting at its top; nothing is drawn while textArea is null.
			CTools.drawStringArray(g, breakStr, textArea[0] + (textArea[2] >> 1), textArea[1], 0xFFFFFF, 0, Graphics.HCENTER | Graphics.TOP, 2);
		}
	}
	
	/**
	 * 画技能和操作点的界面
	 * @param g
	 */
     public static void drawCaoZuoUI(Graphics g) {
		g.setClip(0,0,800,480);
		//画血量、蓝量条
		UIdata.drawBlock(g,dFormID.Form_caozuo,dFormID.B_caozuo_hand,Graphics.HCENTER | Graphics.VCENTER,-1,0);
	
   		UIdata.drawBlock(g,dFormID.Form_caozuo,dFormID.B_caozuo_hp_bg,Graphics.HCENTER | Graphics.VCENTER,-1,0);
		
		UIdata.drawBlock(g,dFormID.Form_caozuo,dFormID.B_caozuo_mp_bg,Graphics.HCENTER | Graphics.VCENTER,-1,0);
		//当前血量
		short[] area = UIdata.getBlock(dFormID.Form_caozuo,dFormID.B_caozuo_hp);
		// The HP fill is clipped to a width proportional to property[4]/property[5]: a 200 px bar
		// at 30 of 120 shows 50 px. The same holds for MP with property[6]/property[7]; both
		// divisors must be nonzero.
		int w = area[2] * CGame.curHero.property[4] / CGame.curHero.property[5];
		g.setClip(area[0],area[1],w,area[3]);
		g.drawImage(CGame.hp_mp_Bar[0],area[0],area[1],Graphics.LEFT | Graphics.TOP);
		//当前蓝量
		area =  UIdata.getBlock(dFormID.Form_caozuo,dFormID.B_caozuo_mp);
		w = area[2] * CGame.curHero.property[6] / CGame.curHero.property[7];
		g.setClip(area[0],area[1],w,area[3]);
		g.drawImage(CGame.hp_mp_Bar[2],area[0],area[1],Graphics.LEFT | Graphics.TOP);
		
		g.setClip(0,0,800,480);
		UIdata.drawBlock(g,dFormID.Form_caozuo,dFormID.B_caozuo_menu,Graphics.HCENTER | Graphics.VCENTER,0,1);
		UIdata.drawBlock(g,dFormID.Form_caozuo,dFormID.B_caozuo_shop,Graphics.HCENTER | Graphics.VCENTER,0,0);
		UIdata.drawBlock(g,dFormID.Form_caozuo,dFormID.B_caozuo_move_bg,Graphics.HCENTER | Graphics.VCENTER,-1,8);
		
		// CGame.dir 1 to 4 selects the pressed artwork for that direction and the idle artwork for
		// the other three; 5 highlights the attack button.
		int up = CGame.dir==1?dFormID.B_caozuo_up:dFormID.B_caozuo_dir_up;
		int down = CGame.dir==2?dFormID.B_caozuo_down:dFormID.B_caozuo_dir_down;
		int left = CGame.dir==3?dFormID.B_caozuo_left:dFormID.B_caozuo_dir_left;
		int right = CGame.dir==4?dFormID.B_caozuo_right:dFormID.B_caozuo_dir_right;
		
		UIdata.drawBlock(g,dFormID.Form_caozuo,up,Graphics.HCENTER | Graphics.VCENTER,-1,8);
		UIdata.drawBlock(g,dFormID.Form_caozuo,down,Graphics.HCENTER | Graphics.VCENTER,-1,8);
		UIdata.drawBlock(g,dFormID.Form_caozuo,left,Graphics.HCENTER | Graphics.VCENTER,-1,8);
		UIdata.drawBlock(g,dFormID.Form_caozuo,right,Graphics.HCENTER | Graphics.VCENTER,-1,8);

		if(CGame.dir==5) {
			UIdata.drawBlock(g,dFormID.Form_caozuo,dFormID.B_caozuo_gongji,Graphics.HCENTER | Graphics.VCENTER,1,1);
		} else {
			UIdata.drawBlock(g,dFormID.Form_caozuo,dFormID.B_caozuo_gongji,Graphics.HCENTER | Graphics.VCENTER,0,1);
		}
		// The selected skill's button uses the frame 4 above its normal one.
		UIdata.drawBlock(g,dFormID.Form_caozuo,dFormID.B_caozuo_jineng1,Graphics.HCENTER | Graphics.VCENTER,(CGame.skillIndex ==1 ? 4 : 0 ),1);
		UIdata.drawBlock(g,dFormID.Form_caozuo,dFormID.B_caozuo_jineng2,Graphics.HCENTER | Graphics.VCENTER,(CGame.skillIndex ==2 ? 5 : 1 ),1);
		UIdata.drawBlock(g,dFormID.Form_caozuo,dFormID.B_caozuo_jineng3,Graphics.HCENTER | Graphics.VCENTER,(CGame.skillIndex ==3 ? 6 : 2 ),1);
		UIdata.drawBlock(g,dFormID.Form_caozuo,dFormID.B_caozuo_jineng4,Graphics.HCENTER | Graphics.VCENTER,(CGame.skillIndex ==4 ? 7 : 3 ),1);
		//技能冷却遮罩
		if(CGame.skillCDImg!=null){
			for(int i=0;i<CGame.skillArea.length;i++) {
				int cd_time = CGame.curCollTime[i];
				// Skills past index 1 show a full mask until CGame.skills_all_open is set, because
				// their cooldown is treated as the whole cooldown time.
				if(i>1&&!CGame.skills_all_open){
					cd_time =CGame.skill_CD_time[i];
				}
				if (cd_time>0) {
					skillAreaCW=  CGame.skillArea[i][0] + (CGame.skillArea[i][2]>>1);
					skillAreaCH =  CGame.skillArea[i][1] + (CGame.skillArea[i][3]>>1);
					// The clip's top moves down as cooldown runs out, leaving the bottom cd/total
					// of the mask visible: a 60 px mask at 15 of 60 shows its bottom 15 px.
					g.setClip(skillAreaCW-CGame.skillCDImg.getWidth()/2,
							skillAreaCH+CGame.skillCDImg.getHeight()/2 - (CGame.skillCDImg.getHeight()*cd_time/CGame.skill_CD_time[i]), 
							CGame.skillCDImg.getWidth(),CGame.skillCDImg.getHeight());
					g.drawImage(CGame.skillCDImg, skillAreaCW, skillAreaCH, Graphics.HCENTER | Graphics.VCENTER);
				g.setClip(0, 0, 800, 480);
				}

			}
		}
		UIdata.drawBlock(g,dFormID.Form_caozuo,dFormID.B_caozuo_use_hp,Graphics.HCENTER | Graphics.VCENTER,0,1);
		UIdata.drawBlock(g,dFormID.Form_caozuo,dFormID.B_caozuo_use_mp,Graphics.HCENTER | Graphics.VCENTER,1,1);
		UIdata.drawBlock(g,dFormID.Form_caozuo,dFormID.B_caozuo_use_invin,Graphics.HCENTER | Graphics.VCENTER,2,1);
		
		//无敌剩余时间
		if (CGame.curInvincableTime>0){
			// Remaining time is divided by 20 and truncated: 45 shows 2.
			int sec = CGame.curInvincableTime/20; 
			area = UIdata.getBlock(dFormID.Form_caozuo,dFormID.B_caozuo_use_invin);
			g.drawAplaRect(area[0],area[1],area[2],area[3],0x99000000);
			Tools.drawImageNumber3(g,CGame.img_number[1],String.valueOf(sec),
					area[0]+area[2]/2,
					area[1]+area[3]/2,
					Graphics.HCENTER | Graphics.VCENTER);			
			UIdata.drawBlock(g,dFormID.Form_caozuo,dFormID.B_caozuo_buff_icon2,Graphics.HCENTER | Graphics.VCENTER,1,1);
		}
		if(CGame.skills_no_CD){
			UIdata.drawBlock(g,dFormID.Form_caozuo,dFormID.B_caozuo_buff_icon1,Graphics.HCENTER | Graphics.VCENTER,0,1);
		}
		else{
			UIdata.drawBlock(g,dFormID.Form_caozuo,dFormID.B_caozuo_use_noCD,Graphics.HCENTER | Graphics.VCENTER,3,1);
		}
		
		//道具数量
		for ( int i=0 ; i<CGame.touchItems.length ; i++ ) {
			// Slot 3's count is hidden while skills have no cooldown.
			if ( i==3 && CGame.skills_no_CD ) { continue; }
			int x = CGame.touchItems[i][0] - 8;
			int y = CGame.touchItems[i][1] + CGame.touchItems[i][3] - 24;
			int ww = CGame.touchItems[i][2];
			Tools.drawImageNumber(g,CGame.img_number[0],String.valueOf(CGame.itemsCount[i]),
					new int[]{0,x,y,ww,15},12,15);
		}
	}
	 
	 /**
	  * Loads the background once, caches button blocks 6 to 10 and back block 5 of form 9, and
	  * loads any missing number images. Cached blocks and images survive exitShop_UI; only the
	  * selection is reset on every call.
	  */
	 public static void initShop_UI() {
		 if(shop_bgImg==null) {
			 shop_bgImg = Tools.loadImageJPG("guipic/bg_shop",true);
		 }
		 for ( int i=0 ; i<shop_buttonArea.length ; i++ ) {
			 if ( shop_buttonArea[i]==null ) {
				 shop_buttonArea[i] = UIdata.getBlock(9, 6 + i);
			 }
		 }
		 if ( shop_buttonBack==null ) {
			 shop_buttonBack = UIdata.getBlock(9, 5);
		 }
		 
		 for ( int i=0 ; i<CGame.img_number.length ; i++ ) {
			 if ( CGame.img_number[i]==null ) {
				 CGame.img_number[i] = Tools.loadImage("guipic/number" + i,true);
			 }
		 }
		 
		 shop_selectedButtonId = -1;
		 
	 }
	 
	 /**
	  * Only the background is released; the cached blocks and number images stay.
	  */
	 public static void exitShop_UI() {
		 if ( shop_bgImg!=null ) {
			 shop_bgImg.destroy();
			 shop_bgImg = null;
		 }
	 }

	 public static void doShop_UI() {
		 
	 }
	 
	 public static void drawShop_UI( Graphics g ) {
		 // Anchor 3 is HCENTER|VCENTER (1|2), so the image is centred at (400,240).
		 g.drawImage(shop_bgImg,400,240,3);
		 UIdata.drawBlock( g, 9, 2 , 3, 0, 1 );
		 UIdata.drawBlock( g, 9, 3 , 3, 0, 1 );
		 UIdata.drawBlock( g, 9, 4 , 3, 0, 1 );
		 
		 if ( shop_selectedButtonId==5 ) {
			 UIdata.drawBlock( g, 9, 5 , 3, 0, 1 );
		 } else {
			 UIdata.drawBlock( g, 9, 5 , 3, 1, 1 );
		 }
		 
		 for ( int i=0 ; i<5 ; i++ ) {
			 UIdata.drawBlock( g, 9, 6 + i, 3, i, 1 );
			 // Button 2 gets its frame but no overlay once all skills are open, matching
			 // pointPressedShop_UI refusing to select it.
			 if ( i==2 && CGame.skills_all_open ) {
							 continue;
			 }
			 if ( shop_selectedButtonId==i ) {
				 UIdata.drawBlock( g, 9, 11 + i, 3, 0, 1 );
			 } else {
				 UIdata.drawBlock( g, 9, 11 + i, 3, 1, 1 );
			 }
		 }
		 
		
		// Items 0 and 1 show on buttons 0 and 1, and later items move up one button, so button 2
		// never shows a count. itemsCount can have at most 4 entries for the 5 button areas.
		for ( int i=0 ; i<CGame.itemsCount.length ; i++ ) {
			int x;
			int y;
			if ( i<2 ) {
				x =	shop_buttonArea[i][0] + 20;
				y = shop_buttonArea[i][1] + shop_buttonArea[i][3] - 44;
			} else {
				x =	shop_buttonArea[i+1][0] + 20;
				y = shop_buttonArea[i+1][1] + shop_buttonArea[i+1][3] - 44;
			}
			Tools.drawImageNumber(g,CGame.img_number[0],String.valueOf(CGame.itemsCount[i]),
								new int[]{0,x,y,100,20},12,15);
		 }
		 
	 }
	 
	 /**
	  * The first area containing the point wins, in the order buttons 0 to 4 then back. A point in
	  * no area leaves the selection at -1.
	  */
	 public static void pointPressedShop_UI( int x, int y ) {
		 
		 shop_selectedButtonId = -1;
		 
		 if ( CTools.isContaining1(shop_buttonArea[0],x,y) ) {
			 shop_selectedButtonId = 0; 
		 } else if ( CTools.isContaining1(shop_buttonArea[1],x,y) ) {
			 shop_selectedButtonId = 1; 
		 } else if ( CTools.isContaining1(shop_buttonArea[2],x,y) ) {
			 if ( !CGame.skills_all_open ) {
				 shop_selectedButtonId = 2; 
			 }
		 } else if ( CTools.isContaining1(shop_buttonArea[3],x,y) ) {
			 shop_selectedButtonId = 3; 
		 } else if ( CTools.isContaining1(shop_buttonArea[4],x,y) ) {
			 shop_selectedButtonId = 4; 
		 } else if ( CTools.isContaining1(shop_buttonBack,x,y) ) {
			 shop_selectedButtonId = 5; 
		 }
	 }
	 
	 /**
	  * Dragging off the pressed button cancels it, so the release that follows does nothing.
	  */
	 public static void pointDraggedShop_UI( int x, int y ) {
		 if ( shop_selectedButtonId>=0 ) {
			 if ( shop_selectedButtonId<=4 ) {
				 if ( !CTools.isContaining1(shop_buttonArea[shop_selectedButtonId],x,y)) {
					 shop_selectedButtonId = -1;
				 }
			 } else if ( shop_selectedButtonId==5 ) {
				 if ( !CTools.isContaining1(shop_buttonBack,x,y) ) {
					 shop_selectedButtonId = -1;
				 }
			 }
		 }
	 }

	 /**
	  * Acts only when a press selected a button, and chooses the action from the release position:
	  * buttons 0 to 4 call CGame.pay with 3 to 7 and play sound 6, back clears CGame.isIntoShop
	  * and plays sound 5.
	  */
	 public static void pointReleaseShop_UI( int x, int y ) {
		 
		 if ( shop_selectedButtonId>=0 ) {

			if ( CTools.isContaining1(shop_buttonArea[0],x,y) ) {
				CGame.pay((byte)3);
				CGame.soundInstance.PlaySound(6);
			} else if ( CTools.isContaining1(shop_buttonArea[1],x,y) ) {
				CGame.pay((byte)4);
				CGame.soundInstance.PlaySound(6);
			} else if ( CTools.isContaining1(shop_buttonArea[2],x,y) ) {
				if ( !CGame.skills_all_open ) {
					CGame.pay((byte)5);
					CGame.soundInstance.PlaySound(6);
				} 
			} else if ( CTools.isContaining1(shop_buttonArea[3],x,y) ) {
				CGame.pay((byte)6);
				CGame.soundInstance.PlaySound(6);
			} else if ( CTools.isContaining1(shop_buttonArea[4],x,y) ) {
				CGame.pay((byte)7);
				CGame.soundInstance.PlaySound(6);
			} else if ( CTools.isContaining1(shop_buttonBack,x,y) ) {
				CGame.isIntoShop = false;
				CGame.soundInstance.PlaySound(5);
			}
			
			shop_selectedButtonId = -1;
		 }
	 }

	 
	 /**
	  * The background is loaded once and kept until exitSetting_UI releases it.
	  */
	 public static void initSetting_UI() {
		 if(img_setting_bg==null) {
			img_setting_bg= Tools.loadImageJPG("guipic/bg_common",true);
		 }

	 }
	 
	 public static void exitSetting_UI() {
		 if ( img_setting_bg!=null ) {
			 img_setting_bg.destroy();
			 img_setting_bg = null;
		 }
	 }

	 public static void doSetting_UI() {
		 
	 }
	 
	 /**
	  * Each option pair draws frame 1 on the active choice and frame 0 on the other, for music,
	  * sound and vibration.
	  */
	 public static void drawSetting_UI( Graphics g ) {
		 g.drawImage(img_setting_bg,400,240,Graphics.HCENTER | Graphics.VCENTER);
		 UIdata.drawBlock( g, dFormID.Form_yxshezhi, dFormID.B_yxshezhi_name , Graphics.HCENTER | Graphics.VCENTER, 0, 1 );
		 
		 UIdata.drawBlock( g, dFormID.Form_yxshezhi, dFormID.B_yxshezhi_back , Graphics.HCENTER | Graphics.VCENTER, 0, 1 );
		 UIdata.drawBlock( g, dFormID.Form_yxshezhi, dFormID.B_yxshezhi_bg1 , Graphics.HCENTER | Graphics.VCENTER, 0, 1 );
		 UIdata.drawBlock( g, dFormID.Form_yxshezhi, dFormID.B_yxshezhi_bg2 , Graphics.HCENTER | Graphics.VCENTER, 0, 1 );
		 UIdata.drawBlock( g, dFormID.Form_yxshezhi, dFormID.B_yxshezhi_bg3 , Graphics.HCENTER | Graphics.VCENTER, 0, 1 );
		 
		 if ( CGame.soundInstance.mIsMusicOn ) {
			 UIdata.drawBlock( g, dFormID.Form_yxshezhi, dFormID.B_yxshezhi_sel1_1 , Graphics.HCENTER | Graphics.VCENTER, 1, 1 );
			 UIdata.drawBlock( g, dFormID.Form_yxshezhi, dFormID.B_yxshezhi_sel1_2 , Graphics.HCENTER | Graphics.VCENTER, 0, 1 );
		 } else {
			 UIdata.drawBlock( g, dFormID.Form_yxshezhi, dFormID.B_yxshezhi_sel1_1 , Graphics.HCENTER | Graphics.VCENTER, 0, 1 );
			 UIdata.drawBlock( g, dFormID.Form_yxshezhi, dFormID.B_yxshezhi_sel1_2 , Graphics.HCENTER | Graphics.VCENTER, 1, 1 );
		 }

		 if ( CGame.soundInstance.mIsSoundOn ) {
			 UIdata.drawBlock( g, dFormID.Form_yxshezhi, dFormID.B_yxshezhi_sel2_1 , Graphics.HCENTER | Graphics.VCENTER, 1, 1 );
			 UIdata.drawBlock( g, dFormID.Form_yxshezhi, dFormID.B_yxshezhi_sel2_2 , Graphics.HCENTER | Graphics.VCENTER, 0, 1 );
		 } else {
			 UIdata.drawBlock( g, dFormID.Form_yxshezhi, dFormID.B_yxshezhi_sel2_1 , Graphics.HCENTER | Graphics.VCENTER, 0, 1 );
			 UIdata.drawBlock( g, dFormID.Form_yxshezhi, dFormID.B_yxshezhi_sel2_2 , Graphics.HCENTER | Graphics.VCENTER, 1, 1 );
		 }

		 if ( VibrateManager.getInstance().isVibrateOpen ) {
			 UIdata.drawBlock( g, dFormID.Form_yxshezhi, dFormID.B_yxshezhi_sel3_1 , Graphics.HCENTER | Graphics.VCENTER, 1, 1 );
			 UIdata.drawBlock( g, dFormID.Form_yxshezhi, dFormID.B_yxshezhi_sel3_2 , Graphics.HCENTER | Graphics.VCENTER, 0, 1 );
		 } else {
			 UIdata.drawBlock( g, dFormID.Form_yxshezhi, dFormID.B_yxshezhi_sel3_1 , Graphics.HCENTER | Graphics.VCENTER, 0, 1 );
			 UIdata.drawBlock( g, dFormID.Form_yxshezhi, dFormID.B_yxshezhi_sel3_2 , Graphics.HCENTER | Graphics.VCENTER, 1, 1 );
		 }
			 
	 }
	 
	 /**
	  * Acts on press, unlike the shop, which acts on release. Each choice acts only when it
	  * changes the current state, so tapping the active choice again plays nothing. Turning music
	  * on starts the menu music, turning it off stops it, and turning vibration on gives a short
	  * vibrate(50).
	  */
	 public static void pointPressedSetting_UI( int x, int y ) {
		 
		 if ( CTools.isContaining1(UIdata.getBlock(dFormID.Form_yxshezhi, dFormID.B_yxshezhi_back ),x,y)) {
				CGame.isIntoSetting = false;
				CGame.soundInstance.PlaySound(SoundID.EF_BACK);
		 } else if ( CTools.isContaining1(UIdata.getBlock(dFormID.Form_yxshezhi, dFormID.B_yxshezhi_sel1_1 ),x,y) ) {
			 if ( !CGame.soundInstance.mIsMusicOn ) {
				 CGame.soundInstance.mIsMusicOn = true;
				 CGame.soundInstance.PlaySound(SoundID.BG_MENU);
				 CGame.soundInstance.PlaySound(SoundID.EF_SELECT);
			 }
		 } else if ( CTools.isContaining1(UIdata.getBlock(dFormID.Form_yxshezhi, dFormID.B_yxshezhi_sel1_2 ),x,y) ) {
			 if ( CGame.soundInstance.mIsMusicOn ) {
				 CGame.soundInstance.mIsMusicOn = false;
				 CGame.soundInstance.StopMusic();
				 CGame.soundInstance.PlaySound(SoundID.EF_SELECT);
			 }
		 } else if ( CTools.isContaining1(UIdata.getBlock(dFormID.Form_yxshezhi, dFormID.B_yxshezhi_sel2_1 ),x,y) ) {
			 if ( !CGame.soundInstance.mIsSoundOn ) {
				 CGame.soundInstance.mIsSoundOn = true;
				 CGame.soundInstance.PlaySound(SoundID.EF_SELECT);
			 }
		 } else if ( CTools.isContaining1(UIdata.getBlock(dFormID.Form_yxshezhi, dFormID.B_yxshezhi_sel2_2 ),x,y) ) {
			 if ( CGame.soundInstance.mIsSoundOn ) {
				 CGame.soundInstance.mIsSoundOn = false;
			 }
		 } else if ( CTools.isContaining1(UIdata.getBlock(dFormID.Form_yxshezhi, dFormID.B_yxshezhi_sel3_1 ),x,y) ) {
			 if ( !VibrateManager.getInstance().isVibrateOpen ) {
				 VibrateManager.getInstance().isVibrateOpen = true;
				 VibrateManager.getInstance().vibrate(50);
			 }
		 } else if ( CTools.isContaining1(UIdata.getBlock(dFormID.Form_yxshezhi, dFormID.B_yxshezhi_sel3_2 ),x,y) ) {
			 if ( VibrateManager.getInstance().isVibrateOpen ) {
				 VibrateManager.getInstance().isVibrateOpen = false;
				 VibrateManager.getInstance().vibrate(0);
			 }
		 }
	 }
}
