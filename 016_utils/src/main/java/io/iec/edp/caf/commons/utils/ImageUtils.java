package io.iec.edp.caf.commons.utils;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageUtils {

    /**
     * 旋转图片
     *
     * @param orgimgbytes 图片流数据
     * @param format      图片格式化信息
     * @param angle       旋转角度
     * @return 旋转后的图片数据
     * @throws IOException
     */
    public static byte[] imageRotate(byte[] orgimgbytes,
                                     String format, int angle) throws IOException {
        BufferedImage src = byteToImage(orgimgbytes);
        int src_width = src.getWidth(null);
        int src_height = src.getHeight(null);
        // The canvas must hold the rotated image's bounding box, not the original size.
        Rectangle rect_des = CalcRotatedSize(new Rectangle(new Dimension(
                src_width, src_height)), angle);

        BufferedImage res = null;
        // ARGB keeps the corners left uncovered by the rotated image transparent.
        res = new BufferedImage(rect_des.width, rect_des.height,
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = res.createGraphics();
        // 因为图片内容默认从左上角（0，0）位置开始绘制，
        // 所以在绘制图片前，将画面从（0， 0）位置开始向右和向下偏移res图片宽高的差值Res/2
        g2.translate((rect_des.width - src_width) / 2,
                (rect_des.height - src_height) / 2);
        // 通过g2图片画面围绕着（src_width / 2，src_height / 2）的中点旋转 angle°，
        g2.rotate(Math.toRadians(angle), src_width / 2, src_height / 2);
        g2.drawImage(src, null, null);
        g2.dispose();
        return imageToByte(res, format);
    }

    /**
     * 按照高度和宽度进行缩放
     *
     * @param orgimgbytes 图片流数据
     * @param format      图片格式化信息
     * @param width       宽度
     * @param height      高度
     * @return 缩放后的图片流数据
     * @throws IOException
     */
    public static byte[] imageZoom(byte[] orgimgbytes, String format,
                                   int width, int height) throws IOException {
        BufferedImage src = byteToImage(orgimgbytes);
        BufferedImage res = new BufferedImage(width, height,
                BufferedImage.TYPE_INT_ARGB);
        res.getGraphics().drawImage(
                src.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0,
                null);
        return imageToByte(res, format);
    }

    private static BufferedImage byteToImage(byte[] bytes) throws IOException {
        ByteArrayInputStream bai = new ByteArrayInputStream(bytes);
        // ImageIO.read returns null when no reader recognises the bytes; that is reported as an
        // IOException.
        BufferedImage image = ImageIO.read(bai);
        if (image == null) {
            throw new IOException("Unsupported image data");
        }
        return image;
    }

    private static byte[] imageToByte(BufferedImage bi, String formatName)
            throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // A format without alpha, such as JPEG, has no writer for the ARGB image, so it is drawn
        // onto an opaque RGB image first; if no writer accepts that either, an IOException is
        // thrown.
        if (!ImageIO.write(bi, formatName, bos)) {
            BufferedImage rgb = new BufferedImage(bi.getWidth(), bi.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g2 = rgb.createGraphics();
            g2.drawImage(bi, 0, 0, null);
            g2.dispose();
            if (!ImageIO.write(rgb, formatName, bos)) {
                throw new IOException("No image writer for format: " + formatName);
            }
        }
        return bos.toByteArray();
    }

    // 计算旋转后图片宽度rect_des
    private static Rectangle CalcRotatedSize(Rectangle src, int angel) {
        // 初始放置的矩形的对角线相对于正方向的角度
        // 如果矩形的宽大于高，则对角线在正方向的右半侧
        // 反之，在正方向的左半侧
        // 若是正放的正方形，对角线可看成在左半侧
        if (angel < 0) {
            // The bounding size is the same for a positive or negative angle, so only the
            // magnitude matters: -30 becomes 390, then 30 below.
            angel = 360 - angel;
        }
        angel = angel % 360;
        if (angel >= 90) {
            // Odd quarter turns swap width and height, e.g. 270 gives 3 quarters; only the
            // remainder below 90 is rotated geometrically. This changes the passed Rectangle, so
            // callers pass a fresh one.
            if (angel / 90 % 2 == 1) {
                int temp = src.height;
                src.height = src.width;
                src.width = temp;
            }
            angel = angel % 90;
        }

        // 在旋转90的整数倍数后（也就是矩形旋转和占旋转后的位置一致），
        // 再计算其他角度下占旋转后的位置（顺时针）
        double r = Math.sqrt(src.height * src.height + src.width * src.width) / 2;
        // Chord a corner travels on the circle whose radius is half the diagonal.
        double len = 2 * Math.sin(Math.toRadians(angel) / 2) * r;
        double angel_alpha = (Math.PI - Math.toRadians(angel)) / 2;
        // 初始位置的角度
        double angel_dalta_width = Math.atan((double) src.height / src.width);
        // 旋转后的角度
        double angel_dalta_height = Math.atan((double) src.width / src.height);

        int len_dalta_width = (int) (len * Math.cos(Math.PI - angel_alpha
                - angel_dalta_width));
        int len_dalta_height = (int) (len * Math.cos(Math.PI - angel_alpha
                - angel_dalta_height));
        // Example: 100x100 at 45 gives r≈70.71, len≈54.12, cos(67.5°)≈0.383, offset 20 after the
        // int cast, so the width is 140.
        int des_width = src.width + len_dalta_width * 2;
        int des_height = src.height + len_dalta_height * 2;
        return new Rectangle(new Dimension(des_width, des_height));
    }
}
