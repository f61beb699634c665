/*
 * Merges PDFs per thread in two phases. Each setSingleStreamData call reads one PDF from a stream,
 * copies its pages into a new in-memory PDF and appends that buffer to the calling thread's list.
 * getMergeStreamData then joins all listed PDFs, in the order they were stored, into one output
 * and clears the list. The list lives in a static ThreadLocal, so every instance used on the same
 * thread shares it, and threads never see each other's files. close drops pending buffers without
 * merging.
 */
package io.iec.edp.caf.commons.utils;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 合并pdf帮助类
 */
public class CombinePdfHelper {

    private static ThreadLocal<ArrayList<ByteArrayOutputStream>> localOutputStream = new ThreadLocal<>();

    /**
     * 存储单个文件信息
     * @param byteArrayInputStream 单个文件信息
     */
    public void setSingleStreamData(ByteArrayInputStream byteArrayInputStream) {
        Document document = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // Create output PDF
            byte[] buffer = new byte[4096];
            int m = 0;
            // Reads the whole input in 4096-byte chunks until read returns -1; the input stream
            // itself is left open.
            while (-1 != (m = byteArrayInputStream.read(buffer))) {
                output.write(buffer, 0, m);
            }
            // Unreadable bytes, or a file with no page 1, throw here before the buffer is listed,
            // so the thread's list is unchanged.
            document = new Document(new PdfReader(output.toByteArray()).getPageSize(1));
            //初始化ByteArrayOutputStream
            byteArrayOutputStream = new ByteArrayOutputStream();
            // The buffer is listed before any page is copied; a copy that fails midway takes it
            // back out of the list.
            if (localOutputStream.get() == null) {
                ArrayList<ByteArrayOutputStream> buffers = new ArrayList<>();
                buffers.add(byteArrayOutputStream);
                localOutputStream.set(buffers);
            } else {
                ArrayList<ByteArrayOutputStream> buffers = localOutputStream.get();
                buffers.add(byteArrayOutputStream);
                localOutputStream.set(buffers);
            }
            PdfCopy copy = new PdfCopy(document, byteArrayOutputStream);
            document.open();
            PdfReader reader;
            int n;
            // Read input bytes into a pdf document
            reader = new PdfReader(output.toByteArray());
            n = reader.getNumberOfPages();
            // PDF pages are numbered from 1, so a 3-page input copies pages 1, 2 and 3.
            for (int j = 1; j <= n; j++) {
                document.newPage();
                PdfImportedPage page = copy.getImportedPage(reader, j);
                copy.addPage(page);
            }
        } catch (Exception e) {
            //打印异常信息
            e.printStackTrace();
            ArrayList<ByteArrayOutputStream> buffers = localOutputStream.get();
            if (byteArrayOutputStream != null && buffers != null) {
                buffers.remove(byteArrayOutputStream);
                // Dropping the ThreadLocal once the list is empty makes getMergeStreamData return
                // null instead of failing on get(0) of an empty list.
                if (buffers.isEmpty()) {
                    localOutputStream.remove();
                }
            }
            // The finally block below still closes the document and the input copy.
            throw new RuntimeException(e);
        } finally {
            try {
                //关闭流
                if (document != null) {
                    // Closing the document makes PdfCopy finish writing the PDF into the listed
                    // buffer, so that buffer holds a complete file once this method returns.
                    document.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取合并好的pdf文件流
     * @return 合并好的pdf文件流
     */
    public ByteArrayOutputStream getMergeStreamData() {
        ArrayList<ByteArrayOutputStream> byteArrayOutputStreams = localOutputStream.get();
        // Null when nothing was stored on this thread since the last merge or close.
        if (byteArrayOutputStreams == null) {
            return null;
        }
        ArrayList<byte[]> filesBytes = new ArrayList<>();
        for (ByteArrayOutputStream byteArrayOutputStream : byteArrayOutputStreams) {
            filesBytes.add(byteArrayOutputStream.toByteArray());
        }
        Document document = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // The initial page size comes from the first stored file's first page.
            document = new Document(new PdfReader(filesBytes.get(0)).getPageSize(1));
            byteArrayOutputStream = new ByteArrayOutputStream();
            PdfCopy copy = new PdfCopy(document, byteArrayOutputStream);
            document.open();
            for (int i = 0; i < filesBytes.size(); i++) {
                PdfReader reader;
                int n;
                // Read input bytes into a pdf document
                reader = new PdfReader(filesBytes.get(i));
                n = reader.getNumberOfPages();
                for (int j = 1; j <= n; j++) {
                    document.newPage();
                    PdfImportedPage page = copy.getImportedPage(reader, j);
                    copy.addPage(page);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields null; the buffered files are still discarded by the finally
            // block.
            byteArrayOutputStream = null;
        } finally {
            try {
                if (document != null) {
                    document.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                // The list is cleared after both success and failure, so the next
                // setSingleStreamData starts a new merge.
                localOutputStream.remove();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still works; after a
        // failure null is returned instead.
        return byteArrayOutputStream;
    }

    /**
     * Without this or a merge, leftover buffers on a reused thread would be joined into the next
     * getMergeStreamData result.
     */
    public void close() {
        localOutputStream.remove();
    }
}
