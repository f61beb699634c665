/*
 * Builds a temporary app folder under the apps directory of the runtime root. Its service-unit
 * resources folder holds a base properties file, a zh-CHS file, a custom zh-CHS override and a
 * resource map. The test then reads strings and a base64 PNG through the localizer. Afterwards it
 * removes the app folder, and the apps folder too if the test created it.
 */
package io.iec.edp.caf.i18n.framework.localclient.i18nresource;

import io.iec.edp.caf.commons.utils.ClassPathUtils;
import io.iec.edp.caf.i18n.framework.api.resource.IResourceLocalizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.util.FileSystemUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Strings and base64 images from the properties files of a service unit under the runtime root.
 */
class I18nResourceLocalizerTest {

    @Test
    void readsStringsAndImagesFromResourceFilesUnderTheRuntimeRoot() throws Exception {
        String tag = UUID.randomUUID().toString().substring(0, 8);
        File apps = new File(ClassPathUtils.getRuntimePath(), "apps");
        boolean appsExisted = apps.exists();
        // The unit folder is lower-case su plus the tag, while the lookups pass upper-case SU plus
        // the tag and still find it.
        Path app = new File(apps, "h5test" + tag).toPath();
        Path resources = app.resolve("su" + tag).resolve("resources");
        // A 3 by 2 RGB image whose PNG bytes become the base64 value of logo; only the width is
        // checked after decoding.
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Files.createDirectories(resources.resolve("zh-CHS"));
        Files.write(resources.resolve("zh-CHS/Msg.zh-CHS.properties"),
                ("greeting=你好\nfarewell=再见\nlogo=" + Base64.getEncoder().encodeToString(png.toByteArray()) + "\n")
                        .getBytes(StandardCharsets.UTF_8));
        Files.write(resources.resolve("Msg.properties"), "greeting=hello\n".getBytes(StandardCharsets.UTF_8));
        // For greeting, the custom file for the same language takes precedence over the plain
        // zh-CHS file.
        Files.write(resources.resolve("zh-CHS/Msg.custom.zh-CHS.properties"), "greeting=您好\n".getBytes(StandardCharsets.UTF_8));
        // The map ties project name Msg to metadata id md-1, so md-1 can replace the file name in
        // lookups.
        Files.write(resources.resolve("msg.resmap"), "{\"ProjectName\":\"Msg\",\"MetadataIds\":[\"md-1\"]}".getBytes(StandardCharsets.UTF_8));
        try {
            IResourceLocalizer localizer = new I18nResourceLocalizer();
            String su = "SU" + tag;
            assertEquals("您好", localizer.getString("greeting", "Msg.properties", su, "zh-CHS"));
            assertEquals("再见", localizer.getString("farewell", "md-1", su, "zh-CHS"));
            // No en folder exists, so the base Msg.properties answers. Farewell is missing there
            // and yields null rather than the zh-CHS value.
            assertEquals("hello", localizer.getString("greeting", "Msg.properties", su, "en"));
            assertNull(localizer.getString("farewell", "Msg.properties", su, "en"));
            BufferedImage logo = (BufferedImage) localizer.getImage("logo", "md-1", su, "zh-CHS");
            assertEquals(3, logo.getWidth());
        } finally {
            FileSystemUtils.deleteRecursively(app);
            if (!appsExisted) {
                // File.delete removes the apps folder only when it is empty, and it is called only
                // if the test created that folder.
                apps.delete();
            }
        }
    }
}
