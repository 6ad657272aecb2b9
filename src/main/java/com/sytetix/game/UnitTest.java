/*
 * Reads optional test data from unitTest.bin and writes it over the game's task and variable
 * arrays. The file holds a level id, then a count followed by that many index-value pairs of
 * shorts for tasks, then the same for variables. setUnitTestData copies each value into the array
 * slot its index names.
 */
package com.sytetix.game;

import java.io.DataInputStream;

public final class UnitTest
{
    public static short testlevelID;

    private static short[] systemTasks_test;
    private static short[] systemVariates_test;

    public static boolean loadUnitTestData()
    {
        boolean loaded = false;

        try
        {
            DataInputStream dis = CGame.getFileStream("unitTest.bin");
            testlevelID = dis.readShort();
            short tasksCount = dis.readShort();
            // A count of zero or less reads no pairs and leaves the array as it was.
            if (tasksCount > 0)
            {
                systemTasks_test = new short[tasksCount * 2];
                for (int i = 0; i < systemTasks_test.length; i++)
                {
                    systemTasks_test[i] = dis.readShort();
                }
            }

            short varCount = dis.readShort();
            if (varCount > 0)
            {
                systemVariates_test = new short[varCount * 2];
                for (int i = 0; i < systemVariates_test.length; i++)
                {
                    systemVariates_test[i] = dis.readShort();
                }
            }

            dis.close();
            loaded = true;
        }
        catch (Exception e)
        {

        }

        // Returns false when the file is missing or ends early; fields read before the failure
        // keep their new values.
        return loaded;
    }

    public static void setUnitTestData(short[] st, short[] sv)
    {
        if (systemTasks_test != null)
        {
            for (int i = 0; i < systemTasks_test.length; i += 2)
            {
                st[systemTasks_test[i]] = systemTasks_test[i + 1];
            }
        }
        if (systemVariates_test != null)
        {
            for (int i = 0; i < systemVariates_test.length; i += 2)
            {
                sv[systemVariates_test[i]] = systemVariates_test[i + 1];
            }
        }
    }
}
