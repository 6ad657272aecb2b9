/*
 * Reads, writes and copies files for an Android app: whole-text and line-by-line reading, copying
 * or gunzipping bundled assets into app storage, writing streams or text to paths, extracting a
 * byte range of one file into another, and string helpers that split paths on File.separator and
 * ".". The writers call ensureParentDirs, which relies on getParentPath, before they open a
 * target. copyFileRange stages its output in a "_tmp" file and tests it with isGzipFile. It then
 * either passes that file to gunzipFile or renames it into place. Most I/O failures are rethrown
 * as RuntimeException, while copyFileRange, gunzipFile and isGzipFile report them as false.
 */
package com.sytetix.hsyx.android;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * 文件帮助类
 */
public class FileUtils {

	/**
	 * 文件读取函数<br>
	 * filepath 源文件路径 encoding 文件编码方式<br>
	 * 文件不存在或不是普通文件时返回null
	 * */
	public static StringBuilder readTextFile(String filepath, String encoding) {
		// Returns null when the path does not exist, and also when it exists but is not a regular
		// file, because res then stays null; otherwise lines are rejoined with "\r\n" whatever the
		// file used, and a final line break is dropped.
		File file = new File(filepath);
		if (file.exists()) {
			StringBuilder res = null;
			BufferedReader reader = null;
			try {
				if (file != null && file.isFile()) {
					res = new StringBuilder("");
					reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));
					String line = null;
					while ((line = reader.readLine()) != null) {
						// The separator is added only once the builder already holds text, so
						// leading empty lines add nothing: a file whose lines are "", "a", "b"
						// yields "a\r\nb".
						if (!res.toString().equals("")) {
							res.append("\r\n");
						}
						res.append(line);
					}
					reader.close();
				}
				return res;
			} catch (IOException e) {
				throw new RuntimeException("IOException occurred. ", e);
			} finally {
				if (null != reader) {
					try {
						reader.close();
					} catch (IOException e) {
						throw new RuntimeException("IOException occurred. ", e);
					}
				}
			}
		} else {
			return null;
		}

	}

	/**
	 * A failure closes the streams, removes the partial target and throws RuntimeException.
	 */
	public static void extractGzipAsset(Context context, String assetName, String tartgetName, boolean copyIfExist) {
		// The target is a file named tartgetName inside getFilesDir(); the File object serves only
		// the existence check and the cleanup, while openFileOutput writes the same private file.
		File file = null;
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			file = new File(context.getFilesDir() + "/" + tartgetName);
			// An existing target is left untouched when copyIfExist is false; otherwise it is
			// deleted before decompressing.
			if (file.exists()) {
				if (copyIfExist == false) {
					return;
				}
				file.delete();
			}
			inputStream = context.getAssets().open(assetName);
			fileOutputStream = context.openFileOutput(tartgetName, Context.MODE_PRIVATE);
			// GZIPInputStream reads the gzip header in its constructor, so an asset that is not
			// gzip fails here, after the target has already been created, and the catch block
			// removes it.
			GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);

			byte[] bytes = new byte[4096];
			int read = 0;
			// Copies decompressed data in 4096-byte chunks until read stops returning a positive
			// count at the end of the stream.
			while ((read = gzipInputStream.read(bytes)) > 0) {
				fileOutputStream.write(bytes, 0, read);
			}

			inputStream.close();
			gzipInputStream.close();
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (Exception e) {
			closeQuietly(inputStream);
			closeQuietly(fileOutputStream);
			file.delete();
			throw new RuntimeException("IOException occurred. ", e);
		}
	}

	/**
	 * @param isGlobal 是否存储到自定义目录还是默认目录
	 * */
	public static void copyAsset(Context context, String asset, String destination, boolean isGlobal, boolean copyIfExist) {
		// isGlobal picks the target: true treats destination as a full path opened with
		// FileOutputStream, false treats it as a name inside getFilesDir() written through
		// openFileOutput.
		File file = null;
		OutputStream outputStream = null;
		InputStream inputStream = null;
		try {
			if (isGlobal) {
				file = new File(destination);
				// In the full-path branch an existing file is deleted before it is reopened for
				// writing.
				if (file.exists()) {
					if (copyIfExist == false) {
						// 文件已存在，并且不覆盖
						return;
					}
					file.delete();
				}
				outputStream = new FileOutputStream(file);
			} else {
				file = new File(context.getFilesDir() + "/" + destination);
				// In the private branch an existing file is not deleted first; when copyIfExist is
				// true, openFileOutput with MODE_PRIVATE truncates it.
				if (file.exists() && copyIfExist == false) {
					return;
				}
				outputStream = context.openFileOutput(destination, Context.MODE_PRIVATE);
			}

			inputStream = context.getAssets().open(asset);
			byte[] buffer = new byte[4096];
			int read = -1;
			// The loop ends only at -1; a zero-length read just writes nothing and reads again.
			while ((read = inputStream.read(buffer)) >= 0) {
				outputStream.write(buffer, 0, read);
			}
			inputStream.close();
			outputStream.close();
		} catch (IOException e) {
			closeQuietly(inputStream);
			closeQuietly(outputStream);
			// the partial copy is not left behind, and the caller is told
			file.delete();
			throw new RuntimeException("IOException occurred. ", e);
		}
	}

	/**
	 * 写入InputStream流数据到指定文件，文件存在则覆盖，文件或路径不存在则新建，IO异常则返回false, 写入成功则返回true 注意：程序运行目录没有写入权限时返回false
	 * 
	 * */
	public static boolean writeStreamToFile(File toFile, InputStream source) {
		return writeStreamToFileAppend(toFile, source, false);
	}

	/**
	 * 写入InputStream流数据到指定文件(有参数可选，追加写入或者覆盖),
	 * 文件存在则覆盖，文件或路径不存在则新建，IO异常则返回false, 写入成功则返回true 注意：程序运行目录没有写入权限时返回false
	 * 
	 * @param toFile 目标文件路径 append 是否执行尾追加，如果为否，toFile已存在时将被覆盖
	 * @param source 源文件流
	 * */
	public static boolean writeStreamToFileAppend(File toFile, InputStream source, boolean append) {
		FileOutputStream outputStream = null;
		try {
			// Parent directories are created from the absolute path first; the boolean result is
			// ignored, so a directory that cannot be made surfaces as the FileNotFoundException
			// below.
			FileUtils.ensureParentDirs(toFile.getAbsolutePath());
			// With append=false an existing file is truncated; with true, the new bytes go after
			// its current end.
			outputStream = new FileOutputStream(toFile, append);
			byte[] buffer = new byte[1024];
			int r = 0;
			while ((r = source.read(buffer)) != -1) {
				outputStream.write(buffer, 0, r);
			}
			outputStream.flush();
		} catch (FileNotFoundException e) {
			throw new RuntimeException("FileNotFoundException occurred. ", e);
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		} finally {
			// The source stream is always closed here, even when the target could not be opened.
			// Callers must not reuse it after the call.
			try {
				if (null != outputStream) {
					outputStream.close();
				}
				source.close();
			} catch (IOException e) {
				throw new RuntimeException("IOException occurred. ", e);
			}
		}
		// Reached only when every read, write and close succeeded; failures leave through the
		// RuntimeException throws rather than a false return.
		return true;
	}

	/**
	 * 判断文件是否是gzip格式 注意：如果传进来的是目录而非文件，将返回false
	 * 
	 * */
	public static boolean isGzipFile(String filePath) {
		// Returns false for a missing path, for a directory (opening it throws and the exception
		// is swallowed) and for any read error.
		boolean res = false;
		File rf = new File(filePath);
		if (rf.exists()) {
			try {
				byte[] header = new byte[2];
				BufferedInputStream bis = new BufferedInputStream(new FileInputStream(rf));
				bis.mark(2);
				int result = bis.read(header);
				bis.close();
				// The first two bytes are combined little-endian and compared with the gzip magic
				// bytes 0x1f, 0x8b, which give 0x1f | 0x8b << 8 = 0x8b1f; a one-byte file leaves
				// header[1] at 0, giving 0x001f, so it is rejected.
				int magic = (header[0] & 0xff) | ((header[1] & 0xff) << 8);
				// result is -1 only for an empty file, whose header stays zero in any case.
				if (result == -1 || (magic != 0x8b1f)) {
					res = false;
				} else {
					res = true;
				}
			} catch (Exception ex) {
			}
		}
		return res;
	}

	/**
	 * 从文件中复制指定的文件区域的流式数据出来，如果复制出的数据为GZIP格式则解压到目标文件，否则按原内容导出
	 * 注意：start不能小于0，不能大于end，也不能大于源文件长度；end超过源文件长度时按源文件长度处理
	 * 
	 * @param fromFile 源文件路径 start 文件起始点 end 文件结束点 toFile 目标文件路径
	 * 
	 * */
	public static boolean copyFileRange(String fromFile, long start, long end, String toFile) {
		// Returns false without writing when the source is missing or the range is invalid; on any
		// exception the streams are closed, the temp file is removed and false is returned.
		boolean status = false;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		try {
			File rf = new File(fromFile);
			if (!rf.exists()) {
				status = false;
			} else {
				// Example: a 3000-byte file with start 100 and end 5000 passes (100 <= 5000 and
				// 100 <= 3000), end is clamped to 3000 and 2900 bytes are copied; start 3500 would
				// be rejected.
				if (start >= 0 && start <= end && start <= rf.length()) {
					if (end > rf.length()) {
						end = rf.length();
					}
					bis = new BufferedInputStream(new FileInputStream(rf));
					int r = 0;
					byte[] buffer = new byte[4096];
					// Output is staged in toFile + "_tmp" so that toFile appears only after the
					// range is fully written and, where needed, decompressed.
					fos = new FileOutputStream(toFile + "_tmp");
					long totalRead = 0;
					// Copies exactly end - start bytes. With start=100 and end=5000, needRead is
					// 4900: the first 4096-byte chunk is written whole, the second pushes totalRead
					// to 8192, and 4096-(8192-4900)=804 more bytes are written.
					long needRead = end - start;
					bis.skip(start);
					// When start equals end, needRead is 0, the first chunk is trimmed to 0 bytes
					// and the loop breaks, leaving an empty temp file.
					while ((r = bis.read(buffer)) > 0) {
						totalRead += r;
						if (totalRead > needRead) {
							fos.write(buffer, 0, r - (int) (totalRead - needRead));
							break;
						} else {
							fos.write(buffer, 0, r);
						}
					}
					bis.close();
					fos.flush();
					fos.close();
					if (isGzipFile(toFile + "_tmp")) {
						// force=true overwrites an existing toFile, and delsrc=true removes the
						// temp file once decompression succeeds; a failed one is an error here.
						if (!gunzipFile(toFile + "_tmp", toFile, true, true)) {
							throw new IOException("gunzip failed: " + toFile);
						}
					} else {
						// A range that is not gzip becomes toFile by renaming the temp file.
						new File(toFile + "_tmp").renameTo(new File(toFile));
					}
					status = true;
				} else {
					status = false;
				}
			}
		} catch (Exception e) {
			closeQuietly(bis);
			closeQuietly(fos);
			new File(toFile + "_tmp").delete();
			status = false;
		}
		return status;
	}

	/**
	 * 写入InputStream流数据到指定路径，文件存在则覆盖，文件或路径不存在则新建，IO异常则返回false, 写入成功则返回true 注意：程序运行目录没有写入权限时返回false
	 * 
	 * */
	public static boolean writeStreamToPath(String target, InputStream source) {
		return writeStreamToPathAppend(target, source, false);
	}

	/**
	 * 写入InputStream流数据到指定路径，文件存在则根据参数覆盖或者不覆盖，文件或路径不存在则新建，IO异常则返回false,
	 * 写入成功则返回true 注意：程序运行目录没有写入权限时返回false
	 * 
	 * */
	public static boolean writeStreamToPathAppend(String target, InputStream source, boolean append) {

		File toFile = target != null ? new File(target) : null;
		return writeStreamToFileAppend(toFile, source, append);
	}

	/**
	 * 写入文本数据到指定路径，文件存在则根据参数覆盖或者不覆盖，文件或路径不存在则新建，IO异常则返回false,
	 * 写入成功则返回true 注意：程序运行目录没有写入权限时返回false
	 * 
	 * */
	public static boolean writeTextToFile(String toFile, String text, boolean append) {
		FileWriter fw = null;
		try {
			// Parent directories are made first; FileWriter uses the platform default charset, and
			// append=false truncates an existing file.
			ensureParentDirs(toFile);
			fw = new FileWriter(toFile, append);
			fw.write(text);
			fw.close();
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		} finally {
			if (null != fw) {
				try {
					fw.close();
				} catch (IOException e) {
					throw new RuntimeException("IOException occurred. ", e);
				}

			}
		}
		return true;

	}

	/**
	 * gzip文件解压函数<br>
	 * <br>
	 * 
	 * src 源文件，带路径<br>
	 * dst 目标文件路径<br>
	 * src 如果为gzip文件，dst则为相应的解压文件<br>
	 * 如果目标文件已存在，则根据参数决定是否覆盖<br>
	 * delsrc 解压成功后是否删除源文件
	 * 
	 * */
	public static boolean gunzipFile(String src, String dst, boolean force, boolean delsrc) {
		// Returns true only after the whole stream has been decompressed; delsrc removes src
		// through deleteRecursively only in that case.
		boolean status = false;
		InputStream fileInputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			File f = new File(dst);
			// An existing dst is deleted only when force is set and dst is a different path string
			// from src; otherwise the method returns false without reading src.
			if (f.exists()) {
				if (force && !src.equals(dst)) {
					f.delete();
				} else {
					return status;
				}
			}
			// 打开源文件输入流和目标文件输出流
			fileInputStream = new FileInputStream(src);
			fileOutputStream = new FileOutputStream(dst);
			// 创建 gzip 解压流
			GZIPInputStream gzipInputStream = new GZIPInputStream(fileInputStream);
			// 读取缓冲
			byte[] buf = new byte[4096];
			// 输出缓冲区的数据
			int len;
			while ((len = gzipInputStream.read(buf)) > 0) {
				fileOutputStream.write(buf, 0, len);
			}
			fileInputStream.close();
			gzipInputStream.close();
			fileOutputStream.flush();
			fileOutputStream.close();
			status = true;
		} catch (Exception e) {
			// Any failure while opening, checking the header, decompressing or writing gives false
			// instead of an exception, and the streams are closed without raising further errors.
			closeQuietly(fileInputStream);
			closeQuietly(fileOutputStream);
			status = false;
		}

		if (status) {
			if (delsrc) {
				deleteRecursively(src);
			}
		}
		return status;
	}

	/**
	 * Returns the file name without its file extension or path.
	 * The result does not include the '{@code .}'.
	 * 
	 * @param filePath The name of the file to trim the extension from. This can be either a fully
	 *            qualified file name (including a path) or just a file name.
	 * @return The file name without its path or extension.
	 */
	public static String getBaseName(String filePath) {
		// Works on the last separator and the last dot: "/a/b.txt" gives "b", "x.tar.gz" gives
		// "x.tar", and "a.b/c" gives "c" because its dot lies before the last separator.
		if (!AppUtils.isEmpty(filePath)) {
			int extPos = filePath.lastIndexOf(FileUtils.EXTENSION_SEPARATOR);
			int filePos = filePath.lastIndexOf(File.separator);
			if (filePos == -1) {
				return (extPos == -1 ? filePath : filePath.substring(0, extPos));
			}
			if (extPos == -1) {
				return filePath.substring(filePos + 1);
			}
			return (filePos < extPos ? filePath.substring(filePos + 1, extPos) : filePath
					.substring(filePos + 1));
		}
		return filePath;
	}

	/**
	 * 根据源文件路径直接拷贝文件到到指定路径, 注意：文件不存在直接抛出RuntimeException
	 * FileNotFoundException，目标路径不能与源文件路径相同
	 * 
	 * @param fromFile 源文件路径，如果传进来的是目录而非文件，将抛出RuntimeException
	 * @param toFile 目标文件路径
	 * */
	public static boolean copyFile(String fromFile, String toFile) {
		// The opened stream is handed to writeStreamToPath, which closes it in its finally block,
		// so no close is needed here.
		try {
			FileInputStream fis = new FileInputStream(fromFile);
			return FileUtils.writeStreamToPath(toFile, fis);
		} catch (FileNotFoundException e) {
			throw new RuntimeException("FileNotFoundException occurred. ", e);
		}
	}

	/**
	 * 获取文件的文件名部分,
	 * 
	 * @param filePath 文件路径
	 * @return 最后一个文件分隔符之后的部分，没有分隔符则返回原路径，路径为空则原样返回
	 * */
	public static String getFileName(String filePath) {
		if (!AppUtils.isEmpty(filePath)) {
			int lastPos = filePath.lastIndexOf(File.separator);
			// Example: "a/b/c.txt" gives "c.txt", and a trailing separator as in "a/b/" gives "".
			return (lastPos != -1 ? filePath.substring(lastPos + 1) : filePath);
		}
		return filePath;
	}

	/**
	 * 按行读取文本数据, 注意：文件不存在或路径是目录返回null，IOException抛出RuntimeException
	 * 
	 * filename 源文件路径 encoding 文件编码方式
	 * */
	public static List readLines(String filename, String encoding) {
		// Returns a new list of lines without their terminators, empty for an empty file, or null
		// when the path is not a regular file.
		BufferedReader reader = null;
		try {
			File file = new File(filename);
			List<String> result = new ArrayList<String>();
			if (file != null && file.isFile()) {

				reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));
				String line = null;
				while ((line = reader.readLine()) != null) {
					result.add(line);
				}
				reader.close();
			} else {
				return null;
			}
			return result;
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		} finally {
			if (null != reader) {
				try {
					reader.close();
				} catch (IOException e) {
					throw new RuntimeException("IOException occurred. ", e);
				}
			}
		}
	}

	/**
	 * 获取文件路径的父目录部分.
	 * 
	 * @param filePath 文件路径
	 * @return 最后一个文件分隔符之前的部分，没有分隔符则返回""，路径为空则原样返回
	 * */
	public static String getParentPath(String filePath) {
		if (!AppUtils.isEmpty(filePath)) {
			int lastPos = filePath.lastIndexOf(File.separator);
			// A separator at index 0 gives "" as the parent, so "/a.txt" has an empty parent,
			// while "/data/x/y.txt" gives "/data/x".
			return (lastPos != -1 ? filePath.substring(0, lastPos) : "");
		}
		return filePath;
	}

	/**
	 * 返回file后缀名, The result is <code>""</code> if there is no extension. 例如：
	 * <code>getExtension("foo.xml") == "xml" </code>.
	 * 
	 * @param filePath The path of the file to get the extension from.
	 * @return 文件后缀名不带'.'，如果没有返回空字串
	 */
	public static String getExtension(String filePath) {
		if (!AppUtils.isEmpty(filePath)) {
			int i = filePath.lastIndexOf(FileUtils.EXTENSION_SEPARATOR);
			int p = filePath.lastIndexOf(File.separator);

			// A dot that lies before the last separator belongs to a directory name, so "a.b/c"
			// has extension ""; "file." also gives "", while ".bashrc" gives "bashrc".
			return (i == -1 ? "" : (p >= i ? "" : filePath.substring(i + 1)));
		}
		return filePath;
	}

	/**
	 * 创建文件路径的父目录，父目录部分为空返回false，已存在返回true，否则返回创建结果
	 * 
	 * @param filePath 文件路径
	 */
	public static boolean ensureParentDirs(String filePath) {
		// Returns false when there is no parent part, as with a bare "y.txt" or "/y.txt", and also
		// when mkdirs fails, such as when the parent path names an existing regular file; the
		// writers in this class ignore the result.
		String parent = getParentPath(filePath);
		if (AppUtils.isEmpty(parent)) {
			return false;
		} else {
			File dir = new File(parent);
			if (dir.exists() && dir.isDirectory()) {
				return true;
			} else {
				return dir.mkdirs();
			}
		}
	}

	/**
	 * 创建文件路径的父目录，同 {@link #ensureParentDirs(String)}
	 * 
	 * @param file 文件路径
	 */
	public static boolean createParentDirs(String file) {
		return ensureParentDirs(file);
	}

	public static boolean isRegularFile(String filePath) {
		if (!AppUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists() && file.isFile()) {
				return true;
			}
		}
		return false;
	}

	public static boolean isDirectory(String filePath) {
		if (!AppUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists() && file.isDirectory()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true for an empty or missing path. For a directory, children are removed depth-first
	 * and their results are ignored, so only the final delete of the directory itself decides the
	 * result, and that delete fails while anything remains inside.
	 */
	public static boolean deleteRecursively(String filePath) {
		boolean status = true;
		if (!AppUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists()) {
				if (file.isFile()) {
					status = file.delete();
				} else if (file.isDirectory()) {
					for (File child : file.listFiles()) {
						if (child.isFile()) {
							child.delete();
						} else if (child.isDirectory()) {
							deleteRecursively(child.getAbsolutePath());
						}
					}
					return file.delete();
				} else {
					// Reached for an entry that exists but is neither a file nor a directory.
					status = false;
				}
			}
		}
		return status;
	}

	/**
	 * Returns -1 for an empty path, a missing file or a directory, so 0 means an existing empty
	 * file.
	 */
	public static long getFileSize(String filePath) {
		long size = -1L;
		if (!AppUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists() && file.isFile()) {
				return file.length();
			}
		}
		return size;
	}

	/**
	 * Used on failure paths so that a close error cannot replace the exception that is being
	 * rethrown or turned into false.
	 */
	private static void closeQuietly(java.io.Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * getBaseName and getExtension search for the last occurrence of this string.
	 */
	public static final String EXTENSION_SEPARATOR = ".";

}
