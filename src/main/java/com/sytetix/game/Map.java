/*
 * Loads a level's tile grids and the part lookup tables they refer to from binary resource
 * streams, then draws the scene from them. Static fields hold state that every Map instance
 * shares: the tile window derived from the camera, the offscreen buffer and its last drawn range,
 * the ContractionMLG array, and three layer images. loadMap or loadMap1 must fill the grids and
 * tables before initMap, because initMap sizes the screen window and buffer from the cell size.
 * Each frame, paint turns the top-left point into a tile window, then draws the distant image,
 * optional full-screen colour flashes, the middle image with builds and objects, and the near
 * image. The layer accessors turn pixel or grid coordinates into a row-major index into one of
 * four byte arrays of widthByTile*heightByTile entries.
 */
package com.sytetix.game;

import com.sytetix.jme2droid.lcdui.Graphics;
import com.sytetix.jme2droid.lcdui.Image;

import java.io.DataInputStream;

public class Map {

    public static final byte OBJ_IN_BUILD_DATA_BASE = -2;
    /**
     * The layer ids choose the array that getLayerData and setLayer use: 0 is groundData, 1 is
     * buildData, 2 is phyData and 3 is bulletData.
     */
    public static final byte MAP_LAYER_GROUND = 0;
    public static final byte MAP_LAYER_BUILD = 1;
    public static final byte MAP_LAYER_DATA = 2;
    public static final byte MAP_LAYER_BULLET = 3;
    /**
     * drawBuildLevel sets this counter and pMidLayer and pTopLayer back to zero on every call.
     */
    private static short bulletInSkyPointer;
    private static int[] bulletInSky = new int[60 - 15];
    private static short pMidLayer;
    private static short pTopLayer;
    private static short[] midLayer = new short[300];
    private static short[] topLayer = new short[300];
    private String name;
    private short width; //地图数据宽
    private short height; //地图数据高
    private byte cellWidth; //Cell宽
    private byte cellHeight; //Cell长
    private short widthByTile; //Tile宽
    private short heightByTile; //Tile长
    /**
     * Index into the MI offset table. It selects the record that loadMap_MI or loadMap1 reads for
     * this map.
     */
    private byte mapItemIndex;
    /**
     * Index into the BI offset table, used the same way for the build record.
     */
    private byte buildItemIndex;
    /**
     * One byte per cell, row-major, where cell (col,row) is at row*widthByTile+col. Ground reads
     * mask with 0xFF, so tile ids run from 0 to 255.
     */
    private byte[] groundData; //地表数据
    private byte[] buildData; //物件数据
    /**
     * Created zero-filled with the same length as phyData. No file supplies it; only setLayer
     * writes it.
     */
    private byte[] bulletData; //弹道数据
    private byte[] phyData; //物理数据
    //====================MI====================
    private byte mi_mlgCount; //MLG数量
    private short[] mi_mlg; //MLG对应的id
    /**
     * Holds two bytes per module: byte 2k is the index into mapMLGs and byte 2k+1 is the module
     * offset passed to drawModule.
     */
    private byte mi_moduleData[]; //(该记录的个数<256),[0]：所属MLG id[1]：模组id
    private short mi_moduleID[][]; //[0]：其中mlg数量[1]：该mlg内包含的模组id
    /**
     * Holds two bytes per ground tile id: byte 2t is the module number, which indexes
     * mi_moduleData, and byte 2t+1 is the flip value.
     */
    private byte mi_itemData[]; //[0]：模组id[1]：偏转
    //====================BI===================
    private byte bi_mlgCount; //MLG数量
    private short[] bi_mlg; //MLG对应的id
    private byte bi_moduleData[]; //[0]：所属MLG id,[1]：模组id
    private short bi_moduleID[][]; //[0]：其中mlg数量[1]：该mlg内包含的模组id
    /**
     * One row per build id. Each row is a run of four-byte groups (module number, flip, signed x
     * offset, signed y offset), so the row length is four times the sprite count.
     */
    private byte bi_itemData[][]; //[0]:组件个数 /n [1]：模组id[2]：偏转[3~4]:偏移[x]偏移[y]
    //====================ODT===================
    public static byte[] objDrawShellIDListOffsets = new byte[801 - 500];
    public static short objDrawShellIDList[] = new short[1505];
    /**
     * clearBuildDrawPosInfo treats the first objPositionIndex entries as phyData indices to reset.
     */
    public static short[] objPositionList = new short[801 - 500];
    public static byte objPositionIndex;
    /**
     * Bitset with one bit per global MLG index. releaseAllMLG sets bit i when it destroys
     * mapMLGs[i], and loadMLG reloads exactly the MLGs whose bits are set.
     */
    private static long[] currentLoadFlag;
    /**
     * paint copies the last top-left point here, and drawMidMapLayer reads it.
     */
    private static int topLeftX;
    private static int topLeftY;
    /**
     * Negative sub-tile remainder of the top-left point, so the first partly visible tile starts
     * off screen. For example, topLeftX 70 with cellWidth 32 gives offsetX -6.
     */
    private static int offsetX;
    private static int offsetY;
    private static int startRow;
    private static int startCol;
    private static int endRow;
    private static int endCol;
    /**
     * Number of tiles needed to cover the 800x480 screen plus one, worked out in initMap.
     */
    private static byte screenWidthByTile;
    private static byte screenHeightByTile;
    private static final int CAMERA_LEFT = 0;
    private static final int CAMERA_TOP = 0;
    private static Graphics bg;
    public static Image buffer;
    public static int bufferWidth;
    public static int bufferHeight;
    /**
     * Tile range that updateBuffer last drew into the buffer. It is compared with the new range so
     * that only the newly exposed columns or rows are drawn.
     */
    private static int m_prevX0;
    private static int m_prevY0;
    private static int m_prevX1;
    private static int m_prevY1;
    private static boolean redraw;
    /**
     * Indexed by global MLG number. An entry stays null until loadMap1 or loadMLG reads it, and
     * the drawing paths index it by the MLG byte from the module tables.
     */
    public static ContractionMLG[] mapMLGs;
    /**
     * These three arrays are indexed by the image number that setMapDrawMode picks, from 0 to 6.
     */
    public static String[] DISTANT_LAYER_IMG = new String[]{"distant0", "distant1",
            "distant2", "distant3", "distant4", "distant5", "distant6"};
    public static String[] MAP_LAYER_IMG = new String[]{"map0", "map1",
            "map2", "map3", "map4", "map5", "map6"};
    public static String[] NEAR_LAYER_IMG = new String[]{"near0", "near1",
            "near2", "near3", "near4", "near5", "near6"};
    /**
     * Loaded at most once by loadMidLayImg and released by cleareMidLayerImg. Because they are
     * static, every Map shares them.
     */
    public static Image distantLayerImg;
    public static Image mapLayerImg;
    public static Image nearLayerImg;

    /**
     * Draws ground tiles for rows startRow up to endRow and columns startCol up to endCol, with
     * both ends exclusive. Each tile id resolves through mi_itemData to a module number and flip,
     * then through mi_moduleData to an MLG index and module offset. Positions use the static
     * offsetX and offsetY that paint set.
     */
    private void drawGroundLevel(Graphics g,
                                 int startRow, int endRow, int startCol,
                                 int endCol) {
        // Negative rows are skipped and the first row past the map bottom ends the loop, so a
        // window hanging off either edge draws only cells inside the map. The column loop does the
        // same.
        for (int i = startRow; i < endRow; ++i) {
            if (i < 0) {
                continue;
            } else if (i >= heightByTile) {
                break;
            }

            int rowPosIndex = i * widthByTile;
            for (int j = startCol; j < endCol; ++j) {
                if (j < 0) {
                    continue;
                } else if (j >= widthByTile) {
                    break;
                }

                int tileID = groundData[rowPosIndex + j] & 0xFF;
                // Screen position counts from the window start plus the sub-tile offset. For
                // example, with j = startCol+2, cellWidth 32 and offsetX -6, the x position is 58.
                int tileTopX = (j - startCol) * cellWidth + offsetX;
                int tileTopY = (i - startRow) * cellHeight + offsetY;
                // Cells that hold the empty ground marker draw nothing.
                if (tileID != dGame.MAP_LAYER_GROUND_NONE_DATA) {
                    // Entries are two bytes wide, so tile id 5 reads bytes 10 and 11. The module
                    // number is then doubled the same way to index mi_moduleData.
                    int moduleID = (mi_itemData[tileID << 1]) & 0xFF;
                    int flip = mi_itemData[(tileID << 1) + 1] & 0xFF;
                    int moduleOffset = (moduleID << 1);
                    int mlgID = (mi_moduleData[moduleOffset++]) & 0xFF;
                    int offsetID = (mi_moduleData[moduleOffset]) & 0xFF;
                    mapMLGs[mlgID].drawModule(g, offsetID, tileTopX, tileTopY, Graphics.LEFT | Graphics.TOP, flip);
                }
            }
        }
    }

    /**
     * Clears the per-frame counters and widens the static tile window by four tiles on each side.
     * It then draws the middle image, followed by the ObjectDrawer build pass and object pass, so
     * builds and objects land on top of the image.
     */
    private void drawBuildLevel(Graphics g) {
        bulletInSkyPointer = 0;
        pMidLayer = 0;
        pTopLayer = 0;
        int startRow = Map.startRow,
                startCol = Map.startCol;
        // The widening writes back to the static fields, so startRow, endRow, startCol and endCol
        // stay widened until the next paint recomputes them.
        Map.startRow -= 4;
        endRow += 4;
        Map.startCol -= 4;
        endCol += 4;
        for (int i = Map.startRow; i < endRow; ++i) {
            if (i < 0) {
                continue;
            } else if (i >= heightByTile) {
                break;
            }

            int rowPosIndex = i * widthByTile;
            for (int j = Map.startCol; j < endCol; ++j) {
                if (j < 0) {
                    continue;
                } else if (j >= widthByTile) {
                    break;
                }
                int posIndex = rowPosIndex + j;
                byte buildValue = buildData[posIndex];
            }
        }
        drawMidMapLayer(g);
        ObjectDrawer.drawBuild(g);
        ObjectDrawer.drawObject(g);
    }

    /**
     * Paints each object in CGame.vObjDrawPos in list order, so later entries draw over earlier
     * ones. It converts baseInfo[8] and baseInfo[9] to screen coordinates by subtracting the
     * camera position.
     */
    private void drawObj(Graphics g) {
        ///画物件
        for (int i = 0; i < CGame.vObjDrawPos.size(); i++) {
            XObject o = (XObject) CGame.vObjDrawPos.elementAt(i);
            int sx = o.baseInfo[8] - CGame.cameraTX;
            int sy = o.baseInfo[9] - CGame.cameraTY;
            o.paint(g, sx, sy);
        }
    }

    /**
     * Draws build part buildID with its anchor at (x,y) by walking the part's four-byte groups.
     * Each group's module number resolves through bi_moduleData to an MLG index and module offset,
     * and the group's signed offsets are added to the anchor.
     */
    public void drawBuild(Graphics g, int x, int y, int buildID) {
        int moduleIndex;
        moduleIndex = 0;
        // Each group is four bytes, so a 12-byte row draws three modules.
        int moduleCount = bi_itemData[buildID].length >> 2;
        for (int i = 0; i < moduleCount; ++i) {
            int moduleID = bi_itemData[buildID][moduleIndex++];
            int flip = bi_itemData[buildID][moduleIndex++];
            int deltaX = bi_itemData[buildID][moduleIndex++];
            int deltaY = bi_itemData[buildID][moduleIndex++];

            int moduleOffset = (moduleID << 1);
            int mlgID = (bi_moduleData[moduleOffset++]);
            int offsetID = (bi_moduleData[moduleOffset]);
            mapMLGs[mlgID].drawModule(g, offsetID, x + deltaX, y + deltaY, Graphics.LEFT | Graphics.TOP, flip);
        }
    }

    /**
     * Reads "layer/<level>.mapdata" in this order: tile width and height as shorts, cell width and
     * height, the MI and BI record indices, then the ground, build and physics grids of
     * widthByTile*heightByTile bytes each. Any exception is printed and the method returns null.
     */
    public static Map loadMap_MM(int newLevel) {
        try {
            Map map = null;
            try {
                map = new Map();
                String mapFile = "layer/" + newLevel + ".mapdata";
                DataInputStream dis = CGame.getFileStream(mapFile);

                map.widthByTile = dis.readShort();
                map.heightByTile = dis.readShort();
                map.cellWidth = dis.readByte();
                map.cellHeight = dis.readByte();
                // The pixel size is stored as a short. For example, 100 tiles of 32 pixels gives
                // 3200.
                map.width = (short) (map.widthByTile * map.cellWidth);
                map.height = (short) (map.heightByTile * map.cellHeight);
                map.mapItemIndex = dis.readByte();
                map.buildItemIndex = dis.readByte();

                map.groundData = new byte[map.widthByTile * map.heightByTile];
                dis.readFully(map.groundData);
                map.buildData = new byte[map.widthByTile * map.heightByTile];
                dis.readFully(map.buildData);
                map.phyData = new byte[map.widthByTile * map.heightByTile];
                dis.readFully(map.phyData);
                dis.close();
                map.bulletData = new byte[map.phyData.length];
            } catch (Exception ex) {
                ex.printStackTrace();
                map = null;
            }
            return map;
        } finally {
        }
    }

    /**
     * Reads one record from "layer/mi.mapdata" into the map's mi_ tables. The file starts with a
     * record count and count+1 int offsets. The offsets are measured from the end of that table,
     * because skip moves forward from the current position. mapItemIndex must already be set,
     * which loadMap_MM does.
     */
    public static void loadMap_MI(Map m) {
        try {

            try {
                String mapFile = "layer/mi.mapdata";
                DataInputStream dis = CGame.getFileStream(mapFile);
                int mapItemCount = dis.readByte();
                int mapItemOffset[] = new int[mapItemCount + 1];
                for (int i = 0; i < mapItemOffset.length; i++) {
                    mapItemOffset[i] = dis.readInt();
                }
                dis.skip(mapItemOffset[m.mapItemIndex]);

                // A record holds the MLG count, that many MLG ids, then for each MLG a short
                // module count and its shorts, then the module pairs and tile pairs.
                m.mi_mlgCount = dis.readByte();
                m.mi_mlg = new short[m.mi_mlgCount];
                m.mi_moduleID = new short[m.mi_mlgCount][];
                for (int i = 0; i < m.mi_mlgCount; i++) {
                    m.mi_mlg[i] = dis.readShort();
                }
                for (int i = 0; i < m.mi_mlgCount; i++) {
                    int moduleCount = dis.readShort();
                    m.mi_moduleID[i] = new short[moduleCount];
                    for (int j = 0; j < moduleCount; j++) {
                        m.mi_moduleID[i][j] = dis.readShort();
                    }
                }
                // The count is masked to unsigned, so up to 255 module pairs can be read.
                int mapItemModuleCount = dis.readByte() & 0xFF;
                m.mi_moduleData = new byte[mapItemModuleCount << 1];
                dis.readFully(m.mi_moduleData);

                int mapItemItemCount = dis.readByte() & 0xFF;
                m.mi_itemData = new byte[mapItemItemCount << 1];
                dis.readFully(m.mi_itemData);
                dis.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } finally {
        }
    }

    /**
     * Reads the buildItemIndex record from "layer/bi.mapdata". The layout matches the MI file
     * except the last section, where each build part has its own sprite count followed by four
     * bytes per sprite.
     */
    public static void loadMap_BI(Map m) {
        try {

            try {
                String mapFile = "layer/bi.mapdata";
                DataInputStream dis = CGame.getFileStream(mapFile);
                int buildItemCount = dis.readByte();
                int buildItemOffset[] = new int[buildItemCount + 1];
                for (int i = 0; i < buildItemOffset.length; i++) {
                    buildItemOffset[i] = dis.readInt();
                }
                dis.skip(buildItemOffset[m.buildItemIndex]);

                m.bi_mlgCount = dis.readByte();
                m.bi_mlg = new short[m.bi_mlgCount];
                m.bi_moduleID = new short[m.bi_mlgCount][];
                for (int i = 0; i < m.bi_mlgCount; i++) {
                    m.bi_mlg[i] = dis.readShort();
                }
                for (int i = 0; i < m.bi_mlgCount; i++) {
                    int moduleCount = dis.readShort();
                    m.bi_moduleID[i] = new short[moduleCount];
                    for (int j = 0; j < moduleCount; j++) {
                        m.bi_moduleID[i][j] = dis.readShort();
                    }
                }
                // Unlike the MI reader, this count and the part and sprite counts below are read
                // as signed bytes.
                int buildItemModuleCount = dis.readByte();
                m.bi_moduleData = new byte[buildItemModuleCount << 1];
                dis.readFully(m.bi_moduleData);

                int buildItemItemCount = dis.readByte();
                m.bi_itemData = new byte[buildItemItemCount][];
                for (int i = 0; i < buildItemItemCount; i++) {
                    int spriteCount = dis.readByte();
                    m.bi_itemData[i] = new byte[spriteCount << 2];
                    dis.readFully(m.bi_itemData[i]);
                }
                dis.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } finally {
        }
    }

    /**
     * loadMap_MM must run first, because the MI and BI readers index their files with mapItemIndex
     * and buildItemIndex, which it reads. initMap comes last because it needs the cell size.
     */
    public static Map loadMap(int newLevel) {
        Map m = loadMap_MM(newLevel);
        loadMap_MI(m);
        loadMap_BI(m);
        m.initMap();
        return m;
    }

    /**
     * Reads a whole level from the single packed file "guidata/7.guiData": the level grids, then
     * the MI record, then the BI record, then only the MLGs this level references. Each section
     * starts with an offset table. After reading the chosen record, the stream skips to the
     * section's end offset, so every record must use exactly the bytes its offsets describe. Any
     * exception is printed and null is returned.
     */
    public static Map loadMap1(int newLevel) {
        try {
            DataInputStream dis = null;
            // One bit per global MLG index. For example, 130 MLGs gives 130/64+1 = 3 longs, which
            // is 192 bits.
            long[] mapMlgFlag = new long[CGame.mapMLGCount / 64 + 1];
            try {
                dis = CGame.getFileStream("guidata/" + 7 + ".guiData");

                int fileCount = dis.readByte();
                int fileOffset[] = new int[fileCount + 1];
                for (int i = 0; i < fileOffset.length; i++) {
                    fileOffset[i] = dis.readInt();
                }

                int resCount = dis.readByte();
                int levelOffset[] = new int[resCount + 1];
                for (int i = 0; i < levelOffset.length; i++) {
                    levelOffset[i] = dis.readInt();
                }
                dis.skip(levelOffset[newLevel]);

                Map map = new Map();
                map.widthByTile = dis.readShort();
                map.heightByTile = dis.readShort();
                map.cellWidth = dis.readByte();
                map.cellHeight = dis.readByte();
                map.width = (short) (map.widthByTile * map.cellWidth);
                map.height = (short) (map.heightByTile * map.cellHeight);
                map.mapItemIndex = dis.readByte();
                map.buildItemIndex = dis.readByte();

                map.groundData = new byte[map.widthByTile * map.heightByTile];
                dis.readFully(map.groundData);
                map.buildData = new byte[map.widthByTile * map.heightByTile];
                dis.readFully(map.buildData);
                map.phyData = new byte[map.widthByTile * map.heightByTile];
                dis.readFully(map.phyData);

                map.bulletData = new byte[map.phyData.length];

                dis.skip(levelOffset[resCount] - levelOffset[newLevel + 1]);

                // Unlike loadMap_MI, this reader masks the record count to unsigned.
                int mapItemCount = dis.readByte() & 0xFF;
                int mapItemOffset[] = new int[mapItemCount + 1];
                for (int i = 0; i < mapItemOffset.length; i++) {
                    mapItemOffset[i] = dis.readInt();
                }
                dis.skip(mapItemOffset[map.mapItemIndex]);

                map.mi_mlgCount = dis.readByte();
                map.mi_mlg = new short[map.mi_mlgCount];
                map.mi_moduleID = new short[map.mi_mlgCount][];
                for (int i = 0; i < map.mi_mlgCount; i++) {
                    map.mi_mlg[i] = dis.readShort();
                    // Marks every MLG the ground tables use. For example, id 70 sets bit 6 of word
                    // 1.
                    mapMlgFlag[map.mi_mlg[i] / 64] |= (1L << (map.mi_mlg[i] % 64));
                }
                for (int i = 0; i < map.mi_mlgCount; i++) {
                    int moduleCount = dis.readShort();
                    map.mi_moduleID[i] = new short[moduleCount];
                    for (int j = 0; j < moduleCount; j++) {
                        map.mi_moduleID[i][j] = dis.readShort();
                    }
                }
                int mapItemModuleCount = dis.readByte() & 0xFF;
                map.mi_moduleData = new byte[mapItemModuleCount << 1];
                dis.readFully(map.mi_moduleData);

                int mapItemItemCount = dis.readByte() & 0xFF;
                map.mi_itemData = new byte[mapItemItemCount << 1];
                dis.readFully(map.mi_itemData);
                dis.skip(mapItemOffset[mapItemCount] - mapItemOffset[map.mapItemIndex + 1]);

                int buildItemCount = dis.readByte();
                int buildItemOffset[] = new int[buildItemCount + 1];
                for (int i = 0; i < buildItemOffset.length; i++) {
                    buildItemOffset[i] = dis.readInt();
                }
                dis.skip(buildItemOffset[map.buildItemIndex]);

                map.bi_mlgCount = dis.readByte();
                map.bi_mlg = new short[map.bi_mlgCount];
                map.bi_moduleID = new short[map.bi_mlgCount][];
                for (int i = 0; i < map.bi_mlgCount; i++) {
                    map.bi_mlg[i] = dis.readShort();
                    // Build MLGs go into the same bitset, so an MLG shared by ground and builds is
                    // read only once.
                    mapMlgFlag[map.bi_mlg[i] / 64] |= (1L << (map.bi_mlg[i] % 64));
                }
                for (int i = 0; i < map.bi_mlgCount; i++) {
                    int moduleCount = dis.readShort();
                    map.bi_moduleID[i] = new short[moduleCount];
                    for (int j = 0; j < moduleCount; j++) {
                        map.bi_moduleID[i][j] = dis.readShort();
                    }
                }
                int buildItemModuleCount = dis.readByte();
                map.bi_moduleData = new byte[buildItemModuleCount << 1];
                dis.readFully(map.bi_moduleData);

                int buildItemItemCount = dis.readByte();
                map.bi_itemData = new byte[buildItemItemCount][];
                for (int i = 0; i < buildItemItemCount; i++) {
                    int spriteCount = dis.readByte();
                    map.bi_itemData[i] = new byte[spriteCount << 2];
                    dis.readFully(map.bi_itemData[i]);
                }
                dis.skip(buildItemOffset[buildItemCount] - buildItemOffset[map.buildItemIndex + 1]);


                // The MLG offset table has mapMLGCount+1 entries, so the size of MLG i is
                // mlgOs[i+1]-mlgOs[i].
                int[] mlgOs = new int[CGame.mapMLGCount + 1];
                for (int i = 0; i < mlgOs.length; i++) {
                    mlgOs[i] = dis.readInt();
                }

                // Load only the MLGs referenced by this map, skip the rest
                for (int i = 0; i < CGame.mapMLGCount; i++) {
                    if ((mapMlgFlag[i / 64] & (1L << (i % 64))) != 0L) {
                        // Only flagged entries are assigned. Entries for unflagged MLGs keep
                        // whatever value they held before.
                        mapMLGs[i] = ContractionMLG.read(dis);
                    } else {
                        dis.skip(mlgOs[i + 1] - mlgOs[i]);
                    }
                }

                dis.close();
                map.initMap();
                return map;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } finally {
        }
        return null;
    }

    /**
     * Starts a fresh bitset, destroys each loaded MLG, nulls its slot and records its index so
     * loadMLG can restore the same set. A second call before loadMLG finds every slot null, which
     * leaves the bitset all clear.
     */
    public static final void releaseAllMLG() {
        currentLoadFlag = new long[CGame.mapMLGCount / 64 + 1];
        for (int i = 0; i < CGame.mapMLGCount; i++) {
            if (mapMLGs[i] != null) {
                mapMLGs[i].destroy();
                mapMLGs[i] = null;
                currentLoadFlag[i / 64] |= (1L << (i % 64));
            }
        }
    }

    /**
     * Requires an earlier releaseAllMLG call, because currentLoadFlag is only allocated there. It
     * reopens the packed file, jumps to the MLG section and reads back only the flagged MLGs,
     * skipping the bytes of the others.
     */
    public static final void loadMLG() {
        DataInputStream dis = null;
        try {
            dis = CGame.getFileStream("guidata/" + 7 + ".guiData");

            int fileCount = dis.readByte();
            int fileOffset[] = new int[fileCount + 1];
            for (int i = 0; i < fileOffset.length; i++) {
                fileOffset[i] = dis.readInt();
            }
            // Jumps by the fourth entry of the file offset table, measured from the end of that
            // table, to reach the MLG offset table.
            dis.skip(fileOffset[3]);

            int[] mlgOs = new int[CGame.mapMLGCount + 1];
            for (int i = 0; i < mlgOs.length; i++) {
                mlgOs[i] = dis.readInt();
            }
            // Reload the MLGs released by releaseAllMLG
            for (int i = 0; i < CGame.mapMLGCount; i++) {
                if ((currentLoadFlag[i / 64] & (1L << (i % 64))) != 0L) {
                    mapMLGs[i] = ContractionMLG.read(dis);
                } else {
                    dis.skip(mlgOs[i + 1] - mlgOs[i]);
                }
            }
            dis.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
        }
    }

    /**
     * Computes how many tiles cover the 800x480 screen, rounded up, plus one more for the partial
     * tile when the view is not tile-aligned. For example, cellWidth 32 divides 800 exactly,
     * giving 25+1 = 26, while cellWidth 30 gives 26, rounded up to 27, then 28. It then marks a
     * full redraw and sizes the buffer.
     */
    private void initMap() {
        screenWidthByTile = (byte) (800 / this.cellWidth);
        screenHeightByTile = (byte) (480 / this.cellHeight);
        if (800 % this.cellWidth != 0) {
            ++screenWidthByTile;
        }
        if (480 % this.cellHeight != 0) {
            ++screenHeightByTile;
        }
        ++screenWidthByTile;
        ++screenHeightByTile;
        redraw = true;
        initBuffer();
    }

    /**
     * Converts pixel coordinates to a cell index. For example, with 32-pixel cells and widthByTile
     * 50, (100,70) gives 2*50+3 = 103. No bounds check is made, and an index outside the array
     * throws ArrayIndexOutOfBoundsException.
     */
    public int getLayerData(byte layerID, int x, int y) {
        int pos = y / this.cellHeight * this.widthByTile + x / this.cellWidth;
        return getLayerData(layerID, pos);
    }

    /**
     * Takes grid coordinates. A gx at or past widthByTile lands in the next row's index range.
     */
    public int gerLayerDataByGrid(byte layerID, int gx, int gy) {
        int pos = this.widthByTile * gy + gx;
        return getLayerData(layerID, pos);
    }

    /**
     * The ground layer returns 0 to 255, the other three return signed values from -128 to 127,
     * and an unknown layer id returns -1.
     */
    public int getLayerData(byte layerID, int pos) {
        switch (layerID) {
            case MAP_LAYER_GROUND:
                return groundData[pos] & 0xFF;
            case MAP_LAYER_BUILD:
                return buildData[pos];
            case MAP_LAYER_DATA:
                return phyData[pos];
            case MAP_LAYER_BULLET:
                return bulletData[pos];
        }
        return -1;
    }

    /**
     * Returns the written index as a short, which callers such as clearBuildDrawPosInfo can pass
     * back to the short overload. Indices above 32767 do not fit a short.
     */
    public short setLayerData(byte layerID, int x, int y, byte value) {
        int pos = y / this.cellHeight * this.widthByTile + x / this.cellWidth;
        setLayer(layerID, value, pos);
        return (short) pos;
    }

    public short setLayerDataByGrid(byte layerID, int gx, int gy, byte value) {
        int pos = this.widthByTile * gy + gx;
        setLayer(layerID, value, pos);
        return (short) pos;
    }

    public short setLayerData(byte layerID, short pos, byte value) {
        setLayer(layerID, value, pos);
        return pos;
    }

    /**
     * A layer id outside 0 to 3 writes nothing.
     */
    private void setLayer(byte layerID, byte value, int pos) {
        switch (layerID) {
            case MAP_LAYER_GROUND:
                groundData[pos] = value;
                break;
            case MAP_LAYER_BUILD:
                buildData[pos] = value;
                break;
            case MAP_LAYER_DATA:
                phyData[pos] = value;
                break;
            case MAP_LAYER_BULLET:
                bulletData[pos] = value;
        }
    }

    /**
     * Out-of-range indices count as blocked, and inside the grid only the cant-move physics value
     * blocks. For example, with 32-pixel cells and width 50, (40,10) checks index 1.
     */
    public boolean isCollision(int x, int y) {
        boolean result = true;
        int index = y / this.cellHeight * this.widthByTile + x / this.cellWidth;
        if (index >= 0 && index < this.groundData.length) {
            int phy = this.phyData[index];
            if (phy != dGame.MAP_PHY_CANT_MOVE_ON) {
                result = false;
            }
        }
        return result;
    }

    public boolean isCameraCollision(int tx, int ty) {
        int index = this.widthByTile * ty + tx;
        // Anything outside the grid counts as a camera stop. The short-circuit order keeps phyData
        // from being indexed out of range.
        return (index < 0 || index >= groundData.length || phyData[index] == dGame.MAP_PHY_CAMERA_LOCK);
    }

    /**
     * Besides dropping this map's arrays, it releases the static layer images, which affects every
     * Map that shares them.
     */
    public void destroy() {
        groundData = null;
        buildData = null;
        phyData = null;
        bulletData = null;
        mi_mlg = null;
        mi_moduleID = null;
        mi_moduleData = null;
        mi_itemData = null;
        bi_mlg = null;
        bi_moduleID = null;
        bi_moduleData = null;
        bi_itemData = null;
        cleareMidLayerImg();
    }

    /**
     * Sets the static tile window for this frame. For example, topLeftY 100 with cellHeight 48
     * gives startRow 2 and offsetY -4, and endRow is startRow plus screenHeightByTile. The draw
     * order is the distant image, colour fills, middle image with builds and objects, then the
     * near image.
     */
    public void paint(Graphics g,
                      int topLeftX, int topLeftY) {
        Map.topLeftX = topLeftX;
        Map.topLeftY = topLeftY;

        startRow = (topLeftY / this.cellHeight);
        startCol = (topLeftX / this.cellWidth);
        endRow = startRow + screenHeightByTile;
        endCol = startCol + screenWidthByTile;
        offsetY = -(topLeftY % this.cellHeight);
        offsetX = -(topLeftX % this.cellWidth);

        drawDistantLayer(g);
        final int SCREEN_WIDTH = 800;
        final int SCREEN_HEIGHT = 480;
        // The black fill covers the distant image. The red and white fills only draw when
        // gameStateTimer is even, so they flash on alternate frames.
        if (XObject.BLACK_OPEN) {
            CGame.setColor(0);
            g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        }
        if (XObject.RED_OPEN && CGame.gameStateTimer % 2 == 0) {
            CGame.setColor(0xff0000);
            g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        }
        if (XObject.WHITE_OPEN && CGame.gameStateTimer % 2 == 0) {
            CGame.setColor(0xffffff);
            g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        }
        drawBuildLevel(g);
        drawNearLayer(g);
    }

    /**
     * Buffer size covers the screen plus extra tiles. With exact division, the width is
     * 800+cellWidth and the height is 480+2*cellHeight. Otherwise it is (floor+2) tiles, so
     * cellWidth 30 gives 28*30 = 840. The image is only recreated when the size changes, so maps
     * with the same cell size reuse it.
     */
    private void initBuffer() {
        int bw, bh;

        if (800 % this.cellWidth == 0) {
            bw = this.cellWidth + 800;
        } else {
            bw = (800 / this.cellWidth + 2) * this.cellWidth;
        }
        if (480 % this.cellHeight == 0) {
            bh = this.cellHeight * 2 + 480;
        } else {
            bh = (480 / this.cellHeight + 2) * this.cellHeight;
        }
        if ((bw != bufferWidth || bh != bufferHeight)) {
            bufferWidth = bw;
            bufferHeight = bh;
            buffer = Image.createImage(bufferWidth, bufferHeight);
            bg = buffer.getGraphics();
            CGame.setColor(0);
            bg.fillRect(0, 0, bufferWidth, bufferHeight);
        }
    }

    /**
     * Gets the buffer's Graphics again and fills the whole buffer after CGame.setColor(0). It
     * needs buffer to exist.
     */
    public void clearBuffer() {
        bg = buffer.getGraphics();
        CGame.setColor(0);
        bg.fillRect(0, 0, bufferWidth, bufferHeight);
    }

    /**
     * Zeroing the stored size makes the next initBuffer see a mismatch and create a new image.
     */
    public void destoryBuffer() {
        bufferHeight = bufferWidth = 0;
        bg = null;
        buffer = null;
    }

    /**
     * Works out the tile range the camera covers. On bRedraw it fills that whole range and records
     * it. Otherwise it compares with the previous range and fills only the strip that became
     * visible, first columns and then rows. For example, with cellWidth 32, moving camera x from 0
     * to 40 shifts X0 from 0 to 1 and X1 from 25 to 26, so only column 26 is filled.
     */
    public void updateBuffer(int cameraX, int cameraY, boolean bRedraw) {
        final int alignedX0 = cameraX / this.cellWidth;
        final int alignedX1 = alignedX0 + (this.cellWidth + 800 - 1) / this.cellWidth;
        final int alignedY0 = cameraY / this.cellHeight;
        final int alignedY1 = alignedY0 + 480 / this.cellHeight + 1;

        if (bRedraw) {
            drawBuffer(alignedX0, alignedY0, alignedX1, alignedY1);
            m_prevX0 = alignedX0;
            m_prevY0 = alignedY0;
            m_prevX1 = alignedX1;
            m_prevY1 = alignedY1;
        }
        if ((m_prevX0 != alignedX0) || (m_prevX1 != alignedX1)) {
            int start;
            int end;
            // Moving right fills from just past the old right edge to the new one. Moving left
            // fills from the new left edge to just before the old one.
            if (m_prevX0 < alignedX0) {
                start = m_prevX1 + 1;
                end = alignedX1;
            } else {
                start = alignedX0;
                end = m_prevX0 - 1;
            }
            drawBuffer(start, alignedY0, end, alignedY1);
            m_prevX0 = alignedX0;
            m_prevX1 = alignedX1;
        }
        if ((m_prevY0 != alignedY0) || (m_prevY1 != alignedY1)) {
            int start;
            int end;
            if (m_prevY0 < alignedY0) {
                start = m_prevY1 + 1;
                end = alignedY1;
            } else {
                start = alignedY0;
                end = m_prevY0 - 1;
            }
            drawBuffer(alignedX0, start, alignedX1, end);
            m_prevY0 = alignedY0;
            m_prevY1 = alignedY1;
        }
    }

    /**
     * Clamps the range to the grid, with both ends inclusive. Buffer positions wrap modulo the
     * buffer size, so the buffer is used as a ring. For example, tile column 30 with cellWidth 32
     * and bufferWidth 832 maps to 960 % 832 = 128.
     */
    private void drawBuffer(int tileX0, int tileY0,
                            int tileX1, int tileY1) {
        if (tileX0 < 0) {
            tileX0 = 0;
        }
        if (tileY0 < 0) {
            tileY0 = 0;
        }
        if (tileX1 >= this.widthByTile) {
            tileX1 = this.widthByTile - 1;
        }
        if (tileY1 >= this.heightByTile) {
            tileY1 = this.heightByTile - 1;
        }
        int posY = (this.cellHeight * tileY0) % bufferHeight;
        for (int j = tileY0; j <= tileY1; ++j) {
            int posX = (this.cellWidth * tileX0) % bufferWidth;
            for (int i = tileX0; i <= tileX1; ++i) {
                // Each non-empty tile resolves through mi_itemData and mi_moduleData the same way
                // as in drawGroundLevel.
                int tileID = this.groundData[this.widthByTile * j + i] & 0xFF;
                if (tileID != dGame.MAP_LAYER_GROUND_NONE_DATA) {
                    final int moduleID = (mi_itemData[tileID << 1]) & 0xFF;
                    final int flip = mi_itemData[(tileID << 1) + 1] & 0xFF;

                    int moduleOffset = (moduleID << 1);
                    final int mlgID = (mi_moduleData[moduleOffset++]) & 0xFF;
                    final int offsetID = (mi_moduleData[moduleOffset]) & 0xFF;
                }
                if ((posX += this.cellWidth) >= bufferWidth) {
                    posX -= bufferWidth;
                }
            }
            if ((posY += this.cellHeight) >= bufferHeight) {
                posY -= bufferHeight;
            }
        }
    }

    /**
     * Draws the buffer shifted so that buffer point (modX,modY) lands at (screenX,screenY),
     * clipped to a w by h box. It then restores the full-screen clip.
     */
    private void copyFromBackImage(Graphics g, int modX, int modY, int w, int h,
                                   int screenX, int screenY) {

        g.setClip(screenX, screenY, w, h);
        g.drawImage(buffer, screenX - modX, screenY - modY,
                Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, 800, 480);
    }

    public int getMapWidth() {
        return this.width;
    }

    public int getMapHeight() {
        return this.height;
    }

    public int getCellWidth() {
        return this.cellWidth;
    }

    public int getCellHeight() {
        return this.cellHeight;
    }

    /**
     * Walks the first objPositionIndex stored positions from last to first and sets phyData at
     * each one to the empty data value. A zero or negative count does nothing.
     */
    public void clearBuildDrawPosInfo() {
        for (int i = objPositionIndex; --i >= 0;) {
            setLayerData(Map.MAP_LAYER_DATA, objPositionList[i],
                    dGame.MAP_LAYER_DATA_NONE_DATA);
        }
    }

    /**
     * Tests the scene flags in a fixed order and takes the first match, so with flags 8 and 32
     * both set, image 1 wins. If no flag matches, image 0 is used.
     */
    public static void setMapDrawMode(int levelId) {
        int img = 0;
        if (CGame.testSceneFlag(4)) {
            img = 3;
        } else if (CGame.testSceneFlag(8)) {
            img = 1;
        } else if (CGame.testSceneFlag(16)) {
            img = 0;
        } else if (CGame.testSceneFlag(32)) {
            img = 2;
        } else if (CGame.testSceneFlag(64)) {
            img = 5;
        } else if (CGame.testSceneFlag(128)) {
            img = 6;
        } else if (CGame.testSceneFlag(256)) {
            img = 4;
        }
        loadMidLayImg(img);
    }

    /**
     * Each image loads only while its slot is null. Changing mode without calling
     * cleareMidLayerImg first keeps the old images.
     */
    private static void loadMidLayImg(int mapId) {
        if (distantLayerImg == null) {
            distantLayerImg = Tools.loadImageJPG("layer/" + DISTANT_LAYER_IMG[mapId], true);
        }
        if (mapLayerImg == null) {
            mapLayerImg = Tools.loadImage("layer/" + MAP_LAYER_IMG[mapId], true);
        }
        if (nearLayerImg == null) {
            nearLayerImg = Tools.loadImage("layer/" + NEAR_LAYER_IMG[mapId], true);
        }
    }

    /**
     * Destroys and nulls each loaded image, so the next loadMidLayImg call loads fresh ones.
     */
    public static void cleareMidLayerImg() {
        if (distantLayerImg != null) {
            distantLayerImg.destroy();
            distantLayerImg = null;
        }
        if (mapLayerImg != null) {
            mapLayerImg.destroy();
            mapLayerImg = null;
        }
        if (nearLayerImg != null) {
            nearLayerImg.destroy();
            nearLayerImg = null;
        }
    }

    /**
     * Draws the whole distant image at the screen origin. It draws only when the scene flag test
     * passes and the image is loaded.
     */
    public static void drawDistantLayer(Graphics g) {
        if (!CGame.testSceneFlagYuan() || distantLayerImg == null) {
            return;
        }
        g.setClip(0, 0, 800, 480);
        g.drawRegion2(distantLayerImg, 0, 0, distantLayerImg.getWidth(), distantLayerImg.getHeight(),
                0, 0, 0, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Tiles the middle image horizontally. With width 1000 and topLeftX 1500, x is 500: the image
     * start fills the right part from x to column 799, and the main draw starts at source column 500.
     */
    public static void drawMidMapLayer(Graphics g) {
        int sx;
        g.setClip(0, 0, 800, 480);
        if (mapLayerImg != null) {
            // With a negative topLeftX, Java's remainder is negative. For example, width 1000 and
            // topLeftX -200 give x = 1200, which skips the wrap-around draw.
            int x = mapLayerImg.getWidth() - topLeftX % mapLayerImg.getWidth();
            if (x < 800) {
                g.drawRegion2(mapLayerImg, 0, 0, 800 - x, 480,
                        0, x, 0, Graphics.LEFT | Graphics.TOP);
            }
            // A negative topLeftX is clamped to source column 0 instead of using the negative
            // remainder.
            sx = (topLeftX < 0) ? 0 : (topLeftX % mapLayerImg.getWidth());

            g.drawRegion2(mapLayerImg, sx, 0, 800, 480,
                    0, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Tiles the near image across the 800-pixel width, aligned to the screen bottom and scrolled
     * by cameraTX. For example, width 600 and cameraTX 1000 give sx 400: the first strip is 200
     * wide, then sx resets to 0 and a 600-wide strip fills the rest. The clip is set before the
     * flag test, so it is reset even when nothing draws.
     */
    public static void drawNearLayer(Graphics g) {
        int sx, sy, sw, showX;
        g.setClip(0, 0, 800, 480);
        if (!CGame.testSceneFlagZhong() || nearLayerImg == null) {
            return;
        }
        showX = 0;
        sx = CGame.cameraTX % nearLayerImg.getWidth();
        sy = 480 - nearLayerImg.getHeight();
        while (showX < 800) {
            sw = nearLayerImg.getWidth() - sx;
            if (sw > 800 - showX) {
                sw = 800 - showX;
            }
            g.drawRegion2(nearLayerImg, sx, 0, sw, nearLayerImg.getHeight(),
                    0, showX, sy, Graphics.LEFT | Graphics.TOP);
            showX += sw;
            sx = 0;
        }
    }
}
