/*
 * Checks the password tools through their Java constructors: a reversible AES/CBC encoder and
 * decoder sharing one Base64 key and IV, a keyless SHA-256 digest with a fixed expected output,
 * and an HMAC-SHA256 encoding compared with one computed directly with javax.crypto. It also
 * checks a regex validator that returns the message of each failed rule in rule order.
 */
package io.iec.edp.caf.security.core.password;

import org.junit.jupiter.api.Test;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

/**
 * Password encoder, decoder and regex validator as a Java API.
 */
class PasswordToolsTest {
    /**
     * Sixteen bytes give an AES-128 key, and the IV below matches the 16-byte AES block; both are
     * passed Base64-encoded.
     */
    private static final String KEY = Base64.getEncoder().encodeToString("0123456789abcdef".getBytes(StandardCharsets.UTF_8));
    private static final String IV = Base64.getEncoder().encodeToString("fedcba9876543210".getBytes(StandardCharsets.UTF_8));

    @Test
    void encodesDecodesAndValidates() throws Exception {
        String cipherText = new PasswordEncoder("AES/CBC/PKCS5Padding", KEY, "AES", IV).encode("s3cret-Pw");
        assertNotEquals("s3cret-Pw", cipherText);
        assertEquals("s3cret-Pw", new PasswordDecoder("AES/CBC/PKCS5Padding", KEY, "AES", IV).decode(cipherText));

        // A plain digest needs no key, key algorithm or IV, so all three are null.
        assertEquals("unqTe93Cu+fGVDVoSs8bG4UBXgOMY4mlpDW/QfQCFu6=", new PasswordEncoder("SHA-256", null, null, null).encode("abc"));

        // The expected value is computed independently from the same decoded key bytes.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(Base64.getDecoder().decode(KEY), "HmacSHA256"));
        String expectedHmac = Base64.getEncoder().encodeToString(mac.doFinal("abc".getBytes(StandardCharsets.UTF_8)));
        assertEquals(expectedHmac, new PasswordEncoder("HMAC SHA-256", KEY, "HmacSHA256", null).encode("abc"));

        RegexPasswordValidator validator = new RegexPasswordValidator(Arrays.asList(
                new PasswordStrengthRule(".{8,}", "at least 8 characters"),
                new PasswordStrengthRule(".*\\d.*", "a digit")));
        // "abcdefgh" has 8 characters but no digit, so only the second rule fails; "abc" fails
        // both in list order; "abcdefg1" passes both.
        assertEquals(Collections.singletonList("a digit"), validator.validate("abcdefgh"));
        assertEquals(Arrays.asList("at least 8 characters", "a digit"), validator.validate("abc"));
        assertEquals(Collections.emptyList(), validator.validate("abcdefg1"));
        assertEquals(Arrays.asList("at least 8 characters", "a digit"), validator.getAllRules());
    }
}
