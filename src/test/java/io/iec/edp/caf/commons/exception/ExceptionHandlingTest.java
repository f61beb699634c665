/*
 * Starts a small annotation-configured Spring context holding a test localizer and the two
 * exception auto-configurations, and installs it as the global context behind SpringBeanUtils. It
 * then checks how CAFRuntimeException builds its message and how ExceptionHandling wraps one. The
 * localizer answers message lookups by loading the named properties file from the classpath, so
 * the expected texts are those files' entries with parameters filled in. Set-up and tear-down also
 * clear a static messageService field on ExceptionUtility by reflection, so a service cached under
 * another context is not reused here and this one does not stay behind. The earlier global context
 * is restored after all tests.
 */
package io.iec.edp.caf.commons.exception;

import io.iec.edp.caf.commons.exception.config.ExceptionAutoConfiguration;
import io.iec.edp.caf.commons.exception.core.ExceptionUtility;
import io.iec.edp.caf.commons.exception.handle.CAFRuntimeServerException;
import io.iec.edp.caf.commons.exception.handle.ExceptionHandlerAutoConfiguration;
import io.iec.edp.caf.commons.exception.service.ExceptionHandling;
import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.i18n.framework.api.resource.IResourceLocalizer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;

import java.awt.Image;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.ResourceBundle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * CAFRuntimeException messages come from the shipped resource files through the 014 message service, and
 * ExceptionHandling runs the "default" policy and handler. The i18n localizer (031) is handed in by the test:
 * it reads the shipped files from the classpath.
 */
class ExceptionHandlingTest {
    static AnnotationConfigApplicationContext context;
    /**
     * Global context installed before this class ran. It is restored in stop so later tests see it
     * again.
     */
    static ConfigurableApplicationContext previous;

    /**
     * Implements getString against the classpath. The other lookups return null.
     */
    static class TestLocalizer implements IResourceLocalizer {
        public String getString(String resourceID, String contentID, String su, String lang) {
            // Without a file name there is nothing to look up. Null is returned here, as it is for
            // a missing file or key.
            if (contentID == null) {
                return null;
            }
            // contentID is the resource file name, resolved under /platform/common/resources/, and
            // resourceID is the key inside it.
            try (InputStream in = getClass().getResourceAsStream("/platform/common/resources/" + contentID)) {
                if (in == null) {
                    return null;
                }
                Properties p = new Properties();
                // Read through a UTF-8 reader because Properties.load on a raw stream assumes
                // ISO-8859-1, which would garble the non-Latin texts.
                p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                // Null when the key is absent from the file.
                return p.getProperty(resourceID);
            } catch (Exception e) {
                // IO failures are rethrown unchecked, so the test fails instead of seeing a
                // missing text.
                throw new IllegalStateException(e);
            }
        }

        public byte[] getBytes(String a, String c, String id, String lang) {
            return null;
        }

        public Image getImage(String a, String c, String id, String lang) {
            return null;
        }

        public ResourceBundle getResourceSet(String a, String c, String lang) {
            return null;
        }
    }

    static class LocalizerConfig {
        @Bean
        IResourceLocalizer testLocalizer() {
            return new TestLocalizer();
        }
    }

    @BeforeAll
    static void start() throws Exception {
        // Saved before the global context is replaced. A null value passes the cast unchanged.
        previous = (ConfigurableApplicationContext) SpringBeanUtils.getApplicationContext();
        context = new AnnotationConfigApplicationContext(LocalizerConfig.class, ExceptionAutoConfiguration.class,
                ExceptionHandlerAutoConfiguration.class);
        // Installs this context as the one SpringBeanUtils hands out.
        new SpringBeanUtils().initialize(context);
        // Clears the cached message service so that nothing held from an earlier context is reused
        // by these tests.
        cachedMessageService().set(null, null);
    }

    @AfterAll
    static void stop() throws Exception {
        // Cleared again so no service tied to the context being closed stays cached for later
        // tests.
        cachedMessageService().set(null, null);
        new SpringBeanUtils().initialize(previous);
        context.close();
    }

    /**
     * setAccessible lets the test write the field whatever its access. If the field is renamed,
     * set-up and tear-down both fail with NoSuchFieldException.
     */
    private static Field cachedMessageService() throws NoSuchFieldException {
        Field f = ExceptionUtility.class.getDeclaredField("messageService");
        f.setAccessible(true);
        return f;
    }

    @Test
    void messageOfCodeComesFromResourceFiles() {
        // Looks up code ECP_CAF_EXCP_0101 in GSP_CAF_EXCP.properties. With no parameters, the
        // entry comes back as written.
        assertEquals("异常处理器为空,请检查注册或设置默认的异常处理器。",
                new CAFRuntimeException("caf", "GSP_CAF_EXCP.properties", "ECP_CAF_EXCP_0101", (String[]) null, null).getMessage());
        // The parameter "name" fills the placeholder of entry 0139.
        assertEquals("name为空。", new CAFRuntimeException("caf", "exception.properties", "ECP_CAF_EXCP_0139",
                new String[]{"name"}, null).getMessage());
        // A code with no entry falls back to the code itself as the message.
        assertEquals("ECP_CAF_EXCP_9999",
                new CAFRuntimeException("caf", "exception.properties", "ECP_CAF_EXCP_9999", (String[]) null, null).getMessage());
    }

    @Test
    void percentSignInParamIsKept() {
        // A parameter containing % must come out literally, so substitution must not pass the text
        // through a formatter that reads % as a directive.
        assertEquals("50%为空。", new CAFRuntimeException("caf", "exception.properties", "ECP_CAF_EXCP_0139",
                new String[]{"50%"}, null).getMessage());
    }

    @Test
    void defaultPolicyWrapsBusinessMessages() {
        CAFRuntimeException inner = new CAFRuntimeException("caf", "exception.properties", "ECP_CAF_EXCP_0139",
                new String[]{"name"}, null);
        CAFRuntimeException outer = new CAFRuntimeException("caf", "exception.properties", "ECP_CAF_EXCP_0142",
                (String[]) null, inner);
        // A null policy name selects the "default" policy.
        Exception handled = context.getBean(ExceptionHandling.class).handle(outer, null);

        CAFRuntimeServerException result = (CAFRuntimeServerException) handled;
        // The message joins the outer text with the inner text in parentheses. The code comes from
        // the inner exception, and the cause is the outer one.
        assertEquals("执行命令失败：执行环境销毁失败。(name为空。)", result.getMessage());
        assertEquals("ECP_CAF_EXCP_0139", result.getExceptionCode());
        assertSame(outer, result.getCause());
    }

    @Test
    void unknownPolicyReportsMissingHandler() {
        CAFRuntimeException e = new CAFRuntimeException("caf", "exception.properties", "ECP_CAF_EXCP_0139",
                new String[]{"name"}, null);
        ExceptionHandingException thrown = assertThrows(ExceptionHandingException.class,
                () -> context.getBean(ExceptionHandling.class).handle(e, "no-such-policy"));
        assertEquals("ECP_CAF_EXCP_0101", thrown.getExceptionCode());
    }
}
