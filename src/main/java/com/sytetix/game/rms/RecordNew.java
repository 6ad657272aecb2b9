/*
 * Keeps named records as files called name.rec in the activity's files directory. Saving buffers
 * every value in memory and writes the whole file only in endSaveData, replacing any earlier file.
 * Loading reads the whole file into memory first, then readInt and readBoolean take values in the
 * order they were saved. One shared instance holds at most one save and one load at a time, so two
 * saves must not interleave.
 */
package com.sytetix.game.rms;

import com.sytetix.hsyx.GameStart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Named records kept as files in the app's files directory, so they survive a restart of the
 * activity. A record is written between startSaveData and endSaveData and read back in the same
 * order between startLoadData and endLoadData (big-endian, DataOutputStream).
 */
public class RecordNew {
    private static RecordNew instance;
    private String saveName;
    private ByteArrayOutputStream saveBytes;
    private DataOutputStream out;
    private DataInputStream in;

    public static RecordNew getInstance() {
        if (instance == null) {
            instance = new RecordNew();
        }
        return instance;
    }

    /**
     * Needs GameStart.instance, which onCreate sets.
     */
    static File file(String name) {
        return new File(GameStart.instance.getFilesDir(), name + ".rec");
    }

    public boolean checkSaveData(String name) {
        return file(name).isFile();
    }

    public void startSaveData(String name) {
        saveName = name;
        saveBytes = new ByteArrayOutputStream();
        out = new DataOutputStream(saveBytes);
    }

    public void save(boolean b) {
        try {
            out.writeBoolean(b);
        } catch (IOException e) {
            // Writes go to a memory buffer; any IOException is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public void save(int v) {
        try {
            out.writeInt(v);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void endSaveData() {
        try {
            // On a write failure the stack trace is printed and the buffered data is dropped
            // anyway.
            FileOutputStream f = new FileOutputStream(file(saveName));
            try {
                f.write(saveBytes.toByteArray());
            } finally {
                f.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        out = null;
        saveBytes = null;
    }

    public void startLoadData(String name) {
        // The file is read in full, looping over short reads and stopping at end of stream. A
        // missing or unreadable file gives an empty stream, so every read then returns its
        // default.
        try {
            File f = file(name);
            byte[] data = new byte[(int) f.length()];
            FileInputStream fin = new FileInputStream(f);
            try {
                int off = 0;
                while (off < data.length) {
                    int n = fin.read(data, off, data.length - off);
                    if (n < 0) {
                        break;
                    }
                    off += n;
                }
            } finally {
                fin.close();
            }
            in = new DataInputStream(new ByteArrayInputStream(data));
        } catch (IOException e) {
            in = new DataInputStream(new ByteArrayInputStream(new byte[0]));
        }
    }

    /** false past the end of a short record. */
    public boolean readBoolean() {
        try {
            return in.readBoolean();
        } catch (IOException e) {
            return false;
        }
    }

    /** 0 past the end of a short record. */
    public int readInt() {
        try {
            return in.readInt();
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Drops the stream so the next load starts from startLoadData.
     */
    public void endLoadData() {
        in = null;
    }
}
