/*
 * Sets the static layout values for one of nine levels and copies that level's coin positions into
 * shared static arrays, all as a side effect of construction. The constructor picks the level's
 * constants by number and writes the map size into ScrollingTileMap's static fields. It then calls
 * loadLevelData to build fresh coinRows and coinColumns from the built-in tables. Because the
 * results are static, other code sees the values from the most recent construction, and loading a
 * new level replaces them rather than adding to them.
 */
package app;

public final class LevelLoader {


    /**
     * Overwritten by the constructor argument, so the initial 1 matters only until construction
     * starts; it is used for the switch and the log line.
     */
    private int level = 1;
    /**
     * Reset to 0 by every level case; the initial value applies only until a level from 1 to 9 is
     * loaded.
     */
    public static int startX = 0;
    /**
     * Each case sets this from the level's row count. 11 rows give -120, and each extra row
     * subtracts 40, so 12 rows give -160, 13 give -200 and 15 give -280.
     */
    public static int minScrollY = -120;
    protected static int stopColumn = 3;
    /**
     * Each case sets this to the level's ScrollingTileMap.columnCount minus 7. For example, level
     * 1 gets 58 with 65 columns, and levels 8 and 9 get 130 with 137 columns; the initial 145
     * holds only until a level loads.
     */
    protected static int levelWidth = 145;
    /**
     * coinRows and coinColumns are rebuilt together by loadLevelData and always have the same
     * length, equal to the coinCount of the level last loaded.
     */
    protected static byte[] coinRows;
    protected static byte[] coinColumns;
    /**
     * An instance field, unlike the static arrays, so each LevelLoader keeps its own level's
     * count; it is passed to loadLevelData as the length of the new arrays.
     */
    protected byte coinCount = 0;

    /**
     * Each level has a CoinRows and a CoinColumns array of equal length, and that length must
     * match the coinCount set for the level in the constructor (37 here). Entries are bytes, so
     * values above 127 cannot be stored.
     */
    private static byte[] level1CoinRows = {5, 5, 5, 7, 7, 5, 5, 5, 7, 7, 8, 8, 7, 5, 7, 8, 9, 8, 7, 4, 4, 7, 8, 7, 7, 5,
            5, 5, 5, 6, 6, 9, 9, 6, 6, 7, 7};
    /**
     * Coin i of a level is described by entry i of both arrays, one giving its row and the other
     * its column; the pairs match by index, so editing one array without the other moves coins.
     */
    private static byte[] level1CoinColumns = {8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 21, 24, 25, 26, 27, 27, 29, 29, 29, 30,
            31, 32, 32, 35, 36, 39, 40, 43, 44, 51, 52, 47, 48, 56, 57, 53, 54};
    private static byte[] level2CoinRows = {5, 5, 5, 5, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 7, 7, 7, 8, 6, 4, 6, 7, 7, 7, 7,
            7, 7, 7, 8, 8, 8, 8, 5, 5, 5, 5, 6, 6, 6, 6, 5, 5, 8, 7, 8, 9, 7, 8, 9, 6};
    private static byte[] level2CoinColumns = {8, 9, 12, 13, 10, 11, 7, 7, 8, 9, 10, 11, 12, 13, 14, 14, 15, 15, 15, 19, 21,
            23, 25, 28, 29, 33, 34, 37, 38, 37, 38, 41, 42, 44, 45, 48, 49, 44, 45, 48, 49, 54, 55, 52, 57, 57, 57, 59,
            59, 59, 58};
    private static byte[] level3CoinRows = {11, 10, 10, 9, 9, 8, 8, 8, 6, 6, 11, 11, 6, 6, 11, 11, 11, 10, 9, 8, 8, 8, 8,
            9, 10, 11, 7, 7, 9, 9, 9, 9, 11, 10, 9, 8, 9, 10, 11};
    private static byte[] level3CoinColumns = {9, 9, 10, 10, 11, 11, 12, 13, 18, 19, 18, 19, 24, 25, 24, 25, 30, 30, 30, 31,
            32, 33, 34, 35, 35, 35, 40, 41, 44, 45, 48, 49, 55, 55, 55, 56, 57, 58, 59};
    private static byte[] level4CoinRows = {7, 7, 8, 8, 5, 5, 5, 5, 5, 5, 7, 7, 8, 8, 6, 6, 5, 5, 7, 7, 8, 8, 5, 5, 6, 6,
            5, 9, 8, 6, 8, 9, 6, 6, 6, 6, 6, 6, 9, 8, 7, 8, 9, 8, 8, 5, 5, 4, 4};
    private static byte[] level4CoinColumns = {9, 10, 9, 10, 13, 14, 18, 19, 23, 24, 29, 30, 29, 30, 35, 36, 35, 36, 40, 41,
            40, 41, 44, 45, 44, 45, 50, 49, 49, 50, 51, 51, 53, 54, 59, 60, 63, 64, 68, 69, 70, 71, 72, 79, 80, 79, 80,
            79, 80};
    private static byte[] level5CoinRows = {10, 9, 8, 7, 6, 5, 7, 8, 9, 10, 10, 6, 6, 7, 7, 6, 6, 7, 7, 4, 4, 5, 5, 6, 6,
            5, 5, 7, 7, 7, 6, 6, 7, 7, 6, 6, 7, 7, 10, 9, 9, 10, 8, 7, 6, 5, 7, 8, 9, 10, 10, 9, 8, 8, 9, 10, 7, 10, 9,
            8, 7, 9, 10, 7};
    private static byte[] level5CoinColumns = {4, 5, 6, 7, 8, 8, 9, 10, 11, 12, 13, 17, 18, 17, 18, 22, 23, 22, 23, 27, 28,
            27, 28, 31, 32, 35, 36, 39, 40, 41, 45, 46, 50, 51, 54, 55, 54, 55, 60, 60, 56, 56, 61, 62, 63, 63, 64, 65,
            66, 72, 74, 74, 74, 76, 76, 76, 75, 77, 77, 77, 78, 81, 82, 80};
    private static byte[] level6CoinRows = {6, 5, 5, 6, 5, 5, 6, 6, 8, 7, 8, 7, 6, 7, 6, 7, 6, 7, 7, 6, 6, 6, 8, 9, 10, 8,
            7, 7, 7, 6, 6, 7, 6, 7, 6, 7, 6, 6, 7, 7, 8, 6, 7, 7, 8, 8, 9, 10};
    private static byte[] level6CoinColumns = {7, 7, 8, 8, 11, 12, 11, 12, 15, 15, 14, 14, 19, 19, 23, 23, 27, 27, 33, 33,
            37, 38, 39, 39, 39, 44, 47, 50, 53, 53, 60, 60, 59, 59, 63, 63, 66, 67, 66, 67, 69, 72, 72, 77, 76, 78, 79,
            80};
    private static byte[] level7CoinRows = {5, 6, 5, 6, 8, 8, 9, 9, 5, 6, 5, 6, 4, 5, 4, 5, 5, 5, 6, 6, 5, 6, 6, 8, 10, 9,
            8, 7, 7, 8, 6, 6, 6, 6, 7, 6, 5, 5, 7, 5, 4, 5, 4, 7, 8, 9};
    private static byte[] level7CoinColumns = {5, 5, 6, 6, 7, 8, 7, 8, 12, 12, 15, 15, 18, 18, 24, 24, 30, 33, 33, 30, 39,
            39, 41, 44, 50, 51, 51, 51, 52, 52, 51, 52, 55, 58, 61, 64, 70, 76, 79, 84, 84, 87, 87, 94, 94, 94};
    private static byte[] level8CoinRows = {8, 8, 8, 9, 9, 9, 10, 9, 8, 7, 6, 5, 5, 4, 4, 8, 7, 7, 8, 6, 5, 6, 6, 7, 7, 6,
            6, 7, 7, 7, 7, 8, 8, 7, 6, 5, 4, 6, 7, 5, 6, 6, 6, 7, 7, 6, 7, 8, 5, 6, 6, 7, 7, 8, 9, 10, 11, 6, 6, 6, 7,
            7, 6, 7, 7, 8, 9, 8, 8};
    private static byte[] level8CoinColumns = {7, 8, 9, 7, 8, 9, 9, 10, 11, 12, 12, 16, 17, 16, 17, 22, 22, 23, 23, 26, 26,
            32, 33, 32, 33, 39, 40, 39, 40, 43, 44, 43, 44, 50, 50, 54, 54, 60, 60, 63, 63, 69, 70, 69, 70, 73, 80, 80,
            86, 86, 94, 94, 97, 102, 103, 104, 105, 106, 107, 108, 113, 114, 120, 120, 123, 124, 125, 113, 114};
    private static byte[] level9CoinRows = {10, 9, 11, 11, 12, 12, 10, 9, 10, 9, 10, 9, 10, 9, 10, 9, 10, 9, 8, 8, 9, 9,
            12, 12, 13, 13, 10, 11, 8, 7, 7, 6, 7, 6, 11, 12, 10, 11, 8, 7, 6, 7, 8, 7, 7, 8, 10, 11, 7, 8, 9, 10, 13,
            12, 11, 11, 11, 10, 10, 11, 13, 13, 10, 11, 9, 8, 8, 7, 7, 11, 9, 10, 9, 11, 10, 10, 12, 8, 7};
    /**
     * The largest column here, 126, is one below 127, the highest value a byte can hold, so this
     * table has almost no room for wider positions.
     */
    private static byte[] level9CoinColumns = {12, 12, 7, 8, 8, 7, 18, 18, 22, 22, 26, 26, 32, 32, 41, 41, 47, 47, 55, 56,
            56, 55, 55, 56, 55, 56, 61, 61, 61, 63, 61, 63, 69, 69, 67, 67, 73, 73, 74, 74, 75, 76, 76, 77, 82, 83, 86,
            86, 88, 88, 92, 92, 95, 96, 97, 101, 102, 102, 101, 107, 108, 109, 110, 109, 111, 115, 116, 115, 116, 120,
            122, 122, 126, 118, 82, 83, 58, 126, 126};

    //The consturctor.
    protected LevelLoader(GameCanvas gameCanvas, int levelNumber)  
    {  
        /* initialize variables */   
        level = levelNumber;                  
        // Asks the VM to reclaim memory before the new coin arrays are allocated; this is only a
        // request and guarantees no free memory.
        System.gc();
        System.out.println("init_Level :" + this.level);
        try
        {
            // There is no default branch. For a number outside 1 to 9 the static settings and tile
            // arrays keep whatever the previous load left, and coinCount stays 0.
            switch (level)
            {
                case 1:
                    // The panda walks in to column 3 on its own, then stands while the map
                    // scrolls.
                    stopColumn = 3;
                    levelWidth = 58;  
                    // Takes effect for any code that reads ScrollingTileMap's static size after
                    // this constructor returns.
                    ScrollingTileMap.rowCount = 11;
                    ScrollingTileMap.columnCount = 65; 
                    startX = 0;                                            
                    minScrollY    = -120;                
                    // Must equal the length of level1CoinRows and level1CoinColumns. A larger value
                    // throws inside loadLevelData.
                    coinCount = 37;                 
                    // Replaces coinRows and coinColumns; the level 1 tables are only read, so they
                    // stay intact for a later reload of the same level.
                    loadLevelData(coinCount, level1CoinRows, level1CoinColumns);
                    System.out.println("Level 1 loaded.........................");
                    break;

                // Differs from level 1 only in width, 64 in a 71-column map, and in its 51 coins.
                case 2:
                    stopColumn = 3;
                    levelWidth = 64;  
                    ScrollingTileMap.rowCount = 11;
                    ScrollingTileMap.columnCount = 71; 
                    startX = 0;
                    minScrollY = -120;   
                    coinCount = 51;                 
                    loadLevelData(coinCount, level2CoinRows, level2CoinColumns);
                    System.out.println("Level 2 loaded.........................");
                    break;
                    
                 // 13 rows, two more than levels 1 and 2, paired with a minScrollY of -200, which
                 // is 80 below the 11-row value.
                 case 3:
                    stopColumn = 3;
                    levelWidth = 60;  
                    ScrollingTileMap.rowCount = 13;
                    ScrollingTileMap.columnCount = 67; 
                    startX = 0;
                    minScrollY = -200;   
                    coinCount = 39;                 
                    loadLevelData(coinCount, level3CoinRows, level3CoinColumns);
                    System.out.println("Level 3 loaded.........................");
                    break;
                    
                 // Back to 11 rows, but wider: levelWidth 81 in an 88-column map.
                 case 4:
                    stopColumn = 3;
                    levelWidth = 81;  
                    ScrollingTileMap.rowCount = 11;
                    ScrollingTileMap.columnCount = 88; 
                    startX = 0;
                    minScrollY = -120;   
                    coinCount = 49;                 
                    loadLevelData(coinCount, level4CoinRows, level4CoinColumns);
                    System.out.println("Level 4 loaded.........................");
                    break;
                    
                 // Same width as level 4 with one more row, so minScrollY moves from -120 to -160.
                 case 5:
                    stopColumn = 3;
                    levelWidth = 81;  
                    ScrollingTileMap.rowCount = 12;
                    ScrollingTileMap.columnCount = 88; 
                    startX = 0;
                    minScrollY = -160;   
                    coinCount = 64;                 
                    loadLevelData(coinCount, level5CoinRows, level5CoinColumns);
                    System.out.println("Level 5 loaded.........................");
                    break;
                    
                // Uses exactly level 5's layout settings; only the coin tables and coin count
                // differ.
                case 6:
                    stopColumn = 3;
                    levelWidth = 81;  
                    ScrollingTileMap.rowCount = 12;
                    ScrollingTileMap.columnCount = 88; 
                    startX = 0;
                    minScrollY = -160;   
                    coinCount = 48;                 
                    loadLevelData(coinCount, level6CoinRows, level6CoinColumns);
                    System.out.println("Level 6 loaded.........................");
                    break;
                    
                // Wider than levels 4 to 6: levelWidth 93 in a 100-column map, with the same 12
                // rows.
                case 7:
                    stopColumn = 3;
                    levelWidth = 93;  
                    ScrollingTileMap.rowCount = 12;
                    ScrollingTileMap.columnCount = 100; 
                    startX = 0;
                    minScrollY = -160;   
                    coinCount = 46;                 
                    loadLevelData(coinCount, level7CoinRows, level7CoinColumns);
                    System.out.println("Level 7 loaded.........................");
                    break;
                    
                 // Same 12 rows as levels 5 to 7, but much wider: levelWidth 130 in a 137-column
                 // map.
                 case 8:
                    stopColumn = 3;
                    levelWidth = 130;  
                    ScrollingTileMap.rowCount = 12;
                    ScrollingTileMap.columnCount = 137; 
                    startX = 0;
                    minScrollY = -160;   
                    coinCount = 69;                 
                    loadLevelData(coinCount, level8CoinRows, level8CoinColumns);
                    System.out.println("Level 8 loaded.........................");
                    break;
                // The largest level: 15 rows and 137 columns, with the lowest minScrollY, -280,
                // and the most coins, 79.
                case 9:
                    stopColumn = 3;
                    levelWidth = 130;  
                    ScrollingTileMap.rowCount = 15;
                    ScrollingTileMap.columnCount = 137; 
                    startX = 0;
                    minScrollY = -280;   
                    coinCount = 79;                 
                    loadLevelData(coinCount, level9CoinRows, level9CoinColumns);
                    System.out.println("Level 9 loaded.........................");
                    break;
            }
        }
        catch (Exception e)
        {
            // An exception here, such as an index past the end of a level array, is only logged.
            // By then coinRows and coinColumns may already be replaced by new arrays that are only
            // partly filled.
            System.out.println("Error in Level initLoad");
            e.printStackTrace();
        }
    }

    // Copies the first count entries of the given level arrays into coinRows and coinColumns.
    private static void loadLevelData(byte count, byte[] rows, byte[] columns)
    {                           
        // New arrays are allocated on every call, so any reference another class kept to the
        // previous coinRows or coinColumns still sees the old level's coins.
        coinRows = new byte[count];
        coinColumns = new byte[count];
        // Reads count entries from both sources. Each must be at least that long, or
        // ArrayIndexOutOfBoundsException is thrown after the new arrays are already assigned.
        for(int i=0; i<count; i++)
        {
            // Values are copied, so later changes to coinRows or coinColumns during play do not
            // alter the built-in tables; with a count of 0 the loop does nothing and both arrays
            // are empty.
            coinRows[i] = rows[i];
            coinColumns[i] = columns[i];
        }
    }    
}
