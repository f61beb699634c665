package io.iec.edp.caf.commons.exception.handle;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.commons.exception.CAFRuntimeException;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * In the started program: the exception message service reads the platform's resource files through the
 * i18n resource localizer (031).
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LocalizedExceptionInProgramTest {

    @Test
    void exceptionRaisedInTheProgramCarriesItsLocalizedText() {
        CAFRuntimeException e = new CAFRuntimeException("caf", "GSP_CAF_EXCP.properties", "ECP_CAF_EXCP_0103",
                new String[]{"Demo"}, null);
        assertEquals("类Demo调用框架异常错误", e.getMessage());
    }
}
