/*
 * Packs a file or directory tree into a ZIP archive, unpacks an archive into a directory, and
 * formats byte counts for display. zip opens the output stream, picks a base path and hands the
 * recursion to zipFile, which names every entry by its path relative to that base. unZip walks the
 * archive's entries, skips any whose resolved path falls outside the target directory, and writes
 * the rest, creating parent directories as needed.
 */
package com.elnolin.embed.util;

import com.elnolin.embed.exception.BizException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 描述：zip相关处理
 */
public class ZipUtils {


    /**
     * 描述：zip压缩
     * 
     * @param sourceFolder
     *            源目录
     * @param zipFile
     *            压缩后的文件名称
     */
    public static void zip(File sourceFolder, File zipFile) {
        ZipOutputStream zos = null;
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(zipFile));
            zos = new ZipOutputStream(bos);

            // 获取根目录
            String basePath = null;
            // For a directory, the base is the directory itself, so its name is not part of any
            // entry: zipping /data/a holding b/c.txt yields the entries "b/" and "b/c.txt". For a
            // single file, the base is its parent, giving one entry named by the file name alone.
            if (sourceFolder.isDirectory()) {
                basePath = sourceFolder.getPath();
            } else {
                basePath = sourceFolder.getParent();
            }
            ZipUtils.zipFile(sourceFolder, basePath, zos);
            // This closes the last entry that zipFile opened, before finally closes the stream
            // itself.
            zos.closeEntry();

        } catch (Exception e) {
            // Failures are printed and passed to the caller, and a partly written archive
            // may remain.
            e.printStackTrace();
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            throw new RuntimeException(e);
        } finally {
            try {
                if (zos != null)
                    zos.close();
            } catch (IOException ex) {
            }
        }

    }

    /**
     * 描述：zip压缩
     * 
     * @param sourceFolder
     *            源目录
     * @param zipFile
     *            压缩后的文件名称
     */
    public static void zip(String sourceFolder, String zipFile) {
        ZipUtils.zip(new File(sourceFolder), new File(zipFile));
    }

    /**
     * 描述：对file进行压缩处理
     * 
     * @param source
     *            File
     * @param basePath
     *            根目录
     * @param zos
     *            ZipOutputStream
     */
    private static void zipFile(File source, String basePath, ZipOutputStream zos) {
        // A single file becomes a one-element array, so the same loop handles both cases; a
        // directory's children come in whatever order listFiles returns.
        File[] files = null;
        if (source.isDirectory()) {
            files = source.listFiles();
        } else {
            files = new File[1];
            files[0] = source;
        }
        String pathName;
        byte[] buf = new byte[1024];
        try {
            int len;
            for (File file : files) {
                if (file.isDirectory()) {
                    // The +1 drops the separator after the base path, and the trailing "/" is what
                    // marks a directory entry in ZIP. The entry is written before recursing, so it
                    // comes before its contents.
                    pathName = file.getPath().substring(basePath.length() + 1) + "/";
                    zos.putNextEntry(new ZipEntry(pathName));
                    ZipUtils.zipFile(file, basePath, zos);
                } else {
                    pathName = file.getPath().substring(basePath.length() + 1);
                    BufferedInputStream bis = null;
                    try {
                        bis = new BufferedInputStream(new FileInputStream(file));
                        zos.putNextEntry(new ZipEntry(pathName));
                        // read returns -1 at end of file, which ends the copy.
                        while ((len = bis.read(buf)) > 0) {
                            zos.write(buf, 0, len);
                        }
                    } finally {
                        if (bis != null) bis.close();
                    }

                }
            }
        } catch (Exception e) {
            // An exception stops compression. It is passed up through every directory level, so
            // no parent level goes on with its next file.
            e.printStackTrace();
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            throw new RuntimeException(e);
        }
    }

    /**
     * 描述：unzip文件
     * 
     * @param zipfile
     *            zip文件
     * @param destDir
     *            解压到指定目录
     */
    public static void unZip(File zipfile, File destDir) {
        // One buffer is reused for every entry in the archive.
        byte[] buffer = new byte[1024];
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipfile);

            for (Enumeration<?> entries = zipFile.entries(); entries.hasMoreElements();) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();

                File loadFile = new File(destDir, zipEntry.getName());
                // 跳过解压到目标目录之外的条目
                if (!loadFile.getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    loadFile.mkdirs();
                } else {
                    // File entries can come without a preceding directory entry, so missing
                    // parents are made here.
                    if (!loadFile.getParentFile().exists()) {
                        loadFile.getParentFile().mkdirs();
                    }

                    OutputStream outputStream = null;
                    InputStream inputStream = null;

                    try {
                        // An existing file at this path is overwritten.
                        outputStream = new FileOutputStream(loadFile);
                        inputStream = zipFile.getInputStream(zipEntry);

                        int length;
                        while ((length = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, length);
                        }
                        outputStream.flush();
                    } finally {
                        // Close failures are ignored, so a failure on one stream does not skip
                        // closing the other.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Exception e) {
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                            }
                        }
                    }

                }
            }
        } catch (IOException ex) {
            // An IOException ends extraction. Files already written are kept, and later entries
            // are not extracted. The failure is passed to the caller as a BizException.
            ex.printStackTrace();
            throw new BizException("更新数据失败，请尝试重新同步。", ex);

        } finally {

            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ee) {
                    ee.printStackTrace();
                }
            }
        }
    }

    /**
     * 文件大小处理
     * 
     * @param filesize
     *            字节数
     * @return 文件大小
     */
    public static String filesize(long filesize) {
        // Divides by 1024 with integer arithmetic at most twice, so the result is truncated and
        // never goes past MB: 512 gives "512" with no unit, 1536 gives "1KB", and 5,000,000 gives
        // 4882 KB and then "4MB". DecimalFormat uses the default locale's grouping, so
        // 3,221,225,472 bytes becomes 3072 with a separator, such as "3,072MB".
        String unit = "";
        long fs = filesize;
        if (fs >= 1024) {
            unit = "KB";
            fs = fs / 1024;
            if (fs >= 1024) {
                unit = "MB";
                fs = fs / 1024;
            }
        }
        DecimalFormat format = new DecimalFormat();
        format.setGroupingSize(3);
        StringBuilder sb = new StringBuilder();
        sb.append(format.format(fs)).append(unit);
        return sb.toString();
    }
}
