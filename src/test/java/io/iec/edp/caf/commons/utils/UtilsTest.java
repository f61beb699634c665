/*
 * Runs each helper once on small inputs and checks the result by round trip or by reading it back
 * with a standard library. The helpers are zlib and gzip byte compression, zipping a file and
 * unzipping it into a folder, merging two PDFs, rotating and scaling PNG and JPEG images, and
 * calling a protected method reflectively. Page counts come from iText's PdfReader, image sizes
 * from ImageIO. All files go to a JUnit temporary directory.
 */
package io.iec.edp.caf.commons.utils;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Zlib / gzip / zip-file round trips, PDF merge, image rotate and zoom, protected-method reflection.
 */
class UtilsTest {

    @Test
    void utilitiesDoTheirWork(@TempDir Path dir) throws Exception {
        // Repetitive text gives the compressors something to shrink. Each round trip is compared
        // byte for byte.
        byte[] text = "hello hello hello hello".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(text, ZipHelper.zipDeCompress(ZipHelper.zipCompress(text, 9)));

        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        ZipHelper.gzipCompress(new ByteArrayInputStream(text), gz, true);
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        ZipHelper.gzipDeCompress(new ByteArrayInputStream(gz.toByteArray()), plain, true);
        assertArrayEquals(text, plain.toByteArray());

        Path src = Files.write(dir.resolve("a.txt"), text);
        // The archive is expected to keep the entry name a.txt, so unzipping into out recreates
        // out/a.txt.
        ZipHelper.zipFile(src.toString(), dir.resolve("a.zip").toString(), 9);
        ZipHelper.unZip(dir.resolve("a.zip").toString(), dir.resolve("out").toString());
        assertArrayEquals(text, Files.readAllBytes(dir.resolve("out").resolve("a.txt")));

        CombinePdfHelper pdf = new CombinePdfHelper();
        // Each call adds one document. Two pages plus one page gives the three pages counted in
        // the merged output.
        pdf.setSingleStreamData(new ByteArrayInputStream(pdf(2)));
        pdf.setSingleStreamData(new ByteArrayInputStream(pdf(1)));
        assertEquals(3, new PdfReader(pdf.getMergeStreamData().toByteArray()).getNumberOfPages());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40 by 20 image. A 90-degree rotation must swap it to 20 by 40.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        BufferedImage rotated = ImageIO.read(new ByteArrayInputStream(ImageUtils.imageRotate(png.toByteArray(), "png", 90)));
        assertEquals(20, rotated.getWidth());
        assertEquals(40, rotated.getHeight());
        // Zooming to 10 by 5 is checked only on width, which must be 10.
        BufferedImage zoomed = ImageIO.read(new ByteArrayInputStream(ImageUtils.imageZoom(png.toByteArray(), "png", 10, 5)));
        assertEquals(10, zoomed.getWidth());
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        // The same rotation for a JPEG, which ImageIO writes without alpha. The height must be 40,
        // the original width.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        assertEquals(40, ImageIO.read(new ByteArrayInputStream(ImageUtils.imageRotate(jpg.toByteArray(), "jpg", 90))).getHeight());

        // Hidden.reveal is protected, so the helper reaches it by reflection. The argument "x"
        // gives "secret-x".
        assertEquals("secret-x", InvokeService.invokeProtectedMethod(new Hidden(), "reveal", "x"));
    }

    /**
     * Builds a PDF in memory with the given number of pages, each started by newPage and holding
     * one paragraph. The writer is attached before open so the pages go into out.
     */
    private static byte[] pdf(int pages) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter.getInstance(document, out);
        document.open();
        for (int i = 0; i < pages; i++) {
            document.newPage();
            document.add(new Paragraph("page " + i));
        }
        // Closing flushes the document into out. The bytes are complete only after this call.
        document.close();
        return out.toByteArray();
    }

    static class Hidden {
        protected String reveal(String s) {
            return "secret-" + s;
        }
    }
}
