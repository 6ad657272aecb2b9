/*
 * Checks FileUtils against real files in a JUnit temporary folder and in the app's files directory
 * under Robolectric. It covers text writing and copying, missing inputs, gzip detection and
 * extraction, byte-range copies, asset copies and path splitting. path places a name under the
 * temporary root, and gzip builds compressed bytes in memory for the gzip cases.
 */
package com.sytetix.hsyx.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    private static byte[] gzip(byte[] data) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(bos);
        gz.write(data);
        gz.close();
        return bos.toByteArray();
    }

    @Test
    public void copiesTextIntoNewFolders() {
        // Both paths lie in folders that do not exist yet, so writing and copying must create the
        // parent folders.
        String src = path("a/b/src.txt"), dst = path("c/d/dst.txt");
        assertTrue(FileUtils.writeTextToFile(src, "one\ntwo", false));
        assertTrue(FileUtils.writeTextToFile(src, "\nthree", true));
        assertTrue(FileUtils.copyFile(src, dst));
        // The file holds "one\ntwo\nthree", 3+1+3+1+5 = 13 bytes as getFileSize shows, while
        // readTextFile joins the lines it reads with \r\n.
        assertEquals("one\r\ntwo\r\nthree", FileUtils.readTextFile(dst, "UTF-8").toString());
        assertEquals(Arrays.asList("one", "two", "three"), FileUtils.readLines(dst, "UTF-8"));
        assertEquals(13, FileUtils.getFileSize(dst));
        assertTrue(FileUtils.deleteRecursively(path("c")));
        assertFalse(FileUtils.isDirectory(path("c")));
    }

    @Test
    public void missingInputs() {
        assertNull(FileUtils.readTextFile(path("none"), "UTF-8"));
        // The temporary root is a directory, and readLines returns null for it rather than an
        // empty list.
        assertNull(FileUtils.readLines(tmp.getRoot().getPath(), "UTF-8"));
        assertEquals(-1, FileUtils.getFileSize(path("none")));
        assertFalse(FileUtils.isGzipFile(path("none")));
        assertFalse(FileUtils.copyFileRange(path("none"), 0, 1, path("out")));
        assertEquals("", FileUtils.getExtension(""));
        // A bare name has no parent folder to create, which ensureParentDirs reports as false.
        assertFalse(FileUtils.ensureParentDirs("bare.txt"));
    }

    @Test
    public void gunzipsAndKeepsExistingTarget() throws Exception {
        File gz = new File(path("x.gz"));
        Files.write(gz.toPath(), gzip("hello".getBytes("UTF-8")));
        assertTrue(FileUtils.isGzipFile(gz.getPath()));
        assertTrue(FileUtils.gunzipFile(gz.getPath(), path("x"), false, true));
        assertEquals("hello", FileUtils.readTextFile(path("x"), "UTF-8").toString());
        // After this extraction the .gz source no longer exists.
        assertFalse(gz.exists());
        Files.write(gz.toPath(), gzip("other".getBytes("UTF-8")));
        // With the last argument false and x already present, extraction fails and x keeps
        // "hello", so that flag decides whether an existing target may be replaced.
        assertFalse(FileUtils.gunzipFile(gz.getPath(), path("x"), false, false));
        assertEquals("hello", FileUtils.readTextFile(path("x"), "UTF-8").toString());
    }

    @Test
    public void copiesRangesAndGunzipsAGzipRange() throws Exception {
        byte[] z = gzip("packed".getBytes("UTF-8"));
        FileOutputStream out = new FileOutputStream(path("pack"));
        out.write("0123456789".getBytes("UTF-8"));
        out.write(z);
        out.close();
        // Offsets 2 to 5 copy bytes 2, 3 and 4, so the end offset is exclusive.
        assertTrue(FileUtils.copyFileRange(path("pack"), 2, 5, path("r")));
        assertArrayEquals("234".getBytes("UTF-8"), Files.readAllBytes(new File(path("r")).toPath()));
        // The range starts at the gzip data and runs 99 bytes past the end of the file. The copy
        // still succeeds, the output is the unpacked text, and no temporary file named after the
        // target is left behind.
        assertTrue(FileUtils.copyFileRange(path("pack"), 10, 10 + z.length + 99, path("g")));
        assertEquals("packed", FileUtils.readTextFile(path("g"), "UTF-8").toString());
        assertFalse(new File(path("g_tmp")).exists());
        // A start after the end fails.
        assertFalse(FileUtils.copyFileRange(path("pack"), 5, 2, path("bad")));
        // a gzip range cut short is a failure, and no temp file is left
        assertFalse(FileUtils.copyFileRange(path("pack"), 10, 10 + z.length - 4, path("cut")));
        assertFalse(new File(path("cut_tmp")).exists());
    }

    @Test
    public void copyAssetIntoTheFilesDirectoryOverwritesOnlyWhenAsked() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File f = new File(ctx.getFilesDir(), "x.bin");
        Files.write(f.toPath(), "old".getBytes("UTF-8"));
        // With the fourth argument false the existing x.bin stays "old". With true it is replaced
        // by the asset's bytes.
        FileUtils.copyAsset(ctx, "level/0.bin", "x.bin", false, false);
        assertEquals("old", new String(Files.readAllBytes(f.toPath()), "UTF-8"));
        FileUtils.copyAsset(ctx, "level/0.bin", "x.bin", false, true);
        assertArrayEquals(ctx.getAssets().open("level/0.bin").readAllBytes(), Files.readAllBytes(f.toPath()));
    }

    @Test
    public void aFailedCopyOrExtractionIsReportedAndLeavesNoFile() {
        Context ctx = RuntimeEnvironment.getApplication();
        try {
            // A missing asset throws a RuntimeException, and no y.bin is created.
            FileUtils.copyAsset(ctx, "level/none.bin", "y.bin", false, true);
            fail();
        } catch (RuntimeException expected) {
        }
        assertFalse(new File(ctx.getFilesDir(), "y.bin").exists());
        try {
            // Extracting level/0.bin as gzip fails here as well, and no z.bin is left.
            FileUtils.extractGzipAsset(ctx, "level/0.bin", "z.bin", true);
            fail();
        } catch (RuntimeException expected) {
        }
        assertFalse(new File(ctx.getFilesDir(), "z.bin").exists());
    }

    @Test
    public void namesAndPaths() {
        assertEquals("c", FileUtils.getBaseName("/a/b/c.txt"));
        assertEquals("d", FileUtils.getBaseName("/a/b.c/d"));
        assertEquals("c.txt", FileUtils.getFileName("/a/b/c.txt"));
        assertEquals("/a/b", FileUtils.getParentPath("/a/b/c.txt"));
        // A file at the root gets an empty parent path, not "/".
        assertEquals("", FileUtils.getParentPath("/x"));
        // Only the text after the last dot counts, so b.tar.gz has the extension gz.
        assertEquals("gz", FileUtils.getExtension("/a/b.tar.gz"));
        assertEquals("", FileUtils.getExtension("dir.v2/file"));
    }
}
