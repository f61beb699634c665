/*
 * Static helpers that compress and expand data in three formats: zlib-wrapped deflate for byte
 * arrays and streams, gzip for streams, and zip archives for files and folder trees. The
 * byte-array forms wrap their data in in-memory streams, and the byte-array decompressor reuses
 * the stream decompressor. Archive creation runs through the recursive writeZip, which turns
 * folder nesting into slash-separated entry names. unZip checks that every entry stays inside a
 * newly created output folder before any entry's file is written. I/O failures surface as
 * RuntimeException with a short message and no cause attached.
 */
package io.iec.edp.caf.commons.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * @descrip zip工具
 */

@SuppressWarnings("WeakerAccess")
public class ZipHelper {
    /**
     * byte[]数组压缩
     *
     * @param source 源字节数组
     * @return 压缩后字节数组
     */
    public static byte[] zipCompress(byte[] source, int compression) {
        // Null or empty input yields a new empty array rather than a compressed empty stream;
        // zipDeCompress(byte[]) likewise maps empty input back to empty, so the pair round-trips
        // for empty data.
        if (source == null || source.length == 0) {
            return new byte[0];
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Deflater levels run from 0 (no compression) to 9 (best), with -1 meaning the default;
        // other values make this constructor throw IllegalArgumentException. The output is
        // zlib-wrapped deflate, which the gzip methods cannot read.
        Deflater deflater = new Deflater(compression);
        DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(byteArrayOutputStream, deflater);
        try {
            deflaterOutputStream.write(source, 0, source.length);
            // finish() pushes out the remaining compressed bytes and the zlib trailer; without it
            // toByteArray would return a truncated stream that the decompressor rejects.
            deflaterOutputStream.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException ex) {
            throw new RuntimeException("数据流操作失败");
        } finally {
            if (deflaterOutputStream != null) {
                try {
                    deflaterOutputStream.close();
                } catch (IOException ex) {
                    throw new RuntimeException("数据流关闭失败");
                } finally {
                    // A Deflater handed to DeflaterOutputStream by the caller is not released by
                    // the stream's close, so end() frees its native memory here even when close
                    // fails.
                    deflater.end();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException ex) {
                    throw new RuntimeException("数据流关闭失败");
                }
            }
        }
    }

    /**
     * 根据流执行压缩
     *
     * @param srcStream        源流
     * @param zipStream        压缩流
     * @param compression      压缩等级
     * @param closeSrcStream 是否关闭源流
     */
    public static void zipCompress(InputStream srcStream, OutputStream zipStream, int compression, boolean closeSrcStream) {
        if (srcStream == null || zipStream == null) {
            return;
        }
        // The buffer is reused for every chunk; bufferSize is overwritten with each read count,
        // and the loop stops when read returns -1 at end of input.
        int bufferSize = 4096;
        byte[] b = new byte[bufferSize];
        Deflater deflater = new Deflater(compression);
        DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(zipStream, deflater);
        try {
            while ((bufferSize = srcStream.read(b)) > 0) {
                deflaterOutputStream.write(b, 0, bufferSize);
            }
        } catch (IOException ex) {
            throw new RuntimeException("数据流操作失败");
        } finally {
            try {
                // srcStream is closed only on request, but closing deflaterOutputStream below
                // writes the remaining data and also closes zipStream, so the caller cannot keep
                // writing to zipStream afterwards.
                if (srcStream != null && closeSrcStream) {
                    srcStream.close();
                }
            } catch (IOException ex) {
                throw new RuntimeException("数据流关闭失败");
            }
            if (deflaterOutputStream != null) {
                try {
                    deflaterOutputStream.close();
                } catch (IOException ex) {
                    throw new RuntimeException("数据流关闭失败");
                } finally {
                    // Released separately for the same reason as in the byte-array overload.
                    deflater.end();
                }
            }
        }
    }

    /**
     * 根据流执行解压缩
     *
     * @param zipStream     压缩流
     * @param outputStream  解压缩流
     * @param closeZipStream 是否关闭压缩流
     */
    public static void zipDeCompress(InputStream zipStream, OutputStream outputStream, boolean closeZipStream) {
        if (zipStream == null || outputStream == null) {
            return;
        }
        int len = 4096;
        // Expects zlib-wrapped data such as zipCompress produces; gzip or zip archive bytes make
        // the read raise a ZipException, an IOException that becomes the RuntimeException below.
        Inflater inflater = new Inflater();
        InflaterInputStream inflaterInputStream = new InflaterInputStream(zipStream, inflater);
        byte[] buf = new byte[len];
        try {
            while ((len = inflaterInputStream.read(buf, 0, len)) > 0) {
                outputStream.write(buf, 0, len);
            }
        } catch (IOException ex) {
            throw new RuntimeException("数据流操作失败");
        } finally {
            // The inflater is ended before the stream is closed because a caller-supplied Inflater
            // is not ended by InflaterInputStream.close.
            inflater.end();
            if (inflaterInputStream != null && closeZipStream) {
                try {
                    // Closing the inflater stream closes zipStream as well, so it is closed only when
                    // closeZipStream is true; outputStream is left open for the caller.
                    inflaterInputStream.close();
                } catch (IOException ex) {
                    throw new RuntimeException("数据流关闭失败");
                }
            }
            try {
                // Runs only when closeZipStream is true, after the inflater stream has already
                // closed zipStream through its own close.
                if (closeZipStream) {
                    zipStream.close();
                }
            } catch (IOException ex) {
                throw new RuntimeException("数据流关闭失败");
            }
        }
    }

    /**
     * byte[]数组解压缩
     *
     * @param compressedByteArray 压缩字节数组
     * @return 解压缩后字节数组
     */
    public static byte[] zipDeCompress(byte[] compressedByteArray) {
        if (compressedByteArray == null || compressedByteArray.length == 0) {
            return new byte[0];
        }
        // The input is fed through the stream overload with closeZipStream true; both in-memory
        // streams are closed again below, which has no effect on byte-array streams.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(compressedByteArray);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] result = null;
        try {
            zipDeCompress(byteArrayInputStream, byteArrayOutputStream, true);
            // Taken before the streams are closed; result stays null only if the call above
            // throws, in which case the exception propagates and nothing is returned.
            result = byteArrayOutputStream.toByteArray();
        } finally {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException ex) {
                    throw new RuntimeException("数据流关闭失败");
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException ex) {
                    throw new RuntimeException("数据流关闭失败");
                }
            }
        }
        return result;
    }

    /**
     * Gzip方式对文件流压缩
     *
     * @param srcStream        原始文件流
     * @param zipStream        压缩流
     * @param closeSrcStream 是否关闭原始文件流
     */
    public static void gzipCompress(InputStream srcStream, OutputStream zipStream, boolean closeSrcStream) {
        if (srcStream == null || zipStream == null) {
            return;
        }
        int buffersize = 4096;
        byte[] fileData = new byte[buffersize];
        GZIPOutputStream zipOutputStream = null;
        try {
            // GZIPOutputStream writes the gzip header here and always uses the default compression
            // level, so its output differs in format from zipCompress and is read back only by
            // gzipDeCompress.
            zipOutputStream = new GZIPOutputStream(zipStream);
            while ((buffersize = srcStream.read(fileData, 0, buffersize)) > 0) {
                zipOutputStream.write(fileData, 0, buffersize);
            }
        } catch (IOException ex) {
            throw new RuntimeException("数据流操作失败");
        } finally {
            if (zipOutputStream != null) {
                try {
                    // close() finishes the deflate data, writes the CRC and length trailer and
                    // closes zipStream too; closeSrcStream controls only srcStream.
                    zipOutputStream.close();
                } catch (IOException ex) {
                    throw new RuntimeException("数据流关闭失败");
                }
            }
            try {
                if (closeSrcStream) {
                    srcStream.close();
                }
            } catch (IOException ex) {
                throw new RuntimeException("数据流关闭失败");
            }
        }
    }

    /**
     * Gzip方式对文件流解压
     *
     * @param zipStream        压缩文件流
     * @param outputStream     解压文件流
     * @param closeZipStream 是否关闭压缩文件流
     */
    public static void gzipDeCompress(InputStream zipStream, OutputStream outputStream, boolean closeZipStream) {
        if (zipStream == null || outputStream == null) {
            return;
        }
        int buffersize = 4096;
        byte[] fileData = new byte[buffersize];
        GZIPInputStream zipInputStream = null;
        try {
            // The constructor reads and checks the gzip header, so input that is not gzip fails
            // here. When zipStream is to stay open, it is read through a wrapper whose close does
            // nothing.
            zipInputStream = new GZIPInputStream(closeZipStream ? zipStream : new FilterInputStream(zipStream) {
                @Override
                public void close() {
                }
            });
            // A corrupt body or a checksum mismatch in the gzip trailer raises an IOException,
            // mapped to the RuntimeException below.
            while ((buffersize = zipInputStream.read(fileData, 0, buffersize)) > 0) {
                outputStream.write(fileData, 0, buffersize);
            }
        } catch (IOException ex) {
            throw new RuntimeException("数据流操作失败");
        } finally {
            if (zipStream != null) {
                try {
                    if (closeZipStream) {
                        zipStream.close();
                    }
                } catch (IOException ex) {
                    throw new RuntimeException("数据流关闭失败");
                }
            }
            // Closing the gzip stream releases its inflater; it closes zipStream only when
            // closeZipStream is true.
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException ex) {
                    throw new RuntimeException("数据流关闭失败");
                }
            }
        }
    }

    /**
     * 压缩文件
     *
     * @param fileToZip   待压缩文件路径
     * @param zipedFile   压缩文件路径
     * @param compression 压缩级别
     */
    public static void zipFile(String fileToZip, String zipedFile, int compression) {

        // Null or empty paths are ignored silently rather than reported. fileToZip may also name a
        // folder, since writeZip descends into folders.
        if (fileToZip == null || "".equals(fileToZip) || zipedFile == null || "".equals(zipedFile)) {
            return;
        }
        File inputFile = new File(fileToZip);
        if (!inputFile.exists()) {
            throw new RuntimeException(String.format("文件%s不存在", inputFile.getAbsoluteFile()));
        }
        File zipFile = new File(zipedFile);

        // An existing archive at the target is deleted and replaced, unlike zipFileDirectory,
        // which refuses an existing target.
        if (zipFile.exists()) {
            boolean result = zipFile.delete();
            if (!result) {
                throw new RuntimeException(String.format("文件%s删除失败", zipFile.getAbsoluteFile()));
            }
        }
        ZipOutputStream zipOutputStream = null;
        try {
            zipOutputStream = new ZipOutputStream(new FileOutputStream(zipedFile));
            // The empty parent path puts the file at the archive root, so zipping report.txt
            // yields a single entry named report.txt.
            writeZip(inputFile, "", zipOutputStream, compression);
        } catch (FileNotFoundException ex) {
            throw new RuntimeException("文件不存在");
        } finally {
            if (zipOutputStream != null) {
                try {
                    // Closing the ZipOutputStream writes the central directory; without it the
                    // file lacks the listing ZipFile needs to find entries.
                    zipOutputStream.close();
                } catch (IOException ex) {
                    throw new RuntimeException("数据流关闭失败");
                }
            }
        }
    }

    /**
     * 压缩文件夹
     *
     * @param sourceDirectoryName 待压缩文件夹
     * @param zipedFile           压缩文件路径
     * @param compression         压缩级别
     */
    public static void zipFileDirectory(String sourceDirectoryName, String zipedFile, int compression) {
        if (sourceDirectoryName == null || "".equals(sourceDirectoryName) || zipedFile == null || "".equals(zipedFile)) {
            return;
        }
        File directory = new File(sourceDirectoryName);
        // Throws only when the path does not exist; an existing plain file passes this check and
        // is stored as one root entry by writeZip.
        if (!directory.exists() && !directory.isDirectory()) {
            throw new RuntimeException(String.format("文件%s不存在", directory.getAbsoluteFile()));
        }
        File zipFile = new File(zipedFile);

        if (zipFile.exists()) {
            // Unlike zipFile, an existing archive is never overwritten here.
            throw new RuntimeException(String.format("文件%s已存在", zipFile.getAbsoluteFile()));
        }
        ZipOutputStream zipOutputStream = null;
        try {
            zipOutputStream = new ZipOutputStream(new FileOutputStream(zipedFile));
            // The folder itself becomes the top-level entry, so zipping a folder named docs puts
            // everything under docs/ in the archive.
            writeZip(directory, "", zipOutputStream, compression);
        } catch (FileNotFoundException ex) {
            throw new RuntimeException("文件不存在");
        } finally {
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.close();
                } catch (IOException ex) {
                    throw new RuntimeException("数据流关闭失败");
                }
            }
        }
    }

    private static void writeZip(File file, String parentPath, ZipOutputStream zos, int compression) {
        // 空的parentPath表示压缩包根目录
        if (file == null || parentPath == null || zos == null) {
            return;
        }
        ZipEntry ze;
        // The level applies to entries started after this call; every recursive call sets it again
        // to the same value.
        zos.setLevel(compression);
        //处理文件夹
        if (file.isDirectory()) {
            // The directory's own name becomes a path segment, so zipping folder docs holding
            // a.txt gives the entry docs/a.txt with a forward slash as separator.
            parentPath += file.getName() + "/";
            File[] files = file.listFiles();
            // An empty folder gets its own entry whose name ends with a slash, which ZipEntry
            // treats as a directory; a non-empty folder gets no entry of its own, since its
            // children's entry names already carry its path.
            if (files.length != 0) {
                //递归循环子文件件
                for (File f : files) {
                    writeZip(f, parentPath, zos, compression);
                }
            } else {
                try {
                    zos.putNextEntry(new ZipEntry(parentPath));
                } catch (IOException ex) {
                    throw new RuntimeException("数据流操作失败");
                }
            }
        } else {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                ze = new ZipEntry(parentPath + file.getName());
                // putNextEntry closes any entry still open, so each file's bytes follow its own
                // header in order. Entry names use only forward slashes, built from bare file
                // names, whatever the platform separator.
                zos.putNextEntry(ze);
                int buffersize = 4096;
                byte[] fileData = new byte[buffersize];
                while ((buffersize = fis.read(fileData, 0, buffersize)) > 0) {
                    zos.write(fileData, 0, buffersize);
                }
            } catch (IOException ex) {
                throw new RuntimeException("数据流操作失败");
            } finally {
                try {
                    if (fis != null) {
                        // Only the file stream is closed; the entry stays open until the next
                        // putNextEntry or the archive's close.
                        fis.close();
                    }
                } catch (IOException ex) {
                    throw new RuntimeException("数据流关闭失败");
                }
            }
        }
    }


    //region 解压缩

    /**
     * 解压包
     *
     * @param zipedFile         被解压包
     * @param unZipDirectoryPath 解压路径
     */
    public static void unZip(String zipedFile, String unZipDirectoryPath) {
        if (zipedFile == null || "".equals(zipedFile)) {
            return;
        }

        File zip = new File(zipedFile);
        // With no output path given, the archive path minus its extension is used: /data/a.zip
        // extracts into /data/a. The extension is stripped only when the last dot comes after the
        // last separator, so a dot in a folder name is left alone.
        if (unZipDirectoryPath == null || "".equals(unZipDirectoryPath)) {
            String absolutePath = zip.getAbsolutePath();
            int dotIndex = absolutePath.lastIndexOf(".");
            unZipDirectoryPath = dotIndex > absolutePath.lastIndexOf(File.separator) ? absolutePath.substring(0, dotIndex) : absolutePath;
        }
        // The output folder must not exist yet; checkDirectoryExist creates it or throws.
        File outputDir = checkDirectoryExist(unZipDirectoryPath);
        FileOutputStream out = null;
        InputStream in = null;
        ZipFile zipFileData = null;
        ZipFile zipFile = null;
        try {
            // Entry names are decoded as UTF-8.
            zipFile = new ZipFile(zipedFile, Charset.forName("utf8"));
            // This first pass checks every entry and creates the parent folders before any file is
            // written, so an archive with one bad entry is rejected before any entry's content
            // lands on disk.
            for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                String filePath = outputDir.getPath() + File.separator + entry.getName();
                File file = new File(filePath);
                // 拒绝解压到目标文件夹之外的条目
                if (!file.getCanonicalPath().startsWith(outputDir.getCanonicalPath() + File.separator)) {
                    // With output /out, an entry ../etc/x resolves to /etc/x and is rejected;
                    // appending the separator to the prefix also rejects ../out2/x, whose
                    // canonical path /out2/x shares the text /out.
                    throw new RuntimeException(String.format("文件%s不在解压目录内", entry.getName()));
                }
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    boolean result = parentFile.mkdirs();
                    if (!result) {
                        throw new RuntimeException(String.format("文件夹%s创建失败", parentFile.getAbsoluteFile()));
                    }
                }
                if (parentFile.isDirectory()) {

                }
            }
            // The second pass walks a fresh ZipFile over the same archive, but entry contents are
            // read through the first one, which stays open until the finally block.
            zipFileData = new ZipFile(zip.getPath(), Charset.forName("utf8"));
            //循环对压缩包里的每一个文件进行解压
            for (Enumeration<? extends ZipEntry> entries = zipFileData.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                String filePath = outputDir.getPath() + File.separator + entry.getName();
                File file = new File(filePath);
                // Directory entries, whose names end in a slash, are created here when the first
                // pass has not already made them as parents.
                if (entry.isDirectory() && !file.isDirectory() && !file.mkdirs()) {
                    throw new RuntimeException(String.format("文件夹%s创建失败", file.getAbsoluteFile()));
                }
                // A directory entry, or one whose path is already a directory, is skipped rather
                // than opened for writing.
                if (file.isDirectory()) {
                    continue;
                }
                in = zipFile.getInputStream(entry);
                // An existing file at the same path is overwritten, so when two entries share a
                // name the later one wins.
                out = new FileOutputStream(filePath);
                int buffersize = 4096;
                byte[] fileData = new byte[buffersize];
                while ((buffersize = in.read(fileData, 0, buffersize)) > 0) {
                    out.write(fileData, 0, buffersize);
                }
                out.flush();
                // Each entry's streams are closed as soon as it is copied; the finally block
                // closes the last pair again, which has no further effect on a FileOutputStream.
                out.close();
                in.close();
            }
        } catch (IOException ex) {
            throw new RuntimeException("数据流操作失败");
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                throw new RuntimeException("数据流关闭失败");
            }

            try {
                if (zipFile != null) {
                    // Both ZipFile handles are closed here; zipFile also backs the entry streams,
                    // so it cannot be closed before the copy loop ends.
                    zipFile.close();
                }
                if (zipFileData != null) {
                    zipFileData.close();
                }
            } catch (IOException ex) {
                throw new RuntimeException("文件关闭失败");
            }
        }
    }

    /**
     * 校验文件夹是否存在
     *
     * @param dirPath 路径
     * @return 文件
     */
    private static File checkDirectoryExist(String dirPath) {
        // Refuses any existing path, file or folder, so extraction into an existing folder is
        // refused; mkdirs also creates missing parent folders of the output path.
        File file = new File(dirPath);
        if (file.exists()) {
            throw new RuntimeException(String.format("文件%s已存在", file.getAbsoluteFile()));
        }
        if (!file.exists()) {
            boolean result = file.mkdirs();
            if (!result) {
                throw new RuntimeException(String.format("文件夹%s创建失败", file.getAbsoluteFile()));
            }
        }
        return file;
    }
    //endregion
}
